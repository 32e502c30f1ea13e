/*
 * Pins behavior of the utility classes through fixed inputs and expected outputs. It checks an
 * encrypt and decrypt round trip, typed text validation and cleaning, ranges and seeding of random
 * numbers, reading lines from classpath or file, and left padding.
 */
package jp.ne.valrevex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/** CTool, MineUtil, RandomTool, ResourceUtil and StringFuncs. */
class TextToolsTest {
  private static final String NUMBER = "RYFGHLCBD";
  /**
   * The three groups joined give NUMBER exactly, RYF+GHLC+BD.
   */
  private static final String[] BASE = {"RYF", "GHLC", "BD"};

  @Test
  void cryptedDataDecryptsWithItsKeyAndFailsOtherwise() throws Exception {
    // The parity letter and the base's first letter lead; the key repeats over a longer base.
    String cdata = CTool.crypt("HBC", "GHLC", NUMBER);
    assertEquals("LGBFFY", cdata);
    assertEquals("GHLC", CTool.decrypt(cdata, "HBC", BASE, NUMBER));
    assertTrue(CTool.isCorrect(cdata, "HBC", BASE, NUMBER));
    // A key that differs only in its last letter must fail the check.
    assertFalse(CTool.isCorrect(cdata, "HBD", BASE, NUMBER));
    // The input is cdata with its fourth letter changed from F to R, so decrypt must throw rather
    // than return text.
    assertThrows(Exception.class, () -> CTool.decrypt("LGBRFY", "HBC", BASE, NUMBER));
  }

  @Test
  void typedTextIsCheckedAndCleaned() {
    assertTrue(MineUtil.includesInvalidLetter("a<b"));
    assertFalse(MineUtil.includesInvalidLetter("abc"));
    assertTrue(MineUtil.isValidInputString(" a b"));
    assertFalse(MineUtil.isValidInputString(" \t "));
    assertFalse(MineUtil.isValidInputString(""));
    assertFalse(MineUtil.isValidInputString("a\tb"));
    assertEquals("abc", MineUtil.getValidString("a,b.c"));
    // Without a replacement char the unwanted characters are dropped, while with one each is
    // replaced.
    assertEquals("a_b_c", MineUtil.getValidString("a'b\\c", '_'));
  }

  @Test
  void randomNumbersStayInTheirRangesAndFollowTheSeed() {
    RandomTool a = new RandomTool(42);
    RandomTool b = new RandomTool(42);
    TreeSet<Integer> signed = new TreeSet<>();
    TreeSet<Integer> upTo = new TreeSet<>();
    TreeSet<Integer> from = new TreeSet<>();
    // 300 draws are enough to hit every value of these small ranges; TreeSet sorts them so
    // toString lists them ascending.
    for (int i = 0; i < 300; i++) {
      signed.add(a.nextSignInt(3));
      upTo.add(a.nextInt(4));
      from.add(a.nextInt(2, 5));
    }
    assertEquals("[-2, -1, 0, 1, 2]", signed.toString());
    assertEquals("[0, 1, 2, 3]", upTo.toString());
    assertEquals("[2, 3, 4]", from.toString());
    assertEquals(0, a.nextInt(5, 5));
    assertEquals(0, a.nextInt(-3, 0));
    RandomTool c = new RandomTool(42);
    // b has not drawn yet, so its first value must equal c's first from the same seed.
    assertEquals(b.nextInt(1000), c.nextInt(1000));
    int x = new RandomTool().nextInt(10);
    assertTrue(x >= 0 && x < 10);
  }

  @Test
  void aResourceOrFileIsReadIntoLines() {
    assertArrayEquals(new String[] {"title hit.wav", "battle battle.wav"}, ResourceUtil.loadFile("snd/bgm.txt"));
    assertArrayEquals(ResourceUtil.loadFile("snd/sound.txt"), ResourceUtil.loadFile("src/test/resources/snd/sound.txt"));
    // By default a missing path yields null and prints nothing.
    assertEquals("", TestSupport.stderrOf(() -> assertNull(ResourceUtil.loadFile("no/such.txt"))));
    // Turned on only after the silent check, since the order decides which stderr each check sees.
    ResourceUtil.setShowException(true);
    assertTrue(TestSupport.stderrOf(() -> ResourceUtil.loadFile("no/such.txt")).contains("FileNotFoundException"));
  }

  @Test
  void numbersAndStringsArePaddedOnTheLeft() {
    assertEquals("00042", StringFuncs.getFilledString(42, 5, '0'));
    assertEquals("  0", StringFuncs.getFilledString(0, 3, ' '));
    // A value wider than the width is returned whole, not cut.
    assertEquals("123456", StringFuncs.getFilledString(123456, 3, '0'));
    assertEquals("**ab", StringFuncs.getFilledString("ab", 4, '*'));
    assertEquals("abcde", StringFuncs.getFilledString("abcde", 4, '*'));
  }
}
