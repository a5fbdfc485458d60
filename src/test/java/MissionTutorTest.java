import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The tutor: a mission evaluated in the running simulation, every mission's model solution, then
    the rules of missionIndex and missionLogs. Needs a display (xvfb-run). */
public class MissionTutorTest {
    static String home;

    @BeforeClass
    public static void newUser() throws Exception {
        // The real home is kept so done() can restore it, and user.home then points at a fresh
        // temporary folder where the user data saved in these tests goes.
        home = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("tutor").toString());
        // Called after user.home changes, so that folders set here follow the temporary home.
        BugWorks.setKeyFolders();
        MainWindowTest.startProgram();
        // Empty user data and settings make every test start as a new user.
        BugWorks.userData = new Vec();
        BugWorks.settings = new Vec();
        BugWorks.updateSettingVars();
    }

    @AfterClass
    public static void done() {
        BugWorks.missionTutor.frame.dispose();
        BugWorks.missionTutor = null;
        System.setProperty("user.home", home);
    }

    /**
     * Sensors sit at minus and plus sensorX, and each wheel is fed by the opposite sensor. Bugs
     * given the same sensorX have their sensors in the same positions.
     */
    static void kitBug(double cx, String color, double sensorX) {
        BugWorks.addObj(new Vec("[[centerX " + cx + "][centerY 100.0][color " + color + "]" +
            "[sensor [name leftSensor][centerX -" + sensorX + "][centerY -0.85]]" +
            "[sensor [name rightSensor][centerX " + sensorX + "][centerY -0.85]]" +
            "[wheel [name leftWheel][length 0.35][inputSources [rightSensor]]]" +
            "[wheel [name rightWheel][length 0.35][inputSources [leftSensor]]]]"));
    }

    /**
     * Depth first through nested containers, returning the first Button with that label, or null.
     * A hit inside a sub-container is searched for twice.
     */
    static Button button(Container container, String label) {
        for (Component c : container.getComponents())
            if (c instanceof Button && ((Button)c).getLabel().equals(label)) return (Button)c;
            else if (c instanceof Container && button((Container)c, label) != null) return button((Container)c, label);
        return null;
    }

    /** Presses a button of the modal dialog that the tutor shows from the simulation thread. */
    static void answer(String label) throws Exception {
        // Up to 200 passes 50 ms apart, about 10 s, before failing. The sleep runs after each
        // pass, so the dialog has time to open.
        for (int tries = 0; tries < 200; tries++, Thread.sleep(50))
            for (Window w : Window.getWindows()) {
                Button b = MainWindowTest.answerable(w) ? button(w, label) : null;
                if (b != null) {
                    // The listeners are called directly on the test thread rather than through a
                    // click on the event queue.
                    for (ActionListener l : b.getListeners(ActionListener.class))
                        l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
                    return;
                }
            }
        fail("no dialog with " + label);
    }

    /** A run that completes a mission goes on, in its own thread, to open the next one (the maze's
        Setup may replace the world), and a stopped run ends its cycle: wait for both. */
    static void joinSimulationRuns() throws InterruptedException {
        // Only threads running Simulation.run when this snapshot is taken are joined. A run
        // started later is not waited for.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement e : t.getValue())
                if (e.getClassName().equals("Simulation") && e.getMethodName().equals("run")) t.getKey().join();
    }

    static String evaluate(MissionTutor tutor) throws Exception {
        tutor.applyCommand("Evaluate");
        while (BugWorks.getCycle() < 5) Thread.sleep(50);
        return tutor.lastFeedbackString;
    }

    @Test(timeout = 60000)
    public void failedEvaluationGivesFeedbackAndStops() throws Exception {
        BugWorks.userData = new Vec();
        MissionTutor tutor = BugWorks.missionTutor = new MissionTutor();
        assertEquals("quickStart", tutor.missionName);
        BugWorks.clear();
        kitBug(100, "red", 0.52);
        kitBug(250, "green", 0.52);
        kitBug(400, "blue", 0.7);
        // Red and green share sensorX 0.52, so the first rule the evaluation reports is about
        // sensor positions.
        assertTrue(evaluate(tutor).startsWith("Each bug should have its `sensors' (the triangular objects) in different positions"));
        tutor.applyCommand("Stop");
        assertFalse(tutor.isEvaluating);
        assertEquals("quickStart", tutor.missionName);
    }

    @Test(timeout = 60000)
    public void missionIndexIsKeptInUserData() throws Exception {
        BugWorks.userData = new Vec("[[missionIndex 3]]");
        MissionTutor tutor = BugWorks.missionTutor = new MissionTutor();
        int index = 3;
        assertEquals(index, tutor.missionIndex);
        // Marked as already given, so Next moves on at once.
        tutor.skipWarningGiven = true;
        tutor.applyCommand("Next");
        assertEquals(index + 1, tutor.missionIndex);
        File saved = BugWorks.getUserFile("userData");
        // Next writes missionIndex to the userData file straight away, not only to the tutor.
        assertEquals(index + 1, new Vec(saved, true).intOn("missionIndex"));
        tutor.applyCommand("Back");
        assertEquals(index, new Vec(saved, true).intOn("missionIndex"));
        // a new tutor (a new run) reopens the saved mission
        tutor.frame.dispose();
        // The saved file is read back as a new run would read it.
        BugWorks.userData = new Vec(saved, true);
        tutor = BugWorks.missionTutor = new MissionTutor();
        assertEquals(index, tutor.missionIndex);
        assertEquals(tutor.missionSequence.stringAt(index), tutor.missionName);
    }

    @Test(timeout = 60000)
    public void missionLogsRecordCommandsPerMission() throws Exception {
        BugWorks.userData = new Vec();
        MissionTutor tutor = BugWorks.missionTutor = new MissionTutor();
        String mission = tutor.missionName;
        tutor.skipWarningGiven = true;
        tutor.applyCommand("Feedback");
        tutor.applyCommand("Next");
        assertEquals("[Goals Goals Next]", tutor.missionLogs.vecOn(mission).toString());
        tutor.applyCommand("Back");
        tutor.applyCommand("Next");
        // a later visit is added after the earlier ones; Feedback, Evaluate and Stop are not logged
        assertEquals("[Goals Goals Next Goals Next]", tutor.missionLogs.vecOn(mission).toString());
        // The log is the same object held in userData, so saving userData saves the logs.
        assertSame(tutor.missionLogs, BugWorks.userData.vecOn("missionLogs"));
    }

    /** viciousCircle's model world, but bug blue's sensors tuned to green feed neither wheel: the
        mission asks for one pair crossed and the other uncrossed, so blue is not accepted. */
    @Test(timeout = 60000)
    public void viciousCircleRejectsASensorPairNotConnectedToTheWheels() throws Exception {
        BugWorks.userData = new Vec();
        MissionTutor tutor = BugWorks.missionTutor = new MissionTutor();
        BugWorks.loadWorld(BugWorks.getFileData("data worlds viciousCircle", true));
        Obj blue = BugWorks.getObjCalled("blue");
        // setLength(1) keeps only the first input source of each wheel, as shown beside it.
        blue.getPartCalled("leftWheel").getInputSources().setLength(1);   // [leftred rightgreen]
        blue.getPartCalled("rightWheel").getInputSources().setLength(1);  // [rightred leftgreen]
        assertEquals("Vehicle blue's sensors tuned to green are not correctly connected to the wheels", tutor.viciousCircle());
    }

    /** Every mission of the sequence in turn: Show solution loads its model world, Evaluate runs it
        until "Mission completed", and Move on opens the next (the maze's Setup and Reset ask too). */
    @Test(timeout = 180000)
    public void everyModelSolutionCompletesItsMission() throws Exception {
        Vec sequence = BugWorks.getFileData("missions sequence", false);
        BugWorks.userData = new Vec();
        // 10 is the baseline that the check at the end of each pass expects; opening the maze sets
        // it to 0.
        BugWorks.autoSwervingAmount = 10;
        int cycleTime = BugWorks.minCycleTime;
        // Cycles run without delay, so 1500 cycles per mission fit the timeout. The old value is
        // put back at the end.
        BugWorks.minCycleTime = 0;
        // Runs left by earlier tests are finished before this tutor starts.
        joinSimulationRuns();
        MissionTutor tutor = BugWorks.missionTutor = new MissionTutor();
        // Lets Show solution load the model world without asking for the password.
        tutor.modelSolutionPasswordAccepted = true;
        for (int i = 0; i < sequence.length(); i++) {
            String mission = sequence.stringAt(i).trim(), next = i + 1 < sequence.length() ? sequence.stringAt(i + 1).trim() : null;
            assertEquals(mission, tutor.missionName);
            // Each mission named in the sequence must have a world resource of the same name.
            assertNotNull(mission, BugWorks.class.getResource("/data/worlds/" + mission));
            tutor.applyCommand("Show solution");
            tutor.applyCommand("Evaluate");
            while (tutor.isEvaluating && BugWorks.getCycle() < 1500) Thread.sleep(20);
            assertEquals(mission, "Mission completed", tutor.lastFeedbackString);
            // The last mission has no next, so it stays.
            answer(next == null ? "Stay here" : "Move on");
            if (mission.equals("maze")) answer("Yes");  // autoSwervingAmount back to 10
            if ("maze".equals(next)) answer("Yes");     // the finished world is replaced by the maze
            joinSimulationRuns();
            assertEquals("maze".equals(next) ? 0 : 10, BugWorks.autoSwervingAmount, 0);
        }
        BugWorks.minCycleTime = cycleTime;
        // Each mission of the sequence must be recorded as accomplished.
        assertEquals(sequence.length(), tutor.missionLogs.vecOn("missionsAccomplished").length());
    }
}
