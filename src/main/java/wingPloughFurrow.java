/**
 * Launches a BMPlayer with a longer built-in movie. The constructor builds the movie text into the
 * inherited defaultMovieDataString in two steps, and main creates the player and calls setup only
 * after that text is complete. In the settings line, endFrame and showFrame are 186, the same as
 * the last number of the header line. The settings also give a larger movie rectangle, starting at
 * negative x and y.
 */
public class wingPloughFurrow extends BMPlayer {

  public wingPloughFurrow() {

    // After the settings, object 0 and object 1 each get one full record. Every later record names
    // only object 1 and gives just x and y, just d, or both, as in 1,x=62,y=207,d=259. The d
    // values rise by 10 and go from 359 on to 9, so they stay below 360.
    this.defaultMovieDataString = "BUGWORKS MOVIE 462 328 1 186\nsettings,startFrame=0,endFrame=186,showFrame=186,minCycleTime=40,showTrails=yes,movieRectX=-42,movieRectY=-71,movieRectWidth=313,movieRectHeight=363,\n0,x=154,y=153,c=white,d=0,h=305,s=rectangle,sc=noTrailBlack,sw=1,t=mud,w=307,\n-\n1,x=130,y=165,c=131 52 236,d=239,h=131,s=dog,p=[[@ -62.0 -18.0] [-38.0 -66.0] [-12.0 -66.0] [11.0 -51.0] [21.0 -30.0] [19.0 -14.0] [39.0 -13.0] [57.0 -33.0] [64.0 -34.0] [89.0 -21.0] [101.0 -6.0] [93.0 10.0] [90.0 19.0] [120.0 52.0] [91.0 66.0] [72.0 66.0] [51.0 56.0] [45.0 44.0] [24.0 44.0] [-37.0 54.0] [-40.0 40.0] [-39.0 22.0] [-17.0 14.0] [-12.0 2.0] [-24.0 -19.0] [-48.0 -13.0] [-71.0 5.0] [-120.0 2.0] [-93.0 -26.0] [-74.0 -22.0] []],w=52,sc=122 39 155,sw=1,t=bug,pb=[240.0 132.0],\n-\n1,x=125,y=167,\n-\n1,x=121,y=170,\n-\n1,x=117,y=172,\n-\n1,x=113,y=175,\n-\n1,x=108,y=177,\n-\n1,x=104,y=180,\n-\n1,x=100,y=183,\n-\n1,x=95,y=185,\n-\n1,x=91,y=188,\n-\n1,x=87,y=190,\n-\n1,x=83,y=193,\n-\n1,x=78,y=195,\n-\n1,x=74,y=198,\n-\n1,x=70,y=201,\n-\n1,x=65,y=203,\n-\n1,x=61,y=206,\n-\n1,x=57,y=208,\n-\n1,d=249,\n-\n1,x=62,y=207,d=259,\n-\n1,x=66,y=206,d=269,\n-\n1,d=279,\n-\n1,d=289,\n-\n1,d=299,\n-\n1,x=62,y=203,\n-\n1,d=309,\n-\n1,x=58,y=200,\n-\n1,d=319,\n-\n1,x=55,y=196,\n-\n1,x=52,y=192,\n-\n1,d=329,\n-\n1,x=49,y=188,\n-\n1,x=46,y=184,\n-\n1,x=44,y=180,\n-\n1,x=41,y=175,\n-\n1,d=339,\n-\n1,x=40,y=171,\n-\n1,x=38,y=166,\n-\n1,x=36,y=161,\n-\n1,x=34,y=157,\n-\n1,x=32,y=152,\n-\n1,d=349,\n-\n1,x=31,y=147,\n-\n1,x=30,y=142,\n-\n1,d=359,\n-\n1,d=9,\n-\n1,d=19,\n-\n1,d=29,\n-\n1,x=33,y=138,\n-\n1,x=35,y=133,\n-\n1,x=38,y=129,\n-\n1,x=40,y=125,\n-\n1,x=43,y=120,\n-\n1,x=45,y=116,\n-\n1,x=47,y=112,\n-\n1,x=50,y=107,\n-\n1,x=52,y=103,\n-\n1,x=55,y=98,\n-\n1,x=57,y=94,\n-\n1,x=60,y=90,\n-\n1,x=62,y=85,\n-\n1,x=64,y=81,\n-\n1,x=67,y=77,\n-\n1,x=69,y=72,\n-\n1,x=72,y=68,\n-\n1,x=74,y=63,\n-\n1,d=39,\n-\n1,x=77,y=60,\n-\n1,x=80,y=56,\n-\n1,d=49,\n-\n1,x=84,y=52,\n-\n1,x=88,y=49,\n-\n1,d=59,\n-\n1,x=92,y=47,\n-\n1,x=96,y=44,\n-\n1,x=101,y=41,\n-\n1,d=69,\n-\n1,x=105,y=40,\n-\n1,x=110,y=38,\n-\n1,x=115,y=36,\n-\n1,x=119,y=34,\n-\n1,x=124,y=32,\n-\n1,d=79,\n-\n1,x=129,y=32,\n-\n1,x=134,y=31,\n-\n1,x=139,y=30,\n-\n1,x=144,y=29,\n-\n1,x=149,y=28,\n-\n1,x=154,y=27,\n-\n1,x=158,y=26,\n-\n1,x=163,y=25,\n-\n1,d=89,\n-\n1,d=99,\n-\n1,d=109,\n-\n1,d=119,\n-\n1,d=129,\n-\n1,d=139,\n-\n1,d=149,\n-\n1,d=159,\n-\n1,d=169,\n-\n1,d=179,\n-\n1,d=189,\n-\n1,d=199,\n-\n1,d=209,\n-\n1,d=219,\n-\n1,d=229,\n-\n1,d=239,";
    // The second literal is appended to the first. The first ends with 1,d=239, and no newline,
    // and this one starts with a newline, a dash line and a newline. The join therefore reads
    // 1,d=239, then a dash line, then 1,d=249, which keeps the dash separator between records.
    this.defaultMovieDataString+="\n-\n1,d=249,\n-\n1,d=259,\n-\n1,d=269,\n-\n1,d=279,\n-\n1,x=158,y=24,\n-\n1,x=154,y=23,\n-\n1,x=149,y=22,\n-\n1,d=289,\n-\n1,d=299,\n-\n1,d=309,\n-\n1,d=319,\n-\n1,d=329,\n-\n1,d=339,\n-\n1,d=349,\n-\n1,d=359,\n-\n1,d=9,\n-\n1,d=19,\n-\n1,d=29,\n-\n1,d=39,\n-\n1,d=49,\n-\n1,d=59,\n-\n1,d=69,\n-\n1,d=79,\n-\n1,d=89,\n-\n1,d=99,\n-\n1,d=109,\n-\n1,d=119,\n-\n1,d=129,\n-\n1,d=139,\n-\n1,d=149,\n-\n1,d=159,\n-\n1,d=169,\n-\n1,d=179,\n-\n1,d=189,\n-\n1,d=199,\n-\n1,d=209,\n-\n1,d=219,\n-\n1,d=229,\n-\n1,d=239,\n-\n1,d=249,\n-\n1,d=259,\n-\n1,d=269,\n-\n1,d=279,\n-\n1,d=289,\n-\n1,d=299,\n-\n1,d=309,\n-\n1,d=319,\n-\n1,d=329,\n-\n1,d=339,\n-\n1,d=349,\n-\n1,d=359,\n-\n1,d=9,\n-\n1,d=19,\n-\n1,d=29,\n-\n1,d=39,\n-\n1,d=49,\n-\n1,d=59,\n-\n1,d=69,\n-\n1,d=79,\n-\n1,d=89,\n-\n1,d=99,\n-\n1,d=109,\n-\n1,d=119,\n-\n1,d=129,\n-\n1,d=139,\n-\n1,d=149,\n-\n1,d=159,\n-\n1,d=169,\n-\n1,d=179,\n-\n1,d=189,\n-\n1,d=199,\n-\n1,d=209,\n-\n1,d=219,\n-\n1,d=229,\n-\n1,d=239,\n-\n1,d=249,\n-\n1,d=259,\n-\n1,d=269,\n-\n1,d=279,\n-\n";
  }

  public static void main(String[] args) {
    // The constructor runs before setup, so the full text from both literals is set by the time
    // setup reads the player.
    new wingPloughFurrow().setup();
  }

}
