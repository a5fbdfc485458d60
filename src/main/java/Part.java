import java.awt.Color;
import java.awt.Frame;

/**
 * A part of a bug (junction, battery, sensor, wheel, transformer, processor or neuron). Its spec
 * is headed by its type, e.g. [wheel [name leftWheel][width 0.18]]. Position and size props are
 * relative to the host obj: centerX and centerY in units of the host's half-width and
 * half-length (front is negative y), width and length as fractions of the host's; the getters
 * return the absolute values drawn.
 */
class Part extends Obj {
    Obj obj;
    String fullName;
    Vec recipients = new Vec();
    double input;
    boolean activationComputed;
    static Vec partEditablePropKeys = new Vec("name type color shellColor shellWidth shape label heading " +
        "centerX centerY width length inputSources inputWeights activation behaviour arc centerBias range threshold");
    static Vec partDefaults = new Vec("[[width 0.13][length 0.12][centerX 0.0][centerY 0.0]]");
    /**
     * Wheels named leftWheel and rightWheel sit on the host's sides unless placed (the kit-bug's
     * wheels give no position).
     */
    static Vec typeDefaults = new Vec("[[sensor [[heading outwards]]][battery [[shape battery]]][wheel [[shape box]]]" +
        "[leftWheel [[centerX -1.0]]][rightWheel [[centerX 1.0]]]]");
    Part (Vec spec, Obj host) {this(objSpec(spec, host), host, true);}
    /**
     * The boolean only keeps this signature apart from the public (Vec, Obj) constructor, which
     * takes the type-headed form.
     */
    private Part (Vec objSpec, Obj host, boolean objForm) {
        super(objSpec);
        obj = host;
        // isPart is still false inside super(objSpec), so configureWindow does nothing there; the
        // window is opened at the end of this constructor instead.
        isPart = true;
        objDisplay = host.objDisplay;
        // The name is interned so that edit can spot a rename by comparing it with lastName using
        // !=.
        String name = objSpec.stringOn("name").intern();
        props.add("name", name);
        lastName = name;
        fullName = host.getName() + "#" + name;
        if (host.isProxy()) props.add("isProxy", "yes");
        addPropRanges();
        checkEditableProps();
        if (isOpen() && !isProxy()) configureWindow(props.stringOn("windowStatus"));
        }
    /**
     * The Obj form of a part spec, [[type T] ...pairs], with copied pairs (so a part never shares
     * a Vec with the spec it came from), defaults, a name and its own inputSources and
     * inputWeights.
     */
    static Vec objSpec (Vec spec, Obj host) {
        Vec result = new Vec();
        String type = spec.hasStringAt(0) ? spec.stringAt(0).intern() : spec.stringOn("type");
        result.add("type", type);
        for (int i = 0; i < spec.length(); i++) {
            if (spec.hasVecAt(i)) {
                Object key = spec.vecAt(i).at(0);
                // The type pair is dropped because type was already added as the first pair.
                if (key != "type") result.add(spec.vecAt(i).copy());
                }
            }
        if (result.on("name") == null) result.add("name", BugWorks.getNewName(type, host.getPartNames()));
        Vec defaults = partDefaults.join(typeDefaults.vecOn(type) == null ? new Vec() : typeDefaults.vecOn(type));
        if (typeDefaults.vecOn(result.on("name")) != null) defaults = defaults.join(typeDefaults.vecOn(result.on("name")));
        // Walking the defaults backwards lets the later, more specific lists in first, and an
        // earlier pair with the same key is then skipped. So for leftWheel the name default
        // centerX -1.0 beats the part default 0.0, and the spec's own pairs beat both.
        for (int i = defaults.length() - 1; i >= 0; i--) {
            if (result.on(defaults.vecAt(i).at(0)) == null) result.add(defaults.vecAt(i).copy());
            }
        // Every part gets its own empty Vecs, so wiring it later (add, setAt) changes nothing
        // shared.
        if (result.vecOn("inputSources") == null) result.add("inputSources", new Vec());
        if (result.vecOn("inputWeights") == null) result.add("inputWeights", new Vec());
        return result;
        }
    /**
     * Called during the Obj constructor too, so it is a static list.
     */
    Vec getEditablePropKeys () {return partEditablePropKeys;}
    /**
     * The Obj constructor would open a bug window for a part saved with its window open; the
     * part's own window is opened once it is a part.
     */
    ObjWindow configureWindow (String show) {return isPart ? super.configureWindow(show) : null;}
    Obj copy () {return new Part(toVec(), obj);}
    /**
     * The type-headed spec, with the transformer's curve or the processor's program when its
     * agent exists.
     */
    Vec toVec () {
        Vec spec = super.toVec();
        // The type pair is removed and the type put back at the head after sorting, so copy and
        // the Part(Vec, Obj) constructor read it as the spec's head string.
        spec.delete(spec.vecWithHead("type"));
        Object window = props.on("window");
        if (window instanceof TransformerAgent) spec.add("transformation", ((TransformerAgent)window).toVec());
        else if (window instanceof ProcessorAgent) spec.add("program", ((ProcessorAgent)window).toVec());
        spec.sort(0);
        spec.insert(getType());
        return spec;
        }
    void edit (boolean showAllProps, Frame frame) {
        Part part = (Part)getMasterObj();
        BugWorks.saveState(part);
        part.props = part.editProps(showAllProps, frame);
        // A renamed part is filed under its new name in its host.
        if (part.getName() != part.lastName) part.setName(part.getName());
        part.obj.orderSensorArray();
        part.obj.updatedThisCycle = true;
        BugWorks.schedulePropShareValidation(part);
        BugWorks.refresh("max");
        }
    /**
     * Besides the props Obj.mutate changes: each input weight by up to rate either way (a
     * mnemotrix weight stays a one-element Vec) and a transformer's curve.
     */
    void mutate (double rate, Vec whiteList) {
        super.mutate(rate, whiteList);
        if (canMutate("objectParts", whiteList)) {
            Vec weights = getInputWeights();
            if (canMutate("inputWeights", whiteList)) for (int i = 0; i < getInputSources().length(); i++) {
                // Each weight moves uniformly within rate of its value, e.g. 0.5 at rate 0.1 ends
                // in [0.4, 0.6).
                Double weight = new Double(getInputWeight(i) + (2.0 * Math.random() - 1.0) * rate);
                // Writing into the inner Vec keeps a mnemotrix weight in its one-element form.
                if (weights.hasVecAt(i)) weights.vecAt(i).setAt(weight, 0);
                else weights.setAt(weight, i);
                }
            if ((getType() == "transformer") && canMutate("transformation", whiteList)) getTransformerAgent().mutatePath(rate);
            }
        }
//------------------------------------------ Activation ------------------------------------------
    double getActivation () {return getNumProp("activation");}
    void setActivation (double activation) {props.add("activation", new Double(activation));}
    /**
     * Computes, stores and returns the activation from this cycle's weighted input. A battery keeps
     * its own activation; sensors and processors compute once a cycle.
     */
    double computeActivation () {
        String type = getType();
        double activation;
        if (type == "battery") activation = getActivation();
        else if (activationComputed && ((type == "sensor") || (type == "processor"))) activation = getActivation();
        else if (type == "sensor") activation = sense();
        else if (type == "neuron") activation = (input > getNumProp("threshold")) ? 1.0 : 0.0;
        else if (type == "transformer") activation = getTransformerAgent().transform(input);
        else if (type == "processor") activation = getProcessorAgent().runProcessorExecutive();
        else activation = input;
        activationComputed = true;
        setActivation(activation);
        return activation;
        }
    /**
     * The strongest stimulus among the arena's other objects within range and arc: 1 at contact
     * falling to 0 at the range (the arena's size when unlimited), lowered by centerBias towards
     * the edge of the arc, times the object's redness when redness is an input. Input sources
     * other than proximity and redness tune the sensor to the objects so named.
     */
    double sense () {
        Vec sources = getInputSources();
        boolean redness = sources.hasMember("redness");
        boolean tuned = false;
        for (int i = 0; i < sources.length(); i++) if ((sources.at(i) != "proximity") && (sources.at(i) != "redness")) tuned = true;
        double range = getRange();
        // A range of 0 or less means unlimited, and the stimulus then falls off over the whole
        // arena.
        double scale = (range > 0) ? range : BugWorks.arena.getMaxDimension();
        double halfArc = getNumProp("arc") / 2.0;
        double centerBias = getNumProp("centerBias");
        double heading = getHeading();
        double result = 0.0;
        Obj sensedObj = null;
        for (int i = 1; i < BugWorks.objects.length(); i++) {
            Obj other = (Obj)BugWorks.objects.at(i);
            if ((other == obj) || (tuned && !sources.hasMember(other.getName()))) continue;
            // This is the distance to the other object's edge, so an overlapping object counts as
            // contact.
            double dist = Math.max(0.0, distance(other) - other.getSize() / 2.0);
            double offAxis = Math.abs(Geom.angleBetween(angleTowards(other), heading));
            if ((dist > scale) || (offAxis > halfArc)) continue;
            // For example, scale 100, dist 25, centerBias 0.5, offAxis 30 and halfArc 60 give 0.75
            // * (1 - 0.5 * 0.5) = 0.5625. Math.max(halfArc, 1.0) keeps an arc of 0 from dividing
            // by zero.
            double stimulus = (1.0 - dist / scale) * (1.0 - centerBias * offAxis / Math.max(halfArc, 1.0));
            if (redness) {
                Color color = other.getColor();
                // Redness is red minus the larger of green and blue, floored at 0. Pure red gives
                // 1, (255, 165, 0) gives 90 / 255, about 0.35, and white gives 0.
                stimulus *= Math.max(0, color.getRed() - Math.max(color.getGreen(), color.getBlue())) / 255.0;
                }
            // The test is strict, so on a tie the first object found stays the sensed one.
            if (stimulus > result) {result = stimulus; sensedObj = other;}
            }
        if (BugWorks.showSensedEdge && (sensedObj != null)) {
            Vec edge = Geom.offsetPos(sensedObj.getCX(), sensedObj.getCY(), sensedObj.angleTowards(getCX(), getCY()), sensedObj.getSize() / 2.0);
            sensedEdge = new BLine(getCX(), getCY(), edge.numAt(0), edge.numAt(1));
            }
        return result;
        }
//------------------------------------------- Wiring ---------------------------------------------
    Vec getInputSources () {return props.getVecOn("inputSources");}
    Vec getInputWeights () {return props.getVecOn("inputWeights");}
    /**
     * A weight is a number, or a one-element Vec for a mnemotrix connection; a missing weight is
     * 1.0.
     */
    double getInputWeight (int i) {
        Object weight = getInputWeights().at(i);
        if (weight instanceof Vec) return ((Vec)weight).numAt(0);
        return (weight instanceof Number) ? ((Number)weight).doubleValue() : 1.0;
        }
    /**
     * Puts a new transformer, half way between them, between this wheel and its single source
     * when that is not a transformer.
     */
    void tryAddTransformerToInputConnection () {
        Vec sources = getInputSources();
        Part source;
        if ((sources.length() == 1) && ((source = obj.getPartCalled(sources.stringAt(0))) != null) && (source.getType() != "transformer")) {
            // This is the midpoint in coefficients. A wheel at centerX 1.0 and a source at 0.0
            // give 0.5, which is 5 right of the host's centre on a host 20 wide, in the host's
            // unturned frame.
            double cXCoeff = (getCenterXCoefficient() + source.getCenterXCoefficient()) / 2.0;
            double cYCoeff = (getNumProp("centerY") + source.getNumProp("centerY")) / 2.0;
            Part transformer = obj.addPart(obj.getCX() + cXCoeff * obj.getWidth() / 2.0, obj.getCY() + cYCoeff * obj.getLength() / 2.0, "transformer");
            // The transformer takes over the old source before the wheel is rewired to it, so the
            // chain stays source, transformer, wheel.
            transformer.getInputSources().add(source.getName());
            sources.setAt(transformer.getName(), 0);
            obj.updatedThisCycle = true;
            }
        }
//------------------------------------------ Geometry --------------------------------------------
    /**
     * The absolute position: the host-relative offset turned by the host's heading.
     */
    Vec getAbsolutePos () {
        double hostX = obj.getCX(), hostY = obj.getCY();
        // For example, centerX 1.0 on a host 20 wide puts the part 10 to the side before the turn
        // by the host's heading.
        return Geom.rotate(hostX + getNumProp("centerX") * obj.getWidth() / 2.0,
            hostY + getNumProp("centerY") * obj.getLength() / 2.0, hostX, hostY, obj.getHeading());
        }
    double getCX () {return (obj == null) ? super.getCX() : getAbsolutePos().numAt(0);}
    double getCY () {return (obj == null) ? super.getCY() : getAbsolutePos().numAt(1);}
    double getWidth () {return (obj == null) ? super.getWidth() : getNumProp("width") * obj.getWidth();}
    double getLength () {return (obj == null) ? super.getLength() : getNumProp("length") * obj.getLength();}
    /**
     * heading is forwards (the host's), outwards (away from the host's centre) or degrees from the
     * host's heading.
     */
    double getHeading () {
        if (obj == null) return super.getHeading();
        Object heading = props.on("heading");
        // A heading that is neither a number nor outwards (e.g. forwards) adds nothing to the
        // host's heading.
        double relative = (heading instanceof Number) ? ((Number)heading).doubleValue() : (heading == "outwards") ? getDeclination() : 0.0;
        return Geom.normalAngle(obj.getHeading() + relative) % 360;
        }
    /**
     * The bearing of the part from the host's centre relative to the host's heading, in
     * (-180, 180]: 0 at the centre or in front, positive on the right.
     */
    double getDeclination () {
        double dx = getNumProp("centerX") * obj.getWidth() / 2.0, dy = getNumProp("centerY") * obj.getLength() / 2.0;
        return ((dx == 0) && (dy == 0)) ? 0.0 : Geom.angleBetween(Geom.angleTowards(0, 0, dx, dy), 0);
        }
    double getCenterXCoefficient () {return getNumProp("centerX");}
    public Vec getCoefficients () {return new Vec(new Double(getNumProp("centerX")), new Double(getNumProp("centerY")));}
    double getRange () {return getNumProp("range");}
    /**
     * Places the part at a point given in the host's unturned frame.
     */
    void updatePos (double x, double y) {
        // This inverts getAbsolutePos without the turn: x = host centre + 5 on a host 20 wide
        // gives centerX 0.5.
        props.add("centerX", new Double((x - obj.getCX()) / (obj.getWidth() / 2.0)));
        props.add("centerY", new Double((y - obj.getCY()) / (obj.getLength() / 2.0)));
        cancelAbsolutePartPosition();
        setAppearanceUpdated();
        BugWorks.schedulePropShareValidation(this);
        }
    /**
     * The absolute geometry is worked out from the host on every call, so nothing is cached; the
     * part follows its host's display (a proxy's host gets its window's display after creation).
     */
    void setAbsolutePartPosition () {objDisplay = obj.objDisplay;}
    void cancelAbsolutePartPosition () {}
    /**
     * A part wholly outside its host's shape is joined to it by a stalk.
     */
    int stalkWidthRequired () {
        boolean outside = (shapeState.length() > 8) && shapeState.hasNumAt(8) && (shapeState.numAt(8) == 0.0);
        return outside ? (int)obj.getStalkWidth() : 0;
        }
    Vec getStalkCoords () {
        Vec coords = new Vec();
        // The order x1 y1 x2 y2 runs from the host's centre to the part's; paintStalk reads it in
        // that order.
        coords.add(obj.getCX());
        coords.add(obj.getCY());
        coords.add(getCX());
        coords.add(getCY());
        return coords;
        }
    void paintStalk (BGraphics g, int width) {
        Vec coords = getStalkCoords();
        g.setColor(obj.getColor());
        g.drawThickLine(width, (int)coords.numAt(0), (int)coords.numAt(1), (int)coords.numAt(2), (int)coords.numAt(3));
        }
//------------------------------------------- Agents ---------------------------------------------
    String getBehaviour () {
        Object behaviour = props.on("behaviour");
        // A behaviour that is not a String becomes unnamed, and unnamed agents are never shared.
        return (behaviour instanceof String) ? ((String)behaviour).intern() : "unnamed";
        }
    /**
     * The agent lives in the window prop; parts with the same named behaviour share one agent.
     */
    TransformerAgent getTransformerAgent () {
        Object window = props.on("window");
        if (window instanceof TransformerAgent) return (TransformerAgent)window;
        String behaviour = getBehaviour();
        TransformerAgent agent = (TransformerAgent)namedTransformerAgent.on(behaviour);
        if (agent == null) {
            agent = new TransformerAgent(behaviour, props.vecOn("transformation"), this);
            if (behaviour != "unnamed") namedTransformerAgent.add(behaviour, agent);
            }
        // Storing the agent in the window prop makes the next call return it directly.
        setWindow(agent);
        return agent;
        }
    /**
     * A shared agent is given this part as its host, as its program runs on the host's bug and
     * inputs.
     */
    ProcessorAgent getProcessorAgent () {
        Object window = props.on("window");
        String behaviour = getBehaviour();
        ProcessorAgent agent = (window instanceof ProcessorAgent) ? (ProcessorAgent)window : (ProcessorAgent)namedProcessorAgent.on(behaviour);
        if (agent == null) {
            agent = new ProcessorAgent(behaviour, this, props.hasVecOn("program") ? props.vecOn("program") : new Vec());
            if (behaviour != "unnamed") namedProcessorAgent.add(behaviour, agent);
            }
        setWindow(agent);
        // The host is set on every call because a shared agent may last have run for another part.
        agent.setHost(this, null, null);
        return agent;
        }
    Agent getAgent () {
        String type = getType();
        return (type == "transformer") ? getTransformerAgent() : (type == "processor") ? getProcessorAgent() : null;
        }
    }
