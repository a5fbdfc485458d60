import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class PageSetter
{
  public static String documentLocation = "";

  // Default list of resource locations: the current directory.

  public static Vec resourceLocations = new Vec(System.getProperty("user.dir"));

  // String to be inserted before <H2> headers in book mode

  public static String chapterBreakInsert = "";

  // Filepath of user home dir

  public static String userHomePath = null;

  // Keys are the words in the doc
  // and the values are frequency markers (0, 1, 2, ...)

  static Vec wordMap = new Vec();

  // The substitutions make changes to prose textual items.
  // The elements in each element are as follows: target, replacement, optional vector.
  // If the target is flagged as bounded it has to be set off spatially from the rest of the line.
  // The optional vector replaces the substitution once it has been applied.

  static Vec substitutions = new Vec
  (
    "[" +
      "[* <em> [* </em>]]" +
      "[<< <b> [>> </b>]]" +
      "[\" <tt> [\" </tt>]]" +
    "]"
  );

  public static int relativePathLimit = 0;

  // Cache of resource names to resolved paths

  public static Vec pathMap = new Vec();

  /////////////
  // RESOURCES
  /////////////

  // Held as file paths

  public static String getUserHomePath()
  {
    if (userHomePath == null)
    {
      // Go up the current dir tree to get the USERHOME entry

      File candidate = new File(System.getProperty("user.dir"));

      // The search climbs parent directories until one whose name starts with "jsample"; if none
      // is found it stops at the filesystem root, and the result is cached for every later call.
      while (!candidate.getName().startsWith("jsample"))
      {
        String parent = candidate.getParent();
        if (parent == null) { break; }
        candidate = new File(parent);
      }
      userHomePath = candidate.getPath();
      // The trailing separator is stripped so that callers can append one without doubling it;
      // only a root path ends with one.
      if (userHomePath.endsWith(File.separator))
      {
        userHomePath = userHomePath.substring(0, userHomePath.length() - 1);
      }
    }
    return userHomePath;
  }

  public static void npr(String s)
  {
  }

  public static String formUserPath(String path)
  {
    // Only a path with no separator is placed under the user home; the Vec built from the path is
    // joined with the platform separator.
    if (path.indexOf(File.separator) == -1)
    {
      String userHomePath = getUserHomePath();
      String fs = File.separator;
      if (!userHomePath.endsWith(fs)) { userHomePath = userHomePath + fs; }
      path = userHomePath + new Vec(path).toString(fs);
    }
    return path;
  }


  // Standard path format uses forward slashes.
  // Used for creating relative paths in particular.

  public static String standardiseSeparators(String path)
  {
    StringBuffer sb = new StringBuffer(path);
    char c = File.separator.charAt(0);

    for (int i = 0; i < sb.length(); i++)
    {
      if (sb.charAt(i) == c) { sb.setCharAt(i, '/'); }
    }
    return sb.toString();
  }

  public static String getResourcePathUnder(String name, File fileChild)
  {
    Vec.trace(">getResourcePathUnder " + name + " " + fileChild);

    // list() returns null when the location is not a readable directory, and then nothing is
    // found under it.
    String[] children = fileChild.list();
    String foundPath = null;
    // A trailing "..." makes the name a prefix, compared only against the entries themselves; the
    // search is depth-first and returns the first match in the order list() gives, which is not
    // guaranteed to be sorted.
    boolean prefixMatchOnly = name.endsWith("...");

    if (prefixMatchOnly)
    {
      name = name.substring(0, name.length() - 3);
    }

    int len1 = name.length();

    for (int i = 0; children != null && i < children.length; i++)
    {
      String child = children[i];
      int len2 = child.length();

      // Matching path part is compared as prefix,
      // others as whole element.

      if
      (
        prefixMatchOnly && child.startsWith(name) ||
        child.equals(name)
      )
      {
        foundPath = new File(fileChild, child).getPath();
        break;
      }
      else
      {
        File childFile = new File(fileChild, child);
        if (childFile.isDirectory())
        {
          String subPath = getResourcePathUnder(prefixMatchOnly ? name + "..." : name, childFile);
          if (subPath != null)
          {
            foundPath = subPath; break;
          }
        }
      }
    }
    Vec.trace("<getResourcePathUnder " + foundPath);
    return foundPath;
  }

  public static String getResourcePath(String name)
  {
    Vec.trace(">getResourcePath " + name);

    String path = null;

    // First look in map

    if (pathMap.on(name) == null)
    {
      // Iterate over resource locations

      for (int i = 0; i < resourceLocations.length(); i++)
      {
        path = resourceLocations.at(i).toString();
        if (path != null)
        {
          File fileDir = new File(path);
          // A location that does not exist as given is tried again below the user home path.
          if (!fileDir.exists())
          {
            fileDir = new File(formUserPath(path));
          }

          path = getResourcePathUnder(name, fileDir);
          if (path != null)
          {
            pathMap.add(name, path);
            break;
          }
        }
      }
    }
    path = pathMap.stringOn(name);

    Vec.trace("<getResourcePath " + path);
    return path;
  }

  public static String getRelativeResourcePathFromPath(String fullPath)
  {
    Vec.trace(">getRelativeResourcePathFromPath " + fullPath);

    String opString = "";
    String relPath = null;
    String docHead = documentLocation;
    int di = documentLocation.length();

    if (fullPath != null)
    {
      // Browse up the tree looking for match

      while (true)
      {
        if (di == -1) { break; }

        if (fullPath.startsWith(docHead))
        {
          // The skip of length plus one drops the separator after the matched head, so
          // "/a/b/c.jpg" against head "/a" gives "b/c.jpg".
          relPath = standardiseSeparators
          (
            opString +
            fullPath.substring(docHead.length() + 1, fullPath.length())
          );

          break;
        }
        // Each step drops one trailing path element from the document location and adds one "../";
        // once no separator is left, di becomes -1 and the loop ends with no relative path.
        di = documentLocation.lastIndexOf(File.separator, di - 1);
        docHead = documentLocation.substring(0, di);
        opString += "../";
      }
    }

    // Bound the relative path length if demanded.

    if (relativePathLimit < 0 && (opString.length() / 3) > -relativePathLimit)
    {
      System.out.println("Relative path exceeds limit: " + relativePathLimit);
      relPath = null;
    }
    Vec.trace("<getRelativeResourcePathFromPath " + relPath);
    return relPath;
  }

  public static String getRelativeResourcePath(String name)
  {
    Vec.trace(">getRelativeResourcePath " + name);
    String relPath = getRelativeResourcePathFromPath(getResourcePath(name));
    Vec.trace("<getRelativeResourcePath " + relPath);
    return relPath;
  }

  static String convertResourceName(String resourceName)
  {
    Vec.trace(">convertResourceName " + resourceName);
    StringBuffer sb = new StringBuffer(resourceName);

    // Capitalise first character

    sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));

    // Insert spaces in front of upper-case chars

    for (int i = 1; i < sb.length(); i++)
    {
      if (Character.isUpperCase(sb.charAt(i)))
      {
        // The post-increment skips over the capital that has just shifted right, so "bigRedBall"
        // becomes "Big Red Ball".
        sb.insert(i++, ' ');
      }
    }
    Vec.trace("<convertResourceName " + sb);
    return sb.toString();
  }

  /////////
  // ENTRY
  /////////

  public static void processAnyCaption
  (
    int i,
    String name,
    Vec entry,
    Vec lines
  )
  {
    // Process the line(s) following a figure insertion line.
    // There may (or may not) be a following line starting with "Caption".

    int count = lines.length();
    int captionStart = -1, captionEnd = -1;
    String cap = "";

    // Only the first non-empty line after the figure is examined; the unconditional break at the
    // end means a later "Caption" line is ignored.
    for (; i < count; i++)
    {
      String line = lines.stringAt(i);
      int len = line.length();

      if (len == 0) { continue; }

      if (line.startsWith("Caption"))
      {
        int colon;

        if ((colon = line.indexOf(":")) == -1)
        {
          colon = line.length();
        }

        // Get a caption from the resource name if present.

        if (name != null)
        {
          cap = "`" + convertResourceName(name) + "'";

          // Add object and frame count

          if (entry != null && entry.hasNumAt(3))
          {
            int objs = (int) entry.numAt(2);
            int frames = (int) entry.numAt(3);

            cap += " (" + objs + (objs > 1 ? " objects, " : " object, ") +
                    frames + (frames > 1 ? " frames)" : " frame)");
          }
        }
        String capMessage = cap;

        // If we have both name and text a space-hyphen-space is inserted

        if (capMessage.length() > 0 && line.length() > colon + 5)
        {
          capMessage += " - ";
        }

        // Append the text if non-trivial.

        if (line.length() > colon + 5)
        {
          capMessage += line.substring(colon + 2, line.length());
        }

        line = "<BLOCKQUOTE NOWRAP><FONT COLOR=#000077>" + capMessage;

        lines.setAt(line, i);

        // The caption block is closed at the next blank line; with no blank line before the end,
        // the closing tags are never written.
        for (int j = i + 1; j < count; j++)
        {
          if (lines.stringAt(j).trim().length() == 0)
          {
            lines.setAt("</FONT></BLOCKQUOTE><BR>", j);
            break;
          }
        }
      }
      break;
    }
  }

  public static boolean isWinSys()
  {
    return System.getProperty("os.name").startsWith("Windows");
  }

  // Failed command list vector, available outside exec()

  static Vec failedCommands;

  public static boolean exec(Vec commands)
  {
    String label = commands.toString();
    // Long command lists are labelled for tracing by their last command only.
    if (label.length() > 60) { label = "..." + commands.at(-1); }

    Vec.trace(">exec " + label);

    boolean ok = true;
    // The Unix script has no extension; once chmod has marked it executable it is run by its path
    // in the working directory, which is not on the PATH.
    String bfn = isWinSys() ? "PageSetterCommands.bat" : "./PageSetterCommands"; // Make Unix script have no extension

    failedCommands = new Vec();
    writeBatFile(commands, bfn);

    try
    {
      if (isWinSys())
      {
        // The short pause on Windows comes before the freshly written batch file is run.
        Thread.currentThread().sleep(30);
      }
      else
      {
        npr("Trying to make " + bfn + " executable...");
        Runtime.getRuntime().exec("chmod +x " + bfn).waitFor();
        npr("Succeeded");
      }
      Process p = Runtime.getRuntime().exec(bfn);
      Vec v = new Vec(new BufferedReader(new InputStreamReader(p.getInputStream())), false);
      // All output is read before waitFor so the child cannot block on a full pipe; only standard
      // output is read, and stderr is never drained.
      p.waitFor(); v.printAsText();
      ok = p.exitValue() == 0;
    }
    catch (Exception e)
    {
      // An exception leaves ok true, so a launch failure is not recorded in failedCommands.
      e.printStackTrace(); 
    }
    // Record the commands if execution failed

    if (!ok)
    {
      failedCommands.addAll(commands);
    }
    Vec.trace("<exec " + ok);
    return ok;
  }

  public static Vec extractHeader(Vec lines)
  {
    Vec.trace(">extractHeader");

    Vec header = new Vec();
    int phase = 0;

    // Consumes leading lines until the first one starting with "-" or a space. A blank line ends a
    // header entry, and consecutive non-blank lines are joined into one entry, so the first entry
    // is the title and the second the author.
    while (lines.length() > 0)
    {
      String line = lines.stringAt(0);

      if (line.startsWith("-") || line.startsWith(" "))
      {
        // Left-trim an indented first line.

        if (line.startsWith(" "))
        {
          // The indented line is left in place but trimmed, so format() treats it as plain text
          // rather than program text.
          lines.setAt(line.trim(), 0);
        }
        break;
      }
      else if (line.length() == 0)
      {
        phase = 0;
      }
      else
      {
        if (phase == 0) { header.add(line); phase = 1; }
        else header.setAt(header.stringAt(-1) + " " + line, -1);
      }
      lines.delete(0);
    }
    Vec.trace("<extractHeader " + header);
    return header;
  }

  // DOS won't process .bat files with LF-only!

  public static void writeBatFile(Vec commandList, String fn)
  {
    boolean winSysPlatform = isWinSys();

    try
    {
      FileWriter fw = new FileWriter(fn);

      for (int i = 0; i < commandList.length(); i++)
      {
        String command = commandList.stringAt(i);

        for (int j = 0; j < command.length(); j++)
        {
          // Characters are written one at a time so that no platform line separator is added.
          fw.write(command.charAt(j));
        }

        // The presence of this makes the script readable from Notepad.

        if (winSysPlatform) { fw.write((char) 13); } // Carriage Return
        fw.write((char) 10); // Line Feed
      }
      fw.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public static String gs(Vec linesSeq, int num)
  {
    // Get string from Vec, guarding array bounds

    String ans = "";
    // Indexes at or past the end give "", which ends the program-text scan in format() at the last
    // line; a negative index is not guarded.
    if (num < linesSeq.length())
    {
      ans = linesSeq.stringAt(num);
    }
    return ans;
  }

  public static boolean isValidSubstitutionTargetNeighbour(char c)
  {
    char[] catList =
    {
      ' ', '.', ',', ':', ';', '\'', '<', '>'
    };
    boolean ans = false;

    for (int i = 0; i < catList.length; i++)
    {
      if (catList[i] == c)
      {
        ans = true; break;
      }
    }
    return ans;
  }

  public static String formatLine(String line)
  {
    for (int i = 0; i < substitutions.length(); i++)
    {
      Vec substitution = substitutions.vecAt(i);
      String target = substitution.stringAt(0);
      int index = 0, endIndex;

      while ((index = line.indexOf(target, index)) >= 0)
      {
        endIndex = index + 1;
        boolean bounded =
          substitution.hasVecAt(2) ?
            substitution.vecAt(2).length() == 2 :
            false;

        // Look at the boundary characters if set (or reset) expectation of boundedness is met.

        int len = line.length(),
            tlen = target.length();
        char leftChar = index == 0 ? ' ' :
          line.charAt(index - 1),
             rightChar = endIndex >= len ? ' ' :
               line.charAt(endIndex);

        // An opener such as "*" needs a neighbour from the list before it and a non-space after
        // it; a closer needs the reverse, so "*word*" becomes "<em>word</em>".
        if
        (
          (bounded && rightChar != ' ' && isValidSubstitutionTargetNeighbour(leftChar)) ||
          (!bounded && leftChar != ' ' && isValidSubstitutionTargetNeighbour(rightChar))
        )
        {
          StringBuffer sb = new StringBuffer(line);
          for (int j = 0; j < tlen; j++) { sb.deleteCharAt(index); }
          substitution.stringAt(1);
          sb.insert(index, substitution.stringAt(1));
          line = sb.toString();
          endIndex = index + substitution.stringAt(1).length();

          // Substitute in substitution vector (if bounded it's got the closing expression)

          if (substitution.hasVecAt(2))
          {
            Vec nextSubstitution = substitution.vecAt(2);
            substitution.setLength(2);
            if (bounded) { substitution.add("closer"); }
            // After a replacement, the entry is swapped for its optional vector, so the next match
            // of the same target is treated as the closer; the spent entry is kept inside the new
            // one and swapped back on the following match.
            nextSubstitution.setAt(substitution, 2); substitution = nextSubstitution;
            substitutions.setAt(substitution, i);
            // Later matches on this line look for the new target, so an opener and its closer
            // alternate even across lines, since the swapped entry stays in the static list.
            target = substitution.stringAt(0);
          }
        }
        // Searching restarts after the inserted text, so a replacement that contains its own
        // target is not matched again.
        index = endIndex;
      }
    }
    return line;
  }

  public static void formatList(Vec lines, int i)
  {
    // Line should begin with list item marker 'o'.
    // Entering with list open/close tags absent.

    String line = lines.stringAt(i).trim();
    boolean waiting = false;

    // The "o " marker is cut off by the skip of two characters; the caller has already checked
    // that the trimmed line starts with it.
    lines.setAt("<UL><LI>" + line.substring(2, line.length()), i);

    while (true)
    {
      // Lines are converted in place; a blank line sets waiting, then an "o " line adds a new
      // item, while any other non-blank line closes the list on the blank line before it.
      if (++i >= lines.length()) break;

      line = lines.stringAt(i).trim();

      if (waiting && line.length() > 0)
      {
        if (line.startsWith("o "))
        {
          lines.setAt("<LI>" + line.substring(2, line.length()), i);
          waiting = false;
        }
        else
        {
          lines.setAt("</UL>", i - 1);
          break;
        }
      }

      if (line.length() == 0) { waiting = true; }

      // Close the list on reaching the end of lines.

      if (i + 1 == lines.length())
      {
        lines.add("</UL>");
        break;
      }
    }
  }

  static int getDepth(String path)
  {
    // Subfile path separator count

    int count = 0, j = 0;
    // Counts separators, so "a/b/c" gives 2 on a platform that uses "/".
    while ((j = path.indexOf(File.separator, j)) != -1) { count++; j++; }
    return count;
  }

  /////
  // DO
  /////

  static Vec getResourceRef(String name)
  {
    Vec.trace(">getResourceRef " + name);

    Vec ans = new Vec();
    // A name with no dot is searched by prefix, so "cat" matches "cat.gif"; if nothing is found it
    // falls back to "cat.jpg".
    boolean needNameExt = name.indexOf(".") == -1;
    String fullPath = getResourcePath(needNameExt ? name + "..." : name);

    if (fullPath == null)
    {
      ans.setAt(needNameExt ? name + ".jpg" : name, 0);
      ans.setAt(name, 1);
    }
    else
    {
      String resourceName = new File(fullPath).getName();
      String relPath = getRelativeResourcePathFromPath(fullPath);

      if
      (
        relPath != null &&
        (relativePathLimit < 0 || getDepth(fullPath) <= relativePathLimit)
      )
      {
        ans.setAt(relPath, 0);
      }
      else
      {
        // When no usable relative path exists, the bare file name is used as the reference and the
        // full path is returned second so it can be reported as unreachable.
        ans.setAt(resourceName, 0);
        ans.setAt(fullPath, 1);
      }
    }
    Vec.trace("<getResourceRef " + ans);
    return ans;
  }

  static void updateWordMap(Vec lineWords)
  {
    for (int i = 0; i < lineWords.length(); i++)
    {
      String word = lineWords.at(i).toString();
      if (wordMap.hasIntOn(word))
      {
        // The first appearance stores 0 and each repeat adds one, so a word seen three times maps
        // to 2.
        wordMap.add(word, 1 + wordMap.intOn(word));
      }
      else
      {
        wordMap.add(word, 0);
      }
    }
  }

  public static Vec format
  (
    Vec lines,
    String optionalDocEndText,
    String pageMode
  )
  {
    // OUTPUT LIST
    // headers        Vec       : headers of document
    // unreachableResources Vec : resource paths that are outside the relpath zone

    Vec out = new Vec();
    Vec unreachableResources = new Vec();
    Vec headers = new Vec();

    out.add("headers", headers);
    out.add("unreachableResources", unreachableResources);

    int count = lines.length(),
        headerEnder1 = -1;
    int headerNumber = 0;
    int chapterNumber = 0;

    for (int i = 0; i < lines.length(); i++)
    {
      String line = lines.stringAt(i);
      String trimline = line.trim();
      int fileCalledAt;

      // Collect the words.
      // This doesn't eliminate duplicates.

      Vec lineWords = new Vec(new StringTokenizer(line));

      // Count the appearances of each word

      updateWordMap(lineWords);

      // Format line into HTML

      line = formatLine(line);
      if (line.length() == 0)
      {
        // The blank line right after a header is left as it is instead of becoming a paragraph
        // tag.
        if (headerEnder1 != i) lines.setAt("<P>", i);
      }

      // Format headers

      else if (line.startsWith("--") || line.startsWith("=="))
      {
        boolean isSpecial = line.startsWith("=");
        // pageMode is compared by reference, so only the same string instance as the literal
        // "book" turns on chapter numbering.
        boolean isChapter = line.startsWith("-- ") && pageMode == "book";
        int firstSpace = line.indexOf(" ");
        // Header text ends at the first " -" after the first space; headerText drops the
        // three-character marker, so "-- Intro - x" gives "Intro".
        int index = line.indexOf(" -", firstSpace + 1);
        if (index == -1) { index = line.length(); }
        headers.add(line.substring(0, index));

        // Add an HTML chapter break if required

        String headerText = line.substring(Math.min(3, index), index);

        if (isChapter)
        {
          headerText = "<CENTER>Chapter " + (++chapterNumber) + ": " + headerText + "</CENTER>";
          if (chapterBreakInsert != null) headerText = chapterBreakInsert + headerText;
        }
        lines.setAt
        (
          "<FONT COLOR=black><A NAME=header" + (headerNumber++) + "><HR><H2>" +
          (headerText +
          "</H2>" +
          (isSpecial ? "<FONT COLOR=#222222>" : "<FONT COLOR=black>")), i
        );
        headerEnder1 = i + 1;
      }

      // List
      // Note that line is white-space-trimmed

      else if (trimline.startsWith("o "))
      {
        formatList(lines, i);
      }

      // Expect a figure insertion line

      else if ((fileCalledAt = line.indexOf("file-called")) != -1)
      {
        // The resource name starts twelve characters after the match, which is the length of
        // "file-called" plus one separator character.
        Vec vec = getResourceRef(line.substring(fileCalledAt + 12, line.length()).trim());

        // vec elements...
        // pageRef
        // fullPath - if outside PWD

        lines.setAt("<CENTER><IMG SRC=\"" + vec.at(0) + "\"></CENTER>", i);

        // If vec.length() is 2 then absolute filepath is secondary entry

        if (vec.length() > 1)
        {
          unreachableResources.add(vec.at(1));
        }

        processAnyCaption(i + 1, null, null, lines);
      }

      // Program-text

      else if (line.startsWith(" "))
      {
        lines.setAt("<PRE>" + line, i);
        while (gs(lines, ++i).startsWith(" "));
        lines.setAt(lines.stringAt(--i) + "</PRE>", i);
      }

      // Plain line

      else
      {
        lines.setAt(line, i);
      }
    }

    // Add the optional trailing text

    if (optionalDocEndText != null)
    {
      // Wrap text in <HR> tags if it hasn't got any tags at all...

      if (optionalDocEndText.indexOf("<") == -1)
      {
        optionalDocEndText = "<HR>" + optionalDocEndText + "</HR>";
      }

      // insert puts the trailing text before the first line, and the "<HR>" is added at the end.
      lines.insert(optionalDocEndText);
      lines.add("<HR>");
    }

    // BODY

    lines.insert("<HTML><BODY>");
    lines.add("</BODY></HTML>");

    return out;
  }

  // Add head and tail stuff to a page.

  public static void addPageTags(Vec vec, String title, String author)
  {
    if (author != null) { vec.insert("<EM>" + author + "</EM>"); }
    if (title != null)
    {
      String headerText = title;
      if (headerText.charAt(0) != '<') { headerText = "<H1>" + title + "</H1>"; }
      vec.insert(headerText);
    }

    // BODY

    vec.insert("<BODY BGCOLOR=#FFFFFF>");

    // HEAD

    if (title != null) { vec.insert("<TITLE>" + title + "</TITLE>"); }
    vec.insert("<HTML>");

    if (author != null && author.equals("Jane Sample"))
    {
      vec.add("<HR>Maintained by <A HREF=mailto:jane@mail.example>Jane Sample</A>");
    }
    vec.add("</BODY></HTML>");
  }

  // Add head and tail stuff to a page - include links to other pages.

  public static void addPageTags(Vec vec, String prevTgt, String startTgt, String nextTgt, String title)
  {
    // Include the nav. buttons at top and bottom

    int len = vec.length();
    // The top navigation goes after "<HTML>", the optional title and "<BODY>", plus the optional
    // "<H1>" title line, which gives index 2 with no title and 4 with one.
    int k = 2 + (title == null? 0: 2);

    addPageTags(vec, title, null);

    // Loop twice to do top and bottom

    for (int i = 0; i < 2; i++)
    {
      // The bottom buttons are inserted before the final "</BODY></HTML>"; every insert at the
      // same index pushes the earlier ones down, which is why they are written in reverse of the
      // order shown.
      int j = i == 0? k: vec.length() - 1;
      if (i == 0) { vec.insertAt("<HR>", j); }

      if (nextTgt != null)
      {
        vec.insertAt("<A HREF=" + nextTgt.trim() + ".html><IMG BORDER=0 SRC=\"nextbutton.gif\"></A>", j);
      }
      vec.insertAt("<A HREF=" + startTgt.trim() + ".html><IMG BORDER=0 SRC=\"startbutton.gif\"></A>", j);
      if (prevTgt != null)
      {
        vec.insertAt("<A HREF=" + prevTgt.trim() + ".html><IMG BORDER=0 SRC=\"backbutton.gif\"></A>", j);
      }

      if (i == 1) { vec.insertAt("<HR>", j); }
    }
  }

  public static void addLogoTag(Vec vec, String logoURL, String linkURL)
  {
    // Insert logo at top of page with given URL
    // The hyperlinked logo goes under HTML , HEAD and TITLE tags.

    String logoTag = "<IMG SRC=\"" + logoURL + "\" ALIGN=right BORDER=0>";
    if (linkURL != null) { logoTag = "<A HREF=" + linkURL + ".html>" + logoTag + "</A>"; }
    // Index 2 is just after "<HTML>" and "<TITLE>", so this assumes a title was given to
    // addPageTags.
    vec.insertAt(logoTag, 2);
  }

  public static Vec formatPage(Vec docVec)
  {
    // Extract the Page preamble text to get title and author

    Vec header = extractHeader(docVec);

    // Format the file page

    Vec ans = format(docVec, null, "paper");

    // Add the formatted HTML tags

    addPageTags(docVec, header.stringAt(0), header.stringAt(1));
    return ans;
  }

  public static void addLogoTag(Vec vec, String logoURL)
  {
    addLogoTag(vec, logoURL, null);
  }

  ////////////
  // DIAGNOSE
  ////////////

  public static void main(String[] ignore)
  {
    exec(new Vec("dir"));
  }
}
