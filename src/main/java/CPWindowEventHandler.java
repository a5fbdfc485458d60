/*
 * Handles a ColorPicker window's close request: it exits the program when the picker's
 * exitIfClosed flag is set, and otherwise only hides the window.
 */
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CPWindowEventHandler extends WindowAdapter {

  public CPWindowEventHandler() {
  }

  @Override
  public void windowClosing(WindowEvent event) {
    Object o = event.getSource();
    if (((ColorPicker) o).exitIfClosed) {
      System.exit(0);
    }
    else {
      ((Component) o).setVisible(false);
    }
  }
}
