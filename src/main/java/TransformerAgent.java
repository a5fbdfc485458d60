/*
 * Wraps a TransformerExecutive panel that holds an editable path and forwards transform calls to
 * it, sizing itself from the panel's min and max. The path can be set from a coordinate Vec at
 * construction, re-created in copy, or replaced by a random walk in mutatePath.
 */
import java.awt.Dimension;

class TransformerAgent extends Agent {
	TransformerExecutive transformerDisplay, t;

	private static final long serialVersionUID = 7526472295622776147L;

	public TransformerAgent(String name, Part hostPart) {
		super();
		this.name = name;
		this.hostPart = hostPart;
		obj = hostPart;
		hostBug = hostPart.obj;
		transformerDisplay = t = new TransformerExecutive(this);
		// With the panel's defaults of min 20 and max 220, this gives 260 by 280 pixels.
		setSize(new Dimension(t.max +t.min*2, t.max + t.min*3));
		add(transformerDisplay);
		setHost(hostPart, name == null ? "unnamed" : name, "transformer");
	}

	public TransformerAgent(String name, Vec coords, Part hostPart) {
		this(name, hostPart);
		if (coords != null)
			transformerDisplay.path = Path.makePath(coords);
	}

	TransformerAgent copy() {
		// The copy gets its own path, rebuilt from this path's coordinate Vec.
		TransformerAgent ta = new TransformerAgent(this.name, hostPart);
		ta.transformerDisplay.path = Path.makePath(Path.pathCoords(transformerDisplay.path));
		return ta;
	}

	// replace the path with a new random walk; bigness sets how often the slope changes
	void mutatePath(double bigness) {
		Vec newStuff = new Vec();
		int min = transformerDisplay.min;
		int max = transformerDisplay.max;
		int range = max - min;
		// bigness is the per-point chance of choosing a new slope, so values above 1 are capped at
		// 1.
		if (bigness >= 1.0)
			bigness = 1.0;
		int segs = 20;
		// With the defaults (range 200), stepSize is 10, so x runs from 20 to 220 over 21 points.
		int stepSize = range / segs;
		// y starts in the top fifth of the range, for example 220 - 200*0.2*0.5 = 200.
		int y = (int) (max - (range * 0.2 * Math.random())), stepUp = 0, x = min;
		for (int i = 0; i <= segs; i++, x += stepSize) {
			newStuff.add(new Vec(new Integer(x), new Integer(y)));
			if (Math.random() < bigness) {
				int errorUp = max - y, errorDown = y - min;
				// In the second half the two distances swap roles.
				if (i > segs/2) {
					errorUp = y - min;
					errorDown = max - y;
				}
				boolean goUp = Math.random() * range < errorUp;
				boolean goDown = Math.random() * range < errorDown;
				// goUp is tested first, so it wins when both tests pass.
				stepUp = goUp ? stepSize : goDown ? -stepSize : 0;
			}
			int nextY = y + stepUp;
			// A step that would leave [min, max] is skipped, but stepUp is kept for the next
			// point.
			if (nextY >= min && nextY <= max)
				y = nextY;
		}
		if (Math.random() < bigness * 0.5) // reverse y to make negative feedback
			for (int i = 0; i < newStuff.length(); i++) {
				Vec v = newStuff.vecAt(i);
				// Each y is mirrored about the middle: min + max - y.
				v.setAt(min + (max - v.intAt(1)), 1);
			}

		newStuff.setAt(new Vec("@ " + newStuff.vecAt(0).intAt(0) + " " + newStuff.vecAt(0).intAt(1)), 0);
		// The last point is appended a second time.
		newStuff.add(newStuff.at(-1));
		transformerDisplay.path = Path.makePath(newStuff);
	}

	Vec toVec() {
		return Path.pathCoords(transformerDisplay.path);
	}

	public String toString() {
		return toVec().toString();
	}

	double transform(double val) {
		return transformerDisplay.transform(val);
	}
}
