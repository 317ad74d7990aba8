/*
 * One horizontal row of cards on a screen's content layout: a decoration line, the RecyclerView
 * (tagged with the row's tag) and its header, added in that order, then the footer. Cards are
 * bound by the screen's bindCard; up and down on a card move focus to the neighbouring row.
 */
package unnamed;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ContentRow {
	public final BaseScreen screen;
	public final float y;
	public final RecyclerView recycler;
	public final TextView header;
	public final RowFooter footer;
	/**
	 * The adapter's data, read by getItemCount and through bindCard; replace it via updateItems so
	 * the adapter is told of the change.
	 */
	public final ArrayList<ContentItem> items = new ArrayList<>();

	public ContentRow(BaseScreen screen, String title, String tag, float y) {
		this.screen = screen;
		this.y = y;
		FrameLayout content = screen.contentLayout;
		View line = new View(screen.activity);
		// The same accent colour FocusIndicator uses for its ring, here as a 60 by 3 dp bar.
		line.setBackgroundColor(-738766);
		content.addView(line, new FrameLayout.LayoutParams(screen.dp(60.0F), screen.dp(3.0F)));
		recycler = new RecyclerView(screen.activity);
		recycler.setTag(tag);
		// Cards can draw into the recycler's padding while scrolling instead of being clipped at
		// it.
		recycler.setClipToPadding(false);
		recycler.setLayoutManager(new LinearLayoutManager(screen.activity, LinearLayoutManager.HORIZONTAL, false));
		recycler.setAdapter(new CardAdapter());
		// 220 dp tall, room for the 202 dp cards made in onCreateViewHolder.
		content.addView(recycler, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screen.dp(220.0F)));
		header = screen.createLabel(title, 26.0F, Color.WHITE);
		header.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
		content.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		footer = new RowFooter(screen.activity);
		content.addView(footer, new FrameLayout.LayoutParams(screen.dp(1300.0F), screen.dp(2.0F)));
	}

	public void updateItems(List<ContentItem> list) {
		// The elements are copied into items, so later changes to the caller's list show only
		// after another updateItems; passing items itself would clear it first and leave the row
		// empty.
		items.clear();
		items.addAll(list);
		// A full rebind: every visible card goes back through bindCard.
		recycler.getAdapter().notifyDataSetChanged();
	}

	public final class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {
		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			CardViewHolder holder = new CardViewHolder(parent.getContext(), screen.dpWidth(150.0F), screen.dp(202.0F));
			holder.itemView.setOnKeyListener((view, keyCode, event) -> {
				// Only key-down is handled; releases and all other keys return false, so left and
				// right still move focus along the row by default.
				if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP) screen.moveFocus(ContentRow.this, -1);
				else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) screen.moveFocus(ContentRow.this, 1);
				else return false;
				// Consumed so the default focus search does not move focus a second time after
				// moveFocus.
				return true;
			});
			return holder;
		}

		@Override
		public void onBindViewHolder(CardViewHolder holder, int position) {
			// The screen gets the row as well as the position, so it can read this row's items for
			// the card.
			screen.bindCard(holder, ContentRow.this, position);
		}
	}
}
