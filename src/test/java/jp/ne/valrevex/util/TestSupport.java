/*
 * Supplies fixtures for the package's tests and keeps no state besides FONT. Small ARGB images can
 * be built from pixel arrays, and a Graphics callback can be drawn onto a fixed 80x40 canvas and
 * read back. An Image's pixels can be pulled out once its size has been checked, and anything
 * written to System.err during a Runnable can be captured. An Applet can be hosted by proxy-backed
 * stub and context objects, so applet code can read parameters, load images and call showDocument
 * without a browser.
 */
package jp.ne.valrevex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Small images, pixel reads, stderr capture and an applet host for the tests. */
final class TestSupport {

  /**
   * argb is read row by row with scan width w and must hold at least w*h values; image(2, 1, a, b)
   * puts a at (0,0) and b at (1,0).
   */
  static BufferedImage image(int w, int h, int... argb) {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    img.setRGB(0, 0, w, h, argb, 0, w);
    return img;
  }

  static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 14);

  /** The pixels of an 80x40 transparent image after paint, which starts with FONT. */
  static int[] render(Consumer<Graphics> paint) {
    BufferedImage img = new BufferedImage(80, 40, BufferedImage.TYPE_INT_ARGB);
    Graphics g = img.getGraphics();
    g.setFont(FONT);
    paint.accept(g);
    g.dispose();
    // The array is row-major with width 80, so pixel (x, y) sits at index y*80+x; for example (3,
    // 1) is index 83.
    return img.getRGB(0, 0, 80, 40, null, 0, 80);
  }

  /** The pixels of a produced image, after checking that it is w x h. */
  static int[] pixels(Image img, int w, int h) throws InterruptedException {
    // Width and height of -1 grab the whole image, and true forces the default RGB model, so
    // getPixels yields an int[].
    PixelGrabber pg = new PixelGrabber(img, 0, 0, -1, -1, true);
    // Waits up to 5000 ms; false means the image did not finish or production failed.
    assertTrue(pg.grabPixels(5000), "image was not produced");
    assertEquals(w + "x" + h, pg.getWidth() + "x" + pg.getHeight());
    return (int[]) pg.getPixels();
  }

  /** What run printed on System.err. */
  static String stderrOf(Runnable run) {
    PrintStream old = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      run.run();
    } finally {
      // Restored in finally so a throwing run does not leave stderr redirected for later tests.
      System.setErr(old);
    }
    return out.toString();
  }

  /** An applet whose host gives these parameters and code base, and records showDocument calls. */
  static Applet applet(Map<String, String> params, URL codeBase, List<String> shown) {
    ClassLoader loader = TestSupport.class.getClassLoader();
    AppletContext context = (AppletContext) Proxy.newProxyInstance(loader,
        new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("getImage")) {
            // Images come through the default toolkit and load asynchronously, which is why
            // pixels() waits for them.
            return Toolkit.getDefaultToolkit().createImage((URL) args[0]);
          }
          if (method.getName().equals("showDocument")) {
            // Each call is recorded as the URL, a space, then the target name.
            shown.add(args[0] + " " + args[1]);
          }
          return null;
        });
    AppletStub stub = (AppletStub) Proxy.newProxyInstance(loader,
        new Class<?>[] {AppletStub.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getParameter": return params.get(args[0]);
            case "getCodeBase": return codeBase;
            case "getAppletContext": return context;
            // isActive returns a primitive boolean, so the proxy must hand back a value here,
            // since a null would throw.
            case "isActive": return false;
            default: return null;
          }
        });
    // Once setStub runs, the Applet's getParameter, getCodeBase and getAppletContext are answered
    // by the proxy stub above.
    Applet applet = new Applet();
    applet.setStub(stub);
    return applet;
  }

  private TestSupport() {}
}
