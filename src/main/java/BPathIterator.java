/**
 * Steps by index through a BGeneralPath's own coordinate and type Vecs, so points added later are
 * seen. currentSegment copies the current point into slots 0 and 1 of the caller's array and
 * returns its type. next advances until isDone.
 */
class BPathIterator { 
	Vec xCoords;
	Vec yCoords;
	Vec segTypes;
	int index = 0;
	public BPathIterator(BGeneralPath p) {
		xCoords = p.xCoords;
		yCoords = p.yCoords;
		segTypes = p.segTypes;
	}
	
	public static int SEG_LINETO = 0;
	public static int SEG_MOVETO = 1;
	public static int SEG_CLOSE = 2;
	public static int SEG_QUADTO = 3;
	public static int SEG_CUBICTO = 4;

	public boolean isDone() {
		return (index < xCoords.length()) ? false : true;
	}

	public void next() {
		index = index + 1;
	}
	
	void update(double[] coords) {
		coords[0] = xCoords.numAt(index);
		coords[1] = yCoords.numAt(index);
	}
	
	void update(float[] coords) {
		coords[0] = (float) xCoords.numAt(index);
		coords[1] = (float) yCoords.numAt(index);
	}
	
	public int update(float[] fCoords, double[] dCoords) {
		int type = -1;
		// Past the end it returns -1 and leaves the array untouched.
		if (index < xCoords.length()) {
			type = segTypes.intAt(index);
			if (dCoords != null) {
				update(dCoords);
			} else {
				update(fCoords);
			}
		}
		return type;
	}
	
	public int currentSegment(float[] coords) {
		return update(coords, null);
	}
	
	public int currentSegment(double[] coords) {
		return update(null, coords);
	}
}
