/*
 * State checks: a false condition throws IllegalStateException.
 */
package unnamed;

public final class Conditions {
   private Conditions() {
   }

   public static void checkState(boolean expression) {
      if (!expression) {
         throw new IllegalStateException();
      }
   }
}
