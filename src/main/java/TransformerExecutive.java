/*
 * Draws an editable piecewise-linear path on axes, with a table of sampled outputs and yellow
 * markers for the latest input and output. transform maps a value in 0..1 to pixels (val * range
 * from the origin at (min, max), with y flipped), interpolates along the path's line segments, and
 * scales the height back by range. Mouse presses pick the nearest segment or point and add a line
 * or delete a point, drags move the grabbed point, and release ends the grab. While paint runs,
 * repaintBlocked stops its own transform calls from asking for another repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class TransformerExecutive extends Panel implements MouseListener, MouseMotionListener {
    /**
     * grabbedPointIndex is -1 when no point is held.
     */
    public int min = 20, max = 220, range = max - min, grabbedPointIndex = -1, pathLength;
    BLine xAxis = new BLine(min, max * 2, min, min), yAxis = new BLine(min, max, max, max);

    private static final long serialVersionUID = 7526472295622776147L;
    Panel panel = new Panel();
    BGeneralPath path;
    double input = 0.0, output = 0.0;
    boolean repaintBlocked = false;
    Agent agent;

    /**
     * Make a transformer, a human-drawable vectorspace-like mapping executive
     */
    public TransformerExecutive(Agent a) {
        agent = a;
        path = new BGeneralPath();
        // The default diagonal is the identity map: 0.5 gives valPixels 100 on a segment from
        // (0,0) to (200,200), so the output is 100/200 = 0.5.
        path.moveTo(min, max);
        path.lineTo(max, min);
        setBackground(BugWorks.getTypeColor("panelBackground"));
        setForeground(BugWorks.getTypeColor("panelForeground"));
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    Color printCol = new Color(100, 100, 180);

    public void paint(Graphics g) {
        BGraphics g2 = new BGraphics(g);
        repaintBlocked = true;
        Dimension dim = getSize();
        g2.clearRect(0, 0, dim.width, dim.height);
        g2.draw(xAxis);
        g2.draw(yAxis);
        g2.setColor(Color.red);
        g2.drawPath(path, true);
        // The sample table calls transform, which overwrites input and output, so both are saved
        // and restored afterwards.
        double oIn = input, oOut = output;
        g2.setColor(printCol);
        for (int i = 0; i <= 10; i++) {
            String s = i / 10.0 + " --> " + transform(i / 10.0);
            if (s.length() > 13)
                s = s.substring(0, 12);
            g2.drawString(s, max - 100, min + i * 15);
        }
        input = oIn;
        output = oOut;
        g2.setColor(Color.yellow);
        int size = 9;
        // The input marker sits on the bottom axis and the output marker on the left edge.
        g2.fillOval(min + (int) (input * range) - size / 2, max - size / 2, size, size);
        g2.fillOval(min - size / 2, ((int) (max - output * range)) - size / 2, size, size);
        g2.setColor(Color.blue);
        g2.drawString(new Vec(new Double(input), " --> ", new Double(output)).toString(), max - 100, max - 30);

        g2.setFont(new Font("Serif", Font.BOLD, 16));
        g2.drawString("INPUT", max - 40, max + 20);
        g2.drawString("OUTPUT", min, 15);
        repaintBlocked = false;
    }

    public void paint() {
        paint(getGraphics());
    }

    int getSelectedSeg(double x, double y) {
        Vec selectedSegData = Path.getNearest(x, y, path);
        int selectedSeg = (int) selectedSegData.numAt(2);
        // When numAt(1) is below 10, a point is grabbed. Otherwise grabbedPointIndex keeps its
        // value, which mouseReleased resets to -1.
        if (selectedSegData.numAt(1) < 10)
            grabbedPointIndex = (int) selectedSegData.numAt(0);
        return selectedSeg;
    }

    double transform(double val) {
        BPathIterator it = path.getPathIterator(null);
        double coords[] = new double[6];
        double outVal = 0;
        double x = 0, y = 0;
        input = val;
        boolean done = false;
        // The first segment gives the start point, shifted to graph coordinates.
        it.currentSegment(coords);
        double valPixels = val * range;
        x = coords[0] - min;
        y = max - coords[1];
        it.next();
        while (!done) {
            int type = it.currentSegment(coords);
            it.next();
            done = it.isDone();

            if (type == BPathIterator.SEG_LINETO) {
                double xn = coords[0] - min;
                double yn = max-coords[1];
                // The test accepts both directions, so segments drawn right to left also match.
                if ((valPixels >= x && valPixels <= xn) || (valPixels >= xn && valPixels <= x)) {
                    outVal = y + ((valPixels - x) / (xn - x)) * (yn - y);
                    break;
                }
                // If no segment contains the value, the height of the last endpoint is used.
                if (done)
                    outVal = yn;
                x = xn;
                y = yn;
            }
        }
        outVal = outVal / range;
        output = outVal;
        // This is skipped inside paint, so painting does not trigger repeated repaints.
        if (!repaintBlocked && isVisible())
            repaint();
        return outVal;
    }

    public void mousePressed(MouseEvent evt) {
        int selectedSeg = getSelectedSeg(evt.getX(), evt.getY());
        // BugWorks.saveState is called on every press, before the path may change.
        BugWorks.saveState(agent.hostPart);
        // With no grabbed point, a new line is added at the segment. Shift on a grabbed point
        // deletes it. A plain press on a point only grabs it for dragging.
        if (grabbedPointIndex == -1)
            path = Path.updatePath("newLine", selectedSeg, evt.getX(), evt.getY(), path);
        else if (evt.isShiftDown())
            path = Path.updatePath("delete", selectedSeg, evt.getX(), evt.getY(), path);
        repaint();
    }

    public void mouseDragged(MouseEvent evt) {
        int x = evt.getX(), y = evt.getY();
        if (grabbedPointIndex >= 0) {
            path = Path.updatePath("move", grabbedPointIndex, x, y, path);
            repaint();
        }
    }

    public void mouseMoved(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
        // Releasing ends the drag, so later drags do nothing until a point is grabbed again.
        grabbedPointIndex = -1;
    }

    public void mouseClicked(MouseEvent evt) {
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }
}
