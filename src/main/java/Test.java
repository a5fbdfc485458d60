/*
 * Applet that paints the word hello near its top-left corner.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class Test extends Applet {
  public void paint(Graphics g) {
    g.drawString("hello", 10, 10);
  }
}
