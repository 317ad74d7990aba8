/*
 * Stand-in for a font provider app (on a device, another app's ContentProvider): serves font
 * queries from the fonts this project bundles in assets/fonts. A query reads "name=<file name
 * without .ttf>"; each matching font is one row of the requested columns (_id, font_weight,
 * font_italic, result_code; weight and italic read from the font's OS/2 table), and
 * content://<authority>/file/<_id> opens its file. A query of another form gets one row with
 * result code 3 (malformed query), an unknown name no rows, and a blank query no answer (null).
 * A test registers it with Robolectric.buildContentProvider and the package manager.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FontProviderStub extends ContentProvider {
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String query = args == null || args.length == 0 ? "" : args[0].trim();
		if (query.isEmpty()) {
			return null;
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		if (!query.startsWith("name=")) {
			cursor.addRow(row(projection, 0, 400, 0, 3));
			return cursor;
		}
		String[] fonts = fonts();
		for (int i = 0; i < fonts.length; i++) {
			if (fonts[i].equalsIgnoreCase(query.substring(5) + ".ttf")) {
				try (InputStream in = getContext().getAssets().open("fonts/" + fonts[i])) {
					ByteBuffer font = ByteBuffer.wrap(in.readAllBytes());
					int os2 = tableOffset(font, 0x4f532f32);
					cursor.addRow(row(projection, i, os2 < 0 ? 400 : font.getShort(os2 + 4) & 0xffff,
							os2 < 0 ? 0 : font.getShort(os2 + 62) & 1, 0));
				} catch (IOException e) {
					cursor.addRow(row(projection, i, 400, 0, 2));
				}
			}
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		String[] fonts = fonts();
		int id = (int) ContentUris.parseId(uri);
		if (id < 0 || id >= fonts.length) {
			throw new FileNotFoundException(uri.toString());
		}
		File file = new File(getContext().getCacheDir(), "provided-" + fonts[id]);
		try (InputStream in = getContext().getAssets().open("fonts/" + fonts[id])) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	private String[] fonts() {
		try {
			return getContext().getAssets().list("fonts");
		} catch (IOException e) {
			return new String[0];
		}
	}

	/** The offset of the font table with this tag, from the font's table directory; -1 if none. */
	private static int tableOffset(ByteBuffer font, int tag) {
		int tables = font.getShort(4) & 0xffff;
		for (int i = 0; i < tables; i++) {
			if (font.getInt(12 + 16 * i) == tag) {
				return font.getInt(12 + 16 * i + 8);
			}
		}
		return -1;
	}

	private static Object[] row(String[] projection, int id, int weight, int italic, int resultCode) {
		Object[] row = new Object[projection.length];
		for (int i = 0; i < projection.length; i++) {
			switch (projection[i]) {
				case "_id": row[i] = id; break;
				case "font_weight": row[i] = weight; break;
				case "font_italic": row[i] = italic; break;
				case "result_code": row[i] = resultCode; break;
				default: row[i] = null;
			}
		}
		return row;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
