/*
 * A plain single-choice dialog: a title with an icon and the options, the selected one checked;
 * the listener gets the chosen index.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.turboflix.tv.MainActivity;

public final class CategoryDialog {
	private CategoryDialog() {
	}

	public static AlertDialog show(MainActivity activity, String title, String[] options, String icon, int selected, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(activity)
				  .setTitle(title)
				  .setIcon(new IconDrawable(icon, activity.home.dp(32.0F), Color.WHITE, 1))
				  .setSingleChoiceItems(options, selected, listener)
				  .setNegativeButton("Voltar", null)
				  .show();
	}
}
