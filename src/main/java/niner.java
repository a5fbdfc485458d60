/** BugMovie player */
public class niner extends BMPlayer {

	/** Open with pre-loaded data. */
	public static void main(String[] args) {
		// The constructor below assigns the built-in movie string, so the new player already holds
		// that data before any other call on it.
		niner player = new niner();
		// setup is called only after construction, once defaultMovieDataString has been assigned,
		// and is the only call main makes.
		player.setup();
	}

	/** Default constructor */
	public niner() {
		// super() runs first, so any value the BMPlayer constructor gives defaultMovieDataString
		// is replaced below. In the data, lines of "-" separate frames, and later frames give only
		// d or x,y for object 1, which turns in steps of 10 between moves: 277, 287, up to 357,
		// then 7 after going past 360.
		super();
		
		/** The built-in movie data */
		defaultMovieDataString = "BUGWORKS MOVIE 415 441 1 46\n" + 
				"settings,startFrame=0,endFrame=46,showFrame=46,minCycleTime=55,showTrails=yes,movieRectX=2,movieRectY=0,movieRectWidth=243,movieRectHeight=240,\n" + 
				"0,t=mud,s=rectangle,c=white,w=235,h=233,d=0,sc=noTrailBlack,sw=1,x=118,y=117,\n" + 
				"-\n" + 
				"1,x=35,y=209,c=139 166 226,d=277,h=45,s=cup,sc=36 234 170,sw=3,t=bug,w=34,p=[[@ -15.0 -15.0] [0.000 15.0] [15.0 -15.0] []],pb=[30.0 30.0],\n" + 
				"-\n" + 
				"1,d=287,\n" + 
				"-\n" + 
				"1,d=297,\n" + 
				"-\n" + 
				"1,d=307,\n" + 
				"-\n" + 
				"1,d=317,\n" + 
				"-\n" + 
				"1,d=327,\n" + 
				"-\n" + 
				"1,d=337,\n" + 
				"-\n" + 
				"1,d=347,\n" + 
				"-\n" + 
				"1,d=357,\n" + 
				"-\n" + 
				"1,x=30,y=119,\n" + 
				"-\n" + 
				"1,x=25,y=29,\n" + 
				"-\n" + 
				"1,d=7,\n" + 
				"-\n" + 
				"1,d=17,\n" + 
				"-\n" + 
				"1,d=27,\n" + 
				"-\n" + 
				"1,d=37,\n" + 
				"-\n" + 
				"1,d=47,\n" + 
				"-\n" + 
				"1,d=57,\n" + 
				"-\n" + 
				"1,d=67,\n" + 
				"-\n" + 
				"1,d=77,\n" + 
				"-\n" + 
				"1,d=87,\n" + 
				"-\n" + 
				"1,x=115,y=25,\n" + 
				"-\n" + 
				"1,x=205,y=20,\n" + 
				"-\n" + 
				"1,d=97,\n" + 
				"-\n" + 
				"1,d=107,\n" + 
				"-\n" + 
				"1,d=117,\n" + 
				"-\n" + 
				"1,d=127,\n" + 
				"-\n" + 
				"1,d=137,\n" + 
				"-\n" + 
				"1,d=147,\n" + 
				"-\n" + 
				"1,d=157,\n" + 
				"-\n" + 
				"1,d=167,\n" + 
				"-\n" + 
				"1,d=177,\n" + 
				"-\n" + 
				"1,x=210,y=110,\n" + 
				"-\n" + 
				"1,x=214,y=200,\n" + 
				"-\n" + 
				"1,d=187,\n" + 
				"-\n" + 
				"1,d=197,\n" + 
				"-\n" + 
				"1,d=207,\n" + 
				"-\n" + 
				"1,d=217,\n" + 
				"-\n" + 
				"1,d=227,\n" + 
				"-\n" + 
				"1,d=237,\n" + 
				"-\n" + 
				"1,d=247,\n" + 
				"-\n" + 
				"1,d=257,\n" + 
				"-\n" + 
				"1,d=267,\n" + 
				"-\n" + 
				"1,x=125,y=204,\n" + 
				"-\n" + 
				"1,x=35,y=209,\n" + 
				"-\n" + 
				"1,d=277,\n" + 
				"-\n" + 
				"1,d=287,\n" + 
				"-\n";
	}
}
