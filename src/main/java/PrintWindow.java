/*
 * Shows text lines appended through add in a window whose frame comes from a Vec. The Clear button
 * empties that Vec and redraws the window. The frame's layout is restored under the key
 * "printWindow".
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintWindow implements ActionListener {

    Frame frame;
    Vec vec = new Vec();

    public PrintWindow(String title) {
        frame = vec.getWindowFrame();
        frame.setTitle(title);
        frame.setSize(new Dimension(150, 300));
        Button clearButton = new Button("Clear");
        BugWorks.setTypeColors("desist",clearButton);
        clearButton.addActionListener(this);
        frame.add(clearButton, BorderLayout.SOUTH);
        BugWorks.restoreWindowConfiguration("printWindow",frame);
        // The window stays hidden while the edit dialog is open.
        if (!BugWorks.editDialogOpen) {
            frame.setVisible(true);
        }
    }

    public PrintWindow() {
        this("Print Window");
    }

    public void repaint() {
        frame.repaint();
    }

    public void add(String text) {
        vec.add(text);
        vec.setWindow(-1,-2,null);
        repaint();
    }

    /**
     * Only the Clear button registers this listener, so every action empties the window.
     */
    public void actionPerformed(ActionEvent e) {
        vec.deleteAll();
        vec.setWindow(0,0,null);
        repaint();
    }
}
