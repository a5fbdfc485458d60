/*
 * Builds the BugWorks web site by reading text sources from folders under the user path and
 * writing HTML files into the website folder. Each builder first turns the movie-called lines in
 * its source into thumbnail links or BMPlayer applet tags, then formats the page through the
 * inherited PageSetter routines. make resets the shared static lists and then runs
 * makeSpecialPages and makeBugArtResources. The page builders add to movieNames, movieAppletParams
 * and imagesToTransfer as they go, and at the end the collected movie names are sorted and written
 * to a list file.
 */
import java.io.File;

// Sets pages on the BugWorks web site.

public class BugWorksPageSetter extends PageSetter {

  /**
   * When true, processMovieTags rebuilds each found movie through BugWorks.reconstructMovieApplet
   * before reading its parameters.
   */
  static boolean reconstructMovieApplets = false;
  // Set this variable to true if you have re-compiled any of the movies and you want the changes reflected in the website.

  static Vec imageLocations = new Vec(
    "bugworks bugart bookA pics \n"
    + "bugworks bugart bookA movies \n"
    + "bugworks iconsbugworks pics"
  );

  /**
   * Searched in order by getMoviePath. Each entry is a space-separated folder path that goes
   * through formUserPath with the movie name and .class appended, and the first existing file
   * wins.
   */
  static Vec movieLocations = new Vec(
    "bugworks bugart bookA movies \n"
    + "bugworks movies"
  );

  /**
   * Filled by processMovieTags even when no class file is found for a movie; make never clears it,
   * but sorts it and writes it to the BMPlayer movie name list.
   */
  static Vec movieNames = new Vec();
  // The movieNames list keeps track of all the movies to be used.

  static Vec movieAppletParams = new Vec();
  // The movieAppletParams list keeps track of all the movies to be used,
  // and the parameters needed to initialize them.

  static Vec imagesToTransfer = new Vec();
  // The imagesToTransfer list keeps track of all the images that need to be included on the web page.

  static String bugworksHome = new File(System.getProperty("user.dir")).getParent();

  /**
   * Returns null when getResourcePath finds nothing. Otherwise it drops the last path component,
   * so a path ending in folder/name.class yields the path up to folder; a result with no separator
   * is returned unchanged.
   */
  static String getPathToResourceFolder(String fileName) {
    // Take a filename, and return the path of the folder containing its resource directory.
    Vec.trace (">getPathToResourceFolder " + fileName);
    String result = getResourcePath(fileName);
    if (result != null) {
      int i = result.lastIndexOf(File.separator);
      if (i != -1) result = result.substring(0, i);
    }
    Vec.trace ("<getPathToResourceFolder " + result);
    return result;
  }

  /**
   * Scans the book text for lines containing movie-called and resolves the second token of each
   * such line as a .class resource, adding whatever getResourcePath returns for it.
   */
  static Vec getBookMoviePaths() {
    // Return a list of the paths for movies used in the book.
    File source = new File(formUserPath("bugworks bugart bookA text"));
    Vec result = new Vec();
    System.out.println(source);
    Vec lines = new Vec(source, false);
    for (int i = 0; i < lines.length(); i++) {
      String s = lines.stringAt(i);
      int j;
      if ((j = s.indexOf("movie-called")) != -1) {
        Vec v = new Vec(s);
        result.add(getResourcePath(v.stringAt(1) + ".class"));
      }
    }
    return result;
  }

  /**
   * Gives CastGrid for the castGrid mode and an empty ending otherwise, so page and thumbnail
   * names differ only in that mode, e.g. fooCastGrid.html versus foo.html.
   */
  static String getFileNameEnding(String pageMode) {
    return pageMode == "castGrid" ? "CastGrid" : "";
  }

  /**
   * Read once when the class is initialised, not per page; makeMoviePage passes these same lines
   * to BugWorks.makeMoviePage for every movie.
   */
  static Vec moviePageBody = new Vec(new File(formUserPath("bugworks data texts BMPlayer-instructions")), false);

  /**
   * Lets BugWorks build the applet page from the shared instructions body and adds a link to the
   * movie's Print.jpg composite image. It writes the page under the name that processMovieTags
   * links to.
   */
  static void makeMoviePage(String movieName, String pageMode) {
    String movieImageName = convertResourceName(movieName);
    String printImage = movieName + "Print.jpg";
    Vec v = BugWorks.makeMoviePage(movieName, pageMode, moviePageBody);
    v.insertAt("<A HREF=" + printImage + " target=bigMoviePlayer>" + "Jpeg image" + "</A>", -1);
    v.write(new File(formUserPath("bugworks website " + movieName + getFileNameEnding(pageMode) + ".html")), false);
  }

  /**
   * Writes a static page with no applet that tells the reader to play the movie from the BugWorks
   * window. Its file name matches the link that the preview branch of processMovieTags puts in
   * place of the tag.
   */
  static void makeMoviePageWithoutApplet(String movieName, String pageMode) {
    String movieImageName = convertResourceName(movieName);
    String printImage = movieName + "Print.jpg";
    Vec v = new Vec(
    "<HTML>"
    + "<TITLE>" + movieImageName + "</TITLE>"
    + "<BODY>"
    + "<H1>" + movieImageName + "</H1>"
    + "<P>To play this movie, press the Movies button in the BugWorks window"
    + " and select \"" + movieName + "\".</P>"
    + "<P>Tip: if you copy \"" + movieName + "\" onto the clipboard before pressing"
    + " Movies, it will be the first option in the menu.</P>"
    + "<P>" + "<A HREF=" + printImage + " target=bigMoviePlayer>" + "Composite image" + "</A>"
    + "<P><H4>Movie Player controls</H4>"
    + "<P>Press Start/Stop to start or stop the movie.</P>"
    + "<P>Use the slider in the bottom right corner to change playback speed.</P>"
    + "<P>Use the slider at the top to scrub back and forth.</P>"
    + "<P>To zoom in on a region, drag across the area you want.</P>"
    + "<P>Press Clear to clear everything but the current frame.</P>"
    + "<P>Press Reset to return to the initial state.</P>"
    + " </BODY></HTML>"
    );
    v.write(new File(formUserPath("bugworks website " + movieName + getFileNameEnding(pageMode) + ".html")), false);
  }

  /**
   * Tries each movieLocations folder in order and returns the path of the first existing class
   * file, or null if none exists. f is reset to null after each miss, so a failed last try yields
   * null.
   */
  static String getMoviePath(String movieName) {
    Vec.trace (">getMoviePath " + movieName);
    File f = null;
    for (int i = 0; i < movieLocations.length(); i++) {
      String s = movieLocations.stringAt(i);
      f = new File(formUserPath(s + " " + movieName + ".class"));
      System.out.println(f);
      if (f != null && f.exists()) break;
      else f = null;
    }
    Vec.trace ("<getMoviePath " + f);
    return f == null ? null : f.getPath();
  }

  public static Vec processMovieTags(Vec v, boolean preview, String suffix) {
    // Replace all "movie..." calls with HTML applet invocations or
    // image/HTML link pairs, and update movieNames and movieAppletParams.
    // If preview is true, replace with image/HTML link pair.
    // If preview is false, replace with applet invocation.
    Vec.trace (">processMovieTags");
    File f;
    Vec childVec = new Vec();
    String pageMode;
    Vec params;
    for (int i = 0; i < v.length(); i++) {
      String s = v.stringAt(i);
      int j;
      // Only lines containing movie-called are rewritten. The first token is dropped so that the
      // movie name comes next, and the name is recorded before the class file is looked up.
      if ((j = s.indexOf("movie-called")) != -1) {
        Vec w = new Vec(s);
        w.delete(0);
        String movieName = w.stringAt(0);
        movieNames.addIfNew(movieName);

        pageMode = "default";

        // A castGrid token anywhere on the line selects the cast grid mode.
        if (w.hasMember("castGrid")) {
          pageMode = "castGrid";
        }

        String moviePath = getMoviePath(movieName);

        // A movie without a class file keeps its original line and gets no parameters or caption
        // handling, though it stays in movieNames.
        if (moviePath != null) {
          f = new File(moviePath);
          if (reconstructMovieApplets) {
            BugWorks.reconstructMovieApplet(f);
          }

          params = BugWorks.obtainMovieParams(f);
          // Parameters are stored under the plain name and under the name with the mode ending, so
          // default mode adds the same name twice. makeSampleMoviesPage later reads each entry as
          // name followed by parameters.
          movieAppletParams.add(movieName, params);
          movieAppletParams.add(movieName + getFileNameEnding(pageMode), params);

          if (preview) {
            makeMoviePageWithoutApplet(movieName, pageMode);
            // Example: movie foo in castGrid mode with suffix Lite becomes a link to
            // fooCastGrid.html that shows fooCastGridLite.jpg and opens in the moviePlayer frame.
            v.setAt("<CENTER><A HREF=" + movieName + getFileNameEnding(pageMode) + ".html"
              + " target=moviePlayer><IMG SRC=" + movieName + getFileNameEnding(pageMode) + suffix + ".jpg>" + "</A></CENTER>", i);
          }
          else {
            // BMPlayer receives the movie name and the page mode as applet parameters.
            v.setAt("<APPLET CODE=BMPlayer><PARAM NAME=movie VALUE=" + movieName
              + "><PARAM NAME=mode VALUE=" + pageMode + ">"
              + "</APPLET></CENTER>", i);
          }

          // Process any caption
          processAnyCaption(i + 1, movieName, params, v);

          // If the next entry is an empty string then delete it.
          if (i < v.length()-1 && v.stringAt(i+1).length() == 0) v.delete(i+1);
        }
      }
    }
    Vec.trace ("<processMovieTags");
    return childVec;
  }

  /**
   * formatBugArtTutorialPage, the web book index and makeSpecialPages call this form, so those
   * pages embed applets rather than thumbnails.
   */
  static Vec processMovieTags(Vec v) {
    // Replace all "movie..." calls with HTML applet invocations.
    return processMovieTags(v, false, "");
  }

  /**
   * Replaces movie tags with applets, formats the lines in place in paper style, and queues any
   * resources the formatter reports as unreachable for copying to the site.
   */
  public static void formatBugArtTutorialPage(Vec a, String prefix) {
    processMovieTags(a);
    // Format
    Vec h = format(a, prefix, "paper");
    Object o = h.on("unreachableResources");
    if (o instanceof Vec) {
      imagesToTransfer.addAll((Vec) o);
    }
  }

  /**
   * Trims the name and appends Intro, so " foo " gives fooIntro. It returns that name only if such
   * a file exists in the tutorial folder, otherwise null.
   */
  public static String getIntroName(String s) {
    String result = s.trim() + "Intro";
    String fp = formUserPath("bugworks bugart tutorial " + result);
    File f = new File(fp);
    if (!f.exists()) result = null;
    return result;
  }

  /**
   * Builds one shell copy command per file, with the source quoted and the target expanded by
   * formUserPath, and runs them in batches. Once a batch reaches 11 commands it is executed and
   * cleared, and the remainder runs at the end, so 25 files give batches of 11, 11 and 3. An empty
   * list runs nothing.
   */
  static void copyAll(Vec files, String target) {
    Vec.trace (">copyAll (" + files.length() + ") " + target);
    String copy = isWinSys() ? "copy " : "cp ";
    Vec v = new Vec();
    String targetString = formUserPath(target);
    for (int i = 0; i < files.length(); i++) {
      String f = files.stringAt(i);
      v.add(copy + "\"" + f + "\" " + targetString);
      if (v.length() > 10) {
        exec(v);
        v.deleteAll();
      }
    }
    if (v.length() > 0) exec(v);
    Vec.trace ("<copyAll");
  }

  /**
   * Relies on movieAppletParams having been filled by earlier processMovieTags calls. Only entries
   * whose movie name starts with bmovie get a page, and each entry's second element supplies the
   * applet width and height.
   */
  public static void makeSampleMoviesPage() {
    // Make an HTML page with samples of the movies produced on this machine.
    Vec.trace (">makeSampleMoviesPage");
    Vec a = new Vec();
    a.add("The movies in this series were generated using the BugWorks record facility. "
      + "For further details, look at the BugArt tutorial.<p>");
    a.add("<A HREF=sampleMovie0.html>View the first movie</A><P>");
    a.add("<A HREF=index.html>Return to the BugWorks home page</A>");
    addPageTags(a, "Sample Simulation Movies", null);
    String logoFilename = "logo2.gif";
    String homePage = "index";
    addLogoTag(a, logoFilename, homePage);
    a.write(formUserPath("bugworks website sampleMovies.html"), false);
    // Now write out each sample movie.
    Vec movies = new Vec();
    for (int i = 0; i < movieAppletParams.length(); i++) {
      if (movieAppletParams.vecAt(i).stringAt(0).startsWith("bmovie")) {
        movies.add(movieAppletParams.vecAt(i));
      }
    }
    // Pages are numbered by position in the filtered list, so sampleMovie0 has no previous link
    // and the last page has no next link; every page links to sampleMovies as its centre.
    for (int i = 0; i < movies.length(); i++) {
      String movieName = movies.vecAt(i).stringAt(0);
      if (movieName.startsWith("bmovie")) {
        Vec sizeVec = movies.vecAt(i).vecAt(1);
        npr("Including movie " + movieName);
        String title = "Sample BugWorks Movie (" + movieName + ")";
        Vec a2 = new Vec();
        a2.add("Click the display to run or halt the movie."
          + " Double-click to reset."
          + " Hold SHIFT and drag the pointer vertically to control playback speed."
          + "<P>Note that the display <FONT COLOR=red><B>remains blank</B></FONT>"
          + " until the movie has been fully loaded. This may take a while."
          + "<P>"
        );
        // Width and height come from the first two numbers of the stored parameters, truncated to
        // int.
        a2.add("<applet code=BMPlayer"
          + " width=" + (int) sizeVec.numAt(0)
          + " height=" + (int) sizeVec.numAt(1)
          + "><param name=movie value=" + movieName + "></applet>");
        a2.add("<P><A HREF=index.html>Return to the BugWorks home page</A>");
        addPageTags(a2,
          (i > 0 ? "sampleMovie" + (i - 1) : null),
          "sampleMovies",
          (i < movies.length() - 1 ? "sampleMovie" + (i + 1) : null),
          title
        );
        a2.write(formUserPath("bugworks website sampleMovie" + i + ".html"), false);
      }
    }
    Vec.trace ("<makeSampleMoviesPage");
  }

  /**
   * Lists the files in the pics folder whose names contain pretty and gives each one a page,
   * chained like the sample movies. The images are then queued for copying.
   */
  public static void makeSampleImagesPage() {
    // Make an HTML page with samples of the images produced on this machine.
    Vec.trace (">makeSampleImagesPage");
    Vec a = new Vec();
    a.add("The images in this series were generated using the Java 2 version of BugWorks.<p>");
    a.add("<A HREF=sampleImage0.html>View the first image</A><P>");
    a.add("<A HREF=index.html>Return to the BugWorks home page</A>");
    addPageTags(a, "Sample BugArt Images", null);
    String logoFilename = "logo2.gif";
    String homePage = "index";
    addLogoTag(a, logoFilename, homePage);
    a.write(formUserPath("bugworks website sampleImages.html"), false);
    // Now write out each sample image.
    File f = new File(formUserPath("bugworks pics"));
    String[] imageFiles = f.list();
    Vec images = new Vec();
    for (int i = 0; i < imageFiles.length; i++) {
      if (imageFiles[i].indexOf("pretty") != -1) {
        images.add(imageFiles[i]);
      }
    }
    for (int i = 0; i < images.length(); i++) {
      Vec a2 = new Vec();
      String imageName = images.stringAt(i);
      npr("Including image " + imageName);
      String title = "Sample BugWorks Image " + i;
      a2.add("<IMG SRC=\"" + imageName + "\">");
      a2.add("<P><A HREF=index.html>Return to the BugWorks home page</A>");
      addPageTags(a2,
        (i > 0 ? "sampleImage" + (i - 1) : null),
        "sampleImages",
        (i < images.length() - 1 ? "sampleImage" + (i + 1) : null),
        title
      );
      a2.write(formUserPath("bugworks website sampleImage" + i + ".html"), false);
    }
    imagesToTransfer.addAll(images);
    Vec.trace ("<makeSampleImagesPage");
  }

  /**
   * For example, chapter 2 section 3 gives BugArt 2.3.
   */
  public static String getBugArtChapterTitle(int i, int subCount) {
    return "BugArt " + i + "." + subCount;
  }

  /**
   * Shadows the inherited five-argument version, so every page given previous and next links here
   * also gets the logo linking to index.
   */
  public static void addPageTags(Vec a, String prevPageName, String centerName, String nextPageName, String title) {
    PageSetter.addPageTags(a, prevPageName, centerName, nextPageName, title);
    String logoFilename = "logo2.gif";
    String homePage = "index";
    addLogoTag(a, logoFilename, homePage);
  }

  /**
   * Turns each header into a contents link to anchor header plus its index. The characters from
   * index 2 up to the first space are repeated four times in white text: "--- Sub" has its space
   * at 3, giving k "-" and white padding MM----. A header whose space is at 2 and that starts with
   * "-- " is numbered as the next chapter, so "-- Intro" becomes Chapter 1: Intro.
   */
  static void addContentsListing(Vec contents, Vec headers) {
    Vec.trace (">addContentsListing " + headers);
    int chapCount = 0;
    for (int i = 0; i < headers.length(); i++) {
      String s = headers.stringAt(i);
      int j = s.indexOf(" ");
      String k = "";
      String title = s.substring(j + 1, s.length());
      if (j > 2) k = s.substring(2, j);
      if (j == 2 && s.startsWith("-- ")) {
        title = "Chapter " + (++chapCount) + ": " + title;
      }
      s = "<FONT COLOR=white>MM" + k + k + k + k + "</FONT>"
        + "<A HREF=#header" + i + ">" + title + "</A><BR>";
      // headers is rewritten in place before being inserted.
      headers.setAt(s, i);
    }
    // The listing goes in at position 3 first and the heading is then inserted at 3, which pushes
    // the listing below the heading.
    contents.insertAll(headers, 3);
    contents.insertAt("<HR><H2>Contents</H2>", 3);
    Vec.trace ("<addContentsListing");
  }

  /**
   * Treats the first line of the book text as the title and turns movie tags into thumbnail links
   * whose image names carry liteVersionFlag. It formats the rest as a book with a contents listing
   * and writes bugartBookA plus the flag; makeBugArtResources calls it with an empty flag and with
   * Lite.
   */
  public static void makeBugArtBook(String liteVersionFlag) {
    // Make the bugArt book.
    File f = new File(formUserPath("bugworks bugart bookA text"));
    Vec a0 = new Vec(f, false);
    String title = a0.stringAt(0);
    Vec a = a0.tail();
    // Replace all "movie..." calls with image/HTML link pairs.
    processMovieTags(a, true, liteVersionFlag);
    // Format
    Vec h = format(a, title, "book");
    // The header list comes from the formatter's result, so the contents listing can only be built
    // after format runs.
    Vec headers = h.vecOn("headers");
    // Insert table of contents
    addContentsListing(a, headers);
    Object o = h.on("unreachableResources");
    if (o instanceof Vec) {
      imagesToTransfer.addAll((Vec) o);
    }
    a.write(formUserPath("bugworks website bugartBookA" + liteVersionFlag + ".html"), false);
  }

  /**
   * Builds chapter pages one to nine and an index linking to them. Navigation wraps through wb-c00
   * at both ends: chapter 1 links back to wb-c00, and chapter 9 links forward to wb-c0 plus 10 %
   * 10, also wb-c00.
   */
  public static void makeBugArtWebBook() {
    Vec a;
    // Make the bugArt web book.
    Vec v = new Vec(new File(formUserPath("bugworks bugart bookA web-book c00")), false);

    v.add("<P>");

    for (int i = 1; i < 10; i++) {
      v.add("<A HREF=wb-c0" + i + ".html>Chapter " + i + "</A><BR>");
      a = new Vec(new File(formUserPath("bugworks bugart bookA web-book c0" + i)), false);
      // The first line of each chapter file is its title and is removed before formatting.
      String title = a.stringAt(0);
      a.delete(0);
      formatBugArtTutorialPage(a, null);
      addPageTags(a, "wb-c0" + (i - 1), "wb-index", "wb-c0" + ((i + 1) % 10), "Chapter " + i + ": " + title);
      a.write(formUserPath("bugworks website wb-c0" + i + ".html"), false);
    }

    // Append a reference to the holeInThePlan movie.
    v.add("");
    // The appended movie tag is turned into an applet by processMovieTags, along with any tags
    // already in the index source.
    v.add("   movie-called holeInThePlan\n");
    processMovieTags(v);

    v.add("<HR>");
    v.add("<A HREF=index.html>Back to BugWorks Home Page</A><BR>");

    v.write(formUserPath("bugworks website wb-index.html"), false);
  }

  /**
   * Works through the missions sequence and writes three pages for each mission: an intro page, a
   * mission page and a continuation page. They are chained from intro to Mission to Cont to the
   * next intro, and all three are also appended to a3, the single-page full tutorial, while a
   * lists the chapters for the start page. A mission with no intro file becomes the Epilogue
   * chapter and ends the loop.
   */
  public static void makeBugArtTutorial() {
    // Make the bugArt tutorial.
    Vec.trace (">makeBugArtTutorial");
    File f = new File(formUserPath("bugworks missions sequence"));
    Vec missions = new Vec(f, false);
    File f2 = new File(formUserPath("bugworks bugart tutorial sequence"));
    Vec missionSequence = new Vec(f2, false);
    Vec a3 = new Vec();
    Vec a = new Vec(new File(formUserPath("bugworks bugart tutorial intro")), false);
    Vec a2 = null;
    String prevChap = null;
    String prevTitle = null;
    String thisTitle = null;
    String startName = "bugartTutorialStart";
    int chapNum = 0;
    int subChapNum = 0;

    a.add("<P>");

    for (int missionNum = 0; missionNum < missions.length(); missionNum++) {
      subChapNum = 0;
      String mission = ((String) missions.stringAt(missionNum)).trim().intern();
      String missionName = missionSequence.stringAt(missionNum);
      int i = missionName.indexOf(" ");
      // When the name before the first space in the tutorial sequence line differs from the
      // missions entry, the sequence line wins. The title is taken from three characters past that
      // space.
      if (! missionName.substring(0, i).equals(mission)) {
        mission = missionName.substring(0, i);
      }
      String title = missionName.substring(i + 3, missionName.length()).intern();
      String introFile;
      // With no intro file the chapter becomes the epilogue: its page is linked back to the last
      // continuation page and written, and the loop stops.
      if ((introFile = getIntroName(mission)) == null) {
        introFile = "epilogue";
        title = "Epilogue";
      }

      a.add("<A HREF=" + introFile + ".html>Chapter " + (++chapNum) + ": " + title + "</A><BR>");

      a2 = new Vec(new File(formUserPath("bugworks bugart tutorial " + introFile)), false);

      formatBugArtTutorialPage(a2, null);

      // Add the intro to the full tutorial
      a3.add("<HR><H2>Chapter " + chapNum + ": " + title + "</H2>");
      a3.addAll(a2);

      if (introFile == "epilogue") {
        thisTitle = "Chapter " + (missionNum + 1) + ": " + title;
        addPageTags(a2, prevChap, startName, null, thisTitle);
        // Save the page
        a2.write(formUserPath("bugworks website " + introFile + ".html"), false);
        // Done
        break;
      }

      // Process the mission
      Vec missionPage = new Vec(new File(formUserPath("bugworks missions " + mission)), false);
      formatBugArtTutorialPage(missionPage, null);
      // Add the mission spec. to the tutorial
      a3.addAll(missionPage);

      prevTitle = "Chapter " + (missionNum + 1) + ": " + title;
      // prevChap still names the previous mission's continuation page here, so the intro links
      // back to it; for the first mission it is null.
      addPageTags(a2, prevChap, startName, mission + "Mission", prevTitle);

      // Process the continuation of the mission
      prevChap = mission + "Cont";
      // From here on prevChap names this mission's continuation page, e.g. fooCont, which the
      // mission page links forward to and the next intro links back to.
      Vec contPage = new Vec(new File(formUserPath("bugworks bugart tutorial " + prevChap)), false);
      formatBugArtTutorialPage(contPage, null);
      a3.addAll(contPage);

      // The next intro is looked up from the next missions entry, with epilogue as the fallback
      // when that entry has no intro file.
      String nextChap = getIntroName(missions.stringAt(missionNum + 1));
      if (nextChap == null) nextChap = "epilogue";
      addPageTags(missionPage, introFile, startName, prevChap,
        "Chapter " + (missionNum + 1) + " Continued: " + mission + " mission");
      thisTitle = "Chapter " + (missionNum + 1) + " Continued: Imaging";
      addPageTags(contPage, mission + "Mission", startName, nextChap, thisTitle);

      // Save the pages
      a2.write(formUserPath("bugworks website " + introFile + ".html"), false);
      missionPage.write(formUserPath("bugworks website " + mission + "Mission.html"), false);
      contPage.write(formUserPath("bugworks website " + prevChap + ".html"), false);
    }

    a.add("<HR>");
    a.add("<A HREF=index.html>Back to BugWorks Home Page</A><BR>");

    String logoFilename = "logo2.gif";
    String homePage = "index";
    addPageTags(a, "BugArt Tutorial", null);
    addLogoTag(a, logoFilename, homePage);

    // The full tutorial page gets the three-argument tags and the logo, but no previous or next
    // links.
    addPageTags(a3, "BugArt: Hands-free Image Making", "Jordan Vale");
    addLogoTag(a3, logoFilename, homePage);

    a.write(formUserPath("bugworks website bugartTutorialStart.html"), false);
    a3.write(formUserPath("bugworks website bugartTutorial.html"), false);
    Vec.trace ("<makeBugArtTutorial");
  }

  /**
   * Uses thumbnail links rather than applets and then the plain formatPage. Unlike
   * formatBugWorksPage, it adds no logo and does not collect unreachable resources.
   */
  static void makeSampleBookImagesPage() {
    // Generate a page with sample book images.
    Vec a = new Vec(new File(formUserPath("bugworks bugart bookA sampleImages")), false);
    processMovieTags(a, true, "");
    formatPage(a);
    a.write(formUserPath("bugworks website bookASampleImages.html"), false);
  }

  /**
   * Turns the bugart source named s into website/s.html, with thumbnail links for movies and the
   * site logo.
   */
  static void makeBugArtPage(String s) {
    File f = new File(formUserPath("bugworks bugart " + s));
    Vec a = new Vec(f, false);
    processMovieTags(a, true, "");
    a = formatBugWorksPage(a);
    a.write(formUserPath("bugworks website " + s + ".html"), false);
  }

  /**
   * documentLocation is set before any page is built, and the website bugart folder is created
   * before the redirect page is copied into it. The tutorial and both book variants follow the
   * standalone pages.
   */
  public static void makeBugArtResources() {
    Vec.trace (">makeBugArtResources");
    documentLocation = formUserPath("bugworks website");
    File f = new File(formUserPath("bugworks website bugart"));
    f.mkdirs();
    makeBugArtPage("bugartHome");
    makeBugArtPage("draftchaps");
    makeBugArtPage("installation");
    // Put the redirect page in the website bugart directory.
    copyAll(new Vec(formUserPath("bugworks bugart bugartHomeRedirect.html")), "bugworks website bugart");
    makeSampleBookImagesPage();
    makeBugArtTutorial();
    makeBugArtBook("");
    makeBugArtBook("Lite");
    resourceLocations.delete(-1);
    Vec.trace ("<makeBugArtResources");
  }

  /**
   * Formats in place, adds the logo and queues the resources the formatter reports as unreachable;
   * it returns the same Vec it was given.
   */
  public static Vec formatBugWorksPage(Vec a) {
    Vec h = formatPage(a);
    String logoFilename = "logo2.gif";
    String homePage = "index";
    addLogoTag(a, logoFilename, homePage);
    Object o = h.on("unreachableResources");
    if (o instanceof Vec) {
      imagesToTransfer.addAll((Vec) o);
    }
    return a;
  }

  public static void makeSpecialPages() {
    // Make the special pages from the docs folder.
    Vec.trace (">makeSpecialPages");
    // Only the index page is listed; each name maps docs/name to website/name.html.
    Vec pages = new Vec("index");
    for (int i = 0; i < pages.length(); i++) {
      String inputFileName = "docs " + pages.at(i);
      String outputFileName = "website " + pages.at(i) + ".html";
      Vec a = new Vec(new File(formUserPath("bugworks " + inputFileName)), false);
      // Movie tags become applets before formatting, and the Vec that processMovieTags returns is
      // passed to copyAll for the website folder.
      copyAll(processMovieTags(a), "bugworks website");
      a = formatBugWorksPage(a);
      String s = formUserPath("bugworks " + outputFileName);
      new Vec("Writing special page: " + s).npr();
      a.write(s, false);
    }
    Vec.trace ("<makeSpecialPages");
  }

  /**
   * Formats the JRE index into java-update.html and copies the two installer files listed below
   * into the website folder.
   */
  public static void makeJavaInstallationPage() {
    // Make the Java installation page.
    Vec.trace (">makeJavaInstallationPage");
    File f = new File(formUserPath("bugworks jre index"));
    Vec a = new Vec(f, false);
    a = formatBugWorksPage(a);
    a.write(formUserPath("bugworks website java-update.html"), false);
    Vec filesToTransfer = new Vec();
    filesToTransfer.add(formUserPath("bugworks jre j2re-1_3_1_10-windows-i586.exe"));
    filesToTransfer.add(formUserPath("bugworks jre MRJ_2.2.5_Install.bin"));
    copyAll(filesToTransfer, "bugworks website");
    Vec.trace ("<makeJavaInstallationPage");
  }

  /**
   * Pads to two digits: 7 gives c07 and 12 gives c12.
   */
  public static String chapName(int i) {
    // Return filename for chapter i.
    return i < 10 ? "c0" + i : "c" + i;
  }

  /**
   * Combines every mission into missionsequence.html and also writes each mission as its own page,
   * linked to the previous mission (index for the first) and to the next one.
   */
  static void makeMissionSequence() {
    // Make a "mission sequence" HTML page in website.
    Vec.trace (">makeMissionSequence");
    String title = "Mission Sequence";
    String prevChap = "index";
    String nextChap = null;
    Vec a = new Vec("<HTML>"
      + "<IMG SRC=\"" + getRelativeResourcePath("logo2.gif") + "\" ALIGN=right>"
      + "<TITLE>" + title + "</TITLE>"
      + "<BODY" + " BGCOLOR=#FFFFFF>"
      + "<H1>" + title + "</H1>"
    );
    Vec missions = new Vec(new File(formUserPath("bugworks missions sequence")), false);

    for (int i = 0; i < missions.length(); i++) {
      String mission = ((String) missions.stringAt(i)).trim();
      Vec a2 = new Vec(new File(formUserPath("bugworks missions " + mission)), false);
      // Only the first mission has its header extracted.
      if (i == 0) extractHeader(a2);
      title = mission + " mission";
      format(a2, null, "paper");

      a.add("<HR><H2>" + title + "</H2>");
      // The mission is appended to the combined page before addPageTags runs, so the combined page
      // does not get the navigation tags.
      a.addAll(a2);

      // The last mission has no entry after it; stringAt gives null there, so its page gets no
      // next link.
      addPageTags(a2, prevChap, "index", missions.stringAt(i + 1), title);
      a2.write(formUserPath("bugworks website " + mission + ".html"), false);
      prevChap = mission ;
    }

    a.add("</BODY></HTML>");
    a.write(formUserPath("bugworks website missionsequence.html"), false);
    Vec.trace ("<makeMissionSequence");
  }

  /**
   * Builds one source path per folder, file and suffix. Folders starting with bugworks are
   * resolved through formUserPath and others are used as given, and a suffix is appended only when
   * the name lacks it, so logo with .gif becomes logo.gif while logo.gif stays unchanged. All
   * results are copied to the website folder in one copyAll call.
   */
  static void copyResources(Vec resourceFiles, String suffix, Vec paths) {
    Vec.trace (">copyResources " + resourceFiles + " " + suffix + " " + paths);

    Vec suffixes = new Vec(suffix);
    Vec filenames = new Vec();
    for (int i = 0; i < paths.length(); i++) {
      String path = (String) paths.stringAt(i);
      if (path.startsWith("bugworks")) path = formUserPath(path);
      for (int j = 0; j < resourceFiles.length(); j++) {
        String filename = (String) resourceFiles.stringAt(j);
        for (int k = 0; k < suffixes.length(); k++) {
          String suffixString = (String) suffixes.stringAt(k);
          String name = filename;
          if (! name.endsWith(suffixString)) {
            name += suffixString;
          }
          filenames.add(path + File.separator + name);
        }
      }
    }
    copyAll(filenames, "bugworks website");
    Vec.trace ("<copyResources");
  }

  /**
   * Resets the shared lists, except movieNames, before building, so images and movie parameters
   * from an earlier call do not carry over. Special pages are built first, then the BugArt
   * resources.
   */
  public void make(int spawnLevel) {
    System.out.println(imageLocations.stringAt(0));
    documentLocation = formUserPath("bugworks website");
    chapterBreakInsert = "<CENTER><IMG SRC=" + "chapterBreakImage.gif" + "></CENTER>";
    resourceLocations = new Vec();
    imagesToTransfer = new Vec();
    movieAppletParams = new Vec();
    makeSpecialPages();
    makeBugArtResources();
    movieNames.sort();
    movieNames.write(BugWorks.makeFilePath("data lists BMPlayer-movieNames"), false);
  }

  /**
   * The argument count is passed as the spawn level, and System.exit ends the process once the
   * pages are written.
   */
  public static void main(String[] args) {
    new BugWorksPageSetter().make(args.length);
    System.out.println("BugWorksPageSetter finished");
    System.exit(0);
  }
}
