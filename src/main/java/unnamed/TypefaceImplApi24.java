/*
 * Builds provider typefaces on SDK 24 and 25 from the mapped font file, through the platform's
 * hidden FontFamily class, so the font's weight and style are kept. TypefaceLoader uses it only
 * when addFontWeightStyle was found.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import com.turboflix.tv.MainActivity;

import java.io.FileInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class TypefaceImplApi24 extends TypefaceImplLegacy {
	/** FontFamily.addFontWeightStyle(ByteBuffer, int, List, int, boolean); null where missing. */
	public static final Method addFontWeightStyle;
	private static final Class<?> familyClass;
	private static final Method createFromFamilies;

	static {
		Class<?> family = null;
		Method add = null;
		Method create = null;
		try {
			family = Class.forName("android.graphics.FontFamily");
			add = family.getMethod("addFontWeightStyle", ByteBuffer.class, int.class, List.class, int.class, boolean.class);
			create = Typeface.class.getMethod("createFromFamiliesWithDefault", Array.newInstance(family, 0).getClass());
		} catch (ReflectiveOperationException e) {
			add = null;
		}
		familyClass = family;
		addFontWeightStyle = add;
		createFromFamilies = create;
	}

	@Override
	public Typeface resolveTypefaceFromList(MainActivity context, FontEntry[] fonts) {
		FontEntry best = pickBestMatch(fonts);
		try (ParcelFileDescriptor pfd = openFont(context, best);
				FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
			FileChannel channel = in.getChannel();
			ByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
			Object fontFamily = familyClass.getConstructor().newInstance();
			if (!(Boolean) addFontWeightStyle.invoke(fontFamily, buffer, 0, null, best.weight, best.italic)) {
				return null;
			}
			Object families = Array.newInstance(familyClass, 1);
			Array.set(families, 0, fontFamily);
			return (Typeface) createFromFamilies.invoke(null, families);
		} catch (Exception e) {
			// Also a provider that could not open the file (pfd null).
			return null;
		}
	}
}
