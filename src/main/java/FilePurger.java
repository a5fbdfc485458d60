/*
 * Command-line cleaner that walks a tmp, bugworks folder under the grandparent of the working
 * directory. It prints each file it keeps and deletes those outside the kept set. Paths are held
 * as Vecs of segments and joined with File.separator.
 */
import java.io.File;

public class FilePurger {
String
            home = (new File(System.getProperty("user.dir"))).getParentFile().getParent()
                              ;
Vec
            root = new Vec(home, File.separator, 0).join(new Vec("tmp bugworks")),
            anyExtensionFolders = new Vec("data missions tips"),
            allowedExtensions = new Vec("class html jpg gif au wav txt Manifest"),
            allowedExtensionFolders = new Vec("icons sounds sys sysjava1"),
            namedDeletableFiles = new Vec("FileReserve FileStore FilePurger PageSetter Thumbs.db temp.p");

 boolean hasAllowedExtension(String file) {
  boolean result = false;
  for(int i=0; i < allowedExtensions.length(); i++) {
    if (file.endsWith(allowedExtensions.stringAt(i))) {
      result = true;
      break;
    }
  }
  return(result);
 }

 boolean isIn(Vec currentPath, Vec folders) {
  boolean result = false;
  for(int i=0; i < folders.length(); i++) {
    // Matches any segment of the path, so a listed folder anywhere above the file counts.
    if (currentPath.hasMember(folders.stringAt(i))) {
      result = true;
      break;
    }
  }
  return(result);
 }

 boolean isSpecialDeletableFile(String file) {
  boolean result = false;
  for(int i=0; i < namedDeletableFiles.length(); i++) {
    if (file.indexOf(namedDeletableFiles.stringAt(i)) != -1) {
      result = true;
      break;
    }
  }
  return(result);
 }

 void purge(Vec currentPath) {
  File curPathFile = new File(currentPath.toString(File.separator));
  String[] parts = curPathFile.list();
  for (int i=0; i < parts.length; i++) {
    String part = parts[i];
    File partFile = new File(curPathFile, part);
    // Subfolders are purged recursively, with the folder name appended to the path segments.
    if (partFile.isDirectory()) purge(currentPath.join(new Vec(part)));
    else if (    ((!isIn(currentPath, anyExtensionFolders)) &&
                        (!isIn(currentPath, allowedExtensionFolders) ||
                          (!hasAllowedExtension(part)))) ||
                        (part.endsWith("-")) ||
                        (isSpecialDeletableFile(part))) {
      // A file is deleted when it sits outside every anyExtensionFolders folder and is either
      // outside allowedExtensionFolders or lacks an allowed ending, or its name ends in "-", or
      // its name contains a namedDeletableFiles entry. So icons/a.gif stays, while icons/a.bak and
      // a top-level a.gif go; data/x.bak stays, but data/FileStore.class goes.
      System.out.print("     DELETING " + partFile + "\n") ;
      partFile.delete();
      }
    else System.out.print(partFile + "\n");
    }
  }

 public static void main(String[] args) {
  FilePurger fp = new FilePurger();
  fp.purge(fp.root);
 }
}
