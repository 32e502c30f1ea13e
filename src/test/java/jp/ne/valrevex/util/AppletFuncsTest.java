/*
 * Checks each AppletFuncs getter against one applet whose parameters come from a map. A present,
 * well-formed value is read as its type, and the default comes back when the name is absent or a
 * number won't parse.
 */
package jp.ne.valrevex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.Map;
import org.junit.jupiter.api.Test;

class AppletFuncsTest {

  @Test
  void parametersAreReadAsTheirTypeOrGiveTheDefault() {
    Applet applet = TestSupport.applet(
        Map.of("b", "TRUE", "i", "12", "d", "2.5", "s", "text", "bad", "x"), null, new ArrayList<>());
    assertTrue(AppletFuncs.getParamBool(applet, "b", false));
    // A boolean never falls back to its default for a bad value: "x" reads as false even with a
    // default of true, while "TRUE" above shows that case is ignored.
    assertFalse(AppletFuncs.getParamBool(applet, "bad", true));
    assertTrue(AppletFuncs.getParamBool(applet, "none", true));
    assertEquals(12, AppletFuncs.getParamInt(applet, "i", 0));
    assertEquals(7, AppletFuncs.getParamInt(applet, "bad", 7));
    assertEquals(7, AppletFuncs.getParamInt(applet, "none", 7));
    assertEquals(2.5, AppletFuncs.getParamDouble(applet, "d", 0));
    assertEquals(1.5, AppletFuncs.getParamDouble(applet, "bad", 1.5));
    assertEquals(1.5, AppletFuncs.getParamDouble(applet, "none", 1.5));
    assertEquals("text", AppletFuncs.getParamString(applet, "s", "-"));
    assertEquals("-", AppletFuncs.getParamString(applet, "none", "-"));
  }
}
