/*
 * Panel that holds one FlexiButtonCanvas filling its centre and passes label reads and writes to
 * the canvas text, repainting after a change; the one-argument form leaves listener, tip and type
 * null.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

class FlexiButton extends Panel {

  private static final long serialVersionUID = 7526472295622776147L;
FlexiButtonCanvas flexiButtonCanvas;

public FlexiButton(String label, Component listener, String tip, String type) {
  setLayout(new BorderLayout());
  flexiButtonCanvas = new FlexiButtonCanvas(label, listener, tip, type);
  add(flexiButtonCanvas, BorderLayout.CENTER);
}
public String getLabel() {
  return flexiButtonCanvas.text;
}
public void setLabel(String label) {
  flexiButtonCanvas.text = label;
  flexiButtonCanvas.repaint();
}
public FlexiButton(String label) {
    this(label, null, null, null);
  }
}
