/*
 * Holds a path as three parallel Vecs of x, y and segment type. moveTo, lineTo, both curve methods
 * and closePath all append through addSeg, and closePath repeats the first point. getPolygon and
 * getBounds rebuild an integer AWT Polygon on each call and leave out the last stored point.
 * createTransformedShape maps every point through a BAffineTransform into a new path.
 */
import java.awt.Polygon;

 class BGeneralPath extends BShape {
	Vec xCoords;
	Vec yCoords;
	Vec segTypes;
	Polygon polygon;

	public static int WIND_EVEN_ODD = 0;

	public BGeneralPath(Vec newXCoords, Vec newYCoords, Vec newSegTypes) {
		xCoords = newXCoords;
		yCoords = newYCoords;
		segTypes = newSegTypes;
	}

	public BGeneralPath() {
		reset();
	}
	
	/**
	 * Traces top-left, top-right, bottom-right, bottom-left, then closes back to the start,
	 * storing five points.
	 */
	public BGeneralPath(BRectangularShape in) {
		reset();
		this.moveTo(in.xTopLeft, in.yTopLeft);
		this.lineTo(in.xTopLeft + in.width, in.yTopLeft);
		this.lineTo(in.xTopLeft + in.width, in.yTopLeft + in.height);
		this.lineTo(in.xTopLeft, in.yTopLeft + in.height);
		this.closePath();
	}
	
	public BGeneralPath(int i) {
		// Polygon type is ignored
		this();
	}
	
	int[] xCoordsArray = new int[0];
	int[] yCoordsArray = new int[0];
	void setPolygon() {
		// The last point is treated as the closing repeat and dropped, so the five-point rectangle
		// above yields a four-vertex polygon.
		int length = xCoords.length() - 1;
		polygon = null;
		if (length < 3) {
			new Exception("Less than 3 points for polygon construction").printStackTrace();
		} else {
			// The int arrays are reallocated only when the point count changes.
			if (xCoordsArray.length != length || yCoordsArray.length != length) {
				xCoordsArray = new int[length];
				yCoordsArray = new int[length];
			}
			for (int i = 0; i < length; i++) {
				xCoordsArray[i] = (int) xCoords.numAt(i);
				yCoordsArray[i] = (int) yCoords.numAt(i);
			}
			polygon = new Polygon(xCoordsArray, yCoordsArray, length);
		}
	}
	
	Polygon getPolygon() {
		setPolygon();
		return polygon;
	}
	
	public BRectangle getBounds() {
		BRectangle rec = null;
		setPolygon();
		if (polygon != null) {
			rec = new BRectangle(polygon.getBounds());
		}
		return rec;
	}
	
	public BGeneralPath createTransformedShape(BAffineTransform aft) {
		int length = xCoords.length();
		Vec xc = new Vec();
		Vec yc = new Vec();
		Vec st = new Vec();
		for (int i = 0; i < length; i++) {
			Vec v = aft.map(xCoords.numAt(i), yCoords.numAt(i), true);
			// Mapped coordinates are rounded to whole numbers, and segment types are copied
			// unchanged.
			xc.add((int) Math.round(v.numAt(0)));
			yc.add((int) Math.round(v.numAt(1)));
			st.add(segTypes.intAt(i));
		}
		return new BGeneralPath(xc, yc, st);
	}
	
	public void reset() {
		xCoords = new Vec();
		yCoords = new Vec();
		segTypes = new Vec();
		polygon = null;
	}
	
	public void deleteSeg() {
		// All three Vecs get the same delete call, so their entries stay aligned by index.
		xCoords.delete(-1);
		yCoords.delete(-1);
		segTypes.delete(-1);
	}
	
	void addSeg(double x, double y, int type) {
		xCoords.add(x);
		yCoords.add(y);
		segTypes.add(type);
		polygon = null;
	}
	
	public void closePath() {
		// Needs at least one point already added, since it copies point 0 as the closing point.
		addSeg(xCoords.numAt(0), yCoords.numAt(0), BPathIterator.SEG_CLOSE);
	}
	
	public void moveTo(double x, double y) {
		addSeg(x, y, BPathIterator.SEG_MOVETO);
	}
	
	public void lineTo(double x, double y) {
		addSeg(x, y, BPathIterator.SEG_LINETO);
	}
	
	public void quadTo(double x1, double y1, double x2, double y2) {
		// curve is approximated by a straight line to its end point
		addSeg(x2, y2, BPathIterator.SEG_LINETO);
	}
	
	public void curveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
		// curve is approximated by a straight line to its end point
		addSeg(x3, y3, BPathIterator.SEG_LINETO);
	}
	
	public String toString() {
		return (xCoords + " " + yCoords);
	}
}
