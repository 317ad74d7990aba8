/*
 * Builds typefaces from SDK 29 with the Font API: a bundled family from all its font resources,
 * a provider font from its file descriptor with the font's weight and style.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import com.turboflix.tv.MainActivity;

import java.io.IOException;

/**
 * Builds typefaces from SDK 29 with the platform Font API and inherits the rest from
 * TypefaceImplApi26. A bundled family becomes one FontFamily made from all of its resource fonts.
 * For a provider family, pickBestMatch chooses one font, openFont opens it, and the typeface gets
 * that font's weight and slant.
 */
public class TypefaceImplApi29 extends TypefaceImplApi26 {
	@Override
	public Typeface resolveTypeface(MainActivity context, FontFamilyResource entry, Resources res) {
		try {
			FontFamily.Builder family = null;
			for (int id : entry.fontIds) {
				Font font = new Font.Builder(res, id).build();
				// FontFamily.Builder must be created with a font, so the first font starts the
				// family and later fonts are added to it.
				if (family == null) {
					family = new FontFamily.Builder(font);
				} else {
					family.addFont(font);
				}
			}
			// When fontIds is empty, family stays null and the result is null rather than an empty
			// typeface.
			return family == null ? null : new Typeface.CustomFallbackBuilder(family.build()).build();
		} catch (IOException | IllegalArgumentException ex) {
			return null;
		}
	}

	@Override
	public Typeface resolveTypefaceFromList(MainActivity context, FontEntry[] fonts) {
		FontEntry best = pickBestMatch(fonts);
		try (ParcelFileDescriptor pfd = openFont(context, best)) {
			if (pfd == null) {
				return null;
			}
			int slant = best.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT;
			Font font = new Font.Builder(pfd).setWeight(best.weight).setSlant(slant).build();
			// setStyle passes the font's own weight and slant on to the typeface instead of the
			// builder's default style.
			return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(font).build()).setStyle(font.getStyle()).build();
		} catch (IOException e) {
			return null;
		}
	}
}
