package jp.ne.valrevex.util;

import static jp.ne.valrevex.util.TestSupport.pixels;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Canvas;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** img/tiles.png is 4x2, red green blue white over black gray yellow cyan. */
class ImageLoaderTest {
  private static final int[] TOP = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff};
  private static final int[] BOTTOM = {0xff000000, 0xff808080, 0xffffff00, 0xff00ffff};
  private final ImageLoader loader = new ImageLoader(new Canvas());

  @Test
  void loadsFromTheClassPathAFileOrTheCodeBase() throws Exception {
    Image fromClassPath = loader.loadImage("img/tiles.png");
    assertEquals(4, fromClassPath.getWidth(null));
    assertArrayEquals(TOP, java.util.Arrays.copyOf(pixels(fromClassPath, 4, 2), 4));
    assertEquals(4, loader.loadImage("src/test/resources/img/tiles.png").getWidth(null));

    File dir = new File("src/test/resources/img/");
    ImageLoader fromApplet = new ImageLoader(TestSupport.applet(Map.of(), dir.toURI().toURL(), new ArrayList<>()));
    Image fromCodeBase = fromApplet.loadImage("tiles.png");
    // An image from the code base is loaded when it is returned, so a sheet of it splits too.
    assertEquals(4, fromCodeBase.getWidth(null));
    assertArrayEquals(BOTTOM, java.util.Arrays.copyOfRange(pixels(fromCodeBase, 4, 2), 4, 8));
    assertEquals(2, fromApplet.loadImages("tiles.png", 0, 0, 2, 1)[1].length);
  }

  @Test
  void cutsPartsAndSplitsSheetsIntoTiles() throws Exception {
    assertArrayEquals(new int[] {0xff00ff00, 0xff0000ff, 0xff808080, 0xffffff00},
        pixels(loader.loadImage("img/tiles.png", 1, 0, 2, 2), 2, 2));
    Image whole = loader.loadImage("img/tiles.png");
    assertArrayEquals(new int[] {0xffffff00}, pixels(loader.cropImage(whole, 2, 1, 1, 1), 1, 1));
    assertEquals(4, loader.loadImage("img/tiles.png", 0, 0, 4, 2).getWidth(null));

    // 2x1 tiles: the count comes from the sheet, and each tile is ready when it is returned.
    Image[][] tiles = loader.loadImages("img/tiles.png", 0, 0, 2, 1);
    assertEquals("2x2", tiles.length + "x" + tiles[0].length);
    assertEquals(2, tiles[1][1].getWidth(null));
    assertArrayEquals(new int[] {0xffffff00, 0xff00ffff}, pixels(tiles[1][1], 2, 1));

    // A caller's array keeps the tiles that fit; given counts go from the offset.
    Image[][] mine = new Image[1][3];
    assertSame(mine, loader.loadImages("img/tiles.png", 1, 0, 1, 1, 2, 2, mine));
    assertArrayEquals(new int[] {0xff0000ff}, pixels(mine[0][1], 1, 1));
    assertNull(mine[0][2]);
    assertEquals(4, loader.loadImages("img/tiles.png", 0, 0, 1, 2, null)[0].length);

    Image[] row = tiles[0];
    loader.waitImageLoading(row);
    assertEquals(1, row[0].getHeight(null));
  }
}
