/**
 * Supplies a fixed animation script to the inherited BMPlayer machinery; the class itself only
 * builds that script text and starts playback. The script is a header line, a comma-separated
 * settings line, then blocks of object records, each block ended by a "-" line.
 */
public class headache extends BMPlayer{
	/**
	 * Constructs the player, so defaultMovieDataString is already filled, and then calls the
	 * inherited setup.
	 */
	public static void main(String[]argv) { new headache().setup();}
	public headache() {
		// The first block is object 0 alone. The next block gives objects 1 and 2 in full, with
		// polygon points under p. Each later block repeats only x, y and d, and one record for
		// object 2 has only d. There are 24 blocks, matching the startFrame 0 to endFrame 23 range
		// in the settings.
		defaultMovieDataString =
			"BUGWORKS MOVIE 432 399 2 23\n" +
			"settings,startFrame=0,endFrame=23,showFrame=23,minCycleTime=95,showTrails=yes,movieRectX=56,movieRectY=33,movieRectWidth=316,movieRectHeight=290,\n" +
			"0,t=mud,s=rectangle,c=white,w=412,h=314,d=0,sc=noTrailBlack,sw=1,x=206,y=157,\n" +
			"-\n" +
			"1,x=115,y=203,w=60,h=103,d=358,c=71 28 128,s=arrow,sc=126 66 236,sw=0,t=bug,p=[[@ 0.000 -4.0] [-4.0 -1.0] [-2.0 -1.0] [-2.0 4.0] [2.0 4.0] [2.0 -1.0] [4.0 -1.0] []],stw=4,cw=4,pb=[8.0 8.0],\n" +
			"2,x=191,y=134,w=125,h=85,d=131,pb=[30.0 30.0],c=250 205 88,s=battery,sc=207 14 247,sw=0,t=bug,p=[[@ 15.0 -12.0] [15.0 15.0] [-15.0 15.0] [-15.0 -12.0] [-12.0 -12.0] [-12.0 -15.0] [-3.0 -15.0] [-3.0 -12.0] [3.0 -12.0] [3.0 -15.0] [12.0 -15.0] [12.0 -12.0] []],stw=4,cw=4,\n" +
			"-\n" +
			"1,x=108,y=191,d=13,\n" +
			"2,x=205,y=140,d=139,\n" +
			"-\n" +
			"1,x=108,y=176,d=25,\n" +
			"2,x=213,y=150,d=147,\n" +
			"-\n" +
			"1,x=111,y=163,d=38,\n" +
			"2,x=224,y=159,d=155,\n" +
			"-\n" +
			"1,x=120,y=150,d=50,\n" +
			"2,x=228,y=168,d=162,\n" +
			"-\n" +
			"1,x=138,y=130,d=37,\n" +
			"2,x=235,y=177,d=166,\n" +
			"-\n" +
			"1,x=148,y=118,d=39,\n" +
			"2,x=237,y=186,d=171,\n" +
			"-\n" +
			"1,x=161,y=104,d=49,\n" +
			"2,x=238,y=193,d=174,\n" +
			"-\n" +
			"1,x=175,y=94,d=60,\n" +
			"2,x=238,y=199,d=175,\n" +
			"-\n" +
			"1,x=190,y=87,d=71,\n" +
			"2,x=239,y=205,d=175,\n" +
			"-\n" +
			"1,x=207,y=84,d=83,\n" +
			"2,x=239,y=211,d=176,\n" +
			"-\n" +
			"1,x=223,y=83,d=95,\n" +
			"2,x=240,y=217,d=177,\n" +
			"-\n" +
			"1,x=240,y=86,d=106,\n" +
			"2,x=240,y=223,d=178,\n" +
			"-\n" +
			"1,x=257,y=93,d=117,\n" +
			"2,x=240,y=229,d=179,\n" +
			"-\n" +
			"1,x=272,y=102,d=127,\n" +
			"2,x=240,y=234,d=182,\n" +
			"-\n" +
			"1,x=286,y=115,d=137,\n" +
			"2,x=240,y=240,d=184,\n" +
			"-\n" +
			"1,x=297,y=129,d=145,\n" +
			"2,x=239,y=246,d=187,\n" +
			"-\n" +
			"1,x=306,y=144,d=152,\n" +
			"2,x=238,y=252,d=190,\n" +
			"-\n" +
			"1,x=313,y=160,d=160,\n" +
			"2,x=237,y=258,d=193,\n" +
			"-\n" +
			"1,x=318,y=177,d=166,\n" +
			"2,d=203,\n" +
			"-\n" +
			"1,x=321,y=195,d=176,\n" +
			"2,x=239,y=253,d=213,\n" +
			"-\n" +
			"1,x=329,y=209,d=187,\n" +
			"2,x=242,y=249,d=223,\n" +
			"-\n" +
			"1,x=334,y=223,d=199,\n" +
			"2,x=245,y=245,d=233,\n" +
			"-\n" +
			"";
	}
}
