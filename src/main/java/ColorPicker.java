/*
 * Window for tuning the colours of on-screen components by hand. Three RGB sliders edit the
 * foreground or background of one group of components, and a selector slider chooses the group.
 * Buttons make that colour lighter, darker or random, or randomise every group. Colours are read
 * and written through reflection on getForeground/getBackground and setForeground/setBackground.
 * currentScreenObjects holds the group being edited and foreground says which side, while
 * stateChanged(null) copies the group's colour back into the sliders after each change. String
 * entries in the input are replaced by ColorPatch samples.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ColorPicker extends JFrame implements ChangeListener, ActionListener {

  JSlider redSlider, greenSlider, blueSlider, screenObjSlider;
  Component screenObj, window;
  JButton randomiseButton, randomiseAllButton, lighterButton, darkerButton;
  boolean foreground = false, exitIfClosed = false;
  Vec screenObjects, currentScreenObjects;
  Label redValue, greenValue, blueValue, screenObjLabel;
  /**
   * Demo input used by the no-argument constructor.
   */
  static Vec sampleText = new Vec("[~this~is~the~text~ ~that~we~want~ ~to~see~in~ ~lots~of~"+
                                "different~ ~very~pretty~ colors]");

public ColorPicker(Vec colorComponents, Component window) {
  super("Color Picker");
  this.window = window;
  screenObjects = colorComponents;
  Container p = getContentPane();
  p.setLayout(new FlowLayout());
  setSize(450, 250);
  JPanel sliders = new JPanel();
  JPanel sliderLabels = new JPanel();
  sliderLabels.setLayout(new GridLayout(5, 1));
  sliders.setLayout(new GridLayout(5, 1));
  sliderLabels.add(redSlider =  new JSlider(JSlider.HORIZONTAL, 0, 255, 0));
  sliders.add(redValue = new Label(" Red: 000"));
  sliderLabels.add(greenSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0));
  sliders.add(greenValue = new Label(" Green: 000"));
  sliderLabels.add(blueSlider =  new JSlider(JSlider.HORIZONTAL, 0, 255, 0));
  sliders.add(blueValue = new Label(" Blue: 000"));
  int b = 150, g = 100;
  redSlider.setBackground(new Color(b+g, b, b));
  greenSlider.setBackground(new Color(b, b+g, b));
  blueSlider.setBackground(new Color(b, b, b+g));
  p.add(sliderLabels);
  p.add(sliders);
  redSlider.addChangeListener(this);
  greenSlider.addChangeListener(this);
  blueSlider.addChangeListener(this);

  // buttons
  JPanel buttons = new JPanel();
  buttons.setLayout(new GridLayout(4, 1));
  buttons.add(lighterButton = new JButton(" Lighter "));
  buttons.add(darkerButton = new JButton(" Darker "));
  buttons.add(randomiseButton = new JButton(" Randomise "));
  buttons.add(randomiseAllButton = new JButton(" Randomise All "));
  p.add(buttons);
  darkerButton.addActionListener(this);
  lighterButton.addActionListener(this);
  randomiseButton.addActionListener(this);
  randomiseAllButton.addActionListener(this);

  // text entries are replaced by sample patches showing that text
  if (screenObjects == null) screenObjects = new Vec(null, 3);
  for (int i=0; i < screenObjects.length(); i++) {
    Object screenObj = (Object)screenObjects.at(i);
    // A two-element group whose first element is a string gets a ColorPatch showing that string in
    // its place, and the window is widened to fit the patches.
    if (screenObjects.hasVecAt(i) && (screenObjects.vecAt(i).length() == 2) && screenObjects.vecAt(i).hasStringAt(0)) {
      screenObjects.vecAt(i).setAt(new ColorPatch(new Vec(screenObjects.vecAt(i).stringAt(0)), p), 0);
      setSize(800, 175);
      }
    // A bare string entry is itself replaced by a ColorPatch.
    if (screenObjects.hasStringAt(i)) {
      screenObjects.setAt(new ColorPatch(new Vec(screenObjects.stringAt(i)), p), i);
      setSize(800, 175);
      }
    }

  // Editing starts on entry 0: a Vec entry is a group, and anything else is wrapped as a
  // one-element group.
  currentScreenObjects = (screenObjects.hasVecAt(0)) ?
                          screenObjects.vecAt(0) : screenObjects.subvec(0,1);

  sliderLabels.add(new Label(" Component selector "));
  sliders.add(new Label(" "));

  // Two positions per entry, odd for background and even for foreground, so n entries give values
  // 1 to 2n.
  sliderLabels.add(screenObjSlider = new JSlider(JSlider.HORIZONTAL, 1, 2*screenObjects.length(), 1));
  sliders.add(screenObjLabel = new Label("Background 0"));
  screenObjSlider.setMinorTickSpacing(1);
  screenObjSlider.setPaintTicks(true);
  screenObjSlider.setSnapToTicks(true);
  screenObjSlider.addChangeListener(this);
  addWindowListener(new CPWindowEventHandler());
  // Loads the first group's colour into the sliders and labels before the window is shown.
  stateChanged(null);
  setVisible(true);

  }
public ColorPicker() {
  this(sampleText, null);
}
void setCurrentCol(Color c) {
  Object[] args = {c};
  try {
    Class[] classArray = {Class.forName("java.awt.Color")};
    // Each component in the group gets the colour; an exception stops the loop and is printed, so
    // later components keep their old colour.
    for (int i=0; i < currentScreenObjects.length(); i++) {
      screenObj = (Component)currentScreenObjects.at(i);
      screenObj.getClass().getMethod((foreground) ?
              "setForeground" : "setBackground", classArray).invoke
                      (screenObj, args);
    }
    stateChanged(null);
    if (window != null) window.repaint();
  }
  catch (Exception e) {e.printStackTrace();}
}
/**
 * Reads the colour from the group's first component only, on the side chosen by foreground;
 * returns null if the call fails.
 */
Color getCurrentCol() {
  try {
    screenObj = (Component)currentScreenObjects.at(0);
    return(
           (Color)screenObj.getClass()
                   .getMethod((foreground) ?
                "getForeground" : "getBackground", (Class[])null)
                        .invoke(screenObj, (Object[])null)
           )
           ;
  }
  catch (Exception e) {System.out.println("Cannot at col");e.printStackTrace();
  }
  return(null);
}

public void actionPerformed(ActionEvent e) {
  try {
    Class[] cc = {Class.forName("java.awt.Color")};
    // A null event also randomises, which is how Randomise All reuses this branch for each group.
    // Each channel is 0 to 254.
    if ((e == null) || (e.getSource() == randomiseButton)) {
      setCurrentCol(new Color(
              (int)(Math.random() * 255),
              (int)(Math.random() * 255),
              (int)(Math.random() * 255)));
      }
    else if ((e.getSource() == lighterButton) || (e.getSource() == darkerButton)) {
      Color col = getCurrentCol();
      setCurrentCol((e.getSource() == lighterButton) ? col.brighter() : col.darker());
      }
    else if (e.getSource() == randomiseAllButton) {
      // Every entry becomes the current group in turn and is randomised on the side foreground
      // currently names; afterwards the user's group is restored and the sliders refreshed.
      Vec selected = currentScreenObjects;
      for (int i=0; i < screenObjects.length(); i++) {
        currentScreenObjects = (screenObjects.hasVecAt(i)) ?
                                screenObjects.vecAt(i) : screenObjects.subvec(i,i+1);
        actionPerformed(null);
        }
      currentScreenObjects = selected;
      stateChanged(null);
      }
    }
  catch (Exception x) {
      x.printStackTrace();
      }
  }

public void stateChanged(ChangeEvent e) {
  int i = -1;
  if ((e == null) || (e.getSource() != screenObjSlider)) {
    try {
      // Only a real slider event writes the slider colour; a null event just reads the current
      // colour back into the sliders.
      if (e != null)
        setCurrentCol(new Color(
              redSlider.getValue(),
              greenSlider.getValue(),
              blueSlider.getValue()));
      Color col = getCurrentCol();
      if (col != null) {
        redSlider.setValue(col.getRed());
        redValue.setText(" Red: " + col.getRed());
        greenSlider.setValue(col.getGreen());
        greenValue.setText(" Green: " + col.getGreen());
        blueSlider.setValue(col.getBlue());
        blueValue.setText(" Blue: " + col.getBlue());
        }
      }
    catch (Exception x) {x.printStackTrace();}
    }
  else {
    // Selector value v maps to foreground when even and to entry round(v/2) - 1: v = 1 gives
    // background 0, v = 2 foreground 0, and v = 3 background 1, since round(1.5) = 2.
    i = ((JSlider)e.getSource()).getValue();
    foreground = (i % 2) == 0;
    i = (int) Math.round((double)i / 2) - 1;
    currentScreenObjects = (screenObjects.hasVecAt(i)) ?
                            screenObjects.vecAt(i) : screenObjects.subvec(i,i+1);
    // Shows the newly chosen group's colour on the sliders.
    stateChanged(null);
    screenObjLabel.setText(
        (foreground) ? "Foreground " + i : "Background " + i);
    }
  }
/**
 * Opens the picker on the demo text and sets exitIfClosed.
 */
public static void main(String[] args) {
  (new ColorPicker()).exitIfClosed = true;
  }
}
