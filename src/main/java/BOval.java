/**
 * Rectangular shape that BGraphics draws with AWT oval calls.
 */
class BOval extends BRectangularShape {
	
	public BOval() {
	}
	
	public BOval(double newX, double newY, double newWidth, double newHeight) {
		super(newX, newY, newWidth, newHeight);
	}
}
