/*
 * Collects independent static helpers that share only a few constant tables and one cached
 * typeface. The index and argument checks build their messages through formatMessage and throw
 * IndexOutOfBoundsException or go through Failures.fail. consumeSeiMessages walks SEI payloads in
 * a ByteCursor and passes matching caption blocks to consumeCaptionData, which copies the same
 * bytes to every SampleSink. probeMp4Atoms reads MP4 atom headers from a PeekableInput and checks
 * ftyp brands with isKnownBrand. parseHttpDate splits text into tokens with findTokenBoundary
 * and matches them against DatePatterns. The rest maps failures to Portuguese user messages and
 * loads typefaces, caching one in bebasTypeface under a class lock.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.EdgeEffect;

import com.lumiplay.tv.R;
import com.turboflix.tv.MainActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.json.JSONObject;

public abstract class AppUtils {
   /**
    * Null until the first loadBebasTypeface call, which fills it once and returns it on every
    * later call.
    */
   public static Typeface bebasTypeface;
   public static int fallbackColor = -738766;
   public static Boolean supportCache;
   public static final int[] iConsts = {1, 2, 3, 6};
   /**
    * Indexed by sampleRateCode in frameLength, so only codes 0 to 2 are valid.
    */
   public static final int[] sampleRates = {48000, 44100, 32000};
   public static final int[] lowSampleRates = {24000, 22050, 16000};
   public static final int[] channelCounts = {2, 1, 2, 3, 3, 4, 4, 5};
   /**
    * Has 19 entries indexed by frameSizeCode / 2, which is why frameLength requires that half code
    * to be below 19. frameLength multiplies the entry by 4 or by 6, depending on the sample rate.
    */
   public static final int[] bitrates = {
      32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
   };
   /**
    * Parallel to bitrates and read only for the 44100 rate, where frameLength adds the low bit of
    * frameSizeCode and then doubles the sum.
    */
   public static final int[] frameSizes44100 = {
      69,
      87,
      104,
      121,
      139,
      174,
      208,
      243,
      278,
      348,
      417,
      487,
      557,
      696,
      835,
      975,
      1114,
      1253,
      1393
   };
   public static final Variant variantZero = new Variant(0);
   public static final Variant variantOne = new Variant(1);
   // Marcas de arquivo reconhecidas na verificação do atom 'ftyp'
   public static final int[] knownBrands = {
      1769172845,
      1769172786,
      1769172787,
      1769172788,
      1769172789,
      1769172790,
      1769172793,
      1635148593,
      1752589105,
      1751479857,
      1635135537,
      1836069937,
      1836069938,
      862401121,
      862401122,
      862417462,
      862417718,
      862414134,
      862414646,
      1295275552,
      1295270176,
      1714714144,
      1801741417,
      1295275600,
      1903435808,
      1297305174,
      1684175153,
      1769172332,
      1885955686
   };

   public AppUtils() {
      new ConcurrentHashMap<>();
   }

   /**
    * The wrapper type depends only on TagFormatter.isRandomAccess(list). Both wrappers get the
    * same list and mapper.
    */
   public static AbstractList transformList(List list, ElementMapper mapper) {
      return TagFormatter.isRandomAccess(list) ? new RandomAccessMappedList(list, mapper) : new SequentialMappedList(list, mapper);
   }

   /**
    * Callers pass an index already known to be out of range, so a non-negative index is reported
    * as exceeding size. For example, index 7, size 5 and desc "index" give "index (7) must not be
    * greater than size (5)". A negative size goes to Failures.fail, and null is returned only if
    * that call comes back.
    */
   public static String positionErrorMessage(int index, int size, String desc) {
      if (index < 0) {
         return formatMessage("%s (%s) must not be negative", desc, index);
      } else if (size >= 0) {
         return formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size);
      } else {
         Failures.fail(TagFormatter.appendNumber(size, "negative size: "));
         return null;
      }
   }

   /**
    * The message is formatted only when expression is false, so a passing check costs no string
    * work. The single %s in template receives value.
    */
   public static void checkArgument(long value, String template, boolean expression) {
      if (!expression) {
         Failures.fail(formatMessage(template, value));
      }
   }

   /**
    * The valid range is 0 <= index < size, excluding size, unlike checkPositionIndex. Index 5 with
    * size 5 throws "index (5) must be less than size (5)". A negative size leaves through
    * Failures.fail and returns without throwing IndexOutOfBoundsException here.
    */
   public static void checkElementIndex(int index, int size) {
      if (index < 0 || index >= size) {
         String message;
         if (index >= 0) {
            if (size >= 0) {
               message = formatMessage("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
               Failures.fail(TagFormatter.appendNumber(size, "negative size: "));
               return;
            }
         } else {
            message = formatMessage("%s (%s) must not be negative", "index", index);
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * The upper bound is inclusive, so index == size passes, which allows a position just past the
    * last element.
    */
   public static void checkPositionIndex(int index, int size) {
      if (index >= 0 && index <= size) {
         return;
      }
      throw new IndexOutOfBoundsException(positionErrorMessage(index, size, "index"));
   }

   /**
    * Valid when 0 <= start <= end <= size. A problem with start is reported first, then a problem
    * with end, then the ordering. For example, start 3, end 2 and size 5 give "end index (2) must
    * not be less than start index (3)".
    */
   public static void checkPositionIndexes(final int start, final int end, final int size) {
      if (start < 0 || end < start || end > size) {
         String message;
         if (start < 0 || start > size) {
            message = positionErrorMessage(start, size, "start index");
         } else if (end < 0 || end > size) {
            message = positionErrorMessage(end, size, "end index");
         } else {
            message = formatMessage("end index (%s) must not be less than start index (%s)", end, start);
         }
         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * A null object, a missing key or a blank value all yield defaultColor. The three listed hex
    * values also yield the default even though they would parse. Text that Color.parseColor
    * rejects falls back to the default through the catch.
    */
   public static int parseColorOrDefault(final JSONObject jsonObject, final String key, final int defaultColor) {
      String value = "";
      if (jsonObject != null) {
         value = jsonObject.optString(key, "").trim();
      }
      if (!value.isEmpty() && !value.equalsIgnoreCase("#c624ff") && !value.equalsIgnoreCase("#8f08db") && !value.equalsIgnoreCase("#08010f")) {
         try {
            return Color.parseColor(value);
         } catch (IllegalArgumentException ex) {
            return defaultColor;
         }
      }
      return defaultColor;
   }

   /**
    * Each SEI message begins with a payload type and a size. Each is coded as bytes that are
    * summed while the byte read is 255, so the bytes FF 04 give 259. The loop ends once one byte
    * or none is left.
    */
   public static void consumeSeiMessages(final long presentationTimeUs, final ByteCursor seiBuffer, final SampleSink[] outputs) {
      while (true) {
         int bytesLeft = seiBuffer.bytesLeft();
         if (bytesLeft <= 1) {
            return;
         }
         int payloadType = 0;
         int typeByte;
         // Running out of bytes inside a field sets it to -1, which the size check below treats as
         // malformed.
         do {
            if (seiBuffer.bytesLeft() == 0) {
               payloadType = -1;
               break;
            }
            typeByte = seiBuffer.readUnsignedByte();
            payloadType += typeByte;
         } while (typeByte == 255);
         int payloadSize = 0;
         int sizeByte;
         do {
            if (seiBuffer.bytesLeft() == 0) {
               payloadSize = -1;
               break;
            }
            sizeByte = seiBuffer.readUnsignedByte();
            payloadSize += sizeByte;
         } while (sizeByte == 255);

         // The end of the payload is fixed before any field is read, so whatever the caption code
         // consumes, the cursor then lands exactly at the next message.
         int nextPosition = seiBuffer.position + payloadSize;
         if (payloadSize != -1 && payloadSize <= seiBuffer.bytesLeft()) {
            // At least 8 bytes guarantees that the fixed header fields read below fit inside this
            // payload.
            if (payloadType == 4 && payloadSize >= 8) {
               final int countryCode = seiBuffer.readUnsignedByte();
               final int providerCode = seiBuffer.readUnsignedShort();
               int userIdentifier;
               // Only provider 49 carries a four-byte user identifier, and only provider 47 has
               // one extra byte after the type code that is skipped.
               if (providerCode == 49) {
                  userIdentifier = seiBuffer.readInt();
               } else {
                  userIdentifier = 0;
               }
               final int userDataTypeCode = seiBuffer.readUnsignedByte();
               if (providerCode == 47) {
                  seiBuffer.skipBytes(1);
               }
               // A payload counts as captions only for country 181, provider 49 or 47 and type
               // code 3. Provider 49 must also carry the expected user identifier.
               final boolean isCaption = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
               boolean shouldConsume = isCaption;
               if (providerCode == 49) {
                  shouldConsume = (isCaption && userIdentifier == 1195456820);
               }
               if (shouldConsume) {
                  consumeCaptionData(presentationTimeUs, seiBuffer, outputs);
               }
            }
         } else {
            LogUtil.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
            // Jumping to the limit leaves no bytes, so the next iteration returns and the rest of
            // the unit is dropped.
            nextPosition = seiBuffer.limit;
         }
         seiBuffer.setPosition(nextPosition);
      }
   }

   /**
    * Bit 0x40 of the first byte gates processing, and its low five bits count three-byte entries,
    * so a first byte of 0x43 gives 3 * 3 = 9 bytes. One more byte is skipped before the entries.
    */
   public static void consumeCaptionData(final long presentationTimeUs, final ByteCursor ccDataBuffer, final SampleSink[] outputs) {
      final int firstByte = ccDataBuffer.readUnsignedByte();
      if ((firstByte & 0x40) == 0x0) {
         return;
      }
      ccDataBuffer.skipBytes(1);
      final int sampleLength = (firstByte & 0x1F) * 3;
      final int sampleStartPosition = ccDataBuffer.position;
      for (final SampleSink output : outputs) {
         // Rewinding before each write gives every output the same bytes, not consecutive slices.
         ccDataBuffer.setPosition(sampleStartPosition);
         output.writeData(sampleLength, ccDataBuffer);
         Conditions.checkState(presentationTimeUs != -9223372036854775807L);
         output.writeMetadata(presentationTimeUs, 1, sampleLength, 0, null);
      }
   }

   /**
    * A token character is a control character other than tab, a character at or above 0x7f, a
    * digit, an ASCII letter or a colon. With invert false the method returns the first token
    * character; with invert true it returns the first delimiter. It returns limit when no such
    * character is found, so "Tue, 15" from 0 with invert true gives 3.
    */
   public static int findTokenBoundary(final String input, int pos, final int limit, final boolean invert) {
      while (pos < limit) {
         final char c = input.charAt(pos);
         final boolean isDateCharacter = (c < ' ' && c != '\t') || c >= '\u007f' || ('0' <= c && c < ':') || ('a' <= c && c < '{') || ('A' <= c && c < '[') || c == ':';
         if (isDateCharacter == !invert) {
            return pos;
         }
         ++pos;
      }
      return limit;
   }

   /**
    * The score is twice the distance of the weight from 400, plus 1 for italic, and the lowest
    * score wins. Weight 400 italic scores 1 and beats weight 500 upright at 200. Ties keep the
    * earlier entry because the comparison is strict. An empty array returns null.
    */
   public static FontEntry pickBestMatch(final FontEntry[] fonts) {
      int bestScore = Integer.MAX_VALUE;
      FontEntry best = null;
      for (final FontEntry font : fonts) {
         final int italicPenalty = font.italic ? 1 : 0;
         final int score = Math.abs(font.weight - 400) * 2 + italicPenalty;
         if (best == null || bestScore > score) {
            best = font;
            bestScore = score;
         }
      }
      return best;
   }

   /**
    * The explicit frameSizeCode >= 0 test is needed because -1 / 2 is 0 in Java. For example, rate
    * code 1 (44100) with size code 3 gives (87 + 1) * 2 = 176. Rate code 0 with size code 4 gives
    * 48 * 4 = 192. Any code out of range gives -1.
    */
   public static int frameLength(final int sampleRateCode, final int frameSizeCode) {
      final int halfFrameSizeCode = frameSizeCode / 2;
      if (sampleRateCode >= 0 && sampleRateCode < 3 && frameSizeCode >= 0 && halfFrameSizeCode < 19) {
         final int sampleRate = AppUtils.sampleRates[sampleRateCode];
         if (sampleRate == 44100) {
            return (AppUtils.frameSizes44100[halfFrameSizeCode] + frameSizeCode % 2) * 2;
         }
         final int bitrate = AppUtils.bitrates[halfFrameSizeCode];
         if (sampleRate == 32000) {
            return bitrate * 6;
         }
         return bitrate * 4;
      }
      return -1;
   }

   /**
    * Below API 31 it always reports 0.
    */
   public static float getEdgeDistance(EdgeEffect edge) {
      float nativeValue = 0.0f;
      if (Build.VERSION.SDK_INT >= 31) {
         nativeValue = EdgeEffectApi31.getDistance(edge);
      }
      return nativeValue;
   }

   /**
    * A brand is accepted when its top 24 bits match one constant, whatever its low byte is. It is
    * also accepted when it equals the extra brand and allowExtraBrand is true, or when it appears
    * in knownBrands, which is searched linearly.
    */
   public static boolean isKnownBrand(int brand, final boolean allowExtraBrand) {
      if (brand >>> 8 == 3368816) {
         return true;
      }
      if (brand == 1751476579 && allowExtraBrand) {
         return true;
      }
      final int[] brands = AppUtils.knownBrands;
      for (int length = brands.length, i = 0; i < length; ++i) {
         if (brands[i] == brand) {
            return true;
         }
      }
      return false;
   }

   /**
    * Setting bit 0x8 in flags takes one byte off length before the padding is subtracted. For
    * example, length 10, flag 0x8 and padding 3 give 9 - 3 = 6. Padding larger than what remains
    * throws IOException.
    */
   public static int unpaddedLength(int length, final int flags, final int padding) throws IOException {
      if ((flags & 0x8) != 0x0) {
         length--;
      }
      if (padding <= length) {
         return length - padding;
      }
      throw new IOException("PROTOCOL_ERROR padding " + padding + " > remaining length " + length);
   }

   /**
    * The caller's varargs array is overwritten with the string form of each argument. If toString
    * throws, the error is logged and the text is replaced by a class@hash placeholder. Only "%s"
    * is recognised, and unmatched placeholders stay literal. Surplus arguments are appended in
    * brackets, so ("a %s b", 1, 2) gives "a 1 b [2]".
    */
   public static String formatMessage(final String template, final Object... args) {
      for (int i = 0; i < args.length; i++) {
         final Object arg = args[i];
         String text;
         if (arg == null) {
            text = "null";
         } else {
            try {
               text = arg.toString();
            } catch (Exception ex) {
               final String description = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
               Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for ".concat(description), ex);
               text = "<" + description + " threw " + ex.getClass().getName() + ">";
            }
         }
         args[i] = text;
      }
      // The capacity guess allows about 16 characters per argument.
      final StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
      int templateStart = 0;
      int argIndex;
      for (argIndex = 0; argIndex < args.length; ++argIndex) {
         final int placeholderStart = template.indexOf("%s", templateStart);
         if (placeholderStart == -1) {
            break;
         }
         builder.append(template, templateStart, placeholderStart);
         builder.append(args[argIndex]);
         templateStart = placeholderStart + 2;
      }
      builder.append(template, templateStart, template.length());
      // Argumentos sem marcador vão entre colchetes no fim
      if (argIndex < args.length) {
         builder.append(" [");
         builder.append(args[argIndex++]);
         while (argIndex < args.length) {
            builder.append(", ");
            builder.append(args[argIndex++]);
         }
         builder.append(']');
      }
      return builder.toString();
   }

   /**
    * The order of the checks matters. SocketTimeoutException is an InterruptedIOException, and all
    * the socket, host and EOF types are IOExceptions, so the specific cases must come before the
    * generic IOException branch. Only that branch returns the exception's own message.
    */
   public static String getErrorMessage(Exception e) {
      if (e instanceof SocketTimeoutException) {
         return "Tempo de conexão esgotado. Tente novamente.";
      }
      if (e instanceof UnknownHostException) {
         return "Não foi possível localizar o servidor. Verifique sua conexão.";
      }
      if (e instanceof SocketException || e instanceof EOFException) {
         return "A conexão com o servidor foi interrompida. Tente entrar novamente.";
      }
      if (e instanceof InterruptedException || e instanceof InterruptedIOException) {
         return "Conexão interrompida. Toque em ENTRAR para tentar novamente.";
      }
      if (e instanceof IOException || e instanceof IllegalArgumentException) {
         String message = e.getMessage();
         return message != null ? message : "Não foi possível conectar. Tente novamente.";
      }
      return "Não foi possível carregar os dados. Tente novamente.";
   }

   /**
    * The phrases are lowercase and unaccented, so a match depends on TextUtil.normalize bringing
    * the input into that form.
    */
   public static boolean isAccountBlocked(String lowerCase) {
      lowerCase = TextUtil.normalize(lowerCase);
      return lowerCase.contains("acesso esta indisponivel") || lowerCase.contains("dispositivo bloqueado") || lowerCase.contains("usuario bloqueado") || lowerCase.contains("http 404") || lowerCase.contains("http 403") || lowerCase.contains("http 401") || lowerCase.contains("assinatura vencida") || lowerCase.contains("conta desativada") || lowerCase.contains("conta bloqueada") || lowerCase.contains("conta nao esta ativa");
   }

   /**
    * The capacity is n + 5 + n / 10, worked out in long so the sum cannot overflow before the
    * cast. For example, 20 elements give 27.
    */
   public static ArrayList newArrayList(Object... elements) {
      int length = elements.length;
      ArgChecks.checkNonnegative(length, "arraySize");
      int capacity = NumberCasts.saturatedCast(length + 5L + length / 10);
      ArrayList list = new ArrayList<>(capacity);
      Collections.addAll(list, elements);
      return list;
   }

   /**
    * On API 31 and above it returns the distance the platform consumed. Older versions only apply
    * the pull and report the whole delta as consumed.
    */
   public static float applyPullDistance(EdgeEffect edge, float deltaDistance, float displacement) {
      if (Build.VERSION.SDK_INT >= 31) {
         return EdgeEffectApi31.onPullDistance(edge, deltaDistance, displacement);
      }
      EdgeEffectApi21.onPull(edge, deltaDistance, displacement);
      return deltaDistance;
   }

   /**
    * The text is split into tokens at delimiters, and each token is tried against the time, day,
    * month and year patterns in that order. Each field takes only its first match. Any field left
    * at -1 or out of range fails the requirement check.
    */
   public static long parseHttpDate(final int limit, final String input) {
      int pos = findTokenBoundary(input, 0, limit, false);
      Matcher matcher = DatePatterns.timePattern.matcher(input);
      int year = -1;
      int hour = -1;
      int dayOfMonth = -1;
      int month = -1;
      int minute = -1;
      int second = -1;
      int end;
      for (; pos < limit; pos = findTokenBoundary(input, end, limit, false)) {
         // The token ends at the first delimiter after pos.
         end = findTokenBoundary(input, pos + 1, limit, true);
         matcher.region(pos, end);
         if (hour == -1 && matcher.usePattern(DatePatterns.timePattern).matches()) {
            hour = Integer.parseInt(matcher.group(1));
            minute = Integer.parseInt(matcher.group(2));
            second = Integer.parseInt(matcher.group(3));
         } else if (dayOfMonth == -1 && matcher.usePattern(DatePatterns.dayOfMonthPattern).matches()) {
            dayOfMonth = Integer.parseInt(matcher.group(1));
         } else if (month == -1 && matcher.usePattern(DatePatterns.monthPattern).matches()) {
            final String monthName = matcher.group(1).toLowerCase(Locale.US);
            // Cada mês ocupa quatro caracteres no texto do padrão
            month = StringSearch.indexOf(DatePatterns.monthPattern.pattern(), monthName, 0, false) / 4;
         } else if (year == -1 && matcher.usePattern(DatePatterns.yearPattern).matches()) {
            year = Integer.parseInt(matcher.group(1));
         }
         // The next token search starts one past the delimiter that ended this token.
         end++;
      }
      // Two-digit years are widened, so 94 becomes 1994 and 23 becomes 2023.
      if (70 <= year && year < 100) {
         year += 1900;
      }
      if (year >= 0 && year < 70) {
         year += 2000;
      }
      if (year < 1601 || month == -1 || dayOfMonth < 1 || dayOfMonth >= 32 || hour < 0 || hour >= 24
            || minute < 0 || minute >= 60 || second < 0 || second >= 60) {
         Failures.fail("Failed requirement.");
         return 0L;
      }
      Calendar calendar = new GregorianCalendar(TimeZones.utc);
      // Calendar.MONTH is zero-based, hence month - 1. Non-lenient mode in UTC makes an impossible
      // date such as day 31 of a 30-day month throw instead of rolling over.
      calendar.setLenient(false);
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month - 1);
      calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, second);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTimeInMillis();
   }

   /**
    * Returns null when the stream matches the expected fragmented or unfragmented kind, and a
    * failure object otherwise. Only peek calls on in are used. fileTypeRecognised works as a 0/1
    * flag meaning a recognised brand or media atom was seen.
    */
   public static ProbeFailure probeMp4Atoms(PeekableInput in, final boolean fragmented, final boolean allowExtraBrand) {
      // Determina o tamanho do arquivo e o buffer de leitura
      long streamLength = in.getLength();
      // The scan is bounded to the first 4096 bytes, or to the whole stream when it is shorter.
      int limit = (int) (streamLength != -1 && streamLength <= 4096 ? streamLength : 4096);

      ByteCursor buffer = new ByteCursor(64);
      int fileTypeRecognised = 0;
      int totalAtomBytes = 0;
      boolean fragmentAtomFound = false;

      while (totalAtomBytes < limit) {
         buffer.reset(8);
         // The true argument lets a clean end of input return false, which ends the scan instead
         // of throwing.
         if (!in.peekFully(buffer.data, 0, 8, true)) {
            break;
         }

         long atomSize = buffer.readUnsignedInt();
         int atomType = buffer.readInt();
         int headerSize = 8;

         // Suporte a Large Size (64-bit)
         if (atomSize == 1L) {
            // The next 8 bytes hold the 64-bit size, so the header grows to 16 bytes.
            in.peekBytes(buffer.data, 8, 8);
            buffer.setLimit(16);
            atomSize = buffer.readUnsignedLong();
            headerSize = 16;
         } else if (atomSize == 0L) {
            // A size of 0 means the atom runs to the end of the stream. Its size is what remains
            // after the peek position plus the 8 header bytes already read. With an unknown length
            // it stays 0 and fails the check below.
            long inputLength = in.getLength();
            if (inputLength != -1L) {
               atomSize = inputLength - in.getPeekPosition() + 8L;
            }
         }

         if (atomSize < headerSize) {
            return new BasicProbeFailure(16);
         }
         totalAtomBytes += headerSize;

         // Se for 'moov', expande o limite de busca inicial
         if (atomType == 1836019574) {
            // The body is not skipped, so the atoms nested in it are scanned next. A 1000-byte
            // atom raises a 4096 limit to 5096, capped at the stream length.
            limit += (int) atomSize;
            if (streamLength != -1 && limit > streamLength) {
               limit = (int) streamLength;
            }
            continue;
         }

         // 'moof' ou 'mvex' indicam arquivo fragmentado
         if (atomType == 1836019558 || atomType == 1836475768) {
            fragmentAtomFound = true;
            break;
         }

         // Atom 'mdat'
         if (atomType == 1835295092) {
            fileTypeRecognised = 1;
         }

         // Garante que o tamanho do atom não extrapole o limite de leitura
         if (totalAtomBytes + atomSize - headerSize >= limit) {
            break;
         }

         int remainingSize = (int) (atomSize - headerSize);
         totalAtomBytes += remainingSize;

         // Atom 'ftyp'
         if (atomType == 1718909296) {
            // The body must hold at least the major brand and the minor version.
            if (remainingSize < 8) return new BasicProbeFailure(16);

            buffer.reset(remainingSize);
            in.peekBytes(buffer.data, 0, remainingSize);
            int majorBrand = buffer.readInt();

            // Verifica a marca principal
            if (isKnownBrand(majorBrand, allowExtraBrand)) {
               fileTypeRecognised = 1;
            }

            buffer.skipBytes(4); // Pula minor version
            // The remaining words are compatible brands, so a 16-byte body gives (16 - 8) / 4 = 2.
            int compatibleBrandsCount = buffer.bytesLeft() / 4;
            int[] compatibleBrands = null;

            // Compatible brands are read only when the major brand did not match, and reading
            // stops at the first match.
            if (fileTypeRecognised == 0 && compatibleBrandsCount > 0) {
               compatibleBrands = new int[compatibleBrandsCount];
               for (int i = 0; i < compatibleBrandsCount; i++) {
                  compatibleBrands[i] = buffer.readInt();
                  if (isKnownBrand(compatibleBrands[i], allowExtraBrand)) {
                     fileTypeRecognised = 1;
                     break;
                  }
               }
            }

            // Nenhuma marca reconhecida
            if (fileTypeRecognised == 0) {
               BrandProbeFailure unknownBrandFailure = new BrandProbeFailure(21);
               if (compatibleBrands != null) {
                  if (compatibleBrands.length == 0) {
                     return unknownBrandFailure;
                  }
                  Arrays.copyOf(compatibleBrands, compatibleBrands.length);
               }
               return unknownBrandFailure;
            }
         } else if (remainingSize != 0) {
            in.advancePeekPosition(remainingSize); // Pula o bloco irrelevante
         }
      }

      // Neither a recognised brand nor a media atom was seen within the scanned bytes.
      if (fileTypeRecognised == 0) {
         return BasicProbeFailure.noKnownBrand;
      }

      if (fragmented == fragmentAtomFound) {
         return null;
      }

      return fragmentAtomFound ? BasicProbeFailure.unexpectedFragmented : BasicProbeFailure.unexpectedUnfragmented;
   }

   /**
    * Any object other than a FailureResult passes silently. A FailureResult has its stored
    * exception rethrown unchanged, even if it is a checked exception.
    */
   public static final void throwIfFailed(final Object o) {
      if (o instanceof FailureResult) {
         throw AppUtils.<RuntimeException>sneakyThrow(((FailureResult) o).exception);
      }
   }

   // Relança qualquer Throwable sem declará-lo
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original Throwable propagates as it is. The
      // RuntimeException return type only lets callers write throw before the call.
      throw (T) thrown;
   }

   /**
    * The synchronized method means concurrent first calls create a single instance. Once the cache
    * is set, context is ignored.
    */
   public static synchronized Typeface loadBebasTypeface(Context context) {
      if (bebasTypeface == null) {
         bebasTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue-Regular.ttf");
      }
      return bebasTypeface;
   }

   public abstract Typeface resolveTypeface(MainActivity context, FontFamilyResource entry, Resources res);

   public abstract Typeface resolveTypefaceFromList(MainActivity context, FontEntry[] fonts);

   /**
    * Always copies the same font resource into a temporary file and builds the typeface from its
    * path. Any missing file, failed copy or RuntimeException gives null. The finally block deletes
    * the temporary file on every path, and only after the typeface has been created.
    */
   public Typeface loadFontFromFile(MainActivity context, Resources res, String name) {
      File tempFile = TypefaceFiles.createTempFile(context);
      if (tempFile == null) {
         return null;
      }
      try {
         if (!TypefaceFiles.copyResourceToFile(tempFile, res, R.font.roboto_medium_numbers)) {
            return null;
         }
         return Typeface.createFromFile(tempFile.getPath());
      } catch (RuntimeException unused) {
         return null;
      } finally {
         tempFile.delete();
      }
   }
}
