/*
 * The token patterns AppUtils.parseHttpDate matches each part of a date against. Each captures the
 * field in group 1 (the time in groups 1 to 3) and lets punctuation trail it.
 */
package unnamed;

import java.util.regex.Pattern;

public final class DatePatterns {
   private DatePatterns() {
   }

   public static final Pattern timePattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");
   public static final Pattern dayOfMonthPattern = Pattern.compile("(\\d{1,2})[^\\d]*");
   /**
    * The month names sit four characters apart starting at index 5, so the index of a name divided
    * by 4 is its month number: "jan" at 5 gives 1, "dec" at 49 gives 12.
    */
   public static final Pattern monthPattern = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
   public static final Pattern yearPattern = Pattern.compile("(\\d{2,4})[^\\d]*");
}
