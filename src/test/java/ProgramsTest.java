/*
 * Runs the separate programs on temporary folders. To do so the tests point the programs' static
 * fields, or the user.dir property, at those folders. The PageSetter fields and user.dir are put
 * back in finally blocks, so tests that run later see the original values. MakeMovieImages is
 * driven in two ways: by a direct call, and as a separate Java process started the way a user
 * would run it.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The separate programs: MakeMovieImages, PageSetter, FilePurger. */
public class ProgramsTest {
    @Test
    public void makeMovieImagesWritesADecodableJpegOfAMovieAndGridImagesInPosters() throws Exception {
        File dir = Files.createTempDirectory("movies").toFile();
        // The compiled acdc class is copied in from the test classpath, so the movie named acdc is
        // found under moviesLocation.
        Files.copy(new File(MakeMovieImages.class.getResource("/acdc.class").toURI()).toPath(),
                   new File(dir, "acdc.class").toPath());
        MakeMovieImages.moviesLocation = dir.getPath();
        MakeMovieImages.makeImages(new Vec("acdc"));
        BufferedImage image = ImageIO.read(new File(dir, "acdc.jpg"));
        // ImageIO.read gives an image only if the JPEG decodes. Pixels on the middle row that
        // differ from the corner pixel, taken as the background, count as drawn.
        int drawn = 0;
        for (int x = 0; x < image.getWidth(); x++)
            if (image.getRGB(x, image.getHeight() / 2) != image.getRGB(0, 0)) drawn++;
        assertTrue(image.getWidth() > 50 && drawn > 20);
        // a grid of 3 columns and 2 rows, run as a user does in the folder of the movie
        String classes = new File(MakeMovieImages.class.getResource("/Vec.class").toURI()).getParent();
        // A separate JVM uses the test classes as its classpath and the movie folder as its
        // working directory. Its arguments are movie acdc, 3 columns and 2 rows, and its output
        // goes to the file log; waitFor blocks until it ends.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
                           "MakeMovieImages", "acdc", "3", "2").directory(dir).redirectErrorStream(true)
            .redirectOutput(new File(dir, "log")).start().waitFor();
        // 3 columns times 2 rows is 6 images, so acdc6.jpg must be in posters.
        assertTrue(new File(dir, "posters" + File.separator + "acdc6.jpg").exists());
    }

    @Test
    public void pageSetterExecRunsItsScriptAndReportsAFailingOne() throws Exception {
        File mark = new File(Files.createTempDirectory("exec").toFile(), "ran");
        Vec commands = new Vec();
        commands.add("touch " + mark);
        // exec reports true when its commands succeed, and the mark file proves the touch really
        // ran.
        assertTrue(PageSetter.exec(commands));
        assertTrue(mark.exists());
        Vec failing = new Vec();
        failing.add("exit 3");
        // A command that exits with 3 makes exec return false and is recorded in failedCommands.
        assertFalse(PageSetter.exec(failing));
        assertEquals("exit 3", PageSetter.failedCommands.stringAt(0));
    }

    @Test
    public void pageSetterFormatsALineOfJustTwoDashesAsAHeader() {
        Vec lines = new Vec();
        lines.add("Some text");
        lines.add("--");
        lines.add("More text");
        Vec headers = PageSetter.format(lines, null, "paper").vecOn("headers");
        assertEquals("--", headers.stringAt(0));
        // format adds a line after "More text" in the same list, so that line is now second from
        // the end.
        assertEquals("More text", lines.stringAt(-2));
    }

    @Test
    public void pageSetterFindsAnImageByNamePrefixInASubfolder() throws Exception {
        File top = Files.createTempDirectory("resources").toFile();
        File pic = new File(top, "sub" + File.separator + "pic.gif");
        touch(pic);
        // The shared lookup lists are saved here and replaced with a list holding only the
        // temporary folder.
        Vec locations = PageSetter.resourceLocations, paths = PageSetter.pathMap;
        PageSetter.resourceLocations = new Vec();
        PageSetter.resourceLocations.add(top.getPath());
        PageSetter.pathMap = new Vec();
        try {
            // The trailing dots make "pic" a name prefix, which matches pic.gif one folder down.
            assertEquals(pic.getPath(), PageSetter.getResourcePath("pic..."));
        } finally {
            PageSetter.resourceLocations = locations;
            PageSetter.pathMap = paths;
        }
    }

    @Test
    public void filePurgerDeletesOnlyUnwantedFiles() throws Exception {
        File top = Files.createTempDirectory("purge").toFile();
        File tree = new File(top, "tmp" + File.separator + "bugworks");
        String[] kept = {"data/settings", "sys/Vec.class", "icons/logo.gif"};
        String[] unwanted = {"loose.txt", "sys/readme.doc", "data/lists/old-", "sys/PageSetter.class"};
        for (String name : kept) touch(new File(tree, name));
        for (String name : unwanted) touch(new File(tree, name));
        String userDir = System.getProperty("user.dir");
        // With user.dir set to top/a/b, its grandparent is top, so the purger's tree is the one
        // built here.
        System.setProperty("user.dir", new File(top, "a" + File.separator + "b").getPath());
        try {
            // FilePurger works on <grandparent of user.dir>/tmp/bugworks: run it only when that is the tree made here
            assertEquals(tree.getPath(), new FilePurger().root.toString(File.separator));
            FilePurger.main(new String[0]);
        } finally {
            System.setProperty("user.dir", userDir);
        }
        for (String name : kept) assertTrue(name, new File(tree, name).exists());
        for (String name : unwanted) assertFalse(name, new File(tree, name).exists());
    }

    /**
     * Creates any missing folders, then an empty file; a file that already exists is left as it
     * is.
     */
    static void touch(File f) throws Exception {
        f.getParentFile().mkdirs();
        f.createNewFile();
    }
}
