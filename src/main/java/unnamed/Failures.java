/*
 * Reports a failed argument check: every call throws IllegalArgumentException with the message.
 */
package unnamed;

public final class Failures {
   private Failures() {
   }

   public static void fail(String message) {
      throw new IllegalArgumentException(message);
   }
}
