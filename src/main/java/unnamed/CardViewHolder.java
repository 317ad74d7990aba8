/*
 * A card in a row: a focusable FrameLayout holding the poster, with the label, title and meta
 * lines over its lower part.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
	public final TextView labelView;
	public final TextView titleView;
	public final TextView metaView;
	public final ImageView posterView;

	/**
	 * width and height are pixel sizes for the card, set as its RecyclerView layout params;
	 * ContentRow passes dpWidth(150) and dp(202).
	 */
	public CardViewHolder(Context context, int width, int height) {
		super(new FrameLayout(context));
		FrameLayout card = (FrameLayout) itemView;
		card.setLayoutParams(new RecyclerView.LayoutParams(width, height));
		// Focusable and clickable so D-pad focus can land on the card itself; ContentRow attaches
		// its up and down key handling to this itemView.
		card.setFocusable(true);
		card.setClickable(true);
		posterView = new ImageView(context);
		// The poster is added first so the text block, added last, draws over it.
		card.addView(posterView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		LinearLayout text = new LinearLayout(context);
		text.setOrientation(LinearLayout.VERTICAL);
		// The ARGB value is 0x99000000, black at partial alpha, so the poster stays visible behind
		// the text.
		text.setBackgroundColor(-1728053248);
		labelView = new TextView(context);
		titleView = new TextView(context);
		metaView = new TextView(context);
		for (TextView view : new TextView[]{labelView, titleView, metaView}) {
			view.setTextColor(Color.WHITE);
			// Single-line text keeps a long title from growing the block upward over more of the
			// poster.
			view.setSingleLine(true);
			text.addView(view);
		}
		card.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}
}
