/*
 * Backs a list of labelled settings choices that is inflated inside a PlayerSettingsView. Each row
 * shows the label at its position and is marked as chosen only when that position equals
 * selectedPosition. Every row also gets an IndexClickListener that carries its position, the
 * constant 2 and this adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lumiplay.tv.R;

public final class SubSettingsAdapter extends RecyclerAdapterBase {
    /**
     * The labels decide the row count, and values is kept alongside them index for index.
     */
    public final String[] labels;
    public final float[] values;
    public final PlayerSettingsView host;
    /**
     * Only the row at this index is drawn as selected, and nothing here changes it.
     */
    public int selectedPosition;

    public SubSettingsAdapter(PlayerSettingsView host, String[] labels, float[] values) {
        this.host = host;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        SubSettingsViewHolder viewHolder = (SubSettingsViewHolder) holder;
        View indicator = viewHolder.indicator;
        View itemView = viewHolder.itemView;
        String[] labels = this.labels;
        // Without this check, a position past the end of the labels leaves the text as it was.
        if (position < labels.length) {
            viewHolder.label.setText(labels[position]);
        }

        if (position == this.selectedPosition) {
            itemView.setSelected(true);
            indicator.setVisibility(View.VISIBLE);
        } else {
            itemView.setSelected(false);
            // INVISIBLE rather than GONE keeps the indicator's space, so labels stay aligned
            // across rows.
            indicator.setVisibility(View.INVISIBLE);
        }

        // A new listener is made on every bind so that a recycled view reports its current
        // position rather than an old one.
        itemView.setOnClickListener(new IndexClickListener(position, 2, this));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(this.host.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new SubSettingsViewHolder(view);
    }
}
