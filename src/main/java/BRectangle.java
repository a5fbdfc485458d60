/*
 * Rectangular shape that can also be built from an AWT Rectangle's integer bounds.
 */
import java.awt.Rectangle;

class BRectangle extends BRectangularShape {
	
	public BRectangle() {
	}
	
	public BRectangle(double newX, double newY, double newWidth, double newHeight) {
		super(newX, newY, newWidth, newHeight);
	}
	
	public BRectangle(Rectangle r) {
		super(r.x, r.y, r.width, r.height);
	}
}
