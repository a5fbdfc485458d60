import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Vec's bracket syntax, which every data file and saved world rests on. */
public class VecTest {
    @Test
    public void bracketSyntaxReadsTypedTokensAndWritesBack() {
        // "~my~bug~" reads as "my bug"; _ reads as null.
        Vec v = new Vec("[[name ~my~bug~] [width 1.5] [count -12] [on true] [none _] [shape circle]]");
        assertEquals("my bug", v.stringOn("name"));
        assertEquals(Double.valueOf(1.5), v.on("width"));
        assertEquals(Integer.valueOf(-12), v.on("count"));
        assertEquals(Boolean.TRUE, v.on("on"));
        assertNull(v.vecAt(4).at(1));
        // assertSame means bare words must come back interned, as the literal is.
        assertSame("circle", v.on("shape"));
        File file = new File(System.getProperty("java.io.tmpdir"), "VecTest.world");
        assertTrue(v.write(file.getPath()) > 0);
        assertEquals(v.toDataString(), new Vec(file, true).toDataString());
    }

    @Test
    public void numbersFromTenMillionUpAreSavedAndReadBackWhole() {
        // Double.toString gives 1.23456785E7 for this; the saved form must still read back
        // exactly.
        Vec v = new Vec("[[energy 12345678.5]]");
        File file = new File(System.getProperty("java.io.tmpdir"), "VecTestBig.world");
        assertTrue(v.write(file.getPath()) > 0);
        assertEquals(Double.valueOf(12345678.5), new Vec(file, true).on("energy"));
    }
}
