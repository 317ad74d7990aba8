/*
 * Tests of AppUtils' public helpers, one group per job, and of UiStrings' translation table.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static unnamed.AppUtils.*;

import android.widget.EdgeEffect;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.RandomAccess;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks AppUtils' static helpers one job at a time by calling them directly and comparing results
 * or exception text: index and argument checks, message formatting, colour parsing from JSON,
 * caption data passed from SEI payloads into sinks, MP4 atom probing over an in-memory peekable
 * input, HTTP date parsing, frame lengths, brand, padding, font and token helpers, error texts,
 * list helpers, failure rethrowing and edge pulls, plus two entries and the size of
 * UiStrings.translations. Small builders (message, cursor, int32, atom, probe, brand) turn
 * readable test data into the inputs each helper takes. Tests share nothing but static constants,
 * so they run in any order.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
   /**
    * Runs r and turns any RuntimeException into "SimpleName: message", so one string compare
    * checks both the type and the text; a run that throws nothing gives "passed". Checked
    * exceptions are not caught here.
    */
   static String message(Runnable r) {
      try {
         r.run();
      } catch (RuntimeException e) {
         return e.getClass().getSimpleName() + ": " + e.getMessage();
      }
      return "passed";
   }

   @Test
   public void elementIndexEqualToSizeIsRejected() {
      // Size 5 allows element indexes 0 to 4, so 5 is out; checkPositionIndex(5, 5) below passes
      // because a position may equal the size.
      assertEquals("IndexOutOfBoundsException: index (5) must be less than size (5)", message(() -> checkElementIndex(5, 5)));
   }

   @Test
   public void checksReportEachProblem() {
      assertEquals("IndexOutOfBoundsException: index (-1) must not be negative", message(() -> checkElementIndex(-1, 5)));
      // A negative size is reported as IllegalArgumentException even when the index, 0 here, would
      // fit.
      assertEquals("IllegalArgumentException: negative size: -1", message(() -> checkElementIndex(0, -1)));
      assertEquals("passed", message(() -> checkPositionIndex(5, 5)));
      assertEquals("IndexOutOfBoundsException: index (7) must not be greater than size (5)", message(() -> checkPositionIndex(7, 5)));
      // positionErrorMessage throws on a negative size itself instead of returning a message.
      assertEquals("IllegalArgumentException: negative size: -2", message(() -> positionErrorMessage(3, -2, "index")));
      assertEquals("IndexOutOfBoundsException: start index (-1) must not be negative", message(() -> checkPositionIndexes(-1, 2, 5)));
      assertEquals("IndexOutOfBoundsException: end index (6) must not be greater than size (5)", message(() -> checkPositionIndexes(1, 6, 5)));
      // Both 3 and 2 lie within size 5, so the only complaint left is that the end comes before
      // the start.
      assertEquals("IndexOutOfBoundsException: end index (2) must not be less than start index (3)", message(() -> checkPositionIndexes(3, 2, 5)));
      // The first argument fills the template's %s.
      assertEquals("IllegalArgumentException: bad 4", message(() -> checkArgument(4, "bad %s", false)));
   }

   @Test
   public void formatMessageListsSurplusArguments() {
      // An argument whose toString throws, so formatMessage must survive a failing argument.
      Object broken = new Object() {
         public String toString() {
            throw new IllegalStateException();
         }
      };
      // The single %s takes 1; the surplus 2 and null are appended in brackets after the template.
      assertEquals("a 1 b [2, null]", formatMessage("a %s b", 1, 2, null));
      // The failing argument is rendered in angle brackets as class name, @, hex identity hash and
      // the thrown exception's class; a regex is used because the hash differs per run.
      assertTrue(formatMessage("%s", broken).matches("<.+@[0-9a-f]+ threw java.lang.IllegalStateException>"));
   }

   @Test
   public void parseColorOrDefaultReadsTheColour() throws Exception {
      // Spaces around the value are trimmed before parsing, and the parsed colour carries full
      // alpha 0xFF.
      assertEquals(0xFFFF0000, parseColorOrDefault(new JSONObject("{\"c\":\" #ff0000 \"}"), "c", 7));
   }

   @Test
   public void parseColorOrDefaultFallsBack() throws Exception {
      // A null object, a missing key, a blank string, a hex-looking value and plain text all give
      // the default 7.
      assertEquals(7, parseColorOrDefault(null, "c", 7));
      assertEquals(7, parseColorOrDefault(new JSONObject(), "c", 7));
      assertEquals(7, parseColorOrDefault(new JSONObject("{\"c\":\"  \"}"), "c", 7));
      assertEquals(7, parseColorOrDefault(new JSONObject("{\"c\":\"#C624FF\"}"), "c", 7));
      assertEquals(7, parseColorOrDefault(new JSONObject("{\"c\":\"nope\"}"), "c", 7));
   }

   /**
    * Logs each data byte as an unsigned decimal and each metadata call as
    * timeUs/flags/size/offset/extra, in call order, so a test sees data and metadata in the order
    * they arrived.
    */
   static class Sink implements SampleSink {
      final StringBuilder log = new StringBuilder();

      /**
       * Reads exactly length bytes from the cursor, advancing it, so the sink consumes only the
       * payload it was handed.
       */
      public void writeData(int length, ByteCursor cursor) {
         for (int i = 0; i < length; i++) {
            log.append(cursor.readUnsignedByte()).append(',');
         }
      }

      public void writeMetadata(long timeUs, int flags, int size, int offset, Object extra) {
         log.append(timeUs + "/" + flags + "/" + size + "/" + offset + "/" + extra + ";");
      }
   }

   /**
    * Copies the parts back to back into a 600-byte cursor, starting limit at 0 and raising it per
    * byte, so limit ends at the total length; the largest case here is 3 + 256 + 12 + 18 + 12 + 5
    * = 306 bytes.
    */
   static ByteCursor cursor(int[]... parts) {
      ByteCursor c = new ByteCursor(600);
      c.limit = 0;
      for (int[] part : parts) {
         for (int b : part) {
            c.data[c.limit++] = (byte) b;
         }
      }
      return c;
   }

   @Test
   public void captionsReachEverySinkAlike() {
      Sink a = new Sink();
      Sink b = new Sink();
      // One payload is written to two sinks: each gets six data bytes, then metadata with time
      // 1000, flags 1, size 6, offset 0 and no extra.
      consumeSeiMessages(1000, cursor(new int[] {4, 16, 181, 0, 49, 0x47, 0x41, 0x39, 0x34, 3, 0x42, 0xFF, 1, 2, 3, 4, 5, 6, 0x80}), new SampleSink[] {a, b});
      assertEquals("1,2,3,4,5,6,1000/1/6/0/null;", a.log.toString());
      assertEquals(a.log.toString(), b.log.toString());
   }

   @Test
   public void otherAndMalformedSeiPayloadsAreSkipped() {
      Sink sink = new Sink();
      // Of these parts only one produces output, three data bytes 7, 8, 9 with time 5 and size 3;
      // the others, the long zero run among them, are passed over.
      ByteCursor c = cursor(new int[] {5, 0xFF, 1}, new int[256],
            new int[] {4, 10, 181, 0, 47, 3, 0, 0x41, 0xFF, 7, 8, 9},
            new int[] {4, 16, 181, 0, 49, 0, 0, 0, 0, 3, 0x42, 0xFF, 1, 2, 3, 4, 5, 6},
            new int[] {4, 10, 181, 0, 47, 3, 0, 0x01, 0xFF, 1, 2, 3},
            new int[] {4, 50, 1, 2, 3});
      consumeSeiMessages(5, c, new SampleSink[] {sink});
      assertEquals("7,8,9,5/1/3/0/null;", sink.log.toString());
      // Position reaching limit shows the skipped payloads are consumed to the end rather than
      // stopping at the first unwanted one.
      assertEquals(c.limit, c.position);
   }

   /**
    * Four big-endian bytes as ISO-8859-1 characters, one character per byte, so atom sizes can be
    * spliced into test strings.
    */
   static String int32(long v) {
      return new String(ByteBuffer.allocate(4).putInt((int) v).array(), ISO_8859_1);
   }

   /**
    * An atom's size counts its 8-byte header (size plus four-letter type) and the body, so
    * atom("free", "") has size 8.
    */
   static String atom(String type, String body) {
      return int32(8 + body.length()) + type + body;
   }

   /**
    * Wraps the string's bytes in a PeekableInput whose length is -1 when knownLength is false;
    * peekFully returns false only at or past the end with allowEndOfInput set, which is how the
    * probe sees the stream end, and every peek advances pos.
    */
   static ProbeFailure probe(String file, boolean knownLength, boolean fragmented) {
      byte[] bytes = file.getBytes(ISO_8859_1);
      return probeMp4Atoms(new PeekableInput() {
         int pos;

         public long getLength() {
            return knownLength ? bytes.length : -1;
         }

         public long getPeekPosition() {
            return pos;
         }

         public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
            if (allowEndOfInput && pos >= bytes.length) {
               return false;
            }
            peekBytes(target, offset, length);
            return true;
         }

         public void peekBytes(byte[] target, int offset, int length) {
            System.arraycopy(bytes, pos, target, offset, length);
            pos += length;
         }

         public void advancePeekPosition(int length) {
            pos += length;
         }
      }, fragmented, false);
   }

   /**
    * An ftyp atom of 16 bytes whose body is "isom" followed by four more characters.
    */
   static final String ISOM = atom("ftyp", "isom0000");
   // The atom that ends a stream is never examined, so cases end with this one.
   static final String FREE = atom("free", "");
   /**
    * Both constants differ only in moov's child: trak here, mvex in FRAGMENTED, and the tests
    * below show mvex decides which kind the probe reports.
    */
   static final String PLAIN = ISOM + atom("moov", atom("trak", ""));
   static final String FRAGMENTED = ISOM + atom("moov", atom("mvex", ""));

   @Test
   public void probeAcceptsAPlainMp4() {
      assertNull(probe(PLAIN, true, false));
   }

   @Test
   public void probeTellsFragmentedFromUnfragmented() {
      assertNull(probe(FRAGMENTED, true, true));
      // A mismatch in either direction returns a shared BasicProbeFailure constant, hence
      // assertSame.
      assertSame(BasicProbeFailure.unexpectedFragmented, probe(FRAGMENTED, true, false));
      assertSame(BasicProbeFailure.unexpectedUnfragmented, probe(PLAIN, true, true));
   }

   @Test
   public void probeChecksBrands() {
      // With neither "abcd" nor "efgh" known the result is a BrandProbeFailure with code 21;
      // appending "mp42" makes it pass, so brands later in the ftyp body count, and no ftyp at all
      // gives noKnownBrand.
      ProbeFailure unknown = probe(atom("ftyp", "abcd0000efgh") + FREE, true, false);
      assertTrue(unknown instanceof BrandProbeFailure);
      assertEquals(21, unknown.code);
      assertNull(probe(atom("ftyp", "abcd0000efghmp42") + FREE, true, false));
      assertSame(BasicProbeFailure.noKnownBrand, probe(FREE, true, false));
   }

   @Test
   public void probeHandlesLargeToEndAndShortSizes() {
      // Size field 1 means a 64-bit size follows: high word 0, low word 24, so the atom spans 8
      // header + 8 size + 8 body bytes, and the moof after it is reached and accepted as
      // fragmented.
      String large = int32(1) + "free" + int32(0) + int32(24) + "12345678";
      assertNull(probe(ISOM + large + atom("moof", ""), true, true));
      // Size 0 means the atom runs to the end of input, accepted when the length is known; with
      // length -1 the probe fails with code 16, as does an ftyp with only four body bytes.
      String toEnd = int32(0) + "mdat" + "xxxx";
      assertNull(probe(toEnd, true, false));
      assertEquals(16, probe(toEnd, false, false).code);
      assertEquals(16, probe(atom("ftyp", "isom") + FREE, true, false).code);
   }

   @Test
   public void parseHttpDateReadsRfc1123() {
      String date = "Tue, 15 Nov 1994 08:12:31 GMT";
      // The result is milliseconds since the epoch; the first argument is passed as the string's
      // length.
      assertEquals(784887151000L, parseHttpDate(date.length(), date));
   }

   @Test
   public void parseHttpDateTwoDigitYearsAndFailures() {
      String dashed = "Sun, 06-Nov-94 08:49:37 GMT";
      // A dashed form with a two-digit year is also read, and the two expected results show that
      // two-digit years map to different centuries.
      assertEquals(784111777000L, parseHttpDate(dashed.length(), dashed));
      String january = "Mon, 01 Jan 24 00:00:01 GMT";
      assertEquals(1704067201000L, parseHttpDate(january.length(), january));
      // A string without a weekday fails a requirement check with "Failed requirement."; a day
      // that the month does not have also throws IllegalArgumentException.
      assertEquals("IllegalArgumentException: Failed requirement.", message(() -> parseHttpDate(11, "15 Nov 1994")));
      assertThrows(IllegalArgumentException.class, () -> parseHttpDate(20, "31 Apr 2024 10:00:00"));
   }

   @Test
   public void frameLengthFor44100() {
      assertEquals(176, frameLength(1, 3));
   }

   @Test
   public void frameLengthOtherRatesAndBadCodes() {
      assertEquals(192, frameLength(0, 4));
      assertEquals(288, frameLength(2, 4));
      // A code out of range in either argument (3 first, or -1 or 38 second) gives -1 rather than
      // throwing.
      assertEquals(-1, frameLength(3, 0));
      assertEquals(-1, frameLength(0, -1));
      assertEquals(-1, frameLength(0, 38));
   }

   /**
    * Packs four characters big-endian into an int, the form isKnownBrand takes.
    */
   static int brand(String s) {
      return ByteBuffer.wrap(s.getBytes(ISO_8859_1)).getInt();
   }

   @Test
   public void brandsPaddingBestFontAndTokens() throws IOException {
      // The second argument widens the accepted set: "heic" passes only when it is true.
      assertTrue(isKnownBrand(brand("3gp6"), false));
      assertFalse(isKnownBrand(brand("heic"), false));
      assertTrue(isKnownBrand(brand("heic"), true));
      assertTrue(isKnownBrand(brand("mp42"), false));
      assertFalse(isKnownBrand(brand("abcd"), false));

      // With flags 8 one byte for the padding length is taken first, 10 − 1 − 3 = 6; with flags 0
      // it is 10 − 3 = 7; padding 10 exceeds the 9 bytes left after that byte and throws an
      // IOException with that text.
      assertEquals(6, unpaddedLength(10, 8, 3));
      assertEquals(7, unpaddedLength(10, 0, 3));
      IOException e = assertThrows(IOException.class, () -> unpaddedLength(10, 8, 10));
      assertEquals("PROTOCOL_ERROR padding 10 > remaining length 9", e.getMessage());

      // Among bold 500, italic 400 and light 300 the italic entry wins; without it 500 wins over
      // 300; an empty array gives null.
      FontEntry bold = new FontEntry(null, 500, false, 0);
      FontEntry italic = new FontEntry(null, 400, true, 0);
      FontEntry light = new FontEntry(null, 300, false, 0);
      assertSame(italic, pickBestMatch(new FontEntry[] {bold, italic, light}));
      assertSame(bold, pickBestMatch(new FontEntry[] {bold, light}));
      assertNull(pickBestMatch(new FontEntry[0]));

      // In "Tue, 15" a scan from 0 with true stops at the comma, index 3; from 3 with false it
      // passes ", " to index 5; in ", " it ends at the end, 2.
      assertEquals(3, findTokenBoundary("Tue, 15", 0, 7, true));
      assertEquals(5, findTokenBoundary("Tue, 15", 3, 7, false));
      assertEquals(2, findTokenBoundary(", ", 0, 2, false));
   }

   @Test
   public void timeoutGetsItsMessage() {
      // SocketTimeoutException is an InterruptedIOException, so its own text here differs from the
      // general interrupted one checked below and must be matched first.
      assertEquals("Tempo de conexão esgotado. Tente novamente.", getErrorMessage(new SocketTimeoutException("x")));
   }

   @Test
   public void errorMessagesByKind() {
      assertEquals("Não foi possível localizar o servidor. Verifique sua conexão.", getErrorMessage(new UnknownHostException("x")));
      assertEquals("A conexão com o servidor foi interrompida. Tente entrar novamente.", getErrorMessage(new SocketException("x")));
      assertEquals("Conexão interrompida. Toque em ENTRAR para tentar novamente.", getErrorMessage(new InterruptedIOException("x")));
      // A plain IOException keeps its own message; the other kinds get fixed texts chosen by type.
      assertEquals("HTTP 403", getErrorMessage(new IOException("HTTP 403")));
      assertEquals("Não foi possível conectar. Tente novamente.", getErrorMessage(new IllegalArgumentException()));
      assertEquals("Não foi possível carregar os dados. Tente novamente.", getErrorMessage(new IllegalStateException("x")));
      assertTrue(isAccountBlocked("Conta NÃO está ativa"));
      assertFalse(isAccountBlocked("Conta ativa"));
   }

   @Test
   public void listsFailuresAndEdgePull() {
      // The list returned by newArrayList accepts further adds.
      List list = newArrayList("a", "b");
      list.add("c");
      assertEquals(Arrays.asList("a", "b", "c"), list);

      // transformList keeps the input's access kind: an ArrayList gives a RandomAccess result, a
      // LinkedList does not, and both map every element in order.
      List mapped = transformList(new ArrayList<>(list), s -> s + "!");
      assertTrue(mapped instanceof RandomAccess);
      assertEquals(Arrays.asList("a!", "b!", "c!"), mapped);
      mapped = transformList(new LinkedList<>(list), s -> s + "?");
      assertFalse(mapped instanceof RandomAccess);
      assertEquals(Arrays.asList("a?", "b?", "c?"), mapped);

      // An ordinary value passes through; a FailureResult rethrows the very IOException it holds.
      throwIfFailed("ok");
      IOException failure = new IOException();
      assertSame(failure, assertThrows(IOException.class, () -> throwIfFailed(new FailureResult(failure))));

      // Robolectric's EdgeEffect does nothing; this one takes half of each pull.
      EdgeEffect edge = new EdgeEffect(RuntimeEnvironment.getApplication()) {
         public float onPullDistance(float delta, float displacement) {
            return delta / 2;
         }

         public float getDistance() {
            return 0.75f;
         }
      };
      // The first float reaches onPullDistance as delta, so 1 / 2 gives 0.5; getEdgeDistance
      // returns the effect's own getDistance.
      assertEquals(0.5f, applyPullDistance(edge, 1f, 0.5f), 0f);
      assertEquals(0.75f, getEdgeDistance(edge), 0f);
   }

   @Test
   public void uiStringsPairEachPortugueseLabel() {
      // 45 entries, each mapping a Portuguese label to an array of English then Spanish text.
      assertEquals(45, UiStrings.translations.size());
      assertArrayEquals(new String[] {"SETTINGS", "AJUSTES"}, (String[]) UiStrings.translations.get("CONFIGURAÇÕES"));
      assertArrayEquals(new String[] {"WELCOME TO LUMI PLAY", "BIENVENIDO A LUMI PLAY"}, (String[]) UiStrings.translations.get("BEM-VINDO AO LUMI PLAY"));
   }
}
