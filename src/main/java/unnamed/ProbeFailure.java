/*
 * Why AppUtils.probeMp4Atoms rejected an input; its code tells the kinds apart.
 */
package unnamed;

public abstract class ProbeFailure {
   public final int code;

   protected ProbeFailure(int code) {
      this.code = code;
   }
}
