/**
 * Plays a movie with a single round bug.
 */
public class greenyBlue extends BMPlayer{
    /**
     * Stores the movie as one text in the inherited defaultMovieDataString: a header line, a
     * settings line of comma-joined key=value pairs, then numbered records split by lines holding
     * only "-". The bug's p list holds 36 points around a circle of radius about 100, starting and
     * ending at 0 -100.
     */
    public greenyBlue(){
        // create default movie data string:
        defaultMovieDataString = "BUGWORKS MOVIE 216 180 1 2"
            +"\nsettings"
            +",startFrame=0"
            +",endFrame=2"
            +",showFrame=2"
            +",minCycleTime=40"
            +",showTrails=no"
            +",movieRectX=59"
            +",movieRectY=122"
            +",movieRectWidth=35"
            +",movieRectHeight=35"
            +","

            // top level box:
            +"\n0,t=mud,s=rectangle,c=0 180 255,w=412,h=314,d=0,sc=noTrailBlack,sw=1,x=206,y=157,"
            +"\n-"
            // round bug:
            +"\n1,x=72,y=135,c=invisible,d=0,h=25,s=oval,sc=invisible,sw=1,t=bug,w=25,p=[[@ 0.000 -100.0] [17.0 -98.0] [34.0 -94.0] [49.0 -87.0] [63.0 -77.0] [75.0 -65.0] [85.0 -52.0] [92.0 -37.0] [97.0 -21.0] [99.0 -4.0] [99.0 13.0] [95.0 29.0] [89.0 45.0] [80.0 59.0] [68.0 72.0] [55.0 83.0] [40.0 91.0] [24.0 97.0] [0.000 100.0] [-17.0 98.0] [-34.0 94.0] [-49.0 87.0] [-63.0 77.0] [-75.0 65.0] [-85.0 52.0] [-92.0 37.0] [-97.0 21.0] [-99.0 4.0] [-99.0 -13.0] [-95.0 -29.0] [-89.0 -45.0] [-80.0 -59.0] [-68.0 -72.0] [-55.0 -83.0] [-40.0 -91.0] [-24.0 -97.0] [0.000 -100.0] []],pb=[198.0 200.0],"
            +"\n-"
            +"\n-"

            +"\n"; // last line
    }

    static public void main(String[] args){
        // Setup is called on the new object only after its constructor has assigned
        // defaultMovieDataString.
        new greenyBlue().setup();
    }
}
