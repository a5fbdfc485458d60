/*
 * A horizontal scrollbar that sets BugWorks.minCycleTime, the per-cycle delay Simulation waits
 * out; the thumb at the right end means no delay.
 */
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class SpeedControl extends Scrollbar implements AdjustmentListener {
	private static final long serialVersionUID = 7526472295622776147L;

	public SpeedControl() {
		super(Scrollbar.HORIZONTAL, 1000, 200, 0, 1000);
		addAdjustmentListener(this);
		BugWorks.setTypeColors("transport", this);
		if(BugWorks.minCycleTime > getMaximum())
			BugWorks.minCycleTime = getMaximum();
		setValue(getMaximum() - getVisibleAmount() - BugWorks.minCycleTime);
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Value 800 gives 1000 - 200 - 800 = 0 ms; value 500 gives 300 ms.
		BugWorks.minCycleTime = getMaximum() - getVisibleAmount() - getValue();
		BugWorks.showMessage(BugWorks.animationMode ? "Animation mode" : "minCycleTime: " + BugWorks.minCycleTime);
	}

} // end of SpeedControl
