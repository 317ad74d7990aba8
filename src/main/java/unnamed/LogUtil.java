/*
 * Writes warnings to the Android log.
 */
package unnamed;

import android.util.Log;

public final class LogUtil {
   private LogUtil() {
   }

   public static void warn(String tag, String message) {
      Log.w(tag, message);
   }
}
