/**
 * After a two-minute sleep, saves the world when objects holds more than one entry.
 */
class AutoSaver implements Runnable {
	public void run() {
		BugWorks.sleep(120 * 1000); // two minutes
		if (BugWorks.objects.length() > 1) {
			BugWorks.saveWorld(BugWorks.savedWorldFile("autosaved"));
		}
	}
}
