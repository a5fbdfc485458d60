/*
 * Checks the movie player from several sides: a compiled movie class played to its last frame, a
 * recording saved by BugWorks.saveMovie and read back from both the written class and the
 * movieData file beside it, the text parser on the small MOVIE script, the replay of per-frame
 * changes, and the colour and attribute-name lookups. The applet helper answers AppletStub and
 * AppletContext calls with a single dynamic proxy, so each applet test sets the movie and mode
 * parameters and can read the status text. Saved movies and the gallery go into fresh temporary
 * folders.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The movie player (needs an X display): movie classes, saved recordings, the movie text rules. */
public class BMPlayerTest {
    /**
     * Four blocks, each closed by a line holding only "-": the arena record for object 0, object
     * 1's first record with colour, shape, path and pb pair, an empty frame, then a change of x
     * and shape. Each record is the object number followed by comma-separated name=value pairs.
     */
    static final String MOVIE = "BUGWORKS MOVIE 300 200 2 3\n"
        + "0,t=mud,s=rectangle,c=white,w=200,h=100,x=100,y=50,\n-\n"
        + "1,x=10,y=-20,d=90,c=211 70 17,s=box,p=[[@ -6.0 -6.0] [6.0 -6.0] [6.0 6.0] []],pb=[12.0 12.0],\n-\n"
        + "-\n"
        + "1,x=15,s=oval,\n-\n";

    @Test
    public void movieClassPlaysToItsEnd() throws Exception {
        acdc player = new acdc();
        player.setup();
        try {
            // Waits up to 100 × 100 ms = 10 s for the acdc player started by setup to stop on its
            // own.
            for (int i = 0; i < 100 && player.movieRunning; i++) Thread.sleep(100);
            // Once stopped, the frame index has reached the movie size, so the run ended at the
            // last frame rather than at the time limit.
            assertEquals(27, player.movie.size());
            assertEquals(27, player.frameIndex);
            assertEquals(3, player.objNames.size());
            BufferedImage screen = (BufferedImage) player.screen;
            // A corner pixel that differs from the centre pixel shows that something was drawn
            // into the screen image.
            assertNotEquals(screen.getRGB(0, 0), screen.getRGB(screen.getWidth() / 2, screen.getHeight() / 2));
        } finally {
            player.dispose();
        }
    }

    @Test
    public void recordedMovieSavedAsClassReadsBackTheSameRecords() throws Exception {
        File folder = Files.createTempDirectory("movies").toFile();
        // As recorded: the first frame holds the arena and every object, later frames the changes.
        StringBuilder text = new StringBuilder("[[[0 [[type mud][shape rectangle][color white][width 400][length 300]"
            + "[centerX 200][centerY 150]]] [1 [[centerX 20][centerY 30][heading 45][color red][shape oval][solidity 1]]]]");
        // Thirty later frames each move object 1 one step right, so the last frame sets centerX to
        // 20 + 30 = 50.
        for (int i = 1; i <= 30; i++) text.append("[[1 [[centerX ").append(20 + i).append("]]]]");
        Vec frames = new Vec(text.append("]").toString());
        // saveMovie gets the file stem, a size pair and settings, and writes the movie class, a
        // movieData file and the player classes into the same folder.
        assertTrue(BugWorks.saveMovie(new File(folder, "recorded"), new Vec("500 400"), new Vec("[[endFrame 2]]"), frames));
        Vector fromClass = BMPlayer.readMovieData(new File(folder, "recorded"), true);
        // The class and the movieData file beside it must parse to equal record lists.
        assertEquals(BMPlayer.readMovieData(new File(folder, "movieData"), true), fromClass);
        // 32 = the head plus the 31 recorded frames.
        assertEquals(32, fromClass.size());
        // Names come back abbreviated (centerX as x, heading as d) and numbers as doubles; the
        // solidity entry is not in the record.
        assertEquals("[1.0, x, 20.0, y, 30.0, d, 45.0, c, red, s, oval]", ((Vector) fromClass.elementAt(1)).elementAt(0).toString());
        assertEquals("[1.0, x, 50.0]", ((Vector) fromClass.elementAt(31)).elementAt(0).toString());
        for (String support : new String[] {"BMPlayer.class", "BMPlayer$1.class", "BMPlayer$2.class", "BMPlayerShell.class"})
            assertTrue(support, new File(folder, support).exists());
    }

    @Test
    public void parsesBlocksEmptyFramesAndMissingSettings() {
        // With true, element 0 is a head vector rather than the bare header line, followed by one
        // vector per later block.
        Vector movie = BMPlayer.parseMovie(MOVIE, true);
        // 4 = the head holding the arena record, object 1's frame, the empty frame and the last
        // change.
        assertEquals(4, movie.size());
        Vector head = (Vector) movie.elementAt(0);
        assertEquals("BUGWORKS MOVIE 300 200 2 3", head.elementAt(0));
        assertEquals("[settings]", head.elementAt(1).toString());
        // Object numbers parse to doubles, so the arena's 0 becomes 0.0.
        assertEquals(0.0, ((Vector) head.elementAt(2)).elementAt(0));
        Vector record = (Vector) ((Vector) movie.elementAt(1)).elementAt(0);
        // A record alternates name and value after the object number, so index 4 is y's value and
        // index 8 is c's, whose spaces stay inside one string.
        assertEquals(-20.0, record.elementAt(4));
        assertEquals("211 70 17", record.elementAt(8));
        // The path stays as its raw bracketed text.
        assertEquals("[[@ -6.0 -6.0] [6.0 -6.0] [6.0 6.0] []]", record.elementAt(12));
        assertEquals(0, ((Vector) movie.elementAt(2)).size());
        assertEquals("BUGWORKS MOVIE 300 200 2 3", BMPlayer.parseMovie(MOVIE, false).elementAt(0));
        // Text without the movie header parses to null.
        assertNull(BMPlayer.parseMovie("not a movie", true));
    }

    @Test
    public void appliesDeltasAndReusesThePathOfAShapeName() {
        BMPlayer player = new BMPlayer();
        // The replacement splits the last block in two, giving frames: 1 the full record with
        // s=box and its path, 2 empty, 3 shape oval, 4 x=15 and shape box again.
        assertTrue(player.setupNewMovie(BMPlayer.parseMovie(MOVIE.replace("1,x=15,s=oval", "1,s=oval,\n-\n1,x=15,s=box"), true)));
        player.showFrame = 2;
        // State is keyed by the object number as a Double and rebuilt from the start up to
        // showFrame; the empty frame 2 leaves the frame-1 values in place.
        player.resetToShowFrame(false);
        Hashtable bug = (Hashtable) player.state.get(1.0);
        assertEquals("211 70 17", bug.get("c"));
        assertEquals(10.0, bug.get("x"));
        player.showFrame = 3;
        player.resetToShowFrame(false);
        // Switching the shape to oval drops the path.
        assertNull(((Hashtable) player.state.get(1.0)).get("p"));
        player.showFrame = 4;
        player.resetToShowFrame(false);
        bug = (Hashtable) player.state.get(1.0);
        assertEquals(15.0, bug.get("x"));
        // Back on box, the path recorded with box returns, although frame 4 gives none.
        assertEquals("[[@ -6.0 -6.0] [6.0 -6.0] [6.0 6.0] []]", bug.get("p"));
        // The arena spans 0 to 200 (x 100, w 200); a 300-wide rectangle starting at -50 leaves 50
        // on each side of it.
        assertEquals(-50.0, player.movieMinX, 0);
        assertEquals(300.0, player.movieRectWidth, 0);
    }

    @Test
    public void colourFormsAndAbbreviations() {
        // noTrailRed resolves to plain red, and bugBlue to a fixed RGB.
        assertEquals(Color.red, BMPlayer.color("noTrailRed"));
        assertEquals(new Color(142, 161, 220), BMPlayer.color("bugBlue"));
        // Three numbers are clamped to 0..255 and truncated: 300 gives 255, -5 gives 0, 12.7 gives
        // 12; the trailing space is accepted.
        assertEquals(new Color(255, 0, 12), BMPlayer.color("300 -5 12.7 "));
        assertEquals(Color.lightGray, BMPlayer.color("lightGray"));
        // Unknown names fall back to black.
        assertEquals(Color.black, BMPlayer.color("noSuchColour"));
        String solidity = new String("solidity"), x = new String("x");
        // A name without an abbreviation comes back as the very same object; x, its own
        // abbreviation, comes back as an equal but different string.
        assertSame(solidity, BMPlayer.getAbbreviation(solidity));
        assertNotSame(x, BMPlayer.getAbbreviation(x));
        assertEquals("x", BMPlayer.getAbbreviation(x));
        assertEquals("h", BMPlayer.getAbbreviation("height"));
        // getAttribute maps an abbreviation back to the full name and returns the literal
        // constant, whatever string instance it was given.
        assertSame("length", BMPlayer.getAttribute("h"));
        assertSame("path", BMPlayer.getAttribute(new String("p")));
    }

    @Test
    public void readsClassFilesWithOrWithoutSuffixIncludingTextAppendedAtRunTime() throws Exception {
        // The resource's folder is where the compiled movie classes lie.
        File asteroids = new File(BMPlayerTest.class.getResource("/theTruthAboutAsteroids.class").toURI());
        // Given without .class, the name still finds the class file.
        Vector movie = BMPlayer.readMovieData(new File(asteroids.getParent(), "theTruthAboutAsteroids"), true);
        assertEquals(189, movie.size());
        // The player's own shell class also yields records: 11 of them.
        assertEquals(11, BMPlayer.readMovieData(new File(asteroids.getParent(), "BMPlayerShell.class"), true).size());
        // A missing file gives null.
        assertNull(BMPlayer.readMovieData(new File(asteroids.getParent(), "noSuchMovie"), true));
    }

    /** The applet as a page shows it, with PARAMs movie and mode; status[0] gets its showStatus text. */
    static BMPlayer applet(String movie, String mode, String[] status) {
        BMPlayer applet = new BMPlayer();
        // One proxy plays both roles: getParameter answers movie for "movie" and mode for any
        // other name, showStatus stores and returns its text, and every other call returns the
        // proxy itself, so getAppletContext yields the same object as the context.
        applet.setStub((AppletStub) Proxy.newProxyInstance(BMPlayer.class.getClassLoader(), new Class[] {AppletStub.class, AppletContext.class},
            (proxy, method, args) -> method.getName().equals("getParameter") ? ("movie".equals(args[0]) ? movie : mode)
                : method.getName().equals("showStatus") ? status[0] = (String) args[0] : proxy));
        // A shown 400 × 300 Frame gives the applet a size before init runs.
        Frame frame = new Frame();
        frame.add(applet);
        frame.setSize(400, 300);
        frame.setVisible(true);
        applet.init();
        return applet;
    }

    @Test
    public void appletInModeNormalHasThePlayerControlsAroundTheMovie() {
        BMPlayer applet = applet("acdc", "normal", new String[1]);
        try {
            // The slider is a direct child of the applet, while the start button sits in a panel
            // inside it.
            assertSame(applet, applet.frameSlider.getParent());
            assertSame(applet, applet.startButton.getParent().getParent());
            // screenHeight is the space left above the slider: the button panel's top less the
            // slider height.
            assertEquals(applet.startButton.getParent().getY() - applet.frameSlider.getHeight(), applet.screenHeight, 0);
        } finally {
            applet.stop();
            ((Frame) applet.getParent()).dispose();
        }
    }

    @Test
    public void appletSaysItCannotReadAMissingMovieAndIgnoresClicks() {
        String[] status = new String[1];
        BMPlayer applet = applet("nosuchmovie", "normal", status);
        try {
            // The status text names the movie parameter exactly as given.
            assertEquals("The movie nosuchmovie can't be read", status[0]);
            // A release at 20,20 with no movie loaded must not start playback.
            applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_RELEASED, 0, 0, 20, 20, 1, false));
            assertFalse(applet.movieRunning);
        } finally {
            ((Frame) applet.getParent()).dispose();
        }
    }

    @Test
    public void galleryListsTheMovieJustSavedButNotThePreview() throws Exception {
        File folder = Files.createTempDirectory("gallery").toFile();
        // One frame with the arena and a bug, then 30 frames of one small change.
        Vec frames = new Vec("[[[0 [[type mud][width 400]]] [1 [[centerX 20][shape oval]]]]" + "[[1 [[centerX 21]]]]".repeat(30) + "]");
        // TEMP is saved the same way as a named movie.
        for (String name : new String[] {"TEMP", "mymovie1"})
            assertTrue(BugWorks.saveMovie(new File(folder, name), new Vec("500 400"), new Vec("[[endFrame 2]]"), frames));
        String gallery = new String(Files.readAllBytes(new File(folder, "Gallery.html").toPath()));
        // The gallery links the named movie's page but never mentions TEMP.
        assertTrue(gallery.contains("HREF=mymovie1.html"));
        assertFalse(gallery.contains("TEMP"));
        assertTrue(new File(folder, "mymovie1.html").exists());
    }
}
