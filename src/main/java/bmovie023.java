/**
 * Supplies a built-in animation script to the inherited BMPlayer code and launches it: the
 * constructor fills the inherited defaultMovieDataString field, and main builds an instance and
 * calls setup().
 */
public class bmovie023 extends BMPlayer {
	
	public bmovie023() {
		// The text is a header line, a settings line, then blocks each ended by a lone "-" line:
		// one debris block and eleven bug blocks, twelve in all, matching startFrame=0 through
		// endFrame=11. Over five steps the bug moves from x=161,y=114 to 118,138, then stays there
		// while d goes 241, 271, 301, 331.
		defaultMovieDataString = 
			      "BUGWORKS MOVIE 381 362 1 11\n"
			    + "settings,startFrame=0,endFrame=11,showFrame=0,minCycleTime=205,showTrails=yes,movieRectX=103,movieRectY=99,movieRectWidth=83,movieRectHeight=64,\n"
			    + "0,x=124,y=134,c=255 255 124,d=0,h=267,s=rectangle,sc=black,t=debris,w=248,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=161,y=114,w=30,h=30,d=241,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=153,y=119,w=30,h=30,d=241,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=144,y=123,w=30,h=30,d=241,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=135,y=128,w=30,h=30,d=241,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=126,y=133,w=30,h=30,d=241,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=118,y=138,w=30,h=30,d=241,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=118,y=138,w=30,h=30,d=241,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=118,y=138,w=30,h=30,d=271,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=118,y=138,w=30,h=30,d=301,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=118,y=138,w=30,h=30,d=331,t=bug,\n"
			    + "-\n"
			    + "1,s=ellipse,c=83 126 147,sc=0 0 72,x=118,y=138,w=30,h=30,d=331,t=bug,\n"
			    + "-\n";
	}
	
	public static void main(String[] args) {
		// The constructor has already set the movie string by the time setup() is called.
		new bmovie023().setup();
	}
}
