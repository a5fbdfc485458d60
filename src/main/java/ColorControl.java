/*
 * Panel of three horizontal scrollbars for red, green and blue, each with a value label, used to
 * colour the current selection or, with nothing selected, the arena. Moving a slider saves an undo
 * state once per run of changes. It then builds a Color from the three values and hands it to
 * setCol, which writes a colour name on each target, repaints the display and re-syncs the
 * sliders. setSliders moves the sliders from code and makes adjustmentValueChanged ignore events
 * while it runs.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ColorControl
		extends Panel
		implements AdjustmentListener
{

  private static final long serialVersionUID = 7526472295622776147L;
Scrollbar redSlider;
Scrollbar greenSlider;
Scrollbar blueSlider;
Color
            color = Color.red,
            bgCol = Color.white;
Label
        redLabel,
        greenLabel,
        blueLabel;

Panel box;  // row holding one colour slider and its value label
Font tinyFont = new Font("Serif", Font.PLAIN, 9);

boolean shellColor = false;
/**
 * Newest saved state recorded after the last save made here; while it still heads
 * BugWorks.savedStates, further slider moves add no new undo state.
 */
Vec preColorChangeSavedState = null;
Dimension
            sliderDim = new Dimension(70,30),
            labelDim = new Dimension(30,30);

public ColorControl() {
  Panel colPanel = new Panel();
  setBackground(Color.lightGray);
  setLayout(new GridLayout(0, 1, 0, 0));
  int
          d = 50,
          e = 170;

  // red sliders
  box = new Panel();
  box.setLayout(new BorderLayout());
  // A maximum of 265 with a visible amount of 10 leaves a largest value of 265 - 10 = 255, the top
  // of a colour channel.
  redSlider = new Scrollbar(Scrollbar.HORIZONTAL, 0,  10, 0, 265);
  redSlider.setBackground(new Color(e, d, d));
  box.add(redSlider, BorderLayout.CENTER);
  redLabel = new Label("000", Label.CENTER);
  redLabel.setFont(tinyFont);
  box.add(redLabel, BorderLayout.EAST);
  add(box);
  redSlider.addAdjustmentListener(this);

  // green sliders
  box = new Panel();
  box.setLayout(new BorderLayout());
  greenSlider = new Scrollbar(Scrollbar.HORIZONTAL, 0,  10, 0, 265);
  greenSlider.setBackground(new Color(d, e, d));
  box.add(greenSlider, BorderLayout.CENTER);
  greenLabel = new Label("000", Label.CENTER);
  greenLabel.setFont(tinyFont);
  box.add(greenLabel, BorderLayout.EAST);
  add(box);
  greenSlider.addAdjustmentListener(this);

  // blue sliders
  box = new Panel();
  box.setLayout(new BorderLayout());
  blueSlider = new Scrollbar(Scrollbar.HORIZONTAL, 0,  10, 0, 265);
  blueSlider.setBackground(new Color(d, d, e));
  box.add(blueSlider, BorderLayout.CENTER);
  blueLabel = new Label("000", Label.CENTER);
  blueLabel.setFont(tinyFont);
  box.add(blueLabel, BorderLayout.EAST);
  add(box);
  blueSlider.addAdjustmentListener(this);
  setSliders(255,255,255);
}
public void setCol() {
  int length = BugWorks.selections.length();
  int undoableLoops = (length == 0) ? 1 : length;
  for (int item = 0; item < undoableLoops; item++ ) {  // with no selection, colour the arena instead
    Obj obj = BugWorks.getSelection(item);
    if (length == 0) obj = BugWorks.arena;
    // Shell colour is written when shellColor is set or the object's selection focus is "path";
    // otherwise its main colour is written.
    if (shellColor || obj.getSelectionFocus() == "path")
      obj.setShellColorName(BugWorks.makeColorName(color));
    else obj.setColorName(BugWorks.makeColorName(color));
    obj.setAppearanceUpdated();
    }
  BugWorks.simWindow.objDisplay.repaint();
  setSliders(color.getRed(), color.getGreen(), color.getBlue());
}
void setSlider(int val, Scrollbar s, Label l) {
  // A value of -1 puts the slider at a random position from 0 to 254.
  s.setValue((val == -1) ? (int)(Math.random()*255) : val);
  // Pads with spaces so labels keep a similar width: 7 gets three leading spaces, 42 two and 255
  // one.
  l.setText(((val < 10) ? "   " : ((val < 100) ? "  " : " ")) + val);
  }
boolean processStateChangeEvents = true;
void setSliders(int r, int g, int b) {
  // The flag makes adjustmentValueChanged return at once until all three sliders are set.
  processStateChangeEvents = false;
  setSlider(r, redSlider, redLabel);
  setSlider(g, greenSlider, greenLabel);
  setSlider(b, blueSlider, blueLabel);
  processStateChangeEvents = true;
  }
public void randomiseCols() {
  setSliders(((int)(Math.random() * 255)),
                          ((int)(Math.random() * 255)),
                          ((int)(Math.random() * 255)));
  }

public void adjustmentValueChanged(AdjustmentEvent e) {
  if (!processStateChangeEvents) return;
  // Saves only when the newest saved state differs from the one recorded here, so one drag yields
  // a single undo state.
  if (BugWorks.savedStates.at(0) != preColorChangeSavedState) {
    BugWorks.saveState();
    preColorChangeSavedState = BugWorks.savedStates.vecAt(0);
    }
  color = new Color(redSlider.getValue(), greenSlider.getValue(), blueSlider.getValue());
  setCol();
  }

}
