/**
 * Holds a fixed text movie for the inherited BMPlayer to use. The constructor stores the script in
 * defaultMovieDataString, and main builds one instance and calls setup on it. In the script, frame
 * 0 fully defines three star-shaped bugs numbered 1 to 3. Each later frame, marked by a "-" line,
 * lists only x, y and d for each bug. The bugs turn green at f12 and blue at f23.
 */
public class stariation extends BMPlayer { 
/**
 * The constructor only assigns the field; the string is joined in a fixed order: header, settings,
 * background, an empty initial frame, then f0 through f25.
 */
public stariation() { 
 // Every record ends with a comma and every line with \n. Ids stay the same across frames: 0 is
 // the background and 1 to 3 are the bugs, so each later frame can name a bug and give only the
 // fields that changed. The p point list is repeated word for word for all three bugs, so changing
 // the star shape means editing all three copies.
 defaultMovieDataString = 
 /*header*/ "BUGWORKS MOVIE 478 418 3 26\n"+
 /*settings*/ "settings,startFrame=0,endFrame=26,showFrame=12,minCycleTime=201,showTrails=yes,movieRectX=161,movieRectY=134,movieRectWidth=133,movieRectHeight=128,\n"+
 /*background*/ "0,t=mud,s=rectangle,c=white,w=412,h=314,d=0,sc=noTrailBlack,sw=1,x=206,y=157,\n"+
 /*initial_frame*/ "-\n"+
 /*f0*/ "1,x=233,y=184,c=red,d=44,h=23,s=star,sc=noTrailBlack,sw=1,t=bug,w=23,p=[[@ 0.000 -24.0] [5.0 -8.0] [23.0 -7.0] [9.0 3.0] [14.0 20.0] [0.000 9.0] [-14.0 20.0] [-9.0 3.0] [-23.0 -7.0] [-5.0 -8.0] [0.000 -25.0] [5.0 -8.0] []],pb=[46.0 45.0],\n"+
 /*f0*/ "2,x=210,y=174,c=red,d=220,h=14,s=star,sc=noTrailBlack,sw=1,t=bug,w=14,p=[[@ 0.000 -24.0] [5.0 -8.0] [23.0 -7.0] [9.0 3.0] [14.0 20.0] [0.000 9.0] [-14.0 20.0] [-9.0 3.0] [-23.0 -7.0] [-5.0 -8.0] [0.000 -25.0] [5.0 -8.0] []],pb=[46.0 45.0],\n"+
 /*f0*/ "3,x=180,y=215,c=red,d=142,h=35,s=star,sc=noTrailBlack,sw=1,t=bug,w=35,p=[[@ 0.000 -24.0] [5.0 -8.0] [23.0 -7.0] [9.0 3.0] [14.0 20.0] [0.000 9.0] [-14.0 20.0] [-9.0 3.0] [-23.0 -7.0] [-5.0 -8.0] [0.000 -25.0] [5.0 -8.0] []],pb=[46.0 45.0],\n"+
 /*f1*/ "-\n1,x=235,y=181,d=36,\n2,x=208,y=177,d=219,\n3,x=185,y=220,d=133,\n"+
 /*f2*/ "-\n1,x=237,y=179,d=27,\n2,x=205,y=181,d=216,\n3,x=191,y=225,d=123,\n"+
 /*f3*/ "-\n1,x=238,y=176,d=18,\n2,x=203,y=184,d=210,\n3,x=198,y=229,d=113,\n"+
 /*f4*/ "-\n1,x=239,y=173,d=9,\n2,x=201,y=188,d=203,\n3,x=205,y=231,d=104,\n"+
 /*f5*/ "-\n1,x=239,y=170,d=360,\n2,x=199,y=193,d=194,\n3,x=213,y=232,d=94,\n"+
 /*f6*/ "-\n1,x=239,y=167,d=351,\n2,x=199,y=197,d=183,\n3,x=221,y=232,d=84,\n"+
 /*f7*/ "-\n1,x=238,y=163,d=341,\n2,x=199,y=202,d=172,\n3,x=229,y=230,d=74,\n"+
 /*f8*/ "-\n1,x=236,y=160,d=332,\n2,x=200,y=206,d=162,\n3,x=236,y=227,d=64,\n"+
 /*f9*/ "-\n1,x=235,y=157,d=322,\n2,x=202,y=211,d=151,\n3,x=244,y=223,d=54,\n"+
 /*f10*/ "-\n1,x=232,y=155,d=313,\n2,x=204,y=214,d=141,\n3,x=250,y=217,d=44,\n"+
 /*f11*/ "-\n1,x=229,y=152,d=304,\n2,x=207,y=217,d=131,\n3,x=256,y=210,d=33,\n"+
 /*f12*/ "-\n1,x=226,y=150,c=green,d=295,\n2,x=211,y=220,c=green,d=120,\n3,x=260,y=202,c=green,d=23,\n"+
 /*f13*/ "-\n1,x=222,y=149,d=285,\n2,x=214,y=221,d=110,\n3,x=263,y=194,d=12,\n"+
 /*f14*/ "-\n1,x=218,y=148,d=276,\n2,x=218,y=223,d=101,\n3,x=264,y=184,d=2,\n"+
 /*f15*/ "-\n1,x=214,y=148,d=267,\n2,x=222,y=223,d=91,\n3,x=263,y=175,d=351,\n"+
 /*f16*/ "-\n1,x=209,y=149,d=258,\n2,x=226,y=223,d=81,\n3,x=261,y=166,d=340,\n"+
 /*f17*/ "-\n1,x=205,y=150,d=249,\n2,x=230,y=222,d=72,\n3,x=257,y=157,d=329,\n"+
 /*f18*/ "-\n1,x=201,y=152,d=239,\n2,x=234,y=220,d=62,\n3,x=251,y=149,d=318,\n"+
 /*f19*/ "-\n1,x=197,y=155,d=230,\n2,x=237,y=218,d=53,\n3,x=244,y=143,d=306,\n"+
 /*f20*/ "-\n1,x=194,y=158,d=221,\n2,x=240,y=215,d=44,\n3,x=235,y=138,d=295,\n"+
 /*f21*/ "-\n1,x=191,y=162,d=212,\n2,x=243,y=212,d=35,\n3,x=226,y=135,d=284,\n"+
 /*f22*/ "-\n1,x=188,y=167,d=202,\n2,x=245,y=209,d=25,\n3,x=217,y=133,d=272,\n"+
 /*f23*/ "-\n1,x=187,y=172,c=blue,d=193,\n2,x=246,y=205,c=blue,d=16,\n3,x=207,y=134,c=blue,d=261,\n"+
 /*f24*/ "-\n1,x=186,y=177,d=183,\n2,x=247,y=201,d=7,\n3,x=198,y=136,d=249,\n"+
 /*f25*/ "-\n1,x=186,y=182,d=174,\n2,x=247,y=197,d=358,\n3,x=189,y=141,d=238,\n"+
 "-\n";
 }
 /**
  * setup comes from BMPlayer and runs on a new instance whose script the constructor has already
  * set.
  */
 public static void main(String[] args) { new stariation().setup(); }
}
