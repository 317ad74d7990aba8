/*
 * A byte array read from a position up to a limit. Multi-byte values are big-endian, as in MP4
 * atoms and H.264 SEI payloads. The fields are public: callers fill data directly and read
 * position and limit.
 */
package unnamed;

public final class ByteCursor {
   public byte[] data;
   public int position;
   public int limit;

   /** An array of the given size, all of it readable. */
   public ByteCursor(int limit) {
      this.data = new byte[limit];
      this.limit = limit;
   }

   /**
    * Rewinds to 0 and makes the first limit bytes readable. The array is replaced only when it is
    * too small, so its bytes past the limit remain usable as a scratch area.
    */
   public void reset(int limit) {
      if (data.length < limit) {
         data = new byte[limit];
      }
      this.position = 0;
      this.limit = limit;
   }

   public int bytesLeft() {
      return limit - position;
   }

   public void setPosition(int position) {
      this.position = position;
   }

   public void setLimit(int limit) {
      this.limit = limit;
   }

   public void skipBytes(int count) {
      position += count;
   }

   public int readUnsignedByte() {
      return data[position++] & 0xFF;
   }

   public int readUnsignedShort() {
      return readUnsignedByte() << 8 | readUnsignedByte();
   }

   public int readInt() {
      return readUnsignedShort() << 16 | readUnsignedShort();
   }

   public long readUnsignedInt() {
      return readInt() & 0xFFFFFFFFL;
   }

   /** Eight bytes; a value with the top bit set comes back negative. */
   public long readUnsignedLong() {
      return readUnsignedInt() << 32 | readUnsignedInt();
   }
}
