/**
 * Supplies a fixed three-bug movie to BMPlayer by assigning the inherited defaultMovieDataString
 * in the constructor; main then builds an instance and calls setup on it. The string is assigned
 * only in the constructor, so setup sees it only when called on a constructed object, as main
 * does. The data is one newline-separated text: a header line, a settings line of key=value pairs
 * ending in a comma, one background entry, and then frame blocks, each ended by a line holding a
 * single dash. Each entry inside a frame block starts with a numeric id, 1 to 3 for the bugs and 0
 * for the background.
 */
public class deGroupHug extends BMPlayer {
	
	/**
	 * Only the first frame block gives each bug its full attribute set: shape, colours, widths,
	 * and the point lists p and pb. The 40 blocks after it list just x, y and d for each id.
	 * Across all 41 blocks each bug's d falls by 7 or 8 per frame and wraps past zero; bug 2, for
	 * example, goes 20, 12, 5, 358, 350. Every bug x stays between 196 and 284 and every y between
	 * 192 and 281. That keeps them inside the box from x 175 to 314 and y 172 to 311 that the
	 * movieRect settings describe.
	 */
	public deGroupHug () {
		// movie header, settings, background, then one block of bug states per frame
		defaultMovieDataString = 
		"BUGWORKS MOVIE 462 328 3 41\n" + 
		"settings,startFrame=0,endFrame=41,showFrame=41,minCycleTime=50,showTrails=yes,movieRectX=175,movieRectY=172,movieRectWidth=139,movieRectHeight=139,\n" + 
		"0,t=mud,s=rectangle,c=white,w=412,h=314,d=0,sc=noTrailBlack,sw=1,x=206,y=157,\n" + 
		"-\n" + 
		"1,x=272,y=206,cw=4,c=53 121 17,d=317,h=19,s=chevron,sc=109 214 28,sw=1,stw=4,t=bug,w=19,p=[[@ -15.0 30.0] [0.000 15.0] [15.0 30.0] [15.0 -15.0] [0.000 -30.0] [-15.0 -15.0] []],pb=[30.0 60.0],\n" + 
		"2,x=253,y=276,cw=4,c=129 182 214,d=72,h=23,s=box,sc=240 189 192,sw=1,stw=4,t=bug,w=23,p=[[@ -15.0 -15.0] [15.0 -15.0] [15.0 15.0] [-15.0 15.0] []],pb=[30.0 30.0],\n" + 
		"3,x=234,y=194,cw=4,c=27 35 97,d=262,h=37,s=chevron,sc=242 26 180,sw=1,stw=4,t=bug,w=37,p=[[@ -15.0 30.0] [0.000 15.0] [15.0 30.0] [15.0 -15.0] [0.000 -30.0] [-15.0 -15.0] []],pb=[30.0 60.0],\n" + 
		"-\n" + 
		"1,x=268,y=202,d=309,\n" + 
		"2,x=258,y=274,d=64,\n" + 
		"3,x=229,y=195,d=255,\n" + 
		"-\n" + 
		"1,x=264,y=199,d=302,\n" + 
		"2,x=263,y=272,d=57,\n" + 
		"3,x=223,y=197,d=247,\n" + 
		"-\n" + 
		"1,x=259,y=196,d=294,\n" + 
		"2,x=267,y=268,d=50,\n" + 
		"3,x=218,y=199,d=240,\n" + 
		"-\n" + 
		"1,x=253,y=194,d=287,\n" + 
		"2,x=271,y=265,d=42,\n" + 
		"3,x=214,y=202,d=232,\n" + 
		"-\n" + 
		"1,x=248,y=193,d=280,\n" + 
		"2,x=274,y=260,d=35,\n" + 
		"3,x=209,y=206,d=225,\n" + 
		"-\n" + 
		"1,x=242,y=192,d=272,\n" + 
		"2,x=277,y=256,d=27,\n" + 
		"3,x=206,y=210,d=217,\n" + 
		"-\n" + 
		"1,x=236,y=193,d=265,\n" + 
		"2,x=279,y=251,d=20,\n" + 
		"3,x=203,y=215,d=210,\n" + 
		"-\n" + 
		"1,x=231,y=194,d=257,\n" + 
		"2,x=281,y=246,d=12,\n" + 
		"3,x=200,y=220,d=203,\n" + 
		"-\n" + 
		"1,x=225,y=195,d=250,\n" + 
		"2,x=282,y=240,d=5,\n" + 
		"3,x=198,y=225,d=195,\n" + 
		"-\n" + 
		"1,x=220,y=197,d=242,\n" + 
		"2,x=282,y=235,d=358,\n" + 
		"3,x=197,y=231,d=188,\n" + 
		"-\n" + 
		"1,x=215,y=200,d=235,\n" + 
		"2,x=281,y=230,d=350,\n" + 
		"3,x=197,y=236,d=180,\n" + 
		"-\n" + 
		"1,x=210,y=204,d=228,\n" + 
		"2,x=280,y=224,d=343,\n" + 
		"3,x=197,y=242,d=173,\n" + 
		"-\n" + 
		"1,x=206,y=208,d=220,\n" + 
		"2,x=278,y=219,d=335,\n" + 
		"3,x=198,y=248,d=166,\n" + 
		"-\n" + 
		"1,x=203,y=213,d=213,\n" + 
		"2,x=275,y=215,d=328,\n" + 
		"3,x=200,y=253,d=158,\n" + 
		"-\n" + 
		"1,x=200,y=218,d=205,\n" + 
		"2,x=272,y=210,d=320,\n" + 
		"3,x=202,y=258,d=151,\n" + 
		"-\n" + 
		"1,x=198,y=223,d=198,\n" + 
		"2,x=269,y=206,d=313,\n" + 
		"3,x=205,y=263,d=143,\n" + 
		"-\n" + 
		"1,x=197,y=229,d=190,\n" + 
		"2,x=264,y=203,d=306,\n" + 
		"3,x=209,y=267,d=136,\n" + 
		"-\n" + 
		"1,x=196,y=234,d=183,\n" + 
		"2,x=260,y=200,d=298,\n" + 
		"3,x=213,y=271,d=128,\n" + 
		"-\n" + 
		"1,x=196,y=240,d=176,\n" + 
		"2,x=255,y=198,d=291,\n" + 
		"3,x=218,y=274,d=121,\n" + 
		"-\n" + 
		"1,x=197,y=246,d=168,\n" + 
		"2,x=250,y=196,d=283,\n" + 
		"3,x=223,y=277,d=114,\n" + 
		"-\n" + 
		"1,x=198,y=251,d=161,\n" + 
		"2,x=245,y=195,d=276,\n" + 
		"3,x=228,y=279,d=106,\n" + 
		"-\n" + 
		"1,x=201,y=257,d=153,\n" + 
		"2,x=239,y=195,d=268,\n" + 
		"3,x=234,y=280,d=99,\n" + 
		"-\n" + 
		"1,x=204,y=262,d=146,\n" + 
		"2,x=234,y=196,d=261,\n" + 
		"3,x=239,y=280,d=91,\n" + 
		"-\n" + 
		"1,x=207,y=266,d=139,\n" + 
		"2,x=229,y=197,d=254,\n" + 
		"3,x=245,y=280,d=84,\n" + 
		"-\n" + 
		"1,x=211,y=270,d=131,\n" + 
		"2,x=223,y=199,d=246,\n" + 
		"3,x=250,y=279,d=77,\n" + 
		"-\n" + 
		"1,x=216,y=274,d=124,\n" + 
		"2,x=219,y=201,d=239,\n" + 
		"3,x=256,y=277,d=69,\n" + 
		"-\n" + 
		"1,x=221,y=276,d=116,\n" + 
		"2,x=214,y=204,d=231,\n" + 
		"3,x=261,y=275,d=62,\n" + 
		"-\n" + 
		"1,x=226,y=279,d=109,\n" + 
		"2,x=210,y=208,d=224,\n" + 
		"3,x=266,y=272,d=54,\n" + 
		"-\n" + 
		"1,x=232,y=280,d=101,\n" + 
		"2,x=207,y=212,d=217,\n" + 
		"3,x=270,y=269,d=47,\n" + 
		"-\n" + 
		"1,x=237,y=281,d=94,\n" + 
		"2,x=204,y=217,d=209,\n" + 
		"3,x=274,y=264,d=39,\n" + 
		"-\n" + 
		"1,x=243,y=281,d=87,\n" + 
		"2,x=202,y=221,d=202,\n" + 
		"3,x=277,y=260,d=32,\n" + 
		"-\n" + 
		"1,x=249,y=280,d=79,\n" + 
		"2,x=200,y=226,d=194,\n" + 
		"3,x=280,y=255,d=25,\n" + 
		"-\n" + 
		"1,x=254,y=279,d=72,\n" + 
		"2,x=199,y=232,d=187,\n" + 
		"3,x=282,y=250,d=17,\n" + 
		"-\n" + 
		"1,x=259,y=277,d=64,\n" + 
		"2,x=199,y=237,d=179,\n" + 
		"3,x=283,y=244,d=10,\n" + 
		"-\n" + 
		"1,x=264,y=274,d=57,\n" + 
		"2,x=199,y=243,d=172,\n" + 
		"3,x=284,y=238,d=2,\n" + 
		"-\n" + 
		"1,x=269,y=270,d=49,\n" + 
		"2,x=200,y=248,d=165,\n" + 
		"3,x=284,y=233,d=355,\n" + 
		"-\n" + 
		"1,x=273,y=266,d=42,\n" + 
		"2,x=202,y=253,d=157,\n" + 
		"3,x=283,y=227,d=347,\n" + 
		"-\n" + 
		"1,x=277,y=262,d=35,\n" + 
		"2,x=204,y=258,d=150,\n" + 
		"3,x=281,y=222,d=340,\n" + 
		"-\n" + 
		"1,x=280,y=257,d=27,\n" + 
		"2,x=207,y=262,d=142,\n" + 
		"3,x=279,y=217,d=333,\n" + 
		"-\n" + 
		"1,x=282,y=252,d=20,\n" + 
		"2,x=211,y=266,d=135,\n" + 
		"3,x=276,y=212,d=325,\n" + 
		"-\n" ;
	}
	
	/**
	 * Entry point, which takes no account of args.
	 */
	public static void main(String[] args) {
		// setup is not declared in this class, so it comes from BMPlayer or a class above it. It
		// runs on an object whose constructor has already filled the movie string.
		new deGroupHug().setup();
	}
	
}
