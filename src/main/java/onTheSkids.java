/**
 * Supplies a fixed animation script to the BMPlayer base class and starts it from main. The
 * constructor only assigns the inherited defaultMovieDataString, and main then calls the inherited
 * setup on the new instance.
 */
public class onTheSkids extends BMPlayer {

  public onTheSkids() {
   // Script is a header, a settings line, then nine dash-ended blocks, matching frames 0 to 8. The
   // first two blocks fully define objects 0, 1 and 2. Later blocks list only x, y and d for
   // objects 1 and 2, and one gives object 2 only d.
   defaultMovieDataString =
"BUGWORKS MOVIE 462 328 6 8\n" +
"settings,startFrame=0,endFrame=8,showFrame=7,minCycleTime=160,showTrails=yes,movieRectX=127,movieRectY=79,movieRectWidth=217,movieRectHeight=259,\n" +
"0,t=mud,s=rectangle,c=white,w=412,h=314,d=0,sc=noTrailBlack,sw=1,x=206,y=157,\n" +
"-\n" +
"1,x=206,y=185,t=bug,w=69,h=69,d=332,c=45 13 32,s=star,sc=124 68 18,p=[[@ 0.000 -24.0] [5.0 -8.0] [23.0 -7.0] [9.0 3.0] [14.0 20.0] [0.000 9.0] [-14.0 20.0] [-9.0 3.0] [-23.0 -7.0] [-5.0 -8.0] [0.000 -25.0] [5.0 -8.0] []],sw=4,pb=[46.0 45.0],\n" +
"2,x=175,y=183,w=85,h=50,d=60,c=254 118 13,s=box,sc=254 106 45,sw=2,t=bug,p=[[@ -15.0 -15.0] [15.0 -15.0] [15.0 15.0] [-15.0 15.0] []],stw=4,cw=4,pb=[30.0 30.0],\n" +
"-\n" +
"1,x=216,y=135,d=42,\n" +
"2,x=194,y=192,d=90,\n" +
"-\n" +
"1,x=249,y=125,d=105,\n" +
"2,x=222,y=202,d=129,\n" +
"-\n" +
"1,x=273,y=148,d=164,\n" +
"2,x=240,y=227,d=161,\n" +
"-\n" +
"1,x=267,y=180,d=224,\n" +
"2,x=233,y=272,d=206,\n" +
"-\n" +
"1,x=237,y=190,d=280,\n" +
"2,d=216,\n" +
"-\n" +
"1,x=210,y=169,d=336,\n" +
"2,x=236,y=268,d=226,\n" +
"-\n" +
"1,x=220,y=128,d=51,\n" +
"2,x=240,y=264,d=236,\n" +
"-\n";
  }

  public static void main(String[] args) {
    // The constructor has already assigned the script by the time setup runs on this instance.
    new onTheSkids().setup();
  }
}
