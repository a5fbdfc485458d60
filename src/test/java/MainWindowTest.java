/*
 * Drives the main window through its own listeners. press finds a FlexiButtonCanvas by label and
 * calls its listener's flexiButtonResponse on the event thread, and mouse feeds a synthetic move,
 * press, drag and release straight to an ObjDisplay. Dialogs opened by these actions are answered
 * by a daemon thread that polls every window and takes replies from the shared answers queue, so
 * each test queues its replies before the action that opens the dialog. The window, its display
 * and the started program are static and shared by all tests, and emptyArena resets the world
 * before each one. Results are then read from BugWorks state directly.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main window's jobs, pressed as a user presses them (needs a display: xvfb-run), then the
    rules they rest on: button levels, undo depth, group sharing. */
public class MainWindowTest {
    /**
     * The one main window and its object display, both set once in start.
     */
    static SimWindow w;
    static ObjDisplay d;
    /**
     * Replies waiting for dialogs, in the order the dialogs appear; shared by the test thread and
     * the answerer and touched only while synchronized on the list.
     */
    static final LinkedList<String> answers = new LinkedList<>();

    /** The program's start-up, made once per run and left an application for the classes after;
        PartTest and MissionTutorTest use it too. */
    static void startProgram() {
        // A non-null BugWorks.system means the instance exists, so repeated calls from other test
        // classes do not build it twice.
        if (BugWorks.system == null) new BugWorks(false);  // the program's instance, as main makes it
        BugWorks.isApplication = true;
        // The window, empty user data and settings, and the simulation are made only the first
        // time; later calls only reset the world to unnamed.
        if (BugWorks.simWindow == null) {
            BugWorks.userData = new Vec();
            BugWorks.settings = new Vec();
            BugWorks.updateSettingVars();
            BugWorks.initWindowConfigurations();
            BugWorks.simWindow = new SimWindow();
            BugWorks.simulation = new Simulation();
        }
        BugWorks.setWorld("unnamed");
    }

    @BeforeClass
    public static void start() throws Exception {
        startProgram();
        w = BugWorks.simWindow;
        d = w.objDisplay;
        w.addButtons(7); // as the tutor does at mission 7: every button is there
        // Daemon, so its endless loop does not keep the JVM alive after the last test.
        Thread answerer = new Thread(MainWindowTest::answerDialogs);
        answerer.setDaemon(true);
        answerer.start();
    }

    @Before
    public void emptyArena() throws Exception {
        // Everything runs on the event thread and is waited for, so no earlier run or tool carries
        // into the next test.
        edt(() -> { w.stopSim(); BugWorks.setWorld("unnamed"); BugWorks.clear(); BugWorks.setTool(null, w); });
        // Replies left over by a test whose dialog never came are dropped.
        answers.clear();
    }

    // Each answer: a button label, optionally after "key=value;key=value=>" for the dialog's fields,
    // or a path for a file dialog.
    static void answerDialogs() {
        while (true) {
            // One sweep every 200 ms, handing out at most one reply per window per sweep.
            BugWorks.sleep(200);
            for (Window win : Window.getWindows()) {
                String a;
                synchronized (answers) {
                    // The check and the removal happen under one lock, so a reply is taken only
                    // for a window ready for it, and a window that is not ready leaves the queue
                    // untouched.
                    if (!answerable(win) || answers.isEmpty()) continue;
                    a = answers.removeFirst();
                }
                // A file dialog gets the path split into folder and name, then is hidden, which
                // ends its modal show with that choice.
                if (win instanceof FileDialog) {
                    ((FileDialog) win).setDirectory(new File(a).getParent());
                    ((FileDialog) win).setFile(new File(a).getName());
                    EventQueue.invokeLater(() -> win.setVisible(false));
                } else EventQueue.invokeLater(() -> answer(win, a));
            }
        }
    }

    /** A modal dialog shows before its thread enters the dialog's loop; hidden in between,
        Dialog.show never returns. So it is answered only once a thread waits in that loop. */
    static boolean answerable(Window win) {
        if (!(win instanceof Dialog) || !win.isShowing()) return false;
        if (!((Dialog) win).isModal()) return true;
        // Any thread inside WaitDispatchSupport.enter counts, whichever dialog it serves.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack)
                if (e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter")) return true;
        return false;
    }

    static void answer(Container dialog, String a) {
        List<Component> all = new ArrayList<>(), labels = new ArrayList<>(), fields = new ArrayList<>();
        // Collects every descendant depth-first; labels and input fields are then kept in two
        // lists in that same order.
        collect(dialog, all);
        for (Component c : all)
            if (c instanceof JLabel) labels.add(c);
            else if (c instanceof TextField || c instanceof Choice) fields.add(c);
        if (a.contains("=>")) {
            for (String kv : a.substring(0, a.indexOf("=>")).split(";")) {
                String key = kv.substring(0, kv.indexOf('=')), value = kv.substring(kv.indexOf('=') + 1);
                // The i-th JLabel is paired with the i-th field, which relies on each field having
                // a label before it; for "name=boulder=>OK" the field after the label name gets
                // boulder.
                for (int i = 0; i < labels.size(); i++)
                    if (((JLabel) labels.get(i)).getText().trim().equals(key)) ((TextField) fields.get(i)).setText(value);
                // An empty key, as in "=kite=>OK", puts the value into every text field.
                for (Component c : fields) if (key.isEmpty() && c instanceof TextField) ((TextField) c).setText(value);
            }
            // What follows => is the label of the button to fire.
            a = a.substring(a.indexOf("=>") + 2);
        }
        // The button's listeners are called directly with a synthetic action event; if no button
        // has that label, nothing is fired.
        for (Component c : all)
            if (c instanceof java.awt.Button && ((java.awt.Button) c).getLabel().equals(a))
                for (java.awt.event.ActionListener l : ((java.awt.Button) c).getActionListeners())
                    l.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, a));
    }

    static void collect(Container c, List<Component> all) {
        for (Component x : c.getComponents()) { all.add(x); if (x instanceof Container) collect((Container) x, all); }
    }

    /**
     * invokeAndWait blocks the test until the task has run, so its effects are visible to the next
     * line; an exception thrown inside arrives wrapped in InvocationTargetException.
     */
    static void edt(Runnable r) throws Exception { EventQueue.invokeAndWait(r); }

    /**
     * Depth-first search by canvas text; the first match in component order wins, otherwise null.
     */
    static FlexiButtonCanvas button(Container c, String label) {
        for (Component x : c.getComponents())
            if (x instanceof FlexiButtonCanvas && ((FlexiButtonCanvas) x).text.equals(label)) return (FlexiButtonCanvas) x;
            else if (x instanceof Container && button((Container) x, label) != null) return button((Container) x, label);
        return null;
    }

    /** A press on a button: the canvas hands it to its listener, as FlexiButtonCanvas.mousePressed does. */
    static void press(Container window, String label, String... replies) throws Exception {
        FlexiButtonCanvas b = button(window, label);
        // Replies go in before the press because the press can open a modal dialog that holds the
        // event thread until the answerer has replied.
        synchronized (answers) { for (String r : replies) answers.add(r); }
        edt(() -> {
            // getMethod finds only a public flexiButtonResponse(EventObject) on the listener's
            // class; the event's source is the button canvas.
            try { b.listener.getClass().getMethod("flexiButtonResponse", EventObject.class).invoke(b.listener, new EventObject(b)); }
            catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    static void press(String label, String... replies) throws Exception { press(w, label, replies); }

    static MouseEvent event(Component c, int id, int x, int y, int modifiers, int clicks) {
        // Press and drag carry the left-button down mask, and a drag reports NOBUTTON as AWT does
        // for drag events; a move or release carries only the given modifiers.
        boolean down = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED;
        return new MouseEvent(c, id, 0, modifiers | (down ? InputEvent.BUTTON1_DOWN_MASK : 0), x, y, clicks, false,
            id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1);
    }

    /** Left button: move to x0,y0, press, drag to x1,y1 (if elsewhere), release. */
    static void mouse(ObjDisplay display, int x0, int y0, int x1, int y1, int modifiers, int clicks) throws Exception {
        // All four calls run in one event-thread task, so no other event slips between them; the
        // drag is sent only when the end point differs from the start.
        edt(() -> {
            display.mouseMoved(event(display, MouseEvent.MOUSE_MOVED, x0, y0, 0, 0));
            display.mousePressed(event(display, MouseEvent.MOUSE_PRESSED, x0, y0, modifiers, clicks));
            if (x1 != x0 || y1 != y0) display.mouseDragged(event(display, MouseEvent.MOUSE_DRAGGED, x1, y1, modifiers, 0));
            display.mouseReleased(event(display, MouseEvent.MOUSE_RELEASED, x1, y1, modifiers, clicks));
        });
    }

    /**
     * A click is a press and release at one point with a click count of 1.
     */
    static void click(int x, int y) throws Exception { mouse(d, x, y, x, y, 0, 1); }

    static void drag(int x0, int y0, int x1, int y1) throws Exception { mouse(d, x0, y0, x1, y1, 0, 1); }

    /**
     * The newest object, which add relies on being the one just placed.
     */
    static Obj last() { return (Obj) BugWorks.objects.last(); }

    static String world() {
        String world = "";
        // Starts at index 1, so element 0 is skipped and a world with nothing else gives the empty
        // string.
        for (int i = 1; i < BugWorks.objects.length(); i++) {
            Obj obj = (Obj) BugWorks.objects.at(i);
            // One entry per object with rounded coordinates: an object named n at 99.6, 100.2 with
            // 4 parts adds "n 100 100 4;".
            world += obj.getName() + " " + Math.round(obj.getCX()) + " " + Math.round(obj.getCY()) + " " + obj.parts.length() + ";";
        }
        return world;
    }

    static Obj add(String tool, int x, int y) throws Exception {
        press(tool);
        click(x, y);
        return last();
    }

    static <T extends Window> T shown(Class<T> type) {
        // The first showing window of the given type, or null; hidden ones are passed over.
        for (Window win : Window.getWindows()) if (type.isInstance(win) && win.isShowing()) return type.cast(win);
        return null;
    }

    static boolean frameShown(String title) {
        for (Frame f : Frame.getFrames()) if (f.isShowing() && f.getTitle().equals(title)) return true;
        return false;
    }

    static void waitForSim() throws Exception {
        // Polls up to 100 × 50 ms = 5 s, then returns whether or not the run has ended.
        for (int i = 0; i < 100 && w.simRunning(); i++) Thread.sleep(50);
    }

    @Test
    public void startShowsHelpAndTheNextTip() throws Exception {
        press("Help");
        assertTrue(frameShown("Help info"));
        int tip = BugWorks.getTipIndex();
        // The queued Close answers the tip dialog; showNextTip must advance the tip index by
        // exactly one.
        synchronized (answers) { answers.add("Close"); }
        BugWorks.showNextTip();
        assertEquals(tip + 1, BugWorks.getTipIndex());
    }

    @Test
    public void addToolsPlaceEachKindOfObjectWhereClicked() throws Exception {
        assertEquals("rock", add("Add rock", 80, 100).getType());
        assertEquals("mud", add("Add mud", 160, 100).getType());
        assertEquals("debris", add("Add debris", 240, 100).getType());
        Obj kitBug = add("Add kit-bug", 80, 250);
        assertEquals(4, kitBug.parts.length());
        // A tolerance of 1 allows for rounding of the placed centre.
        assertEquals(250, kitBug.getCY(), 1);
        assertTrue(add("Add com-bug", 200, 250).isCombug());
        // Five added objects plus element 0 make 6.
        assertEquals(6, BugWorks.objects.length());
    }

    @Test
    public void grabMovesAndResizeGrows() throws Exception {
        Obj rock = add("Add debris", 100, 100);
        // With no tool set, dragging from the debris centre moves it, and the centre follows to
        // within 1.
        drag(100, 100, 150, 160);
        assertEquals(150, rock.getCX(), 1);
        assertEquals(160, rock.getCY(), 1);
        double width = rock.getWidth();
        press("Resize");
        // The drag starts 2 pixels inside the right edge (the centre plus half the width) and ends
        // half a width further out.
        drag(150 + (int) width / 2 - 2, 160, 150 + (int) width, 160);
        assertTrue(rock.getWidth() > width);
    }

    @Test
    public void drawNamesAShapeAndAnOutlinePointDrags() throws Exception {
        press("Draw");
        synchronized (answers) { answers.add("=kite=>OK"); }
        // Four outline points, then a fifth click one pixel from the first; the queued reply types
        // kite into the dialog that asks for the shape name.
        for (int[] p : new int[][] {{300, 100}, {380, 140}, {300, 240}, {220, 140}, {301, 101}}) click(p[0], p[1]);
        assertTrue(BugWorks.getShapeNames().hasMember("kite"));
        Obj rock = add("Add rock", 300, 300);
        // The rock takes the new shape at 120 by 120, and the display is refreshed before its
        // outline is read.
        edt(() -> { rock.setShapeName("kite"); rock.setWidth(120); rock.setLength(120); BugWorks.refresh("max"); });
        String outline = Path.pathCoords(rock.getPath()).toString();
        click(300, 240);  // the kite's top point: selects the outline
        assertEquals("path", rock.getSelectionFocus());
        // Dragging the selected outline point 20 up changes the path.
        drag(300, 240, 300, 220);
        assertNotEquals(outline, Path.pathCoords(rock.getPath()).toString());
        outline = Path.pathCoords(rock.getPath()).toString();
        press("Lock");  // a locked object's outline stays as it is
        drag(300, 220, 300, 200);
        assertEquals(outline, Path.pathCoords(rock.getPath()).toString());
    }

    @Test
    public void propertiesColourSlidersAndModifyChangeTheSelection() throws Exception {
        add("Add rock", 100, 100);
        // The Properties dialog gets name=boulder, so the rock can then be found by that name.
        press("Properties", "name=boulder=>OK");
        Obj boulder = BugWorks.getObjCalled("boulder");
        assertNotNull(boulder);
        ColorControl colors = w.colorControl;
        // The slider value is set and its handler is called directly with a null event.
        edt(() -> { colors.redSlider.setValue(200); colors.adjustmentValueChanged(null); });
        assertEquals(200, BugWorks.getColorFromName(boulder.getColorName()).getRed());
        press("Modify");
        ObjModifier modifier = w.objModifier;
        ((Checkbox) modifier.checkBoxes.on("color")).setState(true);
        ((Checkbox) modifier.checkBoxes.on("shape")).setState(true);
        // Colour and shape are read together before and after Randomise; with both boxes ticked,
        // at least one of them must change.
        String look = boulder.getColorName() + boulder.getShapeName();
        press(modifier, "Randomise");
        assertNotEquals(look, boulder.getColorName() + boulder.getShapeName());
        // The modifier window is hidden so that later tests do not see it.
        edt(() -> modifier.setVisible(false));
    }

    @Test
    public void bugWindowAddsConnectsAndDestroysParts() throws Exception {
        Obj bug = add("Add kit-bug", 200, 250);
        press("Open");
        // Open shows the bug's ProxyWindow, whose own buttons are pressed through that window.
        ProxyWindow window = shown(ProxyWindow.class);
        press(window, "Show tools");
        ObjDisplay display = window.objDisplay;
        int cx = (int) window.obj.getCX(), cy = (int) window.obj.getCY();
        press(window, "Add battery");
        // A click 30 below the bug's centre places the first battery, named battery0.
        mouse(display, cx, cy + 30, cx, cy + 30, 0, 1);
        assertEquals("battery", bug.getPartCalled("battery0").getType());
        press(window, "Connect");
        Part battery = window.obj.getPartCalled("battery0"), wheel = window.obj.getPartCalled("leftWheel");
        mouse(display, (int) battery.getCX(), (int) battery.getCY(), (int) wheel.getCX(), (int) wheel.getCY(), 0, 1);
        // Shared-property checks are scheduled rather than run at once, so they are forced before
        // the link is read.
        BugWorks.doAnyScheduledSharedPropValidations();
        assertTrue(bug.getPartCalled("leftWheel").getInputSources().hasMember("battery0"));
        press(window, "Destroy");
        // Destroying the battery also takes it out of the wheel's input sources.
        mouse(display, (int) battery.getCX(), (int) battery.getCY(), (int) battery.getCX(), (int) battery.getCY(), 0, 1);
        assertNull(bug.getPartCalled("battery0"));
        assertFalse(bug.getPartCalled("leftWheel").getInputSources().hasMember("battery0"));
        // Closing the bug window keeps it from lingering into later tests.
        edt(() -> bug.configureWindow("closed"));
    }

    @Test
    public void runAndStepMoveAKitBugAndStopEndsTheRun() throws Exception {
        add("Add rock", 300, 150);
        Obj bug = add("Add kit-bug", 200, 250);
        press("Step");
        waitForSim();
        // One Step runs a single cycle, shown on the counter as 00001.
        assertEquals("00001", w.counterButton.getLabel());
        assertNotEquals(250, bug.getCY(), 0.5);
        press("Run");
        // While the run lasts, the speed control takes the run button's slot in the lower south
        // panel; after Stop the run button is back in that slot.
        assertSame(w.speedControl, w.lowerSouthPanel.getComponent(w.runButtonIndex));
        Thread.sleep(300);
        press("Stop");
        waitForSim();
        assertFalse(w.simRunning());
        assertSame(w.runButton, w.lowerSouthPanel.getComponent(w.runButtonIndex));
    }

    @Test
    public void stopWithNothingRunningStartsNoRun() throws Exception {
        Obj bug = add("Add kit-bug", 200, 250);
        press("Stop");
        // Stop on an idle world must start nothing: after 300 ms the bug is still at 250.
        Thread.sleep(300);
        assertFalse(w.simRunning());
        assertEquals(250, bug.getCY(), 0.5);
    }

    @Test
    public void comBugProgramMovesTheComBug() throws Exception {
        Obj comBug = comBug("move 50\n");
        press("Step");
        waitForSim();
        assertEquals(240, comBug.getCY(), 5);
        edt(() -> comBug.configureWindow("closed"));
    }

    static Obj comBug(String program) throws Exception {
        Obj comBug = add("Add com-bug", 200, 300);
        // Open asks which view to show, and the queued reply picks Program editor.
        press("Open", "Program editor");
        ProcessorAgent editor = shown(ProcessorAgent.class);
        while (!editor.programEditorActive) Thread.sleep(50);  // painted: the text area is the program
        // The program replaces the editor text, then Check is fired as if its button had been
        // pressed.
        edt(() -> editor.textArea.setText(program));
        edt(() -> editor.actionPerformed(new ActionEvent(editor.checkButton, ActionEvent.ACTION_PERFORMED, "Check")));
        return comBug;
    }

    /** A move or turn goes a step a cycle; the last step makes up what the whole steps leave. */
    @Test
    public void comBugMovesAndTurnsTheWholeAmountAStepACycle() throws Exception {
        Obj comBug = comBug("move 50\nturn 25\n");  // 60 in 8 steps of 7.2, then 25 in 2 steps of 10
        // Ten cycles cover exactly the 8 move steps plus the 2 turn steps.
        w.startSim(10);
        waitForSim();
        // The 0.01 tolerance requires the final remainder step to land on the exact totals.
        assertEquals(240, comBug.getCY(), 0.01);
        assertEquals(25, comBug.getHeading(), 0.01);
        edt(() -> comBug.configureWindow("closed"));
    }

    @Test
    public void comBugSetEndingInAQuestionMarkTakesTheAnswer() throws Exception {
        Obj comBug = comBug("set bug.width = How wide ?\n");
        // The question at the end of the set line opens a dialog, and =20=>OK types 20 into its
        // field.
        synchronized (answers) { answers.add("=20=>OK"); }
        press("Step");
        waitForSim();
        assertEquals(20, comBug.getWidth(), 0);
        edt(() -> comBug.configureWindow("closed"));
    }

    @Test
    public void copyPasteCutAndSelectAll() throws Exception {
        add("Add rock", 100, 100);
        press("Copy");
        press("Paste");
        Obj copy = last();
        // Paste names the copy rock1 and places it 10 to the right of the original at 100.
        assertEquals("rock1", copy.getName());
        assertEquals(110, copy.getCX(), 1);
        press("Cut");
        assertNull(BugWorks.getObjCalled("rock1"));
        add("Add debris", 200, 200);
        press("Select all");
        // The two objects left, the rock and the debris, are both selected.
        assertEquals(2, BugWorks.selections.length());
    }

    @Test
    public void undoRestoresTheStateBeforeTheLastChange() throws Exception {
        Obj rock = add("Add rock", 100, 100);
        drag(100, 100, 200, 200);
        // The first Undo reverses the drag and the second reverses the add, so the object is gone.
        press("Undo");
        assertEquals(100, BugWorks.getObjCalled(rock.getName()).getCX(), 1);
        press("Undo");
        assertNull(BugWorks.getObjCalled(rock.getName()));
    }

    @Test
    public void reproduceMakesAChildThatDiffersFromItsParent() throws Exception {
        Obj parent = add("Add kit-bug", 150, 200);
        press("Reproduce");
        Obj child = last();
        assertNotSame(parent, child);
        assertTrue(child.isBug());
        // Colour, width and part count taken together must differ in at least one.
        assertNotEquals(parent.getColorName() + parent.getWidth() + parent.parts.length(),
                        child.getColorName() + child.getWidth() + child.parts.length());
    }

    @Test
    public void groupedObjectsShareAttributesOnlyWithTheirOwnType() throws Exception {
        add("Add rock", 100, 100);
        add("Add rock", 200, 100);
        add("Add debris", 300, 100);
        click(100, 100);
        // Shift-clicks add the second rock and the debris to the selection.
        mouse(d, 200, 100, 200, 100, InputEvent.SHIFT_DOWN_MASK, 1);
        mouse(d, 300, 100, 300, 100, InputEvent.SHIFT_DOWN_MASK, 1);
        press("Group");
        Obj rock = BugWorks.getObjCalled("rock0");
        // All three were grouped, yet rock0's group holds only the two rocks.
        assertEquals(2, rock.getGroup().length());
        // validateSharedProps spreads the colour to the group members of the same type.
        edt(() -> { rock.setColorName("red"); rock.validateSharedProps(); });
        assertEquals("red", BugWorks.getObjCalled("rock1").getColorName());
        assertNotEquals("red", BugWorks.getObjCalled("debris0").getColorName());
        click(100, 100);  // selects both rocks, which share one status entry
        press("Lock");
        assertTrue(BugWorks.getObjCalled("rock0").isLocked());
    }

    @Test
    public void connectAllGivesEachPartLearningLinks() throws Exception {
        Obj bug = add("Add kit-bug", 200, 200);
        press("Connect all");
        Part wheel = bug.getPartCalled("leftWheel");
        assertTrue(wheel.getInputSources().hasMember("leftSensor"));
        assertTrue(wheel.getInputWeights().hasVecAt(1));  // a mnemotrix weight
    }

    @Test
    public void fileSavesAWorldThatLoadsBackTheSameObjects() throws Exception {
        add("Add rock", 100, 100);
        add("Add kit-bug", 200, 250);
        String objects = world();
        File world = new File(Files.createTempDirectory("worlds").toFile(), "world1");
        // The File button opens a dialog answered with Save world, and the file dialog that
        // follows gets the path.
        press("File", "Save world", world.getPath());
        assertTrue(world.exists());
        press("Select all");
        // Select all then Cut leaves only element 0.
        press("Cut");
        assertEquals(1, BugWorks.objects.length());
        press("File", "Load world", world.getPath());
        // Names, rounded centres and part counts must match those before the save.
        assertEquals(objects, world());
    }

    @Test
    public void aWorldThatCannotBeWrittenStaysUnsavedForQuit() throws Exception {
        add("Add rock", 100, 100);
        // The parent folder is never created, so the write fails.
        File world = new File(new File(Files.createTempDirectory("worlds").toFile(), "missing"), "world1");
        press("File", "Save world", world.getPath());
        assertFalse(world.exists());
        assertFalse(BugWorks.toVec().equals(BugWorks.lastSavedState));  // else quit asks nothing
    }

    @Test
    public void settingsDialogSetsTheSetting() throws Exception {
        int cell = BugWorks.gridCellSize;
        try {
            // The Settings dialog sets gridCellSize to 12, and both the variable and the settings
            // Vec take the new value.
            press("Settings", "gridCellSize=12=>OK");
            assertEquals(12, BugWorks.gridCellSize);
            assertEquals(12, BugWorks.settings.intOn("gridCellSize"));
        } finally {
            // The old size goes back into settings and the variables are recomputed from them, so
            // later tests see the old grid.
            BugWorks.settings.add("gridCellSize", cell);
            BugWorks.updateSettingVars();
        }
    }

    @Test
    public void authorConsoleShowsTheWorldAndANamedObject() throws Exception {
        add("Add mud", 100, 100);
        // Two replies, one for each Ctrl+Alt click: w opens the world's objects frame, mud0 the
        // named object's frame.
        synchronized (answers) { answers.add("=w=>OK"); answers.add("=mud0=>OK"); }
        mouse(d, 300, 300, 300, 300, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK, 1);
        assertTrue(frameShown("objects"));
        mouse(d, 300, 300, 300, 300, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK, 1);
        assertTrue(frameShown("mud0"));
    }

    @Test
    public void buttonsAppearAtTheirLevel() throws Exception {
        // With mission 0, a new window gets only its first level of buttons.
        BugWorks.userData.add("missionIndex", 0);
        SimWindow fresh = new SimWindow();
        try {
            assertNotNull(button(fresh, "Lock"));
            assertNotNull(button(fresh, "Connect all"));
            assertNull(button(fresh, "File"));
            Thread.sleep(500);  // shown and laid out, as when the tutor moves on
            // Level 1 adds File to the already showing window, but not Print.
            fresh.addButtons(1);
            assertTrue(button(fresh, "File").getParent().getWidth() > 0);  // laid out in the showing window
            assertNull(button(fresh, "Print"));
            fresh.addButtons(7);
            assertNotNull(button(fresh, "Print"));
            assertNotNull(button(fresh, "Reproduce"));
        } finally {
            fresh.dispose();
        }
    }

    @Test
    public void undoKeepsTheLastTenStates() {
        BugWorks.savedStates = new Vec();
        // Of twelve saves only the last ten are kept, and one restore removes one.
        for (int i = 0; i < 12; i++) BugWorks.saveState();
        assertEquals(10, BugWorks.savedStates.length());
        BugWorks.restoreState();
        assertEquals(9, BugWorks.savedStates.length());
    }

    @Test
    public void ctrlClickInTheMoviePreviewReopensTheSaveDialogAndSaveGivesTheClass() throws Exception {
        add("Add kit-bug", 200, 250);
        // Recording for 300 ms leaves a preview player holding some frames.
        press("Record");
        Thread.sleep(300);
        press("Stop");
        BMPlayer preview = BugWorks.moviePlayer;
        int frames = preview.movie.size();
        // A Ctrl-press in the preview reopens the save dialog without changing the recorded
        // frames.
        edt(() -> preview.mousePressed(event(preview, MouseEvent.MOUSE_PRESSED, 10, 10, InputEvent.CTRL_DOWN_MASK, 1)));
        assertTrue(BugWorks.movieDialog.isShowing());
        assertEquals(frames, BugWorks.moviePlayer.movie.size());
        Dialog dialog = BugWorks.movieDialog;
        // Save is fired later on the event thread because it opens a modal file dialog; this
        // thread then polls until that dialog is waiting.
        EventQueue.invokeLater(() -> answer(dialog, "Save"));
        FileDialog files;
        while ((files = shown(FileDialog.class)) == null || !answerable(files)) Thread.sleep(100);
        File movie = new File(Files.createTempDirectory("movies").toFile(), "mymovie1");
        files.setDirectory(movie.getParent());
        files.setFile(movie.getName());
        FileDialog chooser = files;
        // Hiding the chooser ends its modal show with the chosen path, and Cancel then closes the
        // movie dialog.
        edt(() -> chooser.setVisible(false));
        edt(() -> answer(dialog, "Cancel"));
        assertEquals(frames + 1, BMPlayer.readMovieData(movie, true).size());  // the head, then the frames
    }
}
