// This is the main simulation loop.
// It is run in its own thread.

class Simulation implements Runnable {

	/**
	 * Count of cycles run so far, shown zero-padded on the counter button.
	 */
	int cycle = 0;

	/**
	 * Cycles to run per call of run; Integer.MAX_VALUE means run until stopped or interrupted.
	 */
	int cycles = Integer.MAX_VALUE;

	/**
	 * Last seen drag count; run waits while it still equals BugWorks.dragMotionCounter.
	 */
	int dragCounter = BugWorks.dragMotionCounter;

	boolean finished, firstCycle;

	boolean missionAccomplished() {
		return BugWorks.missionTutor != null
			&& BugWorks.missionTutor.isEvaluating
			&& BugWorks.missionTutor.frame.isVisible()
			&& BugWorks.missionTutor.isSatisfied();
	}

	void repaint() {
		BugWorks.simWindow.objDisplay.repaint();
		BugWorks.simWindow.objDisplay.waitForRepaintEnd();
	}

	void setCycle(int cycle) {
		this.cycle = cycle;
		if (cycle == 0)
			firstCycle = true;
		// Pads then keeps the last five characters: 42 gives "0000042", then "00042"; 123456 shows
		// as "23456".
		String s = "00000" + cycle;
		int n = s.length();
		BugWorks.simWindow.counterButton.setLabel(s.substring(n - 5, n));
	}

	long getTime() { return System.currentTimeMillis(); }

	public void run() {
		int maxCycle, i, n;

		n = BugWorks.objects.length();

		BugWorks.setArena();

		// We want the Integer.MAX_VALUE case to be handled correctly
		maxCycle = (int) Math.max(cycles, cycle + cycles);
		firstCycle = true;
		finished = false;

		BugWorks.showMessage("Running simulation");

		// With cycles at Integer.MAX_VALUE, cycle + cycles overflows negative, so Math.max keeps
		// MAX_VALUE; with cycles 100 and cycle 10, maxCycle is 110.
		while (cycle < maxCycle && !finished && !BugWorks.isInterrupted()) {
			setCycle(++cycle);
			BugWorks.updateMudFlag();

			long t1 = getTime();

			if ((cycle % BugWorks.repaintFrequency) == 0)
				repaint();

			n = BugWorks.objects.length();
			// Index 0 is skipped here but included in the movie loop; when soloCombug is set only
			// that object is touched.
			for (i = 1; i < n && !finished && !BugWorks.isInterrupted(); i += 1) {
				Obj o = (Obj) BugWorks.objects.at(i);
				if (o != null && (BugWorks.soloCombug == null || o == BugWorks.soloCombug)) {
					if (o.isBug())
						o.activate();
					o.updatedThisCycle = false;
				}
			}

			// Each cycle's updates become one movie frame; in animation mode a single frame is
			// recorded, then the loop ends.
			if (BugWorks.movie != null) {
				for (i = 0; i < n; i += 1)
					BugWorks.addToMovieUpdate((Obj)BugWorks.objects.at(i));
				BugWorks.movie.add(BugWorks.movieUpdate);
				BugWorks.movieUpdate = new Vec();
				if (BugWorks.animationMode) {
					BugWorks.showMessage("Recorded " + BugWorks.movie.length() + " animation frames - press Stop to finish Recording");
					finished = true;
				}
			}

			if (missionAccomplished())
				BugWorks.simWindow.stopSim();

			long t2 = getTime();
			long elapsed = t2 - t1;
			// Pads the cycle to at least minCycleTime milliseconds, the value SpeedControl sets.
			if (elapsed < BugWorks.minCycleTime)
				BugWorks.sleep(BugWorks.minCycleTime - elapsed);

			// While an object is being dragged, only advance once the drag has moved.
			if (BugWorks.simWindow.objDisplay.grabbedObj != null
			&& BugWorks.dragMotionCounter >= 0) {
				// Polls every 50 ms until the drag moves; a negative counter turns this off.
				while (dragCounter == BugWorks.dragMotionCounter)
					BugWorks.sleep(50);
				dragCounter = BugWorks.dragMotionCounter;
			}

			firstCycle = false;
		} // end of while

		BugWorks.soloCombug = null;
		BugWorks.yield();
		BugWorks.simWindow.setRunningControls(false);
	} // end of run

} // end of Simulation definition
