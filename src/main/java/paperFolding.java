/**
 * Supplies a fixed movie script to the inherited BMPlayer machinery by assigning it to the
 * inherited defaultMovieDataString field in the constructor. The script animates one shape, object
 * 1, over a background rectangle, object 0. Object 1 alternates between runs of d changes and runs
 * of x/y moves, and switches between cup and battery outlines along the way. main builds an
 * instance and hands control to the inherited setup.
 */
public class paperFolding extends BMPlayer{
	public paperFolding(){
		// Each frame ends with a "-" line, and a frame's lines begin with the object id they
		// change. Frame 0 holds only object 0 and frame 1 gives object 1's full description. Every
		// later frame names only the fields that change, so "1,d=161," alters d alone. Counting 1
		// + 1 + 8 + 10 + 10 + 1 + 9 + 10 + 1 + 5 + 10 + 5 gives 71 frames, numbered 0 to 70, which
		// matches endFrame=70 in the settings line.
		defaultMovieDataString = "BUGWORKS MOVIE 462 328 1 70\n" + 
				"settings,startFrame=0,endFrame=70,showFrame=70,minCycleTime=60,showTrails=yes,movieRectX=47,movieRectY=127,movieRectWidth=158,movieRectHeight=187,\n" + 
				"0,t=mud,s=rectangle,c=145 145 200,w=322,h=323,d=0,sc=noTrailBlack,x=161,y=162,\n" + 
				"-\n" + 
				"1,s=cup,c=yellow,sc=gray,x=166,y=143,w=30,h=30,d=158,t=bug,p=[[@ -15.0 -15.0] [0.000 15.0] [15.0 -15.0] []],pb=[30.0 30.0],\n" + 
				"-\n" + 
				"1,d=161,\n" + 
				"-\n" + 
				"1,d=164,\n" + 
				"-\n" + 
				"1,d=167,\n" + 
				"-\n" + 
				"1,d=170,\n" + 
				"-\n" + 
				"1,d=173,\n" + 
				"-\n" + 
				"1,d=176,\n" + 
				"-\n" + 
				"1,d=179,\n" + 
				"-\n" + 
				"1,d=182,\n" + 
				"-\n" + 
				"1,x=166,y=148,\n" + 
				"-\n" + 
				"1,x=166,y=153,\n" + 
				"-\n" + 
				"1,x=165,y=158,\n" + 
				"-\n" + 
				"1,x=165,y=163,\n" + 
				"-\n" + 
				"1,x=165,y=168,\n" + 
				"-\n" + 
				"1,x=165,y=173,\n" + 
				"-\n" + 
				"1,x=165,y=178,\n" + 
				"-\n" + 
				"1,x=165,y=183,\n" + 
				"-\n" + 
				"1,x=164,y=188,\n" + 
				"-\n" + 
				"1,x=164,y=193,\n" + 
				"-\n" + 
				"1,d=186,\n" + 
				"-\n" + 
				"1,d=190,\n" + 
				"-\n" + 
				"1,d=194,\n" + 
				"-\n" + 
				"1,d=198,\n" + 
				"-\n" + 
				"1,d=202,\n" + 
				"-\n" + 
				"1,d=206,\n" + 
				"-\n" + 
				"1,d=210,\n" + 
				"-\n" + 
				"1,d=214,\n" + 
				"-\n" + 
				"1,d=218,\n" + 
				"-\n" + 
				"1,d=222,\n" + 
				"-\n" + 
				"1,s=battery,x=161,y=196,p=[[@ 15.0 -12.0] [15.0 15.0] [-15.0 15.0] [-15.0 -12.0] [-12.0 -12.0] [-12.0 -15.0] [-3.0 -15.0] [-3.0 -12.0] [3.0 -12.0] [3.0 -15.0] [12.0 -15.0] [12.0 -12.0] []],\n" + 
				"-\n" + 
				"1,x=157,y=200,\n" + 
				"-\n" + 
				"1,x=154,y=204,\n" + 
				"-\n" + 
				"1,x=151,y=207,\n" + 
				"-\n" + 
				"1,x=147,y=211,\n" + 
				"-\n" + 
				"1,x=144,y=215,\n" + 
				"-\n" + 
				"1,x=141,y=219,\n" + 
				"-\n" + 
				"1,x=137,y=223,\n" + 
				"-\n" + 
				"1,x=134,y=226,\n" + 
				"-\n" + 
				"1,x=130,y=230,\n" + 
				"-\n" + 
				"1,d=220,\n" + 
				"-\n" + 
				"1,d=218,\n" + 
				"-\n" + 
				"1,d=216,\n" + 
				"-\n" + 
				"1,d=214,\n" + 
				"-\n" + 
				"1,d=212,\n" + 
				"-\n" + 
				"1,d=210,\n" + 
				"-\n" + 
				"1,d=208,\n" + 
				"-\n" + 
				"1,d=206,\n" + 
				"-\n" + 
				"1,d=204,\n" + 
				"-\n" + 
				"1,d=202,\n" + 
				"-\n" + 
				"1,s=cup,x=129,y=235,p=[[@ -15.0 -15.0] [0.000 15.0] [15.0 -15.0] []],\n" + 
				"-\n" + 
				"1,x=127,y=239,\n" + 
				"-\n" + 
				"1,x=125,y=244,\n" + 
				"-\n" + 
				"1,x=123,y=249,\n" + 
				"-\n" + 
				"1,x=121,y=253,\n" + 
				"-\n" + 
				"1,x=119,y=258,\n" + 
				"-\n" + 
				"1,d=205,\n" + 
				"-\n" + 
				"1,d=208,\n" + 
				"-\n" + 
				"1,d=211,\n" + 
				"-\n" + 
				"1,d=214,\n" + 
				"-\n" + 
				"1,d=217,\n" + 
				"-\n" + 
				"1,d=220,\n" + 
				"-\n" + 
				"1,d=223,\n" + 
				"-\n" + 
				"1,d=226,\n" + 
				"-\n" + 
				"1,d=229,\n" + 
				"-\n" + 
				"1,d=232,\n" + 
				"-\n" + 
				"1,x=115,y=261,\n" + 
				"-\n" + 
				"1,x=111,y=264,\n" + 
				"-\n" + 
				"1,x=107,y=267,\n" + 
				"-\n" + 
				"1,x=103,y=270,\n" + 
				"-\n" + 
				"1,x=99,y=273,\n" + 
				"-\n";
	}
	/**
	 * The constructor has already stored the script before setup is called, so setup finds the
	 * movie text in place.
	 */
	public static void main(String[] args) {
		paperFolding app = new paperFolding();
		app.setup();
	}
}
