/*
 * A probe failure for an ftyp atom that names no brand known to AppUtils.isKnownBrand
 * (code 21).
 */
package unnamed;

public final class BrandProbeFailure extends ProbeFailure {
   public BrandProbeFailure(int code) {
      super(code);
   }
}
