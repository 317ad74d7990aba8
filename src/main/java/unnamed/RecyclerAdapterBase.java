/*
 * A RecyclerView adapter whose lists have one row type: subclasses create a row from the parent
 * alone, and the platform's two-argument call is passed on to them.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<ViewHolderBase> {
	public abstract ViewHolderBase onCreateViewHolder(ViewGroup parent);

	@Override
	public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateViewHolder(parent);
	}
}
