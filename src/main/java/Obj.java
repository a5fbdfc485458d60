/*
 * Models one simulated object, such as a bug, debris, rock, mud or the arena, and also serves as
 * the base for its parts; all state sits in the keyed list props, and part instances sit in parts
 * keyed by name. The constructor parses a spec of [key value] entries, fills type-dependent
 * defaults, builds a shape and creates Parts, and toVec turns the object back into a spec the
 * constructor accepts. Geometry is rebuilt lazily: updateShape compares a cached shapeState
 * snapshot with the current props and rebuilds the shape only when they differ. On each simulation
 * cycle, activate rewires parts, propagates activation layer by layer, then moves the body through
 * implementMotion and implementMoveTo, which test containment against BugWorks.objects. Grouped
 * objects and proxies share props through validateSharedProps, and configureWindow opens and
 * closes the editing or agent windows.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;

class Obj {
    /**
     * Drawable and hit-testable geometry, rebuilt by initShape and updateShape; painting, contains
     * and containment tests all read it.
     */
    BShape shape;
    /**
     * Previous name, kept so setName can drop a part's old entry from its host's parts list when
     * it is renamed.
     */
    String lastName;
    boolean isPart;
    boolean updatedThisCycle;
    /**
     * Set by updateMnemotrixConnections when any input weight is stored as a Vec; while true,
     * activate keeps updating weights on every cycle.
     */
    boolean hasMnemotrixConnections;
    /**
     * Ordered [key value ...] entries; getters read them with on(key) and fall back to
     * BugWorks.defaultProps when a key is absent.
     */
    Vec props;
    Vec parts;
    /**
     * Layers of parts for activation: layer 0 holds sensors and parts without inputs, and each
     * later layer holds the recipients of the one before.
     */
    Vec propagationProfile;
    /**
     * Snapshot from the last shape rebuild, laid out by setShapeState; an empty Vec makes
     * shapeChanged report a change.
     */
    Vec shapeState;
    /**
     * Shared by every object: a colour name maps to a list from fade-factor strings to Color,
     * filled by getFadedColor.
     */
    static Vec colorMap = new Vec();
    static Vec namedTransformerAgent = new Vec();
    static Vec namedProcessorAgent = new Vec();
    /**
     * Static map from shape name to path, so a custom shape registered by one object is seen by
     * all objects; getPath prefers it over the object's own "path" entry.
     */
    static Vec namedPathMap = new Vec();
    /**
     * Resolved by updateWheels on complete cycles; activate steers differentially with the
     * left/right pair and otherwise advances by the centre wheel.
     */
    Part centerWheel, leftWheel, rightWheel;
    /**
     * Linked both ways by proxyCopy: the proxy's original points back to this object and this
     * object's proxy points to the copy.
     */
    Obj original, proxy;
    /**
     * Built by setTransform from centre, heading and the ratio of width and length to the path
     * bounds; used to turn the foundation path into shape.
     */
    BAffineTransform transform;
    ObjDisplay objDisplay;
    /**
     * Copy created lazily by paintObj when painting shadows; setShadow copies position, size and
     * heading into it after each paint.
     */
    Obj shadow;
    /**
     * One-shot overlay: paintSensedEdge draws it once on a simulation display and then clears it.
     */
    BLine sensedEdge;
    /**
     * -1 means no size chosen yet; paintLabel caches the size it finds here, and updateShape
     * resets it when the geometry changes.
     */
    int labelFontSize = -1;
    /**
     * [cx cy heading] saved by runCombugProgram so returnCombugToStart can put the master object
     * back.
     */
    Vec combugStartState = null;
    /**
     * Each instance gets its own list, so checkEditableProps can append bug-specific keys without
     * affecting other objects.
     */
    Vec editablePropKeys = new Vec("name shape appearance status label color shellColor shellWidth");
    /**
     * Parts answer with Part's own editable key list instead of this one.
     */
    Vec getEditablePropKeys () {
        Vec result = editablePropKeys;
        if (isPart) result = ((Part)this).getEditablePropKeys();
        return result;
        }
    /**
     * An empty spec makes the constructor name the object from "default" rather than from its
     * type.
     */
    public Obj () {this (BugWorks.emptyVec);}
    /**
     * Spec entries are read in order: colours, name and shape go through their setters, part-type
     * keys are set aside, and every other key is stored as given. Defaults are then filled for any
     * missing key, the shape is built, parts are created only if the object ended up a bug, and
     * finaliseObjCreation runs last.
     */
    public Obj (Vec spec) {
        boolean emptySpec = spec.length() == 0;
        Vec partSpecVec = new Vec();
        Vec objNames = BugWorks.getObjNames();
        objDisplay = BugWorks.simWindow.objDisplay;
        hasMnemotrixConnections = false;
        isPart = false;
        updatedThisCycle = true;
        props = new Vec();
        parts = new Vec();
        propagationProfile = new Vec();
        shapeState = new Vec();
        String valName = null;
        for (int i = 0; i < spec.length(); i++) {
            String key;
            // Every entry must be a Vec whose head is the key; anything else is reported to the
            // user.
            if (!spec.hasVecAt(i)) BugWorks.showUserError("Badly formatted prop spec (" + spec.at(i).getClass() + ") " + spec.at(i));
            Vec propVec = spec.vecAt(i);
            // Interned because keys and values are compared with ==, which tests string identity
            // and so matches literals only for interned strings.
            key = propVec.stringAt(0).intern();
            if ((key == "color") || (key == "shellColor")) {
                // A colour is given either as a name or as three numbers, which are joined with
                // spaces into an RGB string, for example [color 227 195 128].
                if (propVec.hasStringAt(1)) valName = propVec.stringAt(1);
                else if (propVec.hasNumAt(1)) {
                    valName = propVec.numAt(1) + " " + propVec.numAt(2) + " " + propVec.numAt(3);
                    }
                if (key == "color") setColorName(valName);
                if (key == "shellColor") setShellColorName(valName);
                }
            else if (key == "name") {
                valName = propVec.stringAt(1);
                // A name already used by another object is ignored, so the default-naming step
                // below generates a fresh one; this is also why copy gives the duplicate a new
                // name. Keys naming part types are held back until the body exists; other keys are
                // stored unchanged.
                if (!objNames.hasMember(valName)) setName(valName);
                }
            else if (key == "shape") setShapeName(propVec.at(1));
            else if (BugWorks.isPartType(key)) partSpecVec.add(propVec);
            else props.add(key, propVec.at(1));
            }
        // Tested before the shape default is filled, so only an explicit "ant" shape, or one from
        // defaultProps, gives the ant dimensions.
        boolean antShape = (getShapeName() == "ant");
        // Without an explicit type, any part spec makes the object a bug and otherwise it is
        // debris.
        if (props.on("type") == null) setType((partSpecVec.length() > 0) ? "bug" : "debris");
        String type = getType();
        BugWorks.updateArenaDimensions();
        // Sizes scale with the arena width, and 500 is used while no arena exists yet. With width
        // 500, debris is 25 wide and 33 long (integer division), a rock is 35 by 41, and bugs and
        // other types are 31 by 31.
        int arenaWidth = (int)(BugWorks.arena == null ? 500 : BugWorks.arena.getWidth());
        if (props.on("name") == null) setName(BugWorks.getNewName(emptySpec ? "default" : type));
        if (props.on("width") == null) setWidth(antShape ? arenaWidth / 16 :
            type == "debris" ? arenaWidth / 20 : type == "rock" ? arenaWidth / 14 : arenaWidth / 16);
        if (props.on("length") == null) setLength(antShape ? arenaWidth / 12 :
            type == "debris" ? arenaWidth / 15 : type == "rock" ? arenaWidth / 12 : arenaWidth / 16);
        if (props.on("heading") == null) setHeading(0);
        if (props.on("status") == null) setStatus("unlocked");
        if (props.on("ancestry") == null) props.add("ancestry", new Vec());
        // Only written when the spec gave no appearance; partsVisible treats "transparent" as
        // showing parts.
        if (props.on("appearance") == null) props.add("appearance", "opaque"); 
        // Default colour depends on type: bugs bugBlue, mud an RGB triple, rocks darkGray,
        // everything else lightGray.
        if (props.on("color") == null) setColorName(type == "bug" ? "bugBlue" 
            : type == "mud" ? "227 195 128" : type == "rock" ? "darkGray" : "lightGray");
        if (props.on("shape") == null) setShapeName(type == "rock" ? "triangle" : 
            (type == "debris") ? "roundedBox" : "oval");
        if (props.on("shellColor") == null) setShellColorName("noTrailBlack");
        // Mud is the only type that gets a default solidity of 0.5 here, which getColor uses to
        // fade its colour.
        if ((type == "mud") && (props.on("solidity") == null)) props.add("solidity", new Double(0.5));
        // The shape and its path bounds are set up before any Part is constructed with this object
        // as host.
        initShape();
        // Part specs are kept only when the final type is bug; an explicit non-bug type drops
        // them.
        if ((partSpecVec.length() > 0) && isBug()) {
            for (int i = 0; i < partSpecVec.length(); i++) {
                Vec partSpec = partSpecVec.vecAt(i);
                // A proxy marks each of its parts as a proxy too, so isProxy holds across the
                // whole copy.
                if (isProxy()) partSpec.add("isProxy", "yes");
                Part part = new Part(partSpec, this);
                parts.add(part.getName(), part);
                }
            // Runs once after all parts exist, putting sensors first and in angular order.
            orderSensorArray();
            }
        finaliseObjCreation();
        }
    /**
     * Fills slot 2 of each prop entry with its allowed values and, for some keys, slot 3 with
     * true; editProps hands these entries to showAsSettingsDialog. A part's type may range over
     * partTypes, an object's over objTypes.
     */
    void addPropRanges () {
        int length = props.length();
        String key;
        for (int i = 0; i < length; i++) {
            Vec propSpec = props.vecAt(i);
            key = propSpec.stringAt(0);
            if (key == "type") propSpec.setAt(isPart ? BugWorks.partTypes : BugWorks.objTypes, 2);
            else if (key == "solidity") propSpec.setAt(BugWorks.emptyVec, 2);
            else if (key == "appearance") {
                propSpec.setAt(BugWorks.appearances, 2);
                // A combug's appearance choices are narrowed to opaque alone.
                if (isCombug()) propSpec.setAt(new Vec("opaque"), 2);
                }
            else if (key == "heading" && isPart) {
                propSpec.setAt(BugWorks.partHeadings, 2);
                propSpec.setAt(true, 3);
                }
            else if (key == "status" && !isPart) propSpec.setAt(BugWorks.statusTypes, 2);
            else if (key == "color") {
                propSpec.setAt(BugWorks.colorNames, 2);
                // Colour choices end up as the named colours followed by the first column of
                // pseudoColorMap; the second setAt replaces the first.
                propSpec.setAt(BugWorks.colorNames.join(BugWorks.pseudoColorMap.apply("first")), 2);
                propSpec.setAt(true, 3);
                }
            else if (key == "shellColor") {
                // Shell colours list the pseudo colours first, the reverse of the body colour
                // order.
                propSpec.setAt(BugWorks.pseudoColorMap.apply("first").join(BugWorks.colorNames), 2);
                propSpec.setAt(true, 3);
                }
            else if (key == "shape") {
                propSpec.setAt(BugWorks.getShapeNames(), 2);
                propSpec.setAt(true, 3);
                }
            }
        }
    /**
     * The shadow is rebuilt from this object's spec plus a shadowStatus key, which is what
     * isShadow detects. Its "path" entry is then replaced with this object's own path entry.
     */
    void initShadow () {
        Vec shadowSpec = toVec();
        shadowSpec.add("shadowStatus", "unset");
        shadowSpec.add("name", getName() + "-shadow");
        shadow = new Obj(shadowSpec);
        // A one-key list, so the loop copies exactly the "path" property.
        Vec pathProps = new Vec("path");
        for (int i = 0; i < pathProps.length(); i++) {
            String prop = pathProps.stringAt(i);
            shadow.props.delete(shadow.props.vecWithHead(prop));
            shadow.props.add(props.vecWithHead(prop));
            }
        }
    /**
     * Order matters: a combug with a control method gets its hidden processor host part first,
     * then editable defaults are filled, then ranges are attached. Windows reopen only for real
     * objects saved with an open status.
     */
    void finaliseObjCreation () {
        // Ensures the agent, and its host part, exist before ranges and windows are configured.
        if (isCombug() && (props.on("controlMethod") != null)) getCombugProcessorAgent();
        checkEditableProps();
        addPropRanges();
        // Proxies and shadows never open windows, so building one from an open object's spec
        // doesn't pop up a second window.
        if (isOpen() && !isProxy() && !isShadow()) {
           configureWindow(props.stringOn("windowStatus"));
           }
        setAppearanceUpdated();
        }
    boolean partsVisible () {return getAppearance() == "transparent";}
    /**
     * The copy round-trips through toVec; the constructor rejects the existing name and generates
     * a new one.
     */
    Obj copy () {
        Vec spec = toVec();
        return new Obj(spec);
        }
    public Object clone () {return copy();}
    /**
     * The proxy is built from this object's spec with an isProxy flag and a "-proxy" name suffix.
     * A part's proxy is created with the same host object as this part.
     */
    Obj proxyCopy () {
        Vec spec = toVec();
        spec.add("isProxy", "yes");
        spec.add("name", getName() + "-proxy");
        // Assigning the proxy to this.proxy last means a later proxyCopy replaces the earlier
        // link.
        Obj proxy = isPart ? new Part(spec, ((Part)this).obj) : new Obj(spec);
        proxy.original = this;
        this.proxy = proxy;
        return proxy;
        }
    boolean isBug () {return getType() == "bug";}
    /**
     * Stored as a string and read back with ==, so it must be the literal "yes" for
     * appearanceUpdated to report true.
     */
    void setAppearanceUpdated (String val) {if (props != null) props.add("appearanceUpdated", val);}
    void setAppearanceUpdated () {setAppearanceUpdated("yes");}
    boolean appearanceUpdated () {return (props != null) && (props.on("appearanceUpdated") == "yes");}
    /**
     * Applied to every member of the group and to its proxy: the deleted part's name is removed
     * from all input source lists, its entry is set to null, and sensor order is rebuilt.
     */
    void deletePart (Part part) {
        BugWorks.deSelect(part);
        String partName = part.getName();
        Vec group = getGroupAndProxy();
        for (int i = 0; i < group.length(); i++) {
            Obj obj = (Obj)group.at(i);
            for (int j = 0; j < obj.parts.length(); j++) {
                Vec sources = obj.getPart(j).getInputSources();
                if (sources.hasMember(partName)) sources.delete(partName);
                }
            // Run for each group member, since each holds its own part instances under the same
            // name.
            obj.parts.add(partName, null);
            obj.orderSensorArray();
            }
        }
    /**
     * Only sensors change the sensor order, so adding any other type leaves parts in place.
     */
    public Part addPart (Vec partSpec) {
        Part part = new Part(partSpec, this);
        parts.add(part.getName(), part);
        if (part.getType() == "sensor") orderSensorArray();
        return part;
        }
    /**
     * The part's centre is stored as a fraction of the host's half width and half length. A host
     * at (100,100) that is 40 wide and 60 long, clicked at (110,85), gives centerX (10)/20 = 0.5
     * and centerY (-15)/30 = -0.5.
     */
    Vec newDefaultPartSpec (String type, double xpos, double ypos) {
        double cXCoeff = (xpos - getCX()) / (getWidth() / 2);
        double cYCoeff = (ypos - getCY()) / (getLength() / 2);
        return new Vec("[" + type + " [name " + BugWorks.getNewName(type, getPartNames())
            + "][width 0.13][length 0.12][centerX " + cXCoeff + "][centerY " + cYCoeff + "][inputSources []][status provisional]]");
        }
    Part addPart (double xpos, double ypos, String type) {return addPart(newDefaultPartSpec(type, xpos, ypos));}
    /**
     * Wires every non-sensor part to every other part that isn't a wheel and isn't already one of
     * its sources. Each new weight is a Vec holding 0.0, the form updateMnemotrixConnections
     * treats as learnable.
     */
    void addMnemotrixConnections () {
        Vec allParts = parts.apply("first");
        int partCount = parts.length();
        for (int i = 0; i < partCount; i++) {
            String name = parts.vecAt(i).stringAt(0);
            Part part = (Part)parts.vecAt(i).at(1);
            // Sensors never receive inputs here, and wheels are excluded as sources below, so the
            // wiring runs only between internal parts.
            if (part.getType() != "sensor") {
                Vec sources = part.getInputSources();
                Vec weights = part.getInputWeights();
                for (int j = 0; j < partCount; j++) {
                    String sourceName = allParts.stringAt(j);
                    if ((sourceName != name) && (getPartCalled(sourceName).getType() != "wheel") &&
                        !sources.hasMember(sourceName)) {
                        sources.add(sourceName);
                        // Each weight is placed at the index of the source just added, which keeps
                        // weights aligned index for index with sources.
                        weights.setAt(new Vec("0.0"), sources.length()-1);
                        }
                    }
                }
            }
        BugWorks.refresh("max");
        }
//------------------------------------- Property editing ----------------------------------
    static Vec editabilityDef = new Vec("[[solidity isAny][behaviour isBehavingPart] [activation isSourcePart] [arc isSensor] [centerBias isSensor] [threshold isNeuron]]");
    public boolean isSensor () {return getType() == "sensor";}
    public boolean isAny () {return true;}
    public boolean isSourcePart () {return isPart && (getType() == "battery");}
    public boolean isNeuron () {return getType() == "neuron";}
    public boolean isBehavingPart () {
        String type = getType();
        return isPart && ((type == "transformer") || (type == "processor"));
        }
    /**
     * Calls the named predicate by reflection. getMethod finds only public methods, so every
     * predicate named in editabilityDef has to stay public. Any exception is reported and gives
     * false.
     */
    boolean confirm (String methodName) {
        boolean result = false;
        try {
            Method method = this.getClass().getMethod(methodName, (Class[])null);
            result = (Boolean)method.invoke(this, (Object[])null);
            }
        catch (Exception e) {BugWorks.showThrownError(e, "Error in confirm");}
        return result;
        }
    /**
     * These keys stay per object when group members share props; parts keep only their proxy flag
     * and update marker separate.
     */
    static Vec nonSharedProps = new Vec("name heading centerX centerY isProxy window appearanceUpdated");
    static Vec nonSharedPartProps = new Vec("isProxy appearanceUpdated");
    /**
     * When a proxy is involved, appearance, size and path bounds stay separate as well, so the
     * proxy can be resized to fit its display.
     */
    static Vec nonSharedProxyProps = nonSharedProps.join(new Vec("appearance length width pathBounds"));
    /**
     * Entries are compared by identity. When both exist and differ, this object's entry replaces
     * obj's; when only one side has the key, the other side gets that entry added.
     */
    void validateSharedProp (Obj obj, String key) {
        Vec val1 = props.vecWithHead(key);
        Vec val2 = obj.props.vecWithHead(key);
        if (val1 != val2) {
            if (val1 == null) props.add(val2);
            else if (val2 == null) obj.props.add(val1);
            else {
                obj.props.delete(val2);
                obj.props.add(val1);
                }
            }
        }
    /**
     * Two passes, first over this object's keys and then over obj's, so keys found only in obj are
     * pulled back into this object too.
     */
    void validateSharedProps (Obj obj, Vec propsNotToBeShared) {
        for (int i = 0; i < 2; i++) {
            Vec keys = props;
            if (i == 1) keys = obj.props;
            for (int j = 0; j < keys.length(); j++) {
                String key = keys.vecAt(j).stringAt(0);
                if (!propsNotToBeShared.hasMember(key)) validateSharedProp(obj, key);
                }
            }
        }
    void validateSharedProps (Part part) {((Part)this).validateSharedProps(part, nonSharedPartProps);}
    /**
     * For objects, props are synced first and then obj's parts are rebuilt in this object's order.
     * Parts obj already has are kept, parts it lacks are created from this object's part specs,
     * parts only obj had are dropped, and each matching pair is synced.
     */
    void validateSharedProps (Obj obj) {
        if (isPart) validateSharedProps((Part)obj);
        else {
            boolean oneOfThemIsAProxy = isProxy() || obj.isProxy(); 
            validateSharedProps(obj, oneOfThemIsAProxy ? nonSharedProxyProps : nonSharedProps);
            Vec deletedParts = new Vec();
            Vec newParts = new Vec();
            // newParts follows this object's order, so after the swap both objects list their
            // parts in the same sequence.
            for (int i = 0; i < parts.length(); i++) {
                Part part = getPart(i);
                Part matchingPart = obj.getPartCalled(part.getName());
                if (matchingPart == null) deletedParts.add(part);
                else newParts.add(matchingPart.getName(), matchingPart);
                }
            obj.parts = newParts;
            // Added after the swap so that addPart puts the recreated parts into the new list.
            for (int i = 0; i < deletedParts.length(); i++) obj.addPart(((Part)deletedParts.at(i)).toVec());
            for (int i = 0; i < parts.length(); i++) {
                Part part = getPart(i);
                part.validateSharedProps(obj.getPartCalled(part.getName()));
                }
            }
        }
    /**
     * Syncs this object with every other member of its group and with the group's proxy; parts and
     * unnamed objects do nothing.
     */
    public void validateSharedProps () {
        if (!isPart && (getName() != null)) {
            Vec group = getGroupAndProxy();
            for (int i = 0; i < group.length(); i++) {
                Obj obj = (Obj)group.at(i);
                if ((obj != null) && (obj != this)) validateSharedProps(obj);
                }
            }
        }
    /**
     * Proxies use their original's group and parts are groups of one. Other objects are looked up
     * in BugWorks.objGroups, which gets a one-member group the first time an object is asked.
     */
    Vec getGroup () {
        Vec group = null;
        if (isProxy() && (getOriginal() != null)) group = getOriginal().getGroup();
        else if (isPart) group = new Vec(this);
        else {
            Vec listOfGroups = BugWorks.objGroups;
            if (listOfGroups == null) group = new Vec(this);
            else {
                // Every member maps to the same group Vec, so a change to the group through one
                // member is seen by all.
                if (listOfGroups.on(this) == null) listOfGroups.add(this, new Vec(this));
                group = listOfGroups.vecOn(this);
                }
            }
        return group;
        }
    /**
     * The proxy of the first member is appended to a shallow copy, which leaves the registered
     * group itself unchanged.
     */
    Vec getGroupAndProxy () {
        Vec result = getGroup();
        Obj obj = (Obj)result.at(0);
        Obj proxy = obj.getProxy();
        if (proxy != null) {
            // Copied so the group stored in objGroups never gains the proxy as a member.
            result = result.shallowCopy();
            result.add(proxy);
            }
        return result;
        }
    /**
     * Adds each candidate of the same type and combug-ness as the group's first member,
     * registering it under the shared group Vec. Candidates of a different kind are rejected with
     * a message. Shared props are then validated on a later pass.
     */
    Vec ensureGroupIncludes (Vec objs) {
        Vec result = getGroup();
        Obj firstObj = (Obj)result.at(0);
        String type = firstObj.getType();
        boolean isCombug = firstObj.isCombug();
        for (int i = 0; i < objs.length(); i++) {
            Obj obj = (Obj)objs.at(i);
            if ((obj != this) && !obj.isPart) {
                if ((obj.getType() == type) && (obj.isCombug() == isCombug)) {
                    if (!result.hasMember(obj)) result.add(obj);
                    // Non-proxy newcomers are added to the simulation if they weren't there
                    // already.
                    if (!obj.isProxy() && !BugWorks.objects.hasMember(obj)) BugWorks.addObj(obj);
                    BugWorks.objGroups.add(obj, result);
                    }
                else BugWorks.simWindow.showMessage("Cannot add " + obj.getName() + " to group - wrong type");
                }
            }
        BugWorks.schedulePropShareValidation(this);
        return result;
        }
    /**
     * Clears the group entry of every object mapped to this exact group Vec, compared by identity,
     * so each former member gets a fresh one-member group next time getGroup is called.
     */
    public void unGroup() {
        Vec group = getGroup();
        Vec groupLists = BugWorks.objGroups;
        for (int i=0; i<groupLists.length(); i++){
            Vec groupList=groupLists.vecAt(i);
            if (groupList.vecAt(1) == group) groupLists.add(groupList.at(0),null);
            }
        }
    /**
     * The first selection decides the type and combug-ness the other selections must match; with
     * no selections it returns null.
     */
    static Vec createGroup (Vec selections) {
        Vec group = null;
        if (selections.length() > 0) {
            Obj firstObj = (Obj)selections.at(0);
            group = firstObj.ensureGroupIncludes(selections);
            BugWorks.select(firstObj);
            }
        return group;
        }
    /**
     * A part's proxy is the part with the same name on its host's proxy; an object's proxy is the
     * linked field.
     */
    Obj getProxy () {
        Obj result = null;
        if (isPart) {
            Part part = (Part)this;
            Obj proxy = part.obj.getProxy();
            if (proxy != null) result = proxy.getPartCalled(part.getName());
            }
        else result = proxy;
        return result;
        }
    /**
     * Non-proxies return null. A proxy part resolves to the same-named part of its host's
     * original.
     */
    Obj getOriginal () {
        Obj result = null;
        if (isProxy()) {
            if (isPart) {
                Part part = (Part)this;
                Obj original = part.obj.original;
                if (original != null) result = original.getPartCalled(part.getName());
                }
            else result = original;
            }
        return result;
        }
    Obj getTwin () {
        Obj twin = getProxy();
        if (twin == null) twin = getOriginal();
        return twin;
        }
    /**
     * The object whose state is authoritative: for a proxy, its original's master; for a part,
     * itself; otherwise the first member of its group. It falls back to this object when nothing
     * else is found.
     */
    Obj getMasterObj () {
        Obj result = null;
        if (isProxy()) {
            Obj original = getOriginal();
            if (original != null) result = original.getMasterObj();
            }
        else if (isPart) result = this;
        else result = (Obj)getGroup().at(0);
        if (result == null) result = this;
        return result;
        }
    /**
     * Bugs with open windows gain moveStep and turnStep if they are combugs, or stalkWidth and
     * channelWidth otherwise. Every editable key missing from props is then added with its
     * defaultProps value, which may be null.
     */
    void checkEditableProps () {
        Vec editablePropKeys = getEditablePropKeys();
        if (isBug() && isOpen()) {
            if (isCombug() && !editablePropKeys.hasMember("moveStep")) {
                editablePropKeys.add("moveStep");
                editablePropKeys.add("turnStep");
                }
            else if (!isCombug() && !editablePropKeys.hasMember("stalkWidth")) {
                editablePropKeys.add("stalkWidth");
                editablePropKeys.add("channelWidth");
                }
            }
        // numPropKeys is read after the bug keys are appended, so newly added keys get defaults in
        // the same call.
        int start = 0, numPropKeys = editablePropKeys.length();
        for (int i = start; i < numPropKeys; i++) {
            String name = editablePropKeys.stringAt(i);
            Vec property = props.vecWithHead(name);
            Object val = BugWorks.defaultProps.on(name);
            if (property == null) props.add(new Vec(name, val));
            }
        }
    /**
     * Splits the props into entries shown in the settings dialog and hidden ones, and returns both
     * joined, shown first; edit stores the result as the object's new props.
     */
    Vec editProps (boolean showAllProps, Frame frame) {
        Vec toShow = new Vec();
        Vec others = new Vec();
        Vec editablePropKeys = getEditablePropKeys();
        Vec defaultProps = BugWorks.defaultProps;
        BugWorks.storeWindowConfigurations();
        checkEditableProps();
        int numEditablePropKeys = editablePropKeys.length();
        int numPropKeys = props.length();
        // Editable keys come first and every stored key after them; the first time a key is met
        // decides where it goes, so duplicates are skipped.
        for (int i = 0; i < numEditablePropKeys + numPropKeys; i++){
          String key;
          if (i < numEditablePropKeys) key = editablePropKeys.stringAt(i);
          else key = props.vecAt(i - numEditablePropKeys).stringAt(0);
          if ((toShow.vecWithHead(key) == null) && (others.vecWithHead(key) == null)) {
            Vec property = props.vecWithHead(key);
            boolean hasConstraint = (editabilityDef.on(key) != null);
            boolean confirmed = hasConstraint && confirm(editabilityDef.stringOn(key));
            // An entry is shown if showAllProps is set, or if its key has a predicate that passes,
            // or if it has no predicate and is in the editable list. A key with a failing
            // predicate stays hidden even when it is listed as editable.
            if (showAllProps || (hasConstraint && confirmed) || (!hasConstraint && (i < numEditablePropKeys)))
                {toShow.add(property);}
            else others.add(property);
            }
          }
        Rectangle ownerBounds = frame.getBounds();
        BugWorks.editDialogOpen = true;
        setAppearanceUpdated();
        // The dialog opens at the frame origin offset by the object's centre. updatedThisCycle is
        // true only when the dialog returns Boolean.TRUE, which makes activate's next cycle a
        // complete one.
        updatedThisCycle = toShow.showAsSettingsDialog((String) null, (int)(ownerBounds.x + getCX()), (int)(ownerBounds.y + getCY())) == Boolean.TRUE;
        BugWorks.editDialogOpen = false;
        // Hidden entries are appended after the shown ones, so no property is lost when the caller
        // replaces props.
        return toShow.join(others);
        }
    /**
     * Closes the windows of each part and then the object's own, returning the window from each
     * configureWindow call.
     */
    Vec closeWindows () {
        Vec result = new Vec();
        if (!isPart && (parts != null)) for (int i = 0; i < parts.length(); i++) 
            result.add(getPart(i).configureWindow("closed"));
        result.add(configureWindow("closed"));
        return result;
        }
    /**
     * Copies each listed key's old value into spec.
     */
    void updateSpec (Vec spec, Vec props, Vec oldObjProps) {
        Vec changedProps = new Vec();
        for (int i = 0; i < props.length(); i++) {
            String key = props.stringAt(i);
            spec.add(key, oldObjProps.on(key));
            changedProps.add(oldObjProps.on(key));
            }
        }
    /**
     * Work is always redirected to the master object, which is rebuilt from its own spec so that
     * constructor defaults and shape setup run again. The arena is replaced and reinserted into
     * BugWorks.objects, and other objects are replaced by a clone that rejoins the old group and
     * keeps its selection.
     */
    void reintegrateAfterPropReset () {
        if (getMasterObj() != this) getMasterObj().reintegrateAfterPropReset();
        else {
          Vec props = toVec();
          boolean isSelected = BugWorks.isSelected(this);
          // The arena is handled separately because implementMoveTo and getNearestObj treat index
          // 0 of BugWorks.objects as the arena.
          if (this == BugWorks.arena) {
            BugWorks.objects.delete(this);
            BugWorks.arena = new Obj(props);
            BugWorks.objects.insert(BugWorks.arena);
            BugWorks.setArena();
            }
          else {
            // The group is read before deleteObj, then the old object is removed from it so the
            // clone doesn't rejoin alongside it.
            Vec group = getGroup();
            BugWorks.deleteObj(this);
            group.delete(this);
            Obj clone = new Obj(props);
            BugWorks.addObj(clone);
            clone.ensureGroupIncludes(group);
            if (isSelected) BugWorks.select(clone);
            }
          }
        }
    /**
     * Parts and the arena are routed away first. For other objects the state is saved, the master
     * object's props are replaced by the dialog result, and it is rebuilt and the display
     * refreshed.
     */
    void edit (boolean showAllProps, Frame frame) {
        if (isPart) ((Part)this).edit(showAllProps, frame);
        else if (this == BugWorks.arena) BugWorks.showWarningMessage("Cannot change the properites of the arena");
        else {
            BugWorks.saveState();
            Obj obj = getMasterObj();
            // Selections hold names: deselected under its old name, as a rename would leave that
            // name behind; reintegrateAfterPropReset's addObj selects the rebuilt object.
            BugWorks.deSelect(obj);
            obj.props = obj.editProps(showAllProps, frame);
            obj.reintegrateAfterPropReset();
            BugWorks.refresh("max");
            }
        }
    /**
     * A value of null stored under the key falls through to the default just as a missing key
     * does.
     */
    Object getProp (String name) {
        Object result = null;
        result = props.on(name);
        if (result == null) result = BugWorks.defaultProps.on(name);
        return result;
        }
    /**
     * A non-numeric stored value is ignored in favour of the default, and 0.0 is returned when
     * neither source holds a number.
     */
    double getNumProp (String name) {
        double result;
        if (props.hasNumOn(name)) result = props.numOn(name);
        else {
            if (BugWorks.defaultProps.hasNumOn(name)) result = BugWorks.defaultProps.numOn(name);
            else result = 0.0;
            }
        return result;
        }
    String getStringProp (String name) {
        String result = null;
        if (props.hasStringOn(name)) result = props.stringOn(name);
        else result = BugWorks.defaultProps.stringOn(name);
        return result;
        }
    /**
     * When neither props nor defaults hold a Vec, an empty one is stored in props, so later calls
     * return that same instance.
     */
    Vec getVecProp (String name) {
        Vec result = props.vecOn(name);
        if (result == null) {
            result = BugWorks.defaultProps.vecOn(name);
            if (result == null) props.add(name, result = new Vec());
            }
        return result;
        }
    double getCX () {return getNumProp("centerX");}
    double getCY () {return getNumProp("centerY");}
    double getWidth () {return getNumProp("width");}
    double getLength () {return getNumProp("length");}
    double getShellWidth () {return getNumProp("shellWidth");}
    double getChannelWidth () {return getNumProp("channelWidth");}
    double getStalkWidth () {return getNumProp("stalkWidth");}
    /**
     * moveStep is a fraction of body length: moveStep 0.5 on a body 40 long gives 20.
     */
    double getMoveStep () {return getNumProp("moveStep") * getLength();}
    double getTurnStep () {return getNumProp("turnStep");}
    String getShapeName () {return getStringProp("shape");}
    public String getName () {return getStringProp("name");}
    /**
     * A label written as "<key>" is replaced by that property's value; for example "<temperature>"
     * shows the temperature.
     */
    public Object getLabel () {
        Object result = getProp("label");
        if (result != null) {
            String label = result.toString();
            if (label.startsWith("<") && label.endsWith(">")) result = getProp(label.substring(1, label.length()-1));
            }
        return result;
        }
    String getColorName () {return getStringProp("color");}
    double getTemperature () {return getNumProp("temperature");}
    String getAppearance () {return getStringProp("appearance");}
    String getType () {return getStringProp("type");}
    String getStatus () {return getStringProp("status");}
    /**
     * A part's full name is "host#part", recomputed by setName.
     */
    public String getFullName () {
        String name = getName();
        if (isPart) name = ((Part)this).fullName;
        return name;
        }
    /**
     * Returns null unless the "window" entry holds an ObjWindow.
     */
    ObjWindow getWindow () {
        Object result = props.on("window");
        ObjWindow window = null;
        if (result instanceof ObjWindow) window = (ObjWindow)result;
        return window;
        }
    /**
     * The focus counts only while the object is selected and only when it is a string.
     */
    String getSelectionFocus () {
        String result = null;
        if (BugWorks.isSelected(this)) {
            Object rawResult = props.on("selectionFocus");
            if (rawResult instanceof String) result = (String)rawResult;
            }
        return result;
        }
    void setSelectionFocus (String focus) {props.add("selectionFocus", focus);}
    /**
     * A path registered under the shape's name wins and is also written into the object's own
     * "path" entry; otherwise the stored path is used.
     */
    BGeneralPath getPath () {
        String shapeName = getShapeName();
        Object rawVal = namedPathMap.on(shapeName);
        BGeneralPath result;
        if (rawVal != null) {
            props.add("path", rawVal);
            result = (BGeneralPath)rawVal;
            }
        else result = (BGeneralPath)props.on("path");
        return result;
        }
    /**
     * The Vec comes from the BugWorks.vecStore pool; several callers hand it back with
     * vecStore(pos) once they are done with it.
     */
    Vec getPos () {
        Vec pos = BugWorks.vecStore(null);
        pos.add(getCX());
        pos.add(getCY());
        return pos;
        }
    double getHeading () {return getNumProp("heading");}
    /**
     * A missing shell colour, or the value "same", means the body colour is used.
     */
    String getShellColorName () {
        String result = getStringProp("shellColor");
        if ((result == null) || (result == "same")) result = getColorName();
        return result;
        }
    /**
     * Caches each parsed gradient string, so repeated friction lookups reuse one Vec per distinct
     * string.
     */
    Vec solidityGradientMap = new Vec();
    /**
     * Solidity is either a number or a gradient string parsed into [heading low high]; frictionAt
     * reads those three slots. An absent entry gives the default value.
     */
    Object getSolidityVal () {
       Vec solidityProp = props.vecWithHead("solidity");
       Object result;
       if (solidityProp == null) result = BugWorks.defaultProps.on("solidity");
       else if (solidityProp.hasNumAt(1)) result = solidityProp.at(1);
       else {
           String stringVal = (String)solidityProp.stringAt(1);
           Object cachedVal = solidityGradientMap.on(stringVal);
           if (cachedVal != null) result = (Vec)cachedVal;
           else {
               result = new Vec(stringVal);
               solidityGradientMap.add(stringVal, result);
               }
           }
       return result;
       }
    /**
     * A gradient counts as the average of its two ends, for example "45 0.2 0.8" gives 0.5; the
     * result is then clamped to 0..1.
     */
    double getSolidity () {
       Object val = getSolidityVal();
       double result;
       if (val instanceof Vec) {
           Vec vec = (Vec)val;
           result = 0.5 * (vec.numAt(1) + vec.numAt(2));
           }
       else result = (Double)val;
       if (result > 1.0) result = 1.0;
       if (result < 0.0) result = 0.0;
       return result;
       }
    Vec getSolidityGradient () {
       Vec result = null;
       Object val = getSolidityVal();
       if (val instanceof Vec) result = (Vec)val;
       return result;
       }
    double getMaxDimension () {return Math.max(getLength(), getWidth());}
    double getMinDimension () {return Math.min(getLength(), getWidth());}
    double getSize () {return 0.5 * (getLength() + getWidth());}
    double getRadius () {return 0.5 * getMaxDimension();}
    /**
     * Blends each channel toward 255 by 1 - fadeFactor; red 200 at factor 0.5 becomes 200 + 55 ×
     * 0.5 = 227. Factors of 1.0 or more, or below 0, return the colour unchanged.
     */
    Color fade (Color col, double fadeFactor) {
        Color result = col;
        if ((fadeFactor < 1.0) && (fadeFactor >= 0.0)) {
            int red = col.getRed();
            int green = col.getGreen();
            int blue = col.getBlue();
            double fadeDeficit = 1.0 - fadeFactor;
            result = new Color((int)(red + (255 - red) * fadeDeficit), (int)(green + (255 - green) * fadeDeficit), (int)(blue + (255 - blue) * fadeDeficit));
            }
        return result;
        }
    /**
     * Cached per colour name and per the factor's string form, so repeat lookups return the same
     * Color object.
     */
    Color getFadedColor (String colorName, double fadeFactor) {
        Color result;
        String fadeFactString = fadeFactor + "";
        Vec colorVec = null;
        Object rawColor;
        if (colorMap.hasVecOn(colorName) && ((colorVec = colorMap.vecOn(colorName)) != null)
            && ((rawColor = colorVec.on(fadeFactString)) != null)) result = (Color)rawColor;
        else {
            result = fade(BugWorks.getColorFromName(colorName), fadeFactor);
            if (colorVec == null) colorMap.add(colorName, colorVec = new Vec());
            colorVec.add(fadeFactString, result);
            }
        return result;
        }            
    /**
     * Neurons and batteries shade by activation, so an activation of 0 fades to white. Mud other
     * than the arena fades by its solidity when it lies strictly between 0 and 1; all else uses
     * the plain named colour.
     */
    Color getColor () {
        Color color = null;
        String type = getType();
        if (isPart && ((type == "neuron") || (type == "battery"))) color = getFadedColor(getColorName(), ((Part)this).getActivation());
        else {
            double solidity;
            if ((this != BugWorks.arena) && (getType() == "mud") && ((solidity = getSolidity()) > 0.0) && (solidity < 1.0)) color = getFadedColor(getColorName(), solidity);
            else color = BugWorks.getColorFromName(getColorName());
            }
        return color;
        }
    /**
     * Resolved from the shell colour name, so "same" or a missing value gives the body colour.
     */
    Color getShellColor () {return BugWorks.getColorFromName(getShellColorName());}
    /**
     * A part's background is its host's fill colour; an object's is the display background.
     */
    Color getBackground () {
        Color wellCol = null;
        if (isPart) wellCol = ((Part)this).obj.getColor();
        else wellCol = objDisplay.getBackground();
        return wellCol;
        }
    /**
     * Coordinates and sizes are stored as Float, so they keep only float precision.
     */
    void setCX (double val) {props.add("centerX", new Float(val));}
    void setCY (double val) {props.add("centerY", new Float(val));}
    void setWidth (double val) {props.add("width", new Float(val));}
    void setLength (double val) {props.add("length", new Float(val));}
    /**
     * Shell width is truncated to an integer: 2.9 is stored as 2.
     */
    void setShellWidth (double val) {props.add("shellWidth", new Integer((int)val));}
    void setShellColorName (String name) {props.add("shellColor", name.intern());}
    void setType (String type) {props.add("type", type.intern());}
    void setAppearance (String appearance) {props.add("appearance", appearance.intern());}
    void setStatus (String status) {props.add("status", status.intern());}
    /**
     * Names are interned for == comparisons. Renaming a part nulls its old entry in the host's
     * parts list, adds it under the new name, and rebuilds fullName.
     */
    void setName (String name) {
        name = name.intern();
        props.add("name", name);
        if (isPart) {
            Part part = (Part)this;
            if (lastName != null) part.obj.parts.add(lastName, null);
            part.obj.parts.add(name, part);
            part.fullName = part.obj.getName() + "#" + part.getName();
            }
        lastName = name;
        }
    void setTemperature (double val) {props.add("temperature", new Double(val)); BugWorks.schedulePropShareValidation(this);}
    /**
     * With adjustDims, validatePathBounds records the new bounds and rescales width and length if
     * earlier bounds existed.
     */
    void setPath (BGeneralPath path, boolean adjustDims) {
        props.add("path", path);
        if ((path != null) && adjustDims) validatePathBounds();
        BugWorks.schedulePropShareValidation(this);
        }
    /**
     * A part's width and length are fractions of its host, so pixels are divided by the host's
     * size: delta -2 on a host 50 wide changes the part's width by -0.04.
     */
    void dilate (double deltaVal) {
        if (isPart) {
            Obj obj = ((Part)this).obj;
            setWidth(props.numOn("width") + (deltaVal/obj.getWidth()));
            setLength(props.numOn("length") + (deltaVal/obj.getLength()));
            }
        else {
            setWidth(getWidth() + deltaVal);
            setLength(getLength() + deltaVal);
            }
        updateShape();
        }
    /**
     * Share validation is scheduled only the first time a window is stored.
     */
    void setWindow (Frame window) {
        boolean windowExisted = (props.on("window") != null);
        props.add("window", window);
        if (!windowExisted) BugWorks.schedulePropShareValidation(this);
        }
    /**
     * As with setWindow, validation is scheduled only when solidity was absent before.
     */
    void setSolidity (double val) {
        boolean solidityExisted = (props.on("solidity") != null);
        props.add("solidity", new Double(val));
        if (!solidityExisted) BugWorks.schedulePropShareValidation(this);
        }
    void setColorName (String color) {
        props.add("color", color);
        // The arena's colour becomes the simulation display's background.
        if (this == BugWorks.arena) BugWorks.simWindow.objDisplay.setBackground(getColor());
        }
    /**
     * A name clears pathBounds, so the next bounds check records fresh bounds without rescaling. A
     * [name coords] spec builds a path, registers it under the name unless that is "unnamed",
     * stores it with rescaling, and uses it directly as the shape.
     */
    void setShapeName (Object name) {
        if (name instanceof String) {
            name = ((String)name).intern();
            props.add("shape", name);
            props.add("pathBounds", null);
            }
        else if (name instanceof Vec) {
            Vec spec = (Vec)name;
            String specName = spec.stringAt(0);
            props.add("shape", specName);
            // Path.makePath builds the path from the spec's coordinate list.
            BGeneralPath path = Path.makePath(spec.vecAt(1));
            if (specName != "unnamed") namedPathMap.add(specName, path);
            setPath(path, true);
            shape = path;
            }
        BugWorks.schedulePropShareValidation(this);
        }
    void setHeading (Object headingVal) {setHeading(((Double)(headingVal)).doubleValue());}
    /**
     * Normalised to 0..360: -30 becomes 330 and 725 becomes 5.
     */
    void setHeading (double heading) {
        while (heading < 0) heading += 360;
        props.add("heading", new Float(heading % 360));
        }
    /**
     * [min max step] for props stepped by cycleNumProp.
     */
    Vec numPropRanges = new Vec("[[heading [0 360 10]][arc [0 360 10]][shellWidth [1 25 1]][range [0 100 25]]]");
    /**
     * Steps a numeric prop by delta and wraps to the minimum once it leaves the range. A heading
     * of 355 plus 10 gives 365, which is above 360, so it becomes 0. Object centres step by 10
     * from 30 up to the arena size minus 30; part centres step by 0.1 over -1..1.
     */
    Object cycleNumProp (String propName) {
        double oldVal = getNumProp(propName);
        double newVal;
        double minVal = 0.0;
        double maxVal = 1.0;
        double delta = 0.1;
        Double result = null;
        boolean hasAbsoluteValue = false;
        if ((propName == "width") || (propName == "length")) {
            if (!isPart) {delta = 10.0; maxVal = 100;}
            }
        else if ((propName == "centerX") || (propName == "centerY")) {
            hasAbsoluteValue = true;
            if (isPart) {maxVal = 1.0; minVal = -1.0;}
            if (!isPart) {delta = 10.0; minVal = 30.0; maxVal = (propName == "centerX" ? BugWorks.arena.getWidth() : BugWorks.arena.getLength()) - minVal;}
            }
        else if (numPropRanges.hasVecOn(propName)) {
             Vec propRange = numPropRanges.vecOn(propName);
             minVal = propRange.numAt(0);
             maxVal = propRange.numAt(1);
             delta = propRange.numAt(2);
        }
        newVal = oldVal + delta;
        // Wrapping goes to minVal, not around by the overshoot, so 365 becomes 0 rather than 5.
        if ((newVal > maxVal) || (newVal < minVal)) newVal = minVal;
        props.add(propName, result = new Double(newVal));
        if (isPart && hasAbsoluteValue) ((Part)this).cancelAbsolutePartPosition();
        BugWorks.showMessage("Changed " + propName + " value to " + BugWorks.numToString(newVal, 3));        
        return result;
        }
    /**
     * Moves to the next listed value and wraps after the last; an unlisted current value counts as
     * index 0, so it jumps to the second value. Changing a bug's type needs confirmation, and a
     * refusal returns null with nothing changed.
     */
    Object cycleNominalProp (String propName, Vec propVals) {
        String result = null;
        int index = propVals.indexOf(getStringProp(propName));
        if (index == -1) index = 0;
        if (!isBug() || (propName != "type") || BugWorks.getConfirmation("Changing the type of a bug will delete all its parts - continue?")) {
            index += 1;
            if (index >= propVals.length()) index = 0;
            props.add(propName, result = propVals.stringAt(index));
            BugWorks.showMessage("Changed " + propName + " value to " + propVals.stringAt(index));
            }
        return result;
        }
    static double standardLength = 15.0;
    static Vec knownShape = null;
    /**
     * The lookup set is built from BugWorks.shapeNames on first use and kept afterwards.
     */
    static boolean isKnownShape (String name) {
        if (knownShape == null) {
            knownShape = new Vec();
            for (int i = 0; i < BugWorks.shapeNames.length(); i++) knownShape.add(BugWorks.shapeNames.stringAt(i), true);
            }
        return knownShape.on(name) != null;
        }
    /**
     * Samples a circle of radius 100 every 0.5 in y for each quadrant, stitches the quadrants into
     * one loop that starts at (0,-100), and thins it to points at least 100/6 apart. The first
     * point is marked with "@" and an empty Vec is appended, in the form passed to Path.makePath.
     */
    Vec generateOvalPathCoords () {
        double maxVal = 100;
        double step = 0.5;
        double xdistTolerance = maxVal/6;
        Vec quadI = new Vec();
        Vec quadII = new Vec();
        Vec quadIII = new Vec();
        Vec quadIV = new Vec();
        for (double y = 0; y <= maxVal; y += step) {
          double x = Math.sqrt(maxVal*maxVal - y*y);
          quadI.add(new Vec(x + " " + y));
          quadII.add(new Vec(-x + " " + y));
          quadIII.add(new Vec(x + " " + -y));
          quadIV.add(new Vec(-x + " " + -y));
          }
        quadII.reverse();
        quadIII.reverse();
        // Quadrants III and II are reversed so the points run continuously round the circle;
        // tail() drops each quadrant's first point, which repeats the previous quadrant's last.
        Vec oval = quadIII.join(quadI.tail()).join(quadII.tail()).join(quadIV.tail());
        Vec initPt = (Vec)oval.vecAt(0);
        Vec lastPt = initPt;
        Vec purgedOval = new Vec(initPt);
        for (int i = 1; i < oval.length(); i++) {
            Vec pt = oval.vecAt(i);
            double dist = Geom.distance(lastPt.numAt(0), lastPt.numAt(1), pt.numAt(0), pt.numAt(1));
            // A point is kept only once it lies at least about 16.7 units from the last kept
            // point, which leaves a coarse polygon that the transform later scales.
            if (dist >= xdistTolerance) {
                purgedOval.add(pt);
                lastPt = pt;
                }
            }
        purgedOval.vecAt(0).insert("@");
        purgedOval.add(new Vec());
        return purgedOval;
        }
    private static Vec ovalPathCoords = null;
    /**
     * Cached in a static field, so the oval is generated once for all objects.
     */
    Vec getOvalPathCoords () {
        if (ovalPathCoords == null) ovalPathCoords = generateOvalPathCoords();
        return ovalPathCoords;
        }
    /**
     * Builds the foundation path at a half-size of 15; setTransform later scales it to the real
     * width and length, so these numbers set only proportions. "ellipse" is treated as "oval",
     * rectangles use a BRectangle with real dimensions, and unknown names beep and retry as an
     * oval.
     */
    void initShape () {
        int halfWidth = (int)standardLength, halfLength = (int)standardLength;
        boolean knownShape = true;
        String shapeName = getShapeName().intern();
        if (shapeName == "ellipse") shapeName = "oval"; 
        // Re-setting the name clears pathBounds, so the setPath at the end records the new bounds
        // without rescaling the current width and length.
        setShapeName(shapeName);
        shape = null;
        BGeneralPath path = null;
        BGeneralPath foundationPath;
        // A name outside the built-in list uses the path registered for it or stored in props; a
        // path is needed for this branch to be taken.
        if (!isKnownShape(shapeName) && ((foundationPath = getPath()) != null)) {
            path = foundationPath;
            shape = foundationPath;
            knownShape = false;
            }
        else if (shapeName == "rectangle") shape = new BRectangle(getCX(), getCY(), getWidth(), getLength());
        else if (shapeName == "oval") {
            shape = path = Path.makePath(getOvalPathCoords());
            }
        else if (shapeName == "box") {
            shape = path = new BGeneralPath();
            path.reset();
            path.moveTo(-halfWidth, -halfLength);
            path.lineTo(halfWidth, -halfLength);
            path.lineTo(halfWidth, halfLength);
            path.lineTo(-halfWidth, halfLength);
            path.closePath();
            }
        else if (shapeName == "chevron") {
            shape = path = new BGeneralPath();
            path.reset();
            path.moveTo(-halfWidth, 2 * halfLength);
            path.lineTo(0, halfLength);
            path.lineTo(halfWidth, 2 * halfLength);
            path.lineTo(halfWidth, -halfLength);
            path.lineTo(0, -2 * halfLength);
            path.lineTo(-halfWidth, -halfLength);
            path.closePath();
            }
        else if (shapeName == "battery") {
            // A rectangle with two small terminal notches along its top edge, cut 3 units deep.
            shape = path = new BGeneralPath();
            int bevel = 3;
            path.reset();
            path.moveTo(halfWidth, -halfLength + bevel);
            path.lineTo(halfWidth, halfLength);
            path.lineTo(-halfWidth, halfLength);
            path.lineTo(-halfWidth, -halfLength + bevel);
            path.lineTo(-halfWidth + bevel, -halfLength + bevel);
            path.lineTo(-halfWidth + bevel, -halfLength);
            path.lineTo(-bevel, -halfLength);
            path.lineTo(-bevel, -halfLength + bevel);
            path.lineTo(bevel, -halfLength + bevel);
            path.lineTo(bevel, -halfLength);
            path.lineTo(halfWidth - bevel, -halfLength);
            path.lineTo(halfWidth - bevel, -halfLength + bevel);
            path.closePath();
            }
        else if (shapeName == "arrow") {
            // Fixed small coordinates; scaling makes the absolute size irrelevant.
            shape = path = new BGeneralPath();
            path.reset();
            path.moveTo(0, -4);
            path.lineTo(-4, -1);
            path.lineTo(-2, -1);
            path.lineTo(-2, 4);
            path.lineTo(2, 4);
            path.lineTo(2, -1);
            path.lineTo(4, -1);
            path.closePath();
            }
        else if (shapeName == "roundedBox") {
            // Straight sides with quadratic corners whose control points sit 1 unit in from each
            // corner.
            shape = path = new BGeneralPath();
            int vDev1 = halfLength - 1, vDev2 = halfLength - 2;
            int hDev1 = halfWidth - 1, hDev2 = halfWidth - 2;
            path.reset();
            path.moveTo(hDev2, halfLength);
            path.quadTo(hDev1, vDev1, halfWidth, vDev2);
            path.lineTo(halfWidth, -vDev2);
            path.quadTo(hDev1, -vDev1, hDev2, -halfLength);
            path.lineTo(-hDev2, -halfLength);
            path.quadTo(-hDev1, -vDev1, -halfWidth, -vDev2);
            path.lineTo(-halfWidth, vDev2);
            path.quadTo(-hDev1, vDev1, -hDev2, halfLength);
            path.closePath();
            }
        else if (shapeName == "cup") {
            shape = path = new BGeneralPath(BGeneralPath.WIND_EVEN_ODD);
            path.reset();
            path.moveTo(-halfWidth, -halfLength);
            path.quadTo(-halfWidth, halfLength, 0, halfLength);
            path.quadTo(halfWidth, halfLength, halfWidth, -halfLength);
            path.closePath();
            }
        else if (shapeName == "ant") {
            // Two loops meeting at the origin, a head above and a larger body below, filled with
            // the even-odd rule.
            shape = path = new BGeneralPath(BGeneralPath.WIND_EVEN_ODD);
            int head0 = (int)(standardLength * 0.8), head1 = (int)(head0 * 0.5);
            int back0 = (int)standardLength, back1 = (int)(back0 * 0.5);
            path.reset();
            path.moveTo(0, 0);
            path.quadTo(-head0, 0, -head0, -head1);
            path.quadTo(-head0, -head0, 0, -head0);
            path.quadTo(head0, -head0, head0, -head1);
            path.quadTo(head0, 0, 0, 0);
            path.quadTo(back0, 0, back0, back1);
            path.quadTo(back0, back0, 0, back0);
            path.quadTo(-back0, back0, -back0, back1);
            path.quadTo(-back0, 0, 0, 0);
            path.closePath();
            }
        else if (shapeName == "triangle") {
            shape = path = new BGeneralPath(BGeneralPath.WIND_EVEN_ODD);
            path.reset();
            path.moveTo(-halfWidth, halfLength);
            path.lineTo(0, -halfLength);
            path.lineTo(halfWidth, halfLength);
            path.closePath();
            }
        else if (shapeName == "chest") {
            shape = path = new BGeneralPath(BGeneralPath.WIND_EVEN_ODD);
            path.reset();
            path.moveTo(-6, -6);
            path.lineTo(6, -6);
            path.quadTo(12, 0, 6, 6);
            path.lineTo(-6, 6);
            path.quadTo(-12, 0, -6, -6);
            path.closePath();
            }
        else if (shapeName == "diamond") {
            shape = path = new BGeneralPath(BGeneralPath.WIND_EVEN_ODD);
            path.reset();
            path.moveTo(0, -halfLength);
            path.lineTo(-halfWidth, 0);
            path.lineTo(0, halfLength);
            path.lineTo(halfWidth, 0);
            path.lineTo(0, -halfLength);
            path.closePath();
            }
        else if (shapeName == "star") {
            // Five outer points at radius 25, 72 degrees apart, alternating with inner points at
            // radius 10 offset by 36 degrees; the loop includes 360, so the last outer point falls
            // on the first.
            shape = path = new BGeneralPath(BGeneralPath.WIND_EVEN_ODD);
            path.reset();
            for (int deg = 0; deg <= 360; deg += 72) {
                Vec outerPt = Geom.offsetPos(0, 0, deg, 25);
                Vec innerPt = Geom.offsetPos(0, 0, deg + 36, 10);
                if (deg == 0) path.moveTo((int)outerPt.numAt(0), (int)outerPt.numAt(1));
                else path.lineTo((int)outerPt.numAt(0), (int)outerPt.numAt(1));
                path.lineTo((int)innerPt.numAt(0), (int)innerPt.numAt(1));
                }
            path.closePath();
            }
        else {
            Toolkit.getDefaultToolkit().beep();
            setShapeName("oval");
            initShape();
            }
        // Rectangles leave path null and skip this step, keeping their BRectangle shape.
        if (path != null) {
            setPath(path, true);
            }
        }
    static int unnamedPathIndex = 0;
    /**
     * Editing a built-in shape's path renames the object's shape to a fresh "unnamed" plus counter
     * name, so the built-in entry in namedPathMap is never overwritten. Dimensions are left as
     * they are.
     */
    void resetPath (BGeneralPath path) {
        String shapeName = getShapeName();
        if ( isKnownShape(shapeName)) setShapeName(shapeName = "unnamed" + unnamedPathIndex++);
        namedPathMap.add(shapeName, path);
        setPath(path, false);
        repaint();
        }
    /**
     * Records the path's bounding size. When earlier bounds exist, the stored width and length (a
     * part's are fractions of its host's) are scaled by the change, for example bounds 30→60
     * doubles the width.
     */
    Vec validatePathBounds () {
        BGeneralPath path = getPath();
        Vec newBounds = null;
        if (path != null) {
            BRectangle rect = path.getBounds();
            newBounds = new Vec(new Double(rect.getWidth()), new Double(rect.getHeight()));
            Vec oldBounds = props.vecOn("pathBounds");
            props.add("pathBounds", newBounds);
            // With no earlier bounds, only the new ones are recorded and width and length stay as
            // they are.
            if (oldBounds != null) {
                double oldPathWidth = oldBounds.numAt(0);
                double oldPathLength = oldBounds.numAt(1);
                double newPathWidth = newBounds.numAt(0);
                double newPathLength = newBounds.numAt(1);
                setWidth(getNumProp("width") * (newPathWidth/oldPathWidth));
                setLength(getNumProp("length") * (newPathLength/oldPathLength));
                }
            }
        return newBounds;
        }
    /**
     * Returns false when there is no path to measure. Otherwise it builds the transform from the
     * centre, the heading and the scale factors.
     */
    boolean setTransform () {
        BGeneralPath path = getPath();
        Vec pathBounds = props.vecOn("pathBounds");
        boolean result = true;
        if (pathBounds == null) pathBounds = validatePathBounds();
        if (pathBounds == null) result = false;
        else {
            // Scale maps the path bounds onto the stored size: a path 30 wide on an object 60 wide
            // gives xfactor 2.
            double xfactor = getWidth() / pathBounds.numAt(0);
            double yfactor = getLength() / pathBounds.numAt(1);
            transform = BAffineTransform.getTranslateInstance(getCX(), getCY());
            transform.rotate(getHeading());
            transform.scale(xfactor, yfactor);
            }
        return result;
        }
    /**
     * Null for rectangles and for any object without a path.
     */
    BShape getShapeFoundation () {
        BShape result = null;
        BGeneralPath path = getPath();
        if (path != null) result = path;
        return result;
        }
    /**
     * During a simulation, ovals with a shell of about 1 or less take the faster BOval route
     * instead of transforming the path.
     */
    boolean canTreatShapeAsSimpleOval (boolean simInProgress, double shellWidth) {
        return (getShapeName() == "oval") && (simInProgress) && (shellWidth < 1.0001);
        }
    /**
     * Three routes: a rectangle without a path gets new parameters, a simple oval gets BOval
     * parameters, and anything else transforms the path and copies the shell width onto it. It
     * returns false only when the transform couldn't be built.
     */
    boolean setShapeFromShapeFoundation () {
        BShape path = getShapeFoundation();
        boolean result = true;
        if ((path == null) && (shape instanceof BRectangularShape)) {
            shape.setShapeParams(getCX(), getCY(), getWidth(), getLength(), getShellWidth());
            }
        else if (path instanceof BGeneralPath) {
            if (canTreatShapeAsSimpleOval(BugWorks.simRunning(), getShellWidth())) {
                if (!(shape instanceof BOval)) shape = new BOval();
                shape.setShapeParams(getCX(), getCY(), getWidth(), getLength(), getShellWidth());
                }
            else {
                result = setTransform();
                shape = getPath().createTransformedShape(transform);
                shape.lineWidth = getShellWidth();
                }
            }
        return result;
        }
    /**
     * Slots: 0 shape name, 1-2 centre, 3 width, 4 length, 5 heading, 6 foundation path, 7 shell
     * width, and for parts 8 containment within the host.
     */
    Vec setShapeState (Vec shapeState) {
        if (shapeState == null) shapeState = new Vec();
        shapeState.setAt(getShapeName(), 0);
        shapeState.setAt(getCX(), 1);
        shapeState.setAt(getCY(), 2);
        shapeState.setAt(getWidth(), 3);
        shapeState.setAt(getLength(), 4);
        shapeState.setAt(getHeading(), 5);
        shapeState.setAt(getShapeFoundation(), 6);
        shapeState.setAt(getShellWidth(), 7);
        // Containment is stored for parts only; shapeChanged never reads slot 8.
        if (isPart) shapeState.setAt(containmentWithin(shape, ((Part)this).obj.shape), 8);
        return shapeState;
        }
    /**
     * The foundation is compared by identity, so replacing the path object counts as a change even
     * when its coordinates are equal.
     */
    boolean shapeChanged (Vec shapeState) {
        boolean result = false;
        if ((shapeState.length() == 0) ||
            (shapeState.stringAt(0) != getShapeName()) ||
            (shapeState.numAt(1) != getCX()) || 
            (shapeState.numAt(2) != getCY()) ||
            (shapeState.numAt(3) != getWidth()) ||
            (shapeState.numAt(4) != getLength()) ||
            (shapeState.numAt(5) != getHeading()) ||
            (shapeState.at(6) != getShapeFoundation()) ||
            (shapeState.numAt(7) != getShellWidth())) result = true;
        return result;
        }
    void setAbsolutePartPositions () {
        Vec objs = getGroupAndProxy();
        for (int i = 0; i < objs.length(); i++) {
            Obj obj = (Obj)objs.at(i);
            int partCount = obj.parts.length();
            for (int j = 0; j < partCount; j++) obj.getPart(j).setAbsolutePartPosition();
            }
        }
    /**
     * A change of shape name rebuilds the foundation; any geometry change rebuilds the shape and
     * snapshot. If the rebuild fails, the old snapshot is kept, so the next call tries again.
     */
    boolean updateShape () {
        String name = getShapeName();
        boolean result = true;
        // shapeState is empty until the first update, so stringAt(0) then differs from the name
        // and initShape runs.
        if (shapeState.stringAt(0) != name) initShape();
        if (shapeChanged(shapeState)) {
            result = setShapeFromShapeFoundation();
            if (result) {
              shapeState = setShapeState(shapeState);
              // Non-combug group members and the proxy all recompute their parts' absolute
              // positions, keeping the copies aligned.
              if (!isCombug()) setAbsolutePartPositions();
              labelFontSize = -1;
              }
            }
        return result;
        }
    /**
     * The shadow keeps its geometry but paintObj ignores it until setShadow marks it "set" again.
     */
    public void unsetShadow () {
      if (shadow != null) shadow.props.add("shadowStatus", "unset");
      }
    /**
     * Copies position, size and heading into the shadow and marks it usable for the next paint.
     */
    void setShadow () {
      if (shadow != null) {
        shadow.setCX(getCX());
        shadow.setCY(getCY());
        shadow.setWidth(getWidth());
        shadow.setLength(getLength());
        shadow.setHeading(getHeading());
        shadow.updateShape();
        shadow.props.add("shadowStatus", "set");
        }
      }
    /**
     * Centres the object with heading 0 and, when webReady, scales its larger dimension to 85% of
     * the display's smaller side. A 400 by 300 display and an object 40 wide and 60 long give
     * factor 300/60 = 5, so it becomes 170 wide and 255 long.
     */
    void fitToDisplay (boolean webReady) {
      double hostWidth = objDisplay.getWidth();
      double hostHeight = objDisplay.getHeight();
      double objWidth = getWidth();
      double objLength = getLength();
      double scale = webReady ? 0.85 : 0.85;
      setHeading(0);
      setCX(hostWidth / 2.0);
      setCY(hostHeight / 2.0);
      if (webReady) {
        // Uses the display's smaller side against the object's larger dimension, so the scaled
        // object fits either way round.
        double scaleFactor = Math.min(hostWidth, hostHeight) / Math.max(objWidth, objLength);
        setLength(objLength * scale * scaleFactor);
        setWidth(objWidth * scale * scaleFactor);
        }
      unsetShadow();
    }
    /**
     * A part counts as locked when its host is locked.
     */
    boolean isLocked () {
        return (getStatus() == "locked") || (isPart && (((Part)this).obj.getStatus() == "locked"));
        }
    void resetWindowStatus () {
        ObjWindow window = getWindow();
        if ((window != null) && !window.isVisible()) props.add("windowStatus", "closed");
        }
    /**
     * Refreshes the status first, so a window hidden by other means counts as closed.
     */
    boolean isOpen () {
        resetWindowStatus();
        Object windowStatus = (Object)props.on("windowStatus");
        return (windowStatus == "open") || (windowStatus == "openWithTools");
        }
    boolean isProxy () {return props.on("isProxy") == "yes";}
    boolean isShadow () {return props.on("shadowStatus") != null;}
    /**
     * Always acts on the master object, or on a part's combug host. Closing stores the window
     * layout and hides the window. Opening reuses the existing window, or creates an agent window
     * for transformer and processor parts, a ProxyWindow for plain objects, or the processor agent
     * or button panel for combugs, then positions the window, shows it and fits the proxy.
     */
    ObjWindow configureWindow (final String show) {
        final boolean remsh = true;
        Obj masterObj = null;
        ObjWindow window = null;
        // A proxy or group member opens the master's window instead of its own.
        if ((masterObj = getMasterObj()) != this) window = masterObj.configureWindow(show);
        else if ((masterObj = getHostCombug()) != null) window = masterObj.configureWindow(show);
        else {
            props.add("windowStatus", show);
            window = getWindow();
            BugWorks.setWaitCursor(true, BugWorks.simWindow);
            // show is compared with ==, so callers pass the literals "closed", "open" or
            // "openWithTools".
            if (show == "closed") {
                if (window == null) {
                    window = null;
                    BugWorks.showMessage("Unable to close window for " + getName());
                    }
                else {
                    BugWorks.showMessage("Closing window for " + getName());
                    BugWorks.deSelect(window.obj, false);
                    props.add("windowConfiguration", BugWorks.getWindowConfiguration(window));
                    BugWorks.setInvisible(window);
                    }
                }
            else if (show != "closed") {
                if (window != null) {
                    // An existing agent window is re-pointed at this part with its current
                    // behaviour and type before being shown.
                    if (isPart && (window instanceof Agent)) {
                        Part part = (Part)this;
                        Agent agent = part.getAgent();
                        agent.setHost(part, part.getBehaviour(), part.getType());
                        window = agent;
                        }
                    }
                else if (isPart) {
                    Part part = (Part)this;
                    if (part.getType() == "transformer") window = part.getTransformerAgent();
                    else if (part.getType() == "processor") window = part.getProcessorAgent();
                    else {
                        props.add("windowStatus", "closed");
                        BugWorks.showWarningMessage("Cannot open/close this type of part");
                        }
                    }
                else if (this == BugWorks.arena) {
                    props.add("windowStatus", "closed");
                    BugWorks.showWarningMessage("Cannot open/close the arena");
                    }
                else if (!isCombug()) window = new ProxyWindow(this);
                else {
                    // The control method is asked only once; the choice is stored and shared with
                    // the group.
                    if (props.on("controlMethod") == null) {
                        int option = BugWorks.getChoice("How do you want to program the bug?", null, "~Button~panel~ ~Program~editor~");
                        props.add("controlMethod", (option == 0) ? "buttonPanel" : "programEditor");
                        BugWorks.sleep(200);
                        validateSharedProps();
                        }
                    window = getCombugProcessorAgent();                
                    // Button-panel combugs are locked and shown through a ProxyWindow rather than
                    // the processor agent.
                    if (props.on("controlMethod") == "buttonPanel") {
                        setStatus("locked");
                        window = new ProxyWindow(this);
                        }
                    }
                if (window != null) {
                    // The close listener and the first placement happen only once per window;
                    // readyToDisplay guards against adding the listener again.
                    if (!window.readyToDisplay) {
                        window.addWindowListener(new WindowAdapter() {
                            public void windowClosing (WindowEvent event) {
                                ((ObjWindow)(event.getWindow())).obj.configureWindow("closed");
                                BugWorks.refresh("max");
                                }
                            });
                        if (props.hasVecOn("windowConfiguration")) {
                             BugWorks.restoreWindowConfiguration(props.vecOn("windowConfiguration"), window);
                             }
                        else {
                            Vec config;
                            // Without a saved layout, objects take the first window slot's
                            // configuration if one exists; parts keep the default placement.
                            if (!isPart && ((config = (Vec)BugWorks.windowSlots.vecAt(0)) != null)) BugWorks.restoreWindowConfiguration(config, window);
                            }
                        window.readyToDisplay = true;
                        }
                    setWindow(window); 
                    if (show != "closed") BugWorks.setVisible(window);
                    BugWorks.schedulePropShareValidation(this);
                    // The proxy is refitted to its display whenever the window opens.
                    if (!isPart && (getProxy() != null)) getProxy().fitToDisplay(true);
                    BugWorks.showMessage("Opened window for " + getName());
                    }
                }
            }
        BugWorks.setWaitCursor(false, BugWorks.simWindow);
        BugWorks.refresh("max");   
        return window;
        }
    /**
     * Maps a point through the object's transform; any error is reported and null returned.
     */
    Point inverseTransform (double x, double y) {
        Point result = null;
        try {
            Vec pos = transform.map(x, y, false);
            result = new Point((int)pos.numAt(0), (int)pos.numAt(1));
            }
        catch (Exception e) {BugWorks.showThrownError(e, "inverseTransform");}
        return result;
        }
    /**
     * The fraction of shape1 inside shape2, computed by shape2; callers treat 1.0 as fully inside
     * and 0 as no overlap.
     */
    public double containmentWithin (BShape shape1, BShape shape2) {
        return shape2.containmentOf(shape1);
        }
    /**
     * Both shapes are brought up to date first so the result uses the current positions.
     */
    public double containmentWithin (Obj obj) {
        updateShape();
        obj.updateShape();
        return containmentWithin(shape, obj.shape);
        }
    /**
     * Refreshes the shape before testing the point.
     */
    boolean contains (double cx, double cy) {
        updateShape();
        return shape.contains(cx, cy);
        }
    public boolean contains (Obj obj) {
        updateShape();
        return contains(obj.getCX(), obj.getCY());
        }
    /**
     * Reused per-part-index entries, so repeated calls overwrite the same Vecs instead of
     * allocating new ones.
     */
    private Vec stalksState = new Vec();
    Vec getStalkState (int index) {
        if (stalksState.at(index) == null) stalksState.setAt(new Vec(), index);
        return stalksState.vecAt(index);
        }
    /**
     * One entry per part needing a stalk, with integer x, y, w and h from the part's stalk
     * coordinates; source data adds the body colour and type "s".
     */
    Vec getStalksState (boolean gettingSourceData) {
        int partCount = parts.length();
        Vec result = new Vec();
        for (int i = 0; i < partCount; i++) {
            Part part = getPart(i);
            if (part.stalkWidthRequired() > 0) {
                Vec stalkCoords = part.getStalkCoords();
                Vec stalkState = getStalkState(i);
                stalkState.add("x", new Integer((int)stalkCoords.numAt(0)));
                stalkState.add("y", new Integer((int)stalkCoords.numAt(1)));
                stalkState.add("w", new Integer((int)stalkCoords.numAt(2)));
                stalkState.add("h", new Integer((int)stalkCoords.numAt(3)));
                if (gettingSourceData) {
                    stalkState.add("color", getColorName());
                    stalkState.add("type", "s");
                    }
                result.add(stalkState);
                }
            }
        return result;
        }
    private Vec channelsState = new Vec();
    /**
     * Grows the list lazily, reusing the Vec at each index across frames.
     */
    Vec getChannelState (int index) {
        if (channelsState.at(index) == null) channelsState.setAt(new Vec(), index);
        return channelsState.vecAt(index);
        }
    /**
     * Maps activation into the positive or negative colour range, 1 giving range position 0. An
     * activation of 0.25 reads position 0.75 in the positive range, and -0.25 reads position 0.75
     * in the negative range. The RGB values are appended either as a space-joined string or
     * wrapped in "~".
     */
    Vec getChannelColorVals (double activation, boolean concatHexVals) {
        Vec rgbVals = null;
        if (activation >= 0) rgbVals = BugWorks.getRGBValFromRange(BugWorks.positiveActivationColorRangeVec, 1.0 - activation);
        else rgbVals = BugWorks.getRGBValFromRange(BugWorks.negativeActivationColorRangeVec, 1.0 + activation);
        if (concatHexVals) rgbVals.add(rgbVals.toString(" "));
        else rgbVals.add("~" + rgbVals.toString("~") + "~");
        // An empty activation colour range turns channel colouring off, and null makes the callers
        // skip the channel.
        if (BugWorks.activationColorRange.length() == 0) rgbVals = null;
        return rgbVals;
        }
    /**
     * With a graphics context, draws each input channel from source to target, plus, for weights
     * other than 1, a stub covering 30% of the way that is coloured by activation times weight.
     * Without one, it records one entry per channel instead, keeping the list's length equal to
     * the channel count.
     */
    Vec generateChannelsState (BGraphics g, boolean gettingSourceData) {
        int partCount = parts.length();
        int connIndex = 0;
        double channelWidth = getChannelWidth();
        if (g != null) g.setColor(Color.blue);
        for (int i = 0; i < partCount; i++) {
            Part part0 = getPart(i);
            Vec sources = part0.getInputSources();
            for (int j = 0; j < sources.length(); j++) {
                Part part1 = getPartCalled(sources.stringAt(j));
                double inputWeight = part0.getInputWeight(j);
                if (part1 != null) {
                    for (int k = 0; k < 2; k++) {
                        // The weighted stub is drawn only; data mode records just the main
                        // channel.
                        if ((k == 1) && ((inputWeight == 1.0) || (g == null))) continue;
                        double activation = Math.max(-1.0, Math.min(1.0, part1.getActivation()));
                        if (k == 1) activation *= inputWeight;
                        double cx0 = part0.getCX();
                        double cy0 = part0.getCY();
                        double cx1 = part1.getCX();
                        double cy1 = part1.getCY();
                        if (k == 1) {
                            // Source at (100,0) and target at (0,0) put the stub's far end at
                            // (30,0).
                            cx1 = cx0 + (cx1 - cx0) * 0.3;
                            cy1 = cy0 + (cy1 - cy0) * 0.3;
                            }
                        Vec colorVals = getChannelColorVals(activation, false);
                        if (colorVals != null) {
                            if ((g != null) && (colorVals.length() >= 3)) {
                                g.setColor(new Color(colorVals.intAt(0), colorVals.intAt(1), colorVals.intAt(2)));
                                g.drawThickLine(channelWidth, (int)cx1, (int)cy1, (int)cx0, (int)cy0);
                                }
                            else if (g == null) {
                                // The keys "width" and "height" hold the channel's target end
                                // point, not a size.
                                Vec channelState = getChannelState(connIndex);
                                connIndex += 1;
                                channelState.add("centerX", new Double(cx1));
                                channelState.add("centerY", new Double(cy1));
                                channelState.add("width", new Double(cx0));
                                channelState.add("height", new Double(cy0));
                                channelState.add("color", colorVals.at(-1));
                                if (gettingSourceData) {
                                    channelState.add("channelWidth", new Double(channelWidth));
                                    channelState.add("type", "c");
                                    }
                                else channelState.setLength(5);
                                }
                            }
                        }
                    }
                }
            }
        // Trims stale entries left from a frame that had more channels.
        if (g == null) channelsState.setLength(connIndex);
        return channelsState;
        }
    void paintChannels (BGraphics g) {generateChannelsState(g, false);}
    /**
     * Tries font sizes from 6 up to 30 until the label is as wide as the body, taller than its
     * length, or the top size is reached, then draws at that size minus 2, centred on the object.
     * The chosen size is cached, so later calls test only that size, which equals the end size and
     * always draws.
     */
    void paintLabel (String label, BGraphics g) {
        int startFontSize = 6;
        int endFontSize = 30;
        double width = getWidth(), length = getLength();
        if (labelFontSize > 0) startFontSize = endFontSize = labelFontSize;
        for (int fontSize = startFontSize; fontSize <= endFontSize; fontSize++) {
            FontMetrics metrics = g.getFontMetrics(new Font("SansSerif", Font.PLAIN, fontSize));
            int width1 = metrics.stringWidth(label);
            // The fontSize == endFontSize test guarantees one draw even when the label fits at
            // every size.
            if ((width1 >= width) || (metrics.getHeight() > length) || (fontSize == endFontSize)) {
                labelFontSize = fontSize;
                g.setFont(new Font("SansSerif", Font.PLAIN, fontSize - 2));
                int offset = metrics.getMaxAscent() + metrics.getMaxDescent();
                g.drawString(label, (int)getCX() - (width1 / 2) + 2, (int)getCY() + (offset / 4) + 1);
                break;
                }
            }
        }
    BLine noseLine = new BLine();
    /**
     * Draws from just inside the front edge back toward the centre, 10% of the length when parts
     * are visible and 40% otherwise. A body 41 long starts 20 ahead of centre and draws back 16.4.
     */
    void paintNoseLine (BGraphics g) {
        double heading = getHeading();
        double length = getLength();
        Vec interiorPt = offsetPos(heading, length / 2.05);
        Vec noseEnd = Geom.offsetPos(interiorPt.numAt(0), interiorPt.numAt(1), (heading+180) % 360, 
            partsVisible() ? length * 0.1 :  length * 0.4);
        BugWorks.vecStore(interiorPt);
        BugWorks.vecStore(noseEnd);
        g.drawLine((int)interiorPt.numAt(0), (int)interiorPt.numAt(1), (int)noseEnd.numAt(0), (int)noseEnd.numAt(1));
        }
    /**
     * Paints body, selection highlight, shell, nose line, parts, label and sensed edge. Shadow
     * painting uses the shadow's geometry with this object's colours; the fill and shell stay
     * hidden unless a "no"-prefixed transparent colour fetches the background or body colour, and
     * only once the shadow is marked set. setShadow runs last.
     */
    void paintObj (BGraphics g, boolean paintShadow) {
      Obj obj = this;
      // Shadows are created only for plain non-proxy objects; parts and proxies paint with their
      // own geometry.
      if (paintShadow) {
        if (shadow == null) {
          if (!isPart && !isProxy()) initShadow();
          }
        if (shadow != null) obj = shadow;
        }
        String shape = getShapeName();
        String color = getColorName();
        String shellColor = getShellColorName();
        BGeneralPath path = obj.getPath();
        Color cObj = getColor();
        Color cShell = getShellColor();
        Color cWell = objDisplay.getBackground();
        double shellWidth = obj.getShellWidth();
        double radPlusShell = shellWidth + 2.0 + getMinDimension() / 20.0;
        boolean highlight = BugWorks.isSelected(this);
        boolean running = BugWorks.simRunning();
        boolean objIsInvisible = color == "invisible";
        boolean shellIsInvisible = shellColor == "invisible" || shellWidth == 0.0;
        // Colour names starting with "no", such as the default shell colour noTrailBlack, count as
        // transparent.
        boolean objIsTransparent = color.startsWith("no");
        boolean shellIsTransparent = shellColor.startsWith("no");
        boolean shellIsFetched = paintShadow && shellIsTransparent && !shellIsInvisible;
        boolean objIsFetched = paintShadow && objIsTransparent && !objIsInvisible;
        boolean dragged = objDisplay.grabbedObj == this;
        boolean draggedPathPoint = objDisplay.grabbedPathPointIndex >= 0;
        boolean isGuided = BugWorks.toolTiedObj == this;

        // Painting stops if the shape to be drawn can't be built.
        if ((obj == this) && !updateShape()) return;
        else if ((obj != this) && !obj.updateShape()) return;
        
        ObjWindow window = getWindow();
        // The highlight is suppressed while running, while the object itself is dragged (but not a
        // path point), for shadows, or when the highlight colour is "invisible".
        String selectionHighlight = !highlight || running || 
            (BugWorks.selectionHighlightColor == "invisible") || 
            (dragged && !draggedPathPoint) || paintShadow ? null : "on";
        // A running combug paints its window after the body; otherwise the window paints first.
        boolean paintWindowLast = isCombug() && running;
        if (!paintWindowLast && (window != null) && window.isVisible()) window.paint();
        // Shadows hide body and shell except where a transparent colour fetches the background or
        // body colour.
        if (paintShadow) {
          objIsInvisible = true;
          shellIsInvisible = true;
          if ((shadow != null) && (shadow.props.on("shadowStatus") == "set")) {
            if (shellIsFetched) {
              cShell = objIsFetched ? cWell : cObj;
              if (!objIsFetched) objIsInvisible = false;
              shellIsInvisible = false;
              }
            if (objIsFetched) {
              cObj = cWell;
              objIsInvisible = false;
              }
            }
          }
        if (!objIsInvisible) {
            g.setColor(cObj);
            g.fill(this.shape);
          }
        // The highlight temporarily widens the shell to surround the body, then restores the
        // original width and rebuilds the shape.
        if (selectionHighlight != null) {
            obj.setShellWidth(radPlusShell);
            obj.updateShape();
            g.setColor(BugWorks.highlightColor);                       
            // Rectangular shapes shrink by 2 units while the outline is drawn and then grow back.
            if (this.shape instanceof BRectangularShape) {
                int halfShell = 1;
                obj.dilate(-2 * halfShell);
                g.draw(obj.shape);
                obj.dilate(2 * halfShell);
                }
            else g.draw(obj.shape);
            obj.setShellWidth(shellWidth);
            obj.updateShape();
            }
        if (!shellIsInvisible) {
            g.setColor(cShell);
            g.draw(obj.shape);
            if ((selectionHighlight == "on") && (getSelectionFocus() == "path") && 
                (path != null) && objDisplay.allowGrabHandles(shape)) {
                obj.updateShape();
                g.drawWithHandles(obj.shape);
                }
            }
        // Only bugs shaped as an oval, ellipse or box get a nose line, and only when the shell is
        // drawn.
        if (isBug() && !shellIsInvisible && ((shape == "ellipse") || (shape == "box") || (shape == "oval")))
            obj.paintNoseLine(g);
        if (!isPart && partsVisible()) obj.paintParts(g);
        Object label;
        if (!objIsInvisible && (label = getLabel()) != null) obj.paintLabel(label.toString(), g);
        if (BugWorks.showSensedEdge) obj.paintSensedEdge(g, cObj);
        // Keeps the shadow in step with the geometry just painted.
        setShadow();
        }
    /**
     * Shows the edge once on simulation displays and then forgets it.
     */
    void paintSensedEdge (BGraphics g, Color cObj) {
        if (objDisplay.isSimulationDisplay() && (sensedEdge != null)) {
           g.setColor(cObj);
           g.draw(sensedEdge);
           sensedEdge = null;
           }
        }
    /**
     * Each part's stalk is drawn before the part itself, and channels are drawn over all parts.
     */
    void paintParts (BGraphics g) {
        int partCount = parts.length();
        for (int i = 0; i < partCount; i++) {
            Part part = getPart(i);
            part.updateShape();
            int stalkWidth = part.stalkWidthRequired();
            // Only parts whose stalk width is above 0 get a stalk.
            if (stalkWidth > 0) part.paintStalk(g, stalkWidth);
            part.paintObj(g, false);
           }
        paintChannels(g);
        }
    public void repaint () {objDisplay.repaint();}
    Part getPart (int i) {return (Part)parts.vecAt(i).at(1);}
    int getPartIndex (Obj part) {
        int partCount = parts.length();
        for (int i = 0; i < partCount; i++) if (getPart(i) == part) return i;
        return -1;
        }
    Vec channelMap = new Vec();
    /**
     * Puts sensors first, sorted by declination mapped into -180..180, with the other parts
     * following in their existing order. Declinations 350, 10 and 90 become -10, 10 and 90.
     */
    void orderSensorArray () {
        int partCount = parts.length();
        Vec sensorVec = new Vec();
        Vec others = new Vec();
        for (int i = 0; i < partCount; i++) {
            Part part = getPart(i);
            Vec info = ((Vec)parts.vecAt(i));
            if (part.getType() == "sensor") {
                double declination = part.getDeclination();
                // Mapping past 180 to negative angles orders sensors by bearing on each side of
                // the heading, not from 0 to 360.
                if (declination > 180) declination -= 360;
                sensorVec.add(new Vec(new Double(declination), info));
                }
            else others.add(info);
            }
        sensorVec.sort(0);
        // Keeps each original [name Part] entry, so lookups by name still work.
        parts = sensorVec.apply("last").join(others);
        }
//------------------------------------------- Geometry -------------------------------------
    double distance (double x, double y) {return Geom.distance(getCX(), getCY(), x, y);}
    double distance (Obj obj) {return distance(obj.getCX(), obj.getCY());}
    /**
     * Starts at index 1, skipping the arena held at index 0 of BugWorks.objects; it returns null
     * when there is no other object.
     */
    Obj getNearestObj (boolean bugsOnly) {
        Obj nearestObj = null;
        int objCount = BugWorks.objects.length();
        double distToNearestObj = Double.MAX_VALUE;
        for (int i = 1; i < objCount; i++) {
            Obj obj = (Obj)BugWorks.objects.at(i);
            if ((obj != this) && (!bugsOnly || obj.isBug())) {
                double d = distance(obj);
                if (d < distToNearestObj) {nearestObj = obj; distToNearestObj = d;}
            }
        }
        return nearestObj;
    }
    double distanceToNearestObj () {
        Obj nearestObj = getNearestObj(false);
        // With no other object, the distance is Double.MAX_VALUE.
        return nearestObj == null ? Double.MAX_VALUE : distance(nearestObj);
    }
    Vec offsetPos (double heading, double distance) {
        return Geom.offsetPos(getCX(), getCY(), heading, distance);
    }
    double angleTowards (double cx, double cy) {
        return Geom.angleTowards(getCX(), getCY(), cx, cy);
    }
    double angleTowards (Obj obj) {
        return angleTowards(obj.getCX(), obj.getCY());
    }
    /**
     * The bearing to obj relative to the heading, as computed by Geom.angleBetween.
     */
    double relativeAngleTowards (Obj obj) {
       return Geom.angleBetween(angleTowards(obj), getHeading());
       }
//------------------------------------------ Parts -----------------------------------------------
    Part getPartCalled (String name) {
        Object rawPart = parts.on(name);
        return rawPart == null ? null : (Part)rawPart;
        }
    /**
     * sign true selects parts of the type and false selects all the others.
     */
    Vec getPartsOfType (String type, boolean sign) {
        int partCount = parts.length();
        Vec result = new Vec();
        for (int i = 0; i < partCount; i++) {
            Part part = getPart(i);
            if ((part.getType() == type) == sign) result.add(part);
            }
        return result;
        }
    Vec getPartsOfType (String type) {return getPartsOfType(type, true);}
    Vec getPartsNotOfType (String type) {return getPartsOfType(type, false);}
    Part getPartOfType (String type) {
        Vec parts = getPartsOfType(type);
        return (parts.length() == 0) ? null : (Part)parts.at(0);
        }
    Vec getPartNames () {
        Vec result = new Vec();
        for (int i = 0; i < parts.length(); i++) result.add(getPart(i).getName());
        return result;
        }
    /**
     * The first two parts of a type, ordered so the smaller centre-x coefficient comes first;
     * updateWheels treats them as left and right. Fewer than two gives null, and extra parts are
     * ignored.
     */
    public Vec getPartPair (String type) {
        int partCount = parts.length();
        Vec vec = new Vec();
        for (int i = 0; i < partCount; i++) {
            Part part = getPart(i);
            if (part.getType() == type) vec.add(part);
            }
        if (vec.length() < 2) vec = null;
        else {
            Part part0 = (Part)vec.at(0);
            Part part1 = (Part)vec.at(1);
            // The pair is swapped when needed so the part with the smaller x coefficient always
            // sits at index 0.
            if (part0.getCenterXCoefficient() > part1.getCenterXCoefficient()) {vec.setAt(part0, 1); vec.setAt(part1, 0);}
            }
        return vec;
        }
    public boolean isPos (double x) {return x >= 0;}
    Vec getCombugProgram () {return props.vecOn("combugProgram");}
    /**
     * An object is a combug exactly when it holds a combugProgram Vec, even an empty one.
     */
    boolean isCombug () {return getCombugProgram() != null;}
    /**
     * Returns the host only for parts whose host is a combug.
     */
    Obj getHostCombug() {
        Obj result = null;
        Obj combug = null;
        if (isPart && (combug = ((Part)this).obj).isCombug()) result = combug;
        return result;
        }
    void validateCombugProgram () {
        ProcessorAgent agent = getCombugProcessorAgent();
        if (agent != null) agent.validateCode();
        }
    /**
     * Reuses the processor agent attached as the window of the hidden host part. Otherwise it
     * defaults the control method to the program editor, seeds an empty program with "move 50",
     * adds the processor part, names it, builds the agent and attaches it. Button-panel combugs
     * also load their part specs from the combug data file.
     */
    ProcessorAgent getCombugProcessorAgent () {
        ProcessorAgent agent = null;
        ObjWindow window = null;
        // The hidden part's name is fixed, and toVec leaves it out when it is a combug's only
        // part.
        Part part = getPartCalled("combugProcessorAgentHostPart");
        if ((part != null) && ((window = part.getWindow()) instanceof ProcessorAgent)) agent = (ProcessorAgent)window;
        else {
            if (props.stringOn("controlMethod") == null) props.add("controlMethod", "programEditor");
            String controlMethod = props.stringOn("controlMethod");
            Object program = props.on("combugProgram");
            // A program editor never starts empty; a missing or empty program gets a single move.
            if ((controlMethod == "programEditor") && (!(program instanceof Vec) || (((Vec)program).length() == 0)))
                props.add("combugProgram", new Vec("move 50"));
            part = addPart(0, 0, "processor");
            part.setName("combugProcessorAgentHostPart");
            agent = new ProcessorAgent(getName(), part, controlMethod);
            // Button-panel combugs have their extra parts added from the stored combug data.
            if (controlMethod == "buttonPanel") {
                Vec data = BugWorks.getFileData("data objects combug", true);
                Vec partSpecs = BugWorks.extractPartSpecs(data);
                partSpecs.apply("addPart", this);
                }
            part.setWindow(agent);
            }
        return agent;
        }
   public void clearCombugProgram () {
       Vec program = getCombugProgram();
       if (program != null) program.deleteAll();
       BugWorks.showMessage("Cleared combug program");
       }
   /**
    * The letters f, b, l and r become move or turn commands and are appended as Vecs. A number
    * replaces a trailing number and takes that number's sign: after [turn -10], adding 30 gives
    * [turn -30].
    */
   public void addCombugCommand (Object command) {
       Vec translations = new Vec("[[f [move 10]][b [move -10]][l [turn -10]][r [turn 10]]]");
       Object result = translations.on(command);
       if (result != null) command = (Vec)result;
       Vec program = getCombugProgram();
       if (program == null) BugWorks.showUserError("combug has no program");
       else if (command instanceof Vec) program.addAll((Vec)command);
       else if (command instanceof Number) {
           Vec numVec = new Vec(command);
           // Only a trailing number is replaced; otherwise the number is simply appended.
           if (program.hasNumAt(-1)) {
               if (program.numAt(-1) < 0) numVec.setAt(numVec.numAt(0) * -1.0, 0);
               program.delete(-1);
               }
           program.add(BugWorks.eliminateAnyRedundancy(numVec.at(0)));
           }
       BugWorks.showMessage("Added combug command: " + command);
       }
   public void clearLastCombugCommand () {
       Vec program = getCombugProgram();
       if (program.length() > 0) program.delete(-1);
       }
   public void showCombugProgram () {BugWorks.print(getCombugProgram());}
   /**
    * Restores the master object's saved position and heading; nothing happens before the first
    * run.
    */
   public void returnCombugToStart () {
       Obj masterObj = getMasterObj();
       if (combugStartState != null) {
           masterObj.setCX(combugStartState.numAt(0));
           masterObj.setCY(combugStartState.numAt(1));
           masterObj.setHeading(combugStartState.numAt(2));
           BugWorks.refresh("medium");
           }
       }
   /**
    * Acts as a toggle: a running simulation is stopped, otherwise the master combug becomes the
    * solo runner and its start state is saved.
    */
   public void runCombugProgram () {
       if (BugWorks.simRunning()) BugWorks.simWindow.stopSim();
       else {
           Obj combug = getMasterObj();
           BugWorks.soloCombug = combug;
           combugStartState = new Vec(combug.getCX() + " " + combug.getCY() + " " + combug.getHeading());
           BugWorks.showMessage("Set solo combug: " + combug.getFullName());
           BugWorks.simWindow.startSim();
           }
       }
   BLine gradientBar = new BLine();
   BLine headingLine = new BLine();
   void setPos (double cx, double cy) {
       if (isPart) ((Part)this).updatePos(cx, cy);
       else {
           setCX(cx);
           setCY(cy);
           }
       }
    /**
     * Writes the raw numbers without Float wrapping or part handling; used to probe and restore
     * positions of pushed objects.
     */
    void setPos (Vec pt) {
        props.add("centerX", pt.numAt(0));
        props.add("centerY", pt.numAt(1));
        }
    private boolean autoSwerving = false;
    double wheelbaseWidth, wheelbaseRadius;
    /**
     * Backs the body up along its reverse heading in steps of half the swerve amount, up to 10
     * times, until the arena fully contains it, then turns it by the swerve amount. The flag stops
     * the motion calls it makes from re-entering it.
     */
    void applyAutoSwerve () {
        double heading = getHeading();
        double angle = BugWorks.autoSwervingAmount;
        double backupFactor = 2;
        if (!autoSwerving) {
            autoSwerving = true;
            // The saved heading is passed as the target, so backing up never changes the heading.
            for (int i = 0; (i < 10) && (containmentWithin(BugWorks.arena) < 1.0); i++) implementMotion(heading + 180, angle / backupFactor, heading);
            setHeading(heading + angle);
            autoSwerving = false;
            }
        }
    /**
     * Returns the highest solidity among mud objects containing the point, or 0 outside mud. A
     * uniform mud gives its solidity; a gradient interpolates between its ends by distance from a
     * line through an edge point.
     */
    double frictionAt (double x, double y) {
        double result = 0.0;
        int objCount = BugWorks.objects.length();
        for (int j = 0; j < objCount; j++) {
            Obj obj = (Obj)BugWorks.objects.at(j);
            if ((obj.getType() == "mud") &&  obj.contains(x, y)) {
                Vec gradient;
                if ((gradient = obj.getSolidityGradient()) != null) {
                    double boundsLength = obj.getMaxDimension();
                    double heading = gradient.numAt(0);
                    // The gradient line starts half the mud's largest dimension out from its
                    // centre along the gradient heading and runs 100 units at right angles to it.
                    Vec gradientStart = Geom.offsetPos(obj.getCX(), obj.getCY(), heading, 0.5 * boundsLength);
                    Vec gradientEnd = Geom.offsetPos(gradientStart.numAt(0), gradientStart.numAt(1), heading + 90, 100.0);
                    gradientBar.setLine(gradientStart.numAt(0), gradientStart.numAt(1), gradientEnd.numAt(0), gradientEnd.numAt(1));
                    BugWorks.vecStore(gradientStart);
                    BugWorks.vecStore(gradientEnd);
                    // proportion is 1 on the line and 0 one full dimension away, so the point gets
                    // the high end at the line and the low end far from it. A mud 100 long with [0
                    // 0.2 0.8] gives 0.5 at 50 units.
                    double proportion = 1.0 - (gradientBar.ptLineDist(x, y) / boundsLength);
                    double adjustedSolidity = gradient.numAt(1) + proportion * (gradient.numAt(2) - gradient.numAt(1));
                    result = Math.max(adjustedSolidity, result);
                    }
                else {
                    double uniformSolidity = obj.getSolidity();
                    if (uniformSolidity > 0.0) result = Math.max(result, uniformSolidity);
                    }
                }
            }
        return result;
        }
    String nts (double num) {return BugWorks.numToTruncatedString(num, 4);}
    /**
     * Walks the body's outline vertices. Each vertex in mud tilts the travel angle by 0.1 ×
     * friction × its distance from the heading line over half the largest dimension. It returns
     * [abnormality attenuation contactCount], or null when no vertex touches mud.
     */
    Vec getFrictionEffects (double angle, double dist) {
        BPathIterator pathIterator = shape.getPathIterator(null);
        float[] coords = new float[6];
        int type;
        float cx = 0, cy = 0;
        double effectiveAngle = angle;
        int contactCount = 0;
        double maxLength = getMaxDimension();
        double maxFrictionVal = 0.0;
        Vec effects = null;
        Vec bugEnd = offsetPos(angle, dist);
        headingLine.setLine(getCX(), getCY(), bugEnd.numAt(0), bugEnd.numAt(1));
        BugWorks.vecStore(bugEnd);
        while(!pathIterator.isDone()) {
            type = pathIterator.currentSegment(coords);
            // Only vertex end points are tested; close segments set cx to -1 and are skipped.
            if ((type == BPathIterator.SEG_LINETO) || (type == BPathIterator.SEG_MOVETO)) {
                cx = coords[0];
                cy = coords[1];
                }
            else if (type == BPathIterator.SEG_QUADTO) {
                cx = coords[2];
                cy = coords[3];
                }
            else if (type == BPathIterator.SEG_CUBICTO) {
                cx = coords[4];
                cy = coords[5];
                }
            else cx = -1;
            double friction;
            if ((cx >= 0) && ((friction = frictionAt(cx, cy)) > 0.0)){
                contactCount += 1;
                maxFrictionVal = Math.max(maxFrictionVal, friction);
                // A vertex far from the line of travel tilts the angle more than one close to it.
                double lineDistFactor = headingLine.ptLineDist(cx, cy) / (maxLength / 2.0);
                double scalingFactor = 1.0 * lineDistFactor;
                double degrees = scalingFactor * 0.1 * friction;
                effectiveAngle += degrees;
                }
            pathIterator.next();
            }
        if (contactCount > 0) {
            double abnormality = Geom.angleBetween(angle, effectiveAngle);
            // Attenuation falls linearly as the deflection approaches 10 degrees: max friction 0.6
            // with a 2 degree deflection gives 0.6 × 0.8 = 0.48.
            double driveAttenuation = maxFrictionVal * (1 - Math.min(Math.abs(abnormality), 10.0) / 10.0);            
            effects = BugWorks.vecStore(null);
            effects.add(abnormality);
            effects.add(driveAttenuation);
            effects.add(contactCount);
            }
        return effects;
        }
    /**
     * A zero distance only sets the heading. Otherwise friction may bend the heading and shorten
     * the move, the largest move this cycle is recorded, and the heading is applied only if the
     * move succeeds.
     */
    boolean implementMotion (double startAngle, double dist, double heading) {
        int firstObj = 0;
        double angle = startAngle;
        boolean motionOK = true;
        if (dist == 0.0) {motionOK = true; setHeading(heading);}
        else {
            if (BugWorks.implementObjectSolidity && BugWorks.mudExists) {
                Vec effects = getFrictionEffects(angle, dist);
                if (effects != null) {
                    // dist 10 with attenuation 0.48 becomes 5.2.
                    heading -= effects.numAt(0);
                    dist -= dist * effects.numAt(1);
                    BugWorks.vecStore(effects);
                    }
                }
            BugWorks.maxMovement = Math.max(dist, BugWorks.maxMovement);
            Vec newPos = offsetPos(angle, dist);
            motionOK = implementMoveTo(newPos.numAt(0), newPos.numAt(1));
            if (motionOK) setHeading(heading);
            BugWorks.vecStore(newPos);
            }
        return motionOK;
        }
   /**
    * Moves tentatively to the target plus noise, then checks the objects: the arena at index 0
    * must fully contain the body, rocks block, and overlapping debris or bugs are pushed. Any
    * block restores the old position. With object solidity off, only the arena is checked.
    */
   boolean implementMoveTo (double xNew, double yNew) {
        boolean motionOK = true;
        double oldX = getCX();
        double oldY = getCY();
        double bestTargetOidDist = -1.0, bestTargetOidX = -1.0, bestTargetOidY = -1.0;
        // Noise is added before the check, so the final position varies slightly even with no
        // obstacles.
        xNew += BugWorks.noise(0.5);
        yNew += BugWorks.noise(0.5);
        double startDist = distance(xNew, yNew);
        setPos(xNew, yNew);
        // Limiting the count to 1 checks only the arena.
        int objCount = BugWorks.implementObjectSolidity ? BugWorks.objects.length() : 1;
        for (int j = 0; j < objCount; j++) {
            Obj obj = (Obj)BugWorks.objects.at(j);
            if ((obj != this) && (obj != BugWorks.toolTiedObj)) {
                String preyType = obj.getType();
                double overlap = containmentWithin(obj);
                // Index 0 is the arena; anything less than full containment is refused.
                if ((j == 0) && (overlap < 1.0)) {
                    motionOK = false;
                    setPos(oldX, oldY);
                    break;
                    }
                else if ((j > 0) && (overlap > 0.0)) {
                    if (preyType == "rock") {
                        motionOK = false;
                        setPos(oldX, oldY);
                        break;
                        }
                    else if ((preyType == "debris") || (preyType == "bug")) {
                        double targetAngle = angleTowards(obj);
                        double targetOidX = obj.getCX();
                        double targetOidY = obj.getCY();
                        double step = 3.0;
                        // Probes push distances of 3, 6 and so on until the overlap clears; if it
                        // never clears, step ends at 21.
                        while (step < 20.0) {
                            Vec newPos = obj.offsetPos(targetAngle, step);
                            obj.setPos(newPos);
                            BugWorks.vecStore(newPos);
                            if (containmentWithin(obj) < 0.00001) break;
                            step += 3.0;
                            }
                        obj.setPos(targetOidX, targetOidY);
                        // The pushed object moves by the full motion rules itself, so it can push
                        // others or be stopped, and its failure blocks this object.
                        if (!obj.implementMotion(targetAngle, step, obj.getHeading())) {
                            motionOK = false;
                            setPos(oldX, oldY);
                            break;
                            }
                        }
                    }
                if (j == objCount - 1) motionOK = true;
                }
            }
        double endDist;
        // A bug that was blocked or barely moved (0.001 or less) swerves when auto-swerving is on,
        // and the move is reported as failed.
        if ((BugWorks.autoSwervingAmount > 0.0) && isBug() && (!motionOK || ((endDist = distance(oldX, oldY)) <= 0.001)))
            {motionOK = false; applyAutoSwerve();}
        if (motionOK) setAppearanceUpdated();
        return motionOK;
        }
    /**
     * Wheel travel per cycle is wheel length times activation, so a negative activation drives
     * backwards.
     */
    double travel (Part wheel) {return wheel.getLength() * wheel.getActivation();}
    public void advance (double dist) {
        double heading = getHeading();
        double adjustedHeading = heading;
        // Reverse motion goes along the opposite direction with a positive distance while the
        // heading is kept.
        if (dist < 0) {adjustedHeading += 180.0; dist *= -1.0;}
        implementMotion(adjustedHeading, dist, heading);
        }
    public void advance (Double distVal) {advance(distVal.doubleValue());}
    public void turn (double angle) {setHeading(getHeading() + angle);}
    /**
     * Computes the body's new centre and heading from the two wheels' travel, then moves there
     * through implementMotion so collisions and friction still apply. Equal travel drives straight
     * or spins in place; unequal travel follows an arc about a point to one side.
     */
    void applyDifferentialSteer () {
        Vec thisPos = getPos();
        Vec leftWheelPos = leftWheel.getPos();
        Vec rightWheelPos = rightWheel.getPos();
        double cx = thisPos.numAt(0), cy = thisPos.numAt(1);
        double cxOrig = cx, cyOrig = cy;
        double clx = leftWheelPos.numAt(0), crx = rightWheelPos.numAt(0);
        double cly = leftWheelPos.numAt(1), cry = rightWheelPos.numAt(1);
        double width = wheelbaseWidth;
        double radius = width / 2.0;
        double heading = getHeading(), headingOrig = heading;
        double delLeft = travel(leftWheel);
        double delRight = travel(rightWheel);
        double leftTravel = Math.abs(delLeft);
        double rightTravel = Math.abs(delRight);
        double angle = 0.0;
        double startAngle = heading;
        BugWorks.vecStore(thisPos);
        BugWorks.vecStore(leftWheelPos);
        BugWorks.vecStore(rightWheelPos);
        Vec movementVec = null; 
        double heading1 = 0.0;
        // Equal magnitudes with the same sign go straight by the left wheel's travel.
        if (Math.abs(leftTravel - rightTravel) < 0.001) {
            if (isPos(delLeft) == isPos(delRight)) {
                movementVec = Geom.offsetPos(cx, cy, heading, delLeft);
                cx = movementVec.doubleAt(0);
                cy = movementVec.doubleAt(1);
                }
            else if (width != 0) {
                // Opposite equal travel spins in place: width 20 with travel 5 and -5 gives step
                // 5, which is 5/(π·20)·360 ≈ 28.6 degrees.
                double step = (delLeft - delRight) / 2;
                heading += step / (Math.PI * width) * 360.0;
                }
            }
        else {
            boolean leftFaster = leftTravel > rightTravel;
            // The radius scales the slower wheel's travel by width over the speed difference:
            // width 20 with travel 6 and 2 gives |20/4·2| = 10, and the pivot lies 10 + 10 = 20
            // from the centre.
            radius = Math.abs(leftFaster ? (width / (delLeft - delRight)) * delRight : (width / (delRight - delLeft)) * delLeft);
            angle = leftFaster ? startAngle + 90.0 : startAngle - 90.0;
            Vec arcMidpt = Geom.offsetPos(cx, cy, angle, radius + 0.5 * width);
            // The faster wheel's travel is taken as arc length on a circle of radius+width/2; with
            // the numbers above, 6/(2π·20)·360 ≈ 17.2 degrees.
            double midptAngle = ((leftFaster ? delLeft : delRight) / (2.0 * Math.PI * (radius + 0.5 * width))) * 360.0;
            double midptBearing = angle + 180.0;
            heading1 = leftFaster ? midptBearing + midptAngle : midptBearing - midptAngle;
            movementVec = Geom.offsetPos(arcMidpt.numAt(0), arcMidpt.numAt(1), heading1, radius + 0.5 * width);
            cx = movementVec.numAt(0);
            cy = movementVec.numAt(1);
            heading = (leftFaster ? heading1 + 90.0 : heading1 - 90.0) % 360.0;
            BugWorks.vecStore(arcMidpt);
            }
        if (movementVec != null) BugWorks.vecStore(movementVec);
        // The move is expressed as a bearing and distance from the current centre.
        implementMotion(angleTowards(cx, cy), distance(cx, cy), heading);
        }
    /**
     * With co-activation |source|×|target| above 0.25, the weight moves by ±co-activation×0.001,
     * positive when both signs agree; otherwise it decays by 0.1%. Values 0.8 and -0.6 give 0.48,
     * so a weight of 0.5 becomes 0.49952. The result is clamped to -1..1.
     */
    void updateMnemotrix (int sourceIndex, Vec weights, double sourceVal, double targetVal) {
        Vec weight = weights.vecAt(sourceIndex);
        double origAmount = weight.numAt(0);
        double coActivation = Math.abs(sourceVal) * Math.abs(targetVal);
        double change = 0.001;
        double sign = (((sourceVal >= 0) == (targetVal >= 0)) ? 1.0 : -1.0);
        double amount;
        // Below the threshold the weight shrinks toward 0 whatever its sign.
        if (coActivation > 0.25) amount = origAmount + sign * coActivation * change;
        else amount = origAmount * (1.0 - change);
        amount = Math.max(-1.0, Math.min(1.0, amount));
        weight.setAt(amount, 0);
        }
    /**
     * Only weights stored as Vecs learn; the flag records whether any were found this pass.
     */
    void updateMnemotrixConnections () {
        hasMnemotrixConnections = false;
        int partCount = parts.length();
        for (int i = 0; i < partCount; i++) {
            Part part1 = (Part)((Vec)parts.vecAt(i)).at(1);
            Vec sources = part1.getInputSources();
            Vec weights = part1.getInputWeights();
            if ((weights == null) || (weights.length() == 0)) continue;
            int inputCount = sources.length();
            for (int j = 0; j < inputCount; j++) {
                 Part part2 = getPartCalled(sources.stringAt(j));
                 // Numeric weights are skipped, so only Vec-wrapped ones such as those from
                 // addMnemotrixConnections change.
                 if (weights.hasVecAt(j)) {
                     hasMnemotrixConnections = true;
                     updateMnemotrix(j, weights, part1.getActivation(), part2.getActivation());
                     }
                 }
            }
        }
    /**
     * Layer 0 holds sensors and parts with no input sources; it is rebuilt from scratch each time.
     */
    void initPropagationProfile () {
        int partCount = parts.length();
        Vec zeroSourcesParts = new Vec();
        for (int i = 0; i < partCount; i++) {
            Part part = getPart(i);
            if ((part.getType() == "sensor") || (part.getInputSources().length() == 0)) zeroSourcesParts.add(part);
            }
        propagationProfile.setLength(0);
        propagationProfile.add(zeroSourcesParts);
        }
    /**
     * Each layer is the recipients of the previous layer, so a part reached by several routes
     * appears in several layers. Starting at level 10, up to 11 layers follow layer 0; meeting a
     * wheel caps the remaining depth at 3.
     */
    void updatePropagationProfile (int level, Vec sources) {
        int sourceCount = sources.length();
        Vec vec = new Vec();
        for (int i = 0; i < sourceCount; i++) {
            Vec recipients = ((Part)sources.at(i)).recipients;
            int recipientCount = recipients.length();
            for (int j = 0; j < recipientCount; j++) {
                Part part = (Part)recipients.vecAt(j).at(1);
                // A wheel in this layer limits how many further layers are added.
                if(part.getType() == "wheel") level = Math.min(level, 3);
                vec.add(part);
                }
            }
        propagationProfile.add(vec);
        // Recursion stops only on level, so empty layers are still added once no parts remain.
        if ((vec != null) && (level > 0)) updatePropagationProfile(level-1, vec);
        }
    void updatePropagationProfile () {
        int propagationLevel = 10;
        initPropagationProfile();
        updatePropagationProfile(propagationLevel, (Vec)propagationProfile.vecAt(0));
        }
    /**
     * Works through the layers in order: each part computes its activation and adds activation
     * times weight to each recipient's input. When capturing, it returns the layer-0 activations
     * and the first two wheels' activations, otherwise null.
     */
    Vec propagateActivation(boolean captureIO) {
        int layerCount = propagationProfile.length();
        Vec vec = null;
        if (captureIO) vec = new Vec();
        Vec wheelVec = null;
        for (int i = 0; i < layerCount; i++) {
            Vec layer = (Vec)propagationProfile.vecAt(i);
            int partCount = layer.length();
            for (int j = 0; j < partCount; j++) {
                 Part part = (Part)layer.at(j);
                 double activation = part.computeActivation();
                 if (captureIO && (i == 0)) vec.add(activation);
                 Vec recipients = part.recipients;
                 int recipientCount = recipients.length();
                 for (int k = 0; k < recipientCount; k++) {
                     Vec triple = (Vec)recipients.vecAt(k);
                     Part recipient = (Part)triple.at(1);
                     double weighting = triple.numAt(2);
                     // The weight comes from the snapshot in the recipient triple, not from the
                     // live input weights.
                     recipient.input += activation * weighting;
                   }
                }
            }
        // Capturing reads wheels 0 and 1, so it needs at least two wheels.
        if (captureIO) {
            Vec wheels = getPartsOfType("wheel");
            wheelVec = new Vec(new Double(((Part)wheels.at(0)).getActivation()), new Double(((Part)wheels.at(1)).getActivation()));
          }
        Vec result = null;
        if (wheelVec != null) result = new Vec(vec, wheelVec);
        return result;
        }
    /**
     * Rebuilds each part's recipients as [name part weight] triples by scanning the other parts'
     * input sources. Each weight is taken as a new Double at rebuild time, so learned changes
     * reach propagation only on complete cycles.
     */
    void updateRecipients () {
        Vec connectivities = BugWorks.vecStore(null);
        int partCount = parts.length();
        for (int i = 0; i < partCount; i++) {
            Part part1 = (Part)((Vec)parts.vecAt(i)).at(1);
            part1.recipients.setLength(0);
            Vec recipientList = new Vec();
            String partName = part1.getName();
            for (int j = 0; j < partCount; j++) {
                if (j != i) {
                    Part part2 = (Part)((Vec)parts.vecAt(j)).at(1);
                    int indexOfSource = part2.getInputSources().indexOf(partName);
                    if (indexOfSource != -1) {
                        // A part listing the same source twice is recorded once, using the first
                        // occurrence's weight.
                        part1.recipients.add(new Vec(part2.getName(), part2, new Double(part2.getInputWeight(indexOfSource))));
                        recipientList.add(part2.getName());
                        }
                    }
                }
            if (recipientList.length() > 0) connectivities.add(new Vec(part1.getName(), recipientList));
            }
        BugWorks.vecStore(connectivities);
        }
    /**
     * Prefers parts named leftWheel and rightWheel, then the x-ordered pair of wheels, and
     * otherwise a centre wheel or the first wheel. The wheelbase is the distance between the
     * paired wheels.
     */
    void updateWheels () {   
        leftWheel = getPartCalled("leftWheel");
        rightWheel = getPartCalled("rightWheel");
        if ((leftWheel == null) || (rightWheel == null)) {
            Vec wheelPair = getPartPair("wheel");
            if (wheelPair != null) {leftWheel = (Part)wheelPair.at(0); rightWheel = (Part)wheelPair.at(1);}
            }
        if ((leftWheel == null) || (rightWheel == null)) {
            centerWheel = getPartCalled("centerWheel");
            if (centerWheel == null) {
                Vec wheels = getPartsOfType("wheel");
                if (wheels.length() > 0) centerWheel = (Part)wheels.at(0);
                }
            }
        else {
                // Only a left and right pair sets wheelbaseWidth.
                Vec leftPos = leftWheel.getPos();
                Vec rightPos = rightWheel.getPos();
                wheelbaseWidth = Geom.distance(leftPos.numAt(0), leftPos.numAt(1), rightPos.numAt(0), rightPos.numAt(1));
                BugWorks.vecStore(leftPos);
                BugWorks.vecStore(rightPos);
                }
        }
    /**
     * Clears each part's computed flag and input before propagation; batteries keep their
     * activation across cycles.
     */
    void resetParts () {
        int partCount = parts.length();
        for (int i = 0; i < partCount; i++) {
            Part part = getPart(i);
            part.activationComputed = false;
            if (part.getType() != "battery") part.setActivation(0.0);
            part.input = 0.0;
            }
        }
    Vec capturedIO = new Vec();
    /**
     * Skips grabbed or tool-tied objects. Combugs run their program agent. Other bugs rebuild
     * their wiring on complete cycles, propagate activation, capture input and output if marked,
     * sync the group, steer or advance, then update learnable weights.
     */
    public void activate () {
        BugWorks.getCycle();
        // A cycle is complete after the settings dialog was confirmed or on the simulation's first
        // cycle; only then are recipients, layers and wheels rebuilt.
        boolean isComplete = updatedThisCycle || BugWorks.simulation.firstCycle;
        String objName = getName();
        // a name starting with '_' marks the bug for input/output capture
        boolean capture = (objName.charAt(0) == '_');
        boolean debug = true;
        // Objects held by the pointer or tied to a tool are left alone this cycle.
        if (!((BugWorks.simWindow.objDisplay.grabbedObj == this) || (BugWorks.toolTiedObj == this))) {
            BugWorks.activeBug = this;
            if (isCombug()) {
                getCombugProcessorAgent().runProcessorExecutive();
                }
            else {
                if (isComplete) {
                    updateRecipients();
                    updatePropagationProfile();
                    updateWheels();
                    }
                resetParts();
                Vec partActivations = propagateActivation(capture);
                if (capture) {
                  capturedIO.add(partActivations);
                  // Captured data is written every 100 cycles to a file named after the object,
                  // without the leading underscore.
                  if (capturedIO.length() % 100 == 0) {
                    capturedIO.write(objName.substring(1, objName.length()), true);
                    }
                  }
                else capturedIO.setLength(0);
                // Shared props are synced only on complete cycles.
                if (isComplete) validateSharedProps();
                if ((leftWheel != null) && (rightWheel != null)) applyDifferentialSteer();
                else if (centerWheel != null) advance(travel(centerWheel));
                if (isComplete || hasMnemotrixConnections) updateMnemotrixConnections();
                }
            }
       }
//--------------------------------- Mutation & combination-----------------------------
    double mutateNumVal (double origVal, String propName, double amount) {
        double lower = 0.0, upper = 1.0;
        double start = 0.0;
        double step = 1.0;
        if ((propName == "heading") || (propName == "arc")) {upper = 360; step = 360;}
        else if (propName == "range") {lower = 50.0; upper = Math.min(BugWorks.arena.getLength(), BugWorks.arena.getWidth()) - lower; step = upper - lower;}
        else if ((propName == "centerX") || (propName == "centerY")) {
            // Object centres keep 50 units clear of the arena's smaller side; part centres use the
            // shifted 0..2 range.
            if (!isPart) {lower = 50.0; upper = Math.min(BugWorks.arena.getLength(), BugWorks.arena.getWidth()) - lower; step = upper - lower;}
            else {step = 0.25; start = 1.0; upper = 2.0;}
            }
        else if ((propName == "width") || (propName == "length")) {
            lower = isPart ? 0.05 : 5.0; upper = isPart ? 2 : 70; step = isPart ? 0.2 : 30.0;
            }
        else if (propName == "shellWidth") { lower = 1.0; upper = 15.0; step = 4.0;}
        // The direction is chosen with a separate coin flip, so the change is equally likely up or
        // down.
        double change = (step * Math.random()) * amount;
        double newVal = origVal + start;
        if (Math.random() > 0.5) newVal += change;
        else newVal -= change;
        // A heading of 350 pushed up by 30 is clamped to 360 rather than wrapped.
        newVal = Math.min(Math.max(lower, newVal), upper) - start;
        return newVal;
        }
    /**
     * With chance rate×0.1, a part is added at a clear spot, a sensor 10% of the time and
     * otherwise a junction; then every part mutates and the group is synced.
     */
    void mutateParts (double rate, Vec whiteList) {
        if (canMutate("inputSources", whiteList) && (Math.random() < rate * 0.1)) {
            Vec pos = BugWorks.getClearLocation(this, true);
            if (pos != null) addPart(pos.numAt(0), pos.numAt(1), (Math.random() < 0.1) ? "sensor" : "junction");
            }
        for (int i = 0; i < parts.length(); i++) getPart(i).mutate(rate, whiteList);
        validateSharedProps();
        }
    /**
     * Both width and length are set to the mutated width, so an elongated object ends up with
     * equal width and length.
     */
    void mutateSize (double rate) {
        Vec widthProp = props.vecWithHead("width"), lengthProp = props.vecWithHead("length");
        double size = mutateNumVal(widthProp.numAt(1), "width", rate);
        widthProp.setAt(size, 1);
        lengthProp.setAt(size, 1);
        }
    /**
     * True when there are exactly two wheels and two controllers (transformers, or sensors if
     * there are no transformers), and each wheel's single source accounts for a different
     * controller.
     */
    boolean hasStandardConfig () {
        Vec wheels = getPartsOfType("wheel");
        Vec controllers = getPartsOfType("transformer");
        if (controllers.length() == 0) controllers = getPartsOfType("sensor");
        boolean result = false;
        if ((controllers.length() == 2) && (wheels.length() == 2)) {
            for (int i = 0; i < wheels.length(); i++) {
                Part wheel = (Part)wheels.at(i);
                Vec sources = wheel.getInputSources();
                // A wheel with several sources removes nothing, which leaves a controller
                // unaccounted for.
                if (sources.length() == 1) controllers.delete(getPartCalled(sources.stringAt(0)));
                }
            result = controllers.length() == 0;
            }
        return result;
        }
    /**
     * Combugs get a random program of length amount×30. Standard-configured bugs get transformers
     * inserted on wheel inputs when fewer than two exist, mutated transformer paths, random sensor
     * offsets and new wheel lengths; other bugs are unchanged.
     */
    void mutateBehaviour (double amount) {
        if (isCombug()) getCombugProcessorAgent().insertRandomProgram((int)(amount * 30), true);
        else if (hasStandardConfig()) {
            if (getPartsOfType("transformer", true).length() < 2) {
                Vec wheels = getPartsOfType("wheel", true);
                for (int i = 0; i < wheels.length(); i++) ((Part)wheels.at(i)).tryAddTransformerToInputConnection();
                }
            Vec transformers = getPartsOfType("transformer", true);
            for (int i = 0; i < transformers.length(); i++) ((Part)transformers.at(i)).getTransformerAgent().mutatePath(amount);
            Vec sensors = getPartsOfType("sensor");
            int sensorCount = sensors.length();
            for (int i = 0; i < sensorCount; i++) {
                Part sensor = (Part)sensors.at(i);
                // Sensor centres fall in 0..1, and the first half of the sensors is negated to the
                // other side.
                double newVal = Math.random() * 1.0;
                if (i < sensorCount / 2) newVal *= -1.0;
                sensor.setCX(newVal);
                }
            Vec wheels = getPartsOfType("wheel");
            for (int i = 0; i < wheels.length(); i++) ((Part)wheels.at(i)).setLength(0.1 + Math.random() * amount * 7.0);
            }
        }
    /**
     * Status, appearance, ancestry, type, update marker, name and selection focus never mutate.
     * Otherwise a null whitelist allows everything, and "position" or "size" in the whitelist
     * stands for the centre or dimension keys.
     */
    static boolean canMutate (String attribute, Vec whiteList) {
        boolean result = false;
        if (!(new Vec("status appearance ancestry type appearanceUpdated name selectionFocus").hasMember(attribute))) {
            result = ((whiteList == null) || whiteList.hasMember(attribute) ||
                      (((attribute == "centerX") || (attribute == "centerY")) && whiteList.hasMember("position")) ||
                      (((attribute == "width") || (attribute == "length")) && whiteList.hasMember("size")));
            }
        return result;
        }
    /**
     * Falls back to "black" unless the colour range yields exactly three values.
     */
    static String getRandomColorName () {
        Vec colorCoords = BugWorks.getRGBValFromRange(BugWorks.randomColorRange, -1.0);
        String result = "black";
        if (colorCoords.length() == 3) result = colorCoords.toString(" ");
        return result;
        }
    /**
     * Draws uniformly between the range's two integers and rounds, so a range of 2 to 6 gives
     * 2..6.
     */
    static int getRandomShellWidth () {
        Vec range = new Vec(BugWorks.randomShellWidthRange, "-", -1);
        int rangeSpan = range.intAt(1) - range.intAt(0);
        return (int)Math.round(range.intAt(0) + Math.random() * rangeSpan);
        }
    /**
     * Bug parts mutate first, then behaviour, then each mutable prop: colours get random colours,
     * shell width a random width, size a joint change, numbers a numeric nudge, and entries with a
     * value list a random choice with chance rate.
     */
    void mutate (double rate, Vec whiteList) {
        boolean canMutateObjectParts = canMutate("objectParts", whiteList);
        boolean canMutateObjects = canMutate("objects", whiteList);
        if (isBug() && !isCombug() && canMutateObjectParts) mutateParts(rate, whiteList);
        if ((!isPart && canMutateObjects) || (isPart && canMutateObjectParts)) {
            if (canMutate("behaviour", whiteList)) mutateBehaviour(rate);
            for (int i = 0; i < props.length(); i++) {
                if (props.hasVecAt(i)) {
                    Vec propVec = (Vec)props.vecAt(i);
                    String propName = ((String)propVec.stringAt(0)).intern();
                    // Type and wiring are never mutated here, even when whitelisted.
                    if (canMutate(propName, whiteList) && (propName != "type") && 
                        (propName != "inputSources") && (propName != "inputWeights")) {           
                        if ((propName == "color") || (propName == "shellColor")) propVec.setAt(getRandomColorName(), 1);
                        else if (propName == "shellWidth") propVec.setAt(getRandomShellWidth(), 1);
                        else if (((propName == "width") || (propName == "length")) && canMutate("size", whiteList)) mutateSize(rate);
                        else if (propVec.hasNumAt(1)) propVec.setAt(mutateNumVal((Double)propVec.numAt(1), propName, rate), 1);
                        else if (propVec.hasVecAt(2) && (Math.random() <= rate)) propVec.setAt(((Vec)propVec.vecAt(2)).oneOf(), 1);
                        }
                    }
                }
            }
        }
    void mutate (double rate) {mutate(rate, null);}
    /**
     * Builds a child spec from two parents: each non-part prop comes from either parent at random,
     * and a key missing from the chosen parent is dropped. Parts are matched by name, taken from
     * either parent when both have them and kept with 50% chance when only one does; ancestry
     * records both parents.
     */
    Vec combineWith (Obj otherObj) {
        Vec self = toVec(), other = otherObj.toVec();
        Vec childProps = new Vec();
        BugWorks.showMessage("Breeding from " + getName() + " and " + otherObj.getName());
        for (int i = 0; i < self.length(); i++) {
            if (!BugWorks.isPartType(self.vecAt(i).at(0))) {
                String key = self.vecAt(i).stringAt(0);
                // A key only this parent has is dropped whenever the other parent is picked.
                Object val = Math.random() >= 0.5 ? self.on(key) : other.on(key);
                if (val != null) childProps.add(new Vec(key, val));
                }
            }
        Vec allParts = parts.join(otherObj.parts);
        Vec partTypes = new Vec();
        // The keys here are part names, since parts entries are [name Part].
        for (int i = 0; i < allParts.length(); i++) partTypes.add(allParts.vecAt(i).stringAt(0), true);
        for (int i = 0; i < partTypes.length(); i++) {
            String type = partTypes.vecAt(i).stringAt(0);           
            Part part = null;
            if ((getPartCalled(type) != null) && (otherObj.getPartCalled(type) != null)) part = (Math.random() > 0.5) ? getPartCalled(type) : otherObj.getPartCalled(type);
            else if ((getPartCalled(type) != null) && (Math.random() > 0.5)) part = getPartCalled(type);
            else if ((otherObj.getPartCalled(type) != null) && (Math.random() > 0.5)) part = otherObj.getPartCalled(type);
            if (part != null) childProps.add(part.toVec());
            }
        // Ancestry nests each parent's name with that parent's own ancestry, building a tree over
        // generations.
        childProps.add("ancestry", new Vec(new Vec(getName(), props.vecOn("ancestry")), new Vec(otherObj.getName(), otherObj.props.vecOn("ancestry"))));
        return childProps;
        }
    /**
     * Two selections of matching type and combug-ness produce a crossed child mutated at half
     * rate; a single selection produces a copy mutated at full rate. The offspring is placed 10
     * units down and right and added.
     */
    void reproduce () {
        Obj offspring = null;
        if (BugWorks.selections.length() == 2) {
            Obj obj1 = BugWorks.getSelection(0), obj2 = BugWorks.getSelection(1);
            BugWorks.deSelect(obj1); BugWorks.deSelect(obj2);
            String type = obj1.getType();
            if ((type != obj2.getType()) || ((type == "bug") && (obj1.isCombug() != obj2.isCombug())))
                BugWorks.showUserError("Trying to reproduce from parents of different types");
            else {
                // Mixed parent types are refused above, so the child spec always describes a
                // single type.
                offspring = new Obj(obj1.combineWith(obj2));
                offspring.mutate(BugWorks.randomisationRate / 2.0);
                }
            }
        else if ((offspring = BugWorks.getSelection(0)) != null) {
            offspring = offspring.copy();
            offspring.mutate(BugWorks.randomisationRate);
            }
        else BugWorks.showUserError("No objects selected to use as parents");
        if (offspring != null) {
            offspring.setCX(offspring.getCX() + 10);
            offspring.setCY(offspring.getCY() + 10);
            BugWorks.addObj(offspring);
            }
        }
    /**
     * Element 0 is a head and is skipped. A two-element spec whose second item is a string matches
     * by name alone; otherwise every [key value] entry must equal the resolved prop.
     */
    boolean satisfies (Vec propSpecs) {
        boolean result = true;
        int specCount = propSpecs.length();
        // The name test uses ==, so it relies on interned names, which setName ensures.
        if ((specCount == 2) && propSpecs.hasStringAt(1)) result = (propSpecs.at(1) == getName());
        else {
            for (int i = 1; i < specCount; i++) {
                if (propSpecs.hasVecAt(i)) {
                    Vec propSpec = propSpecs.vecAt(i);
                    Object val = getProp(propSpec.stringAt(0));
                    if ((val == null) || !val.equals(propSpec.at(1))) return false;
                    }
                }
            }
        return result;
        }
    /**
     * Refreshes the combug program and window status, copies every prop, adds the arena's groups
     * and any window layout, stores a custom shape as [name coords], removes unstorable keys,
     * sorts by key, and appends each part's spec.
     */
    Vec toVec () {
        Vec spec = new Vec();
        if (isCombug() && (props.on("controlMethod") != null)) validateCombugProgram();
        resetWindowStatus();
        int propCount = props.length();
        for (int i = 0; i < propCount; i++) {
            Vec propSpec = props.vecAt(i);
            if (propSpec != null) {
                String propName = propSpec.stringAt(0);
                spec.add(propSpec.at(0), propSpec.at(1));
                }
            }
        if (this == BugWorks.arena) spec.add("groups", BugWorks.getGroupSpecs());
        if (getWindow() != null) {
            spec.add("windowConfiguration", BugWorks.getWindowConfiguration(getWindow()));
            }
        updateShape();
        String shape = getShapeName();
        BGeneralPath path = null;
        // Built-in shapes are saved by name only; custom ones carry their coordinates so loading
        // can rebuild the path.
        if (!isKnownShape(shape) && ((path = getPath()) != null)) spec.add("shape", new Vec(shape, Path.pathCoords(path, shape)));
        int unstorableCount = BugWorks.unstorableProps.length();
        for (int i = 0; i < unstorableCount; i++)
            spec.delete(spec.vecWithHead(BugWorks.unstorableProps.stringAt(i)));
        spec.sort(0);
        int partCount = parts.length();
        // A combug whose only part is the hidden processor host is saved without parts, since
        // getCombugProcessorAgent creates that part again.
        if (isCombug() && (parts.length() == 1)) partCount = 0;
        for (int i = 0; i < partCount; i++) spec.add(getPart(i).toVec());
        spec.setSpaceFilling(true);
        return spec;
        }
    Vec objToVec () {return toVec();}
    public boolean equals (Obj obj) {
        updateShape();
        obj.updateShape();
        return toVec().equals(obj.toVec());
        }
    public String toString () {return toVec().toDataString();}
    void write (String path) {toVec().write(path);}
    }
