/*
 * Asks a font provider app for the fonts matching a FontQuery, through its ContentProvider. The
 * provider answers one row per font (columns _id, font_weight, font_italic, result_code); each
 * font file is then opened at content://<authority>/file/<_id>.
 */
package unnamed;

import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.turboflix.tv.MainActivity;

public final class FontSource {
	/** Status 1: the authority belongs to another package than the query names. */
	private static final int STATUS_WRONG_PROVIDER = 1;
	/** Status 2: the provider gave no answer to the query. */
	private static final int STATUS_NO_ANSWER = 2;
	private static final String[] COLUMNS = {"_id", "font_weight", "font_italic", "result_code"};

	private FontSource() {
	}

	/**
	 * Throws NameNotFoundException when no installed app provides the query's authority.
	 */
	public static FontResult fetch(MainActivity activity, FontQuery query) throws PackageManager.NameNotFoundException {
		ProviderInfo info = activity.getPackageManager().resolveContentProvider(query.authority, 0);
		if (info == null) {
			throw new PackageManager.NameNotFoundException("No font provider for authority " + query.authority);
		}
		if (!query.packageName.equals(info.packageName)) {
			return new FontResult(STATUS_WRONG_PROVIDER, null);
		}
		Uri base = new Uri.Builder().scheme("content").authority(query.authority).build();
		Uri files = base.buildUpon().appendPath("file").build();
		try (Cursor cursor = activity.getContentResolver().query(base, COLUMNS, "query = ?", new String[] {query.query}, null)) {
			if (cursor == null) {
				return new FontResult(STATUS_NO_ANSWER, null);
			}
			FontEntry[] fonts = new FontEntry[cursor.getCount()];
			int idColumn = cursor.getColumnIndex("_id");
			int weightColumn = cursor.getColumnIndex("font_weight");
			int italicColumn = cursor.getColumnIndex("font_italic");
			int codeColumn = cursor.getColumnIndex("result_code");
			for (int i = 0; cursor.moveToNext(); i++) {
				fonts[i] = new FontEntry(ContentUris.withAppendedId(files, cursor.getLong(idColumn)),
						weightColumn < 0 ? 400 : cursor.getInt(weightColumn),
						italicColumn >= 0 && cursor.getInt(italicColumn) == 1,
						codeColumn < 0 ? 0 : cursor.getInt(codeColumn));
			}
			return new FontResult(0, fonts);
		}
	}
}
