/**
 * Supplies a fixed default movie to the BMPlayer base class. The constructor stores the movie text
 * in the inherited defaultMovieDataString field, and main builds the player and then calls
 * setup().
 */
public class explodingHook extends BMPlayer  
{
	/**
	 * The base class's no-argument constructor runs first, so whatever it leaves in
	 * defaultMovieDataString is replaced here. In the text, object 0 appears only before the first
	 * dash, and objects 1 to 3 get identical full definitions in the next block. Each of the 13
	 * blocks after that lists only x, y and d for those three objects.
	 */
	public explodingHook ()
	{
		// Movie played by default: header, settings, initial objects, then one "-"-separated block per frame
		this.defaultMovieDataString =
				"BUGWORKS MOVIE 351 365 3 14\n"
				+"settings,startFrame=0,endFrame=14,showFrame=13,minCycleTime=85,showTrails=yes,movieRectX=31,movieRectY=12,movieRectWidth=309,movieRectHeight=328,\n"
				+"0,x=194,y=184,c=white,d=0,h=368,s=rectangle,sc=noTrailBlack,t=mud,w=387,\n"
				+"-\n"
				+"1,x=156,y=163,c=53 221 18,d=350,h=24,pb=[30.0 30.0],s=unnamed0,p=[[@ -139.0 -49.0] [0.000 -15.0] [15.0 15.0] []],sc=black,t=bug,w=24,\n"
				+"2,x=184,y=195,d=260,c=53 221 18,h=24,pb=[30.0 30.0],s=unnamed0,p=[[@ -139.0 -49.0] [0.000 -15.0] [15.0 15.0] []],sc=black,t=bug,w=24,\n"
				+"3,x=205,y=161,d=132,c=53 221 18,h=24,pb=[30.0 30.0],s=unnamed0,p=[[@ -139.0 -49.0] [0.000 -15.0] [15.0 15.0] []],sc=black,t=bug,w=24,\n"
				+"-\n"
				+"1,x=156,y=156,d=4,\n"
				+"2,x=178,y=196,d=271,\n"
				+"3,x=209,y=165,d=144,\n"
				+"-\n"
				+"1,x=157,y=150,d=16,\n"
				+"2,x=172,y=195,d=281,\n"
				+"3,x=212,y=170,d=156,\n"
				+"-\n"
				+"1,x=159,y=144,d=28,\n"
				+"2,x=166,y=193,d=294,\n"
				+"3,x=214,y=176,d=165,\n"
				+"-\n"
				+"1,x=163,y=139,d=41,\n"
				+"2,x=161,y=191,d=305,\n"
				+"3,x=215,y=182,d=178,\n"
				+"-\n"
				+"1,x=167,y=135,d=53,\n"
				+"2,x=157,y=187,d=314,\n"
				+"3,x=215,y=188,d=189,\n"
				+"-\n"
				+"1,x=172,y=131,d=64,\n"
				+"2,x=153,y=182,d=325,\n"
				+"3,x=214,y=193,d=201,\n"
				+"-\n"
				+"1,x=178,y=130,d=74,\n"
				+"2,x=150,y=177,d=336,\n"
				+"3,x=211,y=198,d=210,\n"
				+"-\n"
				+"1,x=183,y=128,d=84,\n"
				+"2,x=149,y=172,d=347,\n"
				+"3,x=208,y=202,d=219,\n"
				+"-\n"
				+"1,x=189,y=128,d=94,\n"
				+"2,x=148,y=167,d=357,\n"
				+"3,x=205,y=206,d=228,\n"
				+"-\n"
				+"1,x=195,y=129,d=106,\n"
				+"2,x=148,y=161,d=5,\n"
				+"3,x=201,y=209,d=237,\n"
				+"-\n"
				+"1,x=200,y=131,d=115,\n"
				+"2,x=149,y=156,d=15,\n"
				+"3,x=197,y=211,d=245,\n"
				+"-\n"
				+"1,x=205,y=134,d=123,\n"
				+"2,x=151,y=151,d=23,\n"
				+"3,x=192,y=213,d=254,\n"
				+"-\n"
				+"1,x=209,y=137,d=133,\n"
				+"2,x=153,y=147,d=30,\n"
				+"3,x=187,y=214,d=262,\n"
				+"-\n";
	}
	
	public static void main(String[] args)
	{
		// Java finishes the constructor before setup() is called, so the movie string is already
		// in place when setup() runs.
		new explodingHook().setup();
	}
}
