/*
 * Button drawn on a Canvas. Pressing it shows pressedColor, paints at once and calls the
 * listener's public flexiButtonResponse method by reflection; releasing restores backgroundColor.
 * The label is centred, with the icon from BugWorks.getIconImage drawn before the text when one
 * exists. The static pressedButton and lastDressedButton are shared by all buttons. While a tool
 * is tied, the pressed button's icon is drawn at the last mouse position until the mouse moves,
 * and mouseMoved repaints.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Method;
import java.util.EventObject;

class FlexiButtonCanvas
    extends Canvas
    implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 7526472295622776147L;
 static boolean dressButtons = true;
  Image iconImage;
  String
      text,
      tip;
  Component listener;
  Color
          backgroundColor = Color.lightGray,
          pressedColor = Color.blue;
  Font font;
  int
      labelWidth,
      labelHeight,
      textHeight,
      iconWidth,
      iconHeight,
      iconTextGap = 4,
      mouseX, mouseY;
  boolean
      mouseUnmoved = false;
  static FlexiButtonCanvas
      pressedButton,
      lastDressedButton;

public FlexiButtonCanvas(
                    String text,
                    Component listener,
                    String tip,
                    String type) {
  this.text = text;
  this.tip = tip;
  iconImage = BugWorks.getIconImage(text);
  setSize(new Dimension(110, 28));
  // With no listener given, presses go to BugWorks.simWindow.
  this.listener = (listener == null) ? BugWorks.simWindow : listener;
  addMouseListener(this);
  addMouseMotionListener(this);
  // Transport buttons take colours from BugWorks.setTypeColors and keep that background as the
  // colour to restore after a press.
  if (type == "transport") {
    BugWorks.setTypeColors(type, this);
    backgroundColor = getBackground();
    }
  else setBackground(backgroundColor);
  BugWorks.buttonLabels.add(this,text);
  }
void setParams() {
  font = BugWorks.getPreferredFont();
  if (font == null)
    font = getFont();
  else setFont(font);
  FontMetrics fm = getFontMetrics(font);
  // Label width counts the icon too: text 40 pixels wide with a 16-pixel icon gives 40 + 4 + 16 =
  // 60.
  labelWidth = fm.stringWidth(text);
  labelHeight = textHeight = fm.getHeight();
  if (iconImage != null) {
    if (iconImage.getHeight(null) > labelHeight) labelHeight = fm.getHeight();
    iconWidth = iconImage.getWidth(null);
    labelWidth += iconTextGap + iconWidth;
    }
  }
/**
 * getMethod matches parameter types exactly, so the listener's method must be declared as taking
 * an EventObject.
 */
private static Class[] argTypes = {(Class)java.util.EventObject.class};

public void mousePressed(MouseEvent e) {
  Method m = null;
  getBackground();
  mouseUnmoved = true;
  // The Record button keeps its colour while the simulation runs.
  if ( (!BugWorks.simRunning()) || (text != "Record") )
    setBackground(pressedColor);
  paint(getGraphics());
  try {
    m = listener.getClass().getMethod("flexiButtonResponse", argTypes);
    Object[] args = {e};
    m.invoke(listener, args);
    e.consume();
    // With dressing on and a tool tied, this button's icon is drawn under the mouse on later
    // paints.
    if (dressButtons && BugWorks.toolTiedObj != null) pressedButton = this;
    }
  catch (Exception x) {
      BugWorks.showThrownError(x, "mousePressed " + listener + " " + m);
      }
  }
public void mouseReleased(MouseEvent e) {
  setBackground(backgroundColor);
  paint(getGraphics());
  }
public void mouseClicked(MouseEvent e) {}
public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {}
public void mouseDragged(MouseEvent e) {}
public void mouseMoved(MouseEvent e) {
  mouseUnmoved = false;
  mouseX = e.getX();
  mouseY = e.getY();
  // Moving onto another button repaints the one last dressed and forgets it.
  if ( (lastDressedButton != null) && (lastDressedButton != this) ) {
    FlexiButtonCanvas tmp = pressedButton;
    pressedButton = null;
    lastDressedButton.repaint();
    lastDressedButton = null;
    pressedButton = tmp;
    }
  else
    repaint();
  }
//  Here this method is overridden, it does not need to clear
//   the screen or call the superclass's update method first
public void update(Graphics g) {
  paint(g);
  }
public void paint(Graphics g) {
  Dimension d = getSize();
  if (g == null) return;
  if (d == null) d = new Dimension(100,100);
  // Font and sizes are measured lazily on the first paint, and again while the icon width is
  // negative, which Image.getWidth returns until the width is known.
  if ( (font == null) || (this == null) ||
       ( (iconImage != null) && (iconWidth < 0) ) )
    setParams();
  // Centres the label: a 110-wide button with a 60-pixel label starts at 55 - 30 = 25.
  int
      textX = d.width/2 - labelWidth/2,
      textY = d.height/2 - labelHeight/2 -1;
  g.clearRect(0,0,d.width,d.height);
  g.setColor(Color.darkGray);
  g.drawRect(0,0,d.width-2,d.height-2);
  g.setColor(Color.black);
  if (iconImage!=null) {
    // while a button is pressed with a tool tied, show its icon attached to the mouse
    if ( (pressedButton != null) && mouseUnmoved ) {
      lastDressedButton = this;
      g.drawImage( pressedButton.iconImage,
                   mouseX - iconWidth/2, mouseY - iconWidth/2,
                   this );
      }
    g.drawImage(iconImage, textX, textY, this);
    g.drawString(text, textX + iconWidth + iconTextGap, textY + textHeight-2);
    }
  else g.drawString(text, textX, textY + textHeight-2);
  }
}
