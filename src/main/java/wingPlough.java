/**
 * Launches a BMPlayer with a built-in movie: the constructor puts the movie text into the
 * inherited defaultMovieDataString, and main builds an instance and only then calls setup, so the
 * text is already in place.
 */
public class wingPlough extends BMPlayer {
  public wingPlough() {
    // The text opens with a header line and a settings line, then one record per object, with
    // records parted by lines holding a single dash; endFrame and showFrame are 20 here.
    this.defaultMovieDataString = "BUGWORKS MOVIE 316 235 1 20\nsettings,startFrame=0,endFrame=20,showFrame=20,minCycleTime=30,showTrails=yes,movieRectX=79,movieRectY=96,movieRectWidth=114,movieRectHeight=141,\n0,x=154,y=153,c=white,d=0,h=305,s=rectangle,sc=noTrailBlack,sw=1,t=mud,w=307,\n-\n1,x=134,y=162,c=131 52 236,d=239,h=131,s=dog,p=[[@ -62.0 -18.0] [-38.0 -66.0] [-12.0 -66.0] [11.0 -51.0] [21.0 -30.0] [19.0 -14.0] [39.0 -13.0] [57.0 -33.0] [64.0 -34.0] [89.0 -21.0] [101.0 -6.0] [93.0 10.0] [90.0 19.0] [120.0 52.0] [91.0 66.0] [72.0 66.0] [51.0 56.0] [45.0 44.0] [24.0 44.0] [-37.0 54.0] [-40.0 40.0] [-39.0 22.0] [-17.0 14.0] [-12.0 2.0] [-24.0 -19.0] [-48.0 -13.0] [-71.0 5.0] [-120.0 2.0] [-93.0 -26.0] [-74.0 -22.0] []],w=52,sc=122 39 155,sw=1,t=bug,pb=[240.0 132.0],\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n";
  }

  public static void main(String[] args) {
    new wingPlough().setup();
  }

}
