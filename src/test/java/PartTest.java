/*
 * Checks bug parts inside the running program, whose world is the static state of BugWorks. The
 * program is started once for the class, so simWindow exists for the two tests that run a
 * simulation; those tests then poll simRunning every 100 ms within a 60 second timeout. Tests that
 * place objects call BugWorks.clear first and pick up what they added with objects.last(). The
 * remaining tests build a bug from a bracket spec through bug() and query its parts directly.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Bug parts: the kit-bug run, then the rules it rests on. Needs a display (xvfb-run). */
public class PartTest {
    @BeforeClass
    public static void arena() {
        MainWindowTest.startProgram();
    }

    /**
     * Wraps the given part specs in a 40 by 40 bug centred at (150, 200); with an empty string the
     * bug has no parts.
     */
    static Obj bug(String parts) {
        return new Obj(new Vec("[[type bug][centerX 150.0][centerY 200.0][width 40.0][length 40.0]" + parts + "]"));
    }

    @Test(timeout = 60000)
    public void kitBugRunsToARock() throws Exception {
        BugWorks.clear();
        BugWorks.addObj("rock", 300.0, 100.0);
        Obj rock = (Obj)BugWorks.objects.last();
        // The rock is 150 across and 150 up from the kit bug, about 212 away, so the bug must end
        // within about 106 of it.
        BugWorks.addObj(BugWorks.newDefaultObj("kit-bug", 150.0, 250.0));
        Obj bug = (Obj)BugWorks.objects.last();
        double startDistance = bug.distance(rock);
        BugWorks.simWindow.startSim(120);
        while (BugWorks.simRunning()) Thread.sleep(100);
        // A positive left wheel activation shows that the kit's wiring actually drove a wheel.
        assertTrue(bug.getPartCalled("leftWheel").getActivation() > 0);
        assertTrue(bug.distance(rock) < startDistance / 2);
    }

    /** Wheels driven equally but in opposite directions turn the bug on the spot: one cycle of
        travel 12.6 on a 36 wide wheelbase is 12.6 / (36 pi) of a full turn, clockwise. */
    @Test(timeout = 60000)
    public void oppositeWheelsSpinTheBugInPlace() throws Exception {
        BugWorks.clear();
        // The battery's activation of 1 feeds both wheels, and the right wheel's weight of -1
        // reverses its drive, giving equal and opposite speeds.
        BugWorks.addObj(new Vec("[[centerX 200.0][centerY 200.0][heading 0.0][battery [name b][activation 1.0]]" +
            "[wheel [name leftWheel][width 0.18][length 0.35][inputSources [b]]]" +
            "[wheel [name rightWheel][width 0.18][length 0.35][inputSources [b]][inputWeights [-1.0]]]]"));
        Obj bug = (Obj)BugWorks.objects.last();
        BugWorks.simWindow.startSim(1);
        while (BugWorks.simRunning()) Thread.sleep(100);
        // 12.6 / (36 pi) * 360 is about 40.1 degrees of heading after the single cycle.
        assertEquals(12.6 / (Math.PI * 36) * 360, bug.getHeading(), 0.01);
        // The centre stays at (200, 200) to within 1e-9, so the turn moved the bug nowhere.
        assertEquals(200.0, bug.getCX(), 1e-9);
        assertEquals(200.0, bug.getCY(), 1e-9);
    }

    @Test
    public void neuronFiresAboveItsThreshold() {
        Part neuron = bug("[neuron [name n][threshold 0.5]]").getPartCalled("n");
        neuron.input = 0.6;
        assertEquals(1.0, neuron.computeActivation(), 0);
        neuron.input = 0.5;
        // An input equal to the threshold gives 0, so the neuron fires only when its input is
        // strictly above the threshold.
        assertEquals(0.0, neuron.computeActivation(), 0);
    }

    @Test
    public void sensorSensesWithinItsArcAndRange() {
        BugWorks.clear();
        // The sensor faces the bug's negative y side; a rock at y 120 lies 80 straight ahead of
        // the centre at y 200, inside the 100 range.
        Part sensor = bug("[sensor [name s][centerY -1.0][heading forwards][arc 90][range 100.0]]").getPartCalled("s");
        BugWorks.addObj("rock", 150.0, 120.0);
        Obj rock = (Obj)BugWorks.objects.last();
        double ahead = sensor.computeActivation();
        // At y 140 the rock is 60 ahead; the nearer rock must give the larger activation.
        rock.setCY(140.0);
        // The flag is cleared before each recompute so that the activation is worked out again
        // from the moved rock.
        sensor.activationComputed = false;
        assertTrue(sensor.computeActivation() > ahead && ahead > 0);
        // 180 ahead is beyond the range of 100, so the activation is 0.
        rock.setCY(20.0);
        sensor.activationComputed = false;
        assertEquals(0.0, sensor.computeActivation(), 0);
        // At (230, 170) the rock is about 85 away, in range, but about 69 degrees off forwards,
        // outside the 45 degree half of the 90 degree arc.
        rock.setCX(230.0);
        rock.setCY(170.0);
        sensor.activationComputed = false;
        assertEquals(0.0, sensor.computeActivation(), 0);
    }

    @Test
    public void aBugAloneHasNoNearestObjAtAnyDistance() {
        BugWorks.clear();
        Obj bug = bug("");
        BugWorks.addObj(bug);
        // The bug does not count itself, so with nothing else in the world the distance falls back
        // to Double.MAX_VALUE.
        assertEquals(Double.MAX_VALUE, bug.distanceToNearestObj(), 0);
    }

    @Test
    public void inputWeightsDefaultToOneAndBelongToTheirPart() {
        // b takes three inputs from a but lists only two weights; the nested [0.25] still serves
        // as the second weight, and the third defaults to 1.0.
        Obj bug = bug("[junction [name a]][junction [name b][inputSources [a a a]][inputWeights [0.5 [0.25]]]][junction [name c]]");
        Part b = bug.getPartCalled("b");
        assertEquals(0.5, b.getInputWeight(0), 0);
        assertEquals(0.25, b.getInputWeight(1), 0);
        assertEquals(1.0, b.getInputWeight(2), 0);
        // Adding a weight to a's list must not show up in c or in defaultProps, so each part's
        // weights are its own.
        bug.getPartCalled("a").getInputWeights().add(new Double(2.0));
        assertEquals(0, bug.getPartCalled("c").getInputWeights().length());
        assertEquals(0, BugWorks.defaultProps.vecOn("inputWeights").length());
    }

    @Test
    public void toVecRebuildsTheSameBug() {
        Obj bug = bug("[sensor [name s][centerX 0.5][inputSources [proximity]]][wheel [name w][inputSources [s]]]");
        Vec spec = bug.toVec();
        // A negative index counts back from the end: the sensor is second to last in the spec, and
        // its entry is not in the last place.
        assertEquals("sensor", spec.vecAt(-2).at(0));
        assertEquals(spec.toDataString(), new Obj(spec).toVec().toDataString());
        Part copy = (Part)bug.getPartCalled("w").copy();
        // The copy needs its own inputSources list, yet it must write out the same data as the
        // original.
        assertNotSame(bug.getPartCalled("w").getInputSources(), copy.getInputSources());
        assertEquals(bug.getPartCalled("w").toVec().toDataString(), copy.toVec().toDataString());
    }

    /** A part given a new outline is scaled by the change of the outline's bounds, relative to its
        host; a second build of its shape, while a world being loaded is painted, does the same. */
    @Test
    public void newOutlineScalesAPartRelativeToItsHost() {
        Part wheel = bug("[wheel [name w][width 0.18][length 0.35]]").getPartCalled("w");
        // The new outline spans 60 by 30.
        wheel.setShapeName(new Vec("[wideBox [[@ -30 -15] [30 -15] [30 15] [-30 15] []]]"));
        // The width property doubles from 0.18 to 0.36.
        assertEquals(0.36, wheel.getNumProp("width"), 1e-6);
        // getLength stays at 14, which is 0.35 of the host's length of 40.
        assertEquals(14.0, wheel.getLength(), 1e-6);
    }
}
