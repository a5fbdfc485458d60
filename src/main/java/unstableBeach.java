/**
 * Supplies a fixed movie script as the default data for the inherited BMPlayer code and starts it
 * from main. The constructor assigns the script text, and main builds an instance and then calls
 * setup, so the script is already in place when setup runs.
 */
public class unstableBeach extends BMPlayer{
  public unstableBeach() {
  // The text is a run of records split by "-" lines. It opens with a header, a settings line and
  // full descriptions of items 0 and 1. After that come short records that change only some fields
  // of item 1: d rises by 10 per record and wraps from 359 to 9, and x and y change four times.
  defaultMovieDataString =
"BUGWORKS MOVIE 512 414 1 39\n" +
"settings,startFrame=28,endFrame=39,showFrame=39,minCycleTime=50,showTrails=yes,movieRectX=-1,movieRectY=-7,movieRectWidth=345,movieRectHeight=337,\n" +
"0,x=206,y=157,c=172 172 255,d=0,h=314,s=rectangle,sc=noTrailBlack,sw=1,t=mud,w=412,\n" +
"-\n" +
"1,x=244,y=108,c=255 255 103,d=69,h=289,s=bone,p=[[@ -122.0 -26.0] [-99.0 -68.0] [-12.0 -74.0] [59.0 -42.0] [122.0 39.0] [118.0 60.0] [99.0 74.0] [76.0 68.0] [65.0 41.0] [47.0 49.0] [40.0 17.0] [14.0 20.0] [5.0 -17.0] [-13.0 -10.0] [-32.0 -28.0] [-45.0 -7.0] [-73.0 -23.0] [-76.0 -8.0] [-111.0 -2.0] []],w=136,sc=87 207 2,sw=2,t=bug,pb=[244.0 148.0],\n" +
"-\n" +
"1,d=79,\n" +
"-\n" +
"1,d=89,\n" +
"-\n" +
"1,d=99,\n" +
"-\n" +
"1,d=109,\n" +
"-\n" +
"1,d=119,\n" +
"-\n" +
"1,d=129,\n" +
"-\n" +
"1,d=139,\n" +
"-\n" +
"1,x=282,y=152,\n" +
"-\n" +
"1,d=149,\n" +
"-\n" +
"1,d=159,\n" +
"-\n" +
"1,d=169,\n" +
"-\n" +
"1,d=179,\n" +
"-\n" +
"1,d=189,\n" +
"-\n" +
"1,d=199,\n" +
"-\n" +
"1,d=209,\n" +
"-\n" +
"1,d=219,\n" +
"-\n" +
"1,d=229,\n" +
"-\n" +
"1,d=239,\n" +
"-\n" +
"1,x=232,y=181,\n" +
"-\n" +
"1,d=249,\n" +
"-\n" +
"1,x=178,y=202,\n" +
"-\n" +
"1,d=259,\n" +
"-\n" +
"1,d=269,\n" +
"-\n" +
"1,d=279,\n" +
"-\n" +
"1,d=289,\n" +
"-\n" +
"1,d=299,\n" +
"-\n" +
"1,d=309,\n" +
"-\n" +
"1,d=319,\n" +
"-\n" +
"1,x=140,y=159,\n" +
"-\n" +
"1,d=329,\n" +
"-\n" +
"1,d=339,\n" +
"-\n" +
"1,d=349,\n" +
"-\n" +
"1,d=359,\n" +
"-\n" +
"1,d=9,\n" +
"-\n" +
"1,d=19,\n" +
"-\n" +
"1,d=29,\n" +
"-\n" +
"1,d=39,\n" +
"-\n" +
"1,d=49,\n" +
"-\n";

  }


  /** Main Program. */
  public static void main(String args[]) {
    unstableBeach f = new unstableBeach();
    // setup runs after the constructor has finished, so it sees the assigned script.
    f.setup();
  }
}
