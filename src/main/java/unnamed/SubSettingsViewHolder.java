/*
 * One row of the player's settings list (exo_styled_sub_settings_list_item): its label and the
 * indicator that marks the chosen row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lumiplay.tv.R;

public final class SubSettingsViewHolder extends ViewHolderBase {
	public final TextView label;
	public final View indicator;

	public SubSettingsViewHolder(View view) {
		super(view);
		this.label = (TextView) view.findViewById(R.id.exo_text);
		this.indicator = view.findViewById(R.id.exo_check);
	}
}
