/**
 * A BMPlayer whose constructor supplies a built-in movie as defaultMovieDataString, and whose main
 * runs setup on a new instance.
 */
public class BMPlayerShell extends BMPlayer
{
    public BMPlayerShell()
    {
	// The text holds a header line, a settings line and an object 0 line, with records separated
	// by lines holding a single dash. The first full record describes objects 1 and 2 completely.
	// Each later record gives only their x, y and d.
	defaultMovieDataString = 
	    "BUGWORKS MOVIE 492 368\n"+
	    "settings,showTrails=yes,minCycleTime=0,startFrame=0,\n"+
	    "0,t=mud,solidity=0,s=rectangle,c=white,w=492,h=368,d=0,a=opaque,sc=noTrailBlack,sw=1,x=246,y=184,\n"+
	    "-\n"+
	    "1,x=61,y=149,t=bug,w=53,h=53,d=59,a=opaque,c=211 70 17,s=chest,sc=133 236 193,p=[[@ -6.0 -6.0] [6.0 -6.0] [6.0 6.0] [-6.0 6.0] [-6.0 -6.0] []],sw=1,pathBounds=[12.0 12.0],\n"+
	    "2,x=142,y=172,t=bug,w=70,h=70,d=-1,a=opaque,c=23 2 84,s=ant,sc=66 4 150,p=[[@ 0.000 0.000] [-12.0 -6.0] [0.000 -12.0] [12.0 -6.0] [0.000 0.000] [15.0 7.0] [0.000 15.0] [-15.0 7.0] [0.000 0.000] []],sw=9,pathBounds=[30.0 27.0],\n"+
	    "-\n"+
	    "1,x=80,y=141,d=74,\n"+
	    "2,x=138,y=147,d=342,\n"+
	    "-\n"+
	    "1,x=82,y=133,d=82,\n"+
	    "2,x=137,y=138,d=340,\n"+
	    "-\n"+
	    "1,x=84,y=129,d=84,\n"+
	    "2,x=140,y=131,d=339,\n"+
	    "-\n"+
	    "1,x=86,y=126,d=81,\n"+
	    "2,x=143,y=123,d=337,\n"+
	    "-\n"+
	    "1,x=90,y=123,d=75,\n"+
	    "2,x=147,y=113,d=333,\n"+
	    "-\n"+
	    "1,x=95,y=120,d=76,\n"+
	    "2,x=151,y=103,d=329,\n"+
	    "-\n"+
	    "1,x=98,y=125,d=78,\n"+
	    "2,x=138,y=86,d=301,\n"+
	    "-\n"+
	    "1,x=110,y=142,d=72,\n"+
	    "2,x=128,y=69,d=282,\n"+
	    "-\n"+
	    "1,x=132,y=138,d=54,\n"+
	    "2,x=116,y=69,d=266,\n"+
	    "-\n";
    }
    
    public static void main(String args[])
    {
	new BMPlayerShell().setup();
    }
}
