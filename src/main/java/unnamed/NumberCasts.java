/*
 * Narrowing casts that clamp to the target range instead of wrapping.
 */
package unnamed;

public final class NumberCasts {
   private NumberCasts() {
   }

   /** Values above Integer.MAX_VALUE give MAX_VALUE, values below Integer.MIN_VALUE give MIN_VALUE. */
   public static int saturatedCast(long value) {
      if (value > Integer.MAX_VALUE) {
         return Integer.MAX_VALUE;
      }
      if (value < Integer.MIN_VALUE) {
         return Integer.MIN_VALUE;
      }
      return (int) value;
   }
}
