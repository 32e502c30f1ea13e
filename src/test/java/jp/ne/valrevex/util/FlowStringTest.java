/*
 * Drives FlowString one move at a time and checks its public x, y and cnt fields and its colour
 * getters, or compares what paint draws with the same drawing done by hand. render paints a lambda
 * into a blank image and returns its pixels, so two equal arrays mean identical output.
 */
package jp.ne.valrevex.util;

import static jp.ne.valrevex.util.TestSupport.FONT;
import static jp.ne.valrevex.util.TestSupport.render;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class FlowStringTest {

  private static void move(FlowString fs, int times) {
    for (int i = 0; i < times; i++) {
      fs.move();
    }
  }

  private static String rgb(FlowString fs) {
    Color c = fs.getAlphaColor();
    return c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + c.getAlpha();
  }

  /**
   * True when painting leaves any non-zero pixel on the blank render, meaning the string is
   * visible.
   */
  private static boolean shows(FlowString fs) {
    return Arrays.stream(render(fs::paint)).anyMatch(p -> p != 0);
  }

  @Test
  void aCentredStringFlowsAtItsSpeedUntilItsMoveLimit() {
    render(g -> {
      FontMetrics fm = g.getFontMetrics(FONT);
      // With a Graphics, the point is taken as the centre: x = 40 - width/2 and y = 20 + (ascent -
      // descent)/2.
      FlowString centred = new FlowString(FONT, "abc", g, 40, 20);
      assertEquals(40 - fm.stringWidth("abc") / 2, centred.x);
      assertEquals(20 + (fm.getAscent() - fm.getDescent()) / 2, centred.y);
      assertEquals(fm.stringWidth("abc"), centred.getXLength(g));
      assertEquals(centred.x + fm.stringWidth("abc") / 2, centred.getCenterX(g));
    });

    // Speed (1.5, -0.5) with a limit of four moves. The first move gives 11.5 and 19.5, shown as
    // 12 and 20. Moves after the fourth leave the string at 16,18, while cnt keeps counting to 6.
    FlowString fs = new FlowString(null, "abc", null, 10, 20, 1.5, -0.5, 4);
    fs.move();
    assertEquals("12,20", fs.x + "," + fs.y);
    move(fs, 5);
    assertEquals("16,18,6", fs.x + "," + fs.y + "," + fs.cnt);
    // setMoveMax(2) allows two more moves: 16 + 2*1.5 = 19 and 18 - 2*0.5 = 17. A third argument
    // of 0 to setSpeed allows none, and the two-argument setSpeed moves again.
    fs.setMoveMax(2);
    move(fs, 3);
    assertEquals("19,17", fs.x + "," + fs.y);
    fs.setSpeed(1, 1, 0);
    fs.move();
    assertEquals("19,17", fs.x + "," + fs.y);
    fs.setSpeed(1, 1);
    move(fs, 2);
    assertEquals("21,19", fs.x + "," + fs.y);

    // An angle of 90 degrees points down the screen; halves round upward, also below zero.
    fs.setXY(0, 0);
    fs.getSpeed(2, Math.PI / 2);
    fs.move();
    assertEquals("0,2", fs.x + "," + fs.y);
    fs.setXY(0, 0);
    // The running position is what gets rounded: -0.5 and -1.5 show as 0 and -1, and one more move
    // gives exactly -1 and -3.
    fs.setSpeed(-0.5, -1.5);
    fs.move();
    assertEquals("0,-1", fs.x + "," + fs.y);
    fs.move();
    assertEquals("-1,-3", fs.x + "," + fs.y);
  }

  @Test
  void theColourStepsToItsLimitsAndTheAlphaOnlyWhenSwitchedOn() {
    FlowString fs = new FlowString();
    fs.move();
    // A default string steps each colour channel by 15 per move from 0 and stops at 255, reached
    // on the 17th move; alpha stays 0 because it is switched off.
    assertEquals("15,15,15,0", rgb(fs));
    move(fs, 17);
    assertEquals("255,255,255,0", rgb(fs));
    fs.gradOK(false);
    fs.setColor(Color.GRAY);
    fs.move();
    assertEquals(Color.GRAY, fs.getColor());

    // The steps turn toward the limits, and an overshoot stops at the limit.
    fs.setRGBs(200, 0, 0, 100, 0, 0, 30, 0, 0);
    fs.move();
    assertEquals("170,0,0,0", rgb(fs));
    move(fs, 3);
    assertEquals("100,0,0,0", rgb(fs));

    // The twelve-argument form adds alpha (start 0, limit 255, step 100), which only steps after
    // setAlphaOK(true): it reaches 200 after two moves, then 255 instead of 300.
    fs.setRGBs(0, 0, 0, 0, 0, 0, 0, 255, 0, 0, 0, 100);
    fs.move();
    assertEquals("0,0,0,0", rgb(fs));
    fs.setAlphaOK(true);
    move(fs, 2);
    assertEquals("0,0,0,200", rgb(fs));
    fs.move();
    assertEquals("0,0,0,255", rgb(fs));
    // One move from (1,2,3,4) with steps of 30 and 50 takes the colour to 31,32,33, toward white,
    // while alpha 4 - 50 stops at its limit of 0.
    fs.setAlphaColor(new Color(1, 2, 3, 4));
    fs.setRGBGrad(30, 30, 30, 50);
    fs.setColorLim(Color.WHITE);
    fs.setAlphaColorLim(new Color(255, 255, 255, 0));
    fs.move();
    assertEquals("31,32,33,0", rgb(fs));
  }

  @Test
  void aRainbowTurnsToTheNextColourAtEachLimit() {
    FlowString fs = new FlowString();
    fs.rainbowOK(true);
    // Steps are 15 a move. Red and green are full after 17 moves, then red starts falling, and
    // later blue starts rising while green stays full.
    move(fs, 17);
    assertEquals(new Color(255, 255, 0), fs.getColor());
    fs.move();
    assertEquals(new Color(240, 255, 0), fs.getColor());
    move(fs, 12);
    assertEquals(new Color(64, 255, 0), fs.getColor());
    fs.move();
    assertEquals(new Color(49, 255, 15), fs.getColor());
  }

  @Test
  void blinkingShowsAndHidesEveryLimitMoves() {
    FlowString fs = new FlowString(FONT, "abc", null, 10, 20);
    // The string is visible for two moves and hidden for the next two. Turning blinking off shows
    // it, while off with a limit of 1 leaves it hidden after the next move.
    fs.blinkOK(true, 2);
    boolean[] seen = new boolean[4];
    for (int i = 0; i < 4; i++) {
      fs.move();
      seen[i] = shows(fs);
    }
    assertArrayEquals(new boolean[] {true, true, false, false}, seen);
    fs.blinkOK(false);
    assertTrue(shows(fs));
    fs.blinkOK(false, 1);
    fs.move();
    assertFalse(shows(fs));
  }

  @Test
  void paintsWithShadowVerticallyAndTranslucent() {
    FlowString fs = new FlowString(FONT, "ab", null, 10, 20);
    fs.setColor(Color.RED);
    assertArrayEquals(render(g -> {
      g.setColor(Color.RED);
      g.drawString("ab", 10, 20);
    }), render(fs::paint));

    // The shadow is drawn first, at offset (3, 1) in the text colour darkened twice, and the text
    // goes over it.
    fs.shadeOK(true);
    fs.setShadeLocation(3, 1);
    assertArrayEquals(render(g -> {
      g.setColor(Color.RED.darker().darker());
      g.drawString("ab", 13, 21);
      g.setColor(Color.RED);
      g.drawString("ab", 10, 20);
    }), render(fs::paint));

    fs.setShadeColor(Color.BLUE);
    fs.tateOK(true);
    assertArrayEquals(render(g -> {
      int h = g.getFontMetrics().getHeight();
      for (int i = 0; i < 2; i++) {
        g.setColor(Color.BLUE);
        g.drawChars("ab".toCharArray(), i, 1, 13, 21 + h * i);
        g.setColor(Color.RED);
        g.drawChars("ab".toCharArray(), i, 1, 10, 20 + h * i);
      }
    }), render(fs::paint));

    FlowString faint = new FlowString(null, "ab", null, 10, 20);
    faint.setFont(FONT);
    faint.setAlphaOK(true);
    faint.setRGB(255, 0, 0, 300);
    faint.gradOK(false);
    int[] opaque = render(faint::moveAndPaint);
    faint.setAlphaColor(new Color(255, 0, 0, 128));
    assertArrayEquals(render(g -> {
      g.setColor(new Color(255, 0, 0, 128));
      g.drawString("ab", 10, 20);
    }), render(faint::paint));
    // Painted after a move with the gradient off, the alpha given as 300 comes out fully opaque
    // red.
    assertEquals(0xffff0000, Arrays.stream(opaque).filter(p -> p != 0).findFirst().getAsInt());
  }
}
