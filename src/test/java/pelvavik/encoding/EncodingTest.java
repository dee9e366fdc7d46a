/*
 * Checks the Polish character maps against the JDK's ISO-8859-2 and windows-1250 encoders, and the
 * swap between ASCII and Polish diacritics. It also checks that EncodingInputStream and
 * DecodingOutputStream, both using ByteStringCodec, turn bytes into marker text and back again.
 */
package pelvavik.encoding;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;

import pelvavik.util.DiacriticConverter;

public class EncodingTest {

  @Test
  public void charMapsDecodeTheirCodePages() throws Exception {
    byte[] iso = "Ąść Źż".getBytes("ISO-8859-2");
    byte[] win = "Ąść Źż".getBytes("windows-1250");
    assertEquals("Ąść Źż", new PolishCharMap().decode(iso));
    assertEquals("Ąść Źż", new PolishCharMapAlt().decode(win));
    // mapChar on 0xA1 is expected to return that same value as a char.
    assertEquals((char) 0xA1, new PolishCharMapAlt().mapChar(0xA1));
  }

  @Test
  public void diacriticConverterSwapsTables() {
    assertEquals("Zazolc gesla jazn", DiacriticConverter.convert("Zażółć gęślą jaźń", DiacriticConverter.POLISH_MODE, DiacriticConverter.ASCII_MODE));
    // Going from ASCII to Polish replaces each letter that has a Polish counterpart, so plain A
    // and C come back as Ą and Ć while x stays.
    assertEquals("ĄĆ x", DiacriticConverter.convert("AC x", DiacriticConverter.ASCII_MODE, DiacriticConverter.POLISH_MODE));
  }

  @Test
  public void streamsRoundTripThroughMarkers() throws Exception {
    byte[] source = "Łódź X_A".getBytes("ISO-8859-2");
    InputStream in = new EncodingInputStream(new ByteArrayInputStream(source), new ByteStringCodec());
    ByteArrayOutputStream encoded = new ByteArrayOutputStream();
    for(int b; (b = in.read()) != -1; ) {
      encoded.write(b);
    }
    // Each Polish letter becomes its marker text, while ASCII and the literal X_A, which is not a
    // whole marker, pass through unchanged.
    assertEquals("X_LOGON_X" + "X_okres_X" + "dX_zkres_X X_A", encoded.toString("ISO-8859-1"));

    ByteArrayOutputStream decoded = new ByteArrayOutputStream();
    OutputStream out = new DecodingOutputStream(decoded, new ByteStringCodec());
    out.write(encoded.toByteArray());
    out.close();
    // Decoding must restore the original bytes exactly, including X_A, which begins like a marker.
    assertArrayEquals(source, decoded.toByteArray());

    decoded = new ByteArrayOutputStream();
    // Behind a BufferedOutputStream the text appears only after flush, so this checks that flush
    // passes pending bytes on.
    out = new DecodingOutputStream(new java.io.BufferedOutputStream(decoded), new ByteStringCodec());
    out.write("ab".getBytes("ISO-8859-1"));
    out.flush();
    assertEquals("ab", decoded.toString("ISO-8859-1"));
  }

  @Test
  public void encodeStringTurnsMarkersIntoCodes() {
    // encodeString turns the markers inside a string into single code chars (0xB1 and 0xBF), which
    // PolishCharMap then reads as ą and ż; X_zkrop_Z, which ends in Z, is still converted.
    String codes = new ByteStringCodec().encodeString("aX_aogon_XbX_zkrop_Z");
    assertEquals("a\u00b1b\u00bf", codes);
    assertEquals("aąbż", new PolishCharMap().decode(codes.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
  }
}
