/*
 * Plain shape backgrounds.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public abstract class ShapeDrawables {
	/** A rounded rectangle filled with color, outlined in white when stroke is above 0. */
	public static GradientDrawable rounded(float radius, int color, int stroke) {
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(radius);
		shape.setColor(color);
		if (stroke > 0) shape.setStroke(stroke, Color.WHITE);
		return shape;
	}
}
