/*
 * Temporary files for building a typeface from a font file path: a fresh file in the cache
 * folder, and copies of a font resource or stream into it. Failures give null or false.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TypefaceFiles {
	private TypefaceFiles() {
	}

	public static File createTempFile(Context context) {
		try {
			return File.createTempFile(".font", null, context.getCacheDir());
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean copyResourceToFile(File file, Resources res, int id) {
		try {
			return copyToFile(file, res.openRawResource(id));
		} catch (Resources.NotFoundException e) {
			return false;
		}
	}

	/** Copies the stream into file and closes it; false when either side fails. */
	public static boolean copyToFile(File file, InputStream in) {
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
