/*
 * Shared time zones: dates from HTTP headers are in UTC.
 */
package unnamed;

import java.util.TimeZone;

public final class TimeZones {
   private TimeZones() {
   }

   public static final TimeZone utc = TimeZone.getTimeZone("UTC");
}
