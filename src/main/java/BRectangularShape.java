/**
 * Shape given by its top-left corner and size. The four-argument constructor also derives the
 * center; for example (10, 20, 30, 40) gives center (25, 40).
 */
class BRectangularShape extends BShape {
	public BRectangularShape() {
	}
	
	public BRectangularShape(double newXTopLeft, double newYTopLeft, double newWidth, double newHeight) {
		xTopLeft = newXTopLeft;
		yTopLeft = newYTopLeft;
		width = newWidth;
		height = newHeight;
		xCenter = xTopLeft + width / 2.0;
		yCenter = yTopLeft + height / 2.0;
	}
	
	public double getCenterX() {
		return xCenter;
	}
	
	public double getCenterY() {
		return yCenter;
	}
	
	public double getHeight() {
		return height;
	}
	
	public double getWidth() {
		return width;
	}
}
