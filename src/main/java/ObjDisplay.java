/*
 * Draws a list of objects through an off-screen buffer and turns mouse gestures into edits. These
 * edits cover moving, rotating and resizing objects and parts, editing path grab-handles,
 * connecting parts by channels, rubber-band selection, drawing new shapes and tool actions.
 * mousePressed finds the part or object under the cursor and records grab state in fields.
 * mouseDragged applies the motion according to that state, and mouseReleased finishes the gesture
 * and resets every grab field. paint refreshes the buffer through checkOffscreenImage and
 * paintObjDisplay, then wakes any thread blocked in waitForRepaintEnd; painting and hit tests skip
 * index 0 of the object list.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The panel is its own mouse and motion listener (registered in the constructor), so state set on
 * a press must survive in fields until the matching release clears it.
 */
class ObjDisplay extends Panel implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 7526472295622776147L;

	//grabbedObj is the object touched by mouseDown if it is other than arena			
	Obj grabbedObj = null;

	/**
	 * Set when the Connect tool is pressed on a part; while non-null, drags move the channel's
	 * free end and paintObjDisplay draws the channel line, and the release clears it.
	 */
	Part channelSource;	// Used to instance part-creation channels

	/**
	 * Saved at grab time so that mouseReleased can restore a grabbed part's colour.
	 */
	String grabbedObjColorName;

	// 2nd grabParam for mouseDragged action
	boolean noseGrab;

	/**
	 * Becomes true on the first drag event of a gesture, so saveState runs once per drag, and lets
	 * mouseReleased tell a plain click (which applies a path operation) from a drag.
	 */
	boolean draggingDone;

	/**
	 * Index of the path point being dragged; -1 means none, and mouseReleased sets it back to -1.
	 */
	double grabbedPathPointIndex = -1;

	// capture original heading when grab occurs
	double grabbedObjOriginalHeading = -1;
	
	// Factors used to calculate extent of mouse movement
	double grabAngle;
	/**
	 * mousePressed always passes 1 here; mouseReleased resets it to -1.
	 */
	int grabButton;

	/**
	 * -1 forces checkOffscreenImage to rebuild the buffer; 0 means the buffer was just created or
	 * cleared, which makes paintObjDisplay redraw every static object; otherwise it counts paints
	 * since then.
	 */
	int offscreenImageAge = -1;

	// Used to preserve alignment of grab motions
	Point grabPosOffset;

	// Centre position of the grabbed object at the time of the grab
	Vec grabPosition;

	// Used for image-buffering code
	Image       offscreenImage;
	/**
	 * Wrapper over the buffer's Graphics; paintObjDisplay needs it for drawThickLine.
	 */
	BGraphics   offscreenImageGraphics;

	// Used to detect change in size of panel during execution
	Dimension size;
	
	Thread paintThread;

	/**
	 * -1 means the channel has no free end yet; the first drag puts it at the source part's centre
	 * and later drags make it follow the mouse.
	 */
	double channelX = -1;
	double channelY = -1;

	// Remember position of the mouse
	int mouseX = -1;
	/**
	 * Updated on press and move; paintDrawnShape uses it as the free end of the shape preview.
	 */
	int mouseY = -1;

	// Nearest path elements found by the last grab test
	Vec nearestPathElements;
	
	/**
	 * The list that is painted and hit-tested; it is the simulation's list unless the second
	 * constructor supplied another.
	 */
	Vec objects;
	Frame frame;
	Image buffer;

	/**
	 * Starts at 200 by 200 on white and listens to its own mouse and motion events.
	 */
	public ObjDisplay (Frame newFrame) {
		frame = newFrame;
		objects = BugWorks.objects;
		setSize (new Dimension (200, 200));
		setBackground (Color.white);
		addMouseListener (this);
		addMouseMotionListener (this);
	}

	/**
	 * Replaces the list chosen by the first constructor, so isSimulationDisplay is false unless
	 * theObjects is that same list.
	 */
	public ObjDisplay (Frame f, Vec theObjects) {
		this (f);
		objects = theObjects;
	}

	void showMessage (String msg)	{
		BugWorks.showMessage (msg);
	}

	void showWarningMessage (String msg)	{
		BugWorks.showWarningMessage (msg);
	}

	/**
	 * Compares list identity, not contents.
	 */
	boolean isSimulationDisplay ()	{
		return objects == BugWorks.objects;
	}

	private BLine dragLine = new BLine (0.0f, 0.0f, 0.0f, 0.0f);

	private boolean repaintEndNotified = false;

	/**
	 * Blocks until paint calls notifyRepaintEnd, but returns at once if a paint already finished
	 * since the last wait; clearing the flag afterwards means each notification releases one wait,
	 * and any exception from wait is ignored.
	 */
	synchronized void waitForRepaintEnd () {
		if (!repaintEndNotified)
			try {
				wait ();
			} catch (Exception e) {
			}; // Hope for the best!
		repaintEndNotified = false;
	}

	/**
	 * Setting the flag before notifyAll lets a waiter that arrives after the paint return without
	 * blocking.
	 */
	synchronized void notifyRepaintEnd () {
		repaintEndNotified = true;
		notifyAll ();
	}

	// Below method is used to support toggling between simulator-updating
	// and screen-refreshing
	//  obj is included to allow customising for classes of obj	
	int getPaintCycleForType (Obj obj) {	return obj.isBug()? 1 : 0;
	}
	
	/**
	 * A null object counts as debris, so it is treated as dynamic; bugs and debris are redrawn on
	 * every paint, other types only on a full repaint or after an appearance change.
	 */
	boolean isDynamic (Obj obj) {	String type = obj==null ? "debris" : obj.getType();
									return type == "bug" || type == "debris";
	}
	
	//Calls obj's paintObj method on a rotating basis according to data
	public void paintObjDisplay (
		BGraphics agraphics,
		boolean paintAll) {
		// Three passes over the list: pass 0 draws static objects, pass 1 draws trail images of
		// dynamic objects when trails are on, and pass 2 draws dynamic objects last so they sit on
		// top of statics and trails.
		int i, paintCycle, l = objects.length ();
		Obj obj;
		boolean dynamic;
		BugWorks.simRunning ();

		for (paintCycle = 0; paintCycle < 3; ++paintCycle) {
			for (i = 1; i < l; ++i)	{
				obj = (Obj) objects.at (i);
				if (obj==null) continue;
				dynamic = isDynamic(obj);
				// Clearing the appearance flag after drawing keeps an unchanged static object from
				// being redrawn on the next paint when trails leave the buffer uncleared.
				if (paintCycle == 0 && !dynamic && (paintAll || obj.appearanceUpdated())) {
												obj.paintObj (agraphics, false);
												obj.setAppearanceUpdated ("no");						}
				else if (paintCycle == 1 && BugWorks.showTrails && dynamic)	obj.paintObj (agraphics, true);
				//The false param is needed here to enable the obj to portray changes in colour etc:
				else if (paintCycle == 2 && dynamic)						obj.paintObj (agraphics, false);							
			}
		}
																																// Finally paint channel, if any, as line ...
																																if (channelSource!=null && channelX>=0)
																																	{Part sourcePart = channelSource;
																																	// The channel is drawn last, from the source part's
																																	// centre to channelX/channelY, with the width taken
																																	// from the part's host object.
																																	agraphics.drawThickLine(sourcePart.obj.getChannelWidth(),(int)sourcePart.getCX(), (int)sourcePart.getCY(),
																																		                    (int)channelX,      (int)channelY);}
																															}

	// Removing the default fill of background color minimises flicker
	// because it doesn't happen on small movements
	public void update (Graphics g) { paint (g); }

	/**
	 * Makes the next checkOffscreenImage build a new buffer, and so a full repaint.
	 */
	void resetOffscreenImage () {
		// Force the image buffer to be regenerated
		offscreenImageAge = -1;
	}

	/**
	 * Set by repaintAll and cleared at the end of paint, so it forces one full redraw.
	 */
	boolean paintAll = false;

	/**
	 * Shown by mouseDragged after each drag step; mouseReleased clears it.
	 */
	String grabMessage;

	public void repaintAll () {
		paintAll = true;
		repaint ();
	}

	/**
	 * Paints at once with the component's current Graphics instead of queueing an AWT repaint;
	 * modulateTool uses it.
	 */
	public void paint ()	{ paint (getGraphics());						}

	// A com-bug program's move also paints from the simulation thread (ProcessorExecutive).
	public synchronized void paint (Graphics g) {
		// The buffer is cleared unless trails are on in the simulation display; with trails,
		// earlier drawings stay, so moving objects leave traces, and a cleared buffer (age 0)
		// makes paintObjDisplay redraw everything. Synchronization keeps paints from the
		// simulation thread and the AWT thread from interleaving on the shared buffer.
		boolean isSim = isSimulationDisplay();
		checkOffscreenImage ();
		if (!BugWorks.showTrails || !isSim)	{offscreenImageGraphics.clearRect (0, 0, size.width, size.height);
										 	 offscreenImageAge = 0;										}
		paintObjDisplay(offscreenImageGraphics, offscreenImageAge == 0 || paintAll);
		g.drawImage(offscreenImage, 0, 0, null);
		paintAll = false;
		notifyRepaintEnd ();
	}

	/**
	 * Rebuilds the buffer when it is missing, has been reset to age -1, no longer matches the
	 * panel size, or has a different background; otherwise it only ages the buffer. For example,
	 * if the panel grows from 200 by 200 to 300 by 200, the width differs, so a 300 by 200 image
	 * is made and age 0 forces a full redraw.
	 */
	public void checkOffscreenImage () {
		Dimension currentSize = getSize ();
		Graphics ddg;
		if (!(offscreenImage == null
			|| offscreenImageAge < 0
			|| currentSize.width != size.width
			|| currentSize.height != size.height
			|| offscreenImageGraphics.getBackground ()
				!= getBackground ()))
			++offscreenImageAge;
		else {
			size = currentSize;
			offscreenImage = createImage (size.width, size.height);
			ddg = offscreenImage.getGraphics ();
			offscreenImageGraphics = new BGraphics(ddg);
			offscreenImageGraphics.setBackground (getBackground ());
			offscreenImageAge = 0;
		}
	}

	public void mouseClicked (MouseEvent  event) {}

	public void mouseEntered (MouseEvent  event) {}

	public void mouseExited  (MouseEvent  event) {}

	/**
	 * Both sizes are read from getBounds.
	 */
	public int getWidth	()		{return getBounds().width;								}

	public int getHeight()		{return getBounds().height;								}

	// Record special cases for application of mouse-movement
	void setGrabParameters (
		Obj theGrabbedObj,
		double mouseX, double mouseY,
		int grabButton)	{
		// Records how later drags apply to theGrabbedObj. A press within 4 pixels of the centre
		// gets a zero offset, so the object centres on the cursor. Otherwise the offset keeps the
		// grabbed point under the cursor: with the centre at (100,100) and a press at (110,95) the
		// offset is (10,-5), and a drag to (150,120) puts the centre at (140,125).
		double grabAngleRelativeToHeading,
			   headingWindow = 0.4;
		grabbedObj = theGrabbedObj;
		this.grabButton = grabButton;
		grabbedObjColorName = theGrabbedObj.getColorName();
		grabAngle = theGrabbedObj.angleTowards(mouseX, mouseY);
		grabPosition = new Vec(new Double (theGrabbedObj.props.numOn ("centerX")), new Double (theGrabbedObj.props.numOn ("centerY"))); 
		// Grabs close to the centre are given no offset
		if (Math.abs(mouseX - theGrabbedObj.getCX())<4
			&& Math.abs(mouseY - theGrabbedObj.getCY())<4)
										grabPosOffset = new Point (0, 0);
								 else	grabPosOffset = new Point ( (int) (mouseX - theGrabbedObj.getCX()),
										                             (int) (mouseY - theGrabbedObj.getCY()) );
		// The grab counts as front or back when its angle relative to the heading is within 50
		// degrees of straight ahead (below 50 or above 310) or of straight behind (130 to 230).
		// Only a bug grabbed within 20 degrees of its heading gets a nose grab, which makes drags
		// rotate it instead of moving it.
		grabAngleRelativeToHeading = Geom.normalAngle(grabAngle - theGrabbedObj.getHeading());
		// Grabbed towards the front or the back of the object
		boolean grabbedFrontOrBack = grabAngleRelativeToHeading < 50
								|| grabAngleRelativeToHeading > 310
								|| ( grabAngleRelativeToHeading > 130
							        && grabAngleRelativeToHeading < 230 );

		noseGrab = false;
		// Kept so that mouseReleased can put the heading back after a grab that was not a nose
		// grab.
		grabbedObjOriginalHeading = grabbedObj.getHeading();
		if (theGrabbedObj.isBug() && grabbedFrontOrBack)	{
			noseGrab = Math.abs(Geom.angleBetween(grabAngle, theGrabbedObj.getHeading())) < 20;
		}
		grabMessage = "Drag mouse to modify "
					  + (noseGrab ? "heading" : "position")
					  + " of "
					  + (theGrabbedObj.isPart ? "(" + theGrabbedObj.getType() + ") " : "") + theGrabbedObj.getName() + " ";
		showMessage(grabMessage);
	}

	/**
	 * Zeroing the heading lets handleToolDrag read width and length straight from horizontal and
	 * vertical mouse distances. Only non-parts record their old heading; for a part the field
	 * keeps the -1 left by the last release, so its zeroed heading is not restored.
	 */
	void setResizingGrab (Obj resizedObj) {
		// Set resized object as grabbed object, and force its heading to zero 
		// to facilitate compuatation of req width and height from mouse drag
		grabbedObj = resizedObj;
		if (!resizedObj.isPart) 	grabbedObjOriginalHeading = resizedObj.getHeading();
		resizedObj.setHeading (0);
		BugWorks.refresh("max"); // Flash new heading
		grabbedObjColorName = resizedObj.getColorName();
	}

	// Override for custom behaviour--e.g. display-square/disk--and for different representations
	boolean allowGrabHandles (String shapeName) {	return shapeName != "roundedBox" && shapeName != "oval";	 }
	
	/**
	 * Returns true when it acts on obj's path. It needs a path, a size above 50 and a
	 * nearestPathElements result from an objGrabbedAt hit in this press; element 0 is used as a
	 * point index, element 1 is tested as the distance to a point, element 2 as an insertion
	 * position and element 3 as the distance to a line. If grabDistanceMaximum were 5, an object
	 * of size 200 would allow 5 + 200/20 = 15 pixels.
	 */
	boolean applyPathOp(Obj obj, double mouseX, double mouseY, boolean onMouseReleased) {
		boolean opEffected = false;
		double size = obj.getSize (), sizeDiv2 = size / 2;
		double maxGrabDistance = BugWorks.grabDistanceMaximum + size / 20;
		String shapeName = obj.getShapeName();
		// Insist objects have shape-paths to allow editing
		if (obj.getPath () != null && size > 50
			&& nearestPathElements != null)	{
			Point p = obj.inverseTransform(mouseX, mouseY);
			// Check and set selectionFocus
			String selectionFocus = obj.getSelectionFocus();
			// While the path is not the focus, a hit near the outline only selects the shell, and
			// an invisible shell is turned light gray so the selection can be seen.
			if (selectionFocus != "path") {
				if (nearestPathElements.numAt (1) < maxGrabDistance
					&& nearestPathElements.numAt (4)
						- nearestPathElements.numAt (1) > maxGrabDistance) {
					opEffected = true;
					BugWorks.select (obj);
					obj.setSelectionFocus ("path");
					// Check for invisible shellColor
					if (obj.props.on("shellColor") == "invisible")
						obj.setShellColorName ("lightGray");
					obj.validateSharedProps ();
					showMessage ("Selected shell of "
							    + obj.getFullName ());
					obj.objDisplay.repaintAll ();
				}
			}
			else if (obj.isLocked() || !allowGrabHandles (shapeName))	
				obj.setSelectionFocus ("null");
			else if (nearestPathElements.numAt (1) < maxGrabDistance) { // Path-grabbed ...
				// ... grab a point
				if (onMouseReleased && !draggingDone) {
					// A click on a handle without a drag toggles it: a quad handle is deleted,
					// while any other handle is deleted and put back at the same index as a quad
					// handle.
					opEffected = true;
					double ix = nearestPathElements.numAt (0);
					boolean wasQuad
						= Path.pathSegType ((int) ix, obj.getPath()) 
							== BPathIterator.SEG_QUADTO;
					// Delete
					obj.resetPath (Path.updatePath ("delete", ix, p.x, p.y, obj.getPath())); 
					if (!wasQuad) {
						showMessage ("Converting grab-handle to QUAD type");
						// Replace with QUAD
						obj.resetPath
							( Path.updatePath
								( "newQuad", ix, p.x, p.y, obj.getPath()) );
						}
					else	showMessage ("Deleting grab-handle");
				}
				else if (!onMouseReleased) {
						// Making the object the grabbed one, with the point index stored, sends
						// the next drags into the point-moving branch of mouseDragged.
						this.grabbedObj = obj;
						grabbedPathPointIndex
							= nearestPathElements.numAt (0);
						grabMessage
							= "Selected grab-handle "
							  + (int) grabbedPathPointIndex;
						showMessage (grabMessage);
						opEffected = true;
						obj.objDisplay.repaintAll ();
					}
			// Path-grabbed ... grab a part of a line
			} else if ( nearestPathElements.numAt(3) < maxGrabDistance // Prevent point being
					 && nearestPathElements.numAt(1) > maxGrabDistance*2 ) {	// too close to neighbour points),
				opEffected = true;
				obj.objDisplay.repaintAll ();
				double pos = nearestPathElements.numAt(2);
				showMessage ("Inserted new grab-handle at position "
					 		+ (int) pos);
				// Insert grab-point in intermediate position
				obj.resetPath( Path.updatePath( "newLine", nearestPathElements.numAt(2),
									   p.x, p.y,
									   obj.getPath() ) );
			}
		}
		return opEffected;
	}

	//Overridable behaviour for enabling part-buttons
	boolean activateAsButton (Part part) {
		// Only a locked processor part with no recipients and no input sources acts as a button.
		// It returns true even when the part has no behaviour, so the caller stops after the
		// warning; otherwise, when not running as an application, the label (or the name if there
		// is no label) goes to BugWorks.play before the processor executive runs.
		boolean buttonActivated = false;
		ProcessorAgent pat;
		if (part.isLocked()) {
			if (part.getType() == "processor"
				&& part.recipients.length() == 0
				&& part.getInputSources().length() == 0
				&& (pat = part.getProcessorAgent ()) != null)	{
						buttonActivated = true;
						if (part.getBehaviour() == "unnamed")
							showWarningMessage ("That button has no action associated with it");
						else	{
							Object label = part.getLabel();
							if (label == null) label = part.getName();
							if (!BugWorks.isApplication) BugWorks.play(label.toString());
							part.getProcessorAgent().runProcessorExecutive ();
						}
					}
		}
		return buttonActivated;
	}

	boolean showKeyData = false;
	
	/**
	 * Reached by a ctrl-alt-left press. The reply is joined with spaces and tested in order, some
	 * tests by prefix and some by equality, so an earlier prefix wins: "refresh" matches "r", and
	 * an object named "window" would match "w" before the lookup by object name. Commands that
	 * toggle nothing still report "New value is true".
	 */
	void execAuthorCommand () {
		String descr = "min=minutesUsed k=showKeyData d=dataSourceInUse play=playMovie t=setTracing "
			        + "sse=showSensedEdge tip=showNextTip sep=seperator showMovie w=showWorld r=refresh g=printGroups "
			        + "sels=showSelections obj=showAllObjInfo";
		Vec response = BugWorks.getResponse ("Command?");
		boolean value = true;
		String word0 = response.toString(" ").intern();
		if (word0.startsWith("mins"))
			(new Vec("Minutes used: " + BugWorks.timeUsed())).showAsText("Time used");
		else if (word0.startsWith("k"))
			showKeyData = value = !showKeyData;
		else if (word0.startsWith("d"))
			(new Vec("dataSourceInUse "+	BugWorks.dataSourceInUse)).showAsText("Data source in use");
		else if (word0.startsWith("?")) (new Vec(descr)).showAsText("Help");
		else if (word0.equals("t"))	Vec.setTracing (value = !Vec.tracingSet());
		
		else if (word0.equals("sse"))	{
			BugWorks.showSensedEdge = !BugWorks.showSensedEdge;
			value = BugWorks.showSensedEdge;
		} else if (word0.equals("tip"))	 BugWorks.showNextTip();
		else if (word0.equals("sep"))	 System.out.print ("-------------------------------\n");
		else if (word0.startsWith("w"))
						(BugWorks.objects.shallowCopy()).showAsText("objects");
		else if (word0.startsWith("play"))
					BugWorks.moviePlayer = new BMPlayer(BugWorks.selectFile("movies", "movie001").getPath(), false);
		else if (word0.startsWith("g"))	 BugWorks.getGroupSpecs ().printAsData();
		else if (word0.startsWith("showMovie"))
										BugWorks.movie.showAsText("movie");
		else if (word0.startsWith("r"))	 BugWorks.refresh("max");
		else if (word0.startsWith("sels")) {
			Frame frame = BugWorks.selections.getWindowFrame();
			BugWorks.selections.setWindow (0, 0, null);
			frame.setVisible (true);
		} 
		else if (word0.startsWith("obj")) {for (int i=0;i<BugWorks.selections.length();i++)
											{Obj selection = BugWorks.getSelection (i);
											 // For each selection this prints the shared
											 // named-agent map and then the selection's own data.
											 Obj.namedProcessorAgent.showAsData("namedProcessorAgent");
											 selection.toVec().showAsData("obj");
											}
										 } 
		else if (BugWorks.getObjCalled(word0) != null)
								{Obj item = BugWorks.getObjCalled (word0);
								 // Shared props are validated before the object's data is printed,
								 // and the proxy's data follows when there is one.
								 item.validateSharedProps ();
								 item.toVec().showAsData(word0);
								 if (item.getProxy() != null) item.getProxy().toVec().showAsData(word0 + "-proxy");
								}
		else {showMessage("No such command");
			  return;
			 }
		showMessage ("New value is " + value);		
	}

	/**
	 * Returns false when there is no tool, no object, or an unrecognised tool. An object tied to
	 * the tool is released first, is marked updated so its move registers, and gets the default
	 * status. Connect on a part starts a channel. Destroy never removes the arena or a non-part
	 * proxy. Any Resize variant starts a resizing grab.
	 */
	boolean handleToolApplication (double xCoord, double yCoord, Obj topObj, MouseEvent event) {
		Frame frame = BugWorks.getFrame(this);
		String tool = getToolName();
		boolean handled = true, resetTool = false;
		if (!BugWorks.isApplication) BugWorks.applet.showStatus ("Handling application of " + tool + " at " + xCoord + " " + yCoord);
		if (tool != null && topObj!=null)	{if (BugWorks.toolTiedObj != null)	{
												resetTool = true;
												// Flag as updated or movement may not register
												BugWorks.toolTiedObj.updatedThisCycle = true;
												BugWorks.toolTiedObj.setStatus(BugWorks.defaultProps.stringOn ("status"));
												grabbedObj = null;
												BugWorks.toolTiedObj = null;
												FlexiButtonCanvas.pressedButton = null;
												showMessage ("Added new object/part");
												} 
											 else if (tool == "Connect" && topObj.isPart)
												{channelSource = 	(Part) topObj;
												// Make an arrow-line
												BugWorks.showMessage ("Creating connection from " + topObj.getName());
												}
											 else if (tool == "Destroy")
												{BugWorks.saveState ();
												 // Prevent arena from being zapped or outcast by accident
												 if ((topObj != BugWorks.arena)
														&& (topObj.isPart || !topObj.isProxy())) BugWorks.deleteObj (topObj);
												}
											else if (tool == "Draw") 
												{if (BugWorks.drawnShape == null)
													{BugWorks.drawnShape = new Vec(new Vec(xCoord + " " + yCoord));
													 // The first Draw click starts a new shape with that
													 // point; later clicks add points until one lands
													 // within 5 pixels of the first, for example
													 // (103,102) against (100,100), which closes the
													 // shape.
													 BugWorks.showMessage("Defining new shape - click to add points");
													}
												 else {Vec firstPoint = BugWorks.drawnShape.vecAt(0);
													   if (Geom.distance(xCoord, yCoord,
													   					 firstPoint.numAt(0), firstPoint.numAt(1)) < 5)
															{BugWorks.refresh("max");
															 // A non-empty name registers a path centred from the
															 // points and rebuilds every object; an empty reply
															 // throws the points away.
															 Vec response = BugWorks.getResponse ("Please provide a unique name for the new shape");
															 if (response.length() > 0)
															 		{String shape = response.toString(" ");
						 											 Obj.namedPathMap.add(shape, Path.makeCentredPath (BugWorks.drawnShape) );
						 											 BugWorks.drawnShape = null;
						 											 // need to refresh everything
						 											 BugWorks.reconstructAllObjects();
						 											}
															 else	{BugWorks.drawnShape = null;
															 		 BugWorks.refresh("max");
															 		}
						 									 resetTool = true;
															}
														else {BugWorks.drawnShape.add(new Vec(xCoord + " " + yCoord));
														      BugWorks.showMessage ("Adding to shape definition: " + firstPoint);
														}
												}
											}
											else if (tool.startsWith("Resize"))
												setResizingGrab (topObj);
											else	handled = false;
										}
								else	handled = false;
						// Finishing a tool use clears the tool, but holding shift selects the same
						// tool again so it can be applied repeatedly.
						if (resetTool) {BugWorks.setTool(null, frame);
										// Allow painter tools to be used multiple times
										if (event.isShiftDown())	BugWorks.setTool(tool, frame);
						}
		return handled;
	}

	/**
	 * Tools are stored per frame, keyed by the frame holding this panel.
	 */
	Object getCurrentTool () {
		return BugWorks.toolMap.on(BugWorks.getFrame(this));
	}
	
	// Handle object-interactions				
	public void mousePressed (MouseEvent event)	{
		// Button flags are decoded from the modifier mask; ctrl-alt-left opens the author command
		// prompt, and alt cancels a middle press when left or right is also down.
		mouseX = event.getX(); mouseY = event.getY();
		int modifiers = event.getModifiers();
		Obj topObj = null;
		Part part = null;
		boolean isSim = isSimulationDisplay ();
		boolean leftDown = (modifiers&InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK;
		boolean middleDown = (modifiers&InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK;
		boolean rightDown = (modifiers&InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK;
		boolean doubleClick = event.getClickCount()>1;
		Object tool = getCurrentTool();
		
		// Treat a press with no reported button as a left press
		if (!(leftDown||middleDown||rightDown)) leftDown = true;
		if (leftDown && event.isAltDown() && event.isControlDown()) {
			execAuthorCommand();
			return;
		}
		else if (event.isAltDown() && (leftDown||rightDown)) middleDown = false;
		// Alt-left acts as a right press
		if (leftDown&&event.isAltDown()) {leftDown=middleDown=false; rightDown=true;}
		// The old hit result is cleared so that applyPathOp only acts on what this press's hit
		// tests find.
		nearestPathElements = null;
		BugWorks.doAnyScheduledSharedPropValidations ();
		// Interrupts stay blocked while the press is handled; the early return for a button part
		// must allow them again itself.
		BugWorks.blockInterrupts();
		// Parts are tested before objects. A locked part can only act as a button. While no tool
		// is active, a path operation takes the press first. Otherwise a left double-click toggles
		// the part's window, a left press applies the tool or starts a grab, and a right press
		// opens the editor.
		if ((part = getPartAt (mouseX, mouseY))!=null) {
			BugWorks.select(part, event.isShiftDown());
			if (part.isLocked())	{if (leftDown && activateAsButton(part))
										{BugWorks.allowInterrupts ();
										 return;
										}
									 showWarningMessage ("Part (or host object) is locked");
									}
			else if (tool!=null||!applyPathOp(part, mouseX, mouseY, false))
									if (leftDown)	{if (doubleClick)
														part.configureWindow (part.isOpen()?"closed" : "open");
													 else if (!handleToolApplication(mouseX, mouseY, part, event) && tool == null)
														setGrabParameters (part, mouseX, mouseY, 1);
													}
									else if (!middleDown && rightDown)	part.edit(event.isAltDown(), frame);
			} else {
				// In the simulation display a press on empty space falls to the arena, which can
				// take tool actions but is never grabbed or window-toggled.
				topObj = getObjAt (mouseX, mouseY);
				if (topObj == null && isSim) topObj = BugWorks.arena;
				if (topObj != null && (tool!=null||!applyPathOp(topObj, mouseX, mouseY, false)))
								if (leftDown)	{if (!handleToolApplication(mouseX, mouseY, topObj, event))
														if (isSim && doubleClick)
																{if (topObj != BugWorks.arena)
																		 topObj.configureWindow (topObj.isOpen()?"closed" : "open");
																}
													 		else	if (topObj != BugWorks.arena)	setGrabParameters(topObj, mouseX, mouseY, 1);
													}
												else if (!middleDown && rightDown)	topObj.edit(event.isAltDown(), frame);
				BugWorks.select(topObj, event.isShiftDown());
			}
		BugWorks.refresh("min");
		BugWorks.allowInterrupts ();
	}
	
	/**
	 * Truncates to an int, then rounds down to a multiple of the grid cell when the cell is larger
	 * than 1: 137.8 with a cell of 10 gives 130. Integer division rounds toward zero, so -7 gives
	 * 0.
	 */
	double snapCoord(double coord)
		{int snap = (int)coord;
		 if (BugWorks.gridCellSize > 1) snap = (snap/BugWorks.gridCellSize)*BugWorks.gridCellSize;
		 return snap;
		}
	
	/**
	 * Scales one dimension prop by ratio, and the twin's by the same ratio. A result at or below
	 * 0.0001 is refused for parts (whose sizes are relative to the host), and a result at or below
	 * 1 for objects; width 40 with ratio 1.5 becomes 60.
	 */
	void handleDimensionChange(Obj obj, String dim, double ratio) {
		double newMeasurement = obj.getNumProp(dim)*ratio;
		if ((obj.isPart && newMeasurement>0.0001) || !obj.isPart && newMeasurement > 1) {
																obj.props.add (dim, Double.valueOf(newMeasurement));
																if (!obj.isPart)
																	{Obj twin = obj.getTwin();
																	 if (twin != null)
																		 twin.props.add (dim, Double.valueOf((twin.getNumProp(dim)*ratio)));
																}
														}
	}
	
	String getToolName() {
		return BugWorks.toolMap.stringOn(BugWorks.getFrame(this));
	}
	
	/**
	 * Any active tool marks the drag as handled; this assumes grabbedObj is non-null, which
	 * mouseDragged guarantees. The target size is twice the mouse's distance from the centre. With
	 * width 40, length 20, centre (100,100) and the mouse at (130,115), both ratios are 1.5 and
	 * the object becomes 60 by 30.
	 */
	boolean handleToolDrag (MouseEvent event) {
	 	double mouseX = event.getX();
	 	double mouseY = event.getY();
	 	String tool = getToolName();
		Obj grabbedObj = this.grabbedObj;
		boolean handled = false;
		if (tool != null) {
			handled = true;
			double width = grabbedObj.getNumProp("width"), length = grabbedObj.getNumProp("length");
			// Multiply by two to resize from centre outwards
			double horizP = 2*Math.abs(mouseX - grabbedObj.getCX()), vertP = 2*Math.abs(mouseY-grabbedObj.getCY());
			// All scaling done w.r.t. resizedObj's heading, which as zeroised above should be width-aligned
			if (grabbedObj.isPart) {// Compensate for the host object's dimensions
								    // Part sizes are fractions of the host, so the pixel targets
								    // are divided by the host's width and length.
								    horizP = horizP/((Part) grabbedObj).obj.getWidth();
								    vertP = vertP/((Part) grabbedObj).obj.getLength();
								  } 

			double ratioX = horizP/width, ratioY = vertP/length;
			// Shift, or a SouthWest or NorthEast handle, averages the two ratios so the shape
			// scales evenly; shift with NorthEast first squares the width to the length.
			if (event.isShiftDown())	ratioX = ratioY = (ratioX+ratioY)/2;
								   	else if (tool.equals("ResizeSouthWest") || tool.equals("ResizeNorthEast"))
													ratioX = ratioY = (ratioX+ratioY)/2;
			if (event.isShiftDown() && tool.equals("ResizeNorthEast"))
										grabbedObj.setWidth(grabbedObj.getLength());
			// North and South handles change only the length, East and West only the width, and
			// the others change both.
			boolean vertical = tool.equals("ResizeNorth") || tool.equals("ResizeSouth"),
					horizontal = tool.equals("ResizeEast") || tool.equals("ResizeWest");
			if (!horizontal) handleDimensionChange(grabbedObj,"length", ratioY);
			if (!vertical) handleDimensionChange(grabbedObj,"width",ratioX);
			BugWorks.showMessage("width = " + grabbedObj.getWidth() + ", length " + grabbedObj.getLength ());
		}
		return handled;
	}

	//Invoked when a mousePressed is followed by mouseDragged
	public void mouseDragged (MouseEvent event) {
		// Branches in priority order: channel, then a rubber-band box when nothing is grabbed,
		// then a path point, then a part, and finally moving or rotating an object.
		double mouseX = event.getX();
		double mouseY = event.getY();
		double xTowards, yTowards;
		Obj grabbedObj = this.grabbedObj;
		double newX, newY;
		Point cursorPos;
		boolean objectLocked = grabbedObj!=null && grabbedObj.isLocked();
		// State is saved once per gesture, for the channel's host object when a channel is being
		// made.
		if (!draggingDone) BugWorks.saveState (channelSource != null ? channelSource.obj : grabbedObj);
		draggingDone = true;
		if ( event.isControlDown ())		++ BugWorks.dragMotionCounter;
						else 		BugWorks.dragMotionCounter = -1; // Reset if ctrl key not down!
		// The grid cell is published for the length of the drag; mouseReleased sets it back to -1.
		BugWorks.cellSize = BugWorks.gridCellSize;
		if (channelX != -1)	{ channelX = mouseX; channelY = mouseY; }
		if (channelSource!=null) {
			if (channelX==-1)	{ channelX = channelSource.getCX();
									channelY = channelSource.getCY();
									grabMessage = "Creating new channel from " + channelSource.getName();
								}
		}
		else if (grabbedObj == null) {
			if (isSimulationDisplay ()) {
				// The first empty drag adds an invisible box object whose corner is the start
				// point, and switches trails off after storing the old setting in the box. Later
				// drags size it from that corner, so width and length go negative when dragging up
				// or left: corner (50,40) to mouse (150,100) gives 100 by 60, centred at (100,70).
				Obj selBox = BugWorks.selectionBox;
				if (selBox==null) {
				 BugWorks.selectionBox
				  =  new Obj (new Vec("[[name selectionBox][centerX " + mouseX + "][centerY " + mouseY + "]" 
									+ "[width 5][length 5][type mud][shape box][color invisible][shellColor noTrailBlack]"
									+ "[cornerX " + mouseX + "][cornerY " + mouseY + "][showTrails " + (BugWorks.showTrails ? "yes" : "no")
									+ "]]" ));
				BugWorks.objects.add(BugWorks.selectionBox);
				BugWorks.showTrails = false;
				}
				else {double startX = selBox.props.numOn ("cornerX"),  startY = selBox.props.numOn ("cornerY");
					  double x2 = event.getX(), y2 = event.getY();
					  double width = x2-startX, length = y2-startY;
					  selBox.setWidth(width);
					  selBox.setLength(length);
					  selBox.setCX(startX + width/2);
					  selBox.setCY(startY + length/2);	  
					}
			}
		}
		else if (grabbedPathPointIndex >= 0 && grabbedObj.getPath () != null
				 && !objectLocked) {
			 grabMessage = "Drag path point " + (int) grabbedPathPointIndex
			 			   + " to new position ";
			 // The cursor is mapped into the object's own coordinates, so the snapped point moves
			 // with the object's rotation and position.
			 cursorPos = grabbedObj.inverseTransform(mouseX, mouseY);
			 grabbedObj.resetPath
				 ( Path.updatePath
				 	( "move",
				 	  grabbedPathPointIndex,
					  (float) snapCoord (cursorPos.x),
					  (float) snapCoord (cursorPos.y),
				 	   grabbedObj.getPath () ) );
		}
		else if (grabbedObj.isPart && getCurrentTool()==null) {	if (objectLocked) BugWorks.showUserError ("The object's parts cannot be modified while it is locked");
							else {
								// The grab offset is removed, and the point is rotated by minus
								// the host's heading around the host's centre, so a part follows
								// the cursor on screen whatever the host's rotation.
								Part thePart = (Part) grabbedObj;
								Obj thePartsObj = thePart.obj;
								// Undo the host object's rotation so that parts move according to the display
								if (grabPosOffset!=null) {mouseX -= grabPosOffset.x;
														mouseY -= grabPosOffset.y;}
								Vec rotatedDragPoint = Geom.rotate(mouseX, mouseY,thePartsObj.getCX(), thePartsObj.getCY(), -thePartsObj.getHeading());
								thePart.updatePos(snapCoord (rotatedDragPoint.numAt(0)),
												  snapCoord (rotatedDragPoint.numAt(1)));
								BugWorks.vecStore(rotatedDragPoint);
							}
		}
		else {
		double grabbedObjCX = grabbedObj.getCX(),
			   grabbedObjCY = grabbedObj.getCY();
		// Moves the object unless it is a nose grab; for a non-part that is not running, holding
		// ctrl rotates instead. A resizing tool takes precedence, and locking blocks the move only
		// for parts.
		if (!noseGrab
			&&(grabbedObj.isPart || BugWorks.simRunning ()
				|| !event.isControlDown () )) {
			if (!handleToolDrag (event) && (!grabbedObj.isPart || !objectLocked)) {
				newX = mouseX - grabPosOffset.x;
				newY = mouseY - grabPosOffset.y;
				grabbedObj.setCX(snapCoord (newX));
				grabbedObj.setCY(snapCoord (newY));
			}
		}
		else {
			xTowards = grabbedObjCX;	yTowards = grabbedObjCY;
			double angleTowardsGrabbed = Geom.angleTowards(xTowards, yTowards, mouseX, mouseY);
			// The new heading is the original heading plus how far the cursor's angle around the
			// centre has turned since the grab: original 90, grab angle 100, cursor now at 130,
			// gives 120.
			grabbedObj.setHeading(Math.round((grabbedObjOriginalHeading + (angleTowardsGrabbed - grabAngle))% 360));
			grabMessage = "Change heading (" + Math.round(grabbedObj.getHeading()) + ") of "
			              + grabbedObj.getName();
			}
											grabbedObj.unsetShadow();
		}
		if (grabMessage!=null) showMessage (grabMessage);
		BugWorks.refresh ("medium");
	}

	// Separate flags needed for drags and clicks to distinguish between clicks
	// drags and drop-on-connector cases
	public void mouseReleased	(MouseEvent event) {
		// Gesture order on release: finish a rubber band, else finish a channel drop, else finish
		// a grab; the shared reset at the end runs in all three cases.
		double mouseX = event.getX(), mouseY = event.getY();
		Obj selectionBox;
		Part part;
		// If a selection-box was drawn, select the objects it contains
		if (BugWorks.selectionBox != null) {
			// The box is painted in the arena's colour in both trail and normal modes to erase it
			// from the buffer. The trail setting is then restored and the box leaves the list. A
			// new selection is built from every listed object the box contains.
			selectionBox = BugWorks.selectionBox;
			// Give the selection-box the arena's colour
			selectionBox.setShellColorName(BugWorks.arena.getColorName());
			// Paint over the selection-box
			selectionBox.paintObj(offscreenImageGraphics, true);
			selectionBox.paintObj(offscreenImageGraphics, false);
			BugWorks.showTrails = selectionBox.props.on("showTrails") == "yes";
			BugWorks.objects.delete(BugWorks.selectionBox);
			BugWorks.selections = new Vec();
			for (int i=0;i<BugWorks.objects.length();i++) {
				Obj obj = (Obj) BugWorks.objects.at(i);
				if (BugWorks.selectionBox.contains(obj)) BugWorks.select(obj, true);
			}
			BugWorks.selectionBox = null;
			BugWorks.showMessage("Selected " + BugWorks.selections);
			BugWorks.refresh ("medium");
		} else {
		// Dropping a channel onto a part toggles the connection by name: an existing input source
		// is removed, otherwise one is added unless the part is the channel's own source.
		if (channelSource != null && (part = getPartAt (mouseX, mouseY)) != null)	{
			// part has been newly dropped-on by click which prompted channel-creation!
			if (part.getInputSources().hasMember(channelSource.getName()))
				{showMessage ("Deleted channel from " + channelSource.getName()
							  + " to " + part.getName());
						part.getInputSources(). delete (channelSource.getName ());
					}
			else {if (part!= channelSource)	{ showMessage ("Creating channel from " + channelSource.getName() + " to " + part.getName());
											  part.getInputSources().add(channelSource.getName());
												  }
							}
			}
		else 
			if (grabbedObj != null) {
				grabbedObj.setAppearanceUpdated ();
				// Grabs other than a nose grab restore the original heading unless ctrl is held.
				if (grabbedObjOriginalHeading >= 0
					&& !noseGrab
					&& !event.isControlDown ()) {
					grabbedObj.setHeading (grabbedObjOriginalHeading);
					grabbedObj.setAppearanceUpdated ();
					BugWorks.refresh ("normal"); // Flash new heading
				}
				grabbedObjOriginalHeading = -1;//Disable side-grabbing
				if (grabbedObj!=null
					&& grabbedObj.getSelectionFocus () == "path") {
					// After a drag the path bounds of a non-part are validated; after a plain
					// click, applyPathOp runs in release mode to delete or convert the clicked
					// handle.
					if (draggingDone) {
						// Validate shared path props
						if (!grabbedObj.isPart)
									grabbedObj.validatePathBounds ();
					}
					else applyPathOp(grabbedObj, mouseX, mouseY, true);
				}
				// A non-part that ends up entirely outside the arena (containment 0) is deleted.
				if (grabbedObj != null
				    && !grabbedObj.isPart
				    && grabbedObj.containmentWithin (
				    	BugWorks.arena) == 0)
					BugWorks.deleteObj (grabbedObj);
				if (grabbedObj.isPart) {
					Part grabbedPart = (Part) grabbedObj;
					// Reset the grabbed part to its original color
					grabbedPart.setColorName (grabbedObjColorName);
					grabbedPart.objDisplay.repaint ();
					// After a drag the host reorders its sensor array, since the part's position
					// may have changed.
					if (draggingDone) grabbedPart.obj.orderSensorArray();
				}
			}
		}
		// Every gesture field is reset whichever branch ran, so the next press starts clean.
		channelSource = null;
		grabbedObj = null; grabPosOffset=null;
		grabMessage = null;
		noseGrab = false;
		grabButton = -1;
		channelY = channelX = grabbedPathPointIndex = -1;
		BugWorks.cellSize = -1;
		BugWorks.dragMotionCounter = -1;
		draggingDone = false;

		 	 BugWorks.refresh ("min");
	}

	/**
	 * With a Resize tool, the cursor variant follows the mouse's angle relative to the object's
	 * heading in 45-degree sectors centred on the compass points; heading 0 with the mouse at 90
	 * degrees gives ResizeEast. Objects turned between 10 and 350 degrees only get SouthEast or
	 * NorthEast, chosen by whether the mouse is below the centre, and nothing under the mouse
	 * gives plain Resize. Any other tool is handed to setTool with the event, and the panel
	 * repaints immediately.
	 */
	void modulateTool(MouseEvent event){
		double mouseX = event.getX(), mouseY = event.getY();
		Frame frame = BugWorks.getFrame(this);
		String tool = BugWorks.toolMap.stringOn(frame);
		if (tool != null && tool.startsWith("Resize")) {
			// Modulate mouse-cursor if slightly angled
			Obj part = getPartAt (mouseX, mouseY);
			if (part==null) part = getObjAt (mouseX, mouseY);
			if (part==null) BugWorks.setTool("Resize", frame);
			else	{double angleMouseTowardObj = Geom.normalAngle(part.angleTowards(mouseX,mouseY)
																	- part.getHeading());
					 // Slight complication derives from N-S aligned objects having N-S aligned vertices
					 // This means by moving to adjust the length the user moves laterally over the
					 // vertex angle;this should be obscured by any line graphics
					 double objHeading = part.getHeading();
					 if (objHeading > 10 && objHeading < 350)	if (part.getCY() < mouseY)		BugWorks.setTool("ResizeSouthEast", frame);
					 																	else	BugWorks.setTool("ResizeNorthEast", frame);
					 else if (angleMouseTowardObj >= 337 || angleMouseTowardObj < 23)		BugWorks.setTool("ResizeNorth", frame);
					 else if (angleMouseTowardObj >= 23 && angleMouseTowardObj < 68)		BugWorks.setTool("ResizeNorthEast", frame);
					 else if (angleMouseTowardObj >= 68 && angleMouseTowardObj < 113)		BugWorks.setTool("ResizeEast", frame);
					 else if (angleMouseTowardObj >= 113 && angleMouseTowardObj < 157)		BugWorks.setTool("ResizeSouthEast", frame);
					 else if (angleMouseTowardObj >= 157 && angleMouseTowardObj < 203)		BugWorks.setTool("ResizeSouth", frame);
					 else if (angleMouseTowardObj >= 203 && angleMouseTowardObj < 248)		BugWorks.setTool("ResizeSouthWest", frame);
					 else if (angleMouseTowardObj >= 248 && angleMouseTowardObj < 293)		BugWorks.setTool("ResizeWest", frame);
					 else if (angleMouseTowardObj >= 293 && angleMouseTowardObj < 337)		BugWorks.setTool("ResizeNorthWest", frame);
	  			}
		}
		else {
			BugWorks.setTool(tool, frame, event);
			paint();
		}
	}

	// Omitting repaints from following reduces flicker
	public void mouseMoved	(MouseEvent event) {
		// Recording the position lets paintDrawnShape draw its preview up to the cursor.
		mouseX = event.getX(); mouseY = event.getY(); // Remember the mouse position
		modulateTool(event);
		paintDrawnShape();			
	}
	
	/**
	 * Draws straight to the screen, not the buffer, from the cursor back through the shape's
	 * points from last to first; because the buffer lacks these lines, the next paint erases them.
	 * White is used on a black background.
	 */
	public void paintDrawnShape()	{
		if (BugWorks.drawnShape != null && isSimulationDisplay ()) {
			Graphics g = getGraphics();
			if (getBackground() == Color.black) g.setColor(Color.white);
			int lastX = mouseX, lastY = mouseY;
			for (int i=BugWorks.drawnShape.length()-1;i>=0;i--) {
				Vec nextPoint = BugWorks.drawnShape.vecAt(i);
				int x1 = (int) nextPoint.numAt(0);
				int y1 = (int) nextPoint.numAt(1);
				g.drawLine(lastX, lastY, x1, y1);
				lastX = x1;
				lastY = y1;
			}
		}
	}
		
	//Tests whether obj is grabbed by mouse in particular position
	//Initially used for path-shell grabs
	boolean objGrabbedAt (Obj obj, double x, double y) {
			// An object with a path counts as hit within grab distance of its nearest point
			// (element 1) or line (element 3), and the result is kept for applyPathOp. A result
			// longer than 5 elements is printed as an error instead. Without a path hit, the test
			// falls back to the object's area.
			boolean objGrabbed = false;
			if (obj.getPath() != null) {
				Vec elementVec = Path.getNearest(x, y, obj.shape);
				double extent = BugWorks.grabDistanceMaximum;
				// Common form of error is to apply getNearest from shape incompatible with actual path, e.g. static "default" shape
				if  (elementVec.length() > 5) 
					{BugWorks.npr ("Error applying getNearest to path"); BugWorks.npr (obj.shape); BugWorks.npr (obj); }
				else if (elementVec.numAt(1) <= extent || elementVec.numAt(3) <= extent)
					{nearestPathElements = elementVec; objGrabbed = true;}
				}
			if (!objGrabbed) objGrabbed = obj.contains (x, y);
			return objGrabbed;
	}

	// Find part under current mouseX and mouseY
	public Part getPartAt	(double mouseX, double mouseY) {
		// Only objects showing parts and larger than 30 are searched. Within one object the first
		// part hit wins, but the outer loop continues, so a hit in a later object replaces an
		// earlier one.
		Part topPart = null;
		int i, j; Vec parts; Obj obj;
		double grabDistanceMaximum = BugWorks.grabDistanceMaximum;
		// Only objects with visible parts and of sufficient size are searched
		for (i = 1; i < objects.length(); ++i) {
			obj = (Obj) objects.at(i);
			if (obj.partsVisible()
				&& obj.getSize() > 30) {
				parts = obj.parts;
				for (j = 0; j < parts.length(); j++)	{
					Part part = obj.getPart(j);
					if (objGrabbedAt (part, mouseX, mouseY)) {
						topPart = part;
						break;
					}
				}
			}
		}
		return topPart;
	}		

	// Find obj, if any, under current mouseX and mouseY, excluding parts
	// The smallest object under the mouse is chosen.
	// However, when objects have same size, later-drawn object wins
	public Obj getObjAt (double mouseX, double mouseY) {
		// Iterate over objects list, avoiding pseudo objects like ground
		Obj topObj = null, obj;
		// The backward scan and the strict size test keep the first of equal-sized hits, which is
		// the one later in the list; a hit near a path's outline counts as well as one inside the
		// shape.
		for (int i = objects.length() - 1; i > 0; i--) {
			obj = (Obj) objects.at(i);
			if (objGrabbedAt (obj, mouseX, mouseY)
				&& (topObj == null
					|| ( topObj.getSize() > obj.getSize() ) ) ) {
				topObj = obj;
			}
		}
		return topObj;
	}
}
