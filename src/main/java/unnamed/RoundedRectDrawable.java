/*
 * A rounded rectangle that shows focus and press. As a background: a primary one is filled with
 * color, the others with a dark translucent fill that turns color when focused or pressed. As a
 * foreground: nothing but a color border while focused.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundedRectDrawable extends Drawable {
	public final float radius;
	public final int color;
	public final boolean primary;
	public final boolean foreground;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public boolean highlighted;

	public RoundedRectDrawable(float radius, int color, boolean primary, boolean foreground) {
		this.radius = radius;
		this.color = color;
		this.primary = primary;
		this.foreground = foreground;
	}

	@Override
	public void draw(Canvas canvas) {
		RectF rect = new RectF(getBounds());
		if (foreground) {
			if (!highlighted) return;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4.0F);
			paint.setColor(color);
			rect.inset(2.0F, 2.0F);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(primary || highlighted ? color : 0xCC1A1A24);
		}
		canvas.drawRoundRect(rect, radius, radius, paint);
		if (highlighted && !foreground) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3.0F);
			paint.setColor(Color.WHITE);
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	public boolean onStateChange(int[] state) {
		boolean now = false;
		for (int s : state) {
			if (s == android.R.attr.state_focused || s == android.R.attr.state_pressed) now = true;
		}
		if (now == highlighted) return false;
		highlighted = now;
		invalidateSelf();
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
