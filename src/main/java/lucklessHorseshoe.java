/**
 * Supplies a fixed text description of a two-object animation to the BMPlayer base class and
 * starts it from main. The constructor only stores the text in the inherited
 * defaultMovieDataString field, and main creates an instance before calling setup, so the field is
 * already set when setup runs.
 */
public class lucklessHorseshoe extends BMPlayer
{
	public lucklessHorseshoe()
	{
		// Lines holding only a dash separate the blocks. The first blocks give the settings line,
		// background object 0, and the full definitions of objects 1 and 2 with outline points.
		// The eight blocks after that give only x, y and d for each object. For example, object 1
		// goes from 94,147 to 75,138, a step of -19,-9.
		defaultMovieDataString =
	
		"BUGWORKS MOVIE 386 429 2 9\n" +
		"settings,startFrame=0,endFrame=9,showFrame=9,minCycleTime=20,showTrails=yes,movieRectX=22,movieRectY=17,movieRectWidth=176,movieRectHeight=176,\n" +
		"0,x=143,y=165,c=black,d=0,h=329,s=rectangle,sc=noTrailBlack,sw=1,t=mud,w=286,\n" +
		"-\n" +
		"1,x=94,y=147,c=116 202 194,d=282,h=52,s=C,p=[[@ 43.0 -35.0] [8.0 -44.0] [-10.0 -42.0] [-29.0 -29.0] [-39.0 -13.0] [-43.0 8.0] [-39.0 29.0] [-28.0 38.0] [-12.0 42.0] [3.0 44.0] [23.0 44.0] [36.0 42.0] [35.0 30.0] [9.0 32.0] [-13.0 29.0] [-24.0 22.0] [-32.0 8.0] [-31.0 -6.0] [-23.0 -20.0] [-12.0 -30.0] [5.0 -34.0] [28.0 -30.0] [38.0 -25.0] []],w=52,sc=169 39 58,sw=1,t=bug,pb=[86.0 88.0],\n" +
		"2,x=104,y=59,c=169 136 90,d=90,h=68,s=D,p=[[@ -47.0 -51.0] [12.0 -47.0] [31.0 -37.0] [43.0 -16.0] [47.0 15.0] [33.0 45.0] [19.0 49.0] [-12.0 51.0] [-45.0 49.0] [-47.0 34.0] [-12.0 35.0] [19.0 32.0] [20.0 23.0] [29.0 11.0] [19.0 -19.0] [10.0 -33.0] [-14.0 -38.0] [-38.0 -39.0] [-37.0 32.0] [-47.0 32.0] []],w=72,sc=148 251 5,sw=1,t=bug,pb=[94.0 102.0],\n" +
		"-\n" +
		"1,x=75,y=138,d=308,\n" +
		"2,x=121,y=63,d=114,\n" +
		"-\n" +
		"1,x=61,y=121,d=333,\n" +
		"2,x=135,y=73,d=139,\n" +
		"-\n" +
		"1,x=56,y=99,d=2,\n" +
		"2,x=144,y=89,d=164,\n" +
		"-\n" +
		"1,x=62,y=77,d=29,\n" +
		"2,x=145,y=107,d=189,\n" +
		"-\n" +
		"1,x=77,y=60,d=56,\n" +
		"2,x=136,y=126,d=221,\n" +
		"-\n" +
		"1,x=97,y=52,d=81,\n" +
		"2,x=121,y=136,d=246,\n" +
		"-\n" +
		"1,x=119,y=54,d=107,\n" +
		"2,x=104,y=140,d=271,\n" +
		"-\n" +
		"1,x=139,y=65,d=135,\n" +
		"2,x=87,y=136,d=296,\n" +
		"-\n";
	}
	
	public static void main(String[] args) 
	{
		new lucklessHorseshoe().setup();
	
	}
}
