/**
 * Supplies a fixed movie description for BMPlayer to play. The constructor stores the text in the
 * inherited defaultMovieDataString field, and main builds an instance and calls the inherited
 * setup. Reading and drawing the text are left to BMPlayer.
 */
public class viewFromTheTop extends BMPlayer{

    public viewFromTheTop(){
        // Frames are separated by lines holding only a dash. The first frame gives each object's
        // full fields: object 0 is a rectangle of type mud, and objects 1 and 2 are bugs. Later
        // frames list only d for object 1, and d with occasional x and y for object 2. Object 1's
        // d rises by 10 each frame: 5, 15, 25, up to 345.
        defaultMovieDataString = "BUGWORKS MOVIE 512 414 2 36\n"
                                 +"settings,startFrame=0,endFrame=36,showFrame=35,minCycleTime=5,showTrails=yes,movieRectX=-30,movieRectY=125,movieRectWidth=288,movieRectHeight=293,\n"
                                 +"0,x=206,y=157,c=white,d=0,h=314,s=rectangle,sc=noTrailBlack,sw=1,t=mud,w=412,\n-\n"
                                 +"1,x=51,y=250,d=355,h=16,w=25,pb=[178.0 126.0],cw=4,c=31 90 57,s=V,p=[[@ -144.0 -183.0] [-19.0 -87.0] [25.0 -141.0] [267.0 -46.0] [16.0 51.0] [3355.0 701.0] [-86.0 39.0] [-257.0 -138.0] []],sc=76 84 163,sw=1,stw=4,t=bug,\n"
                                 +"2,x=29,y=287,cw=4,c=17 132 164,d=260,h=124,s=V,p=[[@ -144.0 -183.0] [-19.0 -87.0] [25.0 -141.0] [267.0 -46.0] [16.0 51.0] [3355.0 701.0] [-86.0 39.0] [-257.0 -138.0] []],w=75,sc=71 11 66,sw=4,stw=4,t=bug,pb=[3612.0 884.0],\n"
                                 +"-\n1,d=5,\n2,d=270,\n-\n1,d=15,\n2,d=280,\n-\n1,d=25,\n2,d=290,\n-\n1,d=35,\n2,d=300,\n"
                                 +"-\n1,d=45,\n2,d=310,\n-\n1,d=55,\n2,d=320,\n-\n1,d=65,\n2,d=330,\n-\n1,d=75,\n2,x=17,y=254,d=351,\n"
                                 +"-\n1,d=85,\n2,x=21,y=220,d=20,\n-\n1,d=95,\n2,x=40,y=193,d=49,\n-\n1,d=105,\n2,x=71,y=177,d=78,\n"
                                 +"-\n1,d=115,\n2,x=105,y=179,d=107,\n-\n1,d=125,\n2,x=134,y=196,d=135,\n-\n1,d=135,\n2,x=152,y=225,d=161,\n"
                                 +"-\n1,d=145,\n2,x=156,y=259,d=185,\n-\n1,d=155,\n2,d=195,\n-\n1,d=165,\n2,d=205,\n-\n1,d=175,\n2,x=138,y=288,d=219,\n"
                                 +"-\n1,d=185,\n2,d=229,\n-\n1,d=195,\n2,d=239,\n-\n1,d=205,\n2,d=249,\n-\n1,d=215,\n2,x=108,y=298,d=254,\n"
                                 +"-\n1,d=225,\n2,x=74,y=304,d=267,\n-\n1,d=235,\n2,x=40,y=300,d=286,\n-\n1,d=245,\n2,d=296,\n-\n1,d=255,\n2,d=306,\n"
                                 +"-\n1,d=265,\n2,d=316,\n-\n1,d=275,\n2,x=20,y=272,d=334,\n-\n1,d=285,\n2,d=344,\n-\n1,d=295,\n2,x=18,y=238,d=9,\n-\n1,d=305,\n2,d=19,\n"
                                 + "-\n1,d=315,\n2,d=29,\n-\n1,d=325,\n2,d=39,\n-\n1,d=335,\n2,d=49,\n-\n1,d=345,\n2,d=59,\n-\n";
    }

    /**
     * Runs the movie as a standalone program, and the command-line arguments are not used.
     */
    public static void main(String[] args) {
        (new viewFromTheTop()).setup();
    }
}
