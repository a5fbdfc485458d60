// AppletHost: a plain stand-in for a web browser's applet container, which this machine lacks (JDK 17
// has no appletviewer). It is not part of the program: it only starts one of its applets (BugWorks,
// BMPlayer, Test) in a Frame, as a page's <APPLET CODE=name WIDTH=w HEIGHT=h> with its PARAMs would.
// Build: javac -d target/stubs -cp target/classes stubs/AppletHost.java
// Run:   java -cp target/classes:target/stubs AppletHost <class> <width> <height> [name=value ...]
//        e.g. AppletHost BMPlayer 400 300 movie=acdc mode=normal
// The document and code base are the working folder's file: URL.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

public class AppletHost implements AppletStub, AppletContext {
	HashMap<String, String> params = new HashMap<String, String>();
	Label status = new Label();
	URL base;
	boolean active;

	public static void main(String[] args) throws Exception {
		AppletHost host = new AppletHost();
		host.base = new File(".").getCanonicalFile().toURI().toURL();
		for (int i = 3; i < args.length; i++)
			host.params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(host);
		applet.setPreferredSize(new Dimension(Integer.parseInt(args[1]), Integer.parseInt(args[2])));
		Frame frame = new Frame(args[0]);
		frame.add(applet, BorderLayout.CENTER);
		frame.add(host.status, BorderLayout.SOUTH);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
		applet.init();
		host.active = true;
		applet.start();
		frame.validate();
	}

	// AppletStub
	public boolean isActive() { return active; }
	/**
	 * The working folder; a browser gives the page's own URL.
	 */
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public void showStatus(String message) { status.setText(message); }
	/**
	 * Always null here; a browser returns the named applet on the same page.
	 */
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	/**
	 * Ignored here; a browser opens the URL.
	 */
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
