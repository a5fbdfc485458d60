/*
 * Builds a window that applies random mutation or value cycling to chosen properties of the
 * objects currently selected in BugWorks. Checkboxes choose which generic and part properties
 * change, and whether whole objects, their parts, or both are affected. Button presses reach
 * flexiButtonResponse, which dispatches on the pressed button's text to randomise or cycle. Both
 * read the checkbox states through getPropsToModify.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;

	/*  A window for selecting objects then changing aspects of their genetic makeup (props)
	 */

class ObjModifier extends Frame implements ItemListener {

	private static final long serialVersionUID = 7526472295622776147L;

	Container contentPane;

	Dimension panelDimension =  new Dimension(110, 150);
	Scrollbar mutationRateSlider;
	boolean partPropSelected = false;

	Checkbox objCheckBox, partCheckBox;

	FlexiButton randomiseButton, cycleButton, selectBugsButton, selectOthersButton;

	Vec buttons = new Vec();
	Vec checkBoxes = new Vec();

	/**
	 * Maps a property name to the value it was last cycled to. Later objects in the same Cycle
	 * press take that value instead of advancing again. It is cleared on every button press.
	 */
	Vec cycledValues = new Vec();

	// Properties of the objects (specifically its parts) that will be modified
	public static Vec genericPropNames = new Vec(
		"color shellColor shellWidth size shape position behaviour");
	public static Vec partPropNames = new Vec(
		"inputSources inputWeights activation range centerBias temperature transformation");
	/**
	 * Both groups in one list; the constructor builds one checkbox per entry, and getPropsToModify
	 * reads them back in this order.
	 */
	public static Vec propNames = genericPropNames.join(partPropNames);

	/**
	 * Lays out three areas: the select buttons at the top, the objects/parts boxes above two
	 * columns of property boxes in the middle, and Cycle and Randomise at the bottom.
	 */
	public ObjModifier() {
		super();
		setTitle("Modify window");
		int propCount = propNames.length();
		contentPane = this;
		contentPane.setLayout(new BorderLayout());
		Panel controlPanel = new Panel();
		selectBugsButton = new FlexiButton("Select bugs");
		selectOthersButton = new FlexiButton("Select others");
		controlPanel.setLayout(new GridLayout(0,1));
		controlPanel.add(selectBugsButton);
		controlPanel.add(selectOthersButton);
		contentPane.add(controlPanel, BorderLayout.NORTH);
		Panel innerPanel = new Panel();
		innerPanel.setLayout(new BorderLayout());
		Panel patchPanel = new Panel();
		patchPanel.setLayout(new FlowLayout());
		Label modifyWord = new Label("Modify ");
		Font font = BugWorks.getPreferredFont();
		// Without a preferred font, the label's own font is used for the mode checkboxes as well.
		if (font == null) font = modifyWord.getFont();
		else modifyWord.setFont(font);
		modifyWord.setForeground(Color.black);
		patchPanel.add(modifyWord);
		objCheckBox = new Checkbox("objects", true);
		objCheckBox.setFont(font);
		partCheckBox = new Checkbox("parts");
		partCheckBox.setFont(font);
		objCheckBox.addItemListener(this);
		partCheckBox.addItemListener(this);
		patchPanel.add(objCheckBox);
		patchPanel.add(partCheckBox);
		innerPanel.add(patchPanel, BorderLayout.NORTH);
		Panel propPanel = new Panel();
		Panel genericIndivPropPanel = new Panel();
		Panel partIndivPropPanel = new Panel();
		propPanel.setLayout(new GridLayout(1,0));
		genericIndivPropPanel.setLayout(new GridLayout(0,1));
		Label genericLabel = new Label("Generic attributes", Label.CENTER );
		Font smallFont = new Font("Serif", 0, 11);
		genericLabel.setFont(smallFont);
		genericIndivPropPanel.add(genericLabel);
		partIndivPropPanel.setLayout(new GridLayout(0,1));
		Label partLabel = new Label("Part attributes", Label.CENTER );
		partLabel.setFont(smallFont);
		partIndivPropPanel.add(partLabel);
		for (int i = 0; i < propCount; i++) {
			String propName = propNames.stringAt(i);
			Checkbox modifiable = new Checkbox(propName);
			// If this is null, AWT lets the checkbox inherit its container's font.
			Font propFont = BugWorks.getPreferredFont();
			modifiable.setFont(propFont);
			// Stored under the property name so getPropsToModify and enableCheckBoxes can find
			// each box.
			checkBoxes.add(propName, modifiable);
			modifiable.addItemListener(this);
			boolean isPartProp = partPropNames.hasMember(propName);
			// The parts box starts unchecked, so part properties start disabled, matching what
			// itemStateChanged would set.
			modifiable.setEnabled(!isPartProp);
			if (isPartProp) partIndivPropPanel.add(modifiable);
			else genericIndivPropPanel.add(modifiable);
		}
		propPanel.add(genericIndivPropPanel);
		propPanel.add(partIndivPropPanel);
		innerPanel.add(propPanel, BorderLayout.CENTER);
		contentPane.add(innerPanel, BorderLayout.CENTER);
		Panel modifierPanel = new Panel();
		modifierPanel.setLayout(new GridLayout(1,0));
		randomiseButton = new FlexiButton("Randomise", this, null, "randomise");
		cycleButton = new FlexiButton("Cycle", this, null, "randomise");
		modifierPanel.add(cycleButton);
		modifierPanel.add(randomiseButton);
		contentPane.add(modifierPanel, BorderLayout.SOUTH);
        pack(); // sets window size from components, sets just after components
 		this.addWindowListener(new WindowAdapter() {
				// Closing only hides the window, so it can be shown again with its checkbox states
				// intact.
				public void windowClosing(WindowEvent e) {
					((Frame) e.getSource()).setVisible(false);
	                BugWorks.refresh("max");
				}
			});

		BugWorks.restoreWindowConfiguration("objModifier", this);
		BugWorks.setVisible(this);

	}

	void showWarningMessage (String message) {
		BugWorks.showWarningMessage(message);
	}
	void showMessage (String message) {
		BugWorks.showMessage(message);
	}

	/**
	 * Returns the checked property names plus the markers objects and objectParts for the mode
	 * boxes. It reports a user error when nothing at all is checked, but still returns the empty
	 * Vec.
	 */
	Vec getPropsToModify () {
		Vec selectedProps = new Vec();
		for (int i = 0; i < propNames.length(); i++) {
			String propName = propNames.stringAt(i);
				if (((Checkbox) checkBoxes.on(propName)).getState()) selectedProps.add(propName);
		}
		if (objCheckBox.getState()) selectedProps.add("objects");
		if (partCheckBox.getState()) selectedProps.add("objectParts");
		if (selectedProps.length() == 0) BugWorks.showUserError("No attributes checked");
		return selectedProps;
	}

	/**
	 * Each selected object mutates at BugWorks.randomisationRate over the chosen names; objects
	 * flagged isPart are mutated through Part.
	 */
	void randomise () {
		Vec mutableProps = getPropsToModify();
		Vec selected = BugWorks.selections;
		for (int j = 0; j < selected.length(); j++) {
			Obj obj = BugWorks.getSelection(j);
			if (obj.isPart) ((Part) obj).mutate(BugWorks.randomisationRate, mutableProps);
			else obj.mutate(BugWorks.randomisationRate, mutableProps);
			obj.setAppearanceUpdated();
		}
	}

/* cycles a property of an object or of one of its parts through
	its possible values, e.g. color, shellColor, size, shape, position */
	void cycleProp (String propName, Obj obj) {
		// Null when the object has no property of this name, which leads to the cannot-cycle
		// message below.
		Vec pvec = obj.props.vecWithHead(propName);
		// The mode markers are not properties, so nothing is cycled for them.
		if (propName == "objects" || propName == "objectParts") {
		} else if (propName == "size") {
			// Size cycles width then length. The object is fetched again by full name so the
			// second step acts on the object currently registered under that name.
			String objName = obj.getFullName();
			obj.cycleNumProp("width");
			obj = BugWorks.getObjCalled(objName);
			obj.cycleNumProp("length");
		} else if (propName == "position") {
			String objName = obj.getFullName();
			obj.cycleNumProp("centerX");
			obj = BugWorks.getObjCalled(objName);
			obj.cycleNumProp("centerY");
		} else if (propName == "behaviour" || pvec == null) {
			BugWorks.showMessage("Cannot cycle " + propName + " attribute of " + obj.getName());
	  	} else if (cycledValues.on(propName) != null) {		// carry on cycle
				obj.props.add(propName, cycledValues.on(propName));
	  	} else if (pvec.hasVecAt(2) && propName != "solidity") {
	  		obj.cycleNominalProp(propName, pvec.vecAt(2));		// a nominal value
				cycledValues.add(propName, obj.props.on(propName));
			} else {
            obj.cycleNumProp(propName);
				cycledValues.add(propName, obj.props.on(propName));
			}
	}

	// cycles each checked property of every selected object and of its parts
	public void cycle () {
		BugWorks.storeWindowConfigurations();
		Vec props = getPropsToModify();
		boolean mutateObjects = Obj.canMutate("objects", props);
		boolean mutateObjectParts = Obj.canMutate("objectParts", props);
		for (int i = 0; i < BugWorks.selections.length(); i++) {
			Obj obj = BugWorks.getSelection(i);
			for (int j = 0 ; j < props.length() ; j++) {
				String propName = props.stringAt(j);
				if ((obj.isPart && mutateObjectParts) || ! obj.isPart && mutateObjects) {
					cycleProp(propName,obj);
				}
				if (obj.isBug() && mutateObjectParts) {
					for (int p = 0; p < obj.parts.length(); p++) {
						cycleProp(propName,obj.getPart(p));
					}
				}
			}
		}
	}

// Event handling
	public void flexiButtonResponse (EventObject e) {
		  String actionCommand = ((FlexiButtonCanvas) e.getSource()).text;
			BugWorks.saveState();
			// Cleared so each press starts a fresh cycle rather than reusing values from the
			// previous one.
			cycledValues.deleteAll();
			if (actionCommand == "Randomise") {
				randomise();
			} else if (actionCommand == "Cycle") {
				cycle();
			}
			if (!BugWorks.simRunning()) {
				BugWorks.refresh("min");
				BugWorks.refresh("min");
			}
	}

	void enableCheckBoxes (Vec namesOfProps, boolean condition) {
		for (int i = 0; i < namesOfProps.length(); i++) {
			String propName = namesOfProps.stringAt(i);
			((Checkbox) checkBoxes.on(propName)).setEnabled(condition);
		}
	}

	/**
	 * Runs on any checkbox change. Part properties stay enabled only while parts is checked, and
	 * generic ones while either mode is checked, so with both unchecked every property box is
	 * disabled.
	 */
	public void itemStateChanged (ItemEvent ie) {
		enableCheckBoxes(partPropNames, (partCheckBox.getState()));
		enableCheckBoxes(genericPropNames, (objCheckBox.getState() || partCheckBox.getState()));
	}
}
