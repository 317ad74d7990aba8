/*
 * Brings text into the form used for matching: lower case, accents removed ("Usuário" gives
 * "usuario").
 */
package unnamed;

import java.text.Normalizer;
import java.util.Locale;

public final class TextUtil {
   private TextUtil() {
   }

   public static String normalize(String text) {
      String lower = text.toLowerCase(Locale.ROOT);
      return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
   }
}
