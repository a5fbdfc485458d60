/*
 * A small progress window that loads the audio clips named in BugWorks.soundMap, run on its own
 * thread: the constructor shows the window, run fills in clips and then disposes it. Each soundMap
 * entry is a Vec whose slot 1 holds a file name String until a clip replaces it. Entries already
 * holding something else are skipped. Later entries holding the identical String instance reuse
 * the clip just loaded.
 */
import java.applet.AudioClip;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Scrollbar;
import java.io.File;
import java.net.URL;

class SoundFileFetcher extends Frame implements Runnable {
	private static final long serialVersionUID = 7526472295622776147L;

	Scrollbar progressBar;

	Dimension dim = new Dimension(300, 30);
	Label messageLabel = new Label(" Fetching sounds ", Label.CENTER);

	public SoundFileFetcher() {
		progressBar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 10);
		Container contentPane = this;
		contentPane.add(messageLabel, "North");
		contentPane.add(progressBar, "Center");
		progressBar.setSize(dim);
		pack();
		setLocation(BugWorks.getScreenCenterLocation(dim));
		setVisible(true);
	}

	public void setValue(int n) {
		progressBar.setValue(n);
	}

	public void run() {
		int n = BugWorks.soundMap.length();
		String suffix = ".au";
		URL url = null;

		int max = n;
		progressBar.setMaximum(max);

		for (int i = 0; i < n; i++) {
			try {
				progressBar.setValue(i + 1);
				// Adds 100 ms per entry.
				BugWorks.sleep(100);
				// Entry 1 holds a sound file name until its clip has been loaded
				Vec v = BugWorks.soundMap.vecAt(i);
				if (v.at(1) instanceof String) {
					String filePart = v.stringAt(1);
					messageLabel.setText("Fetching " + filePart + suffix);
					String pathPlusName = "sounds " + filePart + suffix;
					// Applications try the named file, then the default sound, then a fixed
					// Windows path; url is set only if one of them exists.
					if (BugWorks.isApplication) {
						pathPlusName = BugWorks.makeFilePath(pathPlusName);
						if (!new File(pathPlusName).exists())
							pathPlusName = BugWorks.makeFilePath("sounds default" + suffix);
						if (!new File(pathPlusName).exists())
							pathPlusName = "C:\\WINDOWS\\MEDIA\\Robotz Menu Command.wav";
						if (new File(pathPlusName).exists())
							url = new URL("file:" + pathPlusName);
					} else
						url = BugWorks.getFileURL(pathPlusName);
					AudioClip sound = null;
					// Only applets load clips; an application stores null, so slot 1 is no longer
					// a String and the entry is not retried.
					if (url != null && !BugWorks.isApplication)
						sound = BugWorks.applet.getAudioClip(url);
					else
						BugWorks.showUserError("Sorry - Java 1 applications cannot play sounds");
					v.setAt(sound, 1);
					//
					// Speed up loading by reusing previous clip
					//
					for (int j = i + 1; j < n; j++) {
						v = BugWorks.soundMap.vecAt(j);
						if (v.at(1) == filePart) {
							v.setAt(sound, 1);
						}
					}
				} // end of 'if loading required'
			} catch (Exception e) {
				BugWorks.showThrownError(e, "SoundFileFetcher run");
			}
		} // end of 'for each sound' loop
		// For applets url holds the lookup for the last entry needing a load, or null if none did.
		if (url == null && !BugWorks.isApplication)
			BugWorks.showUserError("Unable to access sounds");
		dispose();
	} // end of run

}
