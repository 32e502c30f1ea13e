/*
 * An example of jp.ne.valrevex.util in use: an applet in an AWT Frame that paints, on a timer, a
 * FlowString moving inside a GraphicsFuncs frame. Its text comes from the applet parameter "text"
 * (the first argument); the example plays the host's part with an AppletStub that gives parameters.
 *
 *   java -cp target/classes example/Example.java [text]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import jp.ne.valrevex.util.AppletFuncs;
import jp.ne.valrevex.util.FlowString;
import jp.ne.valrevex.util.GraphicsFuncs;

public class Example extends Applet {
  private FlowString text;

  @Override
  public void init() {
    String s = AppletFuncs.getParamString(this, "text", "jp.ne.valrevex.util");
    text = new FlowString(new Font(Font.SANS_SERIF, Font.BOLD, 24), s, null, 400, 110);
    text.setSpeed(-3, 0);
    text.rainbowOK(true);
    new Timer(true).scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        repaint();
      }
    }, 0, 40);
  }

  @Override
  public void update(Graphics g) {
    paint(g);
  }

  @Override
  public void paint(Graphics g) {
    Image buffer = createImage(getWidth(), getHeight());
    Graphics b = buffer.getGraphics();
    b.setColor(Color.BLACK);
    b.fillRect(0, 0, getWidth(), getHeight());
    GraphicsFuncs.drawFrame(b, 10, 10, getWidth() - 20, getHeight() - 20, 8, GraphicsFuncs.YELLOW, true);
    b.clipRect(20, 20, getWidth() - 40, getHeight() - 40);
    text.moveAndPaint(b);
    if (text.x + text.getXLength(b) < 20) {
      text.setXY(getWidth() - 20, text.y);
    }
    b.dispose();
    g.drawImage(buffer, 0, 0, null);
  }

  public static void main(String[] args) {
    String param = args.length > 0 ? args[0] : null;
    Example applet = new Example();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String name) { return name.equals("text") ? param : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    Frame frame = new Frame("jp.ne.valrevex.util example");
    frame.add(applet);
    frame.setSize(420, 200);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    applet.init();
    frame.setVisible(true);
    applet.start();
  }
}
