/*
 * Runs a tutoring window that leads the user through a sequence of simulation missions and judges
 * each attempt. Button clicks reach applyCommand, which shows the mission's goals, introduction or
 * feedback, moves between missions, and on Evaluate resets the per-attempt state and starts the
 * simulation. Each mission is judged by a public no-argument method named after the mission, found
 * by reflection; isSatisfied invokes it and treats a null return as success and any string as
 * feedback. Mission methods share missionState, evaluationMem and the sBug fields, so checks
 * passed on one call are relied on by later calls. setNextMission saves logs, calls optional Reset
 * and Setup methods for the missions involved, and stores progress in user data.
 */
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Method;

/**
 * The tutor is its own button listener; every button is wired to actionPerformed in the
 * constructor.
 */
class MissionTutor implements ActionListener {
	/**
	 * missionIndex is the position in missionSequence of the current mission. maxAdvance is the
	 * pixel width of 'h' and fontHeight the line height, both used to fit text to the panel.
	 * missionState is a stage counter that each mission method reads and advances; startEvaluation
	 * sets it back to 0.
	 */
	int missionIndex, maxAdvance, fontHeight, missionState;
	/**
	 * When a mission method returns null before the simulation cycle reaches this value,
	 * isSatisfied still reports "Evaluating behaviour", so a pass needs a minimum run length.
	 * Mission methods set it; startEvaluation clears it.
	 */
	int minEvaluationCycles = 0;
	/**
	 * evaluationMem is replaced at each startEvaluation and holds what one attempt has recorded.
	 * missionMem is replaced only when a mission begins, so it outlives single attempts. mStats
	 * holds per-mission counters that initMStats resets.
	 */
	Vec feedback, missionSequence, evaluationMem, missionMem, mStats;
	/**
	 * missionLog collects the commands and final feedback strings of the current mission.
	 * missionLogs maps mission names to those logs and also holds the missionsAccomplished list
	 * and missionScore; it is stored in user data under "missionLogs".
	 */
	Vec defaultMissionSpecs, documents = new Vec(), missionLog, missionLogs, document;
	/**
	 * satisfied is set by isSatisfied and read by stopEvaluation to decide whether to offer the
	 * next mission.
	 */
	boolean isEvaluating = false, cannotSucceed = false, skipWarningGiven = false, satisfied;
	String missionName, missionsFolder, documentTag;
	TextArea textArea = new TextArea(); 
	Frame frame;
	Panel buttonPanel = new Panel(), vecPanel;
	Button introductionButton = new Button("Introduction");
	Button goalsButton = new Button("Goals");
	Button evaluateButton = new Button("Evaluate");
	Button feedbackButton = new Button("Feedback");
	Button backButton = new Button("Back");
	Button nextButton = new Button("Next");
	Button helpButton = new Button("Show solution");
	Button sendToButton = new Button("Send to");
	/**
	 * Start index in feedback of the most recently appended message. It is -1 after
	 * startEvaluation, so the first message of an attempt is never replaced.
	 */
	int lastFeedbackIndex;

/**
 * The window, buttons and fonts must be set up before setNextMission runs, because it formats
 * feedback text using the panel's size and font metrics.
 */
public MissionTutor() {
	document = new Vec();
	frame = document.getWindowFrame();
	vecPanel = document.getWindowPanel();
	frame.setTitle("Mission Tutor");
	frame.setSize(new Dimension(480, 400));
	Vec buttonVec = new Vec(goalsButton, evaluateButton, helpButton);
	buttonVec.add(backButton);
	buttonVec.add(nextButton);
	buttonVec.add(sendToButton);
	// The preferred font is used when one is set; otherwise the panel's current font is measured,
	// so the metrics below have a font in both cases.
	Font plainFont = BugWorks.getPreferredFont();
	if (plainFont != null)
		vecPanel.setFont(plainFont);
	else
		plainFont = vecPanel.getFont();
	FontMetrics fm = vecPanel.getFontMetrics(plainFont);
	fontHeight = fm.getHeight();
	// The width of 'h' is taken as an average character width; formattedVec divides the panel
	// width by it to estimate how many characters fit on a line.
	maxAdvance = fm.charWidth('h');
	vecPanel.setBackground(BugWorks.getTypeColor("textAreaBackground"));
	vecPanel.setForeground(BugWorks.getTypeColor("textAreaForeground"));
	// Two rows of three cells hold the six buttons in buttonVec, in the order they were added.
	buttonPanel.setLayout(new GridLayout(2,3));
	for (int i=0; i < buttonVec.length(); i++) {
		Button b = (Button)buttonVec.at(i);
		b.addActionListener(this);
		buttonPanel.add(b);
	}
	frame.add(buttonPanel, "South");
	initMStats();

	missionIndex = BugWorks.getMissionIndex();
	// Logs from earlier sessions are reused when user data has them; otherwise the tutor starts
	// with an empty log set.
	missionLogs = BugWorks.userData.hasVecOn("missionLogs") ? BugWorks.userData.vecOn("missionLogs") : new Vec();
	missionsFolder = BugWorks.makeFilePath("missions") + File.separator;
	// The "sequence" spec is the ordered list of mission names that missionIndex indexes.
	missionSequence = (Vec)getMissionSpec("sequence");
	// setNextMission(true) increments missionIndex before reading the mission name, so the index
	// is lowered first to make the stored mission the one that opens.
	missionIndex--;
	setNextMission(true);
	BugWorks.restoreWindowConfiguration("missionTutor", frame);
	BugWorks.setVisible(frame);
	applyCommand("Goals");
}

/**
 * Mission specs are read through BugWorks.getFileData with the path prefixed by "missions "; for
 * example "intro" becomes "missions intro".
 */
static Vec getMissionSpec(String path) {
	return BugWorks.getFileData("missions " + path, false);
}

void initMStats() {
	// Each counter starts at 0; inc adds to them by key.
	mStats = new Vec("[[submissions 0][goalReviews 0][feedbackRepeats 0]]");
	// Clearing the previous attempt's feedback means stopEvaluation counts a repeat only against
	// feedback given during this mission.
	exLastFeedbackString = "";
}

/**
 * Word-wraps a string into a Vec of lines. A newline ends a line, and so does the first space met
 * once the line is longer than maxWidth; the breaking character itself is dropped. A null string
 * gives null and an empty string an empty Vec.
 */
Vec formattedVec(String s) {
	if (s == null) return null;
	int lineWidth, lineIndex;
	lineWidth = lineIndex = 0;
	int lastCharIndex = 0;
	int firstCharInLine = 0;
	int stringLength = s.length();
	Vec lines = new Vec();
	// Estimated characters per line, less a margin of 13. For example a 480-pixel panel with an
	// 8-pixel 'h' gives 60 - 13 = 47. If the panel has no width yet, the value is negative and
	// every space breaks a line.
	int maxWidth = (vecPanel.getSize().width / maxAdvance) - 13;
	for (lastCharIndex=0; lastCharIndex < stringLength; lastCharIndex++) {
		if (
			s.charAt(lastCharIndex) == '\n' ||
			(lineWidth > maxWidth && s.charAt(lastCharIndex) == ' ')
		) {
			// The text from the line start up to, but not including, the breaking character
			// becomes one line.
			lines.add(s.substring(firstCharInLine, lastCharIndex));
			firstCharInLine = lastCharIndex + 1;
			lineWidth = 0;
		}
		// lineWidth counts characters since the last break, so it restarts at 1 on the character
		// after a break.
		lineWidth++;
	}
	// Text after the last break is kept. A string ending in a newline also yields a final empty
	// line, because lineWidth is 1 after that newline.
	if (lineWidth > 0)
		lines.add(s.substring(firstCharInLine, stringLength));
	return lines;
}

/**
 * Strips spaces only, not tabs or newlines, from the end of the buffer, so paragraph breaks
 * already appended survive.
 */
void deleteTrailingBlanks(StringBuffer sb) {
	while (sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ') {
		sb.setLength(sb.length() - 1);
	}
}

/**
 * Reflows spec lines into running text and then wraps it to the panel. Consecutive lines are
 * joined with single spaces, an empty line becomes a paragraph break "\n\n", and a line starting
 * with a space begins on a new line. For example "Goal:", "", " - one" becomes "Goal:\n\n - one "
 * before wrapping.
 */
Vec formattedVec(Vec lines) {
	StringBuffer sb = new StringBuffer();
	int len = lines.length();
	char lastChar = ' ';
	for (int i=0; i < len; i++) {
		String line = lines.at(i).toString();
		// The line is right-trimmed so that a line holding only spaces counts as empty and marks a
		// paragraph break.
		int stop = line.length() - 1;
		while (stop >= 0 && line.charAt(stop) == ' ') stop--;
		line = line.substring(0, stop + 1);
		if (line.length() == 0) {
			// Removing the joining space first keeps the paragraph break from being preceded by a
			// stray space.
			deleteTrailingBlanks(sb);
			sb.append("\n\n");
		} else if (line.charAt(0) == ' ' && lastChar != '\n')
			sb.append('\n');		
		sb.append(line);
		deleteTrailingBlanks(sb);
		// lastChar is the last character of the whole buffer so far, which decides whether the
		// next line needs a joining space or a newline.
		if (sb.length() > 0) lastChar = sb.charAt(sb.length() - 1);
		if (lastChar != '\n') sb.append(' ');
	}
	return formattedVec(sb.toString());
}

/**
 * Joins the items' strings with a newline after each, including the last, so a two-item Vec gives
 * "a\nb\n".
 */
String formattedString(Vec mod) {
	StringBuffer sb = new StringBuffer();
	for (int i=0; i < mod.length(); i++) {
		sb.append(mod.at(i).toString());
		sb.append("\n");
	}
	return sb.toString();
}

String lastFeedbackString = "";
String exLastFeedbackString = "";
boolean modelSolutionPasswordAccepted = false;

/**
 * Prompts for a password once per tutor window; after a matching reply the flag stays set and
 * later calls load the mission's model world without asking. The check on the flag below runs
 * whether or not the prompt was shown this time.
 */
void loadModelSolution() {
	if (!modelSolutionPasswordAccepted)
		modelSolutionPasswordAccepted = "MODEL_SOLUTION_PASSWORD".equals(BugWorks.getResponse("Password?").stringAt(0));
		if (modelSolutionPasswordAccepted)
			BugWorks.loadWorld(BugWorks.getFileData("data worlds " + missionName, true));
		else
			(new Vec("Incorrect password for accessing model solutions")).showAsInfo("Wrong password", true);
	
}

/**
 * Counts the names in the missionsAccomplished list kept in missionLogs; with no such list the
 * count is 0.
 */
int getMissionsAccomplished() {
	int missionsAccomplished = 0;
	if (missionLogs.hasVecOn("missionsAccomplished")) {
		missionsAccomplished = missionLogs.vecOn("missionsAccomplished").length();
	}
	return missionsAccomplished;
}

/**
 * Increments the integer stored under a key, creating it at 0 first, so a key seen for the first
 * time ends at 1. visiting uses this with simulation objects as keys to count visits.
 */
void inc(Vec v, Object obj) {
	if (!v.hasIntOn(obj)) {
		v.add(obj, 0);
	}
	v.add(obj, v.intOn(obj) + 1);
}

/**
 * Increments the integer at a position; the position must already hold an integer.
 */
void inc(Vec v, int index) {
	v.setAt(v.intAt(index) + 1, index);
}

/**
 * Prepares a fresh attempt and starts the simulation from cycle 0. A running simulation is stopped
 * first so the reset state and cycle counter apply before the new run begins.
 */
void startEvaluation() {
	if (BugWorks.simRunning())
		BugWorks.simWindow.stopSim();
	isEvaluating = true;
	// While an attempt runs, the Evaluate button reads "Stop", so the next click sends the "Stop"
	// command.
	evaluateButton.setLabel("Stop");
	missionState = 0;
	minEvaluationCycles = 0;
	evaluationMem = new Vec();
	inc(mStats, "submissions");
	feedback = new Vec();
	lastFeedbackString = "";
	lastFeedbackIndex = -1;
	satisfied = false;
	// Shows the now empty feedback document so the attempt's messages appear as they arrive;
	// applyCommand does not log "Feedback".
	applyCommand("Feedback");
	// Mission methods compare BugWorks.getCycle() with fixed counts such as 100, so the cycle must
	// count from the start of this attempt.
	BugWorks.simulation.cycle = 0;
	BugWorks.simWindow.startSim();
}

/**
 * Ends an attempt: counts a repeat when its final feedback is exactly the same as the previous
 * attempt's, logs that feedback, and, if the mission was judged satisfied, asks whether to move on
 * through setNextMission().
 */
void stopEvaluation() {
	isEvaluating = false;
	evaluateButton.setLabel("Evaluate");
	if (lastFeedbackString.equals(exLastFeedbackString))
		inc(mStats, "feedbackRepeats");
	exLastFeedbackString = lastFeedbackString;
	missionLog.add(lastFeedbackString);
	if (satisfied) {
		setNextMission();
	}
}

/**
 * Remembers a view position per document tag so switching documents and back restores where the
 * user was.
 */
Vec viewPositions = new Vec();

/**
 * Goals documents are tagged per mission, so "Goals" for a mission named "maze" becomes
 * "maze-Goals", while Introduction and Feedback share one tag across missions. The test is a
 * reference comparison, which matches when the caller passes the literal "Goals", as applyCommand
 * does.
 */
String getDocumentTag(String s) {
	if (s == "Goals")
		s = missionName + "-" + s;
	return s;
}

/**
 * Shows v in the window, passing as the second argument the position saved for the document's tag,
 * or 0 when none is saved.
 */
void setDocument(String s, Vec v) {
	int wp = 0;
	documentTag = getDocumentTag(s);
	if (viewPositions.hasIntOn(documentTag))
		wp = viewPositions.intOn(documentTag);
	document.setWindow(0, wp, v);
}

void setFeedback() {
	setDocument("Feedback", feedback);
}

/**
 * Two feedback strings count as the same when they have equal length and more than 75% of
 * positions hold equal characters. With 20 characters, 16 matches give 0.8 and count as the same,
 * while 15 give exactly 0.75 and do not. Two empty strings give 0/0, which is not greater than
 * 0.75, so they count as different.
 */
boolean sameFeedback(String s1, String s2) {
	int s1len = s1.length();
	int s2len = s2.length();
	int m = 0;
	boolean same = s1len == s2len;
	if (same) {
		for (int i=0; i < s1len; i++) {
			if (s1.charAt(i) == s2.charAt(i)) {
				m++;
			}
		}
		same = ((float)m / (float)s1len) > 0.75;
	}
	return same;
}

/**
 * Appends one timestamped feedback message. If it nearly matches the previous message, the
 * previous message's lines are removed first, so a check that keeps failing the same way updates
 * one entry instead of flooding the document.
 */
void addFeedback(String s) {
	try {
		if (lastFeedbackIndex >= 0 && sameFeedback(s, lastFeedbackString)) {
			// Deletes from the start of the previous message to the end of the list, which covers
			// all of its wrapped lines.
			feedback.delete(lastFeedbackIndex, feedback.length() - lastFeedbackIndex);
		}
		lastFeedbackIndex = feedback.length();
		// The raw message is kept before the cycle prefix is added, so later comparisons ignore
		// differing cycle numbers.
		lastFeedbackString = s;
		s = " --- CYCLE " + BugWorks.getCycle() + ": " + s;
		feedback = feedback.join(formattedVec(s));
		int f = feedback.length() - (vecPanel.getSize().height / fontHeight);
		if (fontHeight * f < 0.0)
			f = 0;
		// The Feedback tag's saved position is set to -2, which setDocument then passes to
		// setWindow.
		viewPositions.add(getDocumentTag("Feedback"), -2);
		setFeedback();
	} catch (Exception e) {
		// Failures are reported rather than thrown, so an error in feedback display does not
		// escape into the evaluation.
		BugWorks.showThrownError(e, "addFeedBack");
	}
}

void setSystemClipboardContents(Vec v) {
	Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	// The StringSelection is passed both as the contents and as the clipboard owner.
	StringSelection content = new StringSelection(v.toDataString());
	clipboard.setContents(content, content);
}

/**
 * Carries out one button command on the thread that called it. The current document's view
 * position is saved first, so that returning to that document restores it.
 */
void applyCommand(String cmd) {
	// Called with -1, -1 and null, setWindow's return value is taken as the current view position.
	int curPos = document.setWindow(-1, -1, null);
	BugWorks.setWaitCursor(true, frame);
	// Feedback, Stop and Evaluate are not logged here; an attempt's outcome reaches the log
	// through stopEvaluation instead.
	if (cmd != "Feedback" && cmd != "Stop" && cmd != "Evaluate")
		missionLog.add(cmd);
	if (documentTag != null)
		viewPositions.add(documentTag, curPos);
	if (cmd.equals("Back")) {
		setLastMission();
	} else if (cmd.equals("Next")) {
		// missionIndex is 0-based, so length - 1 is the last mission.
		if (missionIndex == missionSequence.length() - 1)
			BugWorks.showUserError("This is the last mission");
		else {
			// The warning appears only until the user first chooses to skip; choice 1 is the
			// second option, "Skip anyway". Choosing to stay leaves the mission unchanged.
			if (skipWarningGiven || BugWorks.getChoice("Skipping missions may lead to confusion!", null,
			        "~Stay~here~ ~Skip~anyway~") == 1) {
            	skipWarningGiven = true;
				setNextMission(true);
            }
		}
	} else if (cmd.equals("Introduction")) {
		setDocument("Introduction", formattedVec(getMissionSpec("intro")));
	} else if (cmd.equals("Feedback")) {
		setFeedback();
	} else if (cmd.startsWith("Show solution")) {
		loadModelSolution();
	} else if (cmd.equals("Goals") && missionName != null) {
			// Each display of a mission's goals is counted in mStats.
			inc(mStats, "goalReviews");
			setDocument("Goals", formattedVec(getMissionSpec(missionName)));
	} else if (cmd.equals("Stop")) {
		BugWorks.simWindow.stopSim();
	} else if (cmd.equals("Send to")) {
		// Collects the simulation state and all mission logs into one keyed Vec and copies its
		// data string to the system clipboard. Authors see the logs first.
		Vec settings = BugWorks.settings;
		Vec userData = BugWorks.userData;
		Vec logs = userData.hasVecOn("missionLogs") ? userData.vecOn("missionLogs") : new Vec();
		if (BugWorks.userIsAuthor())
			logs.show();
		Vec messageInfo = new Vec();
		messageInfo.add("SIMULATION-DATA", BugWorks.toVec());
		messageInfo.add("USER-LOGS",logs);
		setSystemClipboardContents(messageInfo);
		(new Vec("Simulation data copied to clipboard - paste into an email and send as normal")).
			showAsInfo("Email info",true);
	} else if (cmd.equals("Evaluate")) {
		// A mission without an evaluation method cannot start an attempt; the feedback text says
		// so instead.
		if (getMissionMethod() == null) {
			feedback = formattedVec("No evaluation method available");
			setFeedback();
		} else
			startEvaluation();
	}
	// The wait cursor is cleared only if it is still set on the frame, since some branches may
	// already have cleared it.
	if (BugWorks.waitCursorSet(frame))
		BugWorks.setWaitCursor(false, frame);
}

/**
 * Each click starts a new thread running a MissionTutorCommand built from this tutor and the
 * button's action command, so the listener returns at once.
 */
public void actionPerformed(ActionEvent ev) {
	(new Thread(new MissionTutorCommand(this, ev.getActionCommand()))).start();
}

boolean moveOnRequested() {
	boolean moveOn;
	Toolkit.getDefaultToolkit().beep();
	BugWorks.sleep(1000);
	// Choice 0 is the first option, "Move on".
	moveOn = BugWorks.getChoice("Mission completed - what do you want to do now?", null, "~Move~on~ ~Stay~here~") == 0;
	return moveOn;
}

/**
 * Moves to the mission after missionIndex. Unless forced, or when no mission has started yet, the
 * user is asked first. The current mission's log is saved and its Reset method run, the new index
 * is stored in user data, and the new mission's Setup method runs before its goals are shown.
 */
void setNextMission(boolean changeImmuned) {
	if (missionIndex < 0 || changeImmuned || moveOnRequested()) {
		Method m;
		boolean goalsChanged = false;
		// The world is offered for saving only after more than one submission, when the current
		// world is named after the mission, and only when running as an application.
		if (mStats.intOn("submissions") > 1 && BugWorks.worldName.equals(missionName) &&
			BugWorks.isApplication && BugWorks.getConfirmation("Save current world")) {
				BugWorks.saveWorld();
		}
		// An earlier log for this mission is placed before the current one, so repeat visits
		// accumulate in order.
		if (missionLogs.hasVecOn(missionName))
			missionLog = missionLogs.vecOn(missionName).join(missionLog);
		missionLogs.add(missionName, missionLog);
		BugWorks.userData.add("missionLogs", missionLogs);
		// For example leaving "maze" runs mazeReset, which can restore the swerving setting that
		// mazeSetup cleared.
		if ((m = getMissionMethod("Reset")) != null)
			try {m.invoke(this, (Object[])null);} catch (Exception e) {BugWorks.showThrownError(e , "setNextMission 1");}
		// The index is stored in user data before the mission name is read, so the saved index
		// moves on even when it passes the end of the sequence.
		missionIndex++;
		BugWorks.userData.add("missionIndex", missionIndex);
		BugWorks.saveUserData();
		BugWorks.simWindow.addButtons(missionIndex);
		missionName = (String)missionSequence.stringAt(missionIndex);
		missionLog = new Vec();
		// A null name here is treated as running past the end of the sequence; the tutor then
		// shows "No more missions".
		if (missionName == null) {
			frame.setTitle("Tutor");
			feedback = formattedVec("No more missions");
			applyCommand("Feedback");
		} else {
			missionName = missionName.trim();
			frame.setTitle("Tutor: " + missionName + " mission");
			feedback = formattedVec("No feedback available yet");
			missionMem = new Vec();
			// For example "maze" runs mazeSetup here, which may rebuild the arena before the goals
			// are shown.
			if ((m = getMissionMethod("Setup")) != null)
				try {m.invoke(this, (Object[])null);} catch (Exception e) {BugWorks.showThrownError(e , "setNextMission 2");}
			// A world saved earlier under the mission's name replaces the current world.
			if (BugWorks.isApplication && BugWorks.savedWorldFile(missionName).exists())
				BugWorks.loadWorld(missionName);
			applyCommand("Goals");
		}
		// Counters restart for each mission, whether or not one was found.
		initMStats();
	}
}

void setNextMission() {
	setNextMission(false);
}

/**
 * Steps back two so that setNextMission's increment lands on the previous mission; from index 3
 * this gives 1, then 2. Index 0 has no previous mission.
 */
void setLastMission() {
	if (missionIndex < 1)
		BugWorks.showUserError("This is the first mission");
	else {
		missionIndex -= 2;
		setNextMission(true);
	}
}

String nts(double val) {
	return BugWorks.numToTruncatedString(val, 4);
}

/**
 * Returns the only bug among the simulation objects, skipping the entry at index 0. Objects that
 * are not bugs are ignored; no bug or a second bug gives null. With a name, the single bug must
 * also have that name.
 */
public Obj getSoleBug(String name) {
	Obj soleBug = null;
	int len = BugWorks.objects.length();
	for (int i=1; i < len; i++) {
		Obj obj = (Obj)BugWorks.objects.at(i);
		if (obj.isBug())
			if (soleBug != null) {
				soleBug = null;
				break;
			} else
				soleBug = obj;
	}
	if (soleBug != null && name != null && !(soleBug.getName().equals(name)))
		soleBug = null;
	return soleBug;
}

/**
 * Checks a simple battery-driven bug in stages. Stage 0 needs a single bug with a wheel pair of
 * two; stage 1 needs one battery with non-zero activation connected to both wheels. Passing stage
 * 1 sets stage 2 with a 100-cycle minimum run, and after that this method returns null. The stages
 * are separate ifs, so one call can pass both.
 */
public String batteryDrivenBug() {
	String fb = null;
	Obj obj = getSoleBug(null);
		if (missionState == 0) {
	    if (obj == null)
	    	fb = "The simulation should contain a single bug";
	    else if (!((obj.getPartPair("wheel")) != null &&
	    		(obj.getPartPair("wheel")).length() == 2))
	    	fb = "The bug should have exactly two wheels";
    	else
            missionState = 1;
    }
    if (missionState == 1) {
        obj = getSoleBug(null);
        // The wheel pair was checked in stage 0 of this attempt, so taking two entries is expected
        // to succeed.
        Vec wheels = obj.getPartPair("wheel");
        Vec batteries = obj.getPartsOfType("battery");
        Part wheel1 = (Part)wheels.at(0);
        Part wheel2 = (Part)wheels.at(1);
        Vec inputs1 = wheel1.getInputSources();
        Vec inputs2 = wheel2.getInputSources();
	    if (batteries.length() != 1)
	    	fb = "The bug should contain a single battery";
	    else {
	    	Part battery;
	    	if ((battery = (Part)obj.getPartsOfType("battery").at(0)) != null &&
	    		(!inputs1.hasMember(battery.getName()) || !inputs2.hasMember(battery.getName())))
	    			fb = "The two wheels should both have connections from the same battery";
	    	else if (battery.getActivation() == 0)
	    		fb = "The battery needs to have a non-zero activation level";
	        else {
	        	minEvaluationCycles = 100;
	        	missionState = 2;
	        }
	    }
	}
	return fb;
}

/**
 * Adds a circling test to batteryDrivenBug: once stage 2 is reached, the right wheel must be no
 * longer than the left and their length ratio must lie between 0.35 and 0.65. With a left wheel of
 * 10, a right wheel of 5 gives 0.5 and passes, 7 gives 0.7 (circle too large), and 3 gives 0.3
 * (circle too small).
 */
public String projectile() {
	String fb = batteryDrivenBug();
	Obj obj = getSoleBug(null);
    if (missionState == 2) {
	    Vec wheels = (Vec)getSoleBug(null).getPartPair("wheel");
	    Part left = (Part)wheels.at(0);
	    Part right = (Part)wheels.at(1);
	    double leftLen = left.getLength();
	    double rightLen = right.getLength();
	    double ratio = rightLen / leftLen;
        if (rightLen > leftLen)
        	fb = "The bug is turning to the left";
	    else if (ratio > 0.65)
	    	fb = "The bug is moving in too large a circle";
	    else if (ratio < 0.35)
	    	fb = "The bug is moving in too small a circle";
	}
	return fb;
}

/**
 * Adds obstacle-avoidance checks once batteryDrivenBug returns null, which happens only at stage
 * 2. At least one object of the listed types must exist, the bug needs one sensor with range 30 to
 * 70, and that sensor must feed the left wheel. These checks are repeated on every later call.
 */
public String obstacleAvoidance() {
	String fb = batteryDrivenBug();
    if (fb == null) {
	Obj obj = getSoleBug(null);
    Vec sensors = obj.getPartsOfType("sensor");
    Vec wheels = obj.getPartPair("wheel");
    Vec rocks = BugWorks.getObjectsOfType("debris rock mud");
    Part leftWheel = (Part)wheels.at(0);
	    if (rocks.length() == 0)
	    	fb = "There should be some obstacles in the arena";
	    else if (sensors.length() != 1)
	    	fb = "The bug should have a single sensor";
	    else {
	    	Part sensor;
	    	double range;
	    	if (((range = (sensor = (Part)sensors.at(0)).getRange()) < 30) || (range > 70))
	    		fb = "The sensor needs to have a range of approximately 50.0";
	    	else if (!leftWheel.getInputSources().hasMember(sensor.getName()))
	    		fb = "The sensor needs to be connected to the left wheel";
	    }
	}
	return fb;
}

/**
 * Locates the bug to judge, either the sole bug or the one with the given name, and records its
 * wheel and sensor pairs in the sBug fields. The feeder sensors start out on the same side as
 * their wheel. It fails when no such bug exists or when the simulation holds only two objects,
 * with the message that nothing stimulates the bug.
 */
public String checkStandardBug(String nameReq) {
	String fb = null;
	Obj srcBug;
	if (nameReq == null)
		srcBug = getSoleBug(null);
	else
		srcBug = BugWorks.getObjCalled(nameReq);
	if (srcBug == null) {
		fb = nameReq == null ? "The simulation should contain a bug" :
			"The simulation should contain a bug called '" + nameReq + "'";
	}
	else if (BugWorks.objects.length() == 2)
	    fb = "There is no source of stimulation for the bug";
    else {
	    standardBug = srcBug;
        evaluationMem.add("vehicle", srcBug);
	    // Wheels are updated before the wheel pair is read so the pair matches the bug's current
	    // parts.
	    srcBug.updateWheels();
	    Vec wheels = srcBug.getPartPair("wheel");
	    Vec sensors = srcBug.getPartPair("sensor");
	    // The sBug fields are assigned only when a pair is found.
	    if (wheels != null) {
	    	sBugLeftWheel = (Part)wheels.at(0);
	    	sBugRightWheel = (Part)wheels.at(1);
	    }
        if (sensors != null) {
        	sBugLeftSensor = sBugLeftWheelFeederSensor = (Part)sensors.at(0);
			sBugRightSensor = sBugRightWheelFeederSensor = (Part)sensors.at(1);
        }
        if (sBugLeftWheel == null)
        	fb = "The bug does not have a left wheel";
        else if (sBugRightWheel == null)
        	fb = "The bug does not have a right wheel";
        else if (sBugLeftSensor == null)
        	fb = "The bug does not have a left sensor";
        else if (sBugRightSensor == null)
        	fb = "The bug does not have a right sensor";
        }
    return fb;
}

Part sBugLeftWheel, sBugRightWheel, sBugLeftSensor, sBugRightSensor, sBugLeftWheelFeederSensor, sBugRightWheelFeederSensor;
Obj standardBug;

/**
 * Adds wiring checks to the standard bug. When leftRightSensorsCorrect is true, the feeders are
 * swapped so each wheel must take input from the sensor on the opposite side, a crossed wiring;
 * otherwise each wheel must take input from its own side's sensor.
 */
public String checkStandardBug(boolean leftRightSensorsCorrect, String nameReq) {
	String fb = checkStandardBug(nameReq);
	if (fb != null) return fb;
	Obj obj = (Obj)evaluationMem.on("vehicle");
	if (leftRightSensorsCorrect) {
		sBugRightWheelFeederSensor = sBugLeftSensor;
		sBugLeftWheelFeederSensor = sBugRightSensor;
	}
	Vec rwis = sBugRightWheel.getInputSources();
	Vec lwis = sBugLeftWheel.getInputSources();
	if (!rwis.hasMember(sBugRightWheelFeederSensor.getName()))
		fb = "The connections to the right wheel are wrong";
    else if (!lwis.hasMember(sBugLeftWheelFeederSensor.getName()))
    	fb = "The connections to the left wheel are wrong";
    return fb;
}

/**
 * Passes once the wiring for the given crossing is right and the simulation has run at least 100
 * cycles. The structure is checked only until it first passes.
 */
public String vehicle2(boolean leftRightSensorsCorrect) {
	String fb = null;
	if (missionState == 0) {
		fb = checkStandardBug(leftRightSensorsCorrect, null);
        if (fb == null) missionState = 1;
    }
	if (missionState == 1)
	    if (BugWorks.getCycle() < 100)
	    	fb = "Still evaluating response";
	return fb;
}

/**
 * Crossed wiring first, then sensor placement: the left sensor's centre-X coefficient must be at
 * most -0.5 and the right's at least 0.5, and the right wheel's centerX property at least 2. After
 * that the mission passes from cycle 100 onwards.
 */
public String aggression() {
	String fb = null;
	if (missionState == 0) {
		fb = checkStandardBug(true, null);
        if (fb == null) missionState = 1;
    }
	if (missionState == 1) {
		Obj bug = (Obj)evaluationMem.on("vehicle");
		if (sBugLeftSensor.getCenterXCoefficient() > -0.5 || sBugRightSensor.getCenterXCoefficient() < 0.5)
			fb = "The bug's sensors are not in their original position";
	    else if (sBugRightWheel.getNumProp("centerX") < 2)
	    	fb = "The bug turns too fast towards the stimulation";
	    else
	    	missionState = 2;
	}
	if (missionState == 2 && BugWorks.getCycle() < 100)
		fb = "Still evaluating response";
	return fb;
}

/**
 * Checks a bug named "fuser" whose left wheel is driven only by a processor fed from the right
 * sensor, while the left sensor feeds the right wheel. Stage 2 needs the processor to start with
 * non-zero activation; stage 3 waits until that activation falls to zero or below, which is the
 * pass.
 */
public String fuseWire() {
	String fb = null;
	if (missionState == 0) {
		fb = checkStandardBug("fuser");
        if (fb == null) missionState = 1;
    }
	if (missionState == 1) {
		Obj fuser = (Obj)evaluationMem.on("vehicle");
		Part leftWheel = fuser.getPartCalled("leftWheel");
		Part rightWheel = fuser.getPartCalled("rightWheel");
		Vec leftInputs = leftWheel.getInputSources();
		if (leftInputs.length() > 1)
			fb = "Left wheel has more than one input";
		else if (leftInputs.length() == 0)
			fb = "Left wheel has no input";
		else {
			Part processor;
			if ((processor = fuser.getPartCalled(leftInputs.stringAt(0))) == null)
				fb = "Input to left wheel comes from a non-existent part";
	        else if (processor.getType() != "processor")
		    	fb = "Input to left wheel does not come from a processor node";
	        else if (!processor.getInputSources().hasMember("rightSensor"))
	        	fb = "Right sensor is not connected to the processor node";
	        else if (!rightWheel.getInputSources().hasMember("leftSensor"))
	        	fb = "Left sensor is not connected to the right wheel";
		    else {
		    	// The processor is kept in evaluationMem so the later stages test the same part.
		    	evaluationMem.add("processor", processor);
			    missionState = 2;
		    }
		}
	}
	if (missionState == 2) {
		Part processor = (Part)evaluationMem.on("processor");
		if (processor.getActivation() == 0)
			fb = "The activation of the processor node is zero at the start of the simulation";
		else {
			// Reaching stage 3 still returns a message, so a pass can only come on a later call.
			fb = "Waiting for the processor to `fuse'";
			missionState = 3;
		}
	} else if (missionState == 3) {
        Part processor = (Part)evaluationMem.on("processor");
        if (processor.getActivation() > 0)
            fb = "Waiting for the processor to `fuse'";
        else
            fb = null;
    }
	return fb;
}

/**
 * Makes sure the arena holds the maze objects exactly as stored in the maze world data, comparing
 * data strings of objects whose names start with "maze". On the first mismatch the user may
 * rebuild the world from those objects; declining returns false. It runs as the maze mission's
 * Setup method and again at stage 0 of every attempt.
 */
public boolean mazeSetup() {
	Vec maze = BugWorks.getFileData("data worlds maze", true);
	Vec mazeObjects = new Vec();
	boolean userChoice = true;
	for (int i=0; i < maze.length(); i++) {
		Vec objVec = maze.vecAt(i);
		if (objVec.stringOn("name").startsWith("maze")) {
			mazeObjects.add(objVec);
		}
	}
	for (int i=0; i < mazeObjects.length(); i++) {
		Vec objVec = mazeObjects.vecAt(i);
		Obj obj;
		if ((obj = BugWorks.getObjCalled(objVec.stringOn("name"))) == null || !obj.toVec().toDataString().equals(objVec.toDataString())) {
			if (BugWorks.getConfirmation("Maze not properly initialised - replace current world with initial maze?")) {
				BugWorks.clear();
				BugWorks.setWorld("unnamed");
				for (int j=0; j < mazeObjects.length(); j++) {
					BugWorks.addObj(new Obj(mazeObjects.vecAt(j)));
				}
			} else
				userChoice = false;
			break;
		}
	}
	if (userChoice) {
		// A non-zero swerving amount is saved in missionMem and set to 0. On a second call the
		// amount is already 0, so the saved value is not overwritten.
		if (BugWorks.autoSwervingAmount != 0.0) {
			missionMem.add("autoSwervingAmount", BugWorks.autoSwervingAmount);
			BugWorks.autoSwervingAmount = 0.0;
		}
	}
	return userChoice;
}

/**
 * Runs when leaving the maze mission. On confirmation the saved swerving amount is restored, or 10
 * when none was saved.
 */
public void mazeReset() {
	if (BugWorks.getConfirmation("Reset autoSwervingAmount to previous value?"))
		BugWorks.autoSwervingAmount = missionMem.hasNumOn("autoSwervingAmount") ? missionMem.numOn("autoSwervingAmount") : 10;
}

/**
 * Stage 0 checks the maze, stage 1 needs a single bug inside mazeStart, and stage 2 passes once
 * that same bug is inside mazeFinish.
 */
public String maze() {
	String fb = null;
	if (missionState == 0) {
        if (mazeSetup())
        	missionState = 1;
        else
        	fb = "ERROR: Arena not initialised for maze mission";
    }
	if (missionState == 1) {
		Obj bug = getSoleBug(null);
		if (bug == null)
			fb = "For this mission there needs to be just one bug";
		else {
			// Storing the bug lets stage 2 follow the same object on later calls.
			evaluationMem.add("bug", bug);
			Obj start = BugWorks.getObjCalled("mazeStart");
			if (start == null)
					fb = "The start object does not exist";
	        else if (!start.contains(bug))
	        		fb = "The bug is not situated at the start";
		    else
		    	missionState = 2;
		}
	}
	if (missionState == 2) {
		Obj bug = (Obj)evaluationMem.on("bug");
		Obj finish = BugWorks.getObjCalled("mazeFinish");
		if (finish == null)
			fb = "The finish object does not exist";
		else if (bug == null)
	        fb = "The original bug no longer exists";
	    else if (!finish.contains(bug))
	        fb = "The bug has not yet reached the finish";
	}
	return fb;
}

/**
 * Checks that the bug named "throbber" expands and contracts in equal phases. Each call compares
 * the width with the previous call's to set the direction, and each change of direction is a phase
 * change. The first change records a start cycle. The second records the period and restarts. The
 * third passes if its phase is within 1 cycle of that period. Changes at cycles 10, 30 and 51 give
 * 20 and 21 and pass; at 10, 30 and 55 they give 20 and 25 and fail.
 */
public String throbbing() {
	String fb = null;
	if (missionState == 0) {
		fb = checkStandardBug("throbber");
     	if (fb == null) {
     		Obj bug = (Obj)evaluationMem.on("vehicle");
     		evaluationMem.add("width", bug.getWidth());
     		missionState = 1;
     	}
    }
	if (missionState == 1) {
		Obj bug = (Obj)evaluationMem.on("vehicle");
		double width1 = evaluationMem.numOn("width");
		double width2 = bug.getWidth();
		int expanding = width2 > width1 ? 1 : 0;
		fb = "Evaluating " + (expanding == 1 ? "expansion" : "contraction");
		// On the first call no direction has been stored yet, so it cannot register as a phase
		// change.
		if (evaluationMem.hasIntOn("expanding") && expanding != evaluationMem.intOn("expanding")) {
			fb = "Phase change noted";
			if (evaluationMem.hasIntOn("start")) {
				int p = BugWorks.getCycle() - evaluationMem.intOn("start");
				if (evaluationMem.hasIntOn("period")) {
					if (Math.abs(evaluationMem.intOn("period") - p) <= 1)
						fb = null;
					else {
						evaluationMem.add("fb", "Expansion and contraction phases of unequal length (" +
							evaluationMem.intOn("period") + "," + p + ")");
						// A mismatch is stored and stage 2 returns it on every later call, so the
						// attempt cannot pass afterwards.
						missionState = 2;
					}
				} else {
					evaluationMem.add("start", BugWorks.getCycle());
					evaluationMem.add("period", p);
				}
			} else
				evaluationMem.add("start", BugWorks.getCycle());
		}
		evaluationMem.add("expanding", expanding);
		evaluationMem.add("width", bug.getWidth());
	}
	if (missionState == 2)
		fb = evaluationMem.stringOn("fb");
	return fb;
}

public String fear() {
	// Uncrossed wiring: each wheel is fed by the sensor on its own side.
	return vehicle2(false);
}

/**
 * Samples the transformer's output at inputs 0.0, 0.1, and so on up to about 1.0, 11 samples in
 * all, and reports it inhibitory only if the output never rises from one sample to the next. The
 * starting value 2.0 means the first sample must not exceed 2.0. For example, an output of 1 - x
 * passes, while an output of x fails at 0.1.
 */
boolean inhibitoryTransformer(Part transformer) {
	double previousActivation = 2.0;
	boolean inhibitory = true;
	TransformerAgent ta = transformer.getTransformerAgent();
	for (double activation=0.0; activation <= 1.0; activation += 0.1) {
		double result = ta.transform(activation);
		if (result > previousActivation) {
			inhibitory = false;
			break;
		}
		previousActivation = result;
	}
	return inhibitory;
}

/**
 * Builds on the standard bug with the given crossing: one battery with non-zero activation
 * connected to both wheels, and any sensor-to-wheel connections not positive. A wheel without a
 * feeder connection skips the weight test because indexOf returns -1. Passing sets stage 2, after
 * which the method returns null.
 */
public String vehicle3(boolean leftRightSensorsCorrect) {
	String fb = null;
	if (missionState == 0) {
		fb = checkStandardBug(leftRightSensorsCorrect, null);
        if (fb == null) missionState = 1;
    }
	if (missionState == 1) {
		Vec batteries = ((Obj)evaluationMem.on("vehicle")).
			getPartsOfType("battery");
		if (batteries.length() != 1)
			fb = "The vehicle has too many (or too few) parts";
		else {
			Part battery = (Part)batteries.at(0);
			if (battery.getActivation() == 0)
				fb = "The battery has zero activation";
		    else {
			    int conIndex;
			    if ((conIndex = sBugRightWheel.getInputSources().
			    	indexOf(sBugRightWheelFeederSensor.getName())) != -1 &&
			    	sBugRightWheel.getInputWeight(conIndex) > 0)
			    	fb = "The weight on the connection to the right wheel is not negative";
			    else if ((conIndex = sBugLeftWheel.getInputSources().
			    	indexOf(sBugLeftWheelFeederSensor.getName())) != -1 &&
			    	sBugLeftWheel.getInputWeight(conIndex) > 0)
			    	fb = "The weight on the connection to the left wheel is not negative";
			    else if (!sBugLeftWheel.getInputSources().hasMember(battery.getName()))
			    	fb = "No connection from the battery to the left wheel";
		    	else if (!sBugRightWheel.getInputSources().hasMember(battery.getName()))
		    		fb = "No connection from the battery to the right wheel";
		    	else
		    		missionState = 2;
			}
		}
	}
	return fb;
}

/**
 * Uncrossed vehicle3 that must come nearly to rest: from stage 2 each call compares the bug's
 * position with the one stored on the previous call, and passes once it moved no more than 0.1.
 * The first stage-2 call only records a position.
 */
public String loveBug() {
	String fb = vehicle3(false);
	if (missionState == 2) {
		Obj bug = (Obj)evaluationMem.on("vehicle");
		if (!evaluationMem.hasNumOn("CX"))
			fb = "Starting behaviour evaluation";
	    else if (bug.distance(evaluationMem.numOn("CX"), evaluationMem.numOn("CY")) > 0.1)
	    	fb = "The vehicle is not yet almost stationary";
	    evaluationMem.add("CX", bug.getCX());
	    evaluationMem.add("CY", bug.getCY());
	}
	return fb;
}

/**
 * Crossed vehicle3 that must keep moving: it passes when the bug moved at least 10 since the
 * previous call's stored position.
 */
public String explorationBug() {
	String fb = vehicle3(true);
	if (missionState == 2) {
		Obj bug = (Obj)evaluationMem.on("vehicle");
		if (!evaluationMem.hasNumOn("CX"))
			fb = "Starting behaviour evaluation";
	    else if (bug.distance(evaluationMem.numOn("CX"), evaluationMem.numOn("CY")) < 10)
	    	fb = "The vehicle has not reached required speed.";
	    evaluationMem.add("CX", bug.getCX());
	    evaluationMem.add("CY", bug.getCY());
	}
	return fb;
}

/**
 * These aliases let missions named "love" and "exploration" find their evaluation methods by
 * reflection.
 */
public String love() { return loveBug(); }
public String exploration() { return explorationBug(); }

/**
 * Checks a named vehicle whose wheels are each driven, through their first input, by a transformer
 * part. With bivalent set, both transformers must be inhibitory. The transformers' inputs must be
 * exactly the crossed sensors when needOtherStims is true, or exactly the same-side sensors
 * otherwise. A vehicle named "vehicle3" must also run at least 30 cycles.
 */
public String vehicle4(String vehicleName, boolean needOtherStims, boolean bivalent) {
	String fb = checkStandardBug(vehicleName);
    if (fb != null) return fb;
	Obj bug = BugWorks.getObjCalled(vehicleName);
	// The wheel fields read below are set by updateWheels, so it must run first.
	bug.updateWheels();
	Part rightWheel, leftWheel, rightStim, leftStim;
	leftWheel = bug.leftWheel;
	rightWheel = bug.rightWheel;
	Vec rightWheelFeeders = rightWheel.getInputSources();
	Vec leftWheelFeeders = leftWheel.getInputSources();
	if (rightWheelFeeders.length() == 0)
		fb = "rightWheel has no inputSources";
	else if (leftWheelFeeders.length() == 0)
		fb = "leftWheel has no inputSources";
	else if ((leftStim = bug.getPartCalled(leftWheelFeeders.stringAt(0))) == null)
		fb = "Source of leftWheel does not exist";
	else if ((rightStim = bug.getPartCalled(rightWheelFeeders.stringAt(0))) == null)
		fb = "Source of rightWheel does not exist";
	else if (leftStim.getType() != "transformer")
		fb = "Input to leftWheel does not arrive via a transformer";
	else if (rightStim.getType() != "transformer")
		fb = "Input to rightWheel does not arrive via a transformer";
	else if (bivalent && !inhibitoryTransformer(leftStim))
		fb = "TransformerAgent " + leftStim.getName() + " does not invert the input signal (i.e., there is no inhibitory effect)";
	else if (bivalent && !inhibitoryTransformer(rightStim))
		fb = "TransformerAgent " + rightStim.getName() + " does not invert the input signal (i.e., there is no inhibitory effect)";
	else {
		Vec leftStimFeeders;
		if ((leftStimFeeders = leftStim.getInputSources()) == null)
			fb = leftStim.getName() + " has no inputSources";
		else {
			Vec rightStimFeeders;
			if ((rightStimFeeders = rightStim.getInputSources()) == null)
				fb = rightStim.getName() + " has no inputSources";
			else if (
				needOtherStims && rightStimFeeders.equals(new Vec("leftSensor")) &&
				leftStimFeeders.equals(new Vec("rightSensor"))
				||
				!needOtherStims && rightStimFeeders.equals(new Vec("rightSensor")) &&
				leftStimFeeders.equals(new Vec("leftSensor"))
			)
				fb = null;
			else
				fb = "One of the transformer nodes is not connected to the correct sensor";
		}
	}
	if (fb == null && vehicleName == "vehicle3") {
	    if (BugWorks.getCycle() < 30)
	    	fb = "Still evaluating response";
	}
	return fb;
}

/**
 * Judges visits by the vehicle named "vehicle4". Entering within 60 of an object other than the
 * current host counts one visit to it. Coming within 20 of any object is recorded and fails the
 * attempt for good. It passes once at least goal objects have 3 or more visits and cycle 100 is
 * reached. Moving from A to B and back to A gives A two visits, while staying near A adds none.
 */
public String visiting(boolean bivalent, int goal) {
	String vehicleName = "vehicle4";
	String fb = null;
	double hostDistance = 60;
	double objectCancelDistance = 20;
	int maxVisits = 3;
	int objectsTotal = BugWorks.objects.length();
	int objectGoal = goal;
	if (missionState == 0) {
		fb = "Starting behaviour evaluation";
		Obj bug = BugWorks.getObjCalled("vehicle4");
		if (bivalent && bug == null)
			fb = "There is no vehicle called `vehicle4'";
	    else if (bivalent || ((fb = vehicle4(vehicleName, true, false)) == null)) {
	    	fb = "Starting behaviour evaluation";
	    	evaluationMem.add("vehicle", bug);
		    missionState = 1;
		}
	}
	if (missionState == 1) {
		Obj bug = (Obj)evaluationMem.on("vehicle");
		Obj closestObject = bug.getNearestObj(false);
		int d = (int)bug.distance(closestObject);
		if (d < objectCancelDistance)
			evaluationMem.add("crash", closestObject);
	    // With two stimulating objects, the vehicle must be nearer to each than the objects are to
	    // each other; otherwise it is taken to be circling them.
	    if (bivalent) {
	    	Vec stimulators = new Vec();
	    	for (int i=1; i < objectsTotal; i++) {
	    		Obj o = (Obj)BugWorks.objects.at(i);
		    	if (o != bug)
		    		stimulators.add(o);
	    	}
		    if (stimulators.length() != 2)
		    	fb = "The simulation does not contain two sources of stimulation";
		    else {
		    	Obj stim1 = (Obj)stimulators.at(0);
		    	Obj stim2 = (Obj)stimulators.at(1);
		    	double d1 = bug.distance(stim1);
		    	double d2 = bug.distance(stim2);
		    	double d3 = stim1.distance(stim2);
			    if (d3 < d1 || d3 < d2)
			    	fb = "The vehicle appears to be circling the objects";
		    }
		    if (fb != null) return fb;
		}
		Object crashObject;
		// The crash entry is never removed during an attempt, so one close approach fails the rest
		// of it.
		if ((crashObject = evaluationMem.on("crash")) != null)
			fb = "Unacceptable behaviour! The vehicle has come too close to " + ((Obj)crashObject).getName();
		else if (d < hostDistance && closestObject != evaluationMem.on("host")) {
			evaluationMem.add("host", closestObject);
			inc(evaluationMem, closestObject);
			fb = closestObject.getName() + " has now been visited at least " +
				(int)evaluationMem.numOn(closestObject) + " times";
		}
		else {
			Vec visited = new Vec();
			for (int i=1; i < objectsTotal; i++) {
				Obj o = (Obj)BugWorks.objects.at(i);
				if (evaluationMem.hasNumOn(o) && evaluationMem.numOn(o) >= maxVisits)
					visited.add(o.getName());
			}
			if (visited.length() < objectGoal)
				fb = visited + " visited at least " + maxVisits + " times. Mission goal is " +
					objectGoal + " objects visited at least " + maxVisits + " times";
			else if (BugWorks.getCycle() < 100)
				fb = "Continuing evaluation";
		}
	}
	return fb;
}

public String circling() {
	// Four objects must each be visited at least three times, with the vehicle4 wiring checked.
	return visiting(false,4);
}

public String backAndForth() {
	// Two objects must each be visited at least three times while the vehicle runs between them.
	return visiting(true,2);
}

/**
 * The vehicle named "vehicle5" must stay at its starting point until its "input" part has had
 * three high inputs followed by one low one. High means activation above 0.5 and extends a stored
 * run; a low input after exactly three marks the local count as 4; any other low input clears the
 * run.
 */
public String delayedResponse() {
	String vehicleName = "vehicle5";
	String fb = null;
	Obj bug = BugWorks.getObjCalled(vehicleName);
	if (missionState == 0) {
		if (bug == null)
			fb = "The simulation contains no object called " + vehicleName;
		else {
			Part input;
			if ((input = bug.getPartCalled("input")) == null)
				fb = "The vehicle does not have a neuron called 'input'";
		    else {
				fb = "Starting behaviour evaluation";
				evaluationMem.add("input", input);
				evaluationMem.add("CX", bug.getCX());
		    	evaluationMem.add("CY", bug.getCY());
				evaluationMem.add("signals", 0);
				missionState = 1;
			}
		}
	} else if (missionState == 1) {
		Part input = (Part)evaluationMem.on("input");
		int nsignals = evaluationMem.intOn("signals");
		// The count reported on this call is the one read before the update. With 2 stored and a
		// high input, 3 is stored but 2 is reported, so moving on that call fails.
		if (input.getActivation() > 0.5)
			evaluationMem.add("signals", evaluationMem.intOn("signals") + 1);
		else if (nsignals == 3)
			nsignals++;
		else
			evaluationMem.add("signals", 0);
		if (evaluationMem.on("viable") == "no")
			fb = "Mission cannot now be completed!";
		else if (bug.distance(evaluationMem.numOn("CX"), evaluationMem.numOn("CY")) > 0) {
			if (nsignals != 4) {
				evaluationMem.add("viable", "no");
				fb = "The vehicle has moved after " + nsignals +
					" inputs to the network. It should only move following three high inputs followed by one low input.";
			}
		} else
			fb = nsignals + " signals received - continuing evaluation";
	}
	return fb;
}

/**
 * Passes when any bug has a generation of at least 4. The message reports the highest generation
 * seen among the objects checked so far, whether they are bugs or not, and names the object
 * checked last.
 */
public String breeding() {
	int goal = 4;
	int maxGen = 0;
	int i, gen;
	String fb = "The simulation contains no bugs at all";
	Obj bug;
	for (i=1; i < BugWorks.objects.length(); i++) {			
		bug = (Obj)BugWorks.objects.at(i);
		gen = BugWorks.generationOf(bug);
		maxGen = Math.max(gen,maxGen);
		fb = "Longest ancestral sequence (" +
			bug.getName() + ") has " + maxGen + " members. The goal is a sequence of " + goal + " members.";
		if (bug.isBug() && gen >= goal) {
			fb = null;
			break;
		}
	}
	return fb;
}

/**
 * Judges a bug that spirals outwards in blocks of 250 cycles. At each block start, stage 0 needs a
 * single stationary 10 by 10 bug with wheels named leftWheel and rightWheel. The first later call
 * records the ratio of right-wheel to left-wheel travel and the bug's size. Each call after that
 * needs the ratio to stay within 0.001 and the size to grow, and passes after cycle 1000.
 */
public String catherineWheel() {
	String fb = null;
	boolean valid = false;
	Obj bug;
	// A failed check leaves stillValid set to "false" for the rest of the attempt.
	if (evaluationMem.on("stillValid") == "false")
		fb = "The mission cannot now be successfully completed";
	else if (missionState == 0) {
	    if (BugWorks.objects.length() != 2)
	    	fb = "The simulation should contain a single bug";
	    else {
	    	Part rightWheel, leftWheel;
	    	bug = (Obj)BugWorks.objects.at(1);
	    	bug.updateWheels();
	    	leftWheel = bug.getPartCalled("leftWheel");
	    	rightWheel = bug.getPartCalled("rightWheel");
	    	if (!bug.isBug())
	    		fb = "The simulation should contain a single bug";
	    	else if (leftWheel == null || rightWheel == null)
	    		fb = "The bug needs a pair of wheels called 'leftWheel' and 'rightWheel'";
	    	else if (bug.getLength() != 10)
	    		fb = "The bug's initial length is " + (bug.getLength()) + " rather than 10 as required";
	    	else if (bug.getWidth() != 10)
	    		fb = "The bug's initial width is " + (bug.getWidth()) + " rather than 10 as required";
	    	else if (bug.travel(leftWheel) > 0.0 || bug.travel(rightWheel) > 0.0)
	    		fb = "The bug needs to stationary at the start of each 250-cycle sequence";
	    	else {
		    	valid = true;
	    		fb = "Starting evaluation of new cycle";
	    		missionState = 1;
	    		evaluationMem.add("vehicle", bug);
	    		evaluationMem.add("lw", leftWheel);
	    		evaluationMem.add("rw", rightWheel);
	    	}
	    }
	}
	else if (missionState > 0) {
		bug = (Obj)evaluationMem.on("vehicle");
		Part rightWheel = (Part)evaluationMem.on("rw");
		Part leftWheel = (Part)evaluationMem.on("lw");
		double curve = bug.travel(rightWheel) / bug.travel(leftWheel);
		double size = bug.getSize();
		fb = "Behaviour valid so far - continuing evaluation";
		if (missionState == 1) {
			valid = true;
		} else if (missionState == 2) {
			if (Math.abs(evaluationMem.numOn("curve") - curve) > 0.001)
				fb = "The bug does not appearing to be moving in a circle";
			else if (evaluationMem.numOn("size") >= size)
				fb = "The bug does not appear to be growing larger. Average dimension in cycle " + BugWorks.getCycle() + " is " +
					size + ". Average dimension last cycle was " + evaluationMem.numOn("size");
			else if (BugWorks.getCycle() > 1000)
				fb = null;
			else
				valid = true;
		}
		evaluationMem.add("curve", curve);
		evaluationMem.add("size", size);
		// Every 250th cycle sends the next call back to stage 0, so each block starts by checking
		// the starting conditions again.
		missionState = (BugWorks.getCycle() % 250 == 0) ? 0 : 2;
	}
	// A call that neither passed a check nor was judged fine marks the attempt as unable to
	// succeed.
	if (!valid)
		evaluationMem.add("stillValid", "false");
	return fb;
}

/**
 * Checks "vehicle7" with crossed wiring. Stage 1 then needs a processor feeding the right wheel
 * and a redness sensor, one whose inputs are exactly "redness", feeding both wheels through
 * mnemotrix connections, meaning the weight entry is itself a Vec. Both of those weights are then
 * set to 0.5 so learning starts level.
 */
public String rednessAvoidance() {
	String fb = null;
	if (missionState == 0) {
		fb = checkStandardBug(true, "vehicle7");
        if (fb == null) {
        	fb = "Basic configuration OK - testing mnemotrix connections and redness sensor";
        	missionState = 1;
        }
    } else {
    	if (missionState == 1) {
    		Obj bug = (Obj)evaluationMem.on("vehicle");
    		Part processor = (Part)bug.getPartOfType("processor");
    		Part rednessSensor = null;
    		Vec sensors = bug.getPartsOfType("sensor");
    		Part sensor;
    		Vec requiredInputs = new Vec("redness");
    		for (int i=0; i < sensors.length(); i++) {
    			sensor = (Part)sensors.at(i);
    			if (sensor.getInputSources().equals(requiredInputs)) {
    				rednessSensor = sensor;
    				break;
    			}
    		}
        	if (processor == null)
        		return "The vehicle has no processor node";
        	else if (bug.rightWheel.getInputSources().indexOf(processor.getName()) == -1)
        		return "The processor node is not connected to the right wheel";
        	else if (rednessSensor == null)
        		return "The vehicle has no redness sensor";
        	else if ((bug.rightWheel.getInputSources().indexOf(rednessSensor.getName())) == -1)
        		return "The redness sensor is not connected to the right wheel";
        	else if (!(bug.rightWheel.getInputWeights().hasVecAt(bug.rightWheel.getInputSources().indexOf(rednessSensor.getName()))))
        		return "The connection from the redness sensor to the right wheel is not a mnemotrix connection";
        	else if ((bug.leftWheel.getInputSources().indexOf(rednessSensor.getName())) == -1)
        		return "The redness sensor is not connected to the left wheel";
        	else if (!(bug.leftWheel.getInputWeights().hasVecAt(bug.leftWheel.getInputSources().indexOf(rednessSensor.getName()))))
        		return "The connection from the redness sensor to the left wheel is not a mnemotrix connection";
		    else {
		    	// The connection indexes are stored so stage 2 reads the same weights without
		    	// searching again.
		    	evaluationMem.add("rmi", bug.rightWheel.getInputSources().indexOf(rednessSensor.getName()));
		    	evaluationMem.add("lmi", bug.leftWheel.getInputSources().indexOf(rednessSensor.getName()));
		    	double newNum = 0.5;
		    	bug.rightWheel.getInputWeights().vecAt(bug.rightWheel.getInputSources().indexOf(rednessSensor.getName())).setAt(newNum,0);
		    	bug.leftWheel.getInputWeights().vecAt(bug.leftWheel.getInputSources().indexOf(rednessSensor.getName())).setAt(newNum,0);
		    	missionState = 2;
		    	return "Vehicle is correctly configured -- testing learning";
		    }
    	} else if (missionState == 2) {
    		Obj bug = (Obj)evaluationMem.on("vehicle");
    		double rnwc = bug.rightWheel.getInputWeight(evaluationMem.intOn("rmi"));
    		double lnwc = bug.leftWheel.getInputWeight(evaluationMem.intOn("lmi"));
    		// Passes once the right connection exceeds the left by at least 0.05; 0.62 against
    		// 0.55 passes, while 0.58 against 0.55 does not.
    		if (rnwc < lnwc || (rnwc - lnwc) < 0.05)
    			fb = "Connection to right wheel (" + nts(rnwc) +
    				") is still not signficantly stronger than connection to left wheel (" + nts(lnwc) + ")";
    	}
    }
    return fb;
}

/**
 * Needs at least three non-bug objects and one bug. Non-bugs inside the rectangle 40 units in from
 * every arena edge are counted. At stage 0 all of them must be inside; afterwards the mission
 * passes when none remain inside. In a 400 by 300 arena the rectangle spans x 40 to 360 and y 40
 * to 260, both ends excluded.
 */
public String clearance() {
	String fb = null;
	int ol = BugWorks.objects.length();
	int nb = 0, no = 0;
	int border = 40;
	int x1 = border;
	int y1 = border;
	int cleared = 0;
	int arenaWidth = (int)BugWorks.arena.getWidth();
	int arenaLength = (int)BugWorks.arena.getLength();
	int x2 = arenaWidth - border;
	int y2 = arenaLength - border;
	for (int i = 1; i < ol; i++) {
	    if (((Obj)BugWorks.objects.at(i)).isBug())
	    	nb++;
	    else
	    	no++;
	}
	if (no < 3 || nb < 1)
		fb = "To complete this mission you need to create at least three non-moving objects and a vehicle " +
			"which will push those objects to the edges of the arena.";
	else {
		for (int i = 1; i < ol; i++) {
		    Obj obj = (Obj)BugWorks.objects.at(i);
		    if (!obj.isBug()) {
		    	if (obj.getCX() > x1 && obj.getCX() < x2 && obj.getCY() > y1 && obj.getCY() < y2)
		    		cleared++;
		    }
		}
		if (missionState == 0) {
		    if (cleared < no)
		    	fb = "All objects must be initially situated in the center of the arena";
		    else {
		    	fb = "Starting state is good";
			    missionState = 1;
		    }
		} else if (missionState == 1) {
			if (cleared > 0)
				fb = cleared + " objects have not yet been cleared to the edge of the arena";
			else
				fb = null;
		}
	}
	return fb;
}

/**
 * Needs exactly three bugs, each with two sensors, with distinct colours and distinct sensor
 * coefficient lists. The 50-cycle minimum is set on every call, so isSatisfied waits for it even
 * after the checks pass.
 */
public String quickStart () {
	String fb = null;
	if (missionState == 0) {
		if (BugWorks.getObjectsOfType("bug").length() != 3)
			fb = "To complete this mission you need to create exactly three bugs";
		else
			missionState = 1;
	}
	if (missionState == 1) {
		Vec bugs = BugWorks.getObjectsOfType("bug");
		Obj bug1 = (Obj)bugs.at(0);
		Obj bug2 = (Obj)bugs.at(1);
		Obj bug3 = (Obj)bugs.at(2);
		Vec sensors1 = bug1.getPartsOfType("sensor");
		Vec sensors2 = bug2.getPartsOfType("sensor");
		Vec sensors3 = bug3.getPartsOfType("sensor");
		String color1 = bug1.getColorName();
		String color2 = bug2.getColorName();
		String color3 = bug3.getColorName();
		int length1 = sensors1.length();
		int length2 = sensors2.length();
		int length3 = sensors3.length();
		if (color1 == color2 || color1 == color3 || color2 == color3)
			fb = "The bugs should have different colors.";
		else if (length1 != 2 || length2 != 2 || length3 != 2)
			fb = "All the bugs should have exactly two sensors";
		else {
			Vec coefs1 = sensors1.apply("getCoefficients");
			Vec coefs2 = sensors2.apply("getCoefficients");
			Vec coefs3 = sensors3.apply("getCoefficients");
			if (coefs1.equals(coefs2) || coefs1.equals(coefs3) || coefs2.equals(coefs3))
				fb = "Each bug should have its `sensors' (the triangular objects) in different positions. Open the bugs to access the sensors.";
		}
	}
	minEvaluationCycles = 50;
	return fb;
}

/**
 * Checks a box-shaped "vehicle1" with one proximity sensor facing forwards and one wheel fed by it
 * at the rear, then runs 50 cycles. Forwards means a sensor declination of at most 10 or at least
 * 350, so 355 passes and 20 fails. The wheel's declination must be at least 170 in magnitude.
 */
public String singleWheeler() {
	int ol = BugWorks.objects.length();
	String fb = null;
	if (missionState == 0) {
		if (ol < 2)
			fb = "To complete this mission you need to create an object called vehicle1. At present the simulation contains no objects at all.";
	    else if (ol < 3)
	    	fb = "There should be at least one other object to act as a source of stimulation";
	    else {
	    	Obj vehicle;
	    	if ((vehicle = BugWorks.getObjCalled("vehicle1")) == null)
	    		fb = "The simulation contains no vehicle called 'vehicle1'";
	    	else if (vehicle.getShapeName() != "box")
	    		fb = "The vehicle is not box shaped";
	        else if (vehicle.getPartsOfType("sensor").length() != 1)
	    		fb = "The vehicle should have one sensor";
	        else if (vehicle.getPartsOfType("wheel").length() != 1)
	        	fb = "The vehicle should have one wheel";
            else {
            	Part sensor;
            	if ((sensor = vehicle.getPartOfType("sensor")) == null ||
                    (Math.abs(sensor.getDeclination()) > 10 && Math.abs(sensor.getDeclination()) < 350))
                    	fb = "Sensor does not point forwards";
		        else if (!sensor.getInputSources().hasMember("proximity"))
		        	fb = "Sensor is not a proximity sensor";
	            else {
	            	Part wheel;
	            	if ((wheel = vehicle.getPartOfType("wheel")) == null || !wheel.getInputSources().hasMember(sensor.getName()))
	            		fb = "Sensor is not connected to the wheel";
	                else if (Math.abs(wheel.getDeclination()) < 170)   // the wheel must point backwards to within 10 degrees
	                	fb = "Wheel not correctly positioned at rear of vehicle";
			        else missionState = 1;
		        }
	        }
        }
    }
    if (missionState == 1)
        if (BugWorks.getCycle() < 50)
            fb = "Continuing evaluation";
    return fb;
}

/**
 * Passes while "vehicle1" lies more than 99.9% inside another object whose solidity is below 1.
 * Otherwise the message says whether any object besides vehicle1 can be penetrated at all.
 */
public String frictionSwerve() {
	int ol = BugWorks.objects.length();
	String fb = null;
	Obj obj;
	Obj vehicle1 = BugWorks.getObjCalled("vehicle1");
	if (vehicle1 != null) {
		fb = "None of the objects are penetrable";
		for (int i = 1; i < ol; i++) {
			obj = (Obj)BugWorks.objects.at(i);
			if (obj == vehicle1)
				continue;
			double s = obj.getSolidity();
			if (s < 1.0) {
				fb = "Waiting for bug to penetrate object";
				break;
			}
		}
	    for (int i = 1; i < ol; i++) {
	    	obj = (Obj)BugWorks.objects.at(i);
	    	if (obj == vehicle1)
	    		continue;
	    	double containment = vehicle1.containmentWithin(obj);
	    	if (containment > 0.999) {
	    		double s = obj.getSolidity();
	    	    if (s < 1) {
	    	    	fb = null;
	    	    	break;
	    	    }
	        }
	    }
	} else
	    fb = "The simulation does not contain a bug named 'vehicle1'";
	return fb;
}

/**
 * Checks one vehicle of the three in viciousCircle. Every sensor must be a proximity sensor, and
 * exactly two must be tuned to each of the other two vehicles. For each pair, positive declination
 * places a sensor on the right. One pair must be wired uncrossed and the other crossed; fb carries
 * the first pair's kind into the second loop pass so two pairs of the same kind are rejected. It
 * returns null when the vehicle passes.
 */
String invalidViciousCircleAround(Obj subject, Obj fc1, Obj fc2) {
	String fb = null;
	Vec vehicleSensors = subject.getPartsOfType("sensor");
	Vec fc1Sensors = new Vec();
	Vec fc2Sensors = new Vec();
	String subjectName = subject.getName();
	String fc1Name = fc1.getName();
	String fc2Name = fc2.getName();
	Part vehicleSensor;
	subject.updateWheels();
	if (subject.leftWheel == null)
        return "Vehicle " + subjectName + " does not have a part named `leftWheel'";
    else if (subject.rightWheel == null)
    	return "Vehicle " + subjectName + " does not have a part named `rightWheel'";
	for (int i=0; i < vehicleSensors.length(); i++) {
		vehicleSensor = (Part)vehicleSensors.at(i);
		if (!vehicleSensor.getInputSources().hasMember("proximity"))
		    return subjectName + "'s sensor " + vehicleSensor.getName() + " is not a proximity sensor";
	    else if (vehicleSensor.getInputSources().hasMember(fc1Name))
	        fc1Sensors.add(vehicleSensor);
	    else if (vehicleSensor.getInputSources().hasMember(fc2Name))
	        fc2Sensors.add(vehicleSensor);
	}
	if (fc1Sensors.length() != 2)
	    return "Vehicle " + subjectName + " does not have two sensors tuned to " + fc1Name;
	else if (fc2Sensors.length() != 2)
	    return "Vehicle " + subjectName + " does not have two sensors tuned to " + fc2Name;
	else {
		for (int i=0; i < 2; i++) {
			Vec sensors = (i == 0) ? fc1Sensors : fc2Sensors;
			String fckName = (i == 0) ? fc1Name : fc2Name;
			Part vSensor1 = (Part)sensors.at(0);
			Part vSensor2 = (Part)sensors.at(1);
			boolean s1onRHS = vSensor1.getDeclination() > 0.0;
			boolean s2onRHS = vSensor2.getDeclination() > 0.0;
	        if (s1onRHS == s2onRHS)
	            return "Sensor " + vSensor1.getName() + " and sensor " + vSensor2.getName() + 
	            	" not correctly sited on either side of vehicle " + subjectName;
	        else {
	        	Part lSensor, rSensor;
				if (s1onRHS) {
					rSensor = vSensor1;
					lSensor = vSensor2;
	            } else {
	            	lSensor = vSensor1;
	            	rSensor = vSensor2;
	            }
	            if (subject.leftWheel.getInputSources().hasMember(lSensor.getName()) &&
	            	subject.rightWheel.getInputSources().hasMember(rSensor.getName()))  {
	            	if (fb == "fearful")
	            	    return "Vehicle " + subjectName + " has two sets of uncrossed connections";
	            	else
	            		fb = "fearful";
	            } else if (subject.leftWheel.getInputSources().hasMember(rSensor.getName()) &&
	            		   subject.rightWheel.getInputSources().hasMember(lSensor.getName()))  {
	            	if (fb == "aggressive")
	            	    return "Vehicle " + subjectName + " has two sets of crossed connections";
	            	else
	            		fb = "aggressive";
	            } else
	            	return "Vehicle " + subjectName + "'s sensors tuned to " + fckName + " are not correctly connected to the wheels";
	        }
	    }
	}
	return null;
}

/**
 * Needs exactly three objects after index 0, all bugs. Each is checked against the other two with
 * invalidViciousCircleAround, and the run then lasts 200 cycles. A failed earlier check leaves fb
 * set, so the vehicle checks are skipped while the vehicles may still be null.
 */
public String viciousCircle() {
	String fb = null;
	Obj vehicle1 = null, vehicle2 = null, vehicle3 = null;
	Vec allObjects = BugWorks.objects;
	int ol = BugWorks.objects.length();
	if (missionState == 0) {
	    if (ol != 4)
	    	fb = "The simulation should contain three vehicles";
	    else if (!(vehicle1 = (Obj)allObjects.at(1)).isBug())
	    	fb = "The object named " + vehicle1.getName() + " is not a vehicle";
	    else if (!(vehicle2 = (Obj)allObjects.at(2)).isBug())
	    	fb = "The object named " + vehicle2.getName() + " is not a vehicle";
	    else if (!(vehicle3 = (Obj)allObjects.at(3)).isBug())
	    	fb = "The object named " + vehicle3.getName() + " is not a vehicle";
        if (fb == null && (fb = invalidViciousCircleAround(vehicle1, vehicle2, vehicle3)) == null &&
            (fb = invalidViciousCircleAround(vehicle2, vehicle1, vehicle3)) == null &&
            (fb = invalidViciousCircleAround(vehicle3, vehicle2, vehicle1)) == null)
            	missionState = 1;
	} if (missionState == 1)
		if (BugWorks.getCycle() < 200)
			fb = "Still evaluating behaviour";
	return fb;
}

// mission methods are public methods of this class named <missionName><suffix>
Method getMissionMethod(String suffix) {
	// A missing method or any other lookup failure yields null, which callers treat as the mission
	// having no such method. For example "maze" with "Setup" finds mazeSetup, and with "" finds
	// maze.
	Method m = null;
	try {
		m = getClass().getMethod(missionName + suffix, (Class[])null);
	} catch (Exception e) {}
	return m;
}

Method getMissionMethod() {
	return getMissionMethod("");
}

/**
 * Invokes the mission's method once and turns its result into feedback. Null means pass unless the
 * cycle is still below minEvaluationCycles. A message starting with "ERROR" stops the simulation.
 * On a pass the mission is added to missionsAccomplished, unless it is already there or listed in
 * missionsDiscarded. missionScore is the accomplished count over the sequence length, so 3 of 12
 * gives 0.25. An exception stops the simulation and gives no pass.
 */
boolean isSatisfied() {
	Method missionMethod = getMissionMethod();
	boolean succeeded = false;
	if (missionMethod == null)
		BugWorks.showWarningMessage("Mission " + missionName + " has no evaluation method");
	else {
		try {
			String fb = (String)missionMethod.invoke(this,(Object[])null);
			if (fb == null && BugWorks.getCycle() < minEvaluationCycles)
				fb = "Evaluating behaviour";
			satisfied = succeeded = fb == null;
			if (fb != null && fb.startsWith("ERROR"))
				BugWorks.simWindow.stopSim();
			// This is the same Vec as missionLogs, so updates here also change the logs that
			// setNextMission later saves.
			Vec missionAchievements = missionLogs;
			if (satisfied) {
				fb = "Mission completed";
				String missionsAccomplishedSlot = "missionsAccomplished";
				Vec missionsAccomplished = missionAchievements.hasVecOn(missionsAccomplishedSlot) ?
				    missionAchievements.vecOn(missionsAccomplishedSlot) : new Vec();
				if (!missionsAccomplished.hasMember(missionName) &&
					!(missionAchievements.hasVecOn("missionsDiscarded") && missionAchievements.vecOn("missionsDiscarded").hasMember(missionName)))
					missionsAccomplished.add(missionName);
				missionAchievements.add(missionsAccomplishedSlot, missionsAccomplished);
				missionAchievements.add("missionScore", (double)missionsAccomplished.length() / (double)missionSequence.length());
				BugWorks.userData.add("missionLogs", missionAchievements);
			}
			addFeedback(fb);
		} catch (Exception e) {
			e.printStackTrace();
			BugWorks.simWindow.stopSim();
			BugWorks.npr("Error while invoking evaluation method for " + missionName);
		}
	}
	if (succeeded) Toolkit.getDefaultToolkit().beep();
	return succeeded;
}

} //end of class MissionTutor
