/*
 * The thin rule under a row of cards.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class RowFooter extends View {
	public RowFooter(Context context) {
		super(context);
		setBackgroundColor(0x33FFFFFF);
	}
}
