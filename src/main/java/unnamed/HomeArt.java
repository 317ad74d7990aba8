/*
 * Placeholder art for the home screen's side tiles and icons. CARD_QUADS holds the edges of the
 * seven side tiles: entry i is the top edge of tile i (left x, left y, right x, right y) and entry
 * i + 1 its bottom edge, x in a 350-unit tile width and y on the design grid. Icons are one solid
 * shape each, told apart by shape.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class HomeArt {
	public static final float[][] CARD_QUADS = {
			{20, 100, 330, 104}, {20, 200, 330, 204}, {20, 300, 330, 304}, {20, 400, 330, 404},
			{20, 500, 330, 504}, {20, 600, 330, 604}, {20, 700, 330, 704}, {20, 800, 330, 804}
	};
	public static final String[] MAIN_LABELS = {"CANAIS", "FILMES", "SÉRIES", "INFANTIL", "ANIMES", "DOCUMENTÁRIOS", "HISTÓRICO"};
	public static final String[] MAIN_ICONS = {"tv", "film", "series", "kids", "anime", "doc", "history"};

	/** Draws the icon's shape in a 48-unit box with the paint's current style. */
	public static void drawIcon(Canvas canvas, Paint paint, String icon, int color) {
		paint.setColor(color);
		switch (icon) {
			case "play":
			case "trailer":
			case "film": {
				Path triangle = new Path();
				triangle.moveTo(10, 4);
				triangle.lineTo(44, 24);
				triangle.lineTo(10, 44);
				triangle.close();
				canvas.drawPath(triangle, paint);
				return;
			}
			case "tv":
			case "series":
			case "settings":
			case "chart":
			case "doc":
				canvas.drawRoundRect(4, 8, 44, 40, 6, 6, paint);
				return;
			case "star":
			case "crown":
			case "trophy":
			case "flame":
			case "anime": {
				Path diamond = new Path();
				diamond.moveTo(24, 2);
				diamond.lineTo(46, 24);
				diamond.lineTo(24, 46);
				diamond.lineTo(2, 24);
				diamond.close();
				canvas.drawPath(diamond, paint);
				return;
			}
			default:
				canvas.drawCircle(24, 24, 20, paint);
		}
	}
}
