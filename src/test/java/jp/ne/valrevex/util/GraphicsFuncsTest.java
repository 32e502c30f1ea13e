/*
 * Checks GraphicsFuncs by rendering and comparing pixels: drawFrame's shaded rows, rounded corners
 * and blink pulse; the centring, shadow and outline string helpers against the same drawString
 * calls made by hand; and getColorHex. frameAt draws a fresh frame on each call, but the blink
 * pulse carries over between calls.
 */
package jp.ne.valrevex.util;

import static jp.ne.valrevex.util.TestSupport.FONT;
import static jp.ne.valrevex.util.TestSupport.render;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Point;
import org.junit.jupiter.api.Test;

class GraphicsFuncsTest {
  private static final Color RED = Color.RED, BLUE = Color.BLUE;

  /** The pixel at (x, y) of a 40x30 frame of weight 6 drawn at the origin. */
  private static int frameAt(int colorId, boolean blink, int x, int y) {
    // The render surface is 80 pixels wide, so (x, y) is at y*80 + x.
    return render(g -> GraphicsFuncs.drawFrame(g, 0, 0, 40, 30, 6, colorId, blink))[y * 80 + x];
  }

  @Test
  void framesAreShadedGrayWhiteOrYellowAndBrightestOnTheirCentreLine() {
    // The centre line is row 3; row 4 is one step (30) darker, row 5 two steps.
    assertEquals(0xff7f7f7f, frameAt(GraphicsFuncs.GRAY, false, 20, 3));
    // Gray steps by 15 (0x7f to 0x70), where white and yellow step by 30 (0xff to 0xe1); yellow is
    // still full one row inside the centre line.
    assertEquals(0xff707070, frameAt(GraphicsFuncs.GRAY, false, 20, 4));
    assertEquals(0xffffffff, frameAt(GraphicsFuncs.WHITE, false, 20, 3));
    // Column 4 on the left, and column 37 and row 27 on the right and bottom, mirror the top, each
    // three pixels in from its edge; the inside at (20, 15) is left empty.
    assertEquals(0xffe1e1e1, frameAt(GraphicsFuncs.WHITE, false, 4, 15));
    assertEquals(0xffffff00, frameAt(GraphicsFuncs.YELLOW, false, 20, 4));
    assertEquals(0xffe1e100, frameAt(GraphicsFuncs.YELLOW, false, 20, 5));
    assertEquals(0xffffffff, frameAt(GraphicsFuncs.WHITE, false, 37, 15));
    assertEquals(0xffffffff, frameAt(GraphicsFuncs.WHITE, false, 20, 27));
    assertEquals(0, frameAt(GraphicsFuncs.WHITE, false, 20, 15));
    // The corners are rounded: their centre line bends through (4, 4) and (36, 26).
    assertEquals(0, frameAt(GraphicsFuncs.WHITE, false, 0, 0));
    // (3, 3) lies off the bent centre line and is two steps (60) below full.
    assertEquals(0xffc3c3c3, frameAt(GraphicsFuncs.WHITE, false, 3, 3));
    assertEquals(0xffffffff, frameAt(GraphicsFuncs.WHITE, false, 4, 4));
    assertEquals(0xffe1e1e1, frameAt(GraphicsFuncs.WHITE, false, 5, 5));
    assertEquals(0xffffffff, frameAt(GraphicsFuncs.WHITE, false, 36, 26));
    int[] gray = render(g -> GraphicsFuncs.drawFrame(g, 0, 0, 40, 30, 6, GraphicsFuncs.GRAY));
    // Without the blink flag, drawFrame matches paintFrame with all three flags false, and colour
    // id 7 draws the same as GRAY.
    assertArrayEquals(gray, render(g -> GraphicsFuncs.paintFrame(g, 0, 0, 40, 30, 6, false, false, false)));
    assertArrayEquals(gray, render(g -> GraphicsFuncs.drawFrame(g, 0, 0, 40, 30, 6, 7)));
  }

  @Test
  void aBlinkingCursorFramePulsesWithEachPaint() {
    // The pulse starts at 0 and reaches +30 on the 46th blinking paint (90 degrees).
    assertEquals(0xffe1e100, frameAt(GraphicsFuncs.YELLOW, true, 20, 4));
    for (int i = 0; i < 44; i++) {
      frameAt(GraphicsFuncs.YELLOW, true, 20, 4);
    }
    assertEquals(0xffffff00, frameAt(GraphicsFuncs.YELLOW, true, 20, 4));
  }

  @Test
  void stringsAreCentredShadedAndOutlined() {
    String s = "Ab";
    int[] at = new int[2];
    // The position is copied out through an array because the lambda can't assign the locals.
    render(g -> {
      FontMetrics fm = g.getFontMetrics();
      Point p = GraphicsFuncs.getStringPosition(g, s, 40, 20);
      assertEquals(new Point(40 - fm.stringWidth(s) / 2, 20 + (fm.getAscent() - fm.getDescent()) / 2), p);
      at[0] = p.x;
      at[1] = p.y;
    });
    int x = at[0], y = at[1];
    assertArrayEquals(render(g -> g.drawString(s, x, y)),
        render(g -> GraphicsFuncs.drawCenteringString(g, s, 40, 20)));

    int[] shaded = render(g -> {
      g.setColor(BLUE);
      g.drawString(s, x + 3, y + 3);
      g.setColor(RED);
      g.drawString(s, x, y);
    });
    // A shaded string is the shadow colour drawn first at (+3, +3), then the text; the centring
    // forms first apply getStringPosition.
    assertArrayEquals(shaded, render(g -> GraphicsFuncs.drawShadedString(g, s, x, y, RED, BLUE, 3)));
    assertArrayEquals(shaded, render(g -> GraphicsFuncs.drawCenteringShadedString(g, s, 40, 20, RED, BLUE, 3)));
    // A 14 point font gives an offset of 14 / 14 + 2 = 3.
    assertEquals(14, FONT.getSize());
    assertArrayEquals(shaded, render(g -> GraphicsFuncs.drawCenteringShadedString(g, s, 40, 20, RED, BLUE)));

    // The outline is the outline colour drawn at the four diagonal offsets of 1, then the text on
    // top; a width of 2 uses the diagonals at 2 and adds the four axis offsets at 2.
    int[] diagonal = render(g -> {
      g.setColor(BLUE);
      for (int[] d : new int[][] {{1, 1}, {1, -1}, {-1, 1}, {-1, -1}}) {
        g.drawString(s, x + d[0], y + d[1]);
      }
      g.setColor(RED);
      g.drawString(s, x, y);
    });
    assertArrayEquals(diagonal, render(g -> GraphicsFuncs.drawRoundedString(g, s, x, y, RED, BLUE)));
    assertArrayEquals(diagonal, render(g -> GraphicsFuncs.drawCenteringRoundedString(g, s, 40, 20, RED, BLUE)));
    int[] wide = render(g -> {
      g.setColor(BLUE);
      for (int[] d : new int[][] {{2, 2}, {2, -2}, {-2, 2}, {-2, -2}, {0, 2}, {0, -2}, {2, 0}, {-2, 0}}) {
        g.drawString(s, x + d[0], y + d[1]);
      }
      g.setColor(RED);
      g.drawString(s, x, y);
    });
    assertArrayEquals(wide, render(g -> GraphicsFuncs.drawRoundedString(g, s, x, y, RED, BLUE, 2)));
    assertArrayEquals(wide, render(g -> GraphicsFuncs.drawCenteringRoundedString(g, s, 40, 20, RED, BLUE, 2)));
  }

  @Test
  void colourHexIsSixLowerCaseDigitsWithoutAlpha() {
    // Alpha is dropped, and each channel becomes two lower-case hex digits with a leading zero.
    assertEquals("0a0b0c", GraphicsFuncs.getColorHex(0x0a0b0c));
    assertEquals("ff1234", GraphicsFuncs.getColorHex(0x80ff1234));
  }
}
