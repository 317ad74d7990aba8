/*
 * Builds provider typefaces from SDK 26 with Typeface.Builder, straight from the provider's file
 * descriptor with the font's weight and style.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import com.turboflix.tv.MainActivity;

import java.io.IOException;

public class TypefaceImplApi26 extends TypefaceImplLegacy {
	@Override
	public Typeface resolveTypefaceFromList(MainActivity context, FontEntry[] fonts) {
		FontEntry best = pickBestMatch(fonts);
		try (ParcelFileDescriptor pfd = openFont(context, best)) {
			if (pfd == null) {
				return null;
			}
			return new Typeface.Builder(pfd.getFileDescriptor()).setWeight(best.weight).setItalic(best.italic).build();
		} catch (IOException e) {
			return null;
		}
	}
}
