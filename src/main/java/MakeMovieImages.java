/*
 * Renders JPEG snapshots of compiled movie classes by loading each into one reused BMPlayer and
 * copying its screen into image files. The movie list comes from one of four places: a book text
 * file, a scan of a movies folder, names on the command line, or a settings dialog. makeImages
 * picks the source and fills the shared static fields moviePaths, gridCells, imageSize and
 * imageQuality, which its main loop then reads. A grid of more than one cell gives one numbered
 * image per cell, saved in a posters subfolder.
 */
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class MakeMovieImages {
	/**
	 * Grandparent of the working directory with a trailing separator, so a working directory
	 * /a/b/c gives /a/ followed by the separator; book paths are built under it.
	 */
	static String root = new File(new File(System.getProperty("user.dir")).getParent()).getParent() + File.separator;
	static String moviesLocation = System.getProperty("user.dir") + File.separator;	// where to find the movies
	static String imagesLocation = moviesLocation;	// where to put the JPEG images
	static Vec moviePaths = new Vec(); // array of movie pathnames
	static Vec castGridPaths = new Vec();
	static int imageSize = -1;
	static double imageQuality = 1.0;
	/**
	 * Starts as a 1 by 1 grid. makeImages reads rows from index -1 and columns from index -2, so
	 * counts appended later replace these defaults.
	 */
	static Vec gridCells = new Vec("1 1");	// number of columns and rows in image grid


	/**
	 * Text read from MakeMovieImages-instructions in the working directory; it is shown as an info
	 * window before the dialog when no arguments are given.
	 */
	static Vec info = new Vec(new File("MakeMovieImages-instructions"), false);


	/**
	 * Reads the book text at root/bugworks/bugart/bookA/text and turns each line containing
	 * movie-called into a .class path in moviesLocation. Lines that also mention castGrid or
	 * sequence are recorded in castGridPaths, so makeImages makes an extra cast-grid image for
	 * them.
	 */
	static void collectBookMoviePaths () {
		Vec.trace(">collectBookMoviePaths");
		File f = new File(root + new Vec("bugworks bugart bookA text").toString(File.separator));
		System.out.println(f);
		Vec lines = new Vec(f, false);
		for (int i = 0; i < lines.length(); i++) {
			String movieLine = lines.stringAt(i);
			int posnOfCalled;
			if((posnOfCalled = movieLine.indexOf("movie-called")) != -1) {
				Vec movieWordVec = new Vec(movieLine);
				// The second word of the line names the movie, so a line such as "movie-called
				// Ants castGrid" yields moviesLocation + "Ants.class".
				String p = (moviesLocation + movieWordVec.stringAt(1) + ".class").intern();
				if (!moviePaths.hasMember(p)) moviePaths.add(p);
				if (movieLine.indexOf("castGrid") != -1 || movieLine.indexOf("sequence") != -1) castGridPaths.add(p);
			}
		}
		Vec.trace("<collectBookMoviePaths " + moviePaths);
	}

	/**
	 * Adds every .class file in moviesLocation whose name does not start with BMPlayer. When
	 * movieString is non-null, a name is kept only if it occurs as a substring of movieString, so
	 * "Ants Bees" keeps Ants and Bees but would also keep a movie named Ant.
	 */
	static void collectSavedMoviePaths (String movieString) {
		Vec.trace(">collectSavedMoviePaths " + movieString);
		File f = new File(moviesLocation);
		String[] movieNames = f.list();
		for (String movieName : movieNames) {
			if (movieName.endsWith(".class") && !movieName.startsWith("BMPlayer")) {
				// Drops the six characters of ".class" so the bare name can be matched against
				// movieString.
				movieName = movieName.substring(0, movieName.length() - 6);
				if (movieString != null && movieString.indexOf(movieName) == -1) continue;
				movieName = f + File.separator + movieName + ".class";
				if (!moviePaths.hasMember(movieName)) moviePaths.add(movieName);
			}
		}
	    // Reverses the whole list, including any paths added before this call.
	    moviePaths.reverse();
		Vec.trace("<collectSavedMoviePaths (" + moviePaths.length() + ")");
	}

	/**
	 * Shows the settings with Select movie, Make image(s) and Cancel buttons. Select opens a file
	 * dialog and stores the chosen path under moviePath, Make answers OK, and Cancel ends the
	 * program. If moviePath differs from its value on entry, the dialog is shown again, so the
	 * user can change other settings before pressing Make.
	 */
	static Vec getSettings (Vec settingsVec) {	// shows the settings dialog until Make or Cancel
		Vec.trace(">getSettings  " + settingsVec);
		Vec returnValue = settingsVec;
		final Vec settings = settingsVec;
		String oldMoviePathname = settingsVec.stringOn("moviePath");	// initial value if any of moviePath
		Object noInterrupt = settings.showAsSettingsDialog (	// Boolean.FALSE on cancel
				"MakeMovieImages dialog",
				"~Select~movie~ ~Make~image(s)~ Cancel",
				new Vec() {	// user interface event manager
					public Object vecActionPerformed (Object e) {	// button command sent here
						String command = e.toString();
						if (command.startsWith("Select")) {	// allow user to select movie or specify "ALL"
							FileDialog movieFileDialog =
								new FileDialog (new Frame(), "Select movie or specify \"ALL\"", FileDialog.LOAD);
							movieFileDialog.setDirectory(System.getProperty("user.home"));
							movieFileDialog.setVisible(true);
							// A null file name means the file dialog was dismissed, so Cancel is
							// handed back to the settings dialog.
							if (movieFileDialog.getFile() == null) {
								command = "Cancel";
							} else {
								File selectedMoviePathname = new File(movieFileDialog.getDirectory(), movieFileDialog.getFile());
								settings.add("moviePath", selectedMoviePathname.getPath());	//update settings with sel.path
								command = "OK";
							}
						} else if (command == "Cancel") {
							System.exit(1);
						} else if (command.startsWith("Make")) {	// continue with the current settings
							command = "OK";
						}
						return command;
					}
				},
				null,
				-1, -1, true);
		if (noInterrupt == Boolean.FALSE) System.exit(1);	// cancel exits application
		else if (settings.stringOn("moviePath") != oldMoviePathname) {
			// Select defined "moviePath" which is not same as old value
			returnValue = getSettings(settings); // do again until Cancel or Make
		}
		Vec.trace("<getSettings  " + returnValue);
		return returnValue;
	}


	/**
	 * Interruption is not passed on; its stack trace is printed and the method returns.
	 */
	static void sleep (int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


 // makes JPEG images of the movies selected by the command line or the dialog
	public static void makeImages (Vec cmdline) {
		// Integer arguments set sizes and grid counts, and string arguments choose the movie
		// source.
		Vec cmds = cmdline.getInstances(Integer.class);
		String argstring = cmdline.getInstances(String.class).toString(" ");

		for (int i = 0; i < cmds.length(); i++) {
			// Values above 100 are a pixel size and smaller ones are grid counts. For example
			// "saved 1500" sets imageSize to 1500, and "3 2" makes gridCells 1 1 3 2, giving 3
			// columns and 2 rows.
			if(cmds.intAt(i) > 100) imageSize = cmds.intAt(i);
			else gridCells.add(cmds.intAt(i));
		}

		// saved is tested before book, so an argument string containing both takes every saved
		// movie.
		if (argstring.indexOf("saved") != -1) {
			collectSavedMoviePaths(null);		// null means no specific movies
		} else if (argstring.indexOf("book") != -1) {
			moviesLocation = imagesLocation = new File(root + new Vec("bugworks bugart bookA movies").toString(File.separator)) + File.separator;
			System.out.println("Set moviesLocation/imagesLocation to " + moviesLocation);
			collectBookMoviePaths();
			int c = 1;
		} else if (argstring.length() == 0) {

			// Defaults for the dialog. A moviePath ending in ALL means every saved movie in the
			// chosen folder.
			Vec adjustments =
				new Vec("[[horizontalCells 1][verticalCells 1][" +
						"imageSize -1][" + "imageQuality 1.0]]");
			adjustments.add("moviePath", System.getProperty("user.dir") + File.separator + "ALL");

			info.showAsInfo("MakeMovieImages instructions", true);
			Vec instructions = getSettings(adjustments);	// dialog with defaults

			// set required values
			gridCells.add(instructions.intOn("horizontalCells"));
			gridCells.add(instructions.intOn("verticalCells"));
			imageSize = instructions.intOn("imageSize");
			imageQuality = instructions.numOn("imageQuality");
			File inputMoviePathname = new File(instructions.stringOn("moviePath"));
			// The folder of the chosen path becomes the movie folder, so ALL scans that folder and
			// images are written beside the movies.
			moviesLocation = inputMoviePathname.getParent() + File.separator;
			if (inputMoviePathname.getName().equals("ALL")) {
				collectSavedMoviePaths(null);		// null means no specific movies
			} else {
				moviePaths = new Vec(inputMoviePathname.toString());	// Vec of String pathnames
			}

		} else {
			collectSavedMoviePaths(argstring);		// only the named movies
		}

		imagesLocation = moviesLocation;

		// With the defaults 1 1 and no added counts, totalCells is 1: one image, no posters
		// folder.
		int verticalCells = gridCells.intAt(-1);
		int horizontalCells = gridCells.intAt(-2);
		int totalCells = verticalCells * horizontalCells;
		// Grid images go to the folder posters in the movie location.
		if (totalCells > 1) imagesLocation += "posters";
		new File(imagesLocation).mkdirs();
		System.out.println("Saving images in " + imagesLocation);
		// Created for the first movie only; later movies are loaded into the same player with
		// setupNewMovie.
		BMPlayer movieSlider = null;
		int movies = 0;

		// loops over all movies whose pathnames are in moviePaths
		for (int m = 0; m < moviePaths.length() ; m++) {
			try {
				String movieClassName = moviePaths.stringAt(m);
				File movieClassFile = new File(movieClassName);
				String movieIdent = movieClassFile.getName();		// get only name
				movieIdent = movieIdent.substring(0, movieIdent.length() - 6);	// remove .class
				movies++;
				// The first pass makes the normal image. The second makes a cast-grid image, but
				// only for paths listed in castGridPaths.
				for (int n = 0; n < 2; n++) {	// normal/castGrid movie images
					String mode = n == 0 ? "normal" : "castGrid";
					if (mode == "castGrid" && ! castGridPaths.hasMember(movieClassName)) continue;
					if (movieSlider == null) {
						// create instance of movieSlider for later use
						movieSlider = new BMPlayer(movieClassFile.getName(), false);
						movieSlider.frame.validate();
						movieSlider.frame.repaint();
						// A positive imageSize gives a square frame of that many pixels; otherwise
						// the bounds are left null.
						movieSlider.frameBounds = imageSize < 0 ? null : new Rectangle(imageSize, imageSize);
					} else if(!movieSlider.setupNewMovie(movieClassFile)) { // reuse the single player
						System.out.print("Cannot setup movie " + movieClassFile + "\n");
						// Skips the remaining modes of this movie; the outer loop goes on to the
						// next movie.
						break;
					}

					movieSlider.setCastGridDisplay(mode == "castGrid");
					if (mode == "castGrid") {
						Dimension sz = movieSlider.frame.getSize();
						// The cast-grid view enlarges the frame by 1.4 in each direction, e.g. 500
						// by 400 becomes 700 by 560.
						sz.width *= 1.4;
						sz.height *= 1.4;
						movieSlider.frame.setSize(sz);
						movieSlider.frame.doLayout();
						movieSlider.validateScreen();
					}
					movieSlider.minCycleTime = 0;
					// For a single-cell run, only the first movie is reset here; in grid runs
					// every movie is reset.
					if (totalCells > 1 || m == 0) movieSlider.resetToShowFrame(false);

					int excess = 0;
					// Only checked for more than one row, so a one-row grid keeps the full movie
					// rectangle. Otherwise the rectangle shrinks to one cell, e.g. a 900 by 600
					// movie in a 3 by 2 grid gives 300 by 300 cells.
					if (verticalCells > 1) {
						movieSlider.movieRectWidth = movieSlider.movieWidth / horizontalCells;
						movieSlider.movieRectHeight = movieSlider.movieHeight / verticalCells;
						excess = 5;
						movieSlider.screenRectBorderMargin = excess - 2;
					}
					// Widens the captured area by excess on each side: a screen rectangle at (40,
					// 30) sized 300 by 300 with excess 5 becomes (35, 25) sized 310 by 310.
					int x = (int) (movieSlider.screenRectX) - excess;
					int y = (int) (movieSlider.screenRectY) - excess;
					int wid = (int) (movieSlider.screenRectWidth) + excess * 2;
					int hgt = (int) (movieSlider.screenRectHeight) + excess * 2;
					// The cast grid is captured from the whole screen.
					if (mode == "castGrid") { x = y = 0; wid = (int) movieSlider.screenWidth; hgt = (int) movieSlider.screenHeight;}
	                // x, y, wid, hgt determined by screenRects
					for( int i = 1; i <= totalCells; i++) {
						movieSlider.resetToShowFrame(false);
						// The screen is drawn off-screen and copyArea moves the wanted region to
						// the origin. Drawing the result into a wid by hgt BufferedImage then
						// crops it to that region.
						Image im = movieSlider.createImage((int) movieSlider.screenWidth, (int) movieSlider.screenHeight);
						Graphics g2 = im.getGraphics();
						g2.drawImage(movieSlider.screen, 0, 0, null);
						g2.copyArea(x, y, wid, hgt, -x, -y);
						BufferedImage movieImage =
								new BufferedImage (wid, hgt, BufferedImage.TYPE_INT_BGR);
						g2 = movieImage.getGraphics();
						g2.drawImage(im, 0, 0, null);

						// Name parts are the movie name, then the cell number for grids, then
						// CastGrid, then Print for a set size or Lite for quality below 1. For
						// example, cell 3 of a grid for Ants at size 1500 gives Ants3Print.jpg.
						File imageFile = new File (imagesLocation,
										movieIdent +
										(totalCells > 1 ? i + "": "") +
										(n == 1 ? "CastGrid" : "") +
										(imageSize > 0 ? "Print" : (imageQuality < 1 ? "Lite" : ""))
										+ ".jpg");

						FileOutputStream out = new FileOutputStream(imageFile);
						// Uses the first JPEG writer and sets explicit compression quality from
						// imageQuality, which ImageWriteParam expects between 0 and 1.
						ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
						ImageWriteParam param = writer.getDefaultWriteParam();
						param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
						param.setCompressionQuality((float) imageQuality);
						ImageOutputStream ios = ImageIO.createImageOutputStream(out);
						writer.setOutput(ios);
						writer.write(null, new IIOImage(movieImage, null, null), param);
						writer.dispose();
						ios.close();
						out.close();

						// increment x and y for next poster
						movieSlider.movieRectX += movieSlider.movieRectWidth;
						// Moves one cell right and, after every horizontalCells cells, returns to
						// movieMinX one row lower. With 3 columns this happens after cells 3 and
						// 6.
						if (i % horizontalCells == 0) {
							movieSlider.movieRectX = movieSlider.movieMinX;
							movieSlider.movieRectY += movieSlider.movieRectHeight;
						}
					}
					System.out.println (totalCells + " JPEG Image" + (totalCells > 1 ? "s" : "")
							+ " created for " + movieSlider.movieName);
					// Pauses one second after each image set.
					sleep (1000);
				}
			} catch (Exception e) {
				// A failure on one movie is printed and the loop continues with the next.
				e.printStackTrace();
			}
		}

		if (movieSlider != null) movieSlider.dispose();	// makeImages done, disposes of BMPlayer
		System.out.println("Images taken from " + movies + " movies");
	}

	public static void main(String[] args) {
		Vec cmdline = new Vec(args);
		// A single argument all makes book images, then saved images at size 1500. The static
		// fields are not reset between the two calls, so the second call starts with the book's
		// folder and movie list.
		if (cmdline.length() == 1 && cmdline.stringAt(0) == "all") {
			makeImages(new Vec("book"));
			makeImages(new Vec("saved 1500"));
		} else makeImages(cmdline);
	}
}
