/**
 * Defines one animation for the BMPlayer framework: the constructor fills defaultMovieDataString
 * with a text script, and main creates an instance and then calls setup, so the script is in place
 * before setup runs. The script starts with a header line and a settings line, then blocks
 * separated by "-" lines. Each block entry starts with an index (0 is a white mud rectangle, 1 and
 * 2 are box-shaped bugs) followed by comma-separated key=value pairs.
 */
public class exterminate extends BMPlayer
{
	/**
	 * The script is one expression of concatenated literals, so each record ends with "\n" and
	 * every key=value pair ends with a comma, the last one included. Bugs 1 and 2 get a full key
	 * list in their first block, while later blocks give only some keys, such as
	 * "1,x=206,y=59,d=236". Across the blocks, each h/w pair sums to 120 unless h is 0, in which
	 * case w is 10. For example, bug 2 goes from h=40,w=80 to 30/90, 20/100 and 10/110, then to
	 * h=0,w=10.
	 */
	public exterminate()
	{
		// Java runs this call before the assignment below, so whatever the BMPlayer constructor
		// leaves in defaultMovieDataString is replaced by this movie's script.
		super();		// Call to superclass BMPlayer constructor
// init the data source for this movie.

		defaultMovieDataString = 
								"BUGWORKS MOVIE 571 433 2 22\n"+
								"settings,"+
									"startFrame=0,"+
									"endFrame=22,"+
									"showFrame=22,"+
									"minCycleTime=45,"+
									"showTrails=yes,"+
									"movieRectX=32,"+
									"movieRectY=1,"+
									"movieRectWidth=238,"+
									"movieRectHeight=279,\n"+
								"0,"+
									"t=mud,"+
									"s=rectangle,"+
									"c=white,"+
									"w=262,"+
									"h=287,"+
									"d=0,"+
									"sc=noTrailBlack,"+
									"sw=1,"+
									"x=131,"+
									"y=144,\n"+
								"-\n"+
								"1,"+
									"x=209,"+
									"y=60,"+
									"cw=4,"+
									"c=31 17 39,"+
									"d=230,"+
									"h=10,"+
									"s=box,"+
									"sc=lightGray,"+
									"sw=1,"+
									"stw=4,"+
									"t=bug,"+
									"w=110,"+
									"p=[[@ -15.0 -15.0] [15.0 -15.0] [15.0 15.0] [-15.0 15.0] []],"+
									"pb=[30.0 30.0],\n"+
								"2,"+
									"x=204,"+
									"y=71,"+
									"cw=4,"+
									"c=238 114 31,"+
									"d=207,"+
									"h=40,"+
									"s=box,"+
									"sc=darkGray,"+
									"sw=1,"+
									"stw=4,"+
									"t=bug,"+
									"w=80,"+
									"p=[[@ -15.0 -15.0] [15.0 -15.0] [15.0 15.0] [-15.0 15.0] []],"+
									"pb=[30.0 30.0],\n"+
								"-\n"+
								"1,x=206,y=59,d=236,\n"+
								"2,x=203,y=72,c=238 99 31,d=209,h=30,w=90,\n"+
								"-\n"+
								"1,x=202,y=61,d=242,\n"+
								"2,x=200,y=79,c=238 82 31,d=198,h=20,w=100,\n"+
								"-\n"+
								"1,x=198,y=63,d=247,\n"+
								"2,x=200,y=80,d=198,h=10,w=110,\n"+
								"-\n"+
								"1,x=197,y=63,d=256,\n"+
								"2,c=238 80 31,h=0,w=10,\n"+
								"-\n"+
								"1,h=0,w=10,\n"+
								"2,x=189,y=104,d=213,h=100,w=20,\n"+

								"-\n"+
								"1,c=11 17 39,d=246,h=0,w=10,\n"+
								"2,x=187,y=106,c=238 101 31,d=215,h=90,w=30,\n"+
								"-\n"+
								"1,d=236,\n"+
								"2,x=185,y=108,c=238 103 31,d=217,h=80,w=40,\n"+
								"-\n"+
								"1,d=226,\n"+
								"2,x=183,y=110,c=238 104 31,d=221,h=70,w=50,\n"+
								"-\n"+
								"1,d=216,\n"+
								"2,x=181,y=113,c=238 106 31,d=227,h=60,w=60,\n"+
								"-\n"+
								"1,x=183,y=91,d=197,h=100,w=20,\n"+
								"2,x=175,y=119,c=238 94 31,d=223,h=50,w=70,\n"+
								"-\n"+
								"1,x=163,y=130,c=16 17 39,d=207,h=100,w=20,\n"+
								"2,x=172,y=122,c=238 43 31,d=222,h=40,w=80,\n"+
								"-\n"+
								"1,x=163,y=131,d=216,\n"+
								"2,x=170,y=124,d=221,h=30,w=90,\n"+
								"-\n"+
								"1,x=162,y=131,d=227,\n"+
								"2,x=170,y=125,c=238 42 31,d=221,h=20,w=100,\n"+
								"-\n"+
								"1,x=162,y=131,d=237,\n"+
								"2,x=169,y=125,c=238 40 31,d=220,h=10,w=110,\n"+
								"-\n"+
								"1,x=162,y=132,d=237,h=90,w=30,\n"+
								"2,h=0,w=10,\n"+

								"-\n"+
								"1,x=172,y=118,c=130 17 39,d=247,h=90,w=30,\n"+
								"2,x=141,y=158,c=238 39 31,d=221,h=100,w=20,\n"+
								"-\n"+
								"1,x=141,y=119,d=249,\n"+
								"2,x=132,y=168,c=238 88 31,d=222,h=90,w=30,\n"+
								"-\n"+
								"1,x=126,y=119,d=247,h=80,w=40,\n"+
								"2,x=124,y=177,c=238 81 31,d=226,h=80,w=40,\n"+
								"-\n"+
								"1,x=110,y=124,c=2 17 39,d=232,h=80,w=40,\n"+
								"2,x=114,y=186,c=238 74 31,d=230,h=70,w=50,\n"+
								"-\n"+
								"1,x=96,y=141,d=216,\n"+
								"2,x=104,y=200,c=238 68 31,d=238,h=60,w=60,\n"+
								"-\n"+
								"1,x=89,y=149,d=205,\n"+
								"2,x=98,y=226,c=238 72 31,d=245,h=50,w=70,\n"+
                                "-\n"											
		;
	}


	/**
	 * Entry point: builds the player, whose constructor has already loaded the script, and then
	 * calls setup, where fanAcross calls setupAsApplication instead.
	 */
	public static void main(String[] args)
	{
		new exterminate().setup();
	}

}
