/*
 * Yellow 100 by 100 canvas, added to the given container when built, that draws each string of a
 * Vec in blue on its own line, 15 pixels apart.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

class ColorPatch extends Canvas {

Vec text;
public ColorPatch(Vec text, Container p) {
  this.text = text;
  setBackground(Color.yellow);
  setForeground(Color.blue);
  setSize(100, 100);
  p.add(this);
  }
public void paint(Graphics g) {
  for (int i=0; i < text.length(); i++) {
    g.drawString(text.stringAt(i), 3, (i+1)*15);
    }
  }
}
