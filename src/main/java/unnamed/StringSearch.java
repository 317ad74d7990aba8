/*
 * Finds text inside other text from a start index, optionally ignoring case.
 */
package unnamed;

public final class StringSearch {
   private StringSearch() {
   }

   /** The first index at or after from where part occurs in text, or -1. */
   public static int indexOf(String text, String part, int from, boolean ignoreCase) {
      if (!ignoreCase) {
         return text.indexOf(part, from);
      }
      for (int i = Math.max(from, 0); i <= text.length() - part.length(); i++) {
         if (text.regionMatches(true, i, part, 0, part.length())) {
            return i;
         }
      }
      return -1;
   }
}
