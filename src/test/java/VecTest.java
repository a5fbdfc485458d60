/*
 * Checks Vec's bracket syntax, which every data file and saved world rests on, including its round
 * trip through a file. It also checks the histogram that drawGraph paints into an image and the
 * EPS text that PGraphics builds up.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Test;

/** Vec's bracket syntax, which every data file and saved world rests on, and the graphs and EPS it draws. */
public class VecTest {
    @Test
    public void bracketSyntaxReadsTypedTokensAndWritesBack() {
        // Tildes quote a string with spaces, and _ reads as null. Numbers read as Integer or
        // Double depending on whether they have a fraction.
        Vec v = new Vec("[[name ~my~bug~] [width 1.5] [count -12] [on true] [none _] [shape circle]]");
        assertEquals("my bug", v.stringOn("name"));
        assertEquals(Double.valueOf(1.5), v.on("width"));
        assertEquals(Integer.valueOf(-12), v.on("count"));
        assertEquals(Boolean.TRUE, v.on("on"));
        assertNull(v.vecAt(4).at(1));
        // assertSame shows the token read back is the very object of the literal "circle", not
        // merely an equal string.
        assertSame("circle", v.on("shape"));
        File file = new File(System.getProperty("java.io.tmpdir"), "VecTest.world");
        assertTrue(v.write(file.getPath()) > 0);
        // The file is read back and must print exactly as the original.
        assertEquals(v.toDataString(), new Vec(file, true).toDataString());
    }

    @Test
    public void numbersFromTenMillionUpAreSavedAndReadBackWhole() {
        // 12345678.5 is over ten million, yet it must come back whole, fraction included.
        Vec v = new Vec("[[energy 12345678.5]]");
        File file = new File(System.getProperty("java.io.tmpdir"), "VecTestBig.world");
        assertTrue(v.write(file.getPath()) > 0);
        assertEquals(Double.valueOf(12345678.5), new Vec(file, true).on("energy"));
    }

    @Test
    public void oneSeriesHistogramDrawsABarPerPointAcrossThePlot() {
        BufferedImage img = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        // Three points with heights 1, 2 and 3, with minY 0, make three bars.
        new Vec("[[[0 1] [1 2] [2 3]] [minY 0]]").drawGraph(g, g.getFontMetrics(), new Dimension(500, 400), new Vec(), "histogram");
        // the plot area is x 45..320, y 45..355; each bar is a third of its 275 pixels wide
        StringBuilder bottom = new StringBuilder(), top = new StringBuilder();
        for (int x = 45; x < 321; x++) {
            bottom.append(img.getRGB(x, 350) == Color.gray.getRGB() ? '#' : '.');
            top.append(img.getRGB(x, 50) == Color.gray.getRGB() ? '#' : '.');
        }
        assertTrue(bottom.toString(), bottom.toString().matches("\\.?#{89,92}\\.#{89,92}\\.#{89,92}\\.?"));
        // At y 50, near the top, only the tallest bar reaches, so the first two thirds of the row
        // stay blank.
        assertTrue(top.toString(), top.toString().matches("\\.{180,190}#{89,92}\\.?"));
    }

    @Test
    public void epsRestoreAfterASetClosesBothGsavesSoTheNextSetStartsFresh() {
        PGraphics pg = new PGraphics("EPS", new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics(), new Dimension(10, 10));
        pg.saveTransform();
        pg.setTransform(AffineTransform.getTranslateInstance(5, 0));
        pg.restoreTransform();
        pg.setTransform(AffineTransform.getTranslateInstance(7, 0));
        // Restoring after a set closes both of its gsaves, and the next set opens a single fresh
        // gsave with its translate.
        assertEquals("grestore grestore", pg.getEPSData().at(-2));
        assertEquals("gsave 7 0 translate 1 1 scale 0 rotate", pg.getEPSData().at(-1));
    }
}
