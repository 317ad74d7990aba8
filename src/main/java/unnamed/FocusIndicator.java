/*
 * A focus ring drawn over its bounds while visible.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class FocusIndicator extends View {
	/**
	 * onDraw reads this flag, so a change shows only on the next draw; call invalidate() after
	 * setting it.
	 */
	public boolean visible;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FocusIndicator(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4.0F);
		paint.setColor(-738766);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Inset by 2 px, half the 4 px stroke, so the whole stroke stays within the view's bounds.
		if (visible) canvas.drawRoundRect(2, 2, getWidth() - 2, getHeight() - 2, 12, 12, paint);
	}
}
