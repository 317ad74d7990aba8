/*
 * Two small helpers of AppUtils: whether a list supports fast indexed access, and a number written
 * after a text prefix.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class TagFormatter {
   private TagFormatter() {
   }

   public static boolean isRandomAccess(List list) {
      return list instanceof RandomAccess;
   }

   /** For example, -3 and "negative size: " give "negative size: -3". */
   public static String appendNumber(long number, String prefix) {
      return prefix + number;
   }
}
