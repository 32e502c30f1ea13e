/*
 * Runs each filter over small images built from ARGB values and reads the pixels back. It then
 * checks ImageFuncs' mirroring and rotation by where known pixel values land. image builds an
 * image from an int array, and pixels grabs it back in row order.
 */
package jp.ne.valrevex.util;

import static jp.ne.valrevex.util.TestSupport.image;
import static jp.ne.valrevex.util.TestSupport.pixels;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.ImageFilter;
import org.junit.jupiter.api.Test;

/** The filters and ImageFuncs. */
class ImageFuncsTest {
  private static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff;

  /** The pixels of a one-row image after the filter, as a caller applies it. */
  private static int[] filter(ImageFilter filter, int... argb) throws InterruptedException {
    // Passing a Canvas makes getFilteredImage wait for the filtered image, so its pixels can be
    // read at once.
    Image out = ImageFuncs.getFilteredImage(image(argb.length, 1, argb), filter, new Canvas());
    return pixels(out, argb.length, 1);
  }

  @Test
  void alphaFilterMakesOneOrEveryColourTransparent() throws Exception {
    // AlphaFilter matches on RGB only: the matching pixel gets alpha 0 by default, or the given
    // alpha, and other pixels are untouched.
    assertArrayEquals(new int[] {0x00ff0000, GREEN}, filter(new AlphaFilter(0xff0000), RED, GREEN));
    assertArrayEquals(new int[] {RED, 0x8000ff00}, filter(new AlphaFilter(0x00ff00, 0x80), RED, GREEN));
    // -1 takes every colour; a pixel that is already transparent stays as it is.
    assertArrayEquals(new int[] {0x40ff0000, 0x000000ff},
        filter(new AlphaFilter(-1, 0x40), RED, 0x000000ff));
  }

  @Test
  void blackFilterBlackensOnlyColoursAtOrBelowTheLimitInEveryChannel() throws Exception {
    // With a limit of 0x202020, 0xff101020 is at or below it in every channel and turns black;
    // 0x30 in blue or red is above it, so those pixels stay.
    int[] out = filter(new BlackFilter(0x202020), 0xff101020, 0xff101030, 0xff301010, 0xffffffff, 0x80101010);
    // Blackened pixels keep their alpha: opaque stays opaque.
    assertArrayEquals(new int[] {0xff000000, 0xff101030, 0xff301010, 0xffffffff, 0x80000000}, out);
  }

  @Test
  void rateFilterScalesClampsAndKeepsAlpha() throws Exception {
    // The default rate scales 100, 200 and 255 to 70, 140 and 178, a factor of 0.7 with
    // truncation.
    assertArrayEquals(new int[] {0xff468cb2}, filter(new RateFilter(), 0xff64c8ff));
    // A rate of 2 doubles 0x64 to 0xc8, caps anything above 0xff at 0xff, and keeps alpha 0x80.
    assertArrayEquals(new int[] {0x80c8ffff}, filter(new RateFilter(2.0), 0x8064c8ff));
    // With per-channel rates, red times -1 clamps to 0, green stays 0xc8, and blue 255 * 0.5 =
    // 127.5 truncates to 0x7f.
    assertArrayEquals(new int[] {0xff00c87f}, filter(new RateFilter(-1, 1, 0.5), 0xff64c8ff));
  }

  @Test
  void swapFilterPermutesChannelsOrSwapsTwoColours() throws Exception {
    // (BLUE, GREEN, RED) reverses the channel order of 0x112233.
    assertArrayEquals(new int[] {0xff332211},
        filter(new SwapFilter(SwapFilter.BLUE, SwapFilter.GREEN, SwapFilter.RED), 0xff112233));
    // The two-colour form swaps red and blue pixels both ways and leaves green alone.
    assertArrayEquals(new int[] {BLUE, RED, GREEN}, filter(new SwapFilter(RED, BLUE), RED, BLUE, GREEN));
  }

  @Test
  void yellowFilterRaisesRedAndGreenToTheLargerAndDropsBlue() throws Exception {
    // Red 0x64 with green 0x1e gives 0x96 for both, in either order, so the result follows the
    // larger channel. 0xf0 with 0x0a caps at 0xff, blue goes to 0, and alpha is kept.
    assertArrayEquals(new int[] {0xff969600, 0xff969600, 0x80ffff00},
        filter(new YellowImageFilter(), 0xff641e99, 0xff1e6499, 0x80f00a99));
  }

  @Test
  void filteredImageFormsWithAndWithoutWaiting() throws Exception {
    Image[] in = {image(1, 1, 0xff6464c8), image(2, 1, RED, BLUE)};
    RateFilter half = new RateFilter(0.5);
    assertArrayEquals(new int[] {0xff323264}, pixels(ImageFuncs.getFilteredImage(in[0], half), 1, 1));
    Image[] outs = ImageFuncs.getFilteredImage(in, half);
    Image[] waited = ImageFuncs.getFilteredImage(in, half, new Canvas());
    for (Image[] out : new Image[][] {outs, waited}) {
      assertArrayEquals(new int[] {0xff323264}, pixels(out[0], 1, 1));
      assertArrayEquals(new int[] {0xff7f0000, 0xff00007f}, pixels(out[1], 2, 1));
    }
    assertEquals(2, waited[1].getWidth(null));
  }

  @Test
  void reversedImageMirrorsLeftRightOrTopBottom() throws Exception {
    Image img = image(3, 2, 1, 2, 3, 4, 5, 6);
    int[] h = pixels(ImageFuncs.getReversedImage(img, ImageFuncs.REVERSE_HORIZONTAL), 3, 2);
    int[] v = pixels(ImageFuncs.getReversedImage(img, ImageFuncs.REVERSE_VERTICAL), 3, 2);
    assertArrayEquals(new int[] {3, 2, 1, 6, 5, 4}, h);
    assertArrayEquals(new int[] {4, 5, 6, 1, 2, 3}, v);
  }

  @Test
  void rotatedImageTurnsByQuarters() throws Exception {
    int a = 1, b = 2, c = 3, d = 4, e = 5, f = 6;
    Image img = image(3, 2, a, b, c, d, e, f);
    // ROTATE_90 makes the right column the top row of a 2x3 result, and ROTATE_270 makes the left
    // column, read bottom up, the top row. An id that isn't one of the constants gives null.
    assertArrayEquals(new int[] {c, f, b, e, a, d},
        pixels(ImageFuncs.getRotatedImage(img, ImageFuncs.ROTATE_90), 2, 3));
    assertArrayEquals(new int[] {f, e, d, c, b, a},
        pixels(ImageFuncs.getRotatedImage(img, ImageFuncs.ROTATE_180), 3, 2));
    assertArrayEquals(new int[] {d, a, e, b, f, c},
        pixels(ImageFuncs.getRotatedImage(img, ImageFuncs.ROTATE_270), 2, 3));
    assertNull(ImageFuncs.getRotatedImage(img, 3));
  }

  @Test
  void rotatedImageByAnyAngleFillsAndMasksTheBackground() throws Exception {
    Frame frame = new Frame();
    // The frame is made displayable without being shown and is passed to the any-angle rotation;
    // dispose releases it whatever happens.
    frame.addNotify();
    try {
      // A half turn about the centre swaps the red left half and the green right half.
      Image halves = image(4, 4, RED, RED, GREEN, GREEN, RED, RED, GREEN, GREEN,
          RED, RED, GREEN, GREEN, RED, RED, GREEN, GREEN);
      int[] turned = pixels(ImageFuncs.getRotatedImage(halves, Math.PI, null, null, frame), 4, 4);
      assertEquals(GREEN, turned[4]);
      assertEquals(RED, turned[7]);
      // A quarter turn of a 4x2 red image leaves the outer columns to the background.
      int[] red = new int[8];
      java.util.Arrays.fill(red, RED);
      // With null colours, the uncovered corner pixel (0, 0) of a quarter turn comes out opaque
      // black, while pixel (2, 1) near the centre stays red.
      int[] black = pixels(ImageFuncs.getRotatedImage(image(4, 2, red), Math.PI / 2, null, null, frame), 4, 2);
      assertEquals(0xff000000, black[0]);
      assertEquals(RED, black[1 * 4 + 2]);
      // With blue for both colour arguments, the uncovered pixel (0, 0) gets alpha 0.
      int[] masked = pixels(ImageFuncs.getRotatedImage(image(4, 2, red), Math.PI / 2, Color.BLUE, Color.BLUE, frame), 4, 2);
      assertEquals(0, masked[0] >>> 24);
      assertEquals(RED, masked[1 * 4 + 2]);
    } finally {
      frame.dispose();
    }
  }
}
