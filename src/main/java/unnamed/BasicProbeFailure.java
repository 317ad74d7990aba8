/*
 * A probe failure told only by its code: 16 is an atom smaller than its header (or an ftyp too
 * short for its brands); the shared instances are the outcomes of a completed scan.
 */
package unnamed;

public final class BasicProbeFailure extends ProbeFailure {
   /** Neither a recognised brand nor a media atom was found. */
   public static final BasicProbeFailure noKnownBrand = new BasicProbeFailure(17);
   /** A fragmented file was found where an unfragmented one was expected. */
   public static final BasicProbeFailure unexpectedFragmented = new BasicProbeFailure(18);
   /** An unfragmented file was found where a fragmented one was expected. */
   public static final BasicProbeFailure unexpectedUnfragmented = new BasicProbeFailure(19);

   public BasicProbeFailure(int code) {
      super(code);
   }
}
