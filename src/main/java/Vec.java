import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.AccessControlException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/// Resizable arrays of arbitrary objects and various operations
/// that can be performed on them, including the ability to read,
/// write and display them as trees of data.

public class Vec implements Enumeration {

    /// The array contains the whole vector but all operations are
    /// restricted to the cells between startIndex and endIndex.  The array
    /// is in general larger than the vector, to allow efficient
    /// insert/add operations.

    private Object[] array;

    /// Method used to compute values for indexes or keys that have no
    /// value in this Vec.

    private Object defaultMethodObj = null;
    private Method defaultMethod = null;

    public static String indentationString = "   ";

    public static Object traceMonitor = null;

    private int startIndex = 0;

    private int endIndex = 0;

    private static Color
	buttonBackgroundCol = Color.gray,
	buttonForegroundCol = Color.white,
	componentBackgroundCol = new Color(255, 228, 135),
	componentForegroundCol = Color.black,
	textBackgroundCol = componentBackgroundCol.brighter(),
	textForegroundCol = new Color(0, 10, 100);

    public Object misc = null;

    /// Internal key-value settings of this Vec.

    private Vec params;
    private void setParam (Object key, Object val) {
	if (params == null)
	    params = new Vec();
	params.add(key, val);
    }
    private void setParam(Object key, int val) {
	setParam(key, new Integer(val));
    }
    private Object getParam(Object key) {
	Object val = null;
	if (params != null && params.length() > 0)
	    val = params.on(key);
	return val;
    }
    private int getIntParam(Object key) {
	Object in = getParam(key);
	return in == null ? 0 : ((Integer)in).intValue();
    }

    Hashtable<Object, Object> hashtable = null;

    /// Hashtable mapping the heads of the key-value Vecs held in this Vec
    /// to the index at which they are located.

    public Hashtable<Object, Object> getHashtable() {
	if (hashtable == null)
	    hashtable = new Hashtable<>();
	return hashtable;
    }

    private static Random random = null;

    public static void setRandomSeed(long seed) {
	if (random != null) {
	    random.setSeed(seed);
	}
	else
	    random = new Random(seed);
    }

    private static Random getRandom(){
	if (random == null)
	    random = new Random(System.currentTimeMillis());
	return random;
    }

    /// Return a random double using the Vec-wide random number generator,
    /// which can be seeded.

    public static double random() {
	return getRandom().nextDouble();
    }

    /// Number of decimal places used when printing floating point numbers.

    private static int places = 3;

    private static void showError (String line) {
	getConfirmation(line);
    }

    private void crash (String line) {
	throw new Error(line);
    }

    public static int tracePrintLimit = -1;

    private static int traceLevel = 0;

    private static Vec timings = new Vec();

    private static Vec
	entries = new Vec(), printing = new Vec(), tracing = new Vec();

    /// Is the specified type traceable?

    private static boolean traceable(String type) {
	return (tracing.on(type) == null || tracing.booleanOn(type));
    }
	
    /// Turn tracing on or off for trace calls with the specified String
    /// label name.

    public static void setTracing(String type, boolean state) {
	tracing.add(type, new Boolean(state));
    }

    /// Turn tracing on or off for all trace calls.

    public static void setTracing(boolean state) {
	traceLevel = state ? 0 : -1;
    }

    /// Is tracing set for a trace call with the specified String
    /// label name?

    public static boolean tracingSet(String type) {
	return traceLevel >= 0 && traceable(type);
    }
	
    /// Is tracing set at all?

    public static boolean tracingSet() {
	return traceLevel >= 0;
    }

    // A line starting with '>' enters a traced section, any other leaves it.
    private static void trace (String line, boolean count) {
      int i0 = line.indexOf(' ', 1);
      if (i0 == -1)
	  i0 = line.length();
      String type = line.substring(1, i0);
      if ((count && !traceable(type)) || traceLevel == -1)
	  return;
      boolean incr = line.charAt(0) == '>';
      String tracePrinting = "";
      if (!incr && traceLevel > 0) traceLevel--;
      for (int i = 0; i < traceLevel; i++) {
	  if (count)
	      tracePrinting += "!";
	  pr("!");
      }
      if (tracePrintLimit != -1
	  && line.length() + traceLevel > tracePrintLimit)
	  line = line.substring(0, tracePrintLimit - 4 - traceLevel) + "...";
      prln(line);
      if (incr)
	  traceLevel++;
      else if (traceMonitor != null) {
	  Method doWait = getMethod("doWait", traceMonitor.getClass(),
				       null);
	  if (doWait != null) invokeMethod(doWait, traceMonitor, null);
      }
      if (count) {
	  String printed = tracePrinting + line;
	  if (printing.length() > 10000)
	    printing.setLength(0);
	  printing.add(printed);
	  long now = new Date().getTime();
	  if (entries.on(type) == null) {
	      if (!incr)
		  prln("Missing trace entry-call (" + line + ")");
	      entries.add(type, new Long(now));
	  }
	  long
	      then = entries.longOn(type);
	  if (timings.on(type) == null)
	    timings.add(type, new Long(0));
	  if (incr)
	    entries.add(type, new Long(now));
	  else
	    timings.add(type, new Long(timings.longOn(type) + (now - then)));
      }
    }

    public static void trace (String line) {
	trace(line, true);
    }

    public static Vec getTraceTimings (boolean clear) {
	Vec timings2 = timings.copy();
	timings2.sort(1);
	if (clear) timings = new Vec();
	return timings2;
    }

    public static Vec getTracePrinting (boolean clear) {
	Vec printing2 = printing.copy();
	printing2.setSpaceFilling(false);
	if (clear) printing = new Vec();
	return printing2;
    }

    private static void pr (Object o) {
	System.out.print(o);
    }

    private static void nl () {
	pr("\n");
    }

    private static void prln (Object o) {
	pr(o);
	nl();
    }

    public void npr() {
	prln(toString());
    }

    private boolean npr (Object o) {
	prln(o);
	return true;
    }

    /// Create the datastring and print it.

    public void printAsData() {
	prln(toDataString());
    }

    /// Create the datastring with the given indentation and print it.

    public void printAsData(int n) {
	prln(toDataString(n));
    }

    public void print() {
	npr();
    }

    /// Print the elements one per line.

    public void printAsText() {
	prln(toTextString());
    }

    public String paramString() {
	String arrayData = array + "";
	int len = arrayData.length(), shortNm = len - 8;
	if (shortNm < 0) shortNm = 0;
	arrayData = arrayData.substring(shortNm, len);
	return "<Vec-" + arrayData + " " + startIndex + ".." + endIndex
	    + ">";
    }

    /// What is the length of the Vec?

    public int length() {
	return endIndex - startIndex;
    }

    private int arrayLength() {
	return array == null ? 0 : array.length;
    }

    private boolean indexOK (int i) {
	return array != null && i >= 0 && i < array.length && i < length();
    }

    /// Get the element of the Vec at the specified position; negative
    /// positions count from the end.  If there is no element there and a
    /// default method is set, it is used to compute and store one.

    public Object at(int n) {
	if (n < 0) n = length() + n;
	Object val = null;
	if (indexOK(n))
	    val = array[startIndex + n];
	else if (defaultMethod != null)
	    try {
		Object args[] = new Object[1]; args[0] = new Integer(n);
		val = defaultMethod.invoke(defaultMethodObj, args);
		setAt(val, n);
	    }
	    catch(Exception ex) {
		ex.printStackTrace();
	    }
	return val;
    }

    /// Get a randomly chosen element.

    public Object oneOf() {
	return at(getRandom().nextInt(length()));
    }

    /// Get the last element of the Vec.

    public Object last() {
	return at(-1);
    }

    /// Get the last few elements of the Vec.

    public Vec last(int n) {
	if (n < 0)
	    return subvec(-n, length());
	return subvec(length() - n, length());
    }

    /// Get the first element of the Vec.

    public Object first() {
	return at(0);
    }

    /// Get the second element of the Vec.

    public Object second() {
	return at(1);
    }

    /// Get the first few elements of the Vec.

    public Vec first(int n) {
	if (n < 0)
	    return subvec(0, length() + n);
	return subvec(0, n);
    }

    private boolean isString(Object it) {
	return it instanceof String;
    }

    public boolean hasStringAt(int n) {
	return isString(at(n));
    }

    public boolean hasStringOn(Object object) {
	return isString(on(object));
    }

    private boolean isVec(Object it) {
      return (it instanceof Vec);
    }

    /// Does the nth element exist and is it a Vec?

    public boolean hasVecAt(int n) {
	return isVec(at(n));
    }

    /// Is the value mapped to the key a Vec?

    public boolean hasVecOn(Object object) {
	return isVec(on(object));
    }

    private boolean isInteger(Object it) {
      return (it instanceof Integer);
    }

    /// Does the nth element exist and is it an Integer?

    public boolean hasIntegerAt(int n) {
	return isInteger(at(n));
    }

    /// Does the nth element exist and is it an Integer?

    public boolean hasIntAt(int n) {
	return isInteger(at(n));
    }

    public boolean hasIntegerOn(Object object) {
	return isInteger(on(object));
    }

    public boolean hasIntOn(Object object) {
	return isInteger(on(object));
    }

    private boolean isDouble(Object it) {
      return (it instanceof Double);
    }

    public boolean hasDoubleAt(int n) {
	return isDouble(at(n));
    }

    public boolean hasDoubleOn(Object object) {
	return isDouble(on(object));
    }

    public boolean hasNumOn(Object object) {
	return isNum(on(object));
    }

    private boolean isBoolean(Object it) {
      return (it instanceof Boolean);
    }

    public boolean hasBooleanAt(int n) {
	return isBoolean(at(n));
    }

    public boolean hasBooleanOn(Object object) {
	return isBoolean(on(object));
    }

    private boolean isLong(Object it) {
      return (it instanceof Long);
    }

    private boolean isShort(Object it) {
      return (it instanceof Short);
    }

    private boolean isFloat(Object it) {
      return (it instanceof Float);
    }

    private double getNum(Object it) {
      if (it instanceof java.lang.Number) return ((Number) it).doubleValue();
      else return Double.NaN;
    }

    private boolean isNum(Object it) {
      return !Double.isNaN(getNum(it));
    }

    private double numValue(Object it) {
      double num = getNum(it);
      if (num == Double.NaN)
	throw new Error("NaN encountered");
      return num;
    }

    public boolean hasNumAt(int n) {
	return isNum(at(n));
    }

    /// Get the numeric element at the specified position as a double.

    public double numAt(int n) {
	return numValue(at(n));
    }

    public short shortAt(int n) {
	return ((Number)at(n)).shortValue();
    }

    /// Get the element of the Vec at the specified position as an
    /// integer.

    public int intAt(int n) {
	return ((Number)at(n)).intValue();
    }

    public long longAt(int n) {
	return ((Number)at(n)).longValue();
    }

    /// Get the element of the Vec at the specified position as a
    /// double.

    public double doubleAt(int n) {
	return numAt(n);
    }

    public float floatAt(int n) {
	return (float)numAt(n);
    }

    /// Get the element of the Vec at the specified position as a
    /// String, or null if it is not a String or StringBuffer.

    public String stringAt(int n) {
	Object res = at(n);
	if (res instanceof StringBuffer) return ((StringBuffer) res).toString();
	return (res instanceof String ? (String) res : null);
    }

    /// Get the element of the Vec at the specified position as a
    /// boolean.

    public boolean booleanAt(int n) {
	return ((Boolean) at(n)).booleanValue();
    }

    /// Get the element of the Vec at the specified position as a
    /// Vec.

    public Vec vecAt(int n) {
	Object res = at(n);
	return res == null ? null : (Vec) res;
    }

    /// Like vecAt(int n) but if the value is null, constructs a new Vec
    /// at this position.

    public Vec getVecAt(int n) {
	Vec vc = vecAt(n);
	if (vc == null) setAt((vc = new Vec()), n);
	return vc;
    }

    /// Index of item in this Vec; -1 indicates not found at all.

    public int indexOf(Object it) {
	int res = -1, nlen = length();
	for (int i = 0; i < nlen; i++) {
	    if (equals(it, at(i))) {
		res = i;
		break;
	    }
	}
	return res;
    }

    /// Index of int item in this Vec; -1 indicates not found at all.

    public int indexOf(int n) {
	return indexOf(new Integer(n));
    }

    /// Index of the first element whose class is exactly the given
    /// class; -1 indicates not found at all.

    public int indexOf(Class type) {
	int res = -1, nlen = length();
	for (int i = 0; i < nlen; i++) {
	    if (at(i).getClass() == type) {
		res = i;
		break;
	    }
	}
	return res;
    }

    /// Get the elements within this Vec that are an instance of the
    /// specified class; an empty Vec indicates no such elements.

    public Vec getInstances(Class type) {
	Vec res = new Vec();
	for (int i = 0; i < length(); i++) {
	    if (type.isInstance(at(i)))
		res.add(at(i));
	}
	return res;
    }

    public boolean hasMember(Object it) {
	return indexOf(it) != -1;
    }

    public boolean hasMember(int n) {
	return hasMember(new Integer(n));
    }

    /// Do the two sequences have any member in common?

    public boolean overlaps(Vec s2) {
	boolean found = false;
	for (int i1 = 0; i1 < s2.length() && !found; i1++) {
	    if (hasMember(s2.at(i1)))
		found = true;
	}
	return found;
    }

    /// Add up all the numbers in the Vec.

    public double addup() {
	double total = 0.0;
	int nlen = length();
	for (int i = 0; i < nlen; i++)
	    if (hasNumAt(i))
		total += numAt(i);
	return total;
    }

    public double standardDeviation() {
	double total = 0.0;
	double avg = average(), nlen = length();
	for (int i = 0; i < nlen; i++)
	    if (hasNumAt(i))
		total += Math.pow(avg - numAt(i), 2);
	return Math.sqrt(total / nlen);
    }

    /// The sum of the numbers in the Vec divided by its length.

    public double average() {
	return addup() / (double) length();
    }

    /// Compute the maximum of all numbers in the Vec
    /// and store its index, which can be retrieved by indexOfMax.

    public double max() {
	double mx = -Double.MAX_VALUE;
	int marg = -1, nlen = length();
	for (int i = 0; i < nlen; i++)
	    if (hasNumAt(i) && numAt(i) > mx) {
		mx = numAt(i);
		marg = i;
	    }
	setParam("index", new Integer(marg));
	return mx;
    }

    /// Return the index of the maximum number in the Vec.

    public int indexOfMax() {
	max();
	return params.intOn("index");
    }

    /// Compute the minimum of all the numbers in the Vec
    /// and store its index, which can be retrieved by indexOfMin.

    public double min() {
	double mn = Double.MAX_VALUE;
	int marg = -1, nlen = length();
	for (int i = 0; i < nlen; i++)
	    if (hasNumAt(i) && numAt(i) < mn) {
		mn = numAt(i);
		marg = i;
	    }
	setParam("index", new Integer(marg));
	return mn;
    }

    /// Return the index of the minimum number in the Vec.

    public int indexOfMin() {
	min();
	return params.intOn("index");
    }

    private int sizeOfVec (Object it) {
	if (isVec(it))
	    return ((Vec) it).length();
	return -1;
    }

    /// Show a dialog whose buttons are the elements of this Vec (OK and
    /// Cancel if it is empty).  optionalPrompt is either a String starting
    /// with INPUT_FIELD for a text field, or the options of a
    /// multiple-selection list.  choices is the explanatory text (a String
    /// or a Vec) or a Component.  callbacks, if not null, has a public
    /// method vecActionPerformed(Object) whose result replaces the
    /// selection.  A modal dialog returns the selection, a non-modal one
    /// returns the dialog itself.

    public Object showAsDialog
	(String title, Object optionalPrompt, Object choices,
	 Object callbacks, int xPos, int yPos, boolean modal) {

	Frame f = new Frame();
	Dialog dialog = new Dialog(f, title);
	Vec buttons = new Vec("OK Cancel"), v1 = new Vec();
	Vec buttons1 = this;
	try {
	    f.setAlwaysOnTop(true);
	    dialog.setAlwaysOnTop(true);
	}
	catch (AccessControlException ace) {
	}
	// v1 holds: 0 result, 1 dialog, 2 callbacks, 3 input component
	ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    Object obj = v1.at(3);
		    Object meth = v1.at(2);
		    Object cmd = ev.getActionCommand().intern();
		    if (cmd == "Cancel") cmd = null;
		    else if (cmd == "xxxxSelect allxxxx") {
			if (obj instanceof List) {
			    List list = (List) obj;
			    for (int i = 0; i < list.getItemCount(); i++)
				list.select(i);
			}
			return;
		    }
		    else {
			String val = null;
			if (obj instanceof TextField)
			    cmd = ((TextField)obj).getText();
			else if (obj instanceof TextArea) {
			    val = ((TextArea)obj).getSelectedText();
			    if (val != null && val.length() > 0)
				cmd = val;
			}
			else if (obj instanceof List) {
			    List lst = (List)obj;
			    if (lst.getSelectedItems().length >  0)
				cmd = new Vec(((List)obj).getSelectedItems());
			}
		    }
		    if (meth != null) {
			try {
			    Object args[] = new Object[1];
			    args[0] = cmd;
			    Class[] parameterTypes = new Class[1];
			    parameterTypes[0] = Object.class;
			    cmd = meth.getClass()
			       .getMethod("vecActionPerformed", parameterTypes)
			       .invoke(meth, args);
			}
			catch(Exception ex) {
			    ex.printStackTrace();
			}
		    }
		    v1.setAt(cmd, 0);
		    Dialog d = (Dialog) v1.at(1);
		    if (d.isModal() || cmd =="OK" || cmd == "Cancel" ||
			cmd == null)
			d.dispose();
		}
	    };

	WindowListener wl = new WindowListener () {
		public void windowActivated(WindowEvent e) {}
		public void windowClosed(WindowEvent e) {}
		public void windowDeactivated(WindowEvent e) {}
		public void windowDeiconified(WindowEvent e) {}
		public void windowIconified(WindowEvent e) {}
		public void windowOpened(WindowEvent e) {}
		public void windowClosing(WindowEvent e) {
		    al.actionPerformed
			(new ActionEvent(dialog, 1001, "Cancel"));
		}
	    };
	KeyListener kl = new KeyListener() {
		public void keyTyped (KeyEvent ev) {
		}
		public void keyReleased (KeyEvent ev) {
		}
		public void keyPressed (KeyEvent ev) {
		    int id = ev.getKeyCode();
		    if (id == KeyEvent.VK_ENTER || id == KeyEvent.VK_ESCAPE) {
			al.actionPerformed
			    (new ActionEvent(dialog, 1001, id == KeyEvent.VK_ENTER ?
			       v1.at(0).toString() : "Cancel"));
		    }
		    else if (id == KeyEvent.VK_A || id == KeyEvent.VK_Y) {
			al.actionPerformed
			    (new ActionEvent(dialog, 1001, "xxxxSelect allxxxx"));
		    }
		}
	    };
	Panel panel = new Panel(), ibut = new Panel();
	panel.setLayout(new FlowLayout());
	panel.setBackground(componentBackgroundCol);
	panel.setForeground(componentForegroundCol);
	ibut.setLayout(new BorderLayout());
	dialog.setLayout(new BorderLayout());
	if (optionalPrompt instanceof String
	    && ((String)optionalPrompt).startsWith("INPUT_FIELD")) {
	    String prompt = ((String)optionalPrompt);
	    if (prompt.length() > 11)
		prompt = prompt.substring(11, prompt.length()).trim();
	    TextField it = new TextField(prompt);
	    it.setBackground(textBackgroundCol);
	    it.setForeground(textForegroundCol);
	    it.addActionListener(al);
	    v1.setAt(it, 3);
	    dialog.add(it, BorderLayout.CENTER);
	}
	else
	    if (optionalPrompt != null) {
		Vec opts= optionalPrompt instanceof String ?
		    new Vec((String)optionalPrompt) : (Vec) optionalPrompt;
		List lst=new List(opts.length()+1,true);
		v1.setAt(lst,3);
		for (int i = 0; i < opts.length(); i++)
		    lst.add(opts.at(i).toString());
		lst.addKeyListener(kl);
		dialog.add(lst, BorderLayout.CENTER);
	    }
	if (buttons1.length() == 0)
	    buttons1 = buttons;
	for (int i = 0; i < buttons1.length(); i++) {
	    Button b = new Button(buttons1.at(i).toString());
	    b.addKeyListener(kl);
	    b.addActionListener(al);
	    panel.add(b);
	}
	if (choices instanceof String || choices instanceof Vec) {
	    Vec x = choices instanceof String ?
		new Vec((String) choices) : (Vec) choices;
	    String msg = x.toString(" ");
	    Component y = msg.length() > 150
		? new TextArea(Math.min(1 + x.length() + 1, 50), 70) :
		new Label(msg);
	    if (y instanceof TextArea) {
		TextArea ta = (TextArea) y;
		for (int i = 0; i < x.length(); i++)
		    ta.append(x.at(i) + "\n");
	    }
	    y.setBackground(textBackgroundCol);
	    y.setForeground(textForegroundCol);
	    y.setFont(new Font("SansSerif", Font.PLAIN, 13));
	    y.addKeyListener(kl);
	    if (optionalPrompt == null)
		dialog.add(y, BorderLayout.CENTER);
	    if (optionalPrompt != null)
		ibut.add(y, BorderLayout.NORTH);
	}
	else
	    if (choices instanceof Component) {
		dialog.add((Component) choices, BorderLayout.CENTER);
	    }
	ibut.add(panel, BorderLayout.CENTER);
	dialog.add(ibut, BorderLayout.SOUTH);
	dialog.pack();
	Dimension dm = dialog.getSize(), ds = Toolkit.getDefaultToolkit()
	    .getScreenSize();
	if (dm.height > ds.height - 80)
	    dialog.setSize(dm.width, dm.height - 80);
	dialog.addWindowListener(wl);
	dialog.setModal(modal);
	dialog.setBackground(componentBackgroundCol);
	if (xPos >= 0)
	    dialog.setLocation(xPos, yPos);
	v1.setAt(buttons1.stringAt(0), 0);
	v1.setAt(dialog, 1);
	v1.setAt(callbacks, 2);
	setVisible(dialog, xPos < 0);
	Object res = null;
	if (!modal) res = dialog;
	else {
	    res = v1.at(0);
	    f.dispose();
	    dialog.dispose();
	}
	return res;
    }

    /// Show the Vec as a choice-dialog with the given prompt.

    public String showAsChoice(String prompt) {
	return showAsChoice(prompt, -1, -1);
    }

    /// Show the Vec as a choice-dialog without a prompt.

    public String showAsChoice() {
	return showAsChoice(null, -1, -1);
    }

    /// Show the Vec as a choice-dialog at the specified screen position.
    /// Return the name of the button selected, or null.

    public String showAsChoice(String prompt, int xPos, int yPos) {
	Object obj = showAsDialog("Choice dialog", null, prompt, null, xPos,
				  yPos, true);
	return obj instanceof String ? (String)obj : null;
    }

	/// Show the Vec as the text of a question-dialog with a single input
	/// field initialised to optionalPrompt.  The result is the parsed
	/// answer, or an empty Vec if the dialog was cancelled.

	public Vec showAsQuestion
		(String title, String optionalPrompt, int xPos, int yPos) {
		Object obj = new Vec().showAsDialog(title, "INPUT_FIELD" +
			(optionalPrompt == null ? "" : optionalPrompt) +
				" ", this, null, xPos, yPos, true);
		return obj instanceof String ? new Vec((String) obj) : new Vec();
	}

	public Vec showAsQuestion(String title, int xPos, int yPos) {
		return showAsQuestion(title, "", xPos, yPos);
	}

    public Vec showAsQuestion(String title, String optionalPrompt) {
	return showAsQuestion(title, optionalPrompt, -1, -1);
    }

    public Vec showAsQuestion() {
	return showAsQuestion("", "");
    }

    private static boolean getConfirmation(String text) {
	return new Vec("Yes No")
		.showAsDialog("Confirmation check", null, text, null, -1, -1,
			      true) == "Yes";
    }

    private static Vec getResponse (String text) {
	return new Vec(text).showAsQuestion();
    }

    /// Show the Vec as a multiple-selection list.  Return the selected
    /// elements, or an empty Vec.

    public Vec showAsCheckList(String prompt, int xPos, int yPos) {
	if (prompt == null) prompt = "Highlight selections then press OK";
	Object obj = new Vec().showAsDialog("Check-list", this, prompt, null, xPos,
				  yPos, true);
	return obj instanceof Vec ? (Vec) obj : new Vec();
    }

    public Vec showAsCheckList(String prompt) {
	return showAsCheckList(prompt, -1, -1);
    }

    public Vec showAsCheckList() {
	return showAsCheckList(null);
    }

    /// Show the Vec as a modal Swing menu and return the chosen item.

    public String showAsMenu(String prompt, int xPos, int yPos) {
	Vec keyHolder = new Vec();
	JDialog dialog = new JDialog();
	dialog.setModal(true);
	if (xPos != -1)
	    dialog.setLocation(xPos, yPos);
	Container pane = dialog.getContentPane();
        pane.setBackground(componentBackgroundCol);
	pane.setLayout(new GridLayout(0, 1));
	if (prompt != null) {
	    JLabel label = new JLabel(prompt, JLabel.CENTER);
	    Font src = label.getFont();
	    label.setFont(new Font(src.getName(), Font.BOLD, src.getSize() + 2));
	    pane.add(label);
	}
	MouseListener mouseListener = new MouseListener() {
		public void mouseEntered(MouseEvent e) {
		    ((JMenuItem) e.getSource()).setArmed(true);
		}
		public void mouseExited(MouseEvent e) {
		    ((JMenuItem) e.getSource()).setArmed(false);
		}
		public void mouseClicked(MouseEvent e) { }
		public void mousePressed(MouseEvent e) { }
		public void mouseReleased(MouseEvent e) { }
	    };
        ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    keyHolder.setAt(e.getActionCommand(), 0);
		    dialog.setVisible(false);
		}
	    };
	for (int i = 0; i < length(); i++) {
	    JMenuItem item = new JMenuItem(at(i).toString());
	    item.addMouseListener(mouseListener);
	    item.addActionListener(actionListener);
	    dialog.add(item);
	}
	dialog.pack();
	setVisible(dialog, xPos == -1);
	return keyHolder.stringAt(0);
    }

    public String showAsMenu() {
	return showAsMenu(null, -1, -1);
    }

    /// Show the Vec as the buttons of a non-modal dialog.

    public Dialog showAsControlPanel(Object choices, Object callbacks) {
	return (Dialog) showAsDialog("Control panel", null, choices,
				     callbacks, -1, -1, false);
    }

    /// Show the Vec as the buttons of a non-modal dialog at the specified
    /// location.

    public Dialog showAsControlPanel(Object choices, int xPos, int yPos) {
	return (Dialog) showAsDialog("Control panel", null, choices, null,
				     xPos, yPos, false);
    }

    public Dialog showAsControlPanel() {
	return showAsControlPanel(null, -1, -1);
    }

    /// Show the Vec as a confirmation dialog with Yes|No options.
    /// Return true iff the user clicks Yes.

    public boolean showAsConfirmationCheck(String prompt, int xPos, int yPos)
	{
	return new Vec("Yes No")
		.showAsDialog(prompt, null, this, null, xPos, yPos, true) == "Yes";
    }

    public boolean showAsConfirmationCheck()
	{
	return showAsConfirmationCheck(null, -1, -1);
    }

    /// Show the Vec as an editable text field; return the edited Vec, or
    /// null if the dialog was cancelled.

    public Vec showAsEditableString(String title, int xPos, int yPos) {
	Object obj = new Vec("OK Cancel").showAsDialog(title,
			"INPUT_FIELD" + toString(" "), null, null, xPos, yPos, true);
	return obj instanceof String ? new Vec((String) obj) : null;
    }

    public Vec showAsEditableString() {
	return showAsEditableString(null, -1, -1);
    }

    /// Show the Vec as information with an OK button.  The dialog is
    /// returned only when it is not modal.

    public Dialog showAsInfo(String title, boolean modal) {
	Object obj = new Vec("OK").showAsDialog(title, null, this, null, -1, -1, modal);
	return modal ? null : (Dialog) obj;
    }

    public Dialog showAsInfo() {
	return showAsInfo(null, true);
    }

    public Dialog showAsInfo(String title, boolean modal, int xPos, int yPos) {
	new Vec("OK").showAsDialog(title, null, this, null, xPos, yPos, modal);
	return null;
    }

    public Dialog showAsInfo(String title, int xPos, int yPos) {
	return showAsInfo(title, true, xPos, yPos);
    }

    public Dialog showAsInfo(String title) {
	return showAsInfo(title, -1, -1);
    }

    private String getValue(Component field) {
	if (field instanceof TextField)
	    return ((TextField) field).getText();
	return ((Choice) field).getSelectedItem();
    }

    private void clearValue(Component field) {
	if (field instanceof TextField)
	    ((TextField) field).setText("");
    }

    private Frame findParentFrame(Container container) {
	for (; container != null; container = container.getParent()) {
	    if (container instanceof Frame)
		return (Frame) container;
	}
	return null;
    }

    /// Store the value of an edit field of the settings dialog under its
    /// key, provided it has the type of the old value or is one of the
    /// allowed values; otherwise complain and clear the field.

    private void updateField(Component field, Vec settings) {
	Object key = settings.vecOn("settingsDialogKeys").on(field);
	String text = getValue(field);
	Object oldVal = on(key);
	Object newVal = evaluateString(text);
	Vec allowed = settings.vecOn("editFieldVals").vecOn(field);
	Class oldType = oldVal == null ? null : oldVal.getClass();
	if (oldType == Float.class) oldType = Double.class;
	Class newType = newVal == null ? null : newVal.getClass();
	if (oldType == String.class && newVal == null) {
	    newVal = "";
	    newType = String.class;
	}
	else if (oldType == Double.class && newType == Integer.class) {
	    newVal = evaluateString(text + ".0");
	    newType = Double.class;
	}
	else if (oldType == Vec.class && newType != Vec.class) {
	    newVal = new Vec(text);
	    newType = Vec.class;
	}
	else if (oldType == null)
	    newType = null;
	if ((allowed != null && allowed.length() == 0)
	    || (allowed == null && oldType == newType)
	    || (allowed != null && allowed.hasMember(newVal)))
	    add(key, newVal);
	else {
	    if (allowed == null && oldType != newType)
		getConfirmation(key + " field requires " + oldType + " not " + newType);
	    else if (allowed != null)
		getConfirmation(key + " field requires one of " + allowed);
	    clearValue(field);
	    Toolkit.getDefaultToolkit().beep();
	}
    }

    /// Fill the dialog with a labelled edit field for each [key value]
    /// or [key value allowedValues] element of the Vec.

    public void setSettingsDialog(Dialog dialog, ActionListener al) {
	Color choiceCol = new Color(0.8F, 0.8F, 0.8F);
	int len = length();
	int editFieldLen = 15;
	setParam("settingsDialogKeys", new Vec());
	setParam("settingsDialog", dialog);
	setParam("editFieldVals", new Vec());
	dialog.setLayout(new BorderLayout());
	JPanel outer = new JPanel(), labels = new JPanel(), fields = new JPanel();
	outer.setBorder(BorderFactory.createMatteBorder(6, 6, 6, 6, componentBackgroundCol));
	dialog.add(outer, BorderLayout.CENTER);
	outer.setLayout(new BoxLayout(outer, BoxLayout.X_AXIS));
	labels.setLayout(new GridLayout(0, 1));
	labels.setBackground(componentBackgroundCol);
	fields.setLayout(new GridLayout(0, 1));
	outer.add(labels);
	outer.add(fields);
	dialog.setModal(false);
	Font font = new Font("SansSerif", Font.PLAIN, 12);
	dialog.setFont(font);
	dialog.getFontMetrics(font);
	ItemListener il = new ItemListener() {
		public void itemStateChanged(ItemEvent ev) {
		    Choice choice = (Choice) ev.getItemSelectable();
		    Vec response;
		    if (choice.getSelectedItem().equals("ADD CHOICE...")
			&& (response = getResponse("Enter the choice you wish to add")) != null
			&& response.length() > 0) {
			choice.insert(response.at(0) + "", 0);
			choice.select(0);
		    }
		}
	    };
	for (int i = 0; i < len; i++) {
	    if (hasVecAt(i)) {
		Vec setting = vecAt(i);
		if (setting.length() >= 2) {
		    Object val = setting.at(1);
		    if (isString(val) || isNum(val) || isBoolean(val) || isVec(val) || val == null) {
			String name = setting.at(0).toString();
			String valString = val == null ? "" : val.toString();
			JLabel label = new JLabel(name + " ", JLabel.RIGHT);
			label.setOpaque(true);
			label.setFont(font);
			label.setBackground(componentBackgroundCol);
			labels.add(label);
			int fieldLen = Math.max(10, Math.max(name.length(), valString.length()));
			if (fieldLen > editFieldLen)
			    editFieldLen = fieldLen;
			Vec allowed = setting.hasVecAt(2) ? setting.vecAt(2) : null;
			Component field;
			if (allowed != null && allowed.length() > 0) {
			    allowed = allowed.shallowCopy();
			    allowed.delete(val);
			    allowed.insert(val);
			    Choice choice = new Choice();
			    field = choice;
			    field.setBackground(choiceCol);
			    field.setForeground(textForegroundCol);
			    Object[] opts = allowed.toArray();
			    for (int j = 0; j < opts.length; j++)
				choice.add(opts[j] == null ? "" : opts[j].toString());
			    if (setting.length() > 3) {
				// choices can be added, so any value is allowed
				allowed = new Vec();
				choice.add("ADD CHOICE...");
				choice.addItemListener(il);
			    }
			}
			else {
			    TextField tf = new TextField(valString);
			    field = tf;
			    tf.addActionListener(al);
			    tf.setBackground(textBackgroundCol);
			    tf.setForeground(textForegroundCol);
			}
			field.setFont(font);
			params.vecOn("settingsDialogKeys").add(field, setting.at(0));
			params.vecOn("editFieldVals").add(field, allowed);
			fields.add(field);
		    }
		}
	    }
	}
    }

    /// Show the [key value] elements of the Vec as an editable settings
    /// dialog.  A modal dialog returns whether OK was pressed, restoring
    /// the old contents otherwise; a non-modal one returns the dialog.

    public Object showAsSettingsDialog
	(String title, Object buttons, Object callbacks, Container panel,
	 int xPos, int yPos, boolean modal) {
	Vec prevParams = copy();
	setParam("settingsDialogConfirmed", new Boolean(true));
	Vec v1 = params;
	ActionListener al = new ActionListener() {
	    public void actionPerformed (ActionEvent ev) {
		Object cmd = ev.getActionCommand().intern();
 		Vec keyField = v1.vecOn("settingsDialogKeys");
                for (int i = 0; i < keyField.length(); i++) {
		    Component key = (Component) keyField.vecAt(i).at(0);
		    Vec vec = v1;
                    updateField(key, vec);
                }
                if (!(ev.getSource() instanceof Choice) && callbacks != null) {
                    try {
                        Object args[] = new Object[1]; args[0] = cmd;
			Class[] parameterTypes = new Class[1];
                        parameterTypes[0] = Object.class;
                        cmd = callbacks.getClass()
                                .getMethod("vecActionPerformed", parameterTypes)
                                .invoke(callbacks, args);
                    }
                    catch(Exception ex) {
			ex.printStackTrace();
                    }
                }
		if (cmd == "Cancel" || cmd == "OK") {
			v1.add("settingsDialogConfirmed",
			       new Boolean(cmd == "OK"));
		    ((Dialog) v1.on("settingsDialog")).dispose();
		}
		if (modal)
		    ((Dialog) v1.on("settingsDialog")).dispose();
	    }
	};
	Frame p = findParentFrame(panel);
	if (p == null)
	    p = new Frame();
	Dialog dialog = new Dialog(p);
	setSettingsDialog(dialog, al);
	JPanel pan = new JPanel();
	pan.setBackground(componentBackgroundCol);
	pan.setForeground(componentForegroundCol);
	pan.setBorder
	    (BorderFactory.createMatteBorder
	     (4, 4, 4, 4, componentBackgroundCol));
	if (buttons == null) buttons = "OK Cancel";
	Vec buttons1 = buttons instanceof String
	    ? new Vec((String) buttons) : (Vec) buttons;
	for (int i = 0; i < buttons1.length(); i++) {
	    Button b = new Button(buttons1.stringAt(i));
	    b.addActionListener(al);
	    pan.add(b);
	}
	dialog.add(pan, BorderLayout.SOUTH);
	dialog.addWindowListener(new WindowListener() {
	    public void windowActivated(WindowEvent e) {}
	    public void windowClosed(WindowEvent e) {}
	    public void windowDeactivated(WindowEvent e) {}
	    public void windowDeiconified(WindowEvent e) {}
	    public void windowIconified(WindowEvent e) {}
	    public void windowOpened(WindowEvent e) {}
	    public void windowClosing(WindowEvent e) {
		v1.add("settingsDialogConfirmed", new Boolean(false));
		((Dialog) v1.on("settingsDialog")).dispose();
	    }
	});
	if (title != null)
	    dialog.setTitle(title);
	dialog.setModal(modal);
	if (panel != null) {
	    Point pt = panel.getLocationOnScreen();
	    xPos += pt.x;
	    yPos += pt.y;
	}
	if (xPos >= 0 && yPos >= 0)
	    dialog.setLocation(xPos, yPos);
	dialog.pack();
	setVisible(dialog, xPos < 0);
	boolean okpressed = params.booleanOn("settingsDialogConfirmed");
	if (modal && !okpressed)
	    instantiateFrom(prevParams);
	Object res = dialog;
	if (modal)
	    res = okpressed ? Boolean.TRUE : Boolean.FALSE;
	return res;
    }

    public Object showAsSettingsDialog
	(Container panel, String title, int xPos, int yPos) {
	return showAsSettingsDialog
	    (title, "OK Cancel", new Vec() {
                public Object vecActionPerformed(Object obj) {
		    return obj;
                }
            }, panel, xPos, yPos, true);
    }

    public Object showAsSettingsDialog (Container panel, int xPos, int yPos) {
      return showAsSettingsDialog
	("Settings dialog", "OK Cancel", new Vec() {
	    public Object vecActionPerformed(Object obj) {
		return obj;
	    }
	}, panel, xPos, yPos, true);
    }

    public Object showAsSettingsDialog(String title, int xPos, int yPos) {
	return showAsSettingsDialog(null, title, xPos, yPos);
    }

    public Object showAsSettingsDialog() {
	return showAsSettingsDialog((String) null, -1, -1);
    }

    /// Show the elements of the Vec in an editable text area; on OK the
    /// Vec is replaced by the parsed text.  Return whether OK was pressed.

    public boolean showAsEditDialog(String title, double xPos, double yPos) {
	Frame f = new Frame();
	Dialog dialog = new Dialog(f, true);
	TextArea ta = new TextArea();
	Button OK = new Button("OK"), Cancel = new Button("Cancel");
	Vec v1 = this;
	Vec vec = new Vec("false");
	ActionListener acl = new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    if (ev.getSource() == OK) {
			v1.deleteAll();
			v1.addAll(new Vec(ta.getText()));
			vec.setAt(true, 0);
		    }
		    dialog.dispose();
		}
	    };
	for (int i = 0; i < length(); i++)
	    ta.append(at(i) + "\n");
	Panel panel = new Panel();
	ta.setForeground(textForegroundCol);
	ta.setBackground(textBackgroundCol);
	panel.setBackground(componentBackgroundCol);
	dialog.add(ta, BorderLayout.CENTER);
	Cancel.addActionListener(acl);
	OK.addActionListener(acl);
	panel.add(OK);
	panel.add(Cancel);
	dialog.add(panel, BorderLayout.SOUTH);
	dialog.setTitle(title);
	dialog.pack();
	if (xPos >= 0)
	    dialog.setLocation((int) xPos, (int) yPos);
	setVisible(dialog, xPos == -1);
	return vec.booleanAt(0);
    }

    public boolean showAsEditDialog() {
	return showAsEditDialog(null, -1, -1);
    }

    /// The Vec is its own Enumeration: elements() resets the enumeration
    /// index and returns this Vec.

    public Enumeration elements() {
	setParam("enumerationIndex", new Integer(0));
	return this;
    }

    public boolean hasMoreElements() {
	int nlen = length(), marg = -1;
	Object mm = getParam("enumerationIndex");
	if (mm != null) marg = ((Integer) mm).intValue();
	if (marg >= nlen) {
	    marg = -1;
	    params.add("enumerationIndex", new Integer(-1));
	}
	return marg >= 0;
    }

    public Object nextElement() {
	if (!hasMoreElements())
	    crash("No more elements in enumeration");
	int ni = params.intOn("enumerationIndex");
	params.add("enumerationIndex", new Integer(ni + 1));
	return at(ni);
    }

    /**
     * Makes sure there are at least startfree free cells before the elements and endfree after
     * them. If not, the elements are copied into a new array of exactly elems + startfree +
     * endfree cells, starting at startfree. The hash indexes are rebuilt because the array
     * positions have changed.
     */
    private void align (int startfree, int endfree) {
	int elems = length(), required = elems + startfree + endfree;
	int startc = startfree;
	if (array == null) {
	    array = new Object[required];
	    startIndex = startc;
	    endIndex = startIndex + elems;
	}
	else if (startfree > startIndex
	    || endfree > arrayLength() - (endIndex + 1)) {
	    Object[] newarray = new Object[required];
	    System.arraycopy(array, startIndex, newarray, startc, elems);
	    array = newarray;
	    startIndex = startc;
	    endIndex = startc + elems;
	    validateAnyHashIndexes(startIndex, elems);
	}
    }

    private Object getInternedKey(Object key) {
	Object res = key;
	if (isString(key))
	    res = ((String) key).intern();
	return res;
    }

    /// Set the capacity increment: values up to 2 are a factor of the
    /// current length, larger values an absolute number of cells.

    public void setCapacityIncrement(double ci) {
	setParam("capacityIncrement", new Double(ci));
    }

    /**
     * With no setting, the increment equals the current length, which doubles the capacity. A
     * factor up to 2 scales the length. For example, 0.5 on length 10 gives 5. A larger value is
     * taken as an absolute cell count. On an empty Vec with a factor, the increment is 0, and
     * putAt still grows enough for min.
     */
    private int getCapacityIncrement() {
	int ci = length();
	Object mm = getParam("capacityIncrement");
	if (mm != null) {
	    double inc = ((Double) mm).doubleValue();
	    if (inc <= 2)
		ci = (int) (length() * inc);
	    else
		ci = (int) inc;
	}
	return ci;
    }

    private void clearSpareCells (int min) {
	int amax = arrayLength();
	for (int i = endIndex; i < amax && i < min; i++)
	    assignToCell(null, i);
    }

    /**
     * Shared write path for setAt, add, insert and insertAt. A negative index means append at the
     * end. When inserting at 0 and free cells exist before startIndex, the view just grows one
     * cell to the left, so nothing moves.
     */
    private void putAt(Object value, int index, boolean insert) {
	int nlen = length();
	int additional1 = 0, additional2 = 0;
	if (index < 0)
	    index = nlen;
	if (array != null && insert && index == 0 && startIndex > 0) {
	    startIndex--;
	    validateAnyHashIndexes(startIndex + 1, nlen);
	}
	else {
	    // min is the endIndex the view must reach. It is one past the written cell, or one past
	    // the old end for an insert. For example, setAt on index 5 of a 3-element Vec with
	    // startIndex 0 gives min 6, so cells 3 and 4 become null.
	    int min = Math.max(startIndex + index + 1,
			       insert ? endIndex + 1 : endIndex);
	    // Cells between the old end and min may still hold values left by delete or setLength.
	    // They are nulled first so that a lengthened Vec reads them as null.
	    clearSpareCells(min);
	    if (array == null || min > arrayLength()) {
		int increment = getCapacityIncrement();
		// Half of the increment is reserved in front for inserts at the front, so later front
		// inserts can take the cheap startIndex-- path.
		if (insert && index == 0) {
		    increment /= 2;
		    additional1 = increment;
		}
		additional2 = increment + (min - endIndex);
		align(additional1, additional2);
		// align may have moved startIndex and endIndex, so min is recomputed against the new
		// layout.
		min = Math.max(startIndex + index + 1,
			       insert ? endIndex + 1 :
			       endIndex);
	    }
	    // On insert, the elements from index to the end shift right by one, from the back forward
	    // so that nothing is overwritten. Each move also updates the hash index.
	    if (insert && startIndex + index < startIndex + nlen) {
		for (int i = startIndex + nlen; i > startIndex + index;
		     i--) {
		    moveCellContents(i - 1, i);
		}
	    }
	    endIndex = min;
	}
	// Strings are interned on storage. Much code here compares with == against literals such as
	// "OK", "m" or "EPS", and that relies on this.
	assignToCell(value instanceof String
		     ? ((String) value).intern() : value,
		     startIndex + index);
    }

    /**
     * marg is an absolute array index. nval is the relative index to record, or null to remove the
     * key. Only Vec elements of length at least 2 with a non-null head act as key-value pairs.
     */
    private void validateAnyHashIndex(int marg, Object nval) {
	Object key;
	Vec vec;
	// only Vec elements of length >= 2 with a non-null head are hashed
	if (isVec(array[marg])) {
	    vec = (Vec) array[marg];
	    if (vec.length() >= 2 && (key = vec.at(0)) != null) {
		if (nval == null) {
		    getHashtable().remove(getInternedKey(key));
		}
		else
		    getHashtable().put(getInternedKey(key), nval);
	    }
	}
    }

    private void validateAnyHashIndex(int marg) {
	// The hashtable stores positions relative to startIndex, so the absolute cell is converted
	// here.
	validateAnyHashIndex(marg, new Integer(marg - startIndex));
    }

    private void validateAnyHashIndexes(int marg, int count) {
	for (int i = marg; i < marg + count; i++)
	    validateAnyHashIndex(i);
    }

    private void eraseAnyHashIndex(int marg) {
	validateAnyHashIndex(marg, null);
    }

    private void resetHashtable() {
	hashtable = null;
	getHashtable();
    }

    /**
     * Moving a cell clears the source. The destination is re-indexed first and then the source. A
     * null source hashes nothing, so the key ends up pointing at the destination.
     */
    private void moveCellContents (int from, int to) {
	if (to != from) {
	    Object fromval =
	   from >= 0 && from < array.length ? array[from] : null;
	    array[to] = fromval;
	    array[from] = null;
	    validateAnyHashIndex(to);
	    validateAnyHashIndex(from);
	}
    }

    private void assignToCell(Object value, int index) {
	array[index] = value;
	validateAnyHashIndex(index);
    }

    /// Find the index of the element which is a Vec whose head is the
    /// given key.  The hashtable is tried first; if it does not give a
    /// valid index the Vec is searched and the hashtable updated.
    /// Returns -1 if there is no such element.

    public int getAssocIndex(Object keyobj) {
	// The hashtable is only a hint. A stored index is trusted only if the Vec found there still
	// has the key as its head. Otherwise a linear search finds the pair and re-records its index.
	Hashtable h = null;
	Object mm = null, key = null;
	Vec el1 = null;
	int marg = -1, hashIndex;
	int nlen = length();
	boolean found = false;
	if (keyobj != null && nlen > 0) {
	    // The lookup is tried with the key as given and then with its interned form, because
	    // String keys are stored interned.
	    mm = (h = getHashtable()).get(keyobj);
	    if (mm == null)
		mm = h.get(getInternedKey(keyobj));
	    if (mm != null && (hashIndex = ((Integer) mm).intValue()) >= 0 &&
		hasVecAt(hashIndex)
		&& (el1 = vecAt(hashIndex)) != null && el1.length() >= 2
		&& (key = el1.at(0)) != null) {
		found = true;
		if (found && keyobj.equals(key))
		    return hashIndex;
	    }
	    if (found) {
		if (h != null) {
		    h = null; h = getHashtable();
		}
	    }
	    // Keys are compared with this class's equals, which also treats numbers of the same class
	    // within 0.00001 as equal.
	    for (int i = 0; i < nlen; i++)
		if (hasVecAt(i)
		    && (el1 = vecAt(i)).length() >= 2
		    && (key = el1.at(0)) != null
		    && equals(key, keyobj)) {
		    marg = i;
		    validateAnyHashIndex(marg + startIndex);
		    break;
		}
	    // This message is printed only when a stale hash entry existed and a linear search then
	    // found the key elsewhere.
	    if (marg != -1 && mm != null) {
		npr("Hash index for " + keyobj + " changed to " + marg
		       + " from " + mm);
	    }
	}
	return marg;
    }

    /// Adds the new mapping from key to value to the Vec.
    /// If value is null then remove any mapping for key from the Vec.

    public void add(Object key, Object value) {
	// If the key already exists, its value cell is overwritten in place, so the pair keeps its
	// position. A null value deletes the whole pair. A new key is appended as a fresh [key value]
	// Vec.
	int marg = getAssocIndex(key);
	Vec vec = null;

	if (marg >= 0) {
	    vec = vecAt(marg);
	    if (value == null)
		delete(marg);
	    else
		vec.setAt(value, 1);
	}
	else if (value != null)
	    add(vec = new Vec(key, value));
    }

    /// Replaces the element at the specified position in the
    /// Vec with the specified Object.

    public void setAt(Object value, int n) {
	if (n < 0) n = length() + n;
	putAt(value, n, false);
    }

    public void setAt(int n, int n2) {
	setAt(new Integer(n), n2);
    }

    public void setAt(double val, int n) {
	setAt(new Double(val), n);
    }

    public void setAt(boolean val, int n) {
	setAt(new Boolean(val), n);
    }

    public void setAt(long val, int n) {
	setAt(new Long(val), n);
    }

    /// Adds the specified element to the end of the Vec.
    /// Returns the Vec that has been modified.

    public Vec add(Object value) {
	putAt(value, -1, true);
	return this;
    }

    /// Finds the element which is a Vec whose head is the given object.

    public Vec vecWithHead(Object obj) {
	// The hash and equality search is tried first. The fallback loop finds a head identical to
	// obj, which also covers a null key that getAssocIndex ignores.
	int mm = -1;
	if (obj != null)
	    mm = getAssocIndex(obj);
	if (mm == -1) {
	    int len = length();
	    for (int i = 0; i < len; i++) {
		Object vec = at(i);
		if (vec instanceof Vec
		    && ((Vec) vec).at(0) == obj) {
		    mm = i; break;
		}
	    }
	}
	return mm >= 0 ? vecAt(mm) : null;
    }

    /// Get the value mapped to the key, i.e. the second element of the
    /// element headed by the key.  If there is none and a default method
    /// is set, it is used to compute and store one.

    public Object on(Object object) {
	// A key mapped to a null value cannot be told apart from a missing key. In both cases the
	// default method, if set, is invoked and its result stored.
	Vec vec = vecWithHead(object);
	Object res = null;
	if (vec != null)
	    res = vec.at(1);
	else if (defaultMethod != null)
	    try {
		Object args[] = new Object[1]; args[0] = object;
		res = defaultMethod.invoke(defaultMethodObj, args);
		add(object, res);
	    }
	    catch(Exception ex) {
		ex.printStackTrace();
	    }
	return res;
    }

    /// Get the value mapped to the key using only the hashtable.

    public Object onHash(Object obj) {
	// Unlike on, this method does not check that the indexed Vec still has the key as its head, so
	// it can return a stale value after reordering outside the put paths.
	Hashtable h = getHashtable();
	Object res = null;
	Integer mm = null;
	if (obj != null)
	    mm = (Integer) h.get(obj);
	if (mm != null) {
	    Object obx = at(mm.intValue());
	    if (obx instanceof Vec)
		res = ((Vec) obx).at(1);
	}
	return res;
    }

    public String stringOn(Object key) {
	Object x = on(key);
	if (x == null)
	    return null;
	String s = (String) x;
	return s;
    }

    public int intOn(Object key) {
	int n = ((Integer) on(key)).intValue();
	return n;
    }

    /**
     * This method accepts both Long and Integer values, because the trace timings start as Long
     * values while callers may store Integers. A missing key throws Error instead of a
     * NullPointerException.
     */
    public long longOn(Object key) {
	Object mm = on(key); long n = 0;
	if (mm == null) throw new Error("key " + key + " mapped to null");
	if (mm instanceof Long) n = ((Long) mm).longValue();
	else n = ((Integer) mm).longValue();
	return n;
    }

    public short shortOn(Object key) {
	short n = ((Short) on(key)).shortValue();
	return n;
    }

    public double doubleOn(Object key) {
	double n = ((Double) on(key)).doubleValue();
	return n;
    }

    public double numOn(Object key) {
	return numValue(on(key));
    }

    public Vec vecOn(Object key) {
	Object ob = on(key);
	if (ob instanceof Vec) return (Vec) ob;
	else return null;
    }

    /// Like vecOn(Object key) but if there is no Vec mapped to the key,
    /// maps a new one to it.

    public Vec getVecOn(Object key) {
	Vec vc = vecOn(key);
	if (vc == null) add(key, (vc = new Vec()));
	return vc;
    }

    /// Get the number mapped to the key, or map defncvalue to it if the
    /// value is not numeric.

    public double getNumOn (Object key, double defncvalue) {
	Object r = on(key);
	double out = defncvalue;
	if (r != null && isNum(r)) out = ((Number)r).doubleValue();
	else add(key, new Double(out));
    	return out;
    }

    public double getNumOn (Object key) {
	return getNumOn(key, -1.0);
    }

    /// Get the number at position n, or set defncvalue there if the
    /// element is not numeric.

    public double getNumAt (int n, double defncvalue) {
	Object r = at(n);
	double out = defncvalue;
	if (r != null && isNum(r)) out = numAt(n);
	else setAt(out, n);
    	return out;
    }

    public double getNumAt (int n) {
	return getNumAt(n, -1.0);
    }

    public boolean booleanOn(Object key) {
	boolean n = ((Boolean) on(key)).booleanValue();
	return n;
    }

    /// Retrieve the key that maps to the given value.

    public Object keyOf(Object valueObj) {
	Vec el1 = null;
	Object res = null;
	int nlen = length();
	for (int i = 0; i < nlen; i++) {
	    if (hasVecAt(i) && equals((el1 = vecAt(i)).at(1),
				      valueObj)) {
		res = el1.at(0); break;
	    }
	}
	return res;
    }

    /// Adds the elements of the Vec to the end of this Vec.

    public void addAll(Vec args) {
	insertAll(args, length());
    }

    /// Adds the argument to the Vec if it is non-null and
    /// not already a member of it.

    public void addIfNew(Object obj) {
	if (obj != null
	    && !hasMember(obj))
	    add(obj);
    }

    /// Add amt to the integer mapped to key.

    public void addToIntOn (int amt, Object key) {
	if (on(key) == null) add(key, new Integer(0));
	Vec abs = vecWithHead(key);
	abs.setAt(abs.intAt(1) + amt, 1);
    }

    /// Add amt to the integer at position nth.

    public void addToIntAt (int amt, int nth) {
	if (at(nth) == null) setAt(new Integer(0), nth);
	setAt(intAt(nth) + amt, nth);
    }

    /// Add amt to the number mapped to key.

    public void addToNumOn (double amt, Object key) {
	if (on(key) == null) add(key, new Double(0));
	Vec abs = vecWithHead(key);
	abs.setAt(abs.numAt(1) + amt, 1);
    }

    /// Add amt to the number at position nth.

    public void addToNumAt (int amt, int nth) {
	if (at(nth) == null) setAt(new Double(0), nth);
	setAt(numAt(nth) + amt, nth);
    }

    /// Adds those members of the argument Vec that
    /// are non-null and
    /// are not already members of the receiving Vec.

    public void addAllNew(Vec args) {
	for (int i = 0; i < args.length(); i++)
	    addIfNew(args.at(i));
    }

    public void add(int n) {
	add(new Integer(n));
    }

    public void add(long n) {
	add(new Long(n));
    }

    public void add(double n) {
	add(new Double(n));
    }

    public void add(float n) {
	add(new Float(n));
    }

    public void add(char n) {
	add(new Character(n));
    }

    public void add(boolean n) {
	add(new Boolean(n));
    }

    /// Inserts value at the front of the Vec.

    public void insert(Object value) {
	putAt(value, 0, true);
    }

    public void insert(int n) {
	insert(new Integer(n));
    }

    public void insert(double n) {
	insert(new Double(n));
    }

    /// Inserts the Object at position n (which becomes its new index).

    public void insertAt(Object obj, int n) {
	if (n < 0) n = length() + n;
	putAt(obj, n, true);
    }

    /// Inserts the elements of v1 at the specified point of this Vec.

    public void insertAll (Vec v1, int n) {
	// The tail is moved right by arglength, starting from the back, before the new elements are
	// written into the gap. An n outside 0..len appends.
	int arglength = v1.length(), len = length();
	if (n < 0 || n > len) n = len;
	// This reserves arglength cells after the end. Passing startIndex keeps the current front gap.
	align(startIndex, arglength);
	int marg = startIndex + n;
	if (n < len) {
	    for (int i = endIndex - 1; i >= marg; i--) {
		moveCellContents(i, i + arglength);
	    }
	}
	for (int i = 0; i < arglength; i++)
	    assignToCell(v1.at(i), marg++);
	endIndex += arglength;
    }

    /// Deletes amt members from the Vec starting at position n.

    public void delete(int n, int amt) {
	// Elements after the deleted run move left by amt2. The vacated tail cells only have their
	// hash entries removed, and their stale contents stay until clearSpareCells runs. amt is
	// clipped so that deleting past the end removes only what exists.
	if (array == null) return;
	int len = length();
	if (n < 0) n = len + n;
	int amt2 = Math.min(length() - n, amt);
	if (amt2 > 0) {
	    int low = endIndex - amt2;
	    for (int i = startIndex + n; i < endIndex; i++)
		if (i < low) moveCellContents(i + amt2, i);
		else eraseAnyHashIndex(i);
	    endIndex -= amt2;
	}
    }

    /// Deletes the nth element from the Vec.

    public void delete(int n) {
	if (n < 0) n = length() + n;
	delete(n, 1);
    }

    /// Delete the first occurrence of obj from the Vec.

    public void delete(Object obj) {
	int i = indexOf(obj);
	if (i != -1)
	    delete(i);
    }

    /// Get the Vec consisting of the elements between fromIndex and
    /// beforeIndex (i.e., not including the element at beforeIndex).

    public Vec subvec(int fromIndex, int beforeIndex) {
	// fromIndex is wrapped only if the wrapped index is valid. A beforeIndex of 0 or less counts
	// from the end, so subvec(0, 0) returns an empty Vec but subvec(1, 0) means up to the end.
	Vec vec = new Vec();
	if (fromIndex != beforeIndex) {
	    if (fromIndex < 0 && indexOK(length() + fromIndex))
		fromIndex = length() + fromIndex;
	    if (beforeIndex <= 0)
		beforeIndex = length() + beforeIndex;
	    for (int i = fromIndex; i < beforeIndex; i++)
		vec.add(at(i));
	}
	return vec;
    }

    /// Get all but the first element.

    public Vec tail() {
	return subvec(1, length());
    }

    /// Get the first element.

    public Object head() {
	return at(0);
    }

    /// Resets the length of the Vec to zero.

    public void deleteAll() {
	setLength(0);
    }

    /// Delete all members of the argument Vec from the receiving Vec.

    public void deleteAll (Vec args) {
	for (int i = 0; i < args.length(); i++)
	    delete(args.at(i));
    }

    /// Delete every occurrence of value from the Vec.

    public void deleteAll(Object value) {
	// i is decremented after each deletion because the next element has shifted into position i.
	for (int i = 0; i < length(); i++)
	    if (equals
		(value, at(i))) {
		delete(i);
		i--;
	    }
    }

    /// Are two objects equal?  They must have the same class; Vecs are
    /// compared element by element, other objects with their own equals
    /// method, and numbers within 0.00001 are also deemed equal.

    private boolean equals (Object o1, Object o2) {
	// Objects of different classes are never equal, so Integer 1 and Double 1.0 differ. For the
	// same class, the class's own equals is looked up by reflection.
	boolean res = true;
	if (o1 == o2) res = true;
	else if (o1 == null || o2 == null)
	    res = o1 == o2;
	else {
	    Class c1;
	    if ((c1 = o1.getClass()) != o2.getClass()) res = false;
	    else if (c1 == Vec.class) {
		Vec v1 = (Vec) o1, v2 = (Vec) o2;
		int len1 = 0;
		if ((len1 = v1.length()) == v2.length()) {
		    for (int i = 0; i < len1; i++) {
			if (!equals(v1.at(i), v2.at(i)))
			    return false;
		    }
		}
		else res = false;
	    }
	    else {
		Object args[] = new Object[1];
		try {
		    Vec parameterTypes = new Vec();
		    parameterTypes.setAt(o1.getClass(), 0);
		    args[0] = o2;
		    Method method = getMethod("equals", c1, parameterTypes);
		    res = method != null &&
			((Boolean) method.invoke(o1, args)).booleanValue();
		    // The tolerance check can only fire for two numbers of the same class whose own equals
		    // said false. Such a case prints a warning.
		    if (!res && (isNum(o1) || isNum(o2))
			&& Math.abs(getNum(o1) - getNum(o2)) < 0.00001) {
			res = true; prln("WARNING: assuming equals(" + o1 + ", " + o2 + ") = " + res);
		    }
		}
		catch(Exception exc) {
		    System.out.println("Arg: " + args[0]);
		    exc.printStackTrace();
		    res = false;
		}
	    }
	}
	return res;
    }

    public boolean equals(Vec s2) {
	return equals(this, s2);
    }

    private Object clone (Object o) {
	Class c1 = o.getClass();
	// objects without a public clone method are left as the same object
	Class[] clonePars = new Class[0];
	Object[] ObjArgs = new Object[0];
	try {
	    o = c1.getMethod("clone", clonePars).invoke(o, ObjArgs);
	}
	catch (Exception e) {
	}
	return o;
    }

    /// Return a copy of this Vec.  Any hashtable is copied too, and
    /// elements that are not Strings are cloned where they have a public
    /// clone method.

    public Object clone() {
	// The backing array is cloned whole, including the spare cells, so the copy keeps the same
	// startIndex and endIndex. Each element is then replaced by its clone where a public clone
	// method exists. Vec elements are cloned deeply through this method.
	Object res = null;
	if (array == null) return (res = new Vec());
	Vec vec = new Vec
	    ((Object[]) array.clone(),
	     startIndex, endIndex);
	if (hashtable != null) vec.hashtable = (Hashtable) hashtable.clone();
	for (int i = 0; i < vec.length(); i++) {
	    Object obj = vec.at(i);
	    if (isString(obj) || obj == null)
		vec.setAt(obj, i);
	    else
		vec.setAt(clone(obj), i);
	}
	return vec;
    }

    /// Return a vec which is a copy of this one.

    public Vec copy() {
	return (Vec)clone();
    }

    /// Return a new Vec holding the same element objects.

    public Vec shallowCopy() {
	Vec vec = new Vec();
	int nlen = length();
	for (int i = 0; i < nlen; i++) vec.add(at(i));
	return vec;
    }

    /// Reverse the order of the elements.

    public void reverse() {
	int last = length() - 1;
	// The loop walks both ends inward and stops once i passes the middle. For a length of 5 it
	// swaps the pairs (0,4) and (1,3), then (2,2).
	for (int i = 0; i <= last - i; i++) {
	    Object ob = at(i);
	    setAt(at(last - i), i); setAt(ob, last - i);
	}
    }

    /// Return the superclasses of the Vec of classes supplied as
    /// an argument, or null if any of them has no superclass.

    private static Vec getSuperclasses (Vec vitems) {
	Vec res = new Vec();
	for (int i = 0; i < vitems.length(); i++) {
	    Class cc = ((Class)vitems.at(i)).getSuperclass();
	    if (cc == null) {
		res = null; break;
	    }
	    else res.add(cc);
	}
	return res;
    }

    /// Return true iff every element of v1 is identical
    /// to the element at the same position in v2.

    private static boolean haveIdenticalElements (Vec v1, Vec v2) {
	boolean same = true;
	for (int i = 0; i < v1.length() && same; i++) {
	    if (v1.at(i) != v2.at(i))
		same = false;
	}
	return same;
    }

    /// Find the public method with the given argument classes, retrying
    /// with their superclasses; null if there is none.

    private static Method getMethod (String name, Class parent, Vec args) {
	Method method = null;
	// If no method matches the exact argument classes, every argument is widened one superclass
	// level at a time and the lookup retried. The recursion stops when a class has no superclass
	// or nothing changes.
	Class[] clsa = new Class[args == null ? 0 : args.length()];
	if (args != null)
	    for (int i=0;i< args.length();i++) {
		clsa[i] = (Class) args.at(i);
	    }
	try {
	    method = parent.getMethod(name, clsa);
	}
	catch (Exception e) {
	    method = null;
	}
	Vec sup = null;
	if (method == null && args != null && args.length() > 0
	    && (sup = getSuperclasses(args)) != null
	    && !haveIdenticalElements(sup, args)) {
	    method = getMethod(name, parent, sup);
	}
	return method;
    }

    private static Object invokeMethod
	(Method method, Object obj, Vec args) {
	Object res = null;
	if (args == null) args = new Vec();
	if (method != null && obj != null)
	    try {
		res = method.invoke(obj, args.toArray());
	    }
	    catch(Exception ex) {
		ex.printStackTrace();
	    }
	return res;
    }

    /// Apply the named method to every non-null element with the given
    /// arguments and return the results.  If obj is non-null the method
    /// of obj (or of the class obj) is called instead, with each element
    /// as first argument.  Returns null on failure.

    public Vec apply (String methodName, Object obj, Vec args) {
	Vec res = new Vec();
	int nlen = length();
	Method method = null;
	if (args == null) args = new Vec();
	Vec argtypes = new Vec();
	for (int i = 0; i < args.length(); i++) {
	    Object arg = args.at(i);
	    // Integer and Double arguments are looked up as the primitive int and double, so target
	    // methods must declare primitive parameters for those.
	    Class argtype = arg instanceof Integer ? Integer.TYPE :
		arg instanceof Double ? Double.TYPE : arg.getClass();
	    argtypes.add(argtype);
	}

	try {
	    Vec argsplusrcvr = args, argtypesplusrcvr = null;
	    for (int i = 0; i < nlen; i++) {
		Object el = at(i), rcv;
		if (obj != null)
		    rcv = obj;
		else
		    rcv = el;
		if (el != null) {
		    if (obj == null)
			method = getMethod(methodName, el.getClass(), argtypes);
		    else {
			// When obj is given, the element is passed as the first argument. The type list and
			// argument list are built once and afterwards only have slot 0 replaced for each
			// element.
			if (argtypesplusrcvr == null)
			    argtypesplusrcvr =
				new Vec(el.getClass())
				  .join(argtypes);
			else
			    argtypesplusrcvr.setAt(el.getClass(), 0);
			method = getMethod
			    (methodName, obj instanceof Class ? (Class) obj :
			     obj.getClass(), argtypesplusrcvr);
			if (argsplusrcvr == args)
			    argsplusrcvr = new Vec(el).join(args);
			else
			    argsplusrcvr.setAt(el, 0);
		    }
		    if (method == null)
			throw new NoSuchMethodException
			    (methodName + " " + rcv.getClass() + " " + args);
		    el = method == null ? null :
			invokeMethod(method, rcv, argsplusrcvr);
		}
		res.add(el);
	    }
	}
	catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
	return res;
    }

    public Vec apply (String methodName) {
	return apply(methodName, null, null);
    }

    public Vec apply (String methodName, Object obj) {
	return apply(methodName, obj, null);
    }

    // Elements that are equal in both directions are ordered randomly.
    private boolean precedes
	(Object obj1, Object obj2, Object compFunct, boolean rev) {
	boolean before = false;
	Method vca = null;

	// Numbers compare by value and Strings by compareTo. Vecs compare by the element at index
	// compFunct, or 0. Anything else compares by a numeric getter, getVal by default.
	if (obj1 instanceof Number && obj2 instanceof Number)
	    before = ((Number)obj1).doubleValue() <
		((Number)obj2).doubleValue();
	else if (obj1 instanceof String && obj2 instanceof String)
	    before = ((String) obj1).compareTo((String) obj2) <= 0;
	else if (obj1 instanceof Vec && obj2 instanceof Vec) {
	    int i = 0;
	    if (compFunct instanceof Integer) i = ((Integer) compFunct).intValue();
	    before = precedes(((Vec)obj1).at(i), ((Vec)obj2).at(i),
			  compFunct, rev);
	}
	else {
	    if (compFunct == null) compFunct = "getVal";
	    vca = null;
	    if (compFunct instanceof Method)
		vca = (Method) compFunct;
	    else if (compFunct instanceof String && obj1.getClass() == obj2.getClass()) {
		vca = getMethod((String) compFunct, obj1.getClass(), null);
	    }
	    if (vca != null) {
		try {
		    before = ((Number)
			    vca.invoke(obj1, (Object[]) null)).
			    doubleValue() <
			((Number)
			    vca.invoke(obj2, (Object[]) null)).
			    doubleValue();
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
	// The reverse check runs with rev set to true, so it does not recurse again. If neither side
	// precedes the other, the order is chosen by a coin flip, which makes sorting nondeterministic
	// unless setRandomSeed is used.
	if (!before && !rev && !precedes(obj2, obj1, compFunct, true))
	    before = random() >= 0.5;
	return before;
    }

    private int
	partition
	(Vec s, int leftMarker, int rightMarker, int pivotIndex,
	 Object compFunct) {
	// This is a Lomuto partition. The pivot is parked at rightMarker, smaller elements are
	// gathered at the front, and the pivot is then swapped into its final slot, which is returned.
	Object pivotVal = s.at(pivotIndex), endVal = s.at(rightMarker);

	s.setAt(pivotVal, rightMarker);
	s.setAt(endVal, pivotIndex);

	int index = leftMarker;
	Object helpVal;
	for (int i = leftMarker; i < rightMarker; i++) {
	    if (precedes(s.at(i), pivotVal, compFunct, false)) {
		helpVal = s.at(index);
		s.setAt(s.at(i), index);
		s.setAt(helpVal, i);
		index++;
	    }
	}
	helpVal = s.at(index);
	s.setAt(s.at(rightMarker), index);
	s.setAt(helpVal, rightMarker);

	return index;
    }

    private void
	quicksort
	(Vec s, int leftMarker, int rightMarker, Object compFunct) {
	if (rightMarker > leftMarker) {
	    // The middle element is used as the pivot, so an already sorted input does not degrade to
	    // quadratic time.
	    int pivotIndex = leftMarker
		+ (rightMarker - leftMarker) / 2;
	    int pivotNewIndex = partition
		(s, leftMarker, rightMarker, pivotIndex, compFunct);
	    quicksort(s, leftMarker, pivotNewIndex - 1, compFunct);
	    quicksort(s, pivotNewIndex + 1, rightMarker, compFunct);
	}
    }

    /// Sort the Vec.  Numbers and Strings are compared directly.  If
    /// compFunct is an Integer, Vec elements are compared by their
    /// compFunct'th element.  Other objects are compared by the numeric
    /// result of compFunct, which is a Method or the name of a method
    /// (getVal by default).

    public void sort(Object compFunct) {
	quicksort(this, 0, length() - 1, compFunct);
    }

    public void sort(int compFunct) {
	sort(new Integer(compFunct));
    }

    public void sort() {
	sort(null);
    }

    /// Return a new Vec holding the elements of this Vec followed by
    /// those of vec2.

    public Vec join(Vec vec2) {
	int firstLen = length();
	int sndLen = vec2.length();
	Vec vec = new Vec(new Object[firstLen + sndLen], 0,
			    firstLen + sndLen);
	for (int i = 0; i < length(); i++)
	    vec.setAt(at(i), i);
	for (int i = 0; i < vec2.length(); i++)
	    vec.setAt(vec2.at(i), firstLen + i);
	return vec;
    }

    /// Return the elements of this Vec that are also
    /// found in vec2.

    public Vec intersection(Vec vec2) {
	Vec vec = new Vec();
	for (int i = 0; i < length(); i++)
	    if (vec2.hasMember(at(i)))
		vec.add(at(i));
	return vec;
    }

    /// Rearrange the order of the Vec randomly.

    public void randomise() {
	// The original order is copied out first, because the Vec is emptied and refilled by random
	// draws. Math.round makes the two end indexes half as likely as the others.
	Vec vec = copy();
	deleteAll();
	int index;
	while (vec.length() > 0) {
	    index = (int) Math.round(random() * (vec.length() - 1));
	    add(vec.at(index));
	    vec.delete(index);
	}
    }

    /// Sets the length of the Vec to newLength, filling with null
    /// or with copies of fillerObj.

    public void setLength (int newLength, Object fillerObj) {
	// Truncating to zero also resets startIndex and clears the hashtable, so the next insert
	// reuses the array from the front. Other truncations keep the stale cells and their hash
	// entries.
	if (newLength == 0 && hashtable != null)
	    hashtable.clear();
	if (newLength < length())
	    if (newLength == 0) {
		startIndex = 0;
		endIndex = startIndex + newLength;
	    }
	    else endIndex = startIndex + newLength;
	else while (newLength > length()) {
	    // When the Vec grows, each new cell gets its own clone of fillerObj where clone is
	    // available, so the cells do not share one mutable object.
	    Object addend = fillerObj;
	    if (addend != null)
		addend = clone(addend);
	    putAt(addend, -1, true);
	}
    }

    public void setLength(int newLength) {
	setLength(newLength, null);
    }

    /// Return the elements as an array; if deep, Vec elements are
    /// converted to arrays too.

    public Object[] toArray (boolean deep) {
	int nlen = length();
        Object[] res = new Object[nlen];
        for (int i = 0; i < nlen; i++)
            if (deep && hasVecAt(i))
                res[i] = vecAt(i).toArray(deep);
            else
                res[i] = at(i);
        return res;
    }

    public Object[] toArray () {
      return toArray(false);
    }

    public void setSpaceFilling (boolean state) {
	setParam("spaceFilling", new Boolean(state));
    }

    private boolean getStrategy (String name, boolean def) {
	boolean res = def;
	if (params != null && params.on(name) != null)
	    res = params.booleanOn(name);
	return res;
    }

    private boolean addSpaceFillers(boolean def) {
	return getStrategy("spaceFilling", def);
    }

    public void setBracketAdding (boolean state) {
	setParam("bracketAdding", new Boolean(state));
    }

    private boolean addBrackets(boolean def) {
	return getStrategy("bracketAdding", def);
    }

    private String elementToString
        (Object el, boolean spaceFilling, boolean addBrackets) {
	String res = "";
	if (el == null) res = "_";
	else if (isString(el)) {
	    res = (String) el;
	    // spaces are represented by ~ chars, and the string enclosed in them
	    if (spaceFilling && res.indexOf(' ') != -1) {
		StringBuffer buf = new StringBuffer(res);
		buf.insert(0, '~');
		for (int i = 0; i < buf.length(); i++) {
		    if (buf.charAt(i) == ' ') buf.setCharAt(i, '~');
		}
		buf.append('~');
		res = buf.toString();
	    }
	}
	// shortened display of floating point numbers
	else if (isDouble(el) || isFloat(el)) {
	    double dc = ((Number) el).doubleValue();
	    // Numbers below 0.001 in magnitude print as 0.000 or -0.000. Others are cut to places
	    // digits after the point, so 3.14159 prints as 3.141 (truncated, not rounded).
	    if (dc == 0.0)
		res = "0.0";
	    else if (Math.abs(dc) < 0.001)
		res = dc < 0 ? "-0.000" : "0.000";
	    else {
		res = el.toString();
		// From 1e7 up toString gives E notation, which the reader takes as text, so such numbers
		// are written out in full.
		if (res.indexOf('E') >= 0)
		    res = new BigDecimal(res).setScale(places, RoundingMode.DOWN).toPlainString();
		int indp = res.indexOf('.');
		int len = indp + places + 1;
		if (indp >= 0 && res.length() >= len)
		    res = res.substring(0, len);
	    }
	}
	else if (isVec(el))
	    res = ((Vec) el).toString(spaceFilling, addBrackets);
	else res = el.toString();
	return res;
    }

    private String toString
	(boolean spaceFilling, boolean addBrackets) {
	StringBuffer sb = new StringBuffer();
	int nlen = length();
	if (addBrackets) sb.append('[');
	for (int i = 0; i < nlen; i++) {
	    sb.append
	(elementToString(at(i), spaceFilling, addBrackets));
	    if (i < nlen - 1) sb.append(' ');
	}
	if (addBrackets) sb.append(']');
	return sb.toString();
    }

    /// Return the Vec's elements as a bracketed, space-separated String,
    /// with _ for null.

    public String toString() {
      return toString(addSpaceFillers(false), addBrackets(true));
    }

    /// Return the elements as a String separated by itemTerminator.

    public String toString(String itemTerminator) {
	String res = "";
	int nlen = length();
	for (int i = 0; i < nlen; i++) {
	    res += elementToString(at(i), false, false)
		+ (i == nlen - 1 ? "" : itemTerminator);
	}
	return res;
    }

    /// Return the Vec as an indented String, splitting lines longer
    /// than 70 characters.

    private String toIndentedDataString
        (int indentLevel, boolean spaceFilling, boolean addBrackets) {
	StringBuffer indent = new StringBuffer();
	String res = "";
        StringBuffer sb = new StringBuffer();
	int nlen = length(),
            firstVIndex = 0, nextIndentLevel = indentLevel == -1
		? -1 : indentLevel + 1;
	for (int i = 0; i < indentLevel; i++)
	    indent.append(indentationString);
	res = indent + toString(spaceFilling, addBrackets);
	// A line longer than 70 characters, counting the indent, is split. A non-Vec head stays on the
	// bracket line, and each later element goes on its own line one level deeper, with nested Vecs
	// recursing.
	if (res.length() > 70) {
            sb.append(indent);
            if (addBrackets) sb.append("[");
	    if (hasVecAt(0))
		sb.append("\n");
	    else {
		sb.append
		    (elementToString(at(0), 
                                     spaceFilling, addBrackets) + '\n');
		firstVIndex++;
	    }
	    for (int i = firstVIndex; i < nlen; i++) {
		if (hasVecAt(i))
		    sb.append
			(vecAt(i)
			    .toIndentedDataString(nextIndentLevel, 
                                                  spaceFilling,
                                                  addBrackets)
			       + '\n');
		else {
		    sb.append(indent);
		    sb.append(indentationString);
		    sb.append
			(elementToString(at(i), spaceFilling, addBrackets) + '\n');
		}
	    }
            sb.append(indent);
            if (addBrackets) sb.append("]");
            res = sb.toString();
	}
	return res;
    }

    /// Return the line-delimited data representation of the Vec.

    public String toDataString() {
	return toIndentedDataString(0, addSpaceFillers(true), addBrackets(true));
    }

    /// Return the lines of the data representation of the Vec
    /// as a Vec of strings.

    public Vec toDataStrings() {
      Vec dataStrings = new Vec();
      String dataString = toDataString();
      int lastEndOfLine = 0, endOfLine = 0;
      while ((endOfLine = dataString.indexOf('\n', lastEndOfLine))
	     != -1) {
        String line = dataString.substring(lastEndOfLine, endOfLine);
        dataStrings.add(line);
        lastEndOfLine = endOfLine + 1;
      }
      if (lastEndOfLine < dataString.length()) {
	dataStrings.add(dataString.substring(lastEndOfLine, dataString.length()));
      }
      return dataStrings;
    }

    /**
     * This temporarily swaps the static indentationString for n spaces. The swap is not
     * thread-safe and is undone only if toDataString returns normally.
     */
    private String toDataString(int n) {
	String indentation = indentationString;
	indentationString = "";
	for (int i = 0; i < n; i++) {
	    indentationString += " ";
	}
	String res = toDataString();
	indentationString = indentation;
	return res;
    }

    /// Return the elements one per line.

    public String toTextString() {
	StringBuffer sb = new StringBuffer();
	int nlen = length();
	for (int i = 0; i < nlen; i++) {
	    sb.append(at(i).toString());
	    sb.append('\n');
	}
	return sb.toString();
    }

    private static boolean evaluateHatVariables = true;

    private int stringIndex;

    private int theType;

    /// Classify a token: 1 integer, 2 decimal, 3 other text,
    /// 4 boolean, 5 the null marker _, 0 empty.

    private int typeOf (String string) {
	// A lone "-" or a dot at either end makes the token text. For example, "-12" gives 1, "1.5"
	// gives 2, "1." gives 3, and "1.2.3" gives 3 because the second dot is not allowed once the
	// type is 2.
	int end = string.length(), i;
	char c;
	theType = 0;
	if (string.equals("false") || string.equals("true"))
	    theType = 4; 
	else if (string.equals("_"))
	    theType = 5;
	else if (end > 0) {
	    theType = 1;
	    for (i = 0; i < end; i++) {
		c = string.charAt(i);
		if (c == '-' && i == 0 && end > 1) {
		    // leading minus sign
		}
		else if (c == '.' && i > 0 && i < end - 1
			 && theType == 1) {
		    theType = 2;
		}
		else if (!Character.isDigit(c)) {
		    theType = 3; break;
		}
	    }
	}
	return theType;
    }

    /// Convert a token into a number, boolean, String or null.  Tokens
    /// starting with ^ are looked up among the last match variables, and
    /// ~ characters in strings enclosed in ~ become spaces.

    private Object evaluateString (String string) {
	Object res = null;
	int i;
	int etype = typeOf(string);
	if (etype == 1) {
	    try {
		// Integers too large for Integer fall back to Long. Both fail for digit strings longer
		// than Long allows, and then the result is null.
		res = new Integer(string);
	    } catch (Exception ex) {
		try {
		    res = new Long(string);
		} catch (Exception ex2) {
		    ex2.printStackTrace();
		}
	    }
	}
	else if (etype == 2) {
	    try {
		res = new Double(string);
	    }
	    catch (Exception e) {
		e.printStackTrace();
	    }
	}
	else if (etype == 3) {
	    // A token starting with ^ is replaced by the binding of that name from the last successful
	    // match. With ^^ the bound Vec is marked with enumerationIndex 0, so newVec splices its
	    // elements into the enclosing Vec.
	    if (string.charAt(0) == '^' && evaluateHatVariables
		&& mvals != null) {
		boolean hatopen = string.charAt(1) == '^';
		String svar =
		    string.substring(hatopen ? 2 : 1, string.length());
		res = mvals.on(svar);
		if (hatopen && !isVec(res)) {
		    crash("Cannot use ^^ - assignment to " +
				     svar + " is not a vector");
		}
		if (hatopen && isVec(res)) {
		    ((Vec)res)
			.setParam("enumerationIndex", new Integer(0));
		}
	    }
	    else 
		if (string.charAt(0) == '~'
		    && string.charAt(string.length() - 1) == '~') {
		    StringBuffer sb = null;
		    sb = new StringBuffer(string);
		    for (i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) == '~') sb.setCharAt(i, ' ');
		    }
		    // The check runs after the conversion and only rejects "~~" or shorter. A token such
		    // as "~a~" gives "a".
		    if (sb.length() < 3) {
			crash("Incorrect use of string spacers: " + string);
		    }
		    StringBuffer nb = new StringBuffer(sb.length());
		    for (i = 1; i < sb.length() - 1; i++) {
			nb.append(sb.charAt(i));
		    }
		    res = nb.toString();
		}
		else res = string;
	}
	else if (etype == 4)
	    res = new Boolean(string); 
	return res;
    }

    /**
     * An empty source, or one shorter than its length, gets a fresh exactly sized array. Otherwise
     * the array and the params Vec are shared with v and not copied, so changes to either Vec show
     * in both.
     */
    private void instantiateFrom (Vec v) {
	int len = v.length();
	if (v.array == null || v.array.length < len) {
	    array = new Object[v.length()];
	    if (v.array != null)
		System.arraycopy(v.array, v.startIndex, array, 0, len);
	    startIndex = 0;
	    endIndex = len;
	}
	else {
	    array = v.array;
	    startIndex = v.startIndex;
	    endIndex = v.endIndex;
	}
	validateAnyHashIndexes(startIndex, len);
	params = v.params;
    }

    private Vec newVec (String string) {
	char chr = 0;
	Vec vec = new Vec();
	int start = -1, len = string.length();
	Object val = null;
	Vec nvec = null;

	// The end of the string acts as a virtual ']', so an unclosed expression still terminates.
	// stringIndex is an instance field shared across the recursion for nested brackets.
	while (stringIndex <= len) {
	    chr = (stringIndex < len ? string.charAt(stringIndex)
		   : ']'
		   );
	    stringIndex++;
	    // Whitespace and brackets end the current token, and [ and { both open a nested Vec. A
	    // closing bracket returns to the caller without checking that it matches the opener.
	    if (" \n\r\t{}[]".indexOf(chr) != -1) {
		if (start != -1) {
		    val = evaluateString
			(string.substring(start, stringIndex - 1));
		    // a ^^ variable is spliced into the enclosing Vec
		    if (isVec(val) && 
			new Integer(0).equals(((Vec) val).getParam("enumerationIndex"))) {
			Vec def = (Vec) val;
			for (int k = 0; k < def.length(); k++)
			    vec.add(def.at(k));
		    }
		    else
			vec.add(val);
		    start = -1;
		}
		if (chr == '}' || chr == ']') break;
	    }
	    else if (start == -1) start = stringIndex - 1;
	    if (chr == '{' || chr == '[') {
		nvec = newVec(string);
		vec.add(nvec);
	    }
	}
	return vec;
    }

    /// Construct a Vec out of a bracketed expression.  Strings containing
    /// newlines are split into lines instead.

    public Vec(String string) {
	if (string != null) {
	    try {
		int len = string.length();
		char b;
		Vec res = null;
		stringIndex = 0;
		// An empty string leaves an empty Vec. A string containing a newline is split into
		// evaluated lines instead of being parsed as brackets.
		if (len == 0) return;
		if (string.indexOf
		    ("\n") != -1) {
		    res = new Vec(string, "\n", -1);
		}
		else {
		    // This skips leading spaces and then one opening bracket if present, so "a b" and "[a
		    // b]" both give a two-element Vec.
		    while ((b = string.charAt(stringIndex)) == ' ' && stringIndex
			   < len)
			stringIndex++;
		    if (b == '[' || b == '{') stringIndex++;
		    // ^ variables are not evaluated inside braces
		    if (b == '{')
			evaluateHatVariables = false;
		    res = newVec(string);
		    evaluateHatVariables = true;
		}
		instantiateFrom(res);
	    }
	    catch (Exception exc) {
	    }
	}
    }

    /// Construct a Vec by parsing the string if checkFormat, else
    /// as a Vec of its lines.

    public Vec(String string, boolean checkFormat) {
	Vec res = null;
	try {
	    if (checkFormat)
		res = new Vec(string);
	    else {
		res = new Vec();
		int start = 0, len = string.length();
		for (int i = 0; i <= len; i++) {
		    if (i == len || string.charAt(i) == '\n') {
			res.add(string.substring(start, i));
			start = i + 1;
		    }
		}
	    }
	    instantiateFrom(res);
	}
	catch (Exception ex) {
	}
    }

    /// Construct a Vec of the evaluated pieces of the string split at
    /// the delimiter, skipping pieces shorter than u_0 (except the last).

    public Vec(String string, String delimiter, int u_0) {
	try {
	    int start = 0, len = string.length(),
		delimLen = delimiter.length();
	    int i;
	    // The search starts at start + 1, so an empty first piece is never produced. Pieces
	    // shorter than u_0 are dropped, but the last piece is always kept.
	    while ((i = string.indexOf
		   (delimiter, start + 1)) != -1) {
		if (string.substring(start, i).length() >= u_0)
		    add(evaluateString(string.substring(start, i)));
		start = i + delimLen;
	    }
	    if (start < len)
		add(evaluateString(string.substring(start, len)));
	}
	catch (Exception e) {}
    }

    /// Construct a Vec from the reader.  If brackets is set and the first
    /// line starts with [ or {, the whole text (without // comment lines)
    /// is parsed; otherwise the Vec holds the lines.

    public Vec(BufferedReader br, boolean brackets) {
	Vec vec = null;
	try {
	    try {
		StringBuffer buf = new StringBuffer();
		String line = null;
		char opener = ' ';
		// Hat variables stay off for the whole read and are switched back on only after success,
		// so an exception here leaves them disabled.
		evaluateHatVariables = false;
		if ((line = br.readLine()) != null && line.length() > 0
		    && ((opener = line.charAt(0)) == '['
			|| opener == '{')) ;
		else brackets = false;
		for (; line != null; line = br.readLine()) {
		    if (brackets) {
			// Only lines whose trimmed text starts with // are dropped. A // later in a line is
			// kept.
			if (line.indexOf("//") == -1 ||
			    line.trim().indexOf("//") != 0) {
			    buf.append(line);
			    buf.append(' ');
			}
		    }
		    else {
			if (vec == null)
			    vec = new Vec();
			vec.add(line);
		    }
		}
		br.close();
		if (brackets) vec = new Vec(buf.toString());
	    } catch (IOException e) {
	    }
	    if (vec == null)
		vec = new Vec();
	    instantiateFrom(vec);
	    evaluateHatVariables = true;
	}
	catch (Exception e) {
	}
    }

    /// Construct a Vec from the InputStream by converting it into a
    /// BufferedReader.

    public Vec(InputStream is, boolean brackets) {
	this(new BufferedReader(new InputStreamReader(is)), brackets);
    }

    /// Construct a Vec from the file, or failing that from a resource of
    /// the same name next to one of the classes on the call stack.

    public Vec(File fl, boolean trying) {
	try {
	    String filename = fl.getPath();
	    Vec v1 = null;
	    try {
		v1 = new Vec
		    (new BufferedReader(new FileReader(filename)), trying);
	    }
	    catch (Exception ex) {
	    }
	    if (v1 == null) {
		prln("Trying to read " + fl + " from jar");
		Throwable th = new Throwable();
		StackTraceElement[] stes = th.getStackTrace();
		// Each class on the current call stack is tried in turn as an anchor for
		// getResourceAsStream, using only the file's name and not its path.
		for (int i = 0; i < stes.length; i++) {
		    Class cls = Class.forName(stes[i].getClassName());
		    InputStream is = null;
		    if (cls != null
			&& (is = cls.getResourceAsStream(fl.getName())) != null) {
			v1 = new Vec
			    (new BufferedReader
			     (new InputStreamReader(is)),
			     trying); 
			break;
		    }
		}
	    }
	    if (v1 == null) prln("Cannot access " + filename + " from disk or jar");
	    else instantiateFrom(v1);
	}
	catch (Exception e) {
	    prln("Cannot access " + fl + " from disk or jar");
	}
    }

    /// Construct a Vec directly on the array, using the cells from
    /// startIndex to before endIndex.

    public Vec(Object[] array, int startIndex, int endIndex) {
	try {
	    // The array is adopted without copying and its Strings are interned in place. Every cell
	    // is hash-indexed before startIndex is set, so the cells are indexed as if startIndex were
	    // 0.
	    for (int i=0;i < array.length; i++) {
		Object el = array[i];
		if (el instanceof String)
		    array[i] = ((String) el).intern();
	    }
	    this.array = array;
	    validateAnyHashIndexes(0, array.length);
	    this.startIndex = startIndex;
	    this.endIndex = endIndex;
	}
	catch (Exception e) {}
    }

    public Vec(Method defaultMethod, Object defaultMethodObj) {
      this.defaultMethod = defaultMethod;
      this.defaultMethodObj = defaultMethodObj;
    }

    public Vec() {
    }

    /// Construct a Vec from the elements of the array.  Strings starting
    /// with [ are parsed as Vecs, other Strings are evaluated, and null
    /// elements become empty Strings.

    public Vec(Object[] objs) {
	Object el = null;
	try {
	    for (int i=0;i < objs.length;i++) {
		el = objs[i];
		if (el instanceof String) {
		    String st = ((String) el);
		    // Strings starting with [ become nested Vecs, and other Strings are evaluated, so "3"
		    // becomes Integer 3. A null becomes "" rather than being kept.
		    if (st.length() > 0 && st.charAt(0) == '[')
			el = new Vec(st);
		    else
			el = evaluateString(st);
		}
		if (el == null) el = "";
		add(el);
	    }
	}
	catch (Exception e) {}
    }

    /// Construct a Vec of [key value] pairs from the hashtable.

    public Vec (Hashtable hashtable) {
	try {
	    for (Enumeration k = hashtable.keys();
		 k.hasMoreElements();) {
		Object key = k.nextElement();
		add(new Vec(key, hashtable.get(key)));
	    }
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /// Construct a Vec of evaluated tokens.

    public Vec (StringTokenizer st) {
	try {
	    while (st.hasMoreTokens()) {
		String tk = st.nextToken();
		add(evaluateString(tk));
	    }
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /// Construct a Vec of topIndex nulls.

    public Vec(int topIndex) {
	try {
	    // Setting the last index lengthens the Vec with null cells up to it.
	    if (topIndex > 0)
		setAt(null, topIndex - 1);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /// Construct a Vec of length copies of the same object.

    public Vec(Object val, int length) {
	try {
	    for (int i=0;i<length;i++)
		add(val);
	}
	catch (Exception e){}
    }

    public Vec(Object obj) {
	try {
	  add(obj);
	}
	catch (Exception e) {}
    }

    public Vec(Object obj1, Object obj2) {
	try {
	    add(obj1);
	    add(obj2);
	}
	catch (Exception e) {}
    }

    public Vec(Object obj1, Object obj2, Object obj3) {
	try {
	  add(obj1);
	  add(obj2);
	  add(obj3);
	}
	catch (Exception e) {}
    }

    public Vec
	(Object obj1, Object obj2, Object obj3, Object obj4) {
	try {
	  add(obj1);
	  add(obj2);
	  add(obj3);
	  add(obj4);
	}
	catch (Exception e) {}
    }

    private void writeNewLine(BufferedWriter bw, String lineDelim) {
	try {
	    // The delimiter names are compared with ==. This works for literal or interned arguments
	    // only, and any other value uses the platform line separator.
	    if (lineDelim == "unix") bw.write("\n");
	    else if (lineDelim == "dos") bw.write("\r\n");
	    else bw.newLine();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /// Write the Vec to the writer, either as a data string (tree) or one
    /// element per line, and close it.  Returns the number of characters
    /// written, or -1 on failure.

    public int write
	(BufferedWriter bw, boolean tree, String lineDelim) {
	int len = length(), charCount = 0;
	try {
	    if (tree) {
		// Tree output sets the static indentationString to "" and then restores a fixed three
		// spaces, not the previous value.
		indentationString = "";
		String datastring =
		    toIndentedDataString(-1, addSpaceFillers(true), addBrackets(true));
		bw.write(datastring); charCount = datastring.length();
		writeNewLine(bw, lineDelim);
		indentationString = "   ";
	    }
	    else
		for (int i = 0; i < len; i++) {
		    Object ob = at(i);
		    String str = ob == null ? "_" : ob.toString();
		    // Each line counts one extra character for the terminator, even when "dos" writes two.
		    charCount += str.length() + 1;
		    bw.write(str);
		    writeNewLine(bw, lineDelim);
		}
            bw.close();
	    return charCount;
	} catch (Exception e) {e.printStackTrace();}
	return -1;
    }

    /// Write the Vec with the platform line separator.

    public int write (BufferedWriter bw, boolean tree) {
	return write(bw, tree, null);
    }

    /// Write the Vec to the named file.  Returns the number of characters
    /// written, or -1 on failure.

    public int write
	(String filename, boolean tree, String lineDelim) {

	int res = -1;
	try {
	    File file = new File(filename);
	    boolean read = file.canRead(),
		write = file.canWrite(), exec = file.canExecute();
	    Vec perms =
		new Vec(new Boolean(read), new Boolean(write),
			  new Boolean(exec));
	    res = write(new BufferedWriter(new FileWriter(filename)), tree,
			lineDelim);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	return res;
    }

    /// Write with unix line delimiters.

    public int write (String filename, boolean tree) {
	return write(filename, tree, "unix");
    }

    public int write (File fl, boolean tree) {
	return write(fl.toString(), tree);
    }

    /// Write as a data string with unix line delimiters.

    public int write (String filename) {
	return write(filename, true);
    }

    // Step the lengths of the match segments to their next combination,
    // rightmost first; false when all combinations are exhausted.
    private boolean nextVals (Vec varis, Vec limits) {
	// This works like an odometer. A segment whose lower and upper bounds are equal is fixed and
	// skipped. The rightmost variable length is stepped first, and overflowing positions are reset
	// to their lower bound.
	int len = varis.length(); boolean res = false;
	for (int i=len-1;i >= 0; i--) {
	    Vec limit = limits.vecAt(i);
	    int l0 = limit.intAt(0), u1 = limit.intAt(1);
	    if (l0 == u1) continue;
	    Vec el = varis.vecAt(i);
	    int l2 = el.intAt(0);
	    if (l2 < u1) {
		el.setAt(new Integer(l2 + 1), 0);
		return true;
	    }
	    else el.setAt(new Integer(l0), 0);
	}
	return res;
    }

    /// Turn a pattern into constraints [length value type label]:
    /// ?x matches one element (labelled x), ??x any number of elements,
    /// = and == likewise without label; other elements must match
    /// themselves.

    private Vec getMatchConstraints (Vec patterns) {
	int len = patterns.length();
	Vec constraints = new Vec();
	for (int i=0;i<len;i++) {
	    Object element = patterns.at(i);
	    Object cmp = element;
	    String tp1 = null;
	    String etype = "s";
	    int lb = 1;
	    if (element instanceof String) {
		String str = (String) element;
		boolean cmpmult = false, cmpsomething = false;
		// ?? and == match zero or more elements and start at length 0. ? and = match exactly one.
		// In both cases a null value marks the constraint as a variable.
		if ((cmpmult = str.startsWith("??")) || str.equals("==")) {
		    etype = "m"; lb = 0; cmp = null;
		    if (cmpmult) tp1 = str.substring(2, str.length());
		}
		else if ((cmpsomething = str.startsWith("?"))
			 || str.equals("=")) {
		    cmp = null;
		    if (cmpsomething) tp1 = str.substring(1, str.length());
		}
	    }
	    Vec constraint = (new Vec(new Integer(lb), cmp)
		      .add(etype).add(tp1));
	    constraints.add(constraint);
	}
	return constraints;
    }

    /// Check the argument against the constraints with their current
    /// segment lengths; return the variable bindings, or null.

    private Vec satisfied (Vec arg1, Vec constraints) {
	int i, ord = 0, clen = constraints.length(), arglen = arg1.length();
	Vec mvals = new Vec();
	for (i=0;i< clen;i++) {
	    Vec constraint = constraints.vecAt(i);
	    int lb1 = constraint.intAt(0);
	    Object vl = constraint.at(1);
	    String etype = constraint.stringAt(2), tp1 = constraint.stringAt(3);
	    // A literal pattern element consumes one argument element. Nested Vecs are matched
	    // recursively, and their bindings are appended.
	    if (vl != null) {
		if (ord >= arglen) {
		    ord = -1; break;
		}
		Object elem = arg1.at(ord);
		Vec tmvals = null;
		if (isVec(elem) && isVec(vl)
		    && (tmvals = match((Vec) elem, (Vec) vl)) != null)
		    mvals = mvals.join(tmvals);
		else if (!equals(elem, vl)) {
		    ord = -1; break;
		}
	    }
	    else {
		Vec constrained_stack = new Vec();
		if (ord + lb1 > arglen)  {
		    ord = -1;
		    break;
		}
		for (int j=ord;j<ord+lb1;j++) {
		    constrained_stack.add(arg1.at(j));
		}
		// Multi-element segments are bound as a Vec wrapping the consumed elements. Single ones
		// bind the element itself. The label is inserted first, giving [label value...].
		if (etype == "m")
		    constrained_stack = new Vec(constrained_stack);
		constrained_stack.insert(tp1);
		mvals.add(constrained_stack);
	    }
	    ord += lb1;
	}
	// The match succeeds only if the constraints consume the whole argument exactly.
	return ord == arglen ? mvals : null;
    }

    private static Vec mvals = null;

    private Vec match (Object arg, Object pattern) {
	Vec argVals = null, patVals = null;
	Vec res = null;

	// Equal inputs match with no bindings. Otherwise both sides are wrapped as Vecs if needed, and
	// segment-length combinations are searched until one satisfies the constraints.
	if (equals(arg, pattern))
	    res = new Vec();
	else if (((argVals = isVec(arg) ? (Vec) arg
		  : new Vec(arg)) != null)
		 && (patVals = isVec(pattern) ?
		    (Vec) pattern : new Vec(pattern)) != null) {
		Vec constraints = getMatchConstraints(patVals);
		int len = argVals.length();
		Vec varis = initLengthBounds(len, constraints);
		Vec mvals = null;
		while (true) {
		    if ((mvals = satisfied(argVals, constraints)) != null)
			break;
		    else if (!nextVals(constraints, varis))
			break;
		    trimLengthBounds(len, varis, constraints);
		}
		// On success the bindings are stored in the static mvals, which later ^name tokens read.
		if ((res = mvals) != null)
		    Vec.mvals = mvals;
	}
	return res;
    }

    private void trimLengthBounds
	(int len, Vec varis, Vec constraints) {
	int clen = varis.length(), currLen = len;
	for (int i=0;i<clen;i++) {
	    Vec constraint = constraints.vecAt(i);
	    Vec limit = varis.vecAt(i);
	    // The upper bound of each multi segment is capped at the length left after the earlier
	    // segments' current lengths.
	    if (constraint.stringAt(2) == "m")
		limit.setAt(currLen, 1);
	    currLen = Math.max(0, currLen - constraint.intAt(0));
	}
    }

    private Vec initLengthBounds
	(int len, Vec constraints) {
	int clen = constraints.length(), currLen = len;
	Vec varis = new Vec();
	Vec nones = null;
	for (int i = 0; i < clen;i++) {
	    // Fixed one-element constraints all share a single {1 1} limit. Each one shrinks the
	    // length left for the later multi segments.
	    if (constraints.vecAt(i).intAt(0) == 1) {
		currLen--;
		varis.add(nones == null ? (nones = new Vec("{1 1}")) : nones);
	    }
	    else
		varis.add(new Vec(new Integer(0), new Integer(currLen)));
	}
	return varis;
    }

    /// Match this Vec against the pattern; return the variable bindings,
    /// or null if there is no match.

    public Vec match (Object arg) {
	return match(this, arg);
    }

    /// Does this Vec match the pattern?

    public boolean matches(Vec pvec) {
	return match(this, pvec) != null;
    }

    /// Match this Vec against a pattern in string form.

    public boolean matches(String string) {
	return matches(new Vec(string));
    }

    /// Return the first element of this Vec that
    /// matches the pattern, or null.

    public Vec elementMatching(Object pattern) {
	Vec arg;
	Vec res = null;
	for (int i = 0; i < length(); i++) {
	    Object el = at(i);
	    if (isVec(el)
		&& (mvals = match(arg = (Vec) el, pattern))
		 != null) {
		res = arg;
		setParam("matchedElement", arg);
		break;
	    }
	}
	return res;
    }

    /// Does the Vec contain an element matching the pattern?

    public boolean contains(Object pattern) {
	return elementMatching(pattern) != null;
    }

    /// Does the Vec contain elements matching all of the patterns?

    public boolean containsAll(Vec pattern) {
	boolean res = true;
	for (int i = 0; i < pattern.length(); i++)
	    if (!contains(pattern.at(i))) {
		res = false;
		break;
	    }
	return res;
    }

    /// Read in a line from the keyboard.

    public static Vec readLine(String prompt) {
      BufferedReader keyboard = new BufferedReader
	  (new InputStreamReader(System.in));
      String line;
      try {
	System.out.print(prompt);
	System.out.flush();
	if ((line = keyboard.readLine()) == null) return null;
	else return new Vec("[" + line + "]");
      } catch (Exception e) {
	return null;
      }
    }

    public static Vec readLine() {
      return readLine("");
    }

    // PostScript or Graphics display

    private Vec
	initDrawData(int width, int height, String mode) {
	Vec dd = new Vec();
	// The header sets up the L (line), S (show string) and R (rectangle path) procedures that the
	// drawing methods below emit.
	if (mode.endsWith("EPS")) {
	    dd.add
("%!PS-Adobe-3.0 EPSF-3.0\n" +
"%%Creator: Vec.java/writeAsTree\n" +
"%%Title: Unknown\n" +
"%%CreationDate: Unknown\n" +
"%%Origin: 0 0\n" +
"%%BoundingBox: 0 0 " + width + " " + height + "\n" +
"1 setlinewidth\n" +
"/L { newpath moveto lineto stroke} def\n" +
"/S { newpath moveto show} def\n" +
"/R {/h exch def /w exch def /y exch def /x exch def newpath x y moveto w 0 rlineto 0 h neg rlineto w neg 0 rlineto closepath } def\n" +
"/Courier findfont 9 scalefont setfont");
	}
	else if (mode == "gnuplot")
	    dd.add("# gnuplot data");
	setParam("drawData", dd);
	setParam("drawDimensions", new Vec(new Integer(width), new Integer(height)));
	return dd;
    }

    private Vec getDrawData() {
	return (Vec) getParam("drawData");
    }

    private void
    drawString
	(Graphics g, String string, int x, int y, String mode) {
	if (mode.endsWith("EPS"))  {
	    Vec dd = getDrawData();
	    int height = ((Vec) getParam("drawDimensions")).intAt(1);
	    // PostScript's y axis points up, so y is flipped against the stored height.
	    if (mode == "rotatedEPS")
		dd.add("(" + string + ") " + y + " " + (height - x) + " S");
	    else
		dd.add("(" + string + ") " + x + " " + (height - y) + " S");
	}
	else if (mode.equals("gnuplot")) {
	    // strings are not drawn
	}
	else if (mode == "rotated") g.drawString(string, y, x);
	else g.drawString(string, x, y);
    }

    private void
	drawLine
	(Graphics g, int x1, int y1, int x2, int y2, String mode) {
	if (mode == "EPS") {
	    int height = ((Vec) getParam("drawDimensions")).intAt(1);
	    getDrawData().add
(x1 + " " + (height - y1) + " " + x2 + " " +
 (height - y2) + " L");
	}
	else if (mode == "rotatedEPS") {
	    int height = ((Vec) getParam("drawDimensions")).intAt(1);
	    getDrawData().add
(y1 + " " + (height - x1) + " " + y2 + " " +
 (height - x2) + " L");
	}
	else if (mode == "rotated")
	    g.drawLine(y1, x1, y2, x2);
	else
	    g.drawLine(x1, y1, x2, y2);
    }

    private void
    drawCurveStart(int x1, int y1, int linewidth, String mode) {
	if (mode.endsWith("EPS")) {
	    int height = ((Vec) getParam("drawDimensions")).intAt(1);
	    Vec dd = getDrawData();
	    dd.add("newpath " + x1 + " " + (height - y1) + " moveto");
	    if (linewidth > 0)
		dd.add(linewidth + " setlinewidth");
	}
	else if (mode.equals("gnuplot")) {
	    Vec dd = getDrawData();
	    dd.add("# new curve");
	    dd.add(" " + x1 + " " + y1);
	}
    }

    private void drawCurveSeg(int x1, int y1, String mode) {
	if (mode.endsWith("EPS")) {
	    int height = ((Vec) getParam("drawDimensions")).intAt(1);
	    Vec dd = getDrawData();
	    dd.add(x1 + " " + (height - y1) + " lineto");
	}
	else if (mode.endsWith("gnuplot")) {
	    Vec dd = getDrawData();
	    dd.add(" " + x1 + " " + y1);
	}
    }

    private void drawCurveEnd(String mode) {
	if (mode.endsWith("EPS")) {
	    Vec dd = getDrawData();
	    dd.add("stroke");
	}
	else {
	    Vec dd = getDrawData();
	    dd.add("");
	}
    }

    private void
    drawRect
	(Graphics g, int x1, int y1, int width, int height, boolean fill, String mode) {
	if (mode.endsWith("EPS")) {
	    Vec dd = getDrawData();
	    int d3 = ((Vec) getParam("drawDimensions")).intAt(1);
	    dd.add(x1 + " " + (d3 - y1) + " " + width + " " +
	       height + " R " + (fill ? "fill" : "stroke"));
	}
	else {
	    if (fill) g.fillRect(x1, y1, width, height);
	    else g.drawRect(x1, y1, width, height);
	}
    }

    private void setColor (Graphics g, Color col, String mode) {
	double r = 255.0;
	if (mode != null && mode.endsWith("EPS"))
	    getDrawData().add
	   (new Vec(col.getRed() / r + " " + col.getGreen() / r +
	   " " + col.getBlue() / r + " setrgbcolor ").toString(" "));
	else g.setColor(col);
    }

    private void setDashStyle (Graphics g, Vec dashes, String mode) {
	if (mode.indexOf("EPS") != -1)
	    getDrawData().add(dashes + " 0 setdash");
    }

    private void setLineWidth (Graphics g, int lw, String mode) {
	if (mode.indexOf("EPS") != -1)
	    getDrawData().add(lw + " setlinewidth");
    }

    private void setFont(Graphics g, Font font, String mode) {
	if (mode.indexOf("EPS") != -1)
	    getDrawData()
		.add
("/Courier findfont " + font.getSize() + " scalefont setfont");
	else if (mode == "" || mode == "rotated") g.setFont(font);
    }

    // Smallest font in which maxString is at least toFit wide.
    private Font getFontWhichFits
	(String maxString, double toFit, Canvas canvas) {
	String name = "SansSerif"; int size = 1;
	FontMetrics fm = null;
	// The loop grows the size by 1 until the string reaches toFit and returns the last size tried.
	// An empty string never grows, so it cannot exit.
	while (fm == null || fm.stringWidth(maxString) < toFit)
	    fm = canvas.getFontMetrics(new Font(name, Font.PLAIN, size++));
	return new Font(name, Font.PLAIN, size - 1);
    }

    // dims holds: 0 depth, 1 number of leaves, 2 widest label,
    // 3 leaves drawn so far
    private void setHierarchyDimensions
    (Object it, int depth, Vec dims, FontMetrics fm) {
	Vec hp = it instanceof Vec ? (Vec) it : new Vec(it);
	int nlen = hp.length();
	// Leaves are counted in dims[1], the maximum depth goes into dims[0], and the widest head
	// label goes into dims[2]. Each inner node's children are at indices from 1 up.
	if (nlen == 1) dims.setAt(dims.intAt(1) + 1, 1);
	else for (int j=1;j<nlen;j++)
	    setHierarchyDimensions(hp.at(j), depth + 1, dims, fm);
	if (depth > dims.intAt(0)) dims.setAt(depth, 0);
	String str = hp.at(0).toString();
	if (fm.stringWidth(dims.stringAt(2)) < fm.stringWidth(str))
	    dims.setAt(str, 2);
    }

    private int drawHierarchy(Object it, double depth, Vec dims,
	int width, int height, FontMetrics fm, String mode, 
	    Graphics g) {
	Vec hp = it instanceof Vec ? (Vec) it : new Vec(it);
	int x = 0, y = 0;
	String label = hp.at(0).toString();
	int oope = 5, toff = mode.endsWith("Display") ? oope : -2;
	int b2 = 0;
	if (hp.length() == 1) {
	    b2 = dims.intAt(3);
	    dims.setAt(b2 + 1, 3);
	    // A leaf is placed in the column for its depth and in the next free row. Rows are spread
	    // over the height, with 15 pixels kept at top and bottom.
	    x = (int) Math.round
		(((double) width / dims.numAt(0)) * depth);
	    y = (int) Math.round
		(15 + ((double) (height - 30)
		       / dims.numAt(1)) * b2);
	}
	else {
	    Vec b1 = new Vec();
	    for (int i=1;i<hp.length();i++) {
		b1.add
		(drawHierarchy
		 (hp.at(i), depth + 1, dims, width, height,
		   fm, mode, g));
	    }
	    // An inner node sits at the mean y of its children, and a line is drawn to each of them.
	    y = (int) Math.round(b1.average());
	    int qe = 0;
	    int size = (((int) Math.round(((double) width / dims.numAt(0)))));
	    x = (int) Math.round(size * depth);
	    qe = fm.stringWidth(label);
	    int adj = 0;
	    if (mode.startsWith("vertical")) {
		adj = 0; qe = fm.getHeight();
	    }
	    setColor(g, Color.blue, mode);
	    for (int j=1;j<hp.length();j++) {
		drawLine
		(g, x + qe + oope, y + adj, x + size - oope, b1.intAt(j - 1),
		 mode);
	    }
	    setColor(g, Color.black, mode);
	}
	if (mode.startsWith("vertical")) {
	    x = x + (int) (fm.getHeight() * 0.8);
	    toff = -(int) Math.round(fm.stringWidth(label) / 2.0);
	}
	drawString(g, label, x, y + toff, mode);

	return y;
    }

    private void drawHierarchy
    (Graphics g, FontMetrics fm, Dimension dm, 
	 Canvas canvas, String mode) {
	// The seed values are depth 0, leaf count 1, widest label "a" and drawn count 1.
	// setHierarchyDimensions adds the real leaves to these counts.
	Vec dims = new Vec("0 1 a 1"); 
	boolean vertical = mode.startsWith("vertical");
	setHierarchyDimensions(this, 1, dims, fm);
	double size = dm.width / dims.intAt(
			    (vertical ? 1 : 0));
	setFont(g, getFontWhichFits(dims.stringAt(2), size * 
	  (vertical ? 1.2 : 0.7), canvas), mode);
	if (vertical) {
	    int swap = dm.width; dm.width = dm.height;
	    dm.height = swap;
	}
	drawHierarchy
	(this, 0.2, dims, dm.width, dm.height, fm,
	  mode, g);
    }

    /// Show the Vec as a hierarchy in a frame; clicking toggles between
    /// the rotated and unrotated display.

    public Frame
      showAsHierarchy(String name, int width, int height, String initialMode) {
	Frame theFrame = new Frame(name);
	Vec modeSpec = new Vec();
	Canvas canvas =
	    new Canvas() {
	      private static final long serialVersionUID = 7526472295622776147L;
	      public void paint(Graphics g) {
		drawHierarchy(g,
			      getFontMetrics(getFont()), getSize(), this,
			      modeSpec.stringAt(0));
	      }
	    };
	WindowAdapter wl =
	    new WindowAdapter() {
	      public void windowClosing(WindowEvent ev) {
	      theFrame.setVisible(false);
	      }
	    };
	MouseAdapter ml =
	    new MouseAdapter() {
	      public void mouseClicked(MouseEvent ev) {
		String mode = modeSpec.stringAt(0);
		String nmode =
		    mode.startsWith("rotated") ? "" : "rotated";
		modeSpec.setAt(nmode, 0);
		canvas.repaint();
	      }
	    };

	modeSpec.setAt(initialMode, 0);
	canvas.addMouseListener(ml);
	canvas.setBackground(Color.white);
	theFrame.add(canvas, BorderLayout.CENTER);
	theFrame.addWindowListener(wl);
	theFrame.setSize(width, height);
	theFrame.setVisible(true);
	theFrame.toFront();
	return theFrame;
    }

    /// Show the Vec as a rotated hierarchy.

    public Frame showAsTree() {
	return showAsHierarchy
	      ("Tree display", 300, 400, "rotated");
    }

    /// Show the Vec as a hierarchy.

    public Frame showAsHierarchy() {
	return showAsHierarchy
	      ("Hierarchy display", 300, 400, "");
    }

    /// Write the hierarchy into an EPS file, rotated if the boolean
    /// argument is false.

    public void writeAsTree(File file, boolean eps) {
	int width = 500, height = 600;
	String mode = eps ? "EPS" : "rotatedEPS";
	Vec dd = initDrawData(width, height, mode);
	Canvas canvas = new Canvas();
	drawHierarchy
	    (canvas.getGraphics(),
	     canvas.getFontMetrics(new Font("DialogInput", Font.PLAIN, 12)),
	     new Dimension(width, height), canvas, mode);
	dd.write(file, false);
    }

    // The number padded and cut to 4 characters.
    private String trunc (double num) {
	return (num + "0000").substring(0, 4);
    }

    // Find a free bar coordinate near coord within range and mark it used.
    private int getBarCoord (int coord, Vec bitvec, int range) {
	// This probes coord ± i for a cell that is already set and reuses it, so bar edges snap
	// together. Every chosen coordinate is then marked in bitvec.
	int res = coord;
	for (int i = 0; i < range; i++) {
	    if (bitvec.at(coord + i) != null) {
		res = coord + i; break;
	    }
	    else if (bitvec.at(coord - i) != null) {
		res = coord - i; break;
	    }
	}
	bitvec.setAt(true, res);
	return res;
    }

    /// Draw the Vec as a graph.  Each element that is a Vec of [x y]
    /// points is a series; other elements (such as [minX 0] or
    /// [title text]) are taken as settings along with params.

    public void drawGraph(Graphics g, FontMetrics fm, Dimension dm, Vec params, String mode) {
	int pos = -1, margin = 45, bd = 135;
	double xt = 0, yt = 0, maxx = -Double.MAX_VALUE,
	    minx = Double.MAX_VALUE, maxy = -Double.MAX_VALUE,
	    miny = Double.MAX_VALUE, barWidth = 0;
	Color[] colors
	    = {Color.gray, Color.orange, Color.green, Color.red,
	       Color.blue, Color.yellow, Color.pink, Color.magenta,
	       Color.cyan, Color.lightGray, Color.darkGray};
	Color col = null;
	boolean connected = mode != "" && mode != "rotated" &&
	    mode != "histogram", drawingPass = false, measured = false;
	int fh = fm.getHeight(), tpart = 15;
	Vec element = null, point = null;
	Vec pends = new Vec();
	int mrg5 = 5;
	int plotWidth = Math.round(dm.width - bd - margin * 2);
	int plotHeight = Math.round(dm.height - margin * 2);
	int addend1 = 1, addend2 = 0;
	Vec flags = null;
	if (params == null) flags = new Vec();
	else flags = params.copy();
	// the first pass measures the data ranges, the second one draws
	while (!drawingPass) {
	    if (measured) {
		setColor(g, Color.white, mode);
		drawRect
		(g, margin, margin - addend2, plotWidth + addend1,
		 plotHeight + addend2, true, mode);
		if (flags.hasNumOn("minX"))
		    minx = flags.numOn("minX");
		if (flags.hasNumOn("maxX"))
		    maxx = flags.numOn("maxX");
		if (flags.hasNumOn("minY"))
		    miny = flags.numOn("minY");
		if (flags.hasNumOn("maxY"))
		    maxy = flags.numOn("maxY");
		if (mode == "histogram") {
		    // For histograms, xt is the highest point index in a series and yt the highest series index.
		    // maxx is widened by one bar group.
		    barWidth = plotWidth / ((xt + 1) * (yt + 1));
		    maxx = maxx + (maxx - minx) / xt;
		}
		drawingPass = true;
	    }
	    pos = -1;
	    for (int i = 0; i < length(); i++) {
		String seriesName = null;
		if (hasVecAt(i) && (element = vecAt(i)) != null
				&& element.hasVecAt(0) && element.vecAt(0).hasNumAt(0)) {
		    pos++;
		}
		else if (hasVecAt(i)) {
		    flags.add(vecAt(i)); continue;
		}
		else continue;
		if (flags.hasStringOn("name" + pos))
		    seriesName = flags.stringOn("name" + pos);
		int lastPx = -1, lastPy = -1;
		if (drawingPass) {
		    col = colors[(pos) % colors.length];
		    setColor(g, col, mode);
		}
		int px = 0, py = 0, count = -1;
		for (int j=0;j<element.length();j++) {
		    if (!(element.hasVecAt(j)
			  && (point =
			      element.vecAt(j)).hasNumAt(0)
			  && point.hasNumAt(1))) {
			flags.add(element.at(j));
			continue;
		    }
		    double rx = point.numAt(0), ry = point.numAt(1);
		    // points with a third element false are skipped
		    boolean filter = false;
		    if (point.hasBooleanAt(2)
			&& !point.booleanAt(2)) filter = true;
		    count++;
		    if (drawingPass) {
			// Filtered points are still measured on the first pass but are not drawn and do not
			// advance count.
			if (filter) {
			    count--; continue;
			}
			px = (int) Math.round
			((rx - minx) / (maxx - minx) * plotWidth);
			py = (int) Math.round
			((maxy - ry) / (maxy - miny) * plotHeight);
			if (point.hasStringAt(2)) {
			    setColor(g, Color.black, mode);
			    Vec p = point;
			    int startNums = 2;
			    drawString(g, p.subvec(startNums, p.length()).toString(""),
					px + margin, py + margin, mode);
			    setColor(g, col, mode);
			}
			if (lastPx >= 0 || mode == "histogram") {
			    if (mode == "histogram") {
				int newPx = (int) Math.round(margin + px + barWidth * pos);
				newPx = getBarCoord(newPx, pends, plotWidth / 100);
				int endPx = newPx;
				endPx = endPx + (int) Math.round(barWidth);
				endPx = getBarCoord(endPx, pends, plotWidth / 100);
				if (pos == yt && count < xt)
				    endPx--;
				drawRect
				(g, newPx, margin + py, endPx - newPx,
				 plotHeight - py, true, mode);
			    }
			    else {
				if (connected) {
				    // Curve paths are started at the second kept point, with the first point as
				    // the start.
				    if (count == 1) {
					drawCurveStart(lastPx + margin, lastPy +
						       margin, 4, mode);
				    }
				    drawCurveSeg(px + margin, py + margin, mode);
				}
				else {
				    // lines three pixels thick
				    for (int off = 0; off < 3; off++) {
					drawLine
					   (g, lastPx + off + margin, lastPy + margin,
					    px + off + margin, py + margin, mode);
					drawLine
					   (g, lastPx + margin, lastPy + off + margin,
					    px + margin, py + off + margin, mode);
				    }
				}
			    }
			}
			lastPx = px; lastPy = py;
		    }
		    else {
			if (pos > yt) yt = pos;
			if (count > xt) xt = count;
			if (rx > maxx) maxx = rx;
			if (rx < minx) minx = rx;
			if (ry > maxy) maxy = ry;
			if (ry < miny) miny = ry;
		    }
		}
		if (connected)
		    drawCurveEnd(mode);
		if (seriesName != null && drawingPass) {
		    drawRect
			(g, margin + plotWidth + addend1 + 2,
			  margin + i * fh + mrg5 - 5, 15, 10, true, mode);
		    setColor(g, Color.black, mode);
		    drawString
		      (g, seriesName, margin + plotWidth + addend1 + 20,
				 margin + 5 + i * fh + mrg5, mode);
		    setColor(g, col, mode);
		}
	    }
	    measured = true;
	}
	setColor(g, Color.black, mode);
	setLineWidth(g, 1, mode);
	drawRect
	    (g, margin, margin - addend2, plotWidth + addend1,
	     plotHeight + addend2, false, mode);
	boolean integer; String text;
	if (flags.hasVecOn("scaleX")) {
	    Vec scale = flags.vecOn("scaleX");
	    int points = scale.length();
	    // Scale labels are spread evenly, and tick marks are drawn only on plots wider than 300
	    // pixels.
	    for (double j=0;j<points;j++) {
		int px2 = (int)
		    Math.round(j / points * (plotWidth + addend1));
		text = scale.at((int) j).toString();
		drawString(g, text, margin + px2 + 5, margin + plotHeight + 12,
		 mode);
		if (j > 0 && plotWidth > 300) {
		    drawLine
		   (g, margin + px2, margin + plotHeight, margin + px2,
		    margin + plotHeight + 2, mode);
		}
	    }
	}
	else {
	    // The axis ends print as integers when the last point drawn has Integer coordinates.
	    // Otherwise they are cut to 4 characters.
	    integer = point != null && point.hasIntAt(0);
	    drawString
	   (g, integer ? (int) minx + "" : trunc(minx),
		    margin + 1, margin + plotHeight + 12, mode);
	    drawString
	   (g, integer ? (int) maxx + "" : trunc(maxx),
		    margin + plotWidth - 20, margin + plotHeight + 12, mode);
	}
	if (flags.hasStringOn("nameX"))
	    drawString
	   (g, flags.stringOn("nameX"), margin
	    + plotWidth / 2 - 20, margin + plotHeight + tpart, mode);
	if (flags.hasVecOn("scaleY")) {
	    Vec scale = flags.vecOn("scaleY");
	    int points = scale.length();
	    for (double j=0;j<=points-1;j++) {
		int py2 = (int)
		Math.round
		   (((points-1) - j) / (points-1) * (plotHeight + addend2));
		text = scale.at((int) j).toString();
		drawString(g, text, margin - 30, margin + py2 + 5, mode);
		if (j > 0 && plotHeight > 200) {
		    drawLine
		   (g, margin - 2, margin + py2,
		    margin, margin + py2, mode);
		}
	    }
	}
	else {
	    integer = point != null && point.hasIntAt(1);
	    drawString
	   (g, integer ? (int) miny + "" : trunc(miny),
		    margin - 25, margin + plotHeight - 5, mode);
	    drawString
	   (g, integer ? (int) maxy + "" : trunc(maxy),
		    margin - 25, margin + 12, mode);
	}
	if (flags.hasStringOn("nameY")) {
	    String nameY = flags.stringOn("nameY");
	    drawString
	       (g, nameY, fm == null ? 5 : (margin - fm.stringWidth(nameY)),
	     margin + (plotHeight / 2), mode);
	}
	if (flags.hasStringOn("title")) {
	    String title = flags.stringOn("title");
	    drawString
	     (g, title,
		  margin + (plotWidth / 2 - title.length() * 3),
			  margin - 8, mode);
	}
    }

    private Frame showAsGraph(Vec params, String mode) {
	Frame theFrame = new Frame("Vec-graph");
	Canvas canvas =
	    new Canvas() {
	    private static final long serialVersionUID = 7526472295622776147L;
		public void paint(Graphics g) {
		drawGraph(g,
			  getFontMetrics(getFont()), getSize(), params, mode);
		  }
		};
	WindowAdapter wl =
	    new WindowAdapter() {
		    public void windowClosing(WindowEvent ev) {
			theFrame.setVisible(false);
		    }
		};
	MouseAdapter ml =
	    new MouseAdapter() {
	    public void mouseClicked(MouseEvent ev) {
		canvas.repaint();
		    }
		};

	int width = 500, height = 400;
	if (params.hasStringOn("title"))
	    theFrame.setTitle(params.stringOn("title"));
	if (hasStringOn("title"))
	    theFrame.setTitle(stringOn("title"));
	if (params.hasIntOn("width"))
	    width = params.intOn("width");
	if (params.hasIntOn("height"))
	    height = params.intOn("height");
	canvas.addMouseListener(ml);
	canvas.setBackground(Color.white);
	theFrame.add(canvas, BorderLayout.CENTER);
	theFrame.addWindowListener(wl);
	theFrame.setSize(width, height);
	setVisible(theFrame, true);
	theFrame.toFront();
	return theFrame;
    }

    /// Show the Vec as a graph in a frame.  params may set mode
    /// (e.g. histogram), width, height, title, nameX, nameY, minX, maxX,
    /// minY, maxY, scaleX, scaleY and name0, name1, ... for the series.

    public Frame showAsGraph(Vec params) {
	if (params == null) params = new Vec();
	String mode = "";
	if (params.hasStringOn("mode"))
	    mode = params.stringOn("mode");
	return showAsGraph(params, mode);
    }

    public Frame showAsGraph(Vec params, int xpos, int ypos) {
	Frame fr = showAsGraph(params);
	fr.setLocation(xpos, ypos);
	return fr;
    }

    /// View as graph with no parameters.

    public Frame showAsGraph() {
	return showAsGraph(null);
    }

    /// Return the first existing gnuplot executable of a list of
    /// locations, or null.

    public static File getGnuplotExeFile() {
	String gnuplotFilename1 = "C:\\Program Files\\gnuplot\\bin\\wgnuplot.exe",
	   gnuplotFilename2 = "C:\\Program Files\\gnuplot\\bin\\gnuplot.exe",
	   gnuplotFilename3 = "C:\\Program Files (x86)\\gnuplot\\bin\\gnuplot.exe",
	   gnuplotFilename4 = "D:\\Program Files\\gnuplot\\bin\\gnuplot.exe",
	   gnuplotFilename5 = "/home/someuser/bin/gnuplot";
	File gnuplotFile = null;
	if ((gnuplotFile = new File(gnuplotFilename1)).exists());
	else if ((gnuplotFile = new File(gnuplotFilename2)).exists());
	else if ((gnuplotFile = new File(gnuplotFilename3)).exists());
	else if ((gnuplotFile = new File(gnuplotFilename4)).exists());
	else if ((gnuplotFile = new File(gnuplotFilename5)).exists());
	else gnuplotFile = null;
	return gnuplotFile;
    }

    /// Write the Vec as a graph to the file, using gnuplot if it is
    /// installed, otherwise as EPS (for .eps files) or gnuplot data.

    public void writeAsGraph(File file, Vec params) {
	Canvas canvas;
	File gnuplotFile = null;
	if (params == null) params = new Vec();
	if ((gnuplotFile = getGnuplotExeFile()) != null)
	    writeGraphUsingGnuplot(file, params, gnuplotFile);
	else {
	    String name = file.getName();
	    int width = 500, height = 400;
	    String modality = name.endsWith("eps") ? "EPS" : "gnuplot"; 
	    Vec dd = initDrawData(width, height, modality);
	    canvas = new Canvas();
	    drawGraph
		(canvas.getGraphics(),
		 canvas.getFontMetrics(new Font("DialogInput", Font.PLAIN, 12)),
		 new Dimension(width, height), params, modality);
	    dd.write(file, false);
	}
    }

    public void writeAsGraph(File file) {
	writeAsGraph(file, new Vec());
    }

    // Writes gnuplot.dat, gnuplot.com and gnuplot.bat in the current
    // directory and runs gnuplot.bat.
    private
    void writeGraphUsingGnuplot(File file, Vec params, File gnuplotFile) {
	double maxx = -Double.MAX_VALUE, minx = Double.MAX_VALUE,
	    maxy = -Double.MAX_VALUE, miny = Double.MAX_VALUE;
	String vm;
	// The comparison with == relies on both strings being interned literals.
	boolean makeHistogram = params.on("mode") == "histogram",
	    makeErrorBarGraph = false;
	Vec res = new Vec();
	Vec labelX = params.vecOn("labelsX");
	Vec series = new Vec();
	int column = 0;
	for (int i = 0; i < length(); i++) {
	    if (hasVecAt(i)) {
		Vec curve = vecAt(i);
		if (!curve.hasVecAt(1))
		    params.add(curve);
		else {
		    int skipped = 0;
		    for (int j = 0; j < curve.length(); j++) {
			Vec point;
			if (curve.hasVecAt(j) && (point = curve.vecAt(j)).hasNumAt(0)
			    && point.hasNumAt(1)) {
			    if (!series.hasMember(curve))
				series.add(curve);
			    double x = point.numAt(0), y = point.numAt(1);
			    if (x > maxx) maxx = x;
			    if (y > maxy) maxy = y;
			    if (x < minx) minx = x;
			    if (y < miny) miny = y;
			    Vec np = point.copy();
			    if (np.hasMember(Boolean.FALSE))
				skipped++;
			    else {
				if (np.hasNumAt(2))
				    makeErrorBarGraph = true;
				// Rows are aligned across series by position after dropping skipped entries. Each
				// series adds one column for a histogram, or an x and y pair for other graphs.
				int row = j - skipped;
				if (!res.hasVecAt(row))
				    res.setAt(new Vec(), row);
				res.vecAt(row)
				    .setAt(np.at(makeHistogram ? 1 : 0), column);
				if (!makeHistogram) res.vecAt(row).setAt(np.at(1), column + 1);
			    }
			}
			else {
			    Object el = curve.at(j);
			    if (el instanceof String) {
				el = new Vec("name" + i, el);
			    }
			    params.add(el);
			    skipped++;
			}
		    }
		    column += makeHistogram ? 1 : 2;
		}
	    }
	}
	Vec point2;
	for (int i=0;i<res.length();i++) {
	    point2 = res.vecAt(i);
	    vm = "";
	    if (makeHistogram && labelX != null)
		vm = labelX.at(i) + " ";
	    for (int j=0;j<point2.length();j++) {
		vm += (point2.at(j) == null ? "\"  \""
		    : new Vec(point2.at(j)).toString(" "))
		   + " ";
	    }
	    res.setAt(vm, i);
	}
	res.write
	    ("gnuplot.dat", false);

	if (params.hasNumOn("minX"))
	    minx = params.numOn("minX");
	if (params.hasNumOn("maxX"))
	    maxx = params.numOn("maxX");
	if (params.hasNumOn("minY"))
	    miny = params.numOn("minY");
	if (params.hasNumOn("maxY"))
	    maxy = params.numOn("maxY");

	Vec lines = new Vec();
	if (params.hasStringOn("nameX"))
	    lines.add("set xlabel \"" + params.stringOn("nameX") + "\"");
	if (params.hasStringOn("nameY"))
	    lines.add("set ylabel \"" + params.stringOn("nameY") + "\"");
	if (params.hasStringOn("title"))
	    lines.add("set title \"" + params.stringOn("title") + "\"");
	if (makeHistogram) {
	    lines.add("set auto x");
	    lines.add("set xtic rotate by -45 scale 0");
	    lines.add("set yrange [" + miny + ":" + maxy + "]");
	    lines.add("set boxwidth 0.9 relative");
	    lines.add
("set style data histograms");
	    lines.add
("set style fill solid 1.0 border -1");
	    lines.add
("set style histogram " + (makeErrorBarGraph ? "errorbars" : "") + " clustered gap 1");
	    lines.add
("plot \\");
	}
	else
	    lines.add
("plot [" + minx + ":" + maxx + "] [" + miny + ":" + maxy + "] \\");
	// The column numbers follow the layout of gnuplot.dat. When labels are present, column 1 holds
	// them and data starts at column 2.
	int step = labelX == null ? 1 : 2;
	for (int i=0;i<series.length();i++) {
	    vm =
	"\"gnuplot.dat\" using " + step++;
	    if (!makeHistogram) vm += ":" + step++;
	    if (makeErrorBarGraph) vm += ":" + step++;
	    if (labelX != null) {
		vm += ":xticlabels(1)";
		// labels are only needed once
		labelX = null;
	    }
	    if (params.hasStringOn("name" + i)) {
		vm += " title \"" + params.on("name" + i) + "\"";
	    }
	    if (!makeHistogram)
		vm += " with " + (makeErrorBarGraph ? "errorlines " : "linespoints ");
	    if (i < series.length() - 1) vm += ",\\";
	    lines.add(vm);
	}
    	String gfl = file.getName();
 	String[] mygfltp =
	    { "eps", "gif" };
 	// The extension is taken from the first dot in the name.
 	String gflExtension =
	    gfl.substring(gfl.indexOf(".") + 1, gfl.length());
	if (!new Vec(mygfltp).hasMember(gflExtension))
	    System.out.print
	("File-type must be .eps or .gif\n");
	if (gflExtension.equals("eps"))
	    gflExtension = "postscript eps monochrome solid linewidth 1.75"; 
	if (gflExtension.equals("gif"))
	    gflExtension = "gif small size 640,480";
	lines.add
("set terminal " + gflExtension);
	lines.add
("set output '" + file + "'");
	if (!makeHistogram) lines.add
	("set size 0.7,0.7");
	lines.add
("replot");
	lines.npr();
	lines.write
("gnuplot.com", false);
	vm = "\"" + gnuplotFile + "\" gnuplot.com "
		       + (params.on("gnuplotPersists") == null ? "" : " /noend");
	Vec command = new Vec();
	command.add(vm);
	command.write
("gnuplot.bat", false);
	try {
	    System.out.print("Running " + gnuplotFile + "\n");
	    // gnuplot.bat is run from the working directory, and the call blocks until it finishes.
	    Runtime.getRuntime().exec("gnuplot.bat").waitFor();
 	} catch (Exception ex) {
 	    ex.printStackTrace();
        }
    }
 
    private static int treeSpacing = 0;

    // vec holds 1 for each level whose subtree has more elements to come.
    private void prbars (Vec vec, StringBuffer accum) {
	int len = vec.length();
 	if (len == 0) return;
	// treeSpacing extra rows of bars are printed before each branch line. The last row leaves out
	// the current level so that "|--" can take its place.
	for (int i = treeSpacing; i >= 0; i--) {
	    boolean first = i == 0;
	    for (int j = 0; j < len - (first ? 1 : 0); j++)
		if (vec.intAt(j) == 1)
		    accum.append(" |  ");
		else accum.append("    ");
	    if (i > 0)
		accum.append("\n");
	}
 	accum.append(" |-- ");
    }

    /// Append the Vec as a text tree: the first element is the node and
    /// the others its children.

    private void prtree (Vec vec, StringBuffer sb) {
	int len = length();
	int depth = vec.length();
	if (len > 0) {
	    sb.append(at(0) + "\n");
	    vec.add(1);
	    for (int i1 = 1; i1 < len; i1++) {
		prbars(vec, sb);
		// the last child closes this level
		if (i1 == len - 1)
		    vec.setAt(0, depth);
		Object zel = at(i1);
		if (isVec(zel)) {
		    ((Vec) zel).prtree(vec, sb);
		}
		else sb.append(zel + "\n");
	    }
	    // The level pushed above is popped, which leaves vec as the caller had it.
	    vec.delete(-1);
	}
    }

    /// Return the Vec drawn as a text tree.

    public StringBuffer makeHierarchy() {
	Vec vec = new Vec();
 	StringBuffer result = new StringBuffer(" ");
	if (length() > 0) 
	    prtree(vec, result);
	return result;
    }

    public void printAsHierarchy() {
	System.out.print(makeHierarchy());
    }

    /// Print the text tree with the given number of extra lines between
    /// branches.

    public void printAsHierarchy(int indent) {
	int oldvalue = treeSpacing;
	treeSpacing = indent;
	printAsHierarchy();
	treeSpacing = oldvalue;
    }

    private Dimension getDimensions (FontMetrics fm) {
	int len = length(), maxl = 0;
	for (int i = 0; i < len; i++) {
	    Object it = at(i);
	    if (it == null) it = "";
	    int stlen = it.toString().length();
	    if (stlen > maxl) maxl = stlen;
	}
	return new Dimension
	      (fm.getMaxAdvance() * (maxl + 4),
	      fm.getHeight() * (len + 8));
    }

    /// Show the window, either centred on the screen or moved so that
    /// it fits on the screen.

    public static void setVisible (Window frame, boolean center) {
	Dimension res = Toolkit.getDefaultToolkit().getScreenSize(),
	    frt = frame.getSize();
	// A margin of 30 pixels is kept from the right and bottom edges, and 10 pixels are taken off
	// the screen height.
	int oops = 30, oops2 = 10; res.height -= oops2;
	Point location = frame.getLocation();
	if (center) {
	    frame.setLocation(res.width / 2 - frt.width / 2,
	      res.height / 2 - frt.height / 2);
	}
	else {
	    if (location.x + frt.width + oops > res.width)
		frame.setLocation
		(location.x -
          (location.x + frt.width + oops - res.width), location.y);
	    location = frame.getLocation();
	    if (location.y + frt.height + oops > res.height) {
		frame.setLocation
		(location.x, location.y -
	  (location.y + frt.height + 20 - res.height));
		location = frame.getLocation();
	    }
	}
	frame.setVisible(true);
	frame.toFront();
    }

    /// Get the panel that displays the lines of the Vec.

    public Panel getWindowPanel() {
	Object mm = getParam("windowPanel");
	Panel winPanel = (Panel) mm;
	if (winPanel == null) {
	    winPanel =
		new Panel() {
		    private static final long serialVersionUID = 7526472295622776147L;
		    public void paint(Graphics g) {
			Vec data = (Vec) getParam("windowData");
			FontMetrics fm = getFontMetrics(getFont());
			int fh = fm.getHeight();
			Dimension dm = getSize();
			int len = data.length(), bottom = dm.height;
			int shift = getIntParam("windowYOffset");
			int shift2 = getIntParam("windowXOffset");

			g.setColor(getForeground());
			// Drawing starts at row windowYOffset and column windowXOffset of the data and stops
			// at the panel's bottom edge.
			for (int y = fh + 5, i = shift;
			     y < bottom && i < len;
			     y += fh, i++) {
			    String line = data.at(i) == null ? null : data.at(i).toString();
			    if (line != null && shift2 < line.length()) {
				String line2 = shift2 > 0 ? line.substring(shift2, line.length())
				    : line;
				g.drawString(line2, 7, y);
			    }
			}
		    }
		};
	    Font theFont = new Font("DialogInput", Font.PLAIN, 12);
	    winPanel.setFont(theFont);
	    FontMetrics fm = winPanel.getFontMetrics(theFont);
	    Dimension frt = getDimensions(fm);
	    if (frt.height > 500) frt.height = 500;
	    if (frt.width > 500) frt.width = 500;
	    winPanel.setSize(frt);
	    winPanel.setBackground(textBackgroundCol);
	    winPanel.setForeground(textForegroundCol);
	    setParam("windowPanel", winPanel);
	    setWindow(0, 0, this);
	}
	return winPanel;
    }

    /// Get a frame showing the Vec in a scrollable panel.

    public Frame getWindowFrame() {
	Frame winFrame = (Frame) getParam("windowFrame");
	Scrollbar vsb, hsb;
	final String vsbString = "windowVScrollBar",
	    hsbString = "windowHScrollBar";
	if (winFrame == null) {
	    final Frame f2 = winFrame =
		new Frame() {
		    private static final long serialVersionUID = 7526472295622776147L;

		    public void paint(Graphics g) {
			super.paint(g);
		    }
		};
	    setParam("windowFrame", f2);
	    AdjustmentListener al =
		new AdjustmentListener() {
		    public void adjustmentValueChanged(AdjustmentEvent ev) {
			if (ev.getSource() == getParam(vsbString))
			    setWindow(-1, ev.getValue(), null);
			else
			    setWindow(ev.getValue(), -1, null);
		    }
		};
	    WindowAdapter wl =
		new WindowAdapter() {
		    public void windowClosing(WindowEvent ev) {
			f2.setVisible(false);
		    }
		};

	    // The scrollbar maximum is length() - 1. setWindow later resets it to the data length plus
	    // 3.
	    vsb =
		new Scrollbar(Scrollbar.VERTICAL, 0, 10, 0, length() - 1);
	    hsb =
		new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 70);
	    Color scb = new Color(200, 200, 255);
	    vsb.setBackground(scb);
	    hsb.setBackground(scb);
	    setParam(vsbString, vsb);
	    setParam(hsbString, hsb);
	    setParam("windowYOffset", 0);
	    setParam("windowXOffset", 0);

	    vsb.setForeground(Color.blue);
	    vsb.addAdjustmentListener(al);
	    hsb.addAdjustmentListener(al);
	    Panel winPanel = (Panel) getParam
		("windowPanel");
	    if (winPanel == null) {
		winPanel = getWindowPanel();
	    }
	    Panel scrollPane = new Panel();
	    scrollPane.setLayout(new BorderLayout());
	    scrollPane.add(winPanel, BorderLayout.CENTER);
	    scrollPane.add(hsb, BorderLayout.SOUTH);
	    scrollPane.add(vsb, BorderLayout.EAST);
	    setParam("scrollPanel", scrollPane);
	    f2.add(scrollPane, BorderLayout.CENTER);
	    f2.addWindowListener(wl);
	    f2.setTitle("Vec Window");
	    f2.setSize(winPanel.getSize());
	}
	return winFrame;
    }

    private boolean containsTextOnly() {
	boolean report = true;
	int len = length();
	for (int i = 0; i < len; i++) {
	    Object ob = at(i);
	    if (ob != null && !(ob instanceof String)) {
		report = false;
		break;
	    }
	}
	return report;
    }

    private int maxLength () {
	int max = 0;
	for (int i = 0; i < length(); i++) {
	    String Vecval = at(i) + "";
	    if (Vecval.length() > max) max = Vecval.length();
	}
	return max;
    }

    /// Set the horizontal and vertical offsets of the window view and,
    /// if data is given, the lines shown.  An offset of -1 leaves it
    /// unchanged.  Returns the vertical offset.

    public int setWindow(int hor, int vert, Vec data) {
	Panel theWindow = 
		(Panel) getParam("windowPanel");
	if (theWindow == null) {
	    theWindow = getWindowPanel();
	}
	FontMetrics fm = theWindow.getFontMetrics(theWindow.getFont());
	int fw = fm.charWidth('r'), fh = fm.getHeight();
	Dimension dm = theWindow.getSize();
	int height = dm.height / fh, width = (dm.width - 7) / fw;
	if (data != null) {
	    setParam("windowMaxLineLength", null);
	    if (getParam("showAs") == "data")
		data = data.toDataStrings();
	    setParam("windowData", data);
	}
	data = (Vec) getParam("windowData");
	if (data != null && data.length() > 0) {
	    Object obmax = getParam("windowMaxLineLength");
	    if (obmax == null)
		setParam("windowMaxLineLength", maxLength());
	    int len = data.length();
	    // The largest vertical offset still keeps the view filled, allowing 3 rows of slack. A
	    // vert outside -1..amax is clamped to amax, and -1 keeps the current offset.
	    int amax = Math.max
			(0, len - (height - 3));
	    int adj = 3;
	    int rexdlen = len + adj;
	    if (vert < -1 || vert > amax) vert = amax;
	    if (vert >= 0) setParam("windowYOffset", vert);
	    if (hor >= 0) setParam("windowXOffset", hor);

	    vert = getIntParam("windowYOffset");
	    hor = getIntParam("windowXOffset");
	    Panel scrollPanel = 
		(Panel) getParam("scrollPanel");
	    Scrollbar vsb = 
		(Scrollbar) getParam("windowVScrollBar"),
		hsb =
	 	(Scrollbar) getParam("windowHScrollBar");
	    if (scrollPanel != null) {
		if (rexdlen < height) {
		    // all lines are visible, so no vertical scrollbar
		    scrollPanel.remove(vsb);
		}
		else {
		    if (!scrollPanel.isAncestorOf(vsb))
			scrollPanel.add(vsb, BorderLayout.EAST);
		    if (vsb.getValue() != vert) vsb.setValue(vert);
		    if (vsb.getMaximum() != rexdlen)
			vsb.setMaximum(rexdlen);
		    // The integer division gives 0 whenever there are more lines than visible rows, so the
		    // thumb is always at least 3.
		    int thumbsize = (int) ((float) height / rexdlen);
		    int math =
			Math.max(3, Math.round(thumbsize));
		    if (vsb.getVisibleAmount() != math)
			vsb.setVisibleAmount(math);
		}
		int maxLength = getIntParam("windowMaxLineLength");
		if (maxLength > 0 && maxLength < width) {
		    // all lines fit, so no horizontal scrollbar
		    scrollPanel.remove(hsb);
		}
		else {
		    if (!scrollPanel.isAncestorOf(hsb))
			scrollPanel.add(hsb, BorderLayout.SOUTH);
		    if (hsb.getValue() != hor) hsb.setValue(hor);
		    if (hsb.getMaximum() != maxLength && maxLength > 0)
			hsb.setMaximum(maxLength);
		}
		scrollPanel.validate(); scrollPanel.repaint();
	    }
	}
	theWindow.repaint();
	return vert;
    }

    private JTextArea getTextArea() {
	// a text area as wide as the longest element in the Vec
	int width = 0;
	int length = length();
	for (int i = 0; i < length(); i++)
	    width = Math.max(width, (at(i) + "").length());
        JTextArea textArea = new JTextArea(length + 1, width + 1);
	for (int i = 0; i < length(); i++) {
	   textArea.append(at(i) + "");
           textArea.append("\n");
	}
	textArea.setTabSize(4);
	return textArea;
    }

    /// Show the elements one per line in a scrollable frame at (x, y).
    /// o is Boolean.TRUE for line wrapping, or a Font.

    public JFrame showAsText
	(String title, int x, int y, Object o) {
	JTextArea textArea = getTextArea();
	if (o == Boolean.TRUE) {
	    textArea.setLineWrap(true);
	    textArea.setWrapStyleWord(true);
	}
	else if (o instanceof Font)
	    textArea.setFont((Font) o);
	textArea.setCaretPosition(0);
	FontMetrics fm = textArea.getFontMetrics(textArea.getFont());
	int height = 50, twidth = 0, csize = height + 4, len;
	// Only the first 50 lines at most are used to size the frame. The height adds 4 rows, and the
	// width adds five 'M' widths.
	csize = (len = Math.min(height, length())) + 4;
        height = csize * fm.getHeight();
	for (int i = 0; i < len; i++)
	    twidth = (int)Math.max(twidth, fm.stringWidth(at(i) + ""));
	int extra = fm.stringWidth("M") * 5, offs = extra;
        Dimension r2 = new Dimension(twidth + offs, height);
	textArea.setSize(r2);
	JScrollPane pane =
	    new JScrollPane
(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	JFrame frame = new JFrame();
	int wind = JFrame.DISPOSE_ON_CLOSE;
	frame.setDefaultCloseOperation(wind);
	if (title != null) frame.setTitle(title);
	frame.getContentPane().add(pane);
	frame.setSize(r2);
	if (x != -1) frame.setLocation(x, y);
	setVisible(frame, x == -1);
	return frame;
    }

    public JFrame showAsText(String title, int x, int y) {
	return
	showAsText(title, x, y, Boolean.FALSE);
    }

    public JFrame showAsText(String title) {
	return showAsText(title, -1, -1);
    }

    public void showAsText() {
	showAsText(null);
    }

    /// The widths of the longest String in each column of a Vec of row
    /// Vecs, for the columns of the first row.

    private Vec getColumnWidths() {
	Vec result = new Vec();
	if (hasVecAt(0)) {
	    int height = vecAt(0).length();
	    int width = length();
	    Object element = null;
	    for (int j = 0; j < height; j++) {
		int mx = 0;
		for (int i = 0; i < width; i++) {
		    if (hasVecAt(i) && (element = vecAt(i).at(j)) != null) {
			String txt = element.toString();
			mx = Math.max(txt.length(), mx);
		    }
		}
		result.add(mx);
	    }
	}
	return result;
    }

    private String makeString(char chr, int len) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < len; i++) {
	    sb.append(chr);
	}
	return sb.toString();
    }

    /// Show the Vec of row Vecs as a table, with the first row
    /// underlined as a heading.

    public void showAsTable (String title, int x, int y) {
	Vec widths = getColumnWidths();
	Vec result = new Vec();
	double lwidth = widths.addup();
	int twidth = (int)lwidth;
	widths.npr();
	if (twidth > 0) {
	    result.add("");
	    for (int i = 0; i < length(); i++) {
		if (hasVecAt(i)) {
		    Vec el = vecAt(i);
		    String line = " ";
		    for (int j = 0; j < el.length(); j++) {
			String element = el.at(j).toString();
			// getNumAt fills in 0 for columns beyond the first row's width, so longer rows are not
			// padded. The dashed underline covers the column widths plus two spaces between each
			// pair of columns.
			int delta =
			    (int)widths.getNumAt(j, 0) - element.length();
			String snippet = element + makeString(' ', delta);
			snippet += "  ";
			line += snippet;
		    }
		    result.add(line);
		    if (i == 0)
			result.add(" " + 
				   makeString('-', twidth + widths.length() * 2 - 2));
		}
	    }
	    result.add("");
	    result.showAsText(title, x, y, new Font("DialogInput", Font.PLAIN, 12));
	}
    }

    /// Show the data representation of the Vec in a text frame.

    public JFrame showAsData(String title, int x, int y) {
	return toDataStrings().showAsText(title, x, y);
    }

    public JFrame showAsData
       (String title) {
	return showAsData(title, -1, -1);
    }

    public void showAsData() {
	showAsData(null);
    }

    /// Show the Vec as text if it holds only Strings, otherwise as data.

    public void show() {
	if (containsTextOnly()) showAsText("Vec text");
	else showAsData("Vec data");
    }

    public static void main(String[] args) {
	new Vec("This is a short string",
		  "This is a really really really really long one",
	"This is very short").showAsText();
    }

}
