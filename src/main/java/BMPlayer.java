import java.applet.Applet;
import java.awt.*;
import java.awt.event.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Plays a BugWorks movie: a header line "BUGWORKS MOVIE w h [objects frames]", a settings line, the
 * arena block and then one block of "id,abbr=value," delta records per frame, each block ended by
 * a "-" line. Movie classes extend it and set defaultMovieDataString. It uses JDK classes only and
 * has exactly two anonymous classes, because a saved movie is played from BMPlayer.class,
 * BMPlayer$1.class, BMPlayer$2.class and BMPlayerShell.class alone.
 */
public class BMPlayer extends Applet implements ActionListener, AdjustmentListener, MouseListener, MouseMotionListener {
    protected static final String newline = "\n";
    protected String defaultMovieDataString;

    public Frame frame;
    public Rectangle frameBounds;
    public Image screen;
    public double screenWidth, screenHeight, screenRectX, screenRectY, screenRectWidth, screenRectHeight;
    public int screenRectBorderMargin;
    public double movieRectX, movieRectY, movieRectWidth, movieRectHeight, movieWidth, movieHeight, movieMinX, movieMinY;
    public int minCycleTime = 30;
    public boolean showTrails = true, showFrameNumber;
    public volatile boolean movieRunning;
    public Vector movie = new Vector(), objNames = new Vector();
    public String movieName, mode = "normal";
    public Object UIObject;
    public java.lang.reflect.Method UIMethod;

    // Full property names and their abbreviations, in pairs. "length" comes before "height", so
    // getAttribute("h") gives "length".
    static final String[] abbreviations = {"centerX", "x", "centerY", "y", "heading", "d", "width", "w",
        "length", "h", "height", "h", "color", "c", "shellColor", "sc", "shellWidth", "sw", "shape", "s",
        "type", "t", "appearance", "a", "path", "p", "pathBounds", "pb", "stalkWidth", "stw", "channelWidth", "cw"};

    Vector movieHead = new Vector();      // header, settings entry, arena entry
    Hashtable settings = new Hashtable();
    Hashtable state = new Hashtable();    // id -> props (abbreviation -> value) built from the deltas
    Vector ids = new Vector();            // ids in order of first appearance, the drawing order
    Hashtable shapePaths = new Hashtable(); // shape name -> {p, pb} last seen for it
    Hashtable parsedPaths = new Hashtable();
    Vector noTrailShapes = new Vector();  // {Shape, Stroke} drawn last frame in noTrail colors
    AffineTransform view = new AffineTransform();
    int startFrame, endFrame, showFrame, frameIndex, stopFrame;
    boolean castGrid, exitOnClose;
    Thread thread;
    Button startButton = new Button("Start");
    Scrollbar frameSlider = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 1);
    Scrollbar speedSlider = new Scrollbar(Scrollbar.HORIZONTAL, minCycleTime, 10, 0, 510);
    Label counter = new Label("", Label.CENTER);
    int pressX, pressY, dragX, dragY;
    boolean dragging;

    {
        startButton.addActionListener(this);
        frameSlider.addAdjustmentListener(this);
        speedSlider.addAdjustmentListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public BMPlayer() {}

    /** Loads the movie at moviePath and opens a window on it; play starts it at once. */
    public BMPlayer(String moviePath, boolean play) {
        if (moviePath != null && setupNewMovie(moviePath)) {
            setupUserInterface();
            if (play) runInThread();
            else resetToShowFrame(false);
        }
    }

    public void setup() {
        exitOnClose = true;
        movieName = getClass().getName();
        setupNewMovie(parseMovie(defaultMovieDataString, true));
        setupUserInterface();
        runInThread();
    }

    public void setupAsApplication() {setup();}

    /** Applet start: PARAM movie names the movie class, PARAM mode the display mode. */
    public void init() {
        String m = getParameter("mode");
        if (m != null) mode = m.intern();
        setCastGridDisplay(mode == "castGrid");
        boolean read = getParameter("movie") != null && setupNewMovie(getParameter("movie") + ".class");
        if (read && mode == "normal") {
            // The player window's controls, in the applet itself around the movie.
            setLayout(new BorderLayout());
            addControls(this);
            validate();
        }
        if (read) {
            redraw();
            runInThread();
        } else showStatus("The movie " + getParameter("movie") + " can't be read");
        // A gallery thumbnail only plays; without a movie there is nothing to play.
        if (!read || mode == "deafapplet") {
            removeMouseListener(this);
            removeMouseMotionListener(this);
        }
    }

    public static String getAbbreviation(String name) {
        for (int i = 0; i < abbreviations.length; i += 2) {
            if (abbreviations[i].equals(name)) return abbreviations[i + 1];
            // Already an abbreviation (stalk states use x y w h): an equal but new String.
            if (abbreviations[i + 1].equals(name)) return new String(name);
        }
        return name;
    }

    public static String getAttribute(String abbreviation) {
        for (int i = 1; i < abbreviations.length; i += 2)
            if (abbreviations[i].equals(abbreviation)) return abbreviations[i - 1];
        return abbreviation.intern();
    }

    /**
     * Reads a text movie, or the movie string held in a movie class file; f may lack the ".class"
     * suffix. Returns null when there is no movie.
     */
    public static Vector readMovieData(File f, boolean parse) {
        if (!f.exists()) f = new File(f.getPath() + ".class");
        try {
            return parseMovie(movieText(new FileInputStream(f)), parse);
        } catch (IOException e) {return null;}
    }

    static String movieText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        byte[] bytes = out.toByteArray();
        String text = new String(bytes, "ISO-8859-1");
        int i = text.indexOf("BUGWORKS MOVIE");
        if (i < 0) return null;
        if (!text.startsWith("\u00CA\u00FE\u00BA\u00BE")) return new String(bytes, i, bytes.length - i);
        // A class file: the movie is its string constant starting "BUGWORKS MOVIE" (the inverse of
        // BugWorks.saveMovieAsClassFile), then any text the class appends to it at run time (+=),
        // which javac keeps in concatenation recipe constants: the text after a character 1.
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(bytes, 8, bytes.length - 8));
        StringBuffer movieText = new StringBuffer();
        for (int k = 1, count = data.readUnsignedShort(); k < count; k++) {
            int tag = data.readUnsignedByte();
            if (tag == 1) {
                String s = data.readUTF();
                if (movieText.length() == 0 && s.startsWith("BUGWORKS MOVIE")) movieText.append(s);
                else if (movieText.length() > 0 && s.startsWith("\u0001")) movieText.append(s.substring(1));
            } else {
                if (tag == 5 || tag == 6) k++;
                data.skipBytes(tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag >= 19 ? 2 : 4);
            }
        }
        return movieText.toString();
    }

    /**
     * Frame 0 is [header, settings entry, arena entry ...]; then one Vector of entries per block.
     * An entry is [code, key, value, key, value ...], numbers as Doubles. Unparsed: [header].
     */
    static Vector parseMovie(String text, boolean parse) {
        if (text == null || !text.startsWith("BUGWORKS MOVIE")) return null;
        Vector result = new Vector();
        Vector head = new Vector();
        StringTokenizer lines = new StringTokenizer(text, "\r\n");
        head.addElement(lines.nextToken().trim());
        result.addElement(parse ? head : head.elementAt(0));
        if (!parse) return result;
        Vector block = head;
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken().trim();
            if (line.equals("-")) {
                if (block != head) result.addElement(block);
                block = new Vector();
            } else if (line.length() > 0) {
                Vector entry = new Vector();
                StringTokenizer fields = new StringTokenizer(line, ",");
                entry.addElement(value(fields.nextToken().trim()));
                while (fields.hasMoreTokens()) {
                    String field = fields.nextToken();
                    int eq = field.indexOf('=');
                    if (eq < 0) continue;
                    entry.addElement(field.substring(0, eq).trim());
                    entry.addElement(value(field.substring(eq + 1)));
                }
                block.addElement(entry);
            }
        }
        if (block != head && block.size() > 0) result.addElement(block);
        if (head.size() == 1 || ((Vector) head.elementAt(1)).elementAt(0) != "settings") {
            Vector empty = new Vector();
            empty.addElement("settings");
            head.insertElementAt(empty, 1);
        }
        return result;
    }

    static Object value(String s) {
        char c = s.length() == 0 ? ' ' : s.charAt(0);
        if (Character.isDigit(c) || c == '-' || c == '.' || c == '+')
            try {return Double.valueOf(s);} catch (NumberFormatException e) {}
        return s.intern();
    }

    static double num(Object value, double def) {
        if (value instanceof Double) return ((Double) value).doubleValue();
        try {return Double.parseDouble(value.toString().trim());} catch (Exception e) {return def;}
    }

    static double[] nums(Object value) {
        StringTokenizer st = new StringTokenizer(value == null ? "" : value.toString(), "[] ~");
        double[] result = new double[st.countTokens()];
        for (int i = 0; i < result.length; i++) result[i] = num(st.nextToken(), 0);
        return result;
    }

    public boolean setupNewMovie(File f) {
        movieName = f.getPath();
        return setupNewMovie(readMovieData(f, true));
    }

    /** A movie file path, or failing that a movie class on the class path ("acdc.class"). */
    public boolean setupNewMovie(String name) {
        Vector data = readMovieData(new File(name), true);
        InputStream in = data == null ? getClass().getResourceAsStream("/" + name) : null;
        if (in != null)
            try {data = parseMovie(movieText(in), true);} catch (IOException e) {}
        movieName = name;
        return setupNewMovie(data);
    }

    public boolean setupNewMovie(Vector data) {
        if (data == null) return false;
        halt();
        movieHead = (Vector) data.elementAt(0);
        movie = new Vector(data.subList(1, data.size()));
        objNames = new Vector();
        for (int i = 0; i < movie.size(); i++) {
            Vector frameEntries = (Vector) movie.elementAt(i);
            for (int j = 0; j < frameEntries.size(); j++) {
                Object code = ((Vector) frameEntries.elementAt(j)).elementAt(0);
                if (num(code, 0) != 0 && !objNames.contains(code)) objNames.addElement(code);
            }
        }
        double[] header = nums(((String) movieHead.elementAt(0)).substring(14));
        movieWidth = header.length > 1 ? header[0] : 400;
        movieHeight = header.length > 1 ? header[1] : 300;
        settings = new Hashtable();
        Vector entry = (Vector) movieHead.elementAt(1);
        for (int i = 1; i + 1 < entry.size(); i += 2) settings.put(entry.elementAt(i), entry.elementAt(i + 1));
        int n = movie.size();
        startFrame = (int) Math.max(0, Math.min(n, setting("startFrame", 0)));
        endFrame = (int) Math.max(startFrame, Math.min(n, setting("endFrame", n)));
        showFrame = (int) Math.max(0, Math.min(n, setting("showFrame", endFrame)));
        minCycleTime = (int) setting("minCycleTime", 30);
        showTrails = !"no".equals(settings.get("showTrails"));
        Hashtable arena = movieHead.size() > 2 ? props((Vector) movieHead.elementAt(2)) : new Hashtable();
        movieMinX = num(arena.get("x"), movieWidth / 2) - movieWidth / 2;
        movieMinY = num(arena.get("y"), movieHeight / 2) - movieHeight / 2;
        restoreMovieRect();
        if (frame != null) frame.setTitle(movieName);
        frameSlider.setMaximum(n + 1);
        speedSlider.setValue(minCycleTime);
        reset();
        return true;
    }

    double setting(String key, double def) {
        Object value = settings.get(key);
        return value == null ? def : num(value, def);
    }

    static Hashtable props(Vector entry) {
        Hashtable table = new Hashtable();
        for (int i = 1; i + 1 < entry.size(); i += 2) table.put(getAbbreviation((String) entry.elementAt(i)), entry.elementAt(i + 1));
        return table;
    }

    /** The settings' rectangle, or the whole movie area when it has none. */
    void restoreMovieRect() {
        movieRectX = setting("movieRectX", movieMinX);
        movieRectY = setting("movieRectY", movieMinY);
        movieRectWidth = setting("movieRectWidth", movieWidth);
        movieRectHeight = setting("movieRectHeight", movieHeight);
    }

    public void setupUserInterface() {
        frame = new Frame(movieName);
        if (mode != "deafapplet") addControls(frame);
        frame.add(this, BorderLayout.CENTER);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
                if (exitOnClose) System.exit(0);
            }
        });
        frame.setSize((int) movieWidth, (int) movieHeight);
        frame.setVisible(true);
        frame.validate();
        redraw();
        showProgress();
    }

    /** The frame slider at the top; Start/Stop, Clear, Reset, the counter and the speed slider at the bottom. */
    void addControls(Container container) {
        Panel controls = new Panel(new GridLayout(1, 5));
        controls.add(startButton);
        Button button;
        controls.add(button = new Button("Clear"));
        button.addActionListener(this);
        controls.add(button = new Button("Reset"));
        button.addActionListener(this);
        controls.add(counter);
        controls.add(speedSlider);
        container.add(frameSlider, BorderLayout.NORTH);
        container.add(controls, BorderLayout.SOUTH);
    }

    /** Where the movie is drawn: the whole applet, or the area between the controls built into it. */
    Rectangle displayArea() {
        if (frameSlider.getParent() != this) return new Rectangle(getSize());
        int top = frameSlider.getHeight();
        return new Rectangle(0, top, getWidth(), startButton.getParent().getY() - top);
    }

    public void runInThread() {playTo(endFrame);}

    void playTo(int last) {
        halt();
        if (frameIndex >= last) reset();
        stopFrame = last;
        movieRunning = true;
        startButton.setLabel("Stop");
        thread = new Thread() {
            public void run() {play();}
        };
        thread.start();
    }

    public void runToShowFrame() {
        halt();
        reset();
        playTo(showFrame);
    }

    /** Back to startFrame, then to showFrame: played in a thread when animate, else at once. */
    public void resetToShowFrame(boolean animate) {
        if (animate) runToShowFrame();
        else {
            halt();
            validateScreen();
            reset();
            while (frameIndex < showFrame) step();
            showProgress();
        }
    }

    void play() {
        while (movieRunning && frameIndex < stopFrame && frameIndex < movie.size()) {
            long start = System.currentTimeMillis();
            step();
            showProgress();
            try {Thread.sleep(Math.max(1, minCycleTime - (System.currentTimeMillis() - start)));}
            catch (InterruptedException e) {}
        }
        movieRunning = false;
        startButton.setLabel("Start");
    }

    void halt() {
        movieRunning = false;
        if (thread != null && thread != Thread.currentThread())
            try {thread.join(2000);} catch (InterruptedException e) {}
    }

    public void stop() {movieRunning = false;}

    public void destroy() {dispose();}

    public void dispose() {
        movieRunning = false;
        if (frame != null) frame.dispose();
        frame = null;
    }

    void showProgress() {
        counter.setText(frameIndex + " / " + movie.size());
        frameSlider.setValue(frameIndex);
        repaint();
    }

    public void setCastGridDisplay(boolean on) {castGrid = on;}

    /** Size the screen to the display (or frameBounds) and fit movieRect into it. */
    public synchronized void validateScreen() {
        Dimension size = frameBounds != null ? frameBounds.getSize() : displayArea().getSize();
        if (size.width < 1 || size.height < 1) size = new Dimension((int) Math.max(1, movieWidth), (int) Math.max(1, movieHeight));
        if (screen == null || screen.getWidth(null) != size.width || screen.getHeight(null) != size.height)
            screen = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        screenWidth = size.width;
        screenHeight = size.height;
        if (movieRectWidth <= 0 || movieRectHeight <= 0) restoreMovieRect();
        double margin = screenRectBorderMargin;
        double scale = Math.min((screenWidth - 2 * margin) / movieRectWidth, (screenHeight - 2 * margin) / movieRectHeight);
        screenRectWidth = movieRectWidth * scale;
        screenRectHeight = movieRectHeight * scale;
        screenRectX = (screenWidth - screenRectWidth) / 2;
        screenRectY = (screenHeight - screenRectHeight) / 2;
        view = new AffineTransform();
        view.translate(screenRectX, screenRectY);
        view.scale(scale, scale);
        view.translate(-movieRectX, -movieRectY);
    }

    /** The arena alone, with frames before startFrame applied undrawn. */
    synchronized void reset() {
        state = new Hashtable();
        ids = new Vector();
        shapePaths = new Hashtable();
        frameIndex = 0;
        apply(new Vector(movieHead.subList(2, movieHead.size())));
        while (frameIndex < startFrame) apply((Vector) movie.elementAt(frameIndex++));
        noTrailShapes = new Vector();
        if (screen != null) drawFrame(true);
    }

    synchronized void step() {
        apply((Vector) movie.elementAt(frameIndex++));
        if (screen != null) drawFrame(false);
    }

    /** Apply the delta records of one block to the object states. */
    void apply(Vector entries) {
        for (int i = 0; i < entries.size(); i++) {
            Vector entry = (Vector) entries.elementAt(i);
            Object code = entry.elementAt(0);
            Hashtable props = (Hashtable) state.get(code);
            if (props == null) {
                state.put(code, props = new Hashtable());
                ids.addElement(code);
            }
            Hashtable changes = props(entry);
            props.putAll(changes);
            Object shape = changes.get("s");
            if (changes.get("p") != null) shapePaths.put(props.get("s") + "", new Object[] {props.get("p"), props.get("pb")});
            else if (shape != null) {
                // A new shape without a path takes the path last seen for that shape name.
                Object[] known = (Object[]) shapePaths.get(shape);
                props.remove("p");
                props.remove("pb");
                if (known != null) {
                    props.put("p", known[0]);
                    if (known[1] != null) props.put("pb", known[1]);
                }
            }
        }
    }

    /** Clear the screen (fully, or with trails off), else erase only last frame's noTrail shapes. */
    synchronized void drawFrame(boolean clear) {
        Image old = screen;
        validateScreen();
        clear |= screen != old;
        Graphics2D g = ((BufferedImage) screen).createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Hashtable arena = (Hashtable) state.get(ids.size() > 0 ? ids.elementAt(0) : "");
        Color background = color(arena == null ? "white" : arena.get("c"));
        int m = screenRectBorderMargin;
        if (clear || !showTrails || castGrid) {
            g.setColor(Color.lightGray);
            g.fillRect(0, 0, (int) screenWidth, (int) screenHeight);
        }
        if (!castGrid) g.clipRect((int) screenRectX - m, (int) screenRectY - m, (int) screenRectWidth + 2 * m, (int) screenRectHeight + 2 * m);
        if (clear || !showTrails || castGrid) {
            g.setColor(background);
            g.fillRect(0, 0, (int) screenWidth, (int) screenHeight);
        }
        if (castGrid) {
            drawCastGrid(g);
            g.dispose();
            return;
        }
        g.transform(view);
        for (int i = 0; i < noTrailShapes.size(); i++) {
            Object[] drawn = (Object[]) noTrailShapes.elementAt(i);
            paint(g, (Shape) drawn[0], background, (Stroke) drawn[1], null);
        }
        noTrailShapes = new Vector();
        for (int i = 0; i < ids.size(); i++) {
            Object id = ids.elementAt(i);
            // The arena is redrawn only when the screen is cleared.
            if (num(id, 0) != 0) drawObj(g, (Hashtable) state.get(id));
            else if (clear || !showTrails) {
                drawObj(g, (Hashtable) state.get(id));
                noTrailShapes.removeAllElements();
            }
        }
        g.dispose();
    }

    /** Each object other than the arena, channels and stalks in its own cell, filling the cell. */
    void drawCastGrid(Graphics2D g) {
        Vector cast = new Vector();
        for (int i = 0; i < ids.size(); i++) {
            Hashtable props = (Hashtable) state.get(ids.elementAt(i));
            Object type = props.get("t");
            if (num(ids.elementAt(i), 0) != 0 && type != "c" && type != "s") cast.addElement(props);
        }
        int columns = (int) Math.ceil(Math.sqrt(cast.size()));
        int rows = columns == 0 ? 0 : (cast.size() + columns - 1) / columns;
        AffineTransform base = g.getTransform();
        for (int i = 0; i < cast.size(); i++) {
            Hashtable props = (Hashtable) cast.elementAt(i);
            double cellWidth = screenWidth / columns, cellHeight = screenHeight / rows;
            double size = Math.max(1, Math.max(Math.abs(num(props.get("w"), 1)), Math.abs(num(props.get("h"), 1))));
            double scale = 0.7 * Math.min(cellWidth, cellHeight) / size;
            g.setTransform(base);
            g.translate(cellWidth * (i % columns + 0.5), cellHeight * (i / columns + 0.5));
            g.scale(scale, scale);
            g.translate(-num(props.get("x"), 0), -num(props.get("y"), 0));
            drawObj(g, props);
        }
    }

    /** Draws one object as Obj.paintObj does: fill in c, shell in sc at width sw. */
    void drawObj(Graphics2D g, Hashtable p) {
        try {
            Object type = p.get("t");
            String c = p.get("c") + "", sc = p.get("sc") + "";
            double x = num(p.get("x"), 0), y = num(p.get("y"), 0), w = num(p.get("w"), 0), h = num(p.get("h"), 0);
            double d = num(p.get("d"), 0), sw = num(p.get("sw"), 1);
            if (type == "c" || type == "s") {
                // Channels and stalks: a thick line from (x, y) to (w, h).
                float width = (float) num(p.get(type == "c" ? "cw" : "stw"), 4);
                paint(g, new Line2D.Double(x, y, w, h), color(c), new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND), c);
                return;
            }
            Shape shape;
            AffineTransform at = AffineTransform.getTranslateInstance(x, y);
            if (p.get("p") != null) {
                Path2D path = path(p.get("p").toString());
                double[] bounds = nums(p.get("pb"));
                if (bounds.length < 2) {
                    Rectangle2D r = path.getBounds2D();
                    bounds = new double[] {r.getWidth(), r.getHeight()};
                }
                at.rotate(Math.toRadians(d));
                at.scale(w / (bounds[0] == 0 ? 1 : bounds[0]), h / (bounds[1] == 0 ? 1 : bounds[1]));
                shape = at.createTransformedShape(path);
            } else if (p.get("s") == "rectangle")
                shape = new Rectangle2D.Double(x - Math.abs(w) / 2, y - Math.abs(h) / 2, Math.abs(w), Math.abs(h));
            else {
                at.rotate(Math.toRadians(d));
                shape = at.createTransformedShape(new Ellipse2D.Double(-Math.abs(w) / 2, -Math.abs(h) / 2, Math.abs(w), Math.abs(h)));
            }
            paint(g, shape, color(c), null, c);
            if (sw > 0) paint(g, shape, color(sc), new BasicStroke((float) sw), sc);
        } catch (RuntimeException e) {}
    }

    /** Fills (stroke null) or strokes; invisible draws nothing, noTrail shapes are erased next frame. */
    void paint(Graphics2D g, Shape shape, Color color, Stroke stroke, String colorName) {
        if (colorName != null && colorName.equals("invisible")) return;
        g.setColor(color);
        if (stroke == null) g.fill(shape);
        else {
            g.setStroke(stroke);
            g.draw(shape);
        }
        if (colorName != null && colorName.startsWith("noTrail") && showTrails) noTrailShapes.addElement(new Object[] {shape, stroke});
    }

    /** "[[@ x y] [x y] [x1 y1 x2 y2] []]": moveTo, lineTo, quadTo, close. */
    Path2D path(String spec) {
        Path2D path = (Path2D) parsedPaths.get(spec);
        if (path != null) return path;
        path = new Path2D.Double();
        String inner = spec.trim();
        inner = inner.substring(1, Math.max(1, inner.length() - 1));
        StringTokenizer pieces = new StringTokenizer(inner, "]");
        while (pieces.hasMoreTokens()) {
            String piece = pieces.nextToken().trim();
            boolean move = piece.indexOf('@') >= 0;
            double[] v = nums(piece.replace('@', ' '));
            if (v.length == 0) {
                if (path.getCurrentPoint() != null) path.closePath();
            } else if (move || path.getCurrentPoint() == null) path.moveTo(v[0], v[1]);
            else if (v.length >= 4) path.quadTo(v[0], v[1], v[2], v[3]);
            else path.lineTo(v[0], v[1]);
        }
        parsedPaths.put(spec, path);
        return path;
    }

    /** Color names as BugWorks.getColorFromName: pseudo-colors, "r g b" clamped, Color fields, else black. */
    static Color color(Object value) {
        String name = (value + "").trim();
        if (name.startsWith("noTrail")) name = name.substring(7).toLowerCase();
        if (name.equals("bugBlue")) return new Color(142, 161, 220);
        if (name.equals("bugGreen")) return new Color(83, 126, 147);
        try {
            char c = name.charAt(0);
            if (Character.isDigit(c) || c == '-' || c == '.') {
                double[] rgb = nums(name);
                return new Color(clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
            }
            return (Color) Color.class.getField(name).get(null);
        } catch (Exception e) {return Color.black;}
    }

    static int clamp(double v) {return (int) Math.max(0, Math.min(255, v));}

    /** Redraw the current frame on a cleared screen (trails wiped). */
    synchronized void redraw() {
        validateScreen();
        drawFrame(true);
        repaint();
    }

    public void update(Graphics g) {paint(g);}

    public void paint(Graphics g) {
        Rectangle area = displayArea();
        if (frameBounds == null && screen != null && (screen.getWidth(null) != area.width || screen.getHeight(null) != area.height) && area.width > 0 && area.height > 0)
            redraw();
        if (screen == null) return;
        g.translate(area.x, area.y);
        g.drawImage(screen, 0, 0, null);
        if (showFrameNumber) {
            g.setColor(Color.red);
            g.drawString("" + frameIndex, 5, 15);
        }
        if (dragging) {
            g.setColor(Color.red);
            g.drawRect(Math.min(pressX, dragX), Math.min(pressY, dragY), Math.abs(dragX - pressX), Math.abs(dragY - pressY));
        }
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals("Reset")) {
            halt();
            restoreMovieRect();
            reset();
            redraw();
            showProgress();
        } else if (command.equals("Clear")) redraw();
        else if (movieRunning) stop();
        else runInThread();
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (e.getSource() == speedSlider) minCycleTime = e.getValue();
        else if (e.getValue() != frameIndex) {
            // Scrub: replay from the start up to the chosen frame.
            halt();
            if (e.getValue() < frameIndex) reset();
            while (frameIndex < e.getValue() && frameIndex < movie.size()) step();
            showProgress();
        }
    }

    public void mousePressed(MouseEvent e) {
        e.translatePoint(0, -displayArea().y);
        pressX = dragX = e.getX();
        pressY = dragY = e.getY();
        if (e.isControlDown() && UIMethod != null)
            try {
                if ("quit".equals(UIMethod.invoke(UIObject, new Object[] {"CTRL", movieName}))) dispose();
            } catch (Exception ex) {ex.printStackTrace();}
    }

    public void mouseDragged(MouseEvent e) {
        e.translatePoint(0, -displayArea().y);
        if (e.isShiftDown()) {
            // Shift-drag up or down sets the speed.
            minCycleTime = Math.max(0, minCycleTime + e.getY() - dragY);
            speedSlider.setValue(minCycleTime);
        } else dragging = true;
        dragX = e.getX();
        dragY = e.getY();
        repaint();
    }

    /** A drag zooms to the dragged region; a click runs or halts, a double click resets. */
    public void mouseReleased(MouseEvent e) {
        if (dragging && Math.abs(dragX - pressX) > 3 && Math.abs(dragY - pressY) > 3) {
            try {
                Point2D corner = view.inverseTransform(new Point2D.Double(Math.min(pressX, dragX), Math.min(pressY, dragY)), null);
                Point2D far = view.inverseTransform(new Point2D.Double(Math.max(pressX, dragX), Math.max(pressY, dragY)), null);
                movieRectX = corner.getX();
                movieRectY = corner.getY();
                movieRectWidth = far.getX() - corner.getX();
                movieRectHeight = far.getY() - corner.getY();
            } catch (NoninvertibleTransformException ex) {}
            dragging = false;
            redraw();
        } else if (!dragging && !e.isShiftDown() && !e.isControlDown()) {
            if (e.getClickCount() == 2) actionPerformed(new ActionEvent(this, 0, "Reset"));
            else if (movieRunning) stop();
            else runInThread();
        }
        dragging = false;
        repaint();
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}
}
