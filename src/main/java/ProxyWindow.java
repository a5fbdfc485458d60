/*
 * Shows a proxy copy of an object in its own window, with the copy's display in the centre and
 * either a Show tools button at the bottom or a column of tool buttons on the left. The
 * constructor builds the proxy and both button sets. setButtons picks the layout from the proxy's
 * windowStatus property. The button response flips that property and calls setButtons again.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.EventObject;

class ProxyWindow extends ObjWindow {
	private static final long serialVersionUID = 7526472295622776147L;

	Obj obj;

	Obj original;

	ObjDisplay objDisplay;

	Container contentPane;

	Panel buttonPanel;

	FlexiButton showToolsButton, hideToolsButton;

	static Vec buttons = new Vec(
			"Grab Resize Destroy Connect"
			+ " ~Add~battery~ ~Add~sensor~"
			+ " ~Add~wheel~ ~Add~junction~"
			+ " ~Add~transformer~ ~Add~processor~"
			+ " ~Add~neuron~"
	);

	public ProxyWindow(Obj origObj) {
		original = origObj;

		Obj proxyObj = origObj.proxyCopy();
		if (BugWorks.isSelected(original))
			BugWorks.select(proxyObj);
		obj = proxyObj;
		// The field obj here hides the inherited one, so both are assigned for ObjWindow code to
		// see the proxy.
		super.obj = proxyObj;

		objDisplay = new ObjDisplay(this, new Vec("", proxyObj));
		objDisplay.setSize(new Dimension(300, 300));

		proxyObj.setAppearance("transparent");
		proxyObj.objDisplay = objDisplay;

		setTitle(origObj.getName() + " display");

		contentPane = this;
		contentPane.setLayout(new BorderLayout());
		contentPane.add(objDisplay, "Center");

		showToolsButton = new FlexiButton("Show tools", this, null, null);
		hideToolsButton = new FlexiButton("Hide tools", this, null, null);

		buttonPanel = new Panel();
		buttonPanel.setLayout(new GridLayout(0, 1));

		int i;
		for (i = 0; i < buttons.length(); i++) {
			// Interned so identity comparisons on tool names, as in ToolSetter, can match string
			// literals.
			String toolName = buttons.stringAt(i).intern();
			FlexiButton button = new FlexiButton(toolName);
			buttonPanel.add(button);
		}
		buttonPanel.add(hideToolsButton);

		setButtons();

		pack();

	}

	void setButtons() {
		// Compared by identity, so this matches only the literal stored by flexiButtonResponse; a
		// locked proxy keeps its Show tools button.
		if (obj.props.on("windowStatus") == "openWithTools") {
			if (obj.isLocked()) {
				BugWorks.showUserError("The object cannot be modified while it is locked");
			} else {
				contentPane.remove(showToolsButton);
				contentPane.add(buttonPanel, "West");
			}
		} else {
			contentPane.add(showToolsButton, "South");
			contentPane.remove(buttonPanel);
		}
		validate();
		obj.fitToDisplay(true);
	}

	public void flexiButtonResponse(EventObject e) {
		// Only "open" becomes "openWithTools"; any other value, including none, becomes "open".
		obj.props.add("windowStatus",
				obj.props.on("windowStatus") == "open" ?
						"openWithTools" :
						"open");
		obj.validateSharedProps();
		BugWorks.setTool(null, BugWorks.getFrame(this));
		setButtons();
	}

}
