/*
 * An input read ahead without being consumed, as AppUtils.probeMp4Atoms scans it. The caller
 * supplies the implementation. Each peek starts at the peek position and moves it past the bytes
 * peeked.
 */
package unnamed;

public interface PeekableInput {
   /** The length of the whole input, or -1 when it is unknown. */
   long getLength();

   /** The offset from the start of the input at which the next peek begins. */
   long getPeekPosition();

   /**
    * Fills length bytes of target from offset. With allowEndOfInput true, an input that is already
    * at its end returns false instead of failing.
    */
   boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

   /** Fills length bytes of target from offset. */
   void peekBytes(byte[] target, int offset, int length);

   /** Moves the peek position on by length bytes without copying them. */
   void advancePeekPosition(int length);
}
