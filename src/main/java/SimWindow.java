/*
 * Builds and runs the main AWT simulation window: a central object display, surrounded by panels
 * of buttons described by the bracketed property table in buttonProps. Buttons are added level by
 * level through addButtons and addButton, and are enabled or disabled by setButtons against the
 * current selection. Every button press ends in handleEvent, which dispatches on the interned
 * label. Most branches delegate to static BugWorks state (selections, clipboard, movie,
 * simulation). Running is done on a separate thread that startSim creates and stopSim interrupts;
 * setRunningControls swaps the Run and Step buttons for speed and trail controls while it runs.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.EventObject;

class SimWindow extends Frame implements ActionListener    
{
	private static final long serialVersionUID = 7526472295622776147L;

/**
 * Holds the running simulation thread, or null when none has been started or after stopSim;
 * simRunning also checks isAlive, so a finished thread counts as stopped.
 */
public Thread simThread = null;
    public ColorControl colorControl;
    public ObjModifier objModifier;
    public ObjDisplay objDisplay;
    /**
     * Starts at -1 so that the first addButtons call builds level 0 first; each completed pass
     * raises it by one.
     */
    public int functionalityLevel = -1; // Max level of functionality so far included in window
    /**
     * Positions of Step and Run in lowerSouthPanel, used by setRunningControls to swap them out.
     * With Undo, Stop, Step and Run all added on level 0 in table order, Step lands at index 2 and
     * Run at index 3, which matches these defaults.
     */
    public int runButtonIndex = 3, stepButtonIndex = 2;
    /**
     * Text shown by the Help button, read once when the window is created.
     */
    public Vec helpText =  BugWorks.getFileData("data texts mainHelp", false); 
     public static Vec buttonProps = new Vec(
// [name [[prop value] ...]] ...
// Properties: loc (n/w/s/e) level type tip requirements
    "["+
    "[File [[loc n][level 1][type fileOp]"+
    	"[tip ~Saves/loads~data~to/from~disk~]"+
    	"[requirements [isApplication]]"+
    " ]]"+
    "[Movies [[loc n][level 4][type windowOp]"+
        "[tip ~Pops~up~the~movie~playe~]"+
    	"[requirements [isApplication]]"+
    "]]"+
    "[Print [[loc n][level 4][type extOp]"+
        "[tip ~Prints~the~current~arena~display~]"+
    	"[requirements [isApplication]]"+
    "]]"+    
    "[Settings [[loc n][level 0][type windowOp]"+
        "[tip ~Pops~up~the~settings~dialog~]"+
    "]]"+
      "[Tutor [[loc n][level 0][type windowOp]"+
        "[tip ~Pops~up~the~tutorial~window~]"+
    "]]"+
    "[Help [[loc n][level 0][type windowOp]"+
        "[tip ~Where~to~get~help~]"+
    "]]"+
    "[Feedback [[loc n][level 0][type extOp]"+
        "[tip ~Sends~your~feedback~to~the~developers~by~e-mail~]"+
    	"[requirements [isApplication]]"+
    "]]"+
    "[Refresh [[loc n][level 0][type windowOp]"+
        "[tip ~Clears~the~screen~of~any~trails~]"+
    "]]"+
    "[Grab [[loc w][type tool]"+
        "[tip ~Selects~the~grab~tool~]"+
    "]]"+
    "[Resize [[loc w][type tool]"+
        "[tip ~Selects~the~resize~tool~]"+
    "]]"+
    "[Draw [[loc w][type tool]"+
        "[tip ~Selects~the~drawing~tool~]"+
    "]]"+
    "[Modify [[loc w][level 0][type windowOp]"+
        "[tip ~Pops-up~the~modify~window~allowing~properties~of~the~selected~" +
                        "object~to~be~changed~with~single~button~presses~]"+
    "]]"+
    "[~Add~kit-bug~ [[loc w][type tool]"+
        "[tip ~Add~a~kit~bug~to~the~arena~]"+
    "]]"+
    "[~Add~com-bug~ [[loc w][type tool]"+
        "[tip ~Add~a~com-bug~to~the~arena~]"+
    "]]"+
    "[~Add~mud~ [[loc w][type tool]"+
        "[tip ~Add~some~mud~to~the~arena~]"+
    "]]"+
    "[~Add~rock~ [[loc w][type tool]"+
        "[tip ~Add~a~rock~to~the~arena~]"+
    "]]"+
    "[~Add~debris~ [[loc w][type tool]"+
        "[tip ~Add~a~piece~of~debris~to~the~arena~]"+
    "]]"+
    "[~Select~all~ [[loc e][level 0][type tool]"+
        "[tip ~Select~all~objects~]"+
    "]]"+
    "[Group [[loc e][type create][level 0]"+
        "[tip ~Groups~selected~objects~together~so~they~share~attributes~]"+
    "]]"+
    "[Lock [[loc e][level 0][type modify]"+
        "[tip ~Locks/unlocks~the~selected~objects~so~their~outlines~and~parts~cannot~be~changed~]"+
        "[requirements [isObj]]"+
    "]]"+
    "[Cut [[loc e][level 0]"+
        "[tip ~Deletes~the~selected~object~or~part~][type destroy]"+
        "[requirements [isObj]]"+
    "]]"+
        "[Copy [[loc e][type create][level 0]"+
    "[tip ~Copies~selected~objects~to~the~clipboard~]"+
    "]]"+
    "[Paste [[loc e][type create][level 0]"+
        "[tip ~Pastes~objects~from~the~clipboard~]"+
    "]]"+
    "[Open [[loc e][level 0][type windowOp]"+
        "[tip ~Pops~up~a~window~showing~the~object's~parts~~~~~]"+
        "[requirements [isObj]]" +
    " ]]"+
    "[Properties [[loc e][level 0][type windowOp]"+
        "[tip ~Pops~up~an~edit~dialog~allowing~the~object's~properties~" +
        "to~be~changed~~~~(right-click)~]" +
        "[requirements [isObj]]" +
    "]]"+
    "[Reproduce [[loc e][level 7][type create] "+
    "[tip ~Generates~an~offspring~of~the~selected~bug~and~its~nearest~neighbour~(if~there~is~one)~] "+
    "[requirements [isBug]] "+
    "]]"+
    "[~Connect~all~ [[loc e][level 0][type create]"+
        "[tip ~Adds~learning~(mnemotrix)~connections~between~all~parts~of~the~selected~bug~]"+
        "[requirements [isBug]]"+
    "]]"+
    "[Undo [[loc s][level 0][type transport]"+
    "[tip ~Sets~the~simulation~back~to~its~starting~state~]"+
    "]]"+
    "[Stop [[loc s][level 0][type transport]"+
        "[tip ~Stops~the~simulation~]"+
    "]]"+
    "[Step [[loc s][level 0][type transport]"+
        "[tip ~Advances~the~simulation~one~cycle~]"+
    "]]"+
    "[Run [[loc s][level 0][type transport]"+
        "[tip ~Starts/stops~the~simulation~]"+
    "]]"+
       "[Record [[loc s][level 0][type transport][requirements [isApplication]]"+
        "[tip ~Runs~the~simulation~and~records~it~as~a~movie~]"+
    "]]"+
    "[counter [[loc s][level 0]"+
        "[tip ~Resets~the~counter~to~zero~][type transport]"+
    "]]"+
     "]");
    /**
     * West holds tool buttons, eastButtonPanel the object buttons, northPanel the window and file
     * operations, and lowerSouthPanel the transport controls; placement follows each entry's loc
     * property.
     */
    public Panel westPanel = new Panel();
    public Panel eastPanel = new Panel();
    public Panel eastButtonPanel = new Panel();
    public Panel northPanel = new Panel();
    public Panel upperNorthPanel = new Panel();
    public Panel lowerNorthPanel = new Panel();
    public Panel southPanel = new Panel();
    public Panel lowerSouthPanel = new Panel();
    /**
     * A button that doubles as the status line: showMessage rewrites its label, and clicking it
     * forces a full refresh in handleEvent.
     */
    public Button messageField = new Button("BugWorks window");
    public FlexiButton counterButton, recordButton, runButton, stepButton;
    public FlexiButtonCanvas counterButtonCanvas;
    public SpeedControl speedControl;
    public ShowTrailsControl showTrailsControl;
    /**
     * Points at the frame itself, so every add and setLayout through it goes to this window.
     */
    public Container contentPane = this;
    /**
     * Tool that was active for a frame just before a FlexiButton press cleared it, so Record in
     * animation mode can restore it.
     */
    static String cancelledToolName;

    public SimWindow()
      {
    super("BugWorks");  
      // The object display fills the centre, and the four side panels are attached around it once
      // their buttons exist.
      contentPane.setLayout(new BorderLayout());
      objDisplay = new ObjDisplay(this);
      contentPane.add(objDisplay,"Center");
      westPanel.setLayout(new GridLayout(0,1));
      eastButtonPanel.setLayout(new GridLayout(0,1));
      eastPanel.setLayout(new BorderLayout());
      southPanel.setLayout(new GridLayout(0,1));
      northPanel.setLayout(new GridLayout(1,0));
      southPanel.add(messageField);
      southPanel.add(lowerSouthPanel);
      lowerSouthPanel.setLayout(new GridLayout(1,0));
      messageField.setBackground(new Color(159, 171, 163));
      messageField.setFont(BugWorks.getPreferredFont());
      messageField.addActionListener(this);
      // Buttons are built before the colour, speed and trail controls. The speed and trail
      // controls are not placed in a panel here; they only appear when setRunningControls swaps
      // them in.
      addButtons(BugWorks.getMissionIndex());
      colorControl = new ColorControl();
      speedControl = new SpeedControl();
      showTrailsControl = new ShowTrailsControl();
      eastPanel.add(colorControl,"South");
      eastPanel.add(eastButtonPanel,"Center");
      contentPane.add(westPanel,"West");
      contentPane.add(northPanel,"North");
      contentPane.add(eastPanel,"East");
      contentPane.add(southPanel,"South");
      addWindowListener(new WindowAdapter() {
          @Override
		public void windowClosing(WindowEvent e)
            {
          BugWorks.quit();
          }
              });
      // With a null selection, each isObj, isPart or isBug requirement fails, so object buttons
      // start disabled.
      setButtons(null);
      // Packing to the preferred layout comes before the stored "simWindow" configuration is
      // applied and the window is shown.
      pack();
      BugWorks.restoreWindowConfiguration("simWindow", this);
      BugWorks.setVisible(this);
      }

    public void addButton(int buttonIndex, int level)
      {
    // Each table entry is [label [[prop value] ...]], so element 0 is the label and element 1 is
    // the property list.
    Vec buttonEntry = buttonProps.vecAt(buttonIndex);
    Vec props = buttonEntry.vecAt(1);
    Vec requirements = BugWorks.emptyVec;
    // Interning lets the later == tests against literals such as "counter" and "Run" match by
    // identity.
    String label = buttonEntry.stringAt(0).intern();
    String type = props.stringOn("type");
    String location = props.stringOn("loc");
    FlexiButton button = null;
    // Entries without a level, such as Grab, Draw and the Add tools, count as level 0.
    int propLevel = props.hasIntOn("level") ? props.intOn("level") : 0;
    if (type == null)
      {
          // A missing type only reports an error; construction continues with a null type.
          BugWorks.showUserError("Button "+label+" has no type");
      }
    if (props.hasVecOn("requirements"))
        requirements = props.vecOn("requirements");
    // Drops buttons that cannot work in the current mode: application-only buttons in an applet,
    // and applet-only buttons in an application.
    if ((!BugWorks.isApplication && requirements.hasMember("isApplication")) ||
        (requirements.hasMember("isApplet") && BugWorks.isApplication))
        return;
    // Each pass of addButtons calls this once per entry with its level, so a button is built once,
    // on the pass of its own level.
    if (propLevel == level)
        {
        // A new FlexiButton is created only on the pass for its own level, so repeated addButtons
        // calls never duplicate a button.
        button = new FlexiButton(label,this,
                   props.stringOn("tip"),type);
        // West and east buttons from later levels are inserted at index 0, so newly unlocked
        // buttons appear at the top. Level 0 buttons, and all north and south buttons, are
        // appended.
        if (location == "w")
            if (level==0)
                westPanel.add(button);
            else
                westPanel.add(button, 0);
        else if (location == "e")
            if (level==0)
                eastButtonPanel.add(button);
            else
                eastButtonPanel.add(button, 0);
        else if (location == "n")
            northPanel.add((button));
        else if (location == "s")
            lowerSouthPanel.add(button);
        // Keeps references to the south controls that are later swapped or polled.
        if (label == "counter")
            {
            counterButton = button;
            counterButtonCanvas = button.flexiButtonCanvas;
            }
        else if (label == "Record")
         	  recordButton = button;
        else if (label == "Step")
            {
            stepButton = button;
            // Count minus one is the index the button was just appended at in lowerSouthPanel.
            stepButtonIndex = lowerSouthPanel.getComponentCount()-1;
            }
        else if (label == "Run")
            {
            runButton = button;
            runButtonIndex = lowerSouthPanel.getComponentCount()-1;
            }
        } // if (propLevel==level)
     }

    /**
     * Unlocks every level up to maxLevel, one pass per level. For example, going from -1 to 4
     * makes five passes (levels 0 to 4), adding File on level 1 and Movies and Print on level 4.
     * Reproduce waits until a later call reaches level 7. A maxLevel at or below the current level
     * adds nothing.
     */
    public void addButtons(int maxLevel)
        {
        while (functionalityLevel < maxLevel)
            {
            for (int i=0; i<buttonProps.length(); i++)
                addButton(i,functionalityLevel+1);
            functionalityLevel++;
            }
        // Lays out buttons added while the window is showing, as when the tutor moves on a level.
        validate();
        }

    /**
     * Swaps controls in place at the stored indices. The first branch replaces Step with the
     * trails control and Run with the speed slider when the run slot does not already hold the
     * slider. The other branch puts Run and Step back whenever the run slot holds something other
     * than runButton.
     */
    synchronized public void setRunningControls(boolean running)
        {
        if (running && lowerSouthPanel.getComponent(runButtonIndex)!=speedControl)
            {
            // Clears the pressed look of Run before it is removed from the panel.
            runButton.flexiButtonCanvas.mouseReleased(null);
            // Each remove is followed by an add at the same index, so the other controls keep
            // their positions.
            lowerSouthPanel.remove(stepButtonIndex);
            lowerSouthPanel.add(showTrailsControl,stepButtonIndex);
            lowerSouthPanel.remove(runButtonIndex);
            lowerSouthPanel.add(speedControl,runButtonIndex);
            lowerSouthPanel.doLayout();
            }
        else if (lowerSouthPanel.getComponent(runButtonIndex)!=runButton)
            {
            lowerSouthPanel.remove(runButtonIndex);
            lowerSouthPanel.add(runButton,runButtonIndex);
            lowerSouthPanel.remove(stepButtonIndex);
            lowerSouthPanel.add(stepButton,stepButtonIndex);
            runButton.flexiButtonCanvas.repaint();
            stepButton.flexiButtonCanvas.repaint();
            }
      }

  /**
   * Colour and label are only reset when the text changes, so repeating the same message causes no
   * relabel.
   */
  public void showMessage(String message)
      {
      if (!message.equals(messageField.getLabel()))
          {
          messageField.setForeground(BugWorks.getTypeColor("succeeded"));
          messageField.setLabel(message);
          }
      // In an applet, the message is also mirrored to the browser status bar.
      if (!BugWorks.isApplication)
          BugWorks.applet.showStatus(message);
      }

    /**
     * Beeps, stops the simulation and posts the message. If an arena exists, it is tinted red for
     * about 100 ms and then returned to its previous colour name.
     */
    public void showWarningMessage(String message)
      {
      Toolkit.getDefaultToolkit().beep();
      String previousColorName = null;
      if (BugWorks.arena != null)
          {
          previousColorName = BugWorks.arena.getColorName();
          BugWorks.arena.setColorName("red");
          }
      stopSim(); // no arg
      showMessage(message);
      if (previousColorName != null)
          {
          BugWorks.sleep(100);
          BugWorks.arena.setColorName(previousColorName);
          }
      }
      
    /**
     * Checks one named requirement against the selection. "isApplication" ignores obj. Every other
     * requirement fails for a null obj, and an unrecognised name also yields false.
     */
    public boolean meetsRequirement(Obj obj, String requirement)
        {
        boolean result = false;
        if (requirement == "isApplication")
            result = BugWorks.isApplication;
        else if (obj == null)
            result = false;
        else if (requirement == "isObj")
            result = obj != BugWorks.arena;
        else if (requirement == "isPart")
            result = obj.isPart;
        else if (requirement == "isBug")
            result =obj.isBug();
        return result;
        }
    
    /**
     * Reads the button stored under the entry's "button" property; entries without one, or without
     * requirements, are left as they are. Otherwise the button is enabled and then disabled at the
     * first requirement that fails.
     */
    public void setButton(int buttonIndex, Obj obj)
        {
        Vec props = buttonProps.vecAt(buttonIndex).vecAt(1);
        Object buttonObject = props.on("button");
        Vec requirements;
        if (buttonObject == null || !(buttonObject instanceof Button) || 
                (requirements = props.vecOn("requirements")) == null)
            return;
        Button button = (Button)buttonObject;
        button.setEnabled(true); // assume success for requirements for now
        for (int r=0; r<requirements.length(); r++)
            if (!meetsRequirement(obj, requirements.stringAt(r)))
                {
                button.setEnabled(false);
                return;
                }
        } // setButton
    
    public void setButtons(Obj obj)
        {
        for (int i=0; i<buttonProps.length(); i++)
            setButton(i, obj);
        }

    /**
     * Loads the colour sliders from the implicit top selection, using either its shell colour or
     * its body colour depending on the colour control's shellColor flag. It does nothing when
     * there is no selection.
     */
    public void resetSelectedObjControls()
        {
        Obj implicitTopSelection = BugWorks.getImplicitTopSelection();
        if (implicitTopSelection == null) return;
        Color colorFromName = BugWorks.getColorFromName(
                 colorControl.shellColor ? implicitTopSelection.getShellColorName()
                                         : implicitTopSelection.getColorName());
        colorControl.setSliders(colorFromName.getRed(), colorFromName.getGreen(), colorFromName.getBlue());
        }
    
    public boolean simRunning() { return simThread != null && simThread.isAlive(); }

    /**
     * Sets the simulation's finished flag and interrupts its thread, then forgets the thread. The
     * later steps (tutor evaluation stop, movie save, control restore, message) run even when
     * nothing was running.
     */
    public void stopSim(boolean refresh)
      {
      if (simRunning())
          try
              {
              BugWorks.simulation.finished = true;
              if (simThread != null)
            	  simThread.interrupt();
              simThread = null;
              }
          catch (Exception e)
              { BugWorks.showThrownError(e,"Error in stopSim");}
      if (BugWorks.missionTutor != null && BugWorks.missionTutor.isEvaluating)
          BugWorks.missionTutor.stopEvaluation();
      if (BugWorks.movie != null)
          BugWorks.saveMovie();
      setRunningControls(false);
      // startSim passes false here when it toggles a run off.
      if (refresh)
    	  BugWorks.refresh("medium");
      showMessage("Stopped simulation");
      }
      
    public void stopSim() { stopSim(true); }

    /**
     * Acts as a toggle: if a run is in progress it stops it without refreshing; otherwise it
     * starts a new thread for the given cycle count.
     */
    public void startSim(int cycles)
      {
      if (simRunning())
          stopSim(false);
      else 
          {
          BugWorks.simulation.cycles = cycles;
          simThread = new Thread(BugWorks.simulation);
          simThread.start();
          // Only longer runs swap in the speed and trail controls; a single Step (cycles 1) leaves
          // Run and Step visible.
          if (cycles > 2)
        	  setRunningControls(true);
          }
      }

   /**
    * Integer.MAX_VALUE cycles keeps the run going until it is stopped.
    */
   public void startSim() { startSim(Integer.MAX_VALUE); }

    /**
     * Records the frame's current tool in cancelledToolName, then clears that tool and any drawn
     * shape before dispatching, so a button press ends a tool action in progress.
     */
    public void flexiButtonResponse(EventObject event)
      {
      Frame frame = BugWorks.getFrame((Component)event.getSource());
      cancelledToolName = BugWorks.toolMap.stringOn(frame);
      BugWorks.setTool(null,frame);
      BugWorks.drawnShape = null;
      handleEvent(event.getSource());
      }
      
    /**
     * Returns the system clipboard as a string, or null when it is empty, not text, or the read
     * throws; exceptions are swallowed.
     */
    String getSystemClipboardContents()
      {
      BugWorks.trace(">getSystemClipboardContents");
      String result = null;
      try
          {
          Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
          Transferable clipboardContents = clipboard.getContents(this);
          if (clipboardContents != null)
              result = clipboardContents.getTransferData(DataFlavor.stringFlavor).toString();
          }
      catch (Exception e)
          { }
    	BugWorks.trace("<getSystemClipboardContents "+result);
      return result;
      }

    @Override
    public void actionPerformed(ActionEvent event)
      { handleEvent(event.getSource()); }

    /**
     * Dispatches a press by its label from BugWorks.buttonLabels. Each path runs between
     * setWaitCursor(true) and blockInterrupts at the start and the matching reset at the end.
     */
    public void handleEvent(Object source)
      {
      String label = BugWorks.buttonLabels.stringOn(source);
      String newState = null; // used as arg for configureWindow
      Frame frame = BugWorks.getFrame((Component)source);
          BugWorks.setWaitCursor(true,frame);
      Obj implicitTopSelection = BugWorks.getImplicitTopSelection(); //Might be part
      if (source instanceof FlexiButtonCanvas) 
          ((FlexiButtonCanvas) source).mouseReleased(null); // Release the pressed look of the button
     BugWorks.doAnyScheduledSharedPropValidations();
          BugWorks.blockInterrupts();
          // Commands act on the master object rather than on a copy or part that was selected.
          if (implicitTopSelection.getMasterObj() != implicitTopSelection)
              implicitTopSelection = implicitTopSelection.getMasterObj();
          if (BugWorks.isApplication)
              Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
          // Checked first because the message field is compared by source rather than by label.
          if (source == messageField)
               BugWorks.refresh("max");
      else if (label == "Run")
          {
          // Saving the state before running lets Undo return to the state before the run.
          BugWorks.saveState();
          startSim();
          }
      else if (label == "Record")
          {
          // Stop-frame mode is offered only when no movie exists, nothing is running, the speed
          // slider is at its minimum and the user agrees.
          if (BugWorks.movie == null && !simRunning() &&
              BugWorks.simWindow.speedControl.getValue() == BugWorks.simWindow.speedControl.getMinimum() &&
              BugWorks.getConfirmation("Do you want to record in animation (stop-frame) mode?"))
              {
              BugWorks.animationMode = true;
              BugWorks.initMovie();
              (new Vec("Use the Record button to capture single frames. Press Stop to finish.")).showAsInfo("Animation mode info",true);
              }
          if (BugWorks.animationMode)
              BugWorks.setTool(cancelledToolName,frame); // Go back to tool before cancelled
          if (BugWorks.movie == null && !simRunning())
              BugWorks.initMovie();
          BugWorks.saveState();
          // Because startSim toggles, pressing Record while running stops the run.
          startSim();
          if (!BugWorks.animationMode)
              BugWorks.refresh("max");
          }
      else if (label =="Stop")
          {
    	  if (BugWorks.movie != null)
    		  BugWorks.saveMovie();
          BugWorks.refresh("medium");
          // startSim toggles, so while running this stops the simulation; if nothing is running
          // nothing more is done.
          if (simRunning())
              startSim();
          }
      else if (label =="Step")
          {
          BugWorks.saveState();
          startSim(1);
          }
      else if (label =="Undo" &&
  		 !simRunning())
          BugWorks.restoreState();
      else if (source == counterButtonCanvas)
          {
          // Resetting the counter also sets the cycle to 0 and applies "activate" to every object.
          BugWorks.simulation.setCycle(0);
          BugWorks.objects.apply("activate");
          BugWorks.refresh("max");
          }
      else if (label =="File")
          {
          if (!BugWorks.isApplication)
              showWarningMessage("Cannot save/load from an applet");
          else
              {
              // Choices are indexed in the order listed: 0 save world, 1 save object, 2 load
              // world, 3 load object, 4 print. Cancel (5), or choice 1 with no selection, does
              // nothing.
              int choice = BugWorks.getChoice(
                      "What do you want to do?",
                      null,
                      "~Save~world~ ~Save~object~"+
                      " ~Load~world~ ~Load~object~ Print Cancel");
              if (choice == 0)
                  BugWorks.saveWorld();
              else if (choice==1 && implicitTopSelection != null)
                  BugWorks.saveObject(implicitTopSelection);
              else if (choice==2)
                  BugWorks.loadUserFile("worlds");
              else if (choice==3)
                  BugWorks.loadUserFile("objects");
              else if (choice == 4)
                  if (!BugWorks.isApplication)
                      BugWorks.showInfo("Copy window (press Alt+PrntScrn in Windows)"+
                                   " then paste to an image viewer and print from there");
                  else
                      {
                      // Paints the object display into the print job's graphics and then disposes
                      // of it; a null job (the print dialog was cancelled) skips printing.
                      PrintJob printJob = Toolkit.getDefaultToolkit().
                                             getPrintJob(this, "BugWorks PrintJob",
                                                          null);
                      if (printJob != null)
                          {
                          Graphics g = printJob.getGraphics();
                          objDisplay.paintObjDisplay(new BGraphics(g), true);
                          g.dispose();
                          printJob.end();
                          }
                      }
                  }
          }
      else if (label == "Settings")
                  {
                  BugWorks.settings.showAsSettingsDialog();
                  BugWorks.updateSettingVars();
                  }
     else if (label == "Help")
         {
         Point location = getLocation();
         helpText.showAsText("Help info",location.x+100,location.y+100);
         }
     else if (label == "Tutor")
             {
             // The first press creates the tutor; later presses toggle its frame's visibility.
             if (BugWorks.missionTutor == null)
                 BugWorks.missionTutor  = new MissionTutor();
             else
                 BugWorks.missionTutor.frame.setVisible(!BugWorks.missionTutor.frame.isVisible());
             }
     else if (label == "Refresh")
          BugWorks.refresh("max");
     else if (label == "Feedback")
         {
         Vec settings = BugWorks.settings;
         Vec feedback = new Vec("~Insert~your~feedback~here~and~press~OK~");
         // Mail is sent only if the edit dialog returns true and the mail server and personal
         // address settings pass checkEmailDetails.
         if (
             feedback.showAsEditDialog("Feedback for BugWorks developers",
                 300, 300)
                 && BugWorks.checkEmailDetails("mailServer personalEmail"))
             try
                 {
                 new SendMail(
                     settings.stringOn("mailServer"), 
                     "", 
                     settings.stringOn("personalEmail"), 
                     "feedback@devteam.example",
                     feedback.toString(" "));
                 }
             catch (IOException e)
                 { showWarningMessage("Feedback not sent: " + e.getMessage()); }
         }
     else if (label == "Select all")
        {
        BugWorks.selectAll();
        showMessage("Selected "+(BugWorks.objects.length()-1)+" objects"); //inc arena
        }
     else if (label == "Modify")
         {
         // The first press creates the modifier window; later presses toggle its visibility.
         // Either way, the colour sliders are then synced to the selection.
         if (objModifier == null)
             {
             objModifier = new ObjModifier();
             BugWorks.setVisible(objModifier);
             }
         else
             objModifier.setVisible(!objModifier.isVisible());
         resetSelectedObjControls();
         }
      else if (label == "Movies")
            {
            if (BugWorks.movieNames == null)
                BugWorks.movieNames = new Vec();
            // Adds any names from the movie name list file that are not already known.
            BugWorks.movieNames.addAllNew(BugWorks.getFileData("data lists BMPlayer-movieNames", false));
            // Move anything on system clipboard to front of list 
            int indexOf = BugWorks.movieNames.indexOf(getSystemClipboardContents());
            if (indexOf != -1)
                {
               BugWorks.movieNames.delete(indexOf);
               BugWorks.movieNames.insertAt(getSystemClipboardContents(),0);
                }
            // Put up dialog with choice of file names to choose.
             Vec instructions = new Vec( // Set up dialog for getting details
                    "[[name "+ // default name
                     BugWorks.movieNames.at(0)+
                     " "+
                     BugWorks.movieNames+
                     "]]"
                 );
            if (instructions.showAsSettingsDialog("Play movie dialog","OK Cancel",
                null,BugWorks.simWindow,200,100,true) == Boolean.TRUE) // OK button
                {
                // The dialog's chosen name, with ".class" appended, selects the movie to load.
                String movieClass = instructions.vecAt(0).at(1)+".class";
                // The player is created once in playOnly mode, and its interface once. It is
                // placed 150 and 170 pixels right of and below the window's screen position.
                if (BugWorks.moviePlayer == null)
                    {
                    BugWorks.moviePlayer = new BMPlayer();
                    BugWorks.moviePlayer.mode = "playOnly";
                    }
                BugWorks.moviePlayer.setupNewMovie(movieClass);
                if (BugWorks.moviePlayer.frame == null)
                    {
                    BugWorks.moviePlayer.setupUserInterface();
                    Point locationOnScreen = BugWorks.simWindow.getLocationOnScreen();
                    BugWorks.moviePlayer.frame.setLocation(locationOnScreen.x+150, locationOnScreen.y+170);
                    }
                BugWorks.moviePlayer.runInThread();
                }
            }
     else if (label == "Print")
         {
         if (!BugWorks.isApplication)
             BugWorks.showInfo("Copy window (press Alt+PrntScrn in Windows)"+
                          " then paste to an image viewer and print from there");
         else
             {
             PrintJob printJob = Toolkit.getDefaultToolkit().
                                    getPrintJob(this, "BugWorks PrintJob",
                                                 null);
             if (printJob != null)
                 {
                 Graphics g = printJob.getGraphics();
                 objDisplay.paintObjDisplay(new BGraphics(g), true);
                 g.dispose();
                 printJob.end();
                 }
             }
         }
     else if (label == "Quit")
         BugWorks.quit();
     else if (label == "Open")
         {
         if (BugWorks.selections.length() == 0) 
             BugWorks.showWarningMessage("Cannot open the arena");
         else
             {
             for (int i=0; i<BugWorks.selections.length(); i++)
                 {
                 Obj selection = BugWorks.getSelection(i);
                 // The first selection's state decides the new state for all of them. For example,
                 // if the first is open and the second closed, both end up closed.
                 if (i==0) // toggle state from first obj
                     newState =
                        (selection).isOpen() ? "closed" : "open"; 
                 (selection).configureWindow(newState);
                 }
            }
         }
     else if (label =="Cut")
          {
          // Cut stops the simulation and saves the state, so the deletion can be undone. The
          // clipboard is then replaced by the cut objects' data.
          stopSim();
          BugWorks.saveState();
          BugWorks.clipboard = new Vec();
          while (BugWorks.selections.length() > 0)
                 { // When delete, reduces length of selections
                 Obj selection = BugWorks.getSelection(0);
                 BugWorks.clipboard.add(((Obj)(selection)).toVec());
                 BugWorks.deleteObj(((Obj)selection));
                 }
          BugWorks.refresh("max");
          }
     else if (label == "Copy")
         {
         Vec clipboard = new Vec();
         Vec names = new Vec();
         for (int i=0; i<BugWorks.selections.length(); i++)
            {
            Obj obj = BugWorks.getSelection(i);
            // Proxies and parts are skipped, so only whole objects are copied; the clipboard is
            // replaced even when nothing qualifies.
            if (!obj.isProxy() && ! obj.isPart)
                {
                names.add(obj.getName());
                clipboard.add(obj.toVec());
                }
            }
         showMessage("Copying "+names);
         BugWorks.clipboard = clipboard;
         }
     else if (label =="Paste")
          {
          BugWorks.saveState();
          for (int i=0; i<BugWorks.clipboard.length(); i++)
              {
              // Each stored entry builds a fresh object, which is shifted 10 right and 10 down
              // from the stored position so it does not sit exactly on the source.
              Obj newObj = new Obj(BugWorks.clipboard.vecAt(i));
               BugWorks.addObj(newObj);
              newObj.setCX(newObj.getCX()+10);
              newObj.setCY(newObj.getCY()+10);
              showMessage("Added " + 
                      newObj.getName());
              }
          }
     else if (label == "Group")
        {
        BugWorks.saveState();
        // Computed before anything changes, this decides whether the press groups or ungroups the
        // selection.
        boolean inGroups = BugWorks.inGroups(BugWorks.selections);
        Obj topSelection = BugWorks.getImplicitTopSelection();
        if (topSelection == BugWorks.arena)
              showMessage("No objects selected");
        else if (topSelection.isPart ||
            BugWorks.selections.length() <= 0)
              showMessage("No objects to group");
        else 
          {
          // First loop: removes each object from the world and group registry and keeps only its
          // data. Second loop: rebuilds objects from that data. The rebuilt objects are linked
          // only when they were not grouped before, so pressing again ungroups them.
          Vec group = BugWorks.removeProxies(BugWorks.selections.shallowCopy());
          for (int i=0; i<group.length(); i++)
              {
              Obj obj = BugWorks.getObjCalled(group.stringAt(i));
              BugWorks.deSelect(obj);
              obj.closeWindows();
              BugWorks.objects.delete(obj);
              BugWorks.objGroups.add(obj, null);
              group.setAt(obj.toVec(),i);
              }
          for (int i=0; i<group.length(); i++)
              {
              Obj o = new Obj(group.vecAt(i));
              BugWorks.addObj(o);
              group.setAt(o,i);
              }
          if (!inGroups)
              group = Obj.createGroup(group);
          // Only groups of more than one object get a message.
          if (group.length() > 1)
            showMessage(group.apply("getName")+" will"+
                     (inGroups ? " no longer" : " now") +
                     " share attributes");
          }
        }
    else if (label == "Reproduce")
        {
        BugWorks.saveState();
        implicitTopSelection.reproduce();
          }
     else if (label == "Lock")
        {
          // One new state for all: group members and window copies share one status entry.
          String status = implicitTopSelection.isLocked() ? "unlocked" : "locked";
          for (int i=0; i<BugWorks.selections.length(); i++)
               {
               Obj obj = BugWorks.getSelection(i);
               if (!obj.isPart)
                   obj.setStatus(status);
               }
        }
      else if (label == "Properties")
          {
        implicitTopSelection.edit(false,frame);
        }
      else if (label == "Select bugs")
        {
        BugWorks.selectAll(true);
        BugWorks.refresh("medium");
        }
      else if (label == "Select others")
          {
          BugWorks.selectAll(false);
          BugWorks.refresh("medium");
          }
      else if (label == "Select all objects")
         {
         BugWorks.selectAll();
         BugWorks.refresh("medium");
         }
        else if (label == "Connect all" )
          {
         BugWorks.saveState();
         implicitTopSelection.addMnemotrixConnections();
         }
        else
            {
           // Any other label is treated as a tool name, such as Grab, Draw or one of the Add
           // tools, and becomes the frame's current tool.
           BugWorks.setTool(label,frame);
            BugWorks.refresh("medium");
           }
      // The cursor is reset only if it is still set; scheduled validations then run again before
      // interrupts are re-enabled.
      if (BugWorks.waitCursorSet(frame))
    	  	  BugWorks.setWaitCursor(false,frame);
      BugWorks.doAnyScheduledSharedPropValidations();
          BugWorks.allowInterrupts();
      } // handleEvent 
    } // SimWindow
