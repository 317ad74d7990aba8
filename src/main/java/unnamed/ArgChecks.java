/*
 * Argument checks: a negative count throws IllegalArgumentException naming the argument.
 */
package unnamed;

public final class ArgChecks {
   private ArgChecks() {
   }

   public static int checkNonnegative(int value, String name) {
      if (value < 0) {
         throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
      }
      return value;
   }
}
