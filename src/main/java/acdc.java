/**
 * Hands one fixed movie script to BMPlayer. The constructor stores the script in the inherited
 * defaultMovieDataString field, and main builds an instance and calls setup() on it. The class
 * adds no drawing or playback code of its own, so how the script is read and shown depends
 * entirely on BMPlayer. setup() can only run after the constructor has finished, so the field is
 * always filled by then.
 */
public class acdc extends BMPlayer {

	/**
	 * The implicit super() call runs first, so the assignment below replaces any value BMPlayer's
	 * constructor may have put in the field.
	 */
	public acdc() {
		// The script begins with a header line and a settings line, followed by "-"-terminated
		// blocks. The first block holds item 0 with t=mud. The next block defines items 1, 2 and 3
		// in full, each with t=bug, a shape letter (A, C or D) and a point list. The remaining 26
		// blocks list only some keys per item. That gives 27 blocks after item 0, the same number
		// as endFrame=27 and the header's last field. Item 1's d steps by 10 and wraps: 322, 332,
		// 342, 352, then 2.
		defaultMovieDataString =
				"BUGWORKS MOVIE 512 414 3 27\n" +
						"settings,startFrame=0,endFrame=27,showFrame=27,minCycleTime=35,showTrails=yes,movieRectX=1,movieRectY=0,movieRectWidth=381,movieRectHeight=347,\n" +
						"0,x=206,y=157,c=black,d=0,h=314,s=rectangle,sc=noTrailBlack,sw=1,t=mud,w=412,\n" +
						"-\n" +
						"1,x=38,y=70,d=322,h=45,w=78,pb=[88.0 114.0],c=206 217 227,s=A,p=[[@ -44.0 57.0] [6.0 -57.0] [44.0 55.0] [24.0 55.0] [15.0 24.0] [-13.0 23.0] [-28.0 55.0] []],sc=252 185 35,sw=4,t=bug,stw=4,cw=4,\n" +
						"2,x=232,y=231,c=44 164 84,d=221,h=52,s=C,p=[[@ 43.0 -35.0] [8.0 -44.0] [-10.0 -42.0] [-29.0 -29.0] [-39.0 -13.0] [-43.0 8.0] [-39.0 29.0] [-28.0 38.0] [-12.0 42.0] [3.0 44.0] [23.0 44.0] [36.0 42.0] [35.0 30.0] [9.0 32.0] [-13.0 29.0] [-24.0 22.0] [-32.0 8.0] [-31.0 -6.0] [-23.0 -20.0] [-12.0 -30.0] [5.0 -34.0] [28.0 -30.0] [38.0 -25.0] []],w=52,sc=60 113 77,sw=3,t=bug,pb=[86.0 88.0],\n" +
						"3,x=110,y=159,c=45 118 164,d=37,h=68,s=D,p=[[@ -47.0 -51.0] [12.0 -47.0] [31.0 -37.0] [43.0 -16.0] [47.0 15.0] [33.0 45.0] [19.0 49.0] [-12.0 51.0] [-45.0 49.0] [-47.0 34.0] [-12.0 35.0] [19.0 32.0] [20.0 23.0] [29.0 11.0] [19.0 -19.0] [10.0 -33.0] [-14.0 -38.0] [-38.0 -39.0] [-37.0 32.0] [-47.0 32.0] []],w=72,sc=246 120 217,sw=1,t=bug,pb=[94.0 102.0],\n" +
						"-\n" +
						"1,d=332,\n" +
						"2,x=212,y=247,d=240,\n" +
						"3,x=128,y=141,d=52,\n" +
						"-\n" +
						"1,d=342,\n" +
						"2,x=188,y=257,d=258,\n" +
						"3,x=150,y=129,d=73,\n" +
						"-\n" +
						"1,d=352,\n" +
						"2,x=161,y=258,d=277,\n" +
						"3,x=174,y=127,d=97,\n" +
						"-\n" +
						"1,d=2,\n" +
						"2,x=136,y=251,d=295,\n" +
						"3,x=197,y=135,d=121,\n" +
						"-\n" +
						"1,x=104,y=33,d=119,\n" +
						"2,x=115,y=236,d=314,\n" +
						"3,x=216,y=152,d=143,\n" +
						"-\n" +
						"1,x=154,y=137,d=190,\n" +
						"2,x=99,y=215,d=333,\n" +
						"3,x=228,y=175,d=164,\n" +
						"-\n" +
						"1,x=74,y=243,d=253,\n" +
						"2,x=90,y=182,d=346,\n" +
						"3,x=230,y=201,d=184,\n" +
						"-\n" +
						"1,d=263,\n" +
						"2,x=90,y=148,d=14,\n" +
						"3,x=224,y=226,d=202,\n" +
						"-\n" +
						"1,x=42,y=171,d=50,\n" +
						"2,x=106,y=120,d=44,\n" +
						"3,x=210,y=247,d=224,\n" +
						"-\n" +
						"1,x=139,y=204,d=168,\n" +
						"2,x=130,y=103,d=66,\n" +
						"3,x=189,y=262,d=246,\n" +
						"-\n" +
						"1,x=136,y=270,d=187,\n" +
						"2,x=158,y=96,d=86,\n" +
						"3,x=198,y=261,d=256,\n" +
						"-\n" +
						"1,x=115,y=273,d=197,\n" +
						"2,x=184,y=98,d=105,\n" +
						"3,x=191,y=262,d=266,\n" +
						"-\n" +
						"1,x=100,y=276,d=207,\n" +
						"2,x=208,y=109,d=123,\n" +
						"3,x=177,y=260,d=275,\n" +
						"-\n" +
						"1,x=83,y=282,d=217,\n" +
						"2,x=227,y=127,d=142,\n" +
						"3,x=160,y=252,d=284,\n" +
						"-\n" +
						"1,d=227,\n" +
						"2,x=240,y=150,d=160,\n" +
						"3,x=137,y=243,d=299,\n" +
						"-\n" +
						"1,x=82,y=285,d=237,\n" +
						"2,x=245,y=176,d=179,\n" +
						"3,x=121,y=225,d=310,\n" +
						"-\n" +
						"1,d=247,\n" +
						"2,x=241,y=202,d=198,\n" +
						"3,x=104,y=205,d=329,\n" +
						"-\n" +
						"1,d=257,\n" +
						"2,x=229,y=225,d=216,\n" +
						"3,x=97,y=184,d=353,\n" +
						"-\n" +
						"1,x=33,y=225,d=25,\n" +
						"2,x=210,y=243,d=235,\n" +
						"3,x=98,y=159,d=15,\n" +
						"-\n" +
						"1,x=147,y=171,d=96,\n" +
						"2,x=187,y=255,d=254,\n" +
						"3,x=83,y=129,d=34,\n" +
						"-\n" +
						"1,x=217,y=271,d=203,\n" +
						"2,x=145,y=249,d=272,\n" +
						"3,x=101,y=112,d=58,\n" +
						"-\n" +
						"1,x=108,y=294,d=313,\n" +
						"2,x=119,y=244,d=291,\n" +
						"3,x=123,y=104,d=82,\n" +
						"-\n" +
						"1,x=103,y=183,d=41,\n" +
						"2,x=96,y=231,d=309,\n" +
						"3,x=146,y=106,d=106,\n" +
						"-\n" +
						"1,x=179,y=173,d=96,\n" +
						"2,x=79,y=211,d=328,\n" +
						"3,x=165,y=97,d=119,\n" +
						"-\n" +
						"1,x=237,y=204,d=141,\n" +
						"2,x=69,y=187,d=347,\n" +
						"3,x=186,y=112,d=130,\n" +
						"-\n" +
						"1,x=247,y=275,d=203,\n" +
						"2,x=67,y=161,d=5,\n" +
						"3,x=202,y=128,d=142,\n" +
						"-\n";
	}

	/**
	 * Runs this movie on its own; args is never read.
	 */
	public static void main(String[] args) {
		// setup() is called on a fresh instance, so it sees the script assigned in the
		// constructor.
		new acdc().setup();
	}

}
