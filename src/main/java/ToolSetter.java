/*
 * Applies a tool chosen for a component. It records the tool in BugWorks.toolMap and sets the
 * cursor. For "Add ..." tools it creates the object to be placed and keeps it in
 * BugWorks.toolTiedObj. The three-argument set stores tool, component and event in static fields
 * and then calls the no-argument set, which only reads them, so it needs one earlier call of the
 * former. Tool names are compared by identity and must be interned strings matching the literals.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

class ToolSetter {

	static Vec cursorMap = new Vec();

	Toolkit t = Toolkit.getDefaultToolkit();

	static Component component;

	static String toolName, lastToolName;

	static MouseEvent toolEvent;

	/**
	 * Grab is stored as null, the same as no tool. lastToolName is read before the map is
	 * overwritten, so choosing the same Add tool again creates nothing new.
	 */
	public static void set(String tool, Component compo, MouseEvent e) {
		lastToolName = BugWorks.toolMap.stringOn(compo);
		// deal with specials
		if(tool == "Grab")
			tool = null;
		// Marks the previously tied object for redraw before it may be replaced.
		if(BugWorks.toolTiedObj != null)
			BugWorks.toolTiedObj.setAppearanceUpdated();
		BugWorks.toolMap.add(compo, tool);
		if(tool != null && tool.startsWith("Add ")) {
			if(tool != lastToolName) {
				String toolTiedName = tool.substring(4, tool.length()).intern();
				// In a proxy window the part goes on the master object and the tied object becomes
				// the proxy's part of the same name; locked or non-proxy objects get nothing.
				if(compo instanceof ProxyWindow) {
					Obj proxyObj = ((ProxyWindow)compo).obj;
					if(proxyObj != null && !proxyObj.isLocked() && proxyObj.isProxy()) {
						Obj masterObj = proxyObj.getMasterObj();
						// A master that already has two or more wheels gets a message instead of a
						// third.
						if(toolTiedName == "wheel"
						   &&  masterObj.getPartsOfType("wheel").length() >= 2) {
							Vec v = new Vec("The bug already has two wheels");
							v.showAsInfo("Too-many-wheels error", true);
						} else {
							// The new part sits at (-100, -100) until set() moves it to the
							// event's position.
							Part part = masterObj.addPart(-100, -100, toolTiedName);
							masterObj.validateSharedProps();
							BugWorks.toolTiedObj = proxyObj.getPartCalled(part.getName());
						}
					}
				} else {
					// State is saved before a new top-level object is added; a com-bug also gets
					// an empty program and the bugGreen colour.
					BugWorks.saveState();
					Obj theObject = BugWorks.toolTiedObj = BugWorks.newDefaultObj(toolTiedName, -100, -100);
					if(toolTiedName == "com-bug") {
						theObject.props.add("combugProgram", new Vec());
						theObject.setColorName("bugGreen");
					}
					BugWorks.addObj(BugWorks.toolTiedObj);
					BugWorks.deSelect(BugWorks.toolTiedObj);
				}
			}
		} else {
			// Any tool other than an Add tool drops the tied object.
			BugWorks.toolTiedObj = null;
		}
		toolEvent = e;
		toolName = tool;
		component = compo;
		set();
	} // end of set

	public static void set() {
		// Nothing changes when the tool is the same as before and no object is tied.
		if(toolName == lastToolName && BugWorks.toolTiedObj == null)
			return;
		if(toolName == "Resize")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		else if(toolName == "ResizeNorth")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		else if(toolName == "ResizeNorthWest")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
		else if(toolName == "ResizeWest")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		else if(toolName == "ResizeSouthWest")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
		else if(toolName == "ResizeSouth")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		else if(toolName == "ResizeSouthEast")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		else if(toolName == "ResizeEast")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		else if(toolName == "ResizeNorthEast")
			component.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
		else if(toolName != null && toolName.startsWith("Connect")) {
			component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else if(toolName != null && toolName.startsWith("Destroy")) {
			component.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		} else if(toolName != null && toolName.startsWith("Draw")) {
			component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			// This branch covers null, Grab and Add tools; a tied object is moved to the stored
			// event's mouse position.
			component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(BugWorks.toolTiedObj != null && toolEvent != null) {
				if(!BugWorks.isApplication)
					BugWorks.applet.showStatus("Resetting toolTiedObj to " + toolEvent.getX() + " " + toolEvent.getY());
				BugWorks.toolTiedObj.setPos(toolEvent.getX(), toolEvent.getY());
				BugWorks.toolTiedObj.setAppearanceUpdated();
			}
		}
	} // end of set

} // end of ToolSetter definition
