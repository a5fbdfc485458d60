/**
 * Defines a one-bug animation for BMPlayer: the constructor stores a text script in
 * defaultMovieDataString, and main starts it through setupAsApplication. After the header and
 * settings lines come a mud rectangle block, then a block per step for triangle bug 1, each block
 * ended by a "-" line.
 */
public class fanAcross extends BMPlayer
{
	/**
	 * Only bug 1's first block gives the full key list. Each later block adds 3 to x and 15 to d,
	 * so block k after the first has x=53+3k and d=15k; for example, k=67 gives x=254 and d=1005.
	 * After the second block, y is no longer restated.
	 */
	public fanAcross()
	{
		// Java requires this call first, so the script assigned below replaces any value the
		// BMPlayer constructor leaves in defaultMovieDataString.
		super();		// Call to superclass BMPlayer constructor
// init the data source for this movie.

		defaultMovieDataString = "BUGWORKS MOVIE 462 328 3 68\n"+
			"settings,startFrame=0,endFrame=68,showFrame=60,minCycleTime=61,showTrails=yes,movieRectX=-58,movieRectY=9,movieRectWidth=435,movieRectHeight=190,\n"+

			"0,t=mud,s=rectangle,c=90 83 76,w=291,h=288,d=0,sc=noTrailBlack,sw=1,x=146,y=144,\n"+
			"-\n"+

			"1,x=53,y=100,c=20 206 111,d=0,h=78,s=triangle,sc=4 54 253,sw=1,t=bug,w=102,p=[[@ -15.0 15.0] [0.000 -15.0] [15.0 15.0] []],pb=[30.0 30.0],\n"+
			"-\n"+
			"1,x=56,y=100,d=15,\n"+"-\n"+
			"1,x=59,d=30,\n"+"-\n"+
			"1,x=62,d=45,\n"+"-\n"+
			"1,x=65,d=60,\n"+"-\n"+
			"1,x=68,d=75,\n"+"-\n"+
			"1,x=71,d=90,\n"+"-\n"+
			"1,x=74,d=105,\n"+"-\n"+
			"1,x=77,d=120,\n"+"-\n"+
			"1,x=80,d=135,\n"+"-\n"+
			"1,x=83,d=150,\n"+"-\n"+
			"1,x=86,d=165,\n"+"-\n"+
			"1,x=89,d=180,\n"+"-\n"+
			"1,x=92,d=195,\n"+"-\n"+
			"1,x=95,d=210,\n"+"-\n"+
			"1,x=98,d=225,\n"+"-\n"+
			"1,x=101,d=240,\n"+"-\n"+
			"1,x=104,d=255,\n"+"-\n"+
			"1,x=107,d=270,\n"+"-\n"+
			"1,x=110,d=285,\n"+"-\n"+
			"1,x=113,d=300,\n"+"-\n"+
			"1,x=116,d=315,\n"+"-\n"+
			"1,x=119,d=330,\n"+"-\n"+
			"1,x=122,d=345,\n"+"-\n"+
			"1,x=125,d=360,\n"+"-\n"+
			"1,x=128,d=375,\n"+"-\n"+
			"1,x=131,d=390,\n"+"-\n"+
			"1,x=134,d=405,\n"+"-\n"+
			"1,x=137,d=420,\n"+"-\n"+
			"1,x=140,d=435,\n"+"-\n"+
			"1,x=143,d=450,\n"+"-\n"+
			"1,x=146,d=465,\n"+"-\n"+
			"1,x=149,d=480,\n"+"-\n"+
			"1,x=152,d=495,\n"+"-\n"+
			"1,x=155,d=510,\n"+"-\n"+
			"1,x=158,d=525,\n"+"-\n"+
			"1,x=161,d=540,\n"+"-\n"+
			"1,x=164,d=555,\n"+"-\n"+
			"1,x=167,d=570,\n"+"-\n"+
			"1,x=170,d=585,\n"+"-\n"+
			"1,x=173,d=600,\n"+"-\n"+
			"1,x=176,d=615,\n"+"-\n"+
			"1,x=179,d=630,\n"+"-\n"+
			"1,x=182,d=645,\n"+"-\n"+
			"1,x=185,d=660,\n"+"-\n"+
			"1,x=188,d=675,\n"+"-\n"+
			"1,x=191,d=690,\n"+"-\n"+
			"1,x=194,d=705,\n"+"-\n"+
			"1,x=197,d=720,\n"+"-\n"+
			"1,x=200,d=735,\n"+"-\n"+
			"1,x=203,d=750,\n"+"-\n"+
			"1,x=206,d=765,\n"+"-\n"+
			"1,x=209,d=780,\n"+"-\n"+
			"1,x=212,d=795,\n"+"-\n"+
			"1,x=215,d=810,\n"+"-\n"+
			"1,x=218,d=825,\n"+"-\n"+
			"1,x=221,d=840,\n"+"-\n"+
			"1,x=224,d=855,\n"+"-\n"+
			"1,x=227,d=870,\n"+"-\n"+
			"1,x=230,d=885,\n"+"-\n"+
			"1,x=233,d=900,\n"+"-\n"+
			"1,x=236,d=915,\n"+"-\n"+
			"1,x=239,d=930,\n"+"-\n"+
			"1,x=242,d=945,\n"+"-\n"+
			"1,x=245,d=960,\n"+"-\n"+
			"1,x=248,d=975,\n"+"-\n"+
			"1,x=251,d=990,\n"+"-\n"+"1,x=254,d=1005,\n"+"-\n"	;
	}

	/**
	 * Entry point: the constructor fills the script before setupAsApplication is called on the new
	 * instance.
	 */
	public static void main(String[] args)
	{
		new fanAcross().setupAsApplication();
	}

}
