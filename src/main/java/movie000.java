/**
 * Follows the same pattern as the other player class: the constructor stores a one-object
 * animation in defaultMovieDataString, and main calls setup on a new instance.
 */
public class movie000 extends BMPlayer
{
	public movie000()
	{
		// Object 1 is defined once, with an outline whose first and last points are both 0,-100.
		// The six blocks after it change only y, from 178 down to 148 in steps of 5, and x stays
		// at 33 throughout.
		defaultMovieDataString =
		
		"BUGWORKS MOVIE 512 414 1 7\n" +
		"settings,startFrame=0,endFrame=7,showFrame=0,minCycleTime=5,showTrails=no,movieRectX=20,movieRectY=135,movieRectWidth=35,movieRectHeight=65,\n" +
		"0,t=mud,s=rectangle,c=white,w=412,h=314,d=0,sc=noTrailBlack,sw=1,x=206,y=157,\n" +
		"-\n" +
		"1,t=bug,x=33,y=178,w=25,h=25,d=0,c=bugGreen,s=oval,sc=noTrailBlack,p=[[@ 0.000 -100.0] [17.0 -98.0] [34.0 -94.0] [49.0 -87.0] [63.0 -77.0] [75.0 -65.0] [85.0 -52.0] [92.0 -37.0] [97.0 -21.0] [99.0 -4.0] [99.0 13.0] [95.0 29.0] [89.0 45.0] [80.0 59.0] [68.0 72.0] [55.0 83.0] [40.0 91.0] [24.0 97.0] [0.000 100.0] [-17.0 98.0] [-34.0 94.0] [-49.0 87.0] [-63.0 77.0] [-75.0 65.0] [-85.0 52.0] [-92.0 37.0] [-97.0 21.0] [-99.0 4.0] [-99.0 -13.0] [-95.0 -29.0] [-89.0 -45.0] [-80.0 -59.0] [-68.0 -72.0] [-55.0 -83.0] [-40.0 -91.0] [-24.0 -97.0] [0.000 -100.0] []],sw=1,pb=[198.0 200.0],\n" +
		"-\n" +
		"1,x=33,y=173,\n" +
		"-\n" +
		"1,x=33,y=168,\n" +
		"-\n" +
		"1,x=33,y=163,\n" +
		"-\n" +
		"1,x=33,y=158,\n" +
		"-\n" +
		"1,x=33,y=153,\n" +
		"-\n" +
		"1,x=33,y=148,\n" +
		"-\n";
	}
	
	public static void main(String[] args) 
	{
		new movie000().setup();
	}
}
