/*
 * A square icon of the given pixel size drawn with HomeArt.drawIcon: style 0 outlined, style 1
 * filled.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws one HomeArt icon scaled from its 48-unit design box to the drawable's bounds, which start
 * as size by size at the origin; the paint's style, fixed in the constructor, picks outline or
 * fill.
 */
public final class IconDrawable extends Drawable {
	public final String name;
	public final int size;
	public final int color;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IconDrawable(String name, int size, int color, int style) {
		this.name = name;
		this.size = size;
		this.color = color;
		// Any style other than 1 draws an outline.
		paint.setStyle(style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(4.0F);
		setBounds(0, 0, size, size);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(getBounds().left, getBounds().top);
		// Bounds 96 wide give a scale of 2, so the 48-unit shape fills them; the 4-unit stroke
		// scales too, to 8 pixels.
		canvas.scale(getBounds().width() / 48.0F, getBounds().height() / 48.0F);
		HomeArt.drawIcon(canvas, paint, name, color);
		canvas.restore();
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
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
