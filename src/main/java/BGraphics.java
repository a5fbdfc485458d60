/*
 * Wraps an AWT Graphics and draws the B shapes on it. drawShape picks the AWT call by shape type.
 * Lines wider than one pixel, or drawn with end dots, go through drawThickLine, which builds a
 * four-corner BGeneralPath and fills it. The lineWidth field is shared state: drawShape sets it
 * from each shape, and drawThickLine saves and restores it around its own fill.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

class BGraphics {
	public Graphics g;
	public double lineWidth = 1.0;
	Color background = Color.white;
	
	public BGraphics(Graphics g) {
		this.g = g;
	}
	
	public FontMetrics getFontMetrics(Font font) {
		return g.getFontMetrics(font);
	}
	
	public Color getColor() {
		return g.getColor();
	}
	
	public void setColor(Color c) {
		g.setColor(c);
	}
	
	public Color getBackground() {
		return background;
	}
	
	public void setBackground(Color c) {
		background = c;
	}
	
	public void setBackgroundColor() {
		g.setColor(background);
	}
	
	public void setFont(Font font) {
		g.setFont(font);
	}
	
	public void setPaint(Color color) {
		g.setColor(color);
	}
	
	public void drawImage(Image picture) {
		g.drawImage(picture, 0, 0, null);
	}
	
	/**
	 * Uses a small tolerance, so any width within 0.00001 of one counts as the plain one-pixel
	 * width.
	 */
	boolean nonStandardLineWidth() {
		return Math.abs(lineWidth - 1.0) > 0.00001;
	}
	
	public void drawThickLine(double lineWidth, float x1, float y1, float x2, float y2, boolean showEndDots) {
		double angle = Geom.angleTowards(x1, y1, x2, y2);
		double lineWidthHalf = lineWidth / 2.0;
		// With end dots the dot diameter is twice the width plus 8; for example width 2 gives a
		// 12-pixel dot centred on the start point. Without dots, only lines wider than one get
		// this round cap.
		if (lineWidth > 1 || showEndDots) { 
			double lineWidthEffective = showEndDots ? lineWidth * 2.0 + 8.0 : lineWidth;
			int w = (int) (lineWidthEffective / 2.0);
			g.fillOval(Math.round(x1 - w), Math.round(y1 - w), (int) lineWidthEffective, (int) lineWidthEffective);
		}
		// The corners sit half the width to each side of the line, perpendicular to it, at both
		// ends. Visiting SW, SE, NE, NW walks around the band's outline.
		Vec pSW = Geom.offsetPos(x1, y1, angle - 90.0, lineWidthHalf);
		Vec pSE = Geom.offsetPos(x1, y1, angle + 90.0, lineWidthHalf);
		Vec pNW = Geom.offsetPos(x2, y2, angle - 90.0, lineWidthHalf);
		Vec pNE = Geom.offsetPos(x2, y2, angle + 90.0, lineWidthHalf);
		
		BGeneralPath bgp = new BGeneralPath();
		bgp.moveTo(pSW.numAt(0), pSW.numAt(1));
		bgp.lineTo(pSE.numAt(0), pSE.numAt(1));
		bgp.lineTo(pNE.numAt(0), pNE.numAt(1));
		bgp.lineTo(pNW.numAt(0), pNW.numAt(1));
		bgp.closePath();
		
		double lineWidthSaved = this.lineWidth;
		this.lineWidth = 1.0;
		this.fill(bgp);
		this.lineWidth = lineWidthSaved;
	}
	
	public void drawThickLine(double lineWidth, int x1, int y1, int x2, int y2) {
		drawThickLine(lineWidth, x1, y1, x2, y2, false);
	}
	
	public void drawLine(float x1, float y1, float x2, float y2, boolean showEndDots) {
		if (showEndDots || nonStandardLineWidth()) {
			drawThickLine(this.lineWidth, x1, y1, x2, y2, showEndDots);
		} else {
			g.drawLine(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2));
		}
	}
	
	public void drawLine(int x1, int y1, int x2, int y2) {
		drawLine(x1, y1, x2, y2, false);
	}
	
	public void drawString(String st, int x, int y) {
		g.drawString(st, x, y);
	}
	
	public void fillOval(int x, int y, int width, int height) {
		g.fillOval(x, y, width, height);
	}
	
	// working variables
	private float[] pc = new float[6];
	
	public void drawPath(BShape s, boolean showHandles) {
		BPathIterator pi = s.getPathIterator(null);
		new Vec();
		float movetoX = 0.0F;
		float movetoY = 0.0F;
		float currX = 0.0F;
		float currY = 0.0F;
		while (!pi.isDone()) {
			// pc is reused on every call, and only its first two slots are read per segment.
			int segType = pi.currentSegment(pc);
			if (segType == BPathIterator.SEG_MOVETO) {
				// The move point is remembered so that a later close segment can draw back to it.
				currX = movetoX = pc[0]; 
				currY = movetoY = pc[1];
			} else if (segType == BPathIterator.SEG_CLOSE) {
				drawLine(currX, currY, movetoX, movetoY, showHandles);
			} else if (segType == BPathIterator.SEG_LINETO) {
				drawLine(currX, currY, pc[0], pc[1], showHandles);
				currX = pc[0]; 
				currY = pc[1];
			} else if (segType == BPathIterator.SEG_CUBICTO) {
				System.out.print("Cannot draw CUBICTO polygon segments\n");
			} else if (segType == BPathIterator.SEG_QUADTO) {
				System.out.print("Cannot draw QUADTO polygon segments\n");
			}
			pi.next();
		}
	}
	
	public void drawShape(BShape s, boolean doFill, boolean showHandles) 
	{
		// The shape's width becomes the shared width for this draw; a null shape resets it to 1
		// and nothing is drawn.
		lineWidth = 
			 (s == null) ? 1.0 : ((BShape) s).lineWidth;
		if (s instanceof BLine) {
			BLine l = (BLine) s;
			// The int casts truncate toward zero rather than round.
			g.drawLine((int) l.x1, (int) l.y1, (int) l.x2, (int) l.y2);
		} else if (s instanceof BOval) {
			if (doFill) {
				g.fillOval((int) s.xTopLeft, (int) s.yTopLeft, (int) s.width, (int) s.height);
			} else {
				g.drawOval((int) s.xTopLeft, (int) s.yTopLeft, (int) s.width, (int) s.height);
			}
		} else if (s instanceof BRectangle) {
			if (doFill) {
				g.fillRect((int) s.xTopLeft, (int) s.yTopLeft, (int) s.width, (int) s.height);
			} else {
				g.drawRect((int) s.xTopLeft, (int) s.yTopLeft, (int) s.width, (int) s.height);
			}
		} else if (s instanceof BGeneralPath) {
			BGeneralPath gp = (BGeneralPath) s;
			// getPolygon gives null when fewer than three points remain after dropping the last
			// one, and then nothing is drawn.
			Polygon p = gp.getPolygon();
			if (p != null) {
				if (doFill) {
					g.fillPolygon(p);
				} else if (!nonStandardLineWidth() && !showHandles) {
					g.drawPolygon(p);
				} else {
					drawPath((BGeneralPath) s, showHandles);
				}
			}
		}
	}
	
	public void fill(BShape s) {
		drawShape(s, true, false);
	}
	
	public void draw(BShape s) {
		drawShape(s, false, false);
	}
	
	public void drawWithHandles(BShape s)
	{
		drawShape(s, false, true);
	}
	
	public void clearRect(int x, int y, int width, int height)
	{
		g.clearRect(x, y, width, height);
	}
	
	// clears the area instead of filling it with the current color
	public void fillRect(int x, int y, int width, int height)
	{
		g.clearRect(x, y, width, height);
	}
}
