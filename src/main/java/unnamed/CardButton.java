/*
 * Draws a focusable menu card as a rounded rectangle warped onto a quadrilateral taken from
 * HomeArt.CARD_QUADS, with a gradient fill, border, icon and label. Touches are limited to that
 * warped shape. onDraw rebuilds the transform and the hit-test region on every pass, and
 * onTouchEvent reads that region. drawableStateChanged forces a redraw, so focus and press changes
 * repaint the highlight.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CardButton extends View {
	/**
	 * Selects the label, the icon and the quad; CARD_QUADS must also hold an entry at index + 1,
	 * which supplies the bottom edge.
	 */
	public final int index;

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public final Matrix matrix = new Matrix();
	public final Path path = new Path();
	public final Region region = new Region();

	public CardButton(Context ctx, int index) {
		super(ctx);
		this.index = index;
		setBackground(null);
		setForeground(null);
		setOutlineProvider(null);
		setFocusable(true);
		setClickable(true);
		setId(View.generateViewId());
		setContentDescription(HomeArt.MAIN_LABELS[index]);
		setPadding(0, 0, 0, 0);
		setStateListAnimator(null);
		// The card draws its own focus highlight, so the platform's default highlight is turned
		// off where it exists.
		if (Build.VERSION.SDK_INT >= 26) {
			setDefaultFocusHighlightEnabled(false);
		}
	}


	@Override
	public final void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		float[] topQuad = HomeArt.CARD_QUADS[index];
		float[] bottomQuad = HomeArt.CARD_QUADS[index + 1];
		// Quad coordinates are in a 350 by 140 reference space and are scaled to the view's actual
		// size.
		float scaleY = getHeight() / 140.0F;
		float scaleX = getWidth() / 350.0F;
		// Shifts the quad so its higher top corner sits 7 units below the view top. Top y values
		// of 30 and 34 give minTop 23, which maps them to 7 and 11 before scaling.
		float minTop = Math.min(topQuad[1], topQuad[3]) - 7.0F;
		float[] dst = {
				topQuad[0] * scaleX,
				(topQuad[1] - minTop) * scaleY,
				topQuad[2] * scaleX,
				(topQuad[3] - minTop) * scaleY,
				bottomQuad[2] * scaleX,
				(bottomQuad[3] - minTop) * scaleY,
				bottomQuad[0] * scaleX,
				(bottomQuad[1] - minTop) * scaleY
		};
		// The card is designed in a 240 by 98 space. setPolyToPoly maps its four corners to the
		// quad's top-left, top-right, bottom-right and bottom-left points, so all later drawing
		// uses design units.
		float[] src = {0.0F, 0.0F, 240.0F, 0.0F, 240.0F, 98.0F, 0.0F, 98.0F};
		matrix.setPolyToPoly(src, 0, dst, 0, 4);
		path.reset();
		path.addRoundRect(new RectF(0.0F, 0.0F, 240.0F, 98.0F), 10.0F, 10.0F, Path.Direction.CW);
		path.transform(matrix);
		// The region is rebuilt here, clipped to the view bounds; before the first draw it is
		// empty, so every press is rejected.
		region.setPath(path, new Region(0, 0, getWidth(), getHeight()));
		canvas.save();
		canvas.concat(matrix);
		RectF rect = new RectF(0.0F, 0.0F, 240.0F, 98.0F);
		boolean active = isFocused() || isPressed();
		paint.setStyle(Paint.Style.FILL);
		int color0;
		int color1;
		int color2;
		if (active) {
			color0 = -59087;
			color1 = -6094830;
			color2 = -265157111;
		} else {
			color0 = -400550637;
			color1 = -720762612;
			color2 = -1004793840;
		}
		paint.setShader(new LinearGradient(0.0F, 0.0F, 240.0F, 98.0F,
				new int[]{color0, color1, color2}, null, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(rect, 10.0F, 10.0F, paint);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(active ? 2.2F : 1.0F);
		paint.setColor(active ? -16960 : -1719774683);
		canvas.drawRoundRect(rect, 10.0F, 10.0F, paint);
		if (active) {
			paint.setStrokeWidth(6.0F);
			paint.setColor(872354352);
			canvas.drawRoundRect(rect, 10.0F, 10.0F, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.save();
		canvas.translate(25.0F, 24F);
		canvas.scale(1.05F, 1.05F);
		HomeArt.drawIcon(canvas, paint, HomeArt.MAIN_ICONS[index], -1);
		canvas.restore();
		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
		paint.setTextSize(index == 6 ? 19.0F : index == 5 ? 21.0F : 23.0F);
		canvas.drawText(HomeArt.MAIN_LABELS[index], 94.0F, 58.0F, paint);
		// Balances the first save and drops the quad transform.
		canvas.restore();
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName("android.widget.Button");
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Only the initial down press is tested against the card shape. Once it is accepted, the
		// rest of the gesture goes to default handling even outside the shape.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (!region.contains(x, y)) {
				return false;
			}
		}
		return super.onTouchEvent(event);
	}
}
