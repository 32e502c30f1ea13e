/*
 * Loads messages from properties bundles by base name: a missing key gives "" in getMessages, and
 * a missing bundle gives null from getMessage.
 */
package jp.ne.valrevex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;
import org.junit.jupiter.api.Test;

/** words.properties and words_ja_JP.properties are test resources. */
class I18NTest {

  @Test
  void messagesComeFromTheFileOfTheLanguageAndCountrySetBeforeConstruction() {
    I18N plain = new I18N("words");
    assertEquals("Hello", plain.getMessage("hello"));
    assertArrayEquals(new String[] {"Bye", ""}, plain.getMessages(new String[] {"bye", "none"}));
    assertNull(new I18N("no.such.words").getMessage("hello"));

    // Language and country are static and are read at construction, so a new I18N gets the
    // Japanese file while plain keeps English.
    I18N.setLanguage(Locale.JAPAN);
    I18N.setCountry(Locale.JAPAN);
    assertEquals("こんにちは", new I18N("words").getMessage("hello"));
    assertEquals("Hello", plain.getMessage("hello"));
  }
}
