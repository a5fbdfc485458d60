/**
 * Holds one rotation, one offset and a scale per axis. map runs forward as scale, then rotate
 * about the origin, then offset. It runs backward by undoing those steps in reverse order, and it
 * writes the answer into the Vec returned by Geom.rotate.
 */
class BAffineTransform {
	public double rotation = 0.0;
	public double xOffset = 0.0;
	public double yOffset = 0.0;
	public double xScale = 0.0;
	public double yScale = 0.0;
	
	public static BAffineTransform getTranslateInstance(double newXOffset, 
	double newYOffset) {
		BAffineTransform aft = new BAffineTransform();
		aft.xOffset = newXOffset;
		aft.yOffset = newYOffset;
		return aft;
	}
	
	/**
	 * Replaces any earlier rotation rather than adding to it; scale likewise overwrites both
	 * factors.
	 */
	public void rotate(double rot) {
		rotation = rot;
	}
	
	public void scale(double xs, double ys) {
		xScale = xs;
		yScale = ys;
	}
	
	
	public Vec map(double x, double y, boolean forward) {
		Vec result = null;
		double xResult = 0.0;
		double yResult = 0.0;
		
		if (forward) {
			Vec v = Geom.rotate(x * xScale, y * yScale, 0.0, 0.0, rotation);
			double xr = v.numAt(0);
			double yr = v.numAt(1);
			xResult = xr + xOffset;
			yResult = yr + yOffset;
			result = v;
		} else {
			Vec v = Geom.rotate(x - xOffset, y - yOffset, 0.0, 0.0, -rotation);
			double xr = v.numAt(0);
			double yr = v.numAt(1);
			xResult = xr / xScale;
			yResult = yr / yScale;
			result = v;
		}
	
		result.setAt(xResult, 0);
		result.setAt(yResult, 1);
		
		return result;
	}
	
}
