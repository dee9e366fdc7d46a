/*
 * Covers the small utilities: the TextUtils string helpers, DelimitedTokenizer's empty tokens,
 * TimeOfDay clamping, OrderedList and the median, MiscUtils file and decimal helpers, and
 * LogConfig's shared log buffer.
 */
package pelvavik.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.Test;

public class TextAndMiscTest {

  @Test
  public void textHelpers() {
    // Only one delimiter is stripped from each end, so ';;a;' keeps its second leading semicolon.
    assertEquals(";a", TextUtils.stripDelimiter(";;a;", ";"));
    assertEquals(2, TextUtils.countChar("a,b,c", ','));
    // Replacement repeats until nothing matches: 'aab' becomes 'ab' and then 'b'.
    assertEquals("b", TextUtils.replaceAllText("aab", "ab", "b"));
    // The comparison ignores case, diacritics and whitespace.
    assertTrue(TextUtils.equalsIgnoreDiacritics("Zażółć  gęś", "zazolcges"));
    assertEquals("laglaz", TextUtils.normalize("ła głaź"));
    assertEquals("a b", TextUtils.collapseWhitespace(" a \u00a0  b "));
    // Quoted fields keep their quotes and the delimiters inside them.
    assertArrayEquals(new String[] {"a", "\"b,c\"", "d"}, TextUtils.splitQuoted("a,\"b,c\",d", ',', '"'));
    // A leading delimiter gives an empty first field, while the trailing one adds no empty field.
    assertEquals(Arrays.asList("", "a"), Arrays.asList(TextUtils.splitQuoted(",a,", ',', '"')));
    assertArrayEquals(new String[] {"a", "b.c"}, TextUtils.split("a|b.c", '|', null));
    assertEquals(1, TextUtils.editDistance("kot", "kit"));
    // Swapping two adjacent letters costs two edits, so there is no transposition step.
    assertEquals(2, TextUtils.editDistance("ab", "ba"));
    assertTrue(TextUtils.compareNullSafe(null, "a") < 0);
    // null sorts before any non-null text, yet compares equal to the empty string.
    assertEquals(0, TextUtils.compareNullSafe(null, ""));
  }

  @Test
  public void tokenizerKeepsEmptyTokens() {
    // Empty tokens between adjacent delimiters are kept.
    DelimitedTokenizer tok = new DelimitedTokenizer("a,,b", ',');
    assertEquals("a", tok.nextToken());
    // countTokens counts every token in the string, not only those left: it gives three after one
    // has been read, and allTokens does not move the reading position.
    assertEquals(3, tok.countTokens());
    assertArrayEquals(new String[] {"a", "", "b"}, tok.allTokens());
    assertEquals("", tok.nextToken());
    assertEquals("b", tok.nextToken());
    assertNull(tok.nextToken());
    assertFalse(tok.hasMore());
    tok = new DelimitedTokenizer("a,b,", ',');
    tok.nextToken();
    tok.nextToken();
    // A trailing delimiter leaves one more empty token to read.
    assertTrue(tok.hasMore());
    assertEquals("", tok.nextToken());
    assertFalse(tok.hasMore());
  }

  @Test
  public void timeOfDayClampsToTheDay() {
    TimeOfDay t = new TimeOfDay("23:30");
    // Adding past midnight stops at 23:59 and subtracting below zero stops at 0:00; hours print
    // without a leading zero.
    assertEquals("23:59", t.plusMinutes(45).toString());
    assertEquals("0:00", t.minusMinutes(2000).toString());
    assertEquals("7:05", new TimeOfDay(6, 50).plusMinutes(15).toString());
    assertTrue(new TimeOfDay(6, 50).compareTo(t) < 0);
    // equals and hashCode agree, so an equal time is found in a HashSet.
    assertTrue(new java.util.HashSet<TimeOfDay>(Arrays.asList(t)).contains(new TimeOfDay(23, 30)));
  }

  @Test
  public void orderedListAndStatistics() {
    OrderedList<String> list = new OrderedList<String>(Arrays.asList("c", "a", "b"));
    // Duplicates are kept, so adding a second a gives four elements.
    list.add("a");
    assertEquals(4, list.size());
    assertTrue(list.remove("c"));
    assertEquals(3, list.size());
    // For an even count the median averages the middle two sorted values: 2 and 3 give 2.5.
    assertEquals(new BigDecimal("2.5"), DecimalStatistics.median(Arrays.asList(
        new BigDecimal(1), new BigDecimal(4), new BigDecimal(2), new BigDecimal(3))).stripTrailingZeros());
  }

  @Test
  public void miscFilesAndDecimals() throws Exception {
    File dir = Files.createTempDirectory("misc").toFile();
    String props = new File(dir, "sub/a.properties").getPath();
    new File(dir, "sub").mkdir();
    // After createFile and saveProperty no descriptor may stay open on the file, which is checked
    // through /proc.
    MiscUtils.createFile(props);
    MiscUtils.saveProperty(props, "klucz", "wartość");
    assertEquals(0, pelvavik.OpenFiles.count(new File(props).getAbsolutePath()));
    Properties read = new Properties();
    try (FileInputStream in = new FileInputStream(props)) {
      read.load(in);
    }
    // The non-ASCII value survives the round trip through Properties.
    assertEquals("wartość", read.getProperty("klucz"));
    assertTrue(MiscUtils.deleteRecursively(dir.getPath()));
    assertFalse(dir.exists());
    assertEquals("12,50", MiscUtils.formatDecimal(new BigDecimal("12.50")));
    assertEquals(new BigDecimal("12.50"), MiscUtils.parseDecimal("12,50"));
    // Text with a comma thousands separator and a dot decimal point parses to zero instead of
    // failing.
    assertEquals(BigDecimal.ZERO, MiscUtils.parseDecimal("1,234.5"));
    assertEquals("a/", MiscUtils.withTrailingSlash("a"));
    try {
      // Saving into the directory that has just been deleted throws a RuntimeException.
      MiscUtils.saveProperty(new File(dir, "brak").getPath(), "k", "v");
      fail();
    } catch(RuntimeException expected) {
    }
  }

  @Test
  public void loggersShareTheBuffer() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    LogConfig.getLogBuffer().setOutputStream(out);
    // The fine message is filtered out while the warning reaches the shared buffer, which holds
    // output until flush is called.
    Logger logger = LogConfig.configureLogger("pelvavik.test", false);
    logger.fine("ukryty");
    logger.warning("widoczny");
    assertEquals(1, logger.getHandlers().length);
    LogConfig.getLogBuffer().flush();
    assertTrue(out.toString().contains("widoczny"));
    assertFalse(out.toString().contains("ukryty"));
  }
}
