/*
 * Receives extracted samples, here the caption bytes that AppUtils.consumeCaptionData passes on.
 * The caller supplies the implementation.
 */
package unnamed;

public interface SampleSink {
   /** Takes length bytes from the cursor's position, moving the position past them. */
   void writeData(int length, ByteCursor cursor);

   /**
    * Describes the sample whose bytes were just written: its time, flags (1 = key frame), size,
    * offset from the end of the written data, and extra data (null when there is none).
    */
   void writeMetadata(long timeUs, int flags, int size, int offset, Object extra);
}
