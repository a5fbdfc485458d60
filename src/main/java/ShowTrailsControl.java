/*
 * A button that flips the global showTrails flag, its label always naming the action the next
 * press takes.
 */
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowTrailsControl extends Button implements ActionListener {
	private static final long serialVersionUID = 7526472295622776147L;

	public ShowTrailsControl() {
		addActionListener(this);
		setLabel(BugWorks.showTrails ? "Hide trails" : "Show trails");
		BugWorks.setTypeColors("transport", this);
	}

	public void actionPerformed(ActionEvent e) {
		BugWorks.showTrails = !BugWorks.showTrails;
		setLabel(BugWorks.showTrails ? "Hide trails" : "Show trails");
	}

} // end of ShowTrailsControl definition
