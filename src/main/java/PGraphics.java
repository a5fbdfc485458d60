/*
 * Wraps an AWT Graphics and, according to a mode string fixed at construction, either paints
 * through it, records PostScript commands, records gnuplot point lists, swaps x and y for a
 * rotated layout, or suppresses drawing. Recorded output collects as strings in the data Vec, and
 * saveToEPSFile writes it to a file. In EPS mode data starts with a header of helper procedures.
 * EPS coordinates are flipped with yEPS because the PostScript y axis points up, and transforms
 * are mirrored as gsave/grestore pairs that rely on saveTransform, setTransform and
 * restoreTransform being called in that order. Many drawing calls also grow a footprint rectangle
 * recording the extent of what was drawn.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.ImageObserver;
import java.io.File;

class PGraphics {

    public Graphics g;
    public Graphics2D g2D;              // may be null
    /**
     * Selects the output: empty for direct painting, names ending in EPS for PostScript, gnuplot
     * for point data, rotated for swapped axes, noDraw for nothing; several methods compare it
     * with == against these literals, so it is expected to hold one of them.
     */
    String mode = "";
    FontMetrics fontMetrics;
    Font font;
    /**
     * Output lines in order; in EPS mode the header string is added first, in gnuplot mode a
     * comment line is.
     */
    Vec data;
    Dimension dimension;
    /**
     * Holds a single saved transform, so a second saveTransform overwrites the first; in EPS mode
     * a restore clears it to null.
     */
    AffineTransform savedTransform = null;  // to restore
    AffineTransform identityTransform = new AffineTransform();

    /**
     * Stroke cache keyed by the pattern string given to setLineStyle.
     */
    Vec strokes = new Vec();            // for caching
    Vec colors = new Vec();             // for caching
    /**
     * Four integers: min x, min y, max x, max y of everything passed to updateFootprint.
     */
    Vec footprint = null;               // for simple bounds:

    /**
     * Starts from the Graphics' current font; dimension is stored before the header because the
     * bounding box and yEPS read it.
     */
    public PGraphics(String mode, Graphics g, Dimension dimension) {
        this.mode = mode;
        this.g = g;                 // may not actually be a Graphics2D
        if (g instanceof Graphics2D) {
            g2D = (Graphics2D) g;
        }
        this.dimension = dimension;
        initFootprint();
        font = g.getFont();
        fontMetrics = g.getFontMetrics(font);
        data = new Vec();
        if (mode.endsWith("EPS")) {
            // The bounding box is 1.5 times the given dimension, rounded; 400 by 300 gives 0 0 600
            // 450.
            int w = rnd(this.dimension.width * 1.5),
                    h = rnd(this.dimension.height * 1.5);
            // Procedures used by later commands: L strokes a line between two points, S shows a
            // string at a point, C builds a circle path, B a single Bezier path, O a closed
            // two-curve oval, R a rectangle drawn rightward and downward from its top-left corner,
            // and RR a rectangle with curved corners from arc width and height.
            data.add("%!PS-Adobe-3.0 EPSF-3.0\n"
                    + "%%Creator: PGraphics\n"
                    + "%%Title: Unknown\n"
                    + "%%CreationDate: Unknown\n"
                    + "%%Origin: 0 0\n"
                    + "%%BoundingBox: 0 0 " + w + " " + h + "\n"
                    + "1 setlinewidth\n"
                    + "/L { newpath moveto lineto stroke} def\n"
                    + "/S { moveto show} def\n"
                    + "/C {/r exch def /y exch def /x exch def newpath x y moveto x y r 0 360 arc closepath } def\n"
                    + "/B {/y3 exch def /x3 exch def /y2 exch def /x2 exch def /y1 exch def /x1 exch def /y0 exch def /x0 exch def newpath x0 y0 moveto x1 y1 x2 y2 x3 y3 curveto } def\n"
                    + "/O { /y5 exch def /x5 exch def /y4 exch def /x4 exch def /y3 exch def /x3 exch def /y2 exch def /x2 exch def /y1 exch def /x1 exch def /y0 exch def /x0 exch def newpath x0 y0 moveto x1 y1 x2 y2 x3 y3 curveto x4 y4 x5 y5 x0 y0 curveto closepath } def\n"
                    + "/R {/h exch def /w exch def /y exch def /x exch def newpath x y moveto w 0 rlineto 0 h neg rlineto w neg 0 rlineto closepath } def\n"
                    + "/RR {/ah exch def /aw exch def /h exch def /w exch def /y0 exch def /x0 exch def ah 2 div /hah exch def aw 2 div /haw exch def x0 haw add /x1 exch def   x0 aw add /x2 exch def   x0 w add /x5 exch def   x5 aw sub /x3 exch def   x5 haw sub /x4 exch def   y0 hah sub /y1 exch def   y0 ah sub /y2 exch def   y0 h sub /y5 exch def   y5 ah add /y3 exch def   y5 hah add /y4 exch def   newpath x2 y0 moveto   x3 y0 lineto   x4 y0 x5 y1 x5 y2 curveto   x5 y3 lineto   x5 y4 x4 y5 x3 y5 curveto   x2 y5 lineto   x1 y5 x0 y4 x0 y3 curveto   x0 y2 lineto   x0 y1 x1 y0 x2 y0 curveto closepath } def"
            );
            // Emits the font selection line for the current font right after the header, so text
            // shown before any explicit setFont has a PostScript font.
            setFont(font);        // ensure available now
        } else if (mode == "gnuplot") {
            data.add("# gnuplot data");
        }
    }

    /**
     * Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
     */
    int rnd(double value) {
        return (int) Math.round(value);
    }

    @Override
    public String toString() {
        return "<" + "PGraphics" + (mode == "" ? "" : " " + mode) + ">";
    }

    public void initFootprint() {
        // The min corner starts at Integer.MAX_VALUE and the max corner at its negation, so the
        // first update replaces all four values; until then min exceeds max.
        footprint = new Vec(new Integer(Integer.MAX_VALUE), new Integer(Integer.MAX_VALUE),
                new Integer(-Integer.MAX_VALUE), new Integer(-Integer.MAX_VALUE));
    }

    public Graphics getGraphics() {
        return g;
    }

    public Font getFont() {
        return g.getFont();
    }

    /**
     * Updates the Graphics, the cached font and the metrics together, then in EPS mode appends a
     * font selection; the style setters below derive from the cached font field.
     */
    public void setFont(Font font) {
        g.setFont(font);
        fontMetrics = g.getFontMetrics(font);
        this.font = font;
        if (mode.endsWith("EPS")) {
            Vec data = this.data;
            // Interned so the == tests against literals below match on content.
            String fontName = font.getFamily().intern();
            if (fontName.startsWith("Lucida")) {
                fontName = "Myriad";
            }
            if (fontName == "Courier") {
                fontName = "CourierNewPS";
            }
            if (fontName == "Dialog") {
                fontName = "Arial";
            }
            int style = font.getStyle();
            // Style 2 is Font.ITALIC and 1 is Font.BOLD; bold italic (3) and plain both fall to
            // -Roman. A bold Serif font of size 12 yields /Serif-Bold findfont 13 scalefont
            // setfont, the size being raised by one.
            fontName += (style == 2 ? "-Italic" : style == 1 ? "-Bold" : "-Roman");
            data.add(new Vec("/" + fontName + " findfont " + (font.getSize() + 1) + " scalefont setfont").toString(" "));
        }
    }

    /**
     * deriveFont replaces the whole style, so calling this after setBoldFont gives italic only,
     * not bold italic.
     */
    public void setItalicFont() {
        setFont(font.deriveFont(Font.ITALIC));
    }

    public void setPlainFont() {
        setFont(font.deriveFont(Font.PLAIN));
    }

    public void setBoldFont() {
        setFont(font.deriveFont(Font.BOLD));
    }

    public FontMetrics getFontMetrics(Font font) {
        return g.getFontMetrics(font);
    }

    public Vec getEPSData() {
        return data;
    }

    public void saveToEPSFile(File file) {
        data.write(file, false);
    }

    /**
     * Flips a screen y onto the upward PostScript axis using the drawing height: with height 300,
     * y 50 maps to 250.
     */
    int yEPS(int y) {
        return dimension.height - y;
    }

    /**
     * Throws Error instead of returning null when the Graphics is not a Graphics2D, so transform()
     * and saveTransform fail in that case too.
     */
    public AffineTransform getTransform() {
        AffineTransform transform = null;
        if (g instanceof Graphics2D) {
            return ((Graphics2D) g).getTransform();
        } else {
            throw new Error("Can only getTransform with Graphics2D");
        }
    }

    /**
     * For a pure 90 degree rotation shearY is 1 and scaleY is 0, so atan2 gives pi/2 and the
     * result is -90.
     */
    public int getRotation(AffineTransform transform) {
        // Negated as in rotate(), because the EPS y axis points up.
        return rnd(Math.toDegrees(-Math.atan2(transform.getShearY(), transform.getScaleY())));
    }

    public void setTransform(AffineTransform transform) {
        if (g instanceof Graphics2D) {
            if (transform == null) {
                // A null transform resets to identity; being a different object from
                // savedTransform, it still emits a gsave with zero translation, scale 1 1 and
                // rotate 0 in EPS mode.
                transform = identityTransform;
            }
            ((Graphics2D) g).setTransform(transform);
            if (mode.endsWith("EPS")) {
                // Identity test: only the very object stored by saveTransform counts as a restore,
                // which closes the gsave of a setTransform made since then and the one saveTransform
                // emitted.
                if (transform == savedTransform) {
                    data.add((gsaveDone ? "grestore " : "") + "grestore");
                    gsaveDone = gsaveDoneAtSave;
                    savedTransform = null;
                } else {
                    // Each later setTransform first undoes the gsave of the previous one made since the
                    // last save, so successive transforms replace each other instead of nesting.
                    data.add((gsaveDone ? "grestore " : "")
                            + "gsave " + rnd(transform.getTranslateX())
                            + " " + rnd(-transform.getTranslateY())
                            + " translate " + rnd(transform.getScaleX())
                            + " " + rnd(transform.getScaleY())
                            + " scale " + getRotation(transform) + " rotate");
                    gsaveDone = true;
                }
            }
        } else {
            throw new Error("Can only set transform with Graphics2D");
        }
    }

    /**
     * True while a gsave emitted by setTransform since the last saveTransform is still open;
     * decides whether an extra grestore is prefixed.
     */
    boolean gsaveDone = false;
    boolean gsaveDoneAtSave = false;    // gsaveDone as it was when saveTransform ran

    /**
     * Must precede restoreTransform. Trace in EPS mode: save emits gsave; setTransform(A) emits
     * gsave ... rotate; setTransform(B) emits grestore gsave ... rotate; restoreTransform emits
     * grestore grestore, returning the PostScript state to what it was at the save.
     */
    public void saveTransform() {
        savedTransform = getTransform();
        if (mode.endsWith("EPS")) {
            data.add("gsave");
            // Keeps any setTransform gsave opened before this save so a restore can reinstate that
            // flag, while the new level starts with none open.
            gsaveDoneAtSave = gsaveDone;
            gsaveDone = false;
        }
    }

    /**
     * Passes the very saved object so setTransform's identity test recognizes a restore; in EPS
     * mode the slot is then cleared, so a second restore without a new save throws.
     */
    public void restoreTransform() {
        if (savedTransform == null) {
            throw new Error("No saved transform yet");
        }
        setTransform(savedTransform);
    }

    /**
     * Maps a point through the current Graphics2D transform and rounds it, for EPS path output; it
     * throws through getTransform if the Graphics lacks 2D support.
     */
    Point transform(double x, double y) {
        AffineTransform transform = getTransform();
        if (transform != null) {
            Point2D result = transform.transform(new Point2D.Double(x, y), null);
            x = result.getX();
            y = result.getY();
        }
        return new Point(rnd(x), rnd(y));
    }

    public void rotate(double angle, double x, double y) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).rotate(angle, x, y);
            if (mode.endsWith("EPS")) {
                // The pivot is flipped and the angle negated, so rotating by pi/2 about (10, 50)
                // at height 300 emits 10 250 translate, -90 rotate, -10 -250 translate; no gsave
                // is added, so this lasts until an enclosing grestore.
                int rnd_x = rnd(x), rnd_y = yEPS(rnd(y));
                data.add(rnd_x + " " + rnd_y + " translate");
                int angleInDegrees = (int) Math.round(Math.toDegrees(-angle));
                data.add(angleInDegrees + " rotate ");
                data.add(-rnd_x + " " + -rnd_y + " translate");
            }
        } else {
            throw new Error("Can only rotate with Graphics2D");
        }
    }

    public void setColor(Color color) {
        // Components become fractions of 255, so pure red gives 1.0 0.0 0.0 setrgbcolor, and a
        // component of 128 gives about 0.502.
        double scaleToUnity = 255.0;
        g.setColor(color);
        if (mode.endsWith("EPS")) {
            data.add(new Vec(
                    (color.getRed() / scaleToUnity) + " "
                    + (color.getGreen() / scaleToUnity) + " "
                    + (color.getBlue() / scaleToUnity) + " setrgbcolor ").toString(" "));
        }
    }

    public Color getColor() {
        return g.getColor();
    }

    /**
     * Takes the union with the box from (x, y) to (x + w, y + h): from the initial state, (10, 20,
     * 30, 40) gives 10 20 40 60, and a later (5, 50, 0, 0) widens it to 5 20 40 60.
     */
    void updateFootprint(int x, int y, int w, int h) {
        footprint.setAt(Math.min(footprint.intAt(0), x), 0);
        footprint.setAt(Math.min(footprint.intAt(1), y), 1);
        footprint.setAt(Math.max(footprint.intAt(2), x + w), 2);
        footprint.setAt(Math.max(footprint.intAt(3), y + h), 3);
    }

    void updateFootprint(Rectangle rectangle) {
        updateFootprint(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    /**
     * The pattern holds a width optionally followed by dash and gap lengths, read by position 0, 1
     * and 2; an empty pattern leaves the style unchanged.
     */
    public void setLineStyle(String pattern) {
        Vec vec = new Vec(pattern);
        if (vec.length() == 0) {
            return;
        }
        // This test uses indexOf, so any mode containing EPS takes this branch; the width is
        // rounded to an integer, and a lone width gives a solid line via [] 0 setdash.
        if (mode.indexOf("EPS") != -1) {
            int lineWidth = (int) Math.round(vec.numAt(0));
            data.add(lineWidth + " setlinewidth");
            data.add((vec.length() == 1 ? "[]" : vec.subvec(1, 3).toString()) + " 0 setdash");
        } else {
            Stroke stroke = null;
            // Only lengths 1 and 3 build a new stroke: one gives a solid butt-capped line, three a
            // round-capped dash with miter limit 10 and dash phase 0.
            if (strokes.on(pattern) != null) {
                stroke = (Stroke) strokes.on(pattern);
            } else {
                if (vec.length() == 1) {
                    stroke = new BasicStroke(vec.floatAt(0), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
                } else if (vec.length() == 3) {
                    float[] dash = {vec.floatAt(1), vec.floatAt(2)};
                    stroke = new BasicStroke(vec.floatAt(0), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, dash, 0f);
                }
            }
            strokes.add(pattern, stroke);
            // On a plain Graphics the stroke is cached but not applied.
            if (g instanceof Graphics2D) {
                ((Graphics2D) g).setStroke(stroke);
            }
        }

    }

    /**
     * Serves only EPS output and emits nothing in other modes. Each segment's points pass through
     * the current Graphics2D transform and yEPS, and the whole path is appended as one
     * space-joined line. The paint operator comes only with a close segment, so an open path is
     * emitted without stroke or fill; no footprint is recorded here.
     */
    public void draw(Shape shape, boolean isFill) {
        if (mode == "noDraw") {
            return;
        }
        if (mode.endsWith("EPS")) {
            PathIterator pathIterator = shape.getPathIterator(null);
            double[] coords = new double[6];
            Vec data = new Vec();
            while (!pathIterator.isDone()) {
                int type = pathIterator.currentSegment(coords);
                double x = coords[0],
                        y = coords[1];
                // coords 0-1 is the end point for moves and lines but the first control point for
                // curve segments.
                Point place = transform(x, y);
                if (type == PathIterator.SEG_MOVETO) {
                    data.add("newpath " + place.x + " " + yEPS(place.y) + " moveto");
                } else if (type == PathIterator.SEG_LINETO) {
                    data.add(place.x + " " + yEPS(place.y) + " lineto");
                } else if (type == PathIterator.SEG_QUADTO || type == PathIterator.SEG_CUBICTO) {
                    // For a cubic the emitted points are coords 0-1, 2-3 and 4-5, in curveto's
                    // control, control, end order; for a quadratic coords 2-3 are written twice.
                    double x1 = coords[2], y1 = coords[3],
                            x2 = x1, y2 = y1;
                    if (type == PathIterator.SEG_CUBICTO) {
                        x2 = coords[4];
                        y2 = coords[5];
                    }
                    Point ctrl1 = transform(x1, y1);
                    Point ctrl2 = transform(x2, y2);
                    data.add(place.x + " " + yEPS(place.y) + " " + ctrl1.x + " " + yEPS(ctrl1.y) + " " + ctrl2.x + " " + yEPS(ctrl2.y) + " curveto");
                } else if (type == PathIterator.SEG_CLOSE) {
                    data.add("closepath " + (isFill ? "fill" : "stroke"));
                }
                pathIterator.next();
            }
            this.data.add(data.toString(" "));
        }

    }

    /**
     * EPS modes stroke the path via draw(shape, false); every other mode except noDraw, rotated
     * and gnuplot included, paints through g2D without swapping axes and extends the footprint by
     * the shape's integer bounds.
     */
    public void draw(Shape shape) {
        if (mode == "noDraw") {
            return;
        }

        if (mode.endsWith("EPS")) {
            draw(shape, false);
        } else {
            if (g2D == null) {
                throw new Error("Use of draw requires Graphics2D");
            } else {
                g2D.draw(shape);
                updateFootprint(shape.getBounds());
            }
        }
    }

    public void fill(Shape shape) {
        if (mode == "noDraw") {
            return;
        }
        if (mode.endsWith("EPS")) {
            draw(shape, true);
        } else {
            if (g2D == null) {
                throw new Error("Use of fill requires Graphics2D");
            } else {
                g2D.fill(shape);
                updateFootprint(shape.getBounds());
            }
        }
    }

    /**
     * Grows a Serif font one point at a time while the string stays narrower than width and lower
     * than height, stopping at the first size that reaches either limit. With sizes 1 to 9 fitting
     * and 10 not, the result is size 10; with width 0 it is size 1.
     */
    public Font getFontWhichFits(String string, double width, double height) {
        FontMetrics theFontMetrics = null;
        Font theFont = null;
        int fontSize = 1;
        String fontName = "Serif";
        while (theFontMetrics == null
                || theFontMetrics.stringWidth(string) < width
                && theFontMetrics.getHeight() < height) {
            if (fontSize > 100) {
                theFont = null;
                break;
            }
            theFont = new Font(fontName, Font.PLAIN, fontSize++);
            theFontMetrics = g.getFontMetrics(theFont);
        }
        // Decrementing undoes the post-increment, giving the last measured size; the null set at
        // the size limit is overwritten here, so the result is a SansSerif font of at most size
        // 100.
        theFont = new Font("SansSerif", Font.PLAIN, --fontSize);
        return theFont;
    }

    public void drawString(String string, int x, int y) {
        if (mode != "noDraw") {
            if (mode.endsWith("EPS")) {
                // backslash and parentheses must be escaped inside a PostScript string literal
                String escaped = string == null ? null
                        : string.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
                // Shown with the S procedure at the flipped y: "a(b)" at x 10, y 50, height 300
                // gives (a\(b\) ) 10 250 S, with a space before the closing parenthesis.
                data.add("(" + escaped + " ) " + x + " " + yEPS(y) + " S");
            } else if (mode.equals("gnuplot")) {
                // ignore, but still update footprint
            } else if (mode == "rotated") {
                // Rotated mode passes y as the x coordinate and x as the y coordinate.
                g.drawString(string, y, x);
            } else if (mode == "") {
                g.drawString(string, x, y);
            }
        }
        // The footprint is updated in every mode, noDraw included, from the current font's
        // metrics; its top is raised by 0.6 of the string height, so a 15-pixel string at y 100
        // spans 91 to 106.
        Rectangle2D stringBounds = g.getFontMetrics().getStringBounds(string, g);
        int stringWidth = rnd(stringBounds.getWidth());
        int stringHeight = rnd(stringBounds.getHeight());
        updateFootprint(x, y - rnd(stringHeight * 0.6), stringWidth, stringHeight);
    }

    public void drawImage(Image image, int x0, int y0, int x1, int y1, ImageObserver observer) {
        if (mode != "noDraw") {
            if (mode.endsWith("EPS")) {
                throw new Error("Cannot drawImage in EPS mode");
            } else if (mode.equals("gnuplot")) {
                throw new Error("Cannot drawImage in gnuplot mode");
            } else if (mode == "rotated") {
                throw new Error("Cannot drawImage in rotated EPS mode");
            } else if (mode == "") {
                // Only the empty mode paints, scaling the whole source image into the destination
                // corners (x0, y0) and (x1, y1); the named modes above throw, and unlisted modes
                // draw nothing.
                int sx = 0, sy = 0, sx2 = image.getWidth(null), sy2 = image.getHeight(null);
                g.drawImage(image, x0, y0, x1, y1, sx, sy, sx2, sy2, observer);
            }
        }
        // Recorded even in noDraw mode, with width and height taken as corner differences.
        updateFootprint(x0, y0, x1 - x0, y1 - y0);
    }

    public void drawLine(int x0, int y0, int x1, int y1) {
        if (mode != "noDraw") {
            // EPS uses the L procedure; rotatedEPS swaps axes before flipping, so (10, 20)-(30,
            // 40) at height 300 becomes 20 290 40 270 L. Other modes emit nothing, yet the
            // footprint below is updated in every mode.
            if (mode == "EPS") {
                data.add(x0 + " " + yEPS(y0) + " " + x1 + " " + yEPS(y1) + " L");
            } else if (mode == "rotatedEPS") {
                data.add(y0 + " " + yEPS(x0) + " " + y1 + " " + yEPS(x1) + " L");
            } else if (mode == "rotated") {
                g.drawLine(y0, x0, y1, x1);
            } else if (mode == "") {
                g.drawLine(x0, y0, x1, y1);
            }
        }
        updateFootprint(x0, y0, x1 - x0, y1 - y0);
    }

    /**
     * Starts a polyline continued by drawCurveSeg and finished by drawCurveEnd. EPS opens a path
     * and sets the width only when linewidth is positive; gnuplot starts a block with a comment
     * line and the first point in unflipped screen coordinates.
     */
    public void drawCurveStart(int x, int y, int linewidth) {
        if (mode != "noDraw") {
            if (mode.endsWith("EPS")) {
                Vec data = this.data;
                data.add("newpath " + x + " " + yEPS(y) + " moveto");
                if (linewidth > 0) {
                    data.add(linewidth + " setlinewidth");
                }
            } else if (mode.equals("gnuplot")) {
                Vec data = this.data;
                data.add("# new curve");
                data.add(" " + x + " " + y);
            }
        }
        // Each point extends the footprint as a zero-sized box, in noDraw mode too.
        updateFootprint(x, y, 0, 0);
    }

    public void drawCurveSeg(int x, int y) {
        if (mode != "noDraw") {
            if (mode.endsWith("EPS")) {
                data.add(x + " " + yEPS(y) + " lineto");
            } else if (mode.endsWith("gnuplot")) {
                data.add(" " + x + " " + y);
            }
        }
        updateFootprint(x, y, 0, 0);
    }

    /**
     * EPS strokes the path built since drawCurveStart; every other drawing mode, the empty one
     * included, gets a blank line, which gnuplot reads as a break between curves. The footprint is
     * not touched.
     */
    public void drawCurveEnd() {
        if (mode != "noDraw") {
            if (mode.endsWith("EPS")) {
                data.add("stroke");
            } else {
                data.add(""); // blank line
            }
        }
    }

    public void drawRect(int x, int y, int w, int h, boolean filled) {
        if (mode != "noDraw") {
            if (mode.endsWith("EPS")) {
                // Width and height shrink by one before the R procedure, and the footprint then
                // gets the reduced sizes; x 10, y 20, w 30, h 40 at height 300 gives 10 280 29 39
                // R stroke.
                w--;
                h--;
                data.add(x + " " + yEPS(y) + " " + w + " " + h + " R " + (filled ? "fill" : "stroke"));
            } else if (mode == "" || mode == "rotated") {
                if (filled) {
                    g.fillRect(x, y, w, h);
                } else {
                    g.drawRect(x, y, w, h);
                }
            }
        }
        updateFootprint(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        drawRect(x, y, w, h, false);
    }

    public void fillRect(int x, int y, int w, int h) {
        drawRect(x, y, w, h, true);
    }

    public void drawRoundRect(int x, int y, int w, int h, int aw, int ah, boolean filled) {
        if (mode != "noDraw") {
            // Width and height drop by one and x moves right by one, and these adjusted values
            // also reach the footprint.
            if (mode.endsWith("EPS")) {
                w--;
                h--;
                x++;
                data.add(x + " " + yEPS(y) + " " + w + " " + h + " " + aw + " " + ah + " RR " + (filled ? "fill" : "stroke"));
            } else if (g instanceof Graphics2D) {
                RoundRectangle2D roundRect = new RoundRectangle2D.Float(x, y, w, h, aw, ah);
                if (filled) {
                    ((Graphics2D) g).fill(roundRect);
                } else {
                    ((Graphics2D) g).draw(roundRect);
                }
            } else {
                throw new Error("Cannot draw round rects without Graphics2D");
            }
        }
        updateFootprint(x, y, w, h);
    }

    public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
        drawRoundRect(x, y, w, h, aw, ah, false);
    }

    public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        drawRoundRect(x, y, w, h, aw, ah, true);
    }

    /**
     * Unlike draw(Shape), EPS output uses the polygon's own coordinates without the current
     * transform, and closepath plus fill or stroke is appended after the points.
     */
    public void drawPolygon(Polygon polygon, boolean fill) {
        if (mode == "noDraw") {
        } else if (mode.endsWith("EPS")) {
            double[] coords = new double[2];
            PathIterator pathIterator = polygon.getPathIterator(null);
            Vec vec = new Vec();
            while (!pathIterator.isDone()) {
                // currentSegment writes no coordinates for the close segment, so that pass repeats
                // the previous point as one more lineto.
                pathIterator.currentSegment(coords);
                double x = coords[0],
                        y = coords[1];
                Point place = new Point((int) Math.round(x), (int) Math.round(y));
                if (vec.length() == 0) {
                    vec.add("newpath " + place.x + " " + yEPS(place.y) + " moveto");
                } else {
                    vec.add(new Integer(place.x));
                    vec.add(new Integer(yEPS(place.y)));
                    vec.add("lineto");
                }
                pathIterator.next();
            }
            vec.add("closepath");
            vec.add(fill ? "fill" : "stroke");
            this.data.add(vec.toString(" "));
        } else if (mode == "" || mode == "rotated") {
            if (fill) {
                g.fillPolygon(polygon);
            } else {
                g.drawPolygon(polygon);
            }
            updateFootprint(polygon.getBounds());
        }
    }

    public void drawPolygon(Polygon polygon) {
        drawPolygon(polygon, false);
    }

    public void fillPolygon(Polygon polygon) {
        drawPolygon(polygon, true);
    }

    public void drawOval(int x, int y, int width, int height, boolean filled) {
        if (mode == "noDraw") {
        } else if (mode.endsWith("EPS")) {
            // The O procedure draws two Bezier halves between the left and right midpoints, with
            // control points 0.15 of the height beyond the top and bottom edges. With y 100,
            // height 40 at drawing height 300, py is 200 and adjust 6, giving midpoints at 180,
            // top controls at 206 and bottom controls at 154.
            int py = yEPS(y),
                    adjust = (int) Math.round(height * 0.15);   // half of 0.3
            data.add(x + " " + (py - (int) Math.round(height / 2.0)) + " "
                    + x + " " + (py + adjust) + " "
                    + (x + width) + " " + (py + adjust) + " "
                    + (x + width) + " " + (py - (int) Math.round(height / 2.0)) + " "
                    + (x + width) + " " + (py - (height + adjust)) + " "
                    + x + " " + (py - (height + adjust)) + " "
                    + "O " + (filled ? "fill" : "stroke"));
        } else if (mode == "" || mode == "rotated") {
            if (filled) {
                g.fillOval(x, y, width, height);
            } else {
                g.drawOval(x, y, width, height);
            }
            // Only the empty and rotated modes extend the footprint; EPS output does not, and
            // rotated mode draws without swapping axes.
            updateFootprint(x, y, width, height);
        }
    }

    public void drawOval(int x, int y, int width, int height) {
        drawOval(x, y, width, height, false);
    }

    public void fillOval(int x, int y, int width, int height) {
        drawOval(x, y, width, height, true);
    }
}
