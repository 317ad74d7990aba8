/*
 * Builds typefaces before SDK 24, from a font file copied into a temporary file. The newer impls
 * extend it: what they build the same way they take from here, with openFont.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import com.turboflix.tv.MainActivity;

import java.io.File;
import java.io.IOException;

public class TypefaceImplLegacy extends AppUtils {
	@Override
	public Typeface resolveTypeface(MainActivity context, FontFamilyResource entry, Resources res) {
		// The file loader copies the bundled numbers font, the one font family the app declares.
		return loadFontFromFile(context, res, null);
	}

	@Override
	public Typeface resolveTypefaceFromList(MainActivity context, FontEntry[] fonts) {
		FontEntry best = pickBestMatch(fonts);
		File file = TypefaceFiles.createTempFile(context);
		if (file == null) {
			return null;
		}
		try {
			if (!TypefaceFiles.copyToFile(file, context.getContentResolver().openInputStream(best.uri))) {
				return null;
			}
			return Typeface.createFromFile(file.getPath());
		} catch (IOException | RuntimeException e) {
			return null;
		} finally {
			file.delete();
		}
	}

	/** The provider's file of font, open for reading; null when the provider can't open it. */
	static ParcelFileDescriptor openFont(MainActivity context, FontEntry font) {
		try {
			return context.getContentResolver().openFileDescriptor(font.uri, "r");
		} catch (IOException e) {
			return null;
		}
	}
}
