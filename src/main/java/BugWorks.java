/*
 * Acts as the program's static hub, started either as a standalone application or as an embedded
 * applet. It loads settings and user data, owns the global object list (entry 0 is always the
 * arena), the selections and the object groups, and routes loading and saving of worlds, objects
 * and data files, which are looked for in the jar, then the local system folder, then the web. It
 * also turns color names and range expressions into AWT colors, places windows in screen slots,
 * keeps a ten-step undo trail, plays sounds and loads icons. Movies are recorded frame by frame,
 * written as text, and then spliced into a copy of a player shell class so they can be replayed in
 * a page. Nearly all state is held in static fields shared by every method, so setKeyFolders and
 * start must run before most helpers, which expect simWindow to exist.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extends Applet so the same class can run inside a page, through the no-argument constructor, or
 * standalone through main; either way the one instance is stored in the static applet and system
 * fields.
 */
public class BugWorks extends Applet {
private static final long serialVersionUID = 7526472295622776147L;
/**
 * Both fields point at the single instance; system is passed as the target when methods of this
 * class are called by name, as in the soloDeselect and getObjWithName calls.
 */
static BugWorks applet = null;
static BugWorks system = null;

static SimWindow simWindow;
static boolean isApplication  = false;
static boolean netAccessAllowed = true;
static boolean showTrails     = false;
static boolean mudExists = false;
static boolean editDialogOpen = false;
static boolean animationMode = false;                  /* Saved movies use a fixed 25 msec cycle time */
static boolean implementObjectSolidity = true;
static boolean allProcessorOutputInOneWindow = true;
static boolean interruptsAllowed = true;
static boolean synchronisedMouseDragging = true;
static boolean combugsAdded = false;

static int displaySize   = 400;                        /* Size in pixels of the simulation arena  */
/**
 * A value of -1 means no size was configured; getPreferredFont only uses sizes above zero.
 */
static int fontSize = -1;
static int cellSize      = -1;                         /* Default size of resource grid cells */   
static int gridCellSize      = -1;                     /* Size in pixels of grid cells (-ve for no grid)  */
static int unnamedNum = 0;                             /* Used for naming different series of created objects */
static int repaintFrequency   = 1;
static int minCycleTime       = 20;                    /* No. of msec for each cycle */

static int dragMotionCounter = -1;                     /* Used when synchronized mouse dragging is in effect. */

/**
 * Stays -1 until updateArenaDimensions sets it to the arena's diagonal.
 */
static double maxDistance = -1;                        /* Diagonal distance between opposite corners of arena */
static double maxMovement = 1;
static double randomisationRate = 0.3;
static double grabDistanceMaximum = 4;                 /* Grab an object if click within this distance of its edge */
static double noiseLevel = 0;
static double autoSwervingAmount = 10;                 /* This specifies the degrees (one way only) by which bugs will swerve left or right according to abs of their left-right sensor differences */

static Vec objects      = new Vec();                   /* Objects in the simulation - no. 0 is the arena */
static Vec emptyVec = new Vec();
static Vec userData = new Vec();
static Vec iconMap = new Vec();
/**
 * Both movie vecs are null while no movie is being recorded; initMovie creates them and the
 * no-argument saveMovie sets movie back to null.
 */
static Vec movieUpdate = null;
static Vec movie = null;
static Vec folderOverrides = new Vec();

/* State of all objects at last update */

static Vec lastMovieState = null;

/* Objects currently selected - elements of vecs in objGroups are always implicitly selected */

static Vec selections   = new Vec();
/**
 * Each entry pairs a group's main object with a vec of its members, as getGroupSpecs reads it;
 * deleting an object stores null under its key, and such entries are then skipped.
 */
static Vec objGroups    = new Vec();

/**
 * Maps each recorded object to a small integer code, handed out in the order objects are first
 * seen.
 */
static Hashtable movieObjectIndexes = null;

static Dialog movieDialog;
static BMPlayer moviePlayer;
static BMPlayer invisibleMoviePlayer;
static File movieTempFile;

static Hashtable fileStoreMap;

static PrintWindow printWindow;
static PrintWindow errorOutputWindow;

static boolean showSensedEdge = false;     /* Show where sensed edge input of an edge sensor of a selected object comes from */
static String worldName = "unnamed";       /* The name of the current object collection or simulation in the arena */ 
static String worldPath;                   /* Path of file used for currently loaded world */ 

static String fontName = "UNDEFINED";
static String systemFolder;
static String userFolder;

static String dataSourceInUse = null;      /* Used for recording the source of the data files (jar, local file or web) */
static String appletFootprintMessage = ""; /* This is for showing messages in the applet */
static String autoGalleryGeneration = null;

static Simulation simulation;             /* The one and only simulation object  */
static Obj arena;                         /* An obj representing the area in which all other objs are displayed */
static Obj toolTiedObj;                   /* Obj (part or whole) attached to cursor in drag mode */
static Obj selectionBox;                  /* Obj that user click-and-drags out to delimit objs to be selected */
static Obj activeBug;                     /* Any bug (whether selected or not) that user is explicitly addressing */
static Vec  drawnShape       = null;      /* When user attempts to draw a shape in RUBBER mode, it goes here */

static Obj soloCombug = null;

/**
 * Starts out as the shared emptyVec.
 */
static Vec clipboard          = emptyVec;       /* Objects that have been cut or copied */
static MissionTutor missionTutor;
/**
 * Filled by schedulePropShareValidation and emptied by doAnyScheduledSharedPropValidations.
 */
static Vec sharersNeedingValidation = new Vec();
static Vec storedVecs = null;
static Vec lastStoredVec = null;
static Vec lastSavedState;

/**
 * The undo trail: newest state at index 0, and saveState keeps at most ten entries.
 */
static Vec savedStates = new Vec();

/**
 * getShapeNames adds the names of named paths to this list when it is asked for.
 */
static Vec shapeNames      = new Vec("oval box star triangle chevron arrow diamond " +
				     "ant rectangle battery chest " +
				     "roundedBox cup");

static Vec partHeadings = new Vec("forwards outwards");
static Vec partTypes = new Vec("junction battery sensor wheel transformer processor neuron");
static Vec objTypes = new Vec("debris rock mud bug");

static Vec statusTypes = new Vec("locked unlocked");

static Vec buttonLabels = new Vec();

static Vec appearances = new Vec("opaque transparent");
static Vec settings = new Vec();

static Vec toolMap = new Vec();

static Vec colorNames = new Vec("red green blue pink magenta cyan gray orange white black yellow lightGray darkGray");

/* These pseudo-colors are used to show the colors of parts whose transparency or age is such that they
   will not update their trails.
*/

static Vec pseudoColorMap = new Vec("[[noTrailBlack black] [noTrailRed red] " +
				         "[noTrailGreen green] [noTrailBlue blue] " +
                                         "[invisible black][bugBlue ~142~161~220~][bugGreen ~83~126~147~]" +
				     "]");
				    
/**
 * Free window slots; setVisible moves a slot into usedWindowSlots when a shown window's bounds
 * match it exactly, and setInvisible moves it back.
 */
static Vec windowSlots = new Vec();
static Vec usedWindowSlots = new Vec();
static Vec movieNames = null;

static Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
/**
 * Holds the cursor that was showing before setWaitCursor switched to the wait cursor, so it can be
 * put back.
 */
static Cursor preWaitCursor;

static long startTime = System.currentTimeMillis();   /* Used to report time used since start of program */ 

static Vec  positiveActivationColorRangeVec;        /* Used for indicating activation on bugs - used for bug bodies */
static Vec  negativeActivationColorRangeVec;        /* Used for indicating activation on bugs - used for bug bodies */

/**
 * Each range string has three space-separated channel specs, red, green and blue; each spec is a
 * number, a low-high range or an expression, as parsed by getRGBValFromRange.
 */
static String randomColorRange         = "0-255 0-255 0-255";
static String activationColorRange     = "255 0-255 0-255";
static String randomShellWidthRange = "0-5";
static String selectionHighlightColor = "orange";
static Color highlightColor = Color.orange;

/**
 * Nested key-value pairs, one pair per property with its default value.
 */
static Vec defaultProps = 
new Vec("[ [color green] [shellColor blue] [shellWidth 1] [ channelWidth 4] [stalkWidth 4] " +
	      "[moveStep 0.2] [turnStep 10] [shape oval] [solidity 1.0] [activation 0.0] " +
               "[threshold 0.0] [arc 360] [appearance opaque] [heading 0.0] [inputWeights []] "+ 
	       "[centerBias 0.5] [temperature 0.3] [status unlocked] [range -1.0]]");

static Vec unstorableProps = new Vec("proxyWindow windowSlot path window shellSolidity " +
				     "weight selectionFocus appearanceUpdated shadowStatus");

/**
 * Each entry pairs a sound name with its sound; play only plays an entry whose value is an
 * AudioClip, and it clears the value of the first entry to switch sound off.
 */
static Vec soundMap = new Vec("[[~1~ snap][~2~ snap][~3~ snap][~4~ snap]" +
                                   "[~5~ snap][~6~ snap][~7~ snap][~8~ snap]" + 
                                   "[~9~ snap][CE r2d2][CM collapse][cut cut]" + 
                                   "[GO squeek][RT fly][SH podopen]" +
                                   "[H1 h1][default default]]");                                 
                                   
/**
 * Maps a scheme name to an RGB triple; getTypeColor turns the triple into a Color.
 */
static Vec typeColors = new Vec(
"[[transport [159 152 207]][modify [205 193 112]][enhance [54 159 108]]" +
    "[randomise [255 255 200]][cycle [116 126 166]][create [72 100 94]]" +
    "[destroy [70 70 80]][succeeded [0 75 0]][tool [45 87 123]][failed [75 0 0]]" +
    "[desist[190 87 88]][extOp [255 230 100]][windowOp [150 150 255]][fileOp [255 255 152]]" +		      "[textAreaBackground [27 60 72]][textAreaForeground [255 255 255]]" +
    "[panelBackground [255 210 100]][panelForeground [0 0 0]]" + "]");

/**
 * In application mode it sets the folders, starts the autosave thread and calls start itself; an
 * applet container calls start on its own.
 */
public BugWorks(boolean isApplication){
      try {
        BugWorks.isApplication = isApplication;
        applet = this;
        system = this;
        if (isApplication){
          setKeyFolders();
          new Thread(new AutoSaver()).start();
	  start();
        }
      } catch (Exception e){
      } 
} 
 /**
  * Used when the class is created as an applet; it runs in applet mode.
  */
 public BugWorks(){
     this(false);
} 

/* The system folder is the parent of the working directory. If there is a .bugworks
    directory in the user home dir, it is used as the user folder in preference
    to home/BugWorks
*/
public static void setKeyFolders(){
  // The system folder is the parent of the working directory, so a working directory of X/bin
  // gives X.
  systemFolder = new File(System.getProperty("user.dir")).getParent();
  String homePath = System.getProperty("user.home") + File.separator;
  // A .bugworks folder in the home directory takes precedence over a BugWorks folder there.
  if (new File(homePath + ".bugworks").exists())
       userFolder = homePath + ".bugworks";
  else userFolder = homePath + "BugWorks";
  System.out.println("systemFolder: " + systemFolder);
  System.out.println("userFolder: " + userFolder);
}

/**
 * Computes the folders on first use, which is needed in applet mode because the constructor does
 * not call setKeyFolders there.
 */
public static String getSystemFolder(){
  if (systemFolder == null) setKeyFolders();
  return systemFolder;
}

/**
 * The order matters: settings must be read before updateSettingVars copies them, the window slots
 * and default positions must exist before SimWindow is built, and the Simulation must exist before
 * setWorld resets its cycle.
 */
public void start(){
  if (isApplication){
    userData = getUserOrDefaultFileData("userData", true);
    settings = getUserOrDefaultFileData("settings", true);
  }
  else {
      userData = new Vec();
      settings = new Vec();
      URL documentBase = applet.getDocumentBase();
      // Web access is allowed only when the page came over http or https; a missing base or a file
      // base turns it off.
      if (documentBase == null || !documentBase.toString().startsWith("http"))
	netAccessAllowed = false;
  }
  updateSettingVars();
  initWindowConfigurations();
  simWindow = new SimWindow();
  simulation = new Simulation();
  // Offers to reload the autosaved world from a previous session; the author account is never
  // asked.
  if (isApplication && !userIsAuthor() && savedWorldFile("autosaved").exists()){
     int reply = getChoice("Reload world from previous session?", null, "Yes No");
     if (reply == 0){
        loadWorld("autosaved");
        // loadWorld has named the world after the autosave file, so it is renamed to unnamed here
        // while keeping the reloaded objects.
        setWorld("unnamed");    
     } 
     else setWorld("unnamed");    
  } 
  else setWorld("unnamed");    
  refresh("max");
  // Tips are shown at startup only in application mode, and never to the author account.
  if (isApplication && !userIsAuthor()) showNextTip();
} 

/**
 * Shows the tip at the stored index and stores index plus one before showing it, so the next call
 * moves on. Past the end, the user can restart at 0, or decline, which stores -1; then the next
 * call reads -1, stores 0 and shows nothing, and the call after that shows the first tip. Pressing
 * Next calls the method again.
 */
static  void showNextTip(){
  Vec tipsSequence = getFileData("tips sequence", false);
  int tipIndex = getTipIndex();
  if (tipIndex >= tipsSequence.length()){
    if (getConfirmation("No more tips - do you want to start the sequence again?"))
          tipIndex = 0;
    else tipIndex = -2;
  }
  userData.add("tipIndex", new Integer(tipIndex + 1));
  if (tipIndex >= 0){
    String tipName = tipsSequence.stringAt(tipIndex);
    Vec tipData = getFileData("tips " + tipName, false);
    Object reply = new Vec("Close ~Next~tip~").showAsDialog("BugWorks Tip", null, tipData, null, -1, -1, true);
    // The reply is compared with ==, so it matches only the same String instance as the "Close"
    // literal.
    if (reply != "Close") showNextTip();
  } 
} 

/**
 * Returns 0 when the key is missing or has no number, so a fresh user starts at the first mission
 * or tip.
 */
static int getIndex(String key){
    return userData.hasNumOn(key)?
           userData.intOn(key) : 0;
}

static int getMissionIndex(){
  return getIndex("missionIndex");
}

static  int getTipIndex(){
  return getIndex("tipIndex");
}

/**
 * A linear search that compares by identity, so an equal but different object does not count.
 */
static  boolean needsValidation(Obj obj){
  boolean found = false;
  for (int i=0; i<sharersNeedingValidation.length(); i++)
    if (sharersNeedingValidation.at(i) == obj){
      found = true;
      break;
    } 
  return found;
} 

/* Parts are replaced by the obj they belong to */
static  void schedulePropShareValidation(Obj obj){
  // A part is replaced by the object that owns it, so validation always runs on whole objects.
  if (obj.isPart) obj = ((Part) obj).obj;
  if (!needsValidation(obj)) sharersNeedingValidation.add(obj);
} 

/**
 * Polls up to ten times, 100 msec apart (about one second), for interrupts to be allowed, and then
 * clears the flag whether or not it ever became free.
 */
static  void blockInterrupts(){
  for (int i = 0; i<10; i++)
    if (!interruptsAllowed){
      showMessage("");
      showMessage("Waiting for system to become ready");
      sleep(100);
    } 
    else break;
  interruptsAllowed = false;
} 

static  void allowInterrupts(){
  interruptsAllowed = true;
} 

/**
 * The pending list is swapped for a new one before it is processed, so objects scheduled during
 * validation go into the new list and are handled on a later call instead of changing the list
 * being processed.
 */
static  void doAnyScheduledSharedPropValidations(){ 
  if (sharersNeedingValidation.length() > 0){
    Vec sharersNeedingValidation = BugWorks.sharersNeedingValidation;
    BugWorks.sharersNeedingValidation = new Vec();
    sharersNeedingValidation.apply("validateSharedProps");
  } 
} 

static  boolean isPartType(Object type){
  return(partTypes.hasMember(type));
} 

/**
 * Keeps only the specs whose first element names one of the types in partTypes, such as sensor or
 * wheel.
 */
static  Vec extractPartSpecs(Vec specs){
  Vec partSpecs = new Vec();
  for (int i=0; i<specs.length(); i++){
    Vec spec = specs.vecAt(i);
    if (isPartType(spec.at(0))) partSpecs.add(spec);
  } 
  return partSpecs;
} 

/**
 * The scan starts at index 1 to skip the arena, which is itself of type mud and would otherwise
 * always set the flag.
 */
public static void updateMudFlag(){ 
  int length = objects.length();
  mudExists = false;
  for (int i=1; i<length; i++)
    if (((Obj) objects.at(i)).getType() == "mud"){
      mudExists = true;
      break;
    } 
} 

/** get a reader for a URL connection */
static  BufferedReader getURLReader(URL url){
    BufferedReader reader = null;
    if(netAccessAllowed){
        try{
            URLConnection connection = url.openConnection();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        }
        catch(IOException e){
        } 
    } 
    return reader;
}

/**
 * Turns a space-separated path into a separated one with a leading separator, so "data worlds
 * maze" with '/' gives "/data/worlds/maze"; an empty path gives an empty string.
 */
static  String makeFilePath(String path, char separator){
    Vec parts = new Vec(path);
    String result = "";
    for (int i=0; i<parts.length(); i++)
      result += separator + parts.stringAt(i);
    return result;
} 

static String makeFilePath(String folder, String path){
  return folder + BugWorks.makeFilePath(path, File.separatorChar);
} 

/* For paths in the system folder - use makeUserFilePath for user files */
static String makeFilePath(String path){
  return makeFilePath(getSystemFolder(), path);
} 

/**
 * Creates any missing parent folders as a side effect, so callers can write to the returned path
 * straight away.
 */
static String makeUserFilePath(String path){
  trace(">makeUserFilePath " + path);
  String fullPath = makeFilePath(userFolder, path);
  File parentFolder = new File(new File(fullPath).getParent());
  if (!parentFolder.exists())
    parentFolder.mkdirs();
  trace("<makeUserFilePath " + fullPath);
  return fullPath;
} 

/**
 * Returns null instead of throwing when the string is not a valid URL.
 */
static URL getURL(String s){
  URL url = null;
  try {
    url = new URL(s);
  } 
  catch (Exception e) {
  } 
  return url;
} 

/* method for getting a URL from a given path */
static URL getFileURL(String path){
  URL url = null;
  String baseUrl = "http://www.simhost.example/bugworks";
  if (!isApplication){
    String documentBase = applet.getDocumentBase().toString();
    if (!documentBase.startsWith("file")) baseUrl = documentBase;
    for (int i=0; i<2; i++)
      baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf('/'));
  } 
  try{
    String fullUrl = baseUrl + makeFilePath(path, '/');
    url = new URL(fullUrl);
  } 
  catch(Exception e){
    url = null;
  } 
  return url;
} 

/**
 * Caches results by path, including null results, so a path that failed once is not fetched again.
 */
static Vec webFileDataCache = new Vec();

static Vec getFileDataFromWeb(String path, boolean numAndBoolStrings){
  Vec vec = null;
  if (webFileDataCache.hasVecOn(path)) vec = (Vec) webFileDataCache.vecOn(path);
  else{
      URL fileURL = getFileURL(path);
      if (fileURL != null){
	    BufferedReader urlReader = getURLReader(fileURL);
	    if(urlReader != null)
	        vec = new Vec(urlReader, numAndBoolStrings);
      } 
      webFileDataCache.add(path, vec);
  } 
  return vec;
} 

/**
 * Looks the name up relative to this class and reports success or failure in the message area.
 */
static InputStream getResourceAsStream(String path){
      InputStream resourceAsStream = BugWorks.class.getResourceAsStream(path);
      showMessage((resourceAsStream == null? "Could not extract " : "Extracted ") + path);
      return resourceAsStream;
}

static InputStream getInputStreamFromJar(String path){
      path =  makeFilePath(path, '/');
      // The leading '/' added by makeFilePath is removed; for a class in the default package a
      // name without a leading slash resolves from the classpath root.
      if (path.charAt(0) == '/') path = path.substring(1, path.length());
      InputStream inputStream = null;
      inputStream = getResourceAsStream(path);
      return inputStream;
}

static  Vec getFileDataFromJar(String path, boolean numAndBoolStrings){
  Vec vec = null;
  InputStream inputStream = getInputStreamFromJar(path);
  if (inputStream != null){
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      vec = new Vec(reader, numAndBoolStrings);
  } 
  return vec;
}

/* Looks for the data in the jar file, then in the local system folder, then on the web. */

static Vec getFileData(String path, boolean numAndBoolStrings){
  Vec vec = null;
  String sourceName = "disk";
  File file;
  if ((vec = getFileDataFromJar(path, numAndBoolStrings)) != null)
     sourceName = "jar file" ;
  else if (isApplication && (file = new File(makeFilePath(path))).exists()){
         vec = new Vec(file, numAndBoolStrings); 
         sourceName = "local file"; 
      } 
      else if (netAccessAllowed && (vec = getFileDataFromWeb(path, numAndBoolStrings)) != null) 
              sourceName = "the web"; 
         else showUserError("Cannot obtain " + path + " from jar file, local file or the web");
  if (dataSourceInUse == null) dataSourceInUse = sourceName;
  return vec;
}

/**
 * Always null in applet mode, where no user folder exists.
 */
static File getUserFile(String name){
   return isApplication?
          new File(makeUserFilePath(name)) : null;
}

/**
 * Starts as false, so getUserOrDefaultFile drops the author's personal file; the author is asked
 * only if this field is set to null.
 */
static Boolean authorPrefersPersonalData = new Boolean(false);

/**
 * In application mode it tries the user's own copy of the file and falls back to the system file
 * "data <name>" when there is none; in applet mode it returns null.
 */
static  File getUserOrDefaultFile(String name){
  File file = null;
  if (isApplication){
    file = getUserFile(name);
    if (userIsAuthor()){
      if (authorPrefersPersonalData == null)
                authorPrefersPersonalData = new Boolean(!getAuthorConfirmation("Use anonymous initialisation"));
      if (!authorPrefersPersonalData) file = null;
    } 
    if (file == null || !file.exists()){
      String defaultName = "data " + name;
      file = new File(makeFilePath(defaultName));
    } 
  } 
  return file;
} 

/**
 * Never returns null: if neither the user file nor any data source has the data, an empty Vec is
 * returned.
 */
static  Vec getUserOrDefaultFileData(String name, boolean numAndBoolStrings){
  File userOrDefaultFile = getUserOrDefaultFile(name);
  Vec vec = null;
  if (userOrDefaultFile != null && userOrDefaultFile.exists()) 
             vec = new Vec(userOrDefaultFile, numAndBoolStrings);
  else vec = getFileData("data " + name, numAndBoolStrings);
  if (vec == null) vec = new Vec();
  return vec;
} 

/**
 * Adds the name of every named path that is not yet in shapeNames to the shared list itself, and
 * returns that list.
 */
static Vec getShapeNames(){
  for (int i=0; i<Obj.namedPathMap.length(); i++){     /* Add all named paths */                 
    String  shapeName = Obj.namedPathMap.vecAt(i).stringAt(0);
    if (!shapeNames.hasMember(shapeName))
          shapeNames.insert(shapeName);                
  }                                                    
  return shapeNames;
}

/**
 * For each channel, the low value lies in 0–254 and the high value lies between the low value and
 * 255; for example, low 100 with a random factor of 0.5 gives high 177, written as "100-177".
 */
static String getRandomColorRange(){
    int low = (int) (Math.random() * 255);
    int low1 = (int)(Math.random() * 255);
    int low2 = (int)(Math.random() * 255);
    int high = (int)(low + (255 - low) * Math.random());
    int high1 = (int)(low1 + (255 - low1) * Math.random());
    int high2 = (int)(low2 + (255 - low2) * Math.random());
    return(low + "-" + high + " " +
		low1 + "-" + high1 + " " +
	        low2 + "-" + high2);
}

/**
 * A setting of "random" is replaced by a concrete random range and written back, so the same range
 * is kept when the settings are saved.
 */
static void unpackVirtualColorRanges(){
  if (settings.on("randomColorRange") == "random"){
    randomColorRange = getRandomColorRange();
    settings.add("randomColorRange", randomColorRange);
  }
  if (settings.on("activationColorRange") == "random"){
    activationColorRange = getRandomColorRange();
    settings.add("activationColorRange", activationColorRange);
  }
}

/* Copies the settings into their variables, adding defaults for settings that are missing */

static void updateSettingVars(){
   
  if (settings.hasNumOn("randomisationRate"))
          randomisationRate = settings.numOn("randomisationRate");
     else settings.add("randomisationRate", new Double(randomisationRate));

  if (settings.hasStringOn("randomColorRange"))
          randomColorRange = settings.stringOn("randomColorRange");
     else settings.add("randomColorRange", randomColorRange);

  if (settings.hasStringOn("randomShellWidthRange"))
          randomShellWidthRange = settings.stringOn("randomShellWidthRange");
     else settings.add("randomShellWidthRange", randomShellWidthRange);

  if (settings.hasStringOn("activationColorRange"))
          activationColorRange = settings.stringOn("activationColorRange");
     else settings.add("activationColorRange", activationColorRange);

  if (settings.hasNumOn("gridCellSize"))
       gridCellSize = (int) settings.numOn("gridCellSize");
  else settings.add("gridCellSize", new Integer(gridCellSize));

  if (settings.hasNumOn("noiseLevel"))
          noiseLevel = settings.numOn("noiseLevel");
     else settings.add("noiseLevel", new Double(noiseLevel));

  if (settings.hasIntOn("repaintFrequency"))
          repaintFrequency = settings.intOn("repaintFrequency");
     else settings.add("repaintFrequency", new Integer(repaintFrequency));

  if (settings.hasStringOn("implementObjectSolidity"))
          implementObjectSolidity = settings.on("implementObjectSolidity") == "yes";
     else settings.add(new Vec("[implementObjectSolidity yes [yes no]]"));

  if (settings.hasNumOn("autoSwervingAmount"))
          autoSwervingAmount = settings.numOn("autoSwervingAmount");
     else settings.add(new Vec("autoSwervingAmount " + autoSwervingAmount + "]"));

 if (settings.hasStringOn("selectionHighlightColor")){
          selectionHighlightColor = settings.stringOn("selectionHighlightColor");
	  highlightColor = getColorFromName(selectionHighlightColor);
     }  else settings.add("selectionHighlightColor", selectionHighlightColor);
   
  // Folder and mail settings are handled only in application mode. A BugWorksFolder value other
  // than UNDEFINED overrides the computed user folder; the mail settings get UNDEFINED
  // placeholders, which checkEmailDetails later asks the user to fill in.
  if (isApplication){ 
    if ((settings.on("BugWorksFolder") != null) &&
         settings.on("BugWorksFolder") != "UNDEFINED")
      userFolder = settings.stringOn("BugWorksFolder");
    else settings.add("BugWorksFolder", userFolder);

    if (!settings.hasStringOn("tutorEmail"))
      settings.add("tutorEmail", "tutor@simhost.example");

    if (!settings.hasStringOn("personalEmail"))
      settings.add("personalEmail", "UNDEFINED");

    if (!settings.hasStringOn("mailDomain"))
      settings.add("mailDomain", "UNDEFINED");

    if (!settings.hasStringOn("mailServer"))
      settings.add("mailServer", "UNDEFINED");
  }

  if (settings.hasStringOn("allProcessorOutputInOneWindow"))
    allProcessorOutputInOneWindow = settings.stringOn("allProcessorOutputInOneWindow") == "yes";

  if (settings.hasNumOn("grabDistanceMaximum"))
    grabDistanceMaximum = settings.numOn("grabDistanceMaximum"); 

  if (settings.hasIntOn("fontSize"))
    fontSize = settings.intOn("fontSize"); 

  // Replaces element 2 of the fontName entry with the list of selectable fonts, adding UNDEFINED
  // as a choice, before the font name is read.
  if (settings.hasStringOn("fontName")){
      Vec vec = new Vec("serif times courier");
      vec.insert("UNDEFINED");
      settings.vecWithHead("fontName").setAt(vec,2);
      fontName = settings.stringOn("fontName"); 
  }  

  unpackVirtualColorRanges();
  // The negative range is the positive range rotated left by one token: "255 0-255 0-255" becomes
  // the tokens 255 0 - 255 0 - 255, and moving the first token to the end gives 0 - 255 0 - 255
  // 255, so the fixed 255 moves from red to blue.
  if (activationColorRange.length() > 0){
    positiveActivationColorRangeVec = getColorRangeVec(activationColorRange);
    negativeActivationColorRangeVec = 
     positiveActivationColorRangeVec.tail().join(positiveActivationColorRangeVec.subvec(0,1));
  }
}

/**
 * Returns null when neither a size nor a name was configured, so components keep their own fonts;
 * otherwise size 14 and Serif fill in whichever is missing.
 */
static Font getPreferredFont(){
  Font font = null;
  if (fontSize > 0 || fontName != "UNDEFINED"){
    int size = fontSize > 0? fontSize : 14;
    String name = fontName == "UNDEFINED"? "Serif" : fontName;
    font = new Font(name, Font.PLAIN, size);
  }
  return font;
}

static void saveUserData(){
  if (isApplication){
    File userFile = getUserFile("userData");
    File userFile1 = getUserFile("settings");
    userData.write(userFile, true);
    settings.write(userFile1, true);
  }
}

/**
 * Whole minutes elapsed, rounded down by integer division.
 */
static long minutesSince(long startMillis){
  return (System.currentTimeMillis() - startMillis)/60000;
} 

static long timeUsed(){ 
  return minutesSince(startTime);
}

/** Stops the system after checking if user wants to save world etc */

static boolean quit(){
  int choice = 0;
  if (isApplication && (lastSavedState == null || !lastSavedState.equals(toVec())))
    choice = getChoice("World has not been saved", null, "~Quit~without~saving~ ~Quit~after~saving~ ~Cancel~");
  if (choice == 0 || choice == 1){
    if (isApplication){
         if (choice == 1){
            // After an explicit save the autosave copy is removed; quitting without saving
            // autosaves any world that has more than the arena, so start can offer it next time.
            saveWorld();
            File file = savedWorldFile("autosaved");
            if (file.exists()) file.delete();
         }
         else if (objects.length() > 1) saveWorld(savedWorldFile("autosaved")); 
         // Window positions are stored into userData before userData is written, so they persist.
         storeWindowConfigurations();
         saveUserData();
         System.exit(0);
       }
    else { Vec windowMap = getWindowMap();
	   for (int i=0; i<windowMap.length(); i++)
	     ((Frame) windowMap.vecAt(i).at(1)).dispose();
    }
  }
  return choice == 0 || choice == 1;
}

/**
 * Encodes the bounds as "x y width height", the layout restoreWindowConfiguration reads back; a
 * null component gives null.
 */
static  Vec getWindowConfiguration(Component component){
  if (component == null) return null;
  Rectangle bounds = component.getBounds();
  return new Vec(bounds.x + " " + bounds.y + " " + bounds.width + " " + bounds.height);
} 

/**
 * Splits the screen into a 32 by 32 grid and lays out four slots across its lower part, starting
 * at column 7, each 10 cells wide. On a 1280 by 1024 screen a cell is 40 by 32, so the slots start
 * at x 280, 680, 1080 and 1480, at y 576, with width 400 and height 32*14-30 = 418.
 */
static  void initWindowConfigurations(){ 
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  int divisions = 32;
  int cellHeight = screenSize.height/divisions;
  int cellWidth   = screenSize.width/divisions;
  int slotWidth = 10, slotX = 7;
   for(int slot=0; slot<4; slot++){
     windowSlots.add(new Vec((cellWidth * slotX)      + " " +
                             (cellHeight * 18)     + " " +
                             (cellWidth * slotWidth)      + " " +
                             (cellHeight * 14 - 30)));
     slotX = slotX + slotWidth;
   } 
  // Default positions for the main windows are set only when no simWindow position has been stored
  // yet.
  if (!userData.hasVecOn("simWindow")){
    userData.add("simWindow",         new Vec("0 0 " + (cellWidth * 20) + " " + (cellHeight * 18)));
    userData.add("missionTutor",      new Vec((cellWidth * 20) + " " + 
					                   0   + " " +
					                   (cellWidth * 12)   + " " +
					                   (cellHeight * 18)));
    userData.add("objModifier",      new Vec(0  + " " +
			              (cellHeight * 18)  + " " +
                                      (cellWidth * 7) + " " +
                                      (cellHeight * 14 - 30)));
    userData.add("printWindow",      new Vec((cellWidth * 26) + " " +
			              (cellHeight * 18)  + " " +
                                      (cellWidth * 6) + " " +
                                      (cellHeight * 14 - 30)));
  } 
} 

/**
 * Ignored unless at least four numbers are present.
 */
static void restoreWindowConfiguration(Vec configuration, Component component){
  if (configuration == null || configuration.length() < 4) return;
  component.setLocation(configuration.intAt(0), configuration.intAt(1));
  component.setSize(new Dimension(configuration.intAt(2), configuration.intAt(3)));
} 

static void restoreWindowConfiguration(String key, Component component){
  restoreWindowConfiguration(userData.vecOn(key), component);
}

/**
 * Pairs each window with its key: a string for the fixed windows, and the Obj or Part itself for
 * windows opened on objects or parts.
 */
static Vec getWindowMap(){
   Vec vec = new Vec();
   vec.add("simWindow", simWindow);
   if (missionTutor != null) vec.add("missionTutor", missionTutor.frame);
   if (printWindow != null) vec.add("printWindow", printWindow.frame);
   vec.add("objModifier", simWindow.objModifier);

   for (int i=0; i<objects.length(); i++){
     Obj obj = (Obj) objects.at(i);
     if (obj.getWindow() != null)
         vec.add(obj, obj.getWindow());
     for (int i1 = 0; i1<obj.parts.length(); i1++){
       Part part = obj.getPart(i1);
            if (part.getWindow() != null)       vec.add(part, part.getWindow());
     } 
   } 
   return vec;
} 

/* The windowConfiguration strings stored have the xy position of top left in the first two
     elements, then the width and length
*/
static  void storeWindowConfigurations(){ 
  Vec windowMap = getWindowMap();
  for (int i=0; i<windowMap.length(); i++){
     Vec entry = windowMap.vecAt(i);
     Vec windowConfiguration = getWindowConfiguration((Frame) entry.at(1));
     if (entry.hasStringAt(0)){
       String key = entry.stringAt(0);
       userData.add(key, windowConfiguration);
     } 
     else ((Obj) entry.at(0)).props.add("windowConfiguration", windowConfiguration);
  }  
} 

static Vec vecStore(Vec vec){ 
  Vec store = null;
  if (vec == null) store = new Vec();
  return store;
} 

/**
 * Resolves the stored name each time, so a renamed or deleted object gives null.
 */
static Obj getSelection(int index){
  String name = selections.stringAt(index);
  Obj obj = null;
  if (name != null) obj = getObjCalled(name);
  return obj;
}
 
/** Returns the topmost selection, or the arena if nothing is selected */

static Obj getImplicitTopSelection(){
  Obj selection = getSelection(0);
  if (selection == null) selection = arena;
  return selection;
}

/**
 * Returns the live selections vec itself, so changes made by a caller change the selection.
 */
static Vec getSelectionNames(){
   return selections;
}

/** Deselects an object, with the option of doing multiples as a group
*/

public static void deSelect(Obj obj, boolean allGroups){
  obj.setSelectionFocus("null");
  obj.setAppearanceUpdated();
  String fullName = obj.getFullName();
  if (selections.hasMember(fullName))
    selections.delete(fullName);
  else if (selections.length() > 0){
        /* The object itself is not selected - in this case, make sure
           all the parts individually get deselected as well.
         */
      for(int i = 0; i < obj.parts.length(); i++)
	deSelect(obj.getPart(i), false);
  }
  if (allGroups){
    Vec groupAndProxy = obj.getGroupAndProxy();
    for (int i = 0; i < groupAndProxy.length(); i++)
     selections.delete(((Obj) groupAndProxy.at(i)).getFullName());  /* Deselect group members */
  }
}

public static void deSelect(Obj obj){
  deSelect(obj, true);
}

public static void soloDeselect(String name){
  Obj objCalled = getObjCalled(name);
  if (objCalled != null)
    deSelect(objCalled, false);
}

/**
 * Selecting the arena or null deselects everything. Otherwise the current names and the names of
 * the object's group and proxy are processed together. With selections [a b] and group [c d]:
 * without allAdditive, a and b are deselected and c and d added; with it, a and b stay and c and d
 * toggle. Membership is checked against a copy taken beforehand, so a name listed twice is toggled
 * only once.
 */
static  void select(Obj obj, boolean allAdditive){
  Vec previousSelections =  selections.shallowCopy();
  if (obj == arena || obj == null)
     previousSelections.apply("soloDeselect", system);
  else {
    Vec groupAndProxy =  obj.getGroupAndProxy();
    Vec names = selections.join(groupAndProxy.apply("getFullName"));
    for (int i=0; i<names.length(); i++){
      String s = names.stringAt(i);
      Obj objCalled = getObjCalled(s);
      if (objCalled != null){
	boolean hasMember = groupAndProxy.hasMember(objCalled);
	boolean wasSelected = previousSelections.hasMember(s);
	if (allAdditive){  // Toggle the selection of group members
	  if (hasMember && wasSelected) soloDeselect(s);
	  if (hasMember && !wasSelected) selections.add(s);
	} 
	else {       // Only group members stay selected
		if (!hasMember) soloDeselect(s); // does nothing if already absent
		else if (!selections.hasMember(s)) selections.add(s);
	}
	objCalled.setAppearanceUpdated();
      }
    }
  }
  // Controls are reset for the new selection before the display is repainted.
  simWindow.resetSelectedObjControls();
  refresh("normal");
}

static void select(Obj obj){
    select(obj, false);
}

/**
 * Starts at 1 to skip the arena. Since additive selection toggles, objects that are already
 * selected are skipped so they are not deselected.
 */
static  void selectAll(boolean bugsNotRocks){
  int length = objects.length();
  for (int i=1; i<length; i++){
    Obj obj = (Obj) objects.at(i);
    if ((bugsNotRocks && obj.isBug()) ||
       (!bugsNotRocks && !obj.isBug())){
         if (!isSelected(obj)) select(obj, true);
      } 
  } 
} 

/**
 * Selects bugs first, then all other objects.
 */
static  void selectAll(){
  selectAll(true);
  selectAll(false);

} 

static  boolean isSelected(Obj obj){  
  return selections.hasMember(obj.getFullName());
}

/**
 * Makes the arena fill the display, centered: a 400 by 300 display gives center (200, 150) and
 * maxDistance 500, the diagonal.
 */
static  void updateArenaDimensions(){
  if (arena != null){
    Dimension size = simWindow.objDisplay.getSize();
    arena.setCX(size.width/2.0);
    arena.setCY(size.height/2.0);
    arena.setWidth(size.width); 
    arena.setLength(size.height);
    simWindow.setTitle("BugWorks (www.simhost.example) v.3: " + worldName);
    maxDistance = Geom.distance(0, 0, size.width, size.height);
  }
} 

/**
 * Creates a default arena if none exists. Otherwise every object named arena is removed, and the
 * last one removed is kept, so exactly one arena ends up at index 0. Groups stored on the arena
 * are then rebuilt.
 */
static void setArena(){
  if ((arena = getObjCalled("arena")) == null) 
      arena = new Obj(new Vec("[[name arena][type mud][solidity 0.0][shape rectangle]" +
                              "[color white]]"));
  else { Obj objCalled;
         while ((objCalled = getObjCalled("arena")) != null)
                  objects.delete(arena = objCalled);
  } 
  objects.insertAt(arena, 0);
  // A fully solid arena blocks all movement, so the user is warned.
  if (arena.getSolidity() == 1) showUserError("solidity of arena is 1.0 - bugs will not be able to move!");
  arena.setName("arena");
  if (arena.props.hasVecOn("groups")) instantiateGroups();
  updateArenaDimensions();
  simWindow.objDisplay.setBackground(getColorFromName(arena.getColorName()));
  refresh("full");

} 

/**
 * True only for the author, while a mission tutor is open on a mission with the same name as the
 * current world.
 */
public static boolean possibleModelAnswer(){
  return userIsAuthor() &&
         missionTutor != null &&
	 missionTutor.missionName.equals(worldName);
}

/**
 * Writes the world into the system data folder instead of the user folder.
 */
public static boolean saveModelAnswer(){
  boolean saved = false;
  if (getAuthorConfirmation("Save as model answer?")){
    String s = makeFilePath("data worlds " + worldName);
    objects.write(s);
    showMessage("World saved to " + s);
    saved = true;
  } 
  return saved;
}

/**
 * Does nothing in applet mode. With only the arena present, the user can delete the file instead;
 * a folder or a write that returns 0 or less counts as a failure and returns before lastSavedState
 * is updated.
 */
public static void saveWorld(File file){
   if (!isApplication)  return;
   String path = file.getPath();
   if (objects.length() == 1 && getConfirmation("Empty arena - do you want to delete the disk file for this simulation?"))
         showMessage((file.delete()? "Deleted " : "Unable to delete ") + file);
    else if (file.isDirectory() || objects.write(path) <= 0){ showWarningMessage("Unable to save world to " + path); return; }
            else showMessage("World saved to " + path);
    lastSavedState = toVec();
}

/**
 * The chosen file's name becomes the world name. An author's model answer, once saved, replaces
 * the normal save; after a normal save the autosave file is removed.
 */
public static void saveWorld(){
 if (!isApplication)  return;
 String worldFolder = makeUserFilePath("worlds");
 FileDialog dialog = new FileDialog(simWindow, "File Dialog", FileDialog.SAVE);

 dialog.setDirectory(worldFolder);
 dialog.setFile(new File(worldFolder,worldName).getPath());
 dialog.setVisible(true);

 if (dialog.getFile() != null){
   File file = new File(dialog.getDirectory(), dialog.getFile());
   worldName = file.getName();
   simWindow.setTitle("BugWorks: " + worldName); 
   if (!possibleModelAnswer() || !saveModelAnswer()){
       saveWorld(file);
       File file1 = savedWorldFile("autosaved");
       if (file1.exists()) file1.delete();
   } 
 } 
}
/**
 * Saves into the user's objects folder under the object's name; an object whose shape name starts
 * with "unnamed" can adopt its own name for its shape, built from its path coordinates.
 */
public static void saveObject(Obj obj){ 
  if (!getConfirmation("OK to save object as " + obj.getName()))
     showInfo("Change the name attribute of the object and then try again");
  else {
    String name = obj.getName();
    String s = makeUserFilePath("objects " + name);
    if (obj.getShapeName().startsWith("unnamed") &&
        getConfirmation("Would you like this object's shape to be known as '" + name + "'"))
        obj.setShapeName(new Vec(name, Path.pathCoords(obj.getPath())));

    if (obj.toVec().write(s) > 0)
          showMessage("Saved to " + s);
     else showUserError("Unable to save to " + s);
    if (userIsAuthor()) obj.toVec().showAsText("Author info");

    // The name is compared with == against the literal, so only an identical String instance
    // matches.
    if ((Object) obj.getName() == "combug" && userIsAuthor() && getConfirmation("Save as system definition")){
       showMessage("Saved system combug definition");
       obj.toVec().write(makeFilePath("data objects " + obj.getName()));
    }  
  } 
} 

/**
 * Ignored while the simulation runs. The newest state goes to the front, and the oldest is dropped
 * once there are more than ten.
 */
public static void saveState(Object state){
  if (simRunning()) return;
  if (state == null) state = toVec();
  savedStates.insert(state);
  if (savedStates.length() > 10) savedStates.delete(-1);
} 

/**
 * Proxies and parts are resolved to the master whole object, so an undo restores the complete
 * object.
 */
public static void saveState(Obj obj){ 
 if (obj == null) saveState(toVec());
 else {
   if (obj.getMasterObj() != obj) obj = obj.getMasterObj();
   if (obj.isPart) obj = ((Part) obj).obj; 
   saveState(obj.toVec());
 }
}

public static void saveState(){ 
  saveState(toVec());
}

/**
 * An entry that has a name is a single object: the current object of that name is deleted and the
 * stored one added back, at the end and selected. Any other entry is a whole world and is
 * reloaded. The used entry is then removed from the trail.
 */
public static void restoreState(){
  if (savedStates.length() == 0)
    showWarningMessage("No saved states available");
 else {
    Vec vec = (Vec) savedStates.vecAt(0);
    if (vec.hasStringOn("name")){
      deleteObj(getObjCalled(vec.stringOn("name")));
      addObj(vec);
    }
     else loadWorld(savedStates.vecAt(0));
    savedStates.delete(0);
    showMessage("There are now " + savedStates.length() + " states in the undo trail");
  } 
} 

public static boolean waitCursorSet(Component component){
 return component.getCursor() == waitCursor;
}

/**
 * The previous cursor is remembered only when switching to the wait cursor, so repeated wait calls
 * do not overwrite it with the wait cursor.
 */
public static void setWaitCursor(boolean wait, Component component){
 Cursor cursor = component.getCursor();
 if (wait && cursor != waitCursor){
      preWaitCursor = cursor;
      component.setCursor(waitCursor);
 }
 else if (!wait && preWaitCursor != null) 
              component.setCursor(preWaitCursor);
}

/**
 * Resets the cycle count before setArena rebuilds the arena and its groups and repaints.
 */
static  void setWorld(String worldName){
  BugWorks.worldName = worldName;
  simulation.setCycle(0);
  setArena();
} 

/**
 * Rebuilds every object from its own serialized form; the snapshot includes the arena, so it is
 * re-created at index 0.
 */
public static void reconstructAllObjects(){
  Vec vec = BugWorks.toVec();
  clear();
  objects.deleteAll();
  for (int i=0; i<vec.length(); i++){
    Vec spec = (Vec) vec.vecAt(i);
    objects.add(new Obj(spec));
  }
}

/**
 * Each element is one object spec. Selections and groups are reset, setWorld finds the arena and
 * rebuilds groups, and the loaded state is recorded as saved, so quitting straight away does not
 * prompt.
 */
public static boolean loadWorld(Vec vec){
  boolean loaded = false;
  if (vec == null){
     showUserError("Attempting to load a non-existent world");
  }
  else {
    clear();
    objects.deleteAll();
    for (int i=0; i<vec.length(); i++)  
         objects.add(new Obj(vec.vecAt(i)));
    selections = new Vec();
    objGroups = new Vec();
    setWorld(worldName);
    lastSavedState = toVec();
    loaded = true;
  } 
  return loaded;
} 

/**
 * Keeps the text before the first dot, so "maze.v2.txt" gives "maze".
 */
static String deleteType(String name){
  int dot = name.indexOf('.');
  if (dot != -1) name = name.substring(0, dot);
  return name;
}

/**
 * Returns true whenever the file exists, whether or not its contents load.
 */
static boolean loadWorld(File file){
  boolean loaded = false;
  if(file.exists()){
      loaded = true;
      worldName = deleteType(file.getName());
      worldPath = file.getPath();
      loadWorld(new Vec(file, true));
  } 
  else showWarningMessage("No such world: " + file);
  return loaded;
} 

static File savedWorldFile(String name){
  return new File(makeUserFilePath("worlds " + name));
}

static  boolean loadWorld(String name){
    return loadWorld(savedWorldFile(name)); 
}
 
/**
 * Looks for a preferences file, with or without .txt. A location starting with "bugworks" is
 * resolved under the system folder, so [location bugworks worlds shared] gives the worlds/shared
 * folder there; other locations are joined with the file separator. The redirect applies only if
 * the target exists.
 */
static File getAnyFolderRedirect(File file){
  String prefsName = "BUGWORKS-FOLDER-PREFERENCES";
  Vec contents = new Vec(file.list());
  if (!contents.hasMember(prefsName)){
    prefsName += ".txt";
    if (!contents.hasMember(prefsName))
      return file;
  }
  Vec preferences = new Vec(new File(file, prefsName), true);
  if (preferences.hasVecOn("location")){
     String moveTo;
     Vec vec = preferences.vecOn("location");
     if (vec.stringAt(0).equals("bugworks"))
            moveTo = makeFilePath(vec.tail().toString(" "));
     else  moveTo = vec.toString(File.separator);
     File moveToFile = new File(moveTo);
     if (moveToFile.exists()) file = moveToFile;
  }
  return file;
}
 
/**
 * folderOverrides remembers, by the starting folder's path, where the user actually chose a file
 * last time, so the next dialog from that starting folder opens there. The key is taken before any
 * redirect is applied, and missing folders are created so the dialog opens in a real folder.
 */
static File selectFile(File dir, String fileName){
  File file = null;
  String dirString = dir.toString().intern();
  if (folderOverrides.on(dirString) != null)
     dir = new File(folderOverrides.stringOn(dirString));
  dir = getAnyFolderRedirect(dir);
  dir.mkdirs();
  FileDialog dialog = new FileDialog(simWindow, "File Dialog", FileDialog.LOAD);
  dialog.setDirectory(dir.getPath());
  if (fileName != null) dialog.setFile(fileName);
  dialog.setVisible(true);
  if (dialog.getFile() != null){
    file = new File(dialog.getDirectory(), dialog.getFile());
    String newFolderPath = file.getParent();
    if (!dirString.equals(newFolderPath))
       folderOverrides.add(dirString, newFolderPath);
  } 
  return file;
}

static File selectFile(String path, String fileName){
    return selectFile(new File(makeUserFilePath(path)), fileName);
}

/**
 * Saves an undo state first. A file whose first element itself starts with a vec holds a list of
 * object specs and is loaded as a world, as in [[[name a]...]...]; otherwise the file is one
 * object spec, as in [[name a]...], and it is added to the current world.
 */
static void loadUserFile(String name){
  if (!isApplication) return;
  File file;
  if (!(file = new File(makeUserFilePath(name))).exists())
    file = new File(userFolder);
  saveState();
  if ((file = selectFile(file, null)) != null){
    if(!file.exists())
            showUserError("No such file");
    else {
        Vec vec = new Vec(file, true);
        if (vec.vecAt(0).hasVecAt(0)){
          worldName = file.getName();
          loadWorld(vec);
        }
	else addObj(new Obj(vec));
	refresh("max");
    }
  } 
} 

/**
 * Creates the print window on first use and makes it visible when something is printed; in applet
 * mode the text is also shown in the status line.
 */
static void print(Object o){ 
  if (printWindow == null) printWindow = new PrintWindow("Print Window");				  				
  if (o != null){
    String s = o.toString();
    printWindow.add(s);
    if (!isApplication) showAppletMessage(s);
    if (!printWindow.frame.isVisible()) printWindow.frame.setVisible(true);
  } 
} 

/**
 * The applet's own area only shows the latest footprint message.
 */
public void paint(Graphics g){
  g.drawString(appletFootprintMessage, 5, 20);
}

static void showAppletMessage(String message){
   if (!isApplication && applet != null){
      appletFootprintMessage = message;
      applet.showStatus(message);
      applet.repaint();
   } 
}

static  void trace(Object o){ 
  if (!isApplication && applet != null){
    showAppletMessage(o.toString()); 
  } else Vec.trace(o.toString());
} 

static  void yield(){
  try {
    Thread.yield();
  } catch (Exception e){};
} 

static  void sleep(long millis){
  try {
    Thread.sleep(millis);
  } catch (Exception e){}
} 

static  boolean isInterrupted(){
  return(Thread.currentThread().isInterrupted());
} 

/**
 * Uniform in [-parcel, parcel): a parcel of 2 gives values from -2 up to, but not including, 2.
 */
static  double randomIncrement(double parcel){ 
  return Math.random() * (parcel * 2) - parcel;
} 

/**
 * Scaled by noiseLevel, so a noiseLevel of 0 always gives 0.
 */
static  double noise(double parcel){ 
  return randomIncrement(parcel * noiseLevel);
} 

/**
 * Caches resolved colors by name; random range specs are never cached, so each lookup gives a new
 * color.
 */
private static Vec colorNameMap = new Vec();

static boolean isColorRangeSpec(String s){

/* Returns true if s is an operational color spec such as 50+50 or 0.5*R, */
/* rather than a constant r g b spec.                                     */
     
   int last = s.length()-1;
   int secondLast = last-1;
   boolean found = false;
   // Strings of three characters or fewer never count, and the last character is never examined.
   // R, G or B counts only when no letter or digit touches it on either side, so "0.5*R" and "R 0
   // 0" count but "Red" does not. A '-' is not an operator here, so "0-255 0-255 0-255" counts as
   // a constant spec.
   if (last > 1){
     char previous = ' ';
     for (int i = 0; i < last; i++){
        char c2 = s.charAt(i);
        char next = i < secondLast? s.charAt(i+1) : ' '; 
        if (c2 == '+' || c2 == '*' || c2 == '/'){
           found = true; break;
        }
        if (!Character.isLetterOrDigit(previous) && !Character.isLetterOrDigit(next) &&
            (c2 == 'R' || c2 == 'G' || c2 == 'B')){
           found = true; break;
        }
        previous = c2;
     }
   }
   return found;
}

/** Creates a vec from a range spec string, with white spaces separating the main elements but no white spaces
     splitting any element itself. 
 */
static Vec getColorRangeVec(String s){
   // Operators and brackets are padded with spaces so each becomes its own token: "0-255 R/2"
   // becomes "0 - 255 R / 2".
   StringBuffer buffer = new StringBuffer(s.length()*2);
   for (int i = 0; i < s.length(); i++){
     char charAt = s.charAt(i);
     boolean space = charAt == '(' || charAt == ')' || charAt == '/'|| 
                     charAt == '*' || charAt == '+' || charAt == '-';
     if (space) buffer.append(' ');
     buffer.append(charAt);
     if (space) buffer.append(' ');
   }
   return new Vec(buffer.toString());
}

/**
 * True for a number, a "-" token and a number, as in 0 - 255.
 */
static boolean isLiteralRange(Vec vec){
  return vec.hasNumAt(0) && vec.at(1) == "-" && vec.hasNumAt(2);
}

/**
 * One executive is shared by every call, and getRGBValFromRange replaces its variable map on each
 * call.
 */
static ProcessorExecutive rangeExpressionProcessorExecutive = new ProcessorExecutive(null);

/* Returns a vec of rgb values obtained from a range spec. If fraction < 0, a random */
/* fraction 0-1 is used at each literal range encountered; otherwise 'fraction' is   */
/* used. Values already obtained are available as R G and B to the expressions.     */

static Vec getRGBValFromRange(Object range, double fraction){
    Vec rGBVec = new Vec();
    Vec data = new Vec();
    Vec labelsVec = new Vec("R G B");
    int colorVarCount = 0;
    ProcessorExecutive processorExecutive = rangeExpressionProcessorExecutive;
    processorExecutive.varMap = data;
    data.deleteAll();
    Vec vec;
    if (range instanceof Vec)
	    vec = (Vec) range;
    else vec = getColorRangeVec(range.toString());
    int rangeStart = 0;
    int colorIndex = 0;
    int length = vec.length();
    // A channel ends at a token that is not an operator and is not followed by one. For "0-255 R/2
    // 100" with fraction 0.5, [0 - 255] becomes 127 and R is set to 127.5; [R / 2] and [100] are
    // kept as expressions for the loop below.
    for (int i = 0; i < length; i++){
       if (!ProcessorExecutive.isOperator(vec.at(i)) &&
	  (i >= length-1 || !ProcessorExecutive.isOperator(vec.at(i+1)))){
	 Vec subvec = vec.subvec(rangeStart, i+1);
	 rangeStart = i + 1;
	 if (isLiteralRange(subvec)){
	   double f = fraction >= 0? fraction : Math.random();
	   double num = subvec.numAt(0);
	   double val = num + f*(subvec.numAt(2) - num);
	   data.add(labelsVec.stringAt(colorIndex), new Double(val));
	   rGBVec.setAt((int)val, colorIndex);
	   colorVarCount++;
	 } 
	 else rGBVec.setAt(subvec, colorIndex);
	 colorIndex++;
       }
    }
    // Up to two passes evaluate the channels still held as expressions, each result clamped to
    // 0–255 and also stored as R, G or B. In the example, R/2 gives 63 and 100 stays 100. An
    // expression that does not yield a number on the first pass is tried again after the first
    // pass has set more variables.
    for (int i1 = 0; i1 < 2; i1++)
     if (colorVarCount < 3)
       for (int i = 0; i < rGBVec.length(); i++){
	  Object result;
	  if (rGBVec.hasVecAt(i) && (result = processorExecutive.evaluateExpression(rGBVec.vecAt(i))) instanceof Number){
	    int val = (int) (((Number) result).doubleValue()); 
	    if (val > 255) val = 255; if (val < 0) val = 0; // colors out of range are set to max/min
	    rGBVec.setAt(val, i);
	    colorVarCount++;
	    data.add(labelsVec.stringAt(i), result);
	  } 
       }
    return rGBVec;
} 

/**
 * Anything other than exactly three numbers gives black; values are clamped to 0–255 and
 * truncated.
 */
static Color getColorFromRGBSpec(Vec rGBVec){
  Color color = Color.black;
  if (rGBVec.length() == 3 && 
      rGBVec.hasNumAt(0) && 
      rGBVec.hasNumAt(1) && 
      rGBVec.hasNumAt(2)){
    double r = rGBVec.numAt(0);
    double g = rGBVec.numAt(1);
    double b = rGBVec.numAt(2);
    r = r < 0? 0 : r > 255? 255 : r;  // Don't allow out-of-range colors
    g = g < 0? 0 : g > 255? 255 : g;
    b = b < 0? 0 : b > 255? 255 : b;
    color = new Color((int) r, (int) g, (int) b);
  }
  return color;
}

/**
 * Pseudo-color names are mapped first, then the cache is checked. Range expressions get a random
 * color and are not cached. Strings starting with '-' or a digit are read as "r g b". Any other
 * name is looked up as a static field of Color, so "lightGray" gives Color.lightGray; an unknown
 * name is reported and gives black, which is then cached.
 */
static Color getColorFromName(String name){
  Color color;
  color = Color.black;
  Color mustBeRed = Color.red;
  Object previouslyMapped = null;
  char c = ' ';
  if (pseudoColorMap.hasStringOn(name))
     name = (String) pseudoColorMap.stringOn(name);

  if (name == null) color = Color.black;
  else if ((previouslyMapped = colorNameMap.on(name)) != null)
         color = (Color) previouslyMapped;
  else if (isColorRangeSpec(name)){
          color = getColorFromRGBSpec(getRGBValFromRange(name, -1));
          name = null;
  }
  else if (name.length() > 0 && (c = name.charAt(0)) == '-' || Character.isDigit(c))
      color = getColorFromRGBSpec(new Vec(name));
  else try{
              color = (Color) mustBeRed.getClass().getField(name).get(mustBeRed);
     } catch (Exception e){
	      showMessage("Uninterpretable color name: " + name);
     }
  if (previouslyMapped == null && name != null) colorNameMap.add(name, color);
  return color;
}

/**
 * Picks a text color that contrasts with the background by its green level: the panel background
 * (255, 210, 100) has green 210, above 125, so black is chosen.
 */
static Color getDistinctColor(Color color){
  if (color.getGreen() > 125)
    return Color.black;
   else return Color.white;
}

static  void setTypeColors(String scheme, Component component){ 
  Color back = getTypeColor(scheme);
  if (back != null){ 
    component.setBackground(back);
    component.setForeground(getDistinctColor(back));
  } 
} 
 
/**
 * Reverse of the field lookup: the name of the first Color field in colorNames that equals the
 * color, otherwise "r g b", so (10, 20, 30) gives "10 20 30".
 */
static String makeColorName(Color color){ 
  int l;
  if (color == null) return "null";
  l = colorNames.length();
  String colorName = null;
  Class c = color.getClass();
  for (int i=0; i<l; i++){
    try {
      String name = colorNames.stringAt(i);
      Color c1 = (Color) c.getField(name).get(color);
      if (c1.equals(color)){
        colorName = name;
        break;
      }
    } catch (Exception e){
      showThrownError(e,"makeColorName");
    } 
  }
  if (colorName == null){
    colorName = color.getRed() + " " + color.getGreen() + " " + color.getBlue();
  } 
  return colorName;
}

static  Color getColor(Vec rgbSpec){
  return new Color((int) rgbSpec.intAt(0),
                   (int) rgbSpec.intAt(1),
                   (int) rgbSpec.intAt(2));
}

/**
 * Gives null for a scheme that is not in typeColors, so setTypeColors leaves the component
 * unchanged.
 */
static  Color getTypeColor(String scheme){
  Vec vec = (Vec) typeColors.vecOn(scheme.intern());
  return vec == null? null : getColor(vec);
} 
 

/**
 * Starts at 1, so the arena's name is not included.
 */
static  Vec getObjNames(){
  int length = objects.length();
  Vec vec = new Vec();
  for (int i=1; i<length; i++)
    vec.add(((Obj) objects.at(i)).getName());
  return vec;
} 

/**
 * Tries root0, root1 and so on, skipping names found as members or as keys: with bug0 and bug1
 * taken, "bug" gives bug2. Returns null if all 999999 tries are taken.
 */
static String getNewName(String root, Vec wishNotNames){
  int i = 0;
  String name = null;
  while (i < 999999){
    String name1 = root + i;
    if (!wishNotNames.hasMember(name1) && 
			 wishNotNames.on(name1) == null){
      name = name1;
      break;
    }
    i++;
  }
  return name;
}

static String getNewName(String root){
  return getNewName(root, getObjNames());
}


/**
 * Caches name to index; a cached index is used only if the object there still has that name,
 * because inserts and deletes shift indexes.
 */
static Vec objIndexMap = new Vec();

/* getObjCalled copes with the suffixes -proxy for proxy objects and -shadow for shadow */
/* objects, and with '#' separating an object name from a part name                     */

public static Obj getObjCalled(String name){

   Part part;
   Obj parentObj, obj1, obj;
   int indexOf, length;
   length = objects.length();
   obj = null;
   // Names are compared with ==, so every substring is interned before the recursive lookup.
   // "bug1#leftSensor" finds the part leftSensor of bug1; 6 and 7 are the lengths of "-proxy" and
   // "-shadow".
   if ((indexOf = name.indexOf('#')) != -1 &&
       (parentObj = (Obj) getObjCalled((name.substring(0,indexOf)).intern())) != null &&
       (part = (Part) parentObj.getPartCalled((name.substring(indexOf+1,name.length())).intern())) != null)
      obj = part;   
   else if (name.endsWith("-proxy") &&
         ((obj1 = (Obj) getObjCalled((name.substring(0,name.length()-6)).intern())) != null)){
     obj = obj1.getProxy();
  } else if (name.endsWith("-shadow") &&
         ((obj1 = (Obj) getObjCalled((name.substring(0,name.length()-7)).intern())) != null))
             obj = obj1.shadow;
     else if (objIndexMap.hasIntOn(name) &&
                (obj1 = (Obj) objects.at(objIndexMap.intOn(name))) != null &&
                 obj1.getName() == name) obj = obj1;
	  else for (int i=0; i<length; i++){             
		     Obj obj2 = (Obj) objects.at(i);            
		     if ((Object) obj2.getName() == name){       
		        obj = obj2;       
			objIndexMap.add(name, new Integer(i));
			break;
		     }                                          
          }
  return obj;
}

/**
 * An instance wrapper, so the lookup can be called by name with system as the target, as
 * instantiateGroups does.
 */
public Obj getObjWithName(String name){
     return getObjCalled(name);
}

/**
 * The type argument may list several types separated by spaces, as in "bug rock"; the arena is
 * never included.
 */
static  Vec getObjectsOfType(String type){
  int length = objects.length();
  Vec vec = new Vec();
  Vec types = new Vec(type);
  for (int i=1; i<length; i++){
    Obj obj = (Obj) objects.at(i);
    if (types.hasMember(obj.getType()))
      vec.add(obj);
  } 
  return vec;
} 

/**
 * Tries up to 100 random points in the central 80% of the object's box until no part or object is
 * found at the point; an object 100 wide centered at x 200 gives x from 160 up to 240. If all
 * tries are occupied, the last point is returned anyway.
 */
static  Vec getClearLocation(Obj obj, boolean partsNotObjs){
   double cx, cy;
   Vec vec = new Vec();
   double width = obj.getWidth();
   double length = obj.getLength();
   double cx1 = obj.getCX();
   double cy1 = obj.getCY();
   cx = cx1;
   cy = cy1;
   double minX = cx1 - width*0.4;
   double minY = cy1 - length*0.4;
   int i = 0;
   while (i<100 && (partsNotObjs ? 
                      simWindow.objDisplay.getPartAt(cx,cy) != null :
                      simWindow.objDisplay.getObjAt(cx,cy) != null)
        ){                                                           
         cx1 = minX + width*Math.random()*0.8;
         cy1 = minY + length*Math.random()*0.8;
         cx = cx1;
         cy = cy1;
         i++; 
   }
   vec.add(cx);
   vec.add(cy);
   return vec;
} 

/**
 * Proxies are refused. The added object becomes the selection, and adding a bug also resets the
 * offscreen image.
 */
static  void addObj(Obj obj, int index){
  if (obj.isProxy()){
    System.out.print("Trying to add a proxy " + obj.getName() + "\n");
  } else {
    objects.insertAt(obj, index);
    select(obj);
    if (obj.isBug()) simWindow.objDisplay.resetOffscreenImage();
    refresh("max");
  } 
} 

static  void addObj(Obj obj){
  addObj(obj, objects.length());
} 

static  void addObj(Vec spec){
  addObj(new Obj(spec));
} 

/**
 * Relies on addObj appending, so the last object is the one just added.
 */
static  void addObj(Vec spec, Vec location){
  addObj(spec);
  Obj lastObj = (Obj) objects.last();
  lastObj.setCX(location.numAt(0));
  lastObj.setCY(location.numAt(1));
} 
/**
 * A kit-bug gets two outward-facing sensors and two wheels, each wheel fed by the sensor on the
 * opposite side. A com-bug is made as a plain bug; the type is compared with ==.
 */
static Obj newDefaultObj(String type, double cx, double cy){
  Vec vec;
  if ((Object) type == "kit-bug")
    vec = new Vec("[[centerX " + cx + 
                 "][centerY " + cy + 
                 "][sensor [name leftSensor][centerX -0.52][centerY -0.85] [heading outwards][centerBias 1.0]]" +
                 "[sensor [name rightSensor][centerX 0.52][centerY -0.85] [heading outwards][centerBias 1.0]]" +
                 "[wheel [name leftWheel][width 0.18][length 0.35] [inputSources [rightSensor]]]" +
                 "[wheel [name rightWheel][width 0.18] [length 0.35][inputSources [leftSensor]]]" +
                  "]");
  else {
    if ((Object) type == "com-bug") type = "bug"; 
    vec = new Vec("[[type " + type + "][centerX " + cx + "][centerY " + cy + "]]");
  }
  return new Obj(vec);
}
 
static  void addObj(String type, double cx, double cy){
  addObj(newDefaultObj(type, cx, cy));
}

/**Note: to solo-delete a part which is the selfPart of a master obj, 
   you must pass in the part itself rather than its master
*/

static void deleteProxy(Obj obj){
  if (obj != null){
    for (int i=0; i<objGroups.length(); i++)
       ((Vec) objGroups.vecAt(i).vecAt(1)).delete(obj);
    objGroups.add(obj, null);
  } 
}

/**
 * The arena cannot be deleted. A part is removed from its master object; a whole object takes its
 * whole group with it, with each member deselected, its windows closed, and its group entry and
 * cached index cleared.
 */
static  void deleteObj(Obj obj){ 
  if (obj == arena){
     showWarningMessage("Cannot delete arena");
     return;
  } 
  else if (obj == null) return;
  else if (obj.isPart){
            Part part = (Part) obj;
            Obj master = part.obj;
            part.closeWindows();
            master.deletePart(part);
         }
        else { Vec group = obj.getGroup();
             for (int i=0; i<group.length(); i++){
                Obj obj1 = (Obj) group.at(i);
                if (obj1 != null){
                 deSelect(obj1);
		 obj1.closeWindows();
		 objGroups.add(obj1, null);
                 objIndexMap.add(obj1.getName(), null);
                 objects.delete(obj1);
               } 
            } 
        }
  refresh("max");
}

/**
 * Keeps deleting the object at index 1, so only the arena at index 0 remains; deleting a group can
 * remove several objects in one pass.
 */
static  void clear(){
  while (objects.length() > 1)
    deleteObj((Obj) objects.at(1));
  refresh("max");
} 

/**
 * Replaces every c1 with c2: ('_', ' ', "a_b") gives "a b".
 */
static String substitute(char c1, char c2, String string){
  StringBuffer buffer = new StringBuffer(string);
  int length = buffer.length();
  for (int i = 0;  i<length; i++)
    if (buffer.charAt(i) == c1)
      buffer.setCharAt(i, c2);
  return buffer.toString();
}

static boolean getAuthorConfirmation(String title){
  return getConfirmation(title);
}

static void showInfo(String title){
  getChoice(title, null, "OK");
}

static void showAuthorInfo(String title){
   getChoice(title, null, "OK");    
}

static void showOutput(String message){
  if (isApplication) System.out.print(message + "\n");
  else { if (errorOutputWindow == null) errorOutputWindow = new PrintWindow("Error output");
         if (!editDialogOpen) errorOutputWindow.frame.setVisible(true);
         errorOutputWindow.add(message);
  } 
}

/**
 * Choosing Interrupt throws an Error, which abandons whatever operation was running, however deep
 * in the call stack.
 */
static void showUserError(String string){
  if (string == null) string = "An unidentified error has occured"; 
  Object ans = new Vec("Interrupt Continue").showAsDialog("Error dialog", null, string, null, -1, -1, true);
  if (ans == "Interrupt") throw new Error(string);
 }

static void showNonModalInfo (String info){
    Toolkit.getDefaultToolkit().beep();
    new Vec().showAsDialog("Information", null, info, null, -1, -1, false);
}

/**
 * Prints the stack trace, then shows the exception, its message and the comment in the error
 * output.
 */
static void showThrownError(Exception e,String comment){
  e.printStackTrace();
  showOutput("" + e);
  showOutput(e.getMessage());
  showOutput(comment);
}

static void showThrownError(Exception e){
  showThrownError(e,null);
}

static void showMessage(String message){
  if (!isApplication) showAppletMessage(message);
  // Messages sent before the sim window exists are dropped in application mode.
  if (simWindow != null) simWindow.showMessage(message);
}

static void showWarningMessage(String message){
  simWindow.showWarningMessage(message);
}

public static void refresh(String extent){
  // "max" clears shadows before and after the repaint and rebuilds the offscreen image, "min" only
  // repaints, and any other value repaints everything. Extents are compared with ==.
  if (extent == "max"){ 
    objects.apply("unsetShadow");
    showMessage("Refreshing display");
    simWindow.objDisplay.resetOffscreenImage();
  } 
  if (extent == "min") simWindow.objDisplay.repaint();
  else simWindow.objDisplay.repaintAll();
  if (extent == "max") objects.apply("unsetShadow"); 
}

/** Generates string representation of a number, with a given no. of places of decimals,
    avoiding the E notation of Double.toString.
*/

static String numToString(double d, int scalingPower){     
int length;
    // Rounds to scalingPower decimal places and pads with zeros. -0.05 with 3 places gives 50,
    // padded to "050", then "0.050" and "-0.050"; 3.14159 with 2 places gives 314, then "3.14".
    // Zero gives "0.0" whatever the places.
    if (d == 0.0) return "0.0";
    double multiplier = Math.pow(10,scalingPower);
    boolean isNegative = d < 0;
    d = Math.abs(d);
    long longRep = Math.round(d*multiplier);
    String stringRep = "" + longRep;
    if ((length = stringRep.length()) <= scalingPower){
       while (stringRep.length() < scalingPower) stringRep = "0" + stringRep;
       stringRep = "0." + stringRep;
    }
    else stringRep = stringRep.substring(0,length - scalingPower) 
                        + "." + stringRep.substring(length - scalingPower, length);   
    if(isNegative) stringRep = "-" + stringRep;                    
    return stringRep;
}

/** Cuts any associated decimal places beyond the given number. */
static String numToTruncatedString(double d, int sigFigures){
  // The count includes the decimal point, so 3.14159 with 3 keeps ".14" and gives "3.14". A minus
  // sign is added only when the integer part is 0, so -0.5 with 2 gives "-0.5"; whole numbers have
  // no decimal part.
  int preDecimal = (int) d;
  double floatPart = d - preDecimal;
  if (floatPart == 0) return preDecimal + "";
  else return (d < 0 && preDecimal == 0 ? "-" : "") + preDecimal + ("" + (Math.abs(floatPart) + "00000000000000000")).substring(1, sigFigures + 1);
}

/* Returns the maximum generation depth of an ancestry tree */
static int depth(Vec ancestry){
    // An ancestry with exactly two entries is a pair of parents, each holding its own ancestry at
    // index 1; anything else counts as depth 0, so two parents without ancestry give 1.
    int max = 0;
    if (ancestry.length() == 2)
        max = Math.max(depth(((Vec) ancestry.vecAt(0)).vecAt(1)) + 1,
                      depth(((Vec) ancestry.vecAt(1)).vecAt(1)) + 1);
    return max;
}

static int generationOf(Obj obj){
    return depth(obj.props.vecOn("ancestry"));
}

static Thread soundFileFetcherThread = null;

static void play(String name){
 
  // On the first call, sound is switched off in application mode, or when the user says it cannot
  // play; otherwise a thread starts fetching the sound files. Once off, the user is not asked
  // again.
  if (soundMap.vecAt(0).hasStringAt(1) && soundFileFetcherThread == null){
    if (isApplication || !getConfirmation("Can your system play sounds?"))
           soundMap.vecAt(0).setAt(null, 1); 
    else {
       soundFileFetcherThread = new Thread(new SoundFileFetcher());
       soundFileFetcherThread.start();
    }
  }
  
  // Beeps when sound is off, while the fetcher is still running, or when neither the named sound
  // nor the default has loaded.
  if (soundFileFetcherThread == null)
      Toolkit.getDefaultToolkit().beep();
  else {
      if (soundFileFetcherThread != null && !soundFileFetcherThread.isAlive()) 
          if (soundMap.on(name) instanceof AudioClip){
             ((AudioClip) soundMap.on(name)).play();
             return;
          } 
          else if (soundMap.on(name = "default") instanceof AudioClip){
             ((AudioClip) soundMap.on(name)).play();
             return;
          }
      Toolkit.getDefaultToolkit().beep();
  }
}

 static  int getCycle(){
   return simulation != null? simulation.cycle : 0;
}

/** Used by controls which should only be called from outside
    the run cycle.
*/

static  boolean simRunning(){
  return
    simWindow != null &&
    simWindow.simRunning();
}

/**
 * The top-left corner that centers the given size: a 400 by 300 box on a 1280 by 1024 screen gives
 * (440, 362).
 */
static  Point getScreenCenterLocation(Dimension dimension){
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  return new Point(screenSize.width/2 - dimension.width/2,
                   screenSize.height/2 - dimension.height/2);                 
}

/**
 * A window whose bounds match a used slot gives that slot back to the free list, which is sorted
 * again.
 */
static  void setInvisible(Window window){
  Vec conf = getWindowConfiguration(window);
  if (usedWindowSlots.hasMember(conf)){
    usedWindowSlots.delete(conf);
    windowSlots.add(conf);
    windowSlots.sort(0);
  } 
  window.setVisible(false);
} 

/**
 * Does nothing while an edit dialog is open. The window is moved left or up to fit on screen,
 * leaving 30 pixels at the bottom: at x 1100 with width 400 on a 1280 screen it overhangs by 220,
 * so it moves to x 880. Exactly matching bounds then mark a slot as used.
 */
static  void setVisible(Window window){
    if (editDialogOpen)
	return;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = window.getSize();
    Point location = window.getLocation();
    int over1 = (location.x + size.width)
	- screenSize.width;
    int over2 = (location.y + size.height)
	- (screenSize.height - 30);
    if (over1 > 0)
	location.x -= over1;
    if (over2 > 0)
	location.y -= over2;
    window.setLocation(location);
    window.setVisible(true);
    window.toFront();
    Vec slot = getWindowConfiguration(window); 
    if (windowSlots.hasMember(slot)){
	windowSlots.delete(slot);
	usedWindowSlots.add(slot);
    }
}

/**
 * Reads the resource one byte at a time into a Vec, copies it into a byte array, and lets the
 * toolkit decode the image; a missing resource gives null.
 */
static Image getImageFromJar(String name){
		name = makeFilePath(name, '/');
		InputStream iStream = null;
                int j;
		Image image = null;
                if ((iStream = getResourceAsStream(name)) != null){
					Vec vec = new Vec();
					try {
					while((j = iStream.read()) != -1)
						vec.add(j);
					} catch (Exception e){ e.printStackTrace(); }
					byte[] array = new byte[vec.length()];
					for(int l=0; l < vec.length(); l++)
						array[l] = (byte) vec.intAt(l);
					image = Toolkit.getDefaultToolkit().createImage(array);
				}
			return image;
		}

/* Maps a control label to the name of its icon image, then looks the image up
   in the cache, the jar file, the system folder or on the web
*/

static Image getIconImage(String s){
     // Only the first space is removed and prefixes are mapped, so "Add Rock" becomes "addrock",
     // then "rock", giving "icons rockicon.gif". In application mode a missing file caches null,
     // so it is not looked for again; in applet mode a failed URL is not cached.
     s = s.toLowerCase();
     int spaceMarker = s.indexOf(' ');
     if (spaceMarker != -1)
	 s = s.substring(0,spaceMarker) + s.substring(spaceMarker + 1,s.length());
     if (s.startsWith("add"))
          s = s.substring(3,s.length());
     if (s.startsWith("cut"))
          s = "destroy";
     if (s.startsWith("save"))
          s = "save";
     if (s.startsWith("store"))
	s = "save";
     if (s.startsWith("load"))
          s = "load";
     if (s.startsWith("play"))
          s = "play";
     if (s.startsWith("properties"))
	 s = "settings";
     String fullName  = "icons " + s + "icon.gif";
     File file = null; 
     Image image = null;
     if (iconMap.on(s) != null) image = (Image) iconMap.on(s);
     else {
       if ((image = getImageFromJar(fullName)) != null)
	   iconMap.add(s, image);
       else if (isApplication)
	   {
	       file = new File(makeFilePath(fullName));
	       if(file.exists())
		   image = Toolkit.getDefaultToolkit().getImage(file.toString());
	       iconMap.add(s, image);
	   }
       else if(netAccessAllowed)
	   {
	       URL url = getFileURL(fullName);
	       if (url != null){
		   image = Toolkit.getDefaultToolkit().getImage(url);
		   iconMap.add(s, image);
	       }
	   }
     }
     return image;
} 

static  void setTool(String name, Frame frame, MouseEvent event){
    ToolSetter.set(name, frame, event);
}

static  void setTool(String name, Frame frame){
     setTool(name, frame, null);
}

/**
 * Uses the tool name recorded for this frame in toolMap.
 */
static  void setTool(Frame frame){
    ToolSetter.set((String) toolMap.stringOn(frame), frame, null);
} 

/**
 * Walks up the parent chain to the nearest enclosing Frame.
 */
static Frame getFrame(Component c){
  Frame frame = null;
  if (c instanceof Frame) frame = (Frame) c;
  else frame = getFrame(c.getParent());
  return frame;
}

/**
 * Writes one "abbr=value," item. Properties with no abbreviation of their own are skipped unless
 * forKeeps is set. Paths are written as coordinates, and Doubles are rounded, so 12.6 gives "13,".
 * A color string starting with '~' that is a range expression is written as concrete RGB values.
 */
static  void writeProp(Vec prop, boolean forKeeps, FileWriter fileWriter) throws IOException{		            
             String propertyName = (String) prop.stringAt(0);                             
             String abbr = BMPlayer.getAbbreviation(propertyName);                        
             String ln = null;                                                              
             if (abbr == propertyName && !forKeeps) return;                                 
             if (propertyName == "path"){                                                   
                 Object p = prop.at(1);                                                   
                 ln = (p instanceof BShape? Path.pathCoords((BShape) p) :                  
                       new Vec(p.toString())) + ",";                                         
			}                                                                               
             else {                                                                         
                 Object value = prop.at(1);                                               
                 if (value instanceof Double)                                              
                    ln = (Math.round(((Double) value).floatValue())) + ",";                
                 else if (value instanceof String &&                                        
                          ((String) value).charAt(0) == '~' &&                              
                          (propertyName == "color" || propertyName == "shellColor")){       
                         String colorSpec = (new Vec(value + "")).stringAt(0);              
                         if (isColorRangeSpec(colorSpec))                                   
                                 colorSpec = getRGBValFromRange(colorSpec, -1).toString(" ");
                         ln = colorSpec + ",";                                          
			}
                         else ln = value + ",";                                                 
			}                                   
                         fileWriter.write(abbr + "=");                                           
                         fileWriter.write(ln);                                                   
}                                                                                   

/**
 * The arena is recorded first, so it gets object code 0.
 */
static void initMovie(){
   movie = new Vec();
   movieUpdate = new Vec();
   lastMovieState = new Vec();
   movieObjectIndexes = new Hashtable();
   setArena();
   addToMovieUpdate(arena);
}

/**
 * The next code is the current map size, so objects get 0, 1, 2 and so on in the order they are
 * first seen.
 */
static int getMovieObjectIndex(Object obj){
     if (movieObjectIndexes == null)
        movieObjectIndexes = new Hashtable();
     Object value = movieObjectIndexes.get(obj);
     int index;
     if (value == null){
          index = movieObjectIndexes.size();
          movieObjectIndexes.put(obj, new Integer(index));
     } else index = ((Integer) value).intValue();
     return index;
}

/**
 * Entry element 0 is the object code; abbreviation-value pairs follow from index 1. For [c a v b
 * w], pairs (a,v) and (b,w) are read, and a trailing element without a value is never read.
 */
static Vec getObjSpecFromMovieEntry(Vector movieEntry){
    int length = movieEntry.size() - 1;
    Vec vec = new Vec();
    for (int i=1; i<length; i+=2)
      vec.add(new Vec(BMPlayer.getAttribute(movieEntry.elementAt(i).toString()),
                               movieEntry.elementAt(i+1)));
    return vec;
}

/**
 * Element 0 of the movie data holds the settings, with the start frame entry at index 2, and
 * element 1 holds the frames; the start frame spec is added last.
 */
static void loadWorldFromMovie(File file){
  Vector movie = BMPlayer.readMovieData(file, true);
  Vector movieSettings = (Vector) movie.elementAt(0); 
  Vector movieFrames = (Vector) movie.elementAt(1);
  Vec vec = new Vec();
  Vec startFrame = getObjSpecFromMovieEntry((Vector) movieSettings.elementAt(2));
  for (int i = 0; i<movieFrames.size(); i++)
    vec.add(getObjSpecFromMovieEntry((Vector) movieFrames.elementAt(i)));
  vec.add(startFrame);
  loadWorld(vec);
} 

/**
 * Compares each char's low eight bits with the bytes starting at index.
 */
static boolean startsHere(String string, int index, byte[] byteArray){
  boolean result = true;
  for (int i = 0; i < string.length(); i++)
    if(byteArray[index + i] != (byte) string.charAt(i)){
      result = false;
      break;
    }
  return result;
}

static int moveBytes(int start, int length, byte[] byteArray, int functionTop){ 
  // Shifts the bytes from start up to functionTop by length and returns the new top
  if (length > 0)
     for (int i=functionTop-1; i>=start; i--) 
         byteArray[i+length] = byteArray[i];
  else
     if (length < 0)
       for (int i=start; i<functionTop; i++)
         byteArray[i+length] = byteArray[i];
  return functionTop + length;                     
}                                                       

/**
 * Maps an unsigned value 0–255 to its signed byte value, so 200 gives -56.
 */
static int VMByte(int i){
  return i < 128? i : -(256 - i);
}

/**
 * The reverse of VMByte: -56 gives 200.
 */
static int VMInt(int i){
  return i < 0? 256+i : i;
}

/**
 * Reads a two-byte big-endian unsigned value: high 1 and low 44 give 300.
 */
static int VMInt(byte highVMByte, byte lowVMByte){
  return(VMInt(highVMByte)*256 + VMInt(lowVMByte));
}

/**
 * Writes the value into the two bytes just before index, high byte first, so 300 becomes 1 and 44;
 * this is the length prefix that replace finds in front of each string.
 */
static void putVMInt(int i, int index, byte[] byteArray){
  int high = i/256;                                              
  int low = i % 256;                                             
  try {
  byteArray[index - 2] = (byte) VMByte(high);
  byteArray[index - 1] = (byte) VMByte(low);
  } catch (Exception e){e.printStackTrace(); }
} 

/* Replaces each length-prefixed occurrence of oldString in the class file bytes by newString */
static int replace(String oldString, String newString, byte[] byteArray, int functionTop){
  int newLength = newString.length();
  byte[] newByteArray = newString.getBytes();                                 
  int i = 0;                                                                      
  while (i < byteArray.length){                                                  
    if (startsHere(oldString, i, byteArray)){
      int previousLen;
      // The old length comes from the prefix in front of the match, not from oldString, so a match
      // at the start of a longer string covers that whole string.
      if ((previousLen = VMInt(byteArray[i-2], byteArray[i-1])) != newLength){
        putVMInt(newLength, i, byteArray);
       } 
       // The bytes after the old string are shifted by the change in length before the new text is
       // copied in; replacing 13 bytes with 4 moves the rest down 9 and lowers the top by 9.
       functionTop = moveBytes(i + previousLen, newLength - previousLen, byteArray, functionTop);
       for (int j=0;  j<newLength; j++)                             
         byteArray[i+j] =    newByteArray[j];              
    } 
    i++;
  } 
  return functionTop;
}

/**
 * Copies a resource byte by byte into the folder under the same name.
 */
static void writeBMPlayerClassFile(String name, File folder){
   InputStream resourceStream = getResourceAsStream(name);
   int j;
		if (resourceStream != null){
                    BufferedInputStream bStream = new BufferedInputStream(resourceStream);
                    try {
			BufferedOutputStream bStream1 = new BufferedOutputStream(new FileOutputStream(new File(folder,name)));
			while((j = bStream.read()) != -1)
                           bStream1.write(j);
			bStream1.close();
			bStream.close();
                     }
			catch(Exception e){e.printStackTrace();}
		 }
}

static Object eliminateAnyRedundancy(Object number){
    // Whole values become Integers, so 3.0 gives 3 and 0 gives 0; 2.5 stays as it is, and 0.5 does
    // too, because 0.5 % 0 is NaN.
    if (number instanceof Number){
	   double d = ((Number) number).doubleValue();
	   if (d == 0 || d % (int)d == 0)
		   number = new Integer((int) d);
    }
    return number;
}

/** @param  playerOrFile either a BMPlayer object or a File object
     @return the movie params, or null if there is no valid movie
*/

static Vec obtainMovieParams(Object playerOrFile){ 
  Vec vec = null;
  if (playerOrFile instanceof BMPlayer){
        BMPlayer moviePlayer = (BMPlayer) playerOrFile;
        vec = new Vec();
        vec.add((int) moviePlayer.movieWidth);
        vec.add((int) moviePlayer.movieHeight);
        if (BugWorks.moviePlayer.frame != null){
	    Dimension size = BugWorks.moviePlayer.frame.getSize();
            vec.setAt(size.width, -2);
            vec.setAt(size.height, -1);
        }
	System.out.println(moviePlayer.objNames);
	vec.add(moviePlayer.objNames.size());
	vec.add(moviePlayer.movie.size());
        
  }
  else { if (invisibleMoviePlayer == null) invisibleMoviePlayer = new BMPlayer(null, false);
         Vector readData = BMPlayer.readMovieData((File) playerOrFile, false);
         if (readData != null){
            vec = new Vec(readData.elementAt(0).toString());
            vec.delete(0,2);
            if(vec.numAt(0) < 50) vec.setAt(200,0);
            if(vec.numAt(1) < 50) vec.setAt(200,1);
         }
  }
  return vec;
}

/** Recovers the raw data of a movie from a movie applet class file.
*/
public static Vec recoverMovieFromApplet(File movieClassFile){
  trace(">recoverMovieFromApplet " + movieClassFile);
  Vec movieParams = null;
  Vec movieSettings = null;
  Vec movieFrames = null;
  Vec objParams = null; 
  if (invisibleMoviePlayer == null) invisibleMoviePlayer = new BMPlayer(null, false);
  Vector readData = BMPlayer.readMovieData(movieClassFile, true);
  if (readData != null){
      movieFrames = new Vec();
      for (int i=0; i<readData.size(); i++){
          Vector frame = (Vector) readData.elementAt(i);
          Vec frameVec = new Vec();
          // The first element of frame 0 is the header line, and its second element holds the
          // object parameters; every other element is keyed by its object code.
          if (i == 0) movieParams = new Vec(frame.elementAt(0).toString());
          for (int i1 = i==0? 1 : 0; i1<frame.size(); i1++){
              Vector moviePart = (Vector) frame.elementAt(i1);
              Vec partVec = new Vec();
              for (int i2 = 1; i2<moviePart.size()-1; i2+=2)
                  partVec.add(BMPlayer.getAttribute((String) moviePart.elementAt(i2)),
                              eliminateAnyRedundancy(moviePart.elementAt(i2+1)));
              if        (i == 0 && i1 == 1)
                         objParams = partVec;
              else frameVec.add(moviePart.elementAt(0), partVec);
         }
         // Frame 1 is joined onto the stored frame 0 entries, so the first real frame carries the
         // full starting state.
         if (i == 1) frameVec = ((Vec) movieFrames.vecAt(0)).join(frameVec);
         movieFrames.setAt(frameVec, i-1);
      }
      // The result holds the settings (header elements 2 and 3 plus the object and frame counts),
      // then the object parameters, then the frames.
      movieSettings = movieParams.subvec(2,4);
      invisibleMoviePlayer.setupNewMovie(readData);
      movieSettings.add(invisibleMoviePlayer.objNames.size());
      movieSettings.add(invisibleMoviePlayer.movie.size());
      movieFrames.insertAt(movieSettings, 0);
      movieFrames.insertAt(objParams, 1);
  }
  trace("<recoverMovieFromApplet " + (movieFrames == null? null : movieFrames.at(0)));
  return movieFrames;
}

static Vec getGalleryFileData(File folder){
    File file = new File(folder, "Gallery.html");
    String endOfHeader = "<!-- BugWorks Movie Gallery -->";
    Vec gallery = null;
    Vec vec;
    // A file counts as a gallery only if its second-to-last line is the gallery marker.
    if (file.exists() && (vec = new Vec(file, false)).length() > 2 && vec.stringAt(-2).equals(endOfHeader))
	gallery = vec;
    return gallery;
}

static Vec makeMoviePage(String name, String mode, Vec instructions){
     return new Vec("<HTML><TITLE>" + name + "</TITLE><BODY>" +
                         "<APPLET CODE=BMPlayer align=right width=600 height=600>" +
                          "<PARAM NAME=movie VALUE=" + name + ">" +
                          "<PARAM NAME=mode VALUE=" + mode + ">" + 
                         "</APPLET><H1>" +
                             name + "</H1>" + 
                       instructions.toString(" ") +
                   " </BODY></HTML>");
}  
              
/**
 * Lists .class files other than the player's own, writes an HTML page for each, and adds a gallery
 * entry using a .jpg thumbnail, else a .gif, else a small embedded player. The gallery file is
 * rewritten after each movie is added.
 */
static void makeGalleryPage(File movieFolder){
  getFileData("data texts BMPlayer-instructions", false);
  Vec movieNames = new Vec(movieFolder.list());
  Vec gallery = new Vec("<HTML>" +
                            "<TITLE>BugWorks movie gallery</TITLE>" +
                            "<BODY>" +
                              "<H1>BugWorks movie gallery</H1> " +
                               "Click on the movie name to access the full-size player.<HR>"
                        );
  for (int index = 0; index < movieNames.length(); index++){
    String movieName = movieNames.stringAt(index);
    // The player support classes and the TEMP preview share the folder and are not listed as movies.
    if (movieName.endsWith(".class") && !movieName.startsWith("BMPlayer") && !movieName.equals("TEMP.class")) {
         movieName = movieName.substring(0,movieName.length()-6);
         Vec moviePage = makeMoviePage(movieName, "normal", getFileData("data texts BMPlayer-instructions", false));
         moviePage.write(new File(movieFolder, movieName + ".html"), false);
         File image = new File(movieFolder, movieName + ".jpg");
         if (!image.exists())
	      image =  new File(movieFolder, movieName + ".gif");
         if (image.exists())
	    gallery.add("<A HREF=" + movieName + ".html" + " target=_blank>" + movieName + "</A>" +
                        "<P>" + 
                        "<IMG SRC=" + image.getName() + " align=bottom></IMG>" + 
                        "<HR>");
          else gallery.add("<A " +
                                "HREF=" + movieName + ".html" +
                              " target=_blank" +
                              ">" +
                              movieName +
                           "</A>" +
                           "<P>" + 
                           "<applet code=BMPlayer width=150 " + 
                                               "height=100" + 
                                               " align=bottom>" +
                               "<param name=mode value=deafapplet>" +
                               "<param name=movie value=" + movieName + ">" +
                            "</applet>" + 
                           "<HR>");
         gallery.write(new File(movieFolder, "Gallery.html"), false);
    } 
  } 
} 

/**
 * Copies the player classes and the shell into the movie folder, so the generated pages can load
 * them, then rebuilds the gallery.
 */
static void checkMovieSupportFiles(File movieFolder){
  writeBMPlayerClassFile("BMPlayer.class", movieFolder);
  writeBMPlayerClassFile("BMPlayer$1.class", movieFolder);
  writeBMPlayerClassFile("BMPlayer$2.class", movieFolder);
  writeBMPlayerClassFile("BMPlayerShell.class", movieFolder);
  makeGalleryPage(movieFolder);
}

void disposeMovieUI(){
  int count = 0;
  // Each UI piece is disposed only if it exists, and all three fields are then cleared, so a
  // second call does nothing.
  if (movieDialog != null) {movieDialog.dispose(); count++;}
  if (moviePlayer != null) {BugWorks.moviePlayer.frame.dispose();
			    BugWorks.moviePlayer.destroy();
			    count++;
  } 
  if (movieTempFile != null) {movieTempFile.delete();count++;}
  movieDialog = null;
  moviePlayer = null;
  movieTempFile = null;
}

/**
 * "dir/run1.class" gives "dir/run1"; other names are unchanged.
 */
static File deleteClassFileSuffix(File movieClassFile){
  String movieName = movieClassFile.getName();
  if (movieName.endsWith(".class")){
    movieClassFile = new File(movieClassFile.getParent(), movieName.substring(0,movieName.length()-6));
  }
  return movieClassFile;
}

/**
 * Re-saves a recovered movie under its own name, passing the first element as the params, the
 * second as the settings and the rest as frames.
 */
public static void reconstructMovieApplet(File movieClassFile){
  movieClassFile = deleteClassFileSuffix(movieClassFile);
  Vec movieFrameSpecs = recoverMovieFromApplet(movieClassFile);
  saveMovie(movieClassFile, 
            (Vec) movieFrameSpecs.vecAt(0),
            (Vec) movieFrameSpecs.vecAt(1),
                  movieFrameSpecs.tail().tail());
}

/**
 * Passing the file path makes this a nested call, so no world save is offered after saving.
 */
public static void showSaveMovieDialog(File movieClassFile){
    Vec movieFrameSpecs = recoverMovieFromApplet(movieClassFile);
    if (movieFrameSpecs == null)
	new Exception("Cannot recover movie from applet: " + movieClassFile).printStackTrace();
    else saveMovie(movieFrameSpecs.vecAt(0),
		(Vec)movieFrameSpecs.vecAt(1),
		movieFrameSpecs.tail().tail(),movieClassFile.getPath());
}

public Object respondToPlayerAction(String abbreviation, String movieName){
  Object value = null;
  // CTRL always matches, while newMovie matches only when a movie dialog is open, since && binds
  // tighter than ||; the player gets "quit" in that case and null otherwise.
  if (abbreviation.equals("CTRL") || abbreviation.equals("newMovie") && movieDialog != null){
    value = "quit";
    disposeMovieUI();
    showSaveMovieDialog(new File(movieName));
  }
  return value;
} 

/**
 * Registers this instance and its public respondToPlayerAction(String, String) so the player can
 * call back by reflection; changing that signature breaks the lookup.
 */
static void setPlayerCallback(BMPlayer player){
  try {
	player.UIObject = system;
	Class[] args = {String.class, String.class};
	player.UIMethod = BugWorks.class.getMethod("respondToPlayerAction", args);
    }
    catch(Exception e){e.printStackTrace();}
}

/* Transfers values only within the specified limit from source to target. */

static void importSettings(Vec tags, int limit, Vec target, Vec source){
  // A numeric value at or above the limit becomes the limit: with limit 40, endFrame 55 gives 40
  // and showFrame 12 stays 12; missing keys keep the target's defaults.
  for (int i=0; i<tags.length(); i++){
    Object key = tags.at(i);
    if (source.on(key) != null){
                 if (source.hasNumOn(key) && source.numOn(key) >= limit)
                    target.add(key, new Integer(limit));
                 else target.add(key, source.on(key));
    };
  } 
}

/**
 * Joins the text file's lines with newlines and splices the text into a copy of the shell class. A
 * movie of 266 characters or fewer throws and gives false; anything over 65536 is trimmed. The
 * support files and gallery are refreshed either way.
 */
public static boolean saveMovieAsClassFile(File movieDataFile, File endClassFile){
   boolean success = true;
   byte[] constantMovieHolder = null;
   endClassFile = deleteClassFileSuffix(endClassFile);
   String className = endClassFile.getName();
   String movieFolderPath = endClassFile.getParent();
   String movie = null;       
   int i, startByte;
   InputStream inputStream;
   try{
     Vec fileContentsVec = new Vec(movieDataFile, false);
     StringBuffer buffer = new StringBuffer();
     for (i = 0; i<fileContentsVec.length(); i++)
       buffer.append(fileContentsVec.stringAt(i) + "\n");
     movie = buffer.toString();

     int classFileHoldSize = (int) Math.pow(2, 16);
     int minSize = (int) Math.pow(2, 8) + 10 ;
     if        (movie.length() <= minSize)
                  throw new Exception("Movie too short to save as a class file");
     else if (movie.length() > classFileHoldSize){
		int length = movie.length() - classFileHoldSize;
		showInfo("Removing final " + length + " bytes in oversize movie: " + endClassFile.getName());
		// The text is cut just after the last '-' line before position 65526. A '-' line is what
		// ends each frame in the text form; a lone '-' may be a minus sign.
		movie = movie.substring(0,movie.lastIndexOf("\n-\n",classFileHoldSize - 10) + 3);
	}

     inputStream = getResourceAsStream("BMPlayerShell.class");
     if (inputStream == null) throw new Exception("Cannot access BMPlayerShell.class");

     /* The shell class file is copied into a holder large enough for the movie text */

     i = 0;
     while (inputStream.read() != -1) i++;
     int shellLength = i;
     // The shell was read once just to measure it and is read again to copy it; the holder has
     // room for the shell, the whole movie text and 100 bytes more, since the replacements can
     // only add at most that much.
     constantMovieHolder = new byte[shellLength + movie.length() + 100];
  
     DataInputStream dataInputStream = new DataInputStream(getResourceAsStream("BMPlayerShell.class"));
     for (i=0; i<shellLength; i++)
        constantMovieHolder[i] = (byte) dataInputStream.readUnsignedByte();

     // The copied shell ends at byteIndex, so that is the starting top for the first replace.
     int byteIndex = i;
     String movieSignalString = "BUGWORKS MOVIE";
     startByte = replace(movieSignalString, movie, constantMovieHolder, byteIndex);
     // The ".java" name is replaced before the bare class name, because a match at the start of
     // "BMPlayerShell.java" would read that whole string's length as the old length and drop the
     // ".java" part.
     startByte = replace("BMPlayerShell.java", className + ".java", constantMovieHolder, startByte);
     startByte = replace("BMPlayerShell", className, constantMovieHolder, startByte);

	BufferedOutputStream bufferedOutputStream = 
	 new BufferedOutputStream(new FileOutputStream(new File(movieFolderPath, className + ".class")));

	// Only bytes up to the top returned by the last replace are written, so the slack space is
	// left out.
	bufferedOutputStream.write(constantMovieHolder, 0, startByte);

	bufferedOutputStream.close();
     }
     catch (Exception e){ success = false; e.printStackTrace(); }
  // After the write, so the gallery lists the movie just saved.
  checkMovieSupportFiles(new File(movieFolderPath));
  return success;
}

/**
 * Writes a header line "BUGWORKS MOVIE" followed by the params, then a settings line of
 * "abbr=value," items, then one line per recorded object, "code," followed by its changed
 * properties, with a "-" line closing each frame.
 */
public static void saveMovieAsTextFile(File textFile, Vec movieParams, Vec settings, Vec frames){

		       int frameCount = frames.length();
        try {
                 FileWriter fileWriter = new FileWriter(textFile);
		         fileWriter.write("BUGWORKS MOVIE " + movieParams.toString(" ") + "\n" + "settings,");
                 for(int j=0; j<settings.length(); j++)
                        writeProp((Vec) settings.vecAt(j), true, fileWriter);
                 fileWriter.write("\n",0,1);

	       for (int i=0; i<frameCount; i++){
		  Vec currentFrame = frames.vecAt(i);
		  int partCount = currentFrame.length(); 
		  for (int p=0; p<partCount; p++){                   
		    Vec part = currentFrame.vecAt(p);
		    // A number already in the entry is used as the code; otherwise the object's movie
		    // index is used.
		    int objCode = part.hasNumAt(0)? 
			          (int) part.numAt(0) : getMovieObjectIndex(part.at(0));  
		    fileWriter.write(objCode + ",");   
		    Vec propVec = (Vec) part.vecAt(1);   
		    int propCount = propVec.length();                   
		    for (int l=0; l<propCount; l++){                   
		      Vec prop = propVec.vecAt(l);                     
                      writeProp(prop, false, fileWriter);
		    } 
		    fileWriter.write("\n");
			   
		    // The extra "-" after the first entry of frame 0 separates the object parameters entry
		    // from the first real frame.
		    if (i == 0 && p == 0) fileWriter.write("-\n");  // Marks start of first real frame
			
		  }  
	       fileWriter.write("-\n");                        
	       }  
           fileWriter.close();
           } 
		catch (IOException e){e.printStackTrace(); }
	       
}

/**
 * The text always goes to a file called movieData beside the movie, and the class file gets the
 * movie's name plus ".class".
 */
public static boolean saveMovie(File movieFile, Vec movieParams, Vec settings, Vec frames){
     File movieDataFile = new File(movieFile.getParent(), "movieData");
     saveMovieAsTextFile(movieDataFile, movieParams, settings, frames);
     return saveMovieAsClassFile(movieDataFile, new File(movieFile.getParent(), movieFile.getName() + ".class"));
}

/**
 * With no name, this is a top-level call: the movie is named movies/movie000 in the user folder,
 * and a world save is offered after saving. A TEMP preview is written and opened in a player, and
 * a settings dialog drives further previews and saves.
 */
static  void saveMovie(Vec movieParams, Vec movieSettings, Vec originalMovie, String movieName){
  Dimension size;
  Point location;
  Vec message = getFileData("data texts saveMovieHelp", false);
  int frameCount = originalMovie.length();
  boolean topLevelCall = movieName == null;

  if (movieName == null) movieName = makeUserFilePath("movies movie000");
  File movieFile = new File(movieName);
  File movieFolder = new File(movieFile.getParent());
  Vec settingsDialogDefaults = new Vec("[[startFrame 0][endFrame " + originalMovie.length() + "]" + 
			     "[showFrame 0]]");

  // Dialog defaults are limited to the number of frames in the movie.
  importSettings(new Vec("startFrame endFrame showFrame"), frameCount, settingsDialogDefaults, movieSettings);
  movieTempFile = new File(movieFolder, "TEMP");
  saveMovie(movieTempFile, movieParams, movieSettings, originalMovie);
  moviePlayer = new BMPlayer(new File(movieFolder, movieTempFile.getName()).getPath(), true);

  setPlayerCallback(BugWorks.moviePlayer);

  Vec movieActions = new Vec() {
      public Object vecActionPerformed(Object action){
           // The frame values are read again for each action, so edits made in the dialog take
           // effect.
           int endFrame = settingsDialogDefaults.intOn("endFrame");
           int startFrame = settingsDialogDefaults.intOn("startFrame");
           int showFrame = settingsDialogDefaults.intOn("showFrame");
	   if (action == "Toggle counter")
		 BugWorks.moviePlayer.showFrameNumber = !BugWorks.moviePlayer.showFrameNumber;
	   else if (action == "Help"){
	       Point location = BugWorks.simWindow.getLocation();
	       message.showAsText("Help info", location.x + 100, location.y + 100);
	   } 
           else if (action == "Cancel" || action == "Exit") {
                      // Cancel and Exit dispose of the player, delete the TEMP class file and end
                      // recording, and the action is returned as OK.
                      action = "OK";
                      BugWorks.moviePlayer.dispose();
	              new File(BugWorks.movieTempFile + ".class").delete();
                      BugWorks.movie = null;
           } 
           else {
                    if (BugWorks.moviePlayer.movieRunning) BugWorks.moviePlayer.stop();
	            BugWorks.moviePlayer.setVisible(true);
                    // With 120 frames, an endFrame of 130, or a startFrame of 50 with an endFrame
                    // of 40, is rejected.
                    if ( !(endFrame >= 0 && endFrame <= frameCount && 
			   startFrame >= 0 && startFrame <= endFrame &&
			   showFrame <= frameCount)){
                          BugWorks.showUserError("Frame value outside valid range (0-" + (frameCount-1) + ")");
                     } 
                     else { Vec movieFrames = originalMovie.subvec(0,endFrame);
                            movieParams.deleteAll();
                            movieParams.addAll(BugWorks.obtainMovieParams(BugWorks.moviePlayer));
			    movieParams.setAt(movieFrames.length(), -1);
			    int minCycleTime = BugWorks.moviePlayer.minCycleTime;
                            movieSettings.deleteAll();
                            movieSettings.add("startFrame", new Integer(startFrame));
                            movieSettings.add("endFrame", new Integer(endFrame));
                            movieSettings.add("showFrame", new Integer(showFrame));
                            movieSettings.add("minCycleTime", new Integer(minCycleTime));
                            movieSettings.add("showTrails", BugWorks.moviePlayer.showTrails? "yes" : "no");
			    movieSettings.add("movieRectX", new Integer((int) BugWorks.moviePlayer.movieRectX));
			    movieSettings.add("movieRectY", new Integer((int) BugWorks.moviePlayer.movieRectY));
			    movieSettings.add("movieRectWidth", new Integer((int) BugWorks.moviePlayer.movieRectWidth));
			    movieSettings.add("movieRectHeight", new Integer((int) BugWorks.moviePlayer.movieRectHeight));
                            // The preview file is rewritten with the new settings before either
                            // showing or saving.
                            BugWorks.saveMovie(BugWorks.movieTempFile, movieParams, movieSettings, movieFrames);
                            if (action == "Show"){
				  BugWorks.moviePlayer.setupNewMovie(BMPlayer.readMovieData(BugWorks.movieTempFile,true));
                                  BugWorks.moviePlayer.runToShowFrame();
			    }
                            else if (action == "Save" || action == "Save as text"){
                                   File chosenFile = BugWorks.selectFile(movieFolder, movieFile.getName());
                                   if (chosenFile != null){
                                           File classFile = BugWorks.deleteClassFileSuffix(chosenFile);
                                           if (BugWorks.saveMovie(classFile, movieParams, movieSettings, movieFrames)){
                                                   if (BugWorks.movieNames == null) BugWorks.movieNames = new Vec();
                                                   if (!BugWorks.movieNames.hasMember(classFile))
                                                            BugWorks.movieNames.insertAt(classFile, 0);
						   if (topLevelCall){
							if (BugWorks.getConfirmation("Movie saved OK - save world under worlds" +
                                                                File.separator + classFile.getName() + " also?"))
                                                      BugWorks.saveWorld(new File(new File(classFile.getParent()).getParent() + 
                                                                File.separator + "worlds",classFile.getName()));
                                              action = "OK";
                                              BugWorks.moviePlayer.dispose();
	                                      new File(BugWorks.movieTempFile + ".class").delete();
                                              BugWorks.movie = null;
                                                   }
                                            }
                                             else BugWorks.showInfo("Could not save movie");
                                    } 
                            }
		    }
	 } 
      return action;
     } 
  };
  
  size = moviePlayer.getSize();
  location = moviePlayer.getLocation();
  movieDialog = (Dialog) settingsDialogDefaults.showAsSettingsDialog("Save-movie dialog", 
	    "Save Help Cancel",           
	     movieActions, simWindow, location.x + 50,location.y + 50 + size.height + 28, false);

}

static void saveMovie(){
    // Animation mode records with a fixed 25 msec cycle.
    int cycleTime = (animationMode)? 25 : BugWorks.minCycleTime;
    // The simulation thread may still add a frame, so the endFrame and the frames come from one copy.
    Vec frames = movie.shallowCopy();
    Vec movieSettings = new Vec("[[showTrails " + (showTrails? "yes" : "no") + "]" + "[minCycleTime " + cycleTime + 
				"][startFrame 0][showFrame 0]" + "[endFrame " + frames.length() + "]]");
    
// The movie area is the arena plus a margin of 100: a 400 by 300 arena gives "500 400". Recording
// then stops.
saveMovie(new Vec(((int)(arena.getWidth() + 100)) + " " + ((int)(arena.getLength() + 100))), 
	      movieSettings, frames, null);
    animationMode = false;
    movie = null;
}


/** Adds to movieUpdate the props of o that have changed since the last update
    (all of them for a new or non-obj entry), then does the same for the visible
    parts, channels and stalks of an obj.
*/

static void addToMovieUpdate(Object o){
   Vec stateAtLastMovieUpdate = lastMovieState.vecOn(o);
   Vec movieUpdateData = new Vec();
   int propLength = 0;
   Obj obj = null;
   boolean isNewObj = false;
   // The selection box is never recorded.
   if (o == selectionBox) return;
   if (o instanceof Obj)
	  obj = (Obj) o;
   // Whether the object is new is checked before getMovieObjectIndex assigns it a code.
   isNewObj = movieObjectIndexes.get(o) == null;
   getMovieObjectIndex(o);
   Vec currentObjState;
   if (obj == null) 
         currentObjState = ((Vec) o).copy();
   else {
          propLength = obj.props.length();
          currentObjState = new Vec();
          for (int i=0; i<propLength; i++){
	    Vec prop = obj.props.vecAt(i);
            String propName = prop.stringAt(0);
            Object value = prop.at(1);
            if (obj.isPart){
              Part part = (Part) obj;
              // A part's position, size and heading come from its getters, not from its stored
              // props.
              if (propName == "centerX") value = new Double(part.getCX());
              else if (propName == "centerY") value = new Double(part.getCY());
              else if (propName == "width") value = new Double(part.getWidth());
              else if (propName == "length") value = new Double(part.getLength());
              else if (propName == "heading") value = new Double(part.getHeading());
            }
            currentObjState.add(new Vec(propName, value));
	  }              
       }
         // Only the changed properties are recorded when the object was recorded before with the
         // same number of properties; otherwise its full state is.
         if (obj != null && stateAtLastMovieUpdate != null && 
	              stateAtLastMovieUpdate.length() == propLength){
         if (currentObjState != null){
             for (int i = 0; i < propLength; i++){
	           Vec prop = currentObjState.vecAt(i);
                   Vec prevProp = stateAtLastMovieUpdate.vecAt(i);
                   if (prevProp == null || !prop.equals(prevProp))
		         movieUpdateData.add(prop);                   
	      }
            if (movieUpdateData.length() > 0) movieUpdate.add(o, movieUpdateData);
         }
          }
     else movieUpdate.add(o, currentObjState);

     // Parts that are not wholly invisible, then the object's channels and stalks, are recorded
     // after the object, using the isNewObj flag worked out above.
     if (obj != null && obj.partsVisible()){
       obj.setAbsolutePartPositions();
       int partCount = obj.parts.length();
       for (int i=0; i<partCount; i++){  
	Part part = obj.getPart(i);
	if (part.getColorName() != "invisible" || part.getShellColorName() != "invisible")
          addToMovieUpdate(part);
       }
       Vec channels = obj.generateChannelsState(null, isNewObj);
       for (int i=0; i<channels.length(); i++)
         addToMovieUpdate(channels.at(i));    
       Vec stalks = obj.getStalksState(isNewObj);
       for (int i=0; i<stalks.length(); i++)
            addToMovieUpdate(stalks.at(i));   
     }
     lastMovieState.add(obj, currentObjState);                                                                        
} 

/**
 * Asks for each named setting that is still UNDEFINED and stores the answer; an empty or missing
 * answer stops the check and gives false.
 */
static boolean checkEmailDetails(String details){
   boolean ok = true;
   Vec details1 = new Vec(details);
   Vec values = settings;
   for (int i=0; i<details1.length(); i++){
     String variable = details1.stringAt(i);
     String value =  values.stringOn(variable);
     if (value == "UNDEFINED"){
       Vec response = getResponse("Please specify " + variable + " for outgoing mail");
       if (response == null || response.length() == 0){ok = false; break;}
       else values.add(variable, response.at(0));
    }
  }
 return ok; 
}

/**
 * Gives the index of the chosen button label, or -1 when the answer matches no label.
 */
static int getChoice(String title, Vec choosers, String buttons){
  Vec vec = new Vec(buttons);
  Point location = simWindow.getLocation ();
  return vec.indexOf(vec.showAsDialog("Choice dialog", choosers, title, null, 
                                    location.x + 100, location.y + 150, true));
}

static boolean getConfirmation(String title){
  return new Vec(title).showAsConfirmationCheck();
} 

static Vec getResponse(String title){
  return new Vec(title).showAsQuestion();
}

static String getResponse(String title, String def){
  Vec response = getResponse(title);
  // Returns the default when there is no answer or the answer is empty.
  return (response == null || response.length()==0)?
          def :
          response.stringAt(0);
} 

/**
 * True if any named object belongs to a group of more than one.
 */
static  boolean inGroups(Vec names){
  boolean inGroups = false;
  for (int i=0; i<names.length(); i++){
    Obj obj = getObjCalled(names.stringAt(i));
    if (obj != null && obj.getGroup().length() > 1){
      inGroups = true;
      break;
    } 
  } 
  return inGroups;
} 

/* Returns the groups as names of the main objects paired with the names of their members */

static Vec getGroupSpecs(){
   Vec specs = new Vec();
   for(int i = 0; i < objGroups.length(); i++){
       Vec groupEntry = objGroups.vecAt(i);
       // Cleared entries fail these type checks and are skipped, and the selection box's group is
       // never included.
       if(groupEntry instanceof Vec && 
	  groupEntry.at(0) instanceof Obj && groupEntry.at(1) instanceof Vec){
	   String name = ((Obj) groupEntry.at(0)).getName();
           if (name != "selectionBox")
	      specs.add(name, ((Vec) groupEntry.vecAt(1)).apply("getName"));
       }
   }
   return specs;
}

/* Rebuilds objGroups from the group names stored on the arena. Groups whose main
    object is unknown or a part are ignored.
 */
 
static void instantiateGroups(){
   if(arena != null && arena.props != null){
      Vec groupSpecs = (Vec) arena.props.vecOn("groups");
      // The stored specs are removed from the arena once read, so they are not applied twice.
      arena.props.add("groups", null);
      Vec groups = new Vec();
      for(int i = 0; i < groupSpecs.length(); i++){
         Vec spec = (Vec) groupSpecs.vecAt(i);
         Obj mainGroupObj;
         if ((mainGroupObj = getObjCalled((String) spec.stringAt(0))) != null && !mainGroupObj.isPart){
         Vec group = new Vec();
         group.add(mainGroupObj);
         group.add(spec.vecAt(1).apply("getObjWithName", system));
         groups.add(group);
        }
     }
     // After the groups are rebuilt, each group's main object rechecks its shared properties.
     groups.apply("head").apply("validateSharedProps");
     objGroups = groups;   // This replaces the old value
    }
} 

/** @return A vec representing all objs at the time of calling. 
*/

static Vec toVec(){
  // Includes the arena at index 0, so the result can be reloaded with loadWorld.
  int length = objects.length();
  Vec vec = new Vec();
  for (int i=0; i<length; i++){
     vec.add(((Obj) objects.at(i)).objToVec());
  }
  return vec;
}

static boolean userIsAuthor(){
   // True only in application mode, when the home directory path contains a fixed marker string.
   return isApplication && System.getProperty("user.home").indexOf("simauthor") != -1;
}

static void npr(Object o){
  System.out.print(o);
  System.out.print("\n");
}

/**
 * 57.2958 is degrees per radian, so 180 gives about 3.14159.
 */
static double toRadians(double degrees){
  return degrees/57.2958;
}

/**
 * Keeps the names whose objects are not proxies.
 */
static Vec removeProxies(Vec vec){
  Vec vec1 = new Vec();
  for (int i=0; i<vec.length(); i++)
     if (!getObjCalled(vec.stringAt(i)).isProxy())
        vec1.add(vec.at(i));
  return vec1;
}

public static void main(String[] args){
  new BugWorks(true);
  // Each argument is added as a key with the argument after it as its value, so a b c gives a→b
  // and b→c; updateSettingVars then runs again, after the constructor has already started the
  // program.
  for(int i = 0; i < args.length - 1; i++)
      settings.add(args[i], args[i+1]);
  updateSettingVars();
}
}
