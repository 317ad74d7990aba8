/*
 * The result of an operation that failed, holding what it threw; AppUtils.throwIfFailed rethrows
 * it.
 */
package unnamed;

public final class FailureResult {
   public final Throwable exception;

   public FailureResult(Throwable exception) {
      this.exception = exception;
   }
}
