/**
 * A line between (x1, y1) and (x2, y2) with point-distance and intersection tests. ptLineDist and
 * ptSegDist project the point onto the line with getProjection. They measure to that foot or, for
 * the segment, to the nearer end when the foot falls outside the endpoints' box. intersectsLine
 * turns each line into a pair of rays through getRayBetween, and getRayIntersection picks a pair
 * both can express. The shared nonResult sentinel is compared by identity.
 */
class BLine extends BShape {
	public double x1;
	public double y1;
	public double x2;
	public double y2;
	
	public BLine(double newX1, double newY1, double newX2, double newY2) {
		x1 = newX1;
		y1 = newY1;
		x2 = newX2;
		y2 = newY2;
	}
	
	public BLine() {
	}
	
	public BLine(float newX1, float newY1, float newX2, float newY2)
	{
		this((double) newX1, (double) newY1, (double) newX2, (double) newY2);
	}
	
	public double getX1() {
		return x1;
	}
	
	public double getY1() {
		return y1;
	}
	
	public double getX2() {
		return x2;
	}
	
	public double getY2() {
		return y2;
	}
	
	public void setLine(double newX1, double newY1, double newX2, double newY2) {
		x1 = newX1;
		y1 = newY1;
		x2 = newX2;
		y2 = newY2;
	}

	// Vec: [x y]
	Vec getProjection(double x, double y) {
		// The foot is x1 + t·dx with t = dot / length squared. For example, line (0,0)-(4,0) and
		// point (1,3) give t = 4/16 and foot (1,0). A zero-length line returns null.
		double x2ax1 = x2 - x1;
		double y2ay1 = y2 - y1;
		double lengthSquared = x2ax1 * x2ax1 + y2ay1 * y2ay1;
		double dotPro = x2ax1 * (x - x1) + y2ay1 * (y - y1);
		Vec projection = null;
		if (lengthSquared > 0) {
			projection = new Vec(new Double(x1 + dotPro * x2ax1 / lengthSquared), new Double(y1 + dotPro * y2ay1 / lengthSquared));
		}
		return projection;
	}

	/**
	 * Shared sentinel; callers test it with != or ==, so only this exact object counts as no
	 * result.
	 */
	static Vec nonResult = new Vec("0 0 0");

	// Vec: [yIntercept slope sign]
	Vec getRayBasedOnYIntercept(double ptX, double ptY, double ptX2, double ptY2) {
		double yIntercept, slope = 0.0;
		// Equal x values have no finite slope, so the sentinel is returned.
		if (ptX == ptX2) {
			return nonResult;
		}
		// equation for the line is y = dy/dx (x - x1) + y1
		double dy = (ptY2 - ptY);
		double dx = (ptX2 - ptX);
		slope = dy / dx;
		// Value at x = 0. For example, (1,3) and (3,7) give slope 2 and intercept (3·3 − 1·7)/2 =
		// 1.
		yIntercept = (ptY * ptX2 - ptX * ptY2) / (ptX2 - ptX);
		int sign = dx < 0 ? -1 : 1;
		Vec line = new Vec(new Double(yIntercept), new Double(slope));
		line.add(new Integer(sign));
		return line;
	}

	Vec getRayBetween(double ptX, double ptY, double pt2X, double pt2Y) {
		// The first ray swaps x and y, so it stays defined for vertical segments; the second is
		// the ordinary form and is the sentinel for them.
		return new Vec(getRayBasedOnYIntercept(ptY, ptX, pt2Y, pt2X),
					   getRayBasedOnYIntercept(ptX, ptY, pt2X, pt2Y));
	}

	Vec intersectionOf(Vec l1, Vec l2) {
		double sentinel = -1.0;
		double m1 = l1.numAt(0);
		double b1 = l1.numAt(1);
		double m2 = l2.numAt(0);
		double b2 = l2.numAt(1);
		// Equal values at index 1 give a Boolean pair instead of a point; getRayIntersection turns
		// false into nonResult.
		if (b1 == b2) {
			boolean yesno = (m1 == m2);
			return new Vec(new Boolean(yesno), new Boolean(yesno));
		} else {
			return new Vec(new Double((m2 - m1) / (b1 - b2)),
				 new Double((m2 * b1 - m1 * b2) / (b1 - b2)));
		}
	}

	Vec getRayIntersection(Vec l1, Vec l2) {
		double sentinel = -1.0;
		int mag = 1;
		Vec l1Sub1 = l1.vecAt(0);
		Vec l1Sub2 = l1.vecAt(1);
		Vec l2Sub1 = l2.vecAt(0);
		Vec l2Sub2 = l2.vecAt(1);
		Vec result = null;
		// The ordinary forms are tried first, then the swapped forms with the result reversed back
		// into x, y order. mag records which form supplied the result.
		if (l1Sub2 != nonResult && l2Sub2 != nonResult) {
			result = intersectionOf(l1Sub2, l2Sub2);
			mag = 1;
		} else if (l1Sub1 != nonResult && l2Sub1 != nonResult) {
			result = intersectionOf(l1Sub1, l2Sub1);
			result.reverse();
			mag = 2;
		} else if (l1Sub1 != nonResult && l2Sub2 != nonResult) {
			result = new Vec(l1Sub1.at(1),
							  l2Sub2.at(1));
			mag = 2;
		} else if (l1Sub2 != nonResult && l2Sub1 != nonResult) {
			result = new Vec(l2Sub1.at(1),
							  l1Sub2.at(1));
			mag = 1;
		} else {
			result = nonResult;
		}
		Object sign = (mag == 1) ? result.at(0) : result.at(1);
		if (result.at(1) instanceof Boolean &&
			!((Boolean) result.at(1)).booleanValue()) {
			result = nonResult;
		}
		// Sign and mag are appended only to a real result, so the shared sentinel is never changed
		// for other callers.
		if (result != nonResult) {
			result.add(sign);
			result.add(mag);
		}
		return result;
	}

	/**
	 * Works on its parameters, not on the fields of the same names.
	 */
	public double distance(double x1, double y1, double x2, double y2) {
		double xDiff = x2 - x1;
		double yDiff = y2 - y1;
		return Math.sqrt(xDiff * xDiff + yDiff * yDiff);
	}
	
	public boolean intersectsLine(BLine line2) {
		Vec intersect = getRayIntersection(getRayBetween(line2.x1, line2.y1, line2.x2, line2.y2),
										   getRayBetween(x1, y1, x2, y2));
		return (intersect != nonResult);
	}

	public double ptLineDist(double x, double y) {
		Vec projection = getProjection(x, y);
		double dist = Double.MAX_VALUE;
		if (projection != null) {
			dist = distance(x, y, projection.numAt(0), projection.numAt(1));
		}
		if (dist == Double.NaN) dist = Double.MAX_VALUE;
		return dist;
	}

	double area2(double ax, double ay, double bx, double by, double cx, double cy) {
	  // Twice the signed area of triangle abc; for example (0,0), (1,0), (0,1) gives 1.
	  return (ax-cx) * (by-cy) - (ay-cy) * (bx-cx);
	}

	public double ptSegDist(float x, float y) {
		Vec projection = getProjection(x, y);
		double dist = Double.MAX_VALUE;
		if (projection != null) {
			double pX = projection.numAt(0);
			double pY = projection.numAt(1);
			double xmin = 
				(x1 < x2) ? x1 : x2;
			double xmax = 
				(x1 < x2) ? x2 : x1;
			double ymin = 
				(y1 < y2) ? y1 : y2;
			double ymax = 
				(y1 < y2) ? y2 : y1;
			// The foot counts as on the segment when it lies in the endpoints' bounding box;
			// otherwise the nearer endpoint is used. For example, line (0,0)-(4,0) and point (6,0)
			// give 2.
			if (pX >= xmin && pX <= xmax && pY >= ymin && pY <= ymax) {
				dist = ptLineDist(x, y);
			} else {
				dist = Math.min(distance(x, y, x1, y1),
									 distance(x, y, x2, y2));
			}
		}
		if (dist == Double.NaN) dist = Double.MAX_VALUE;
		return dist;
	}
}
