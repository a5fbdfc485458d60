/*
 * Constructor takes two points and colors but stores nothing.
 */
import java.awt.Color;

class BGradientPaint {
	
	public BGradientPaint(float x1, float y1, Color c1, float x2, float y2, Color c2) {
	}
}
