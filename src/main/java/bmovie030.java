/**
 * Supplies one fixed movie as text and starts the inherited player on it. The constructor stores
 * the whole script in the inherited defaultMovieDataString field, and main builds an instance and
 * calls setup on it. The constructor body finishes before main's call to setup, so anything setup
 * reads from that field sees this script rather than any value the superclass constructor left
 * there. The script is a header line, then a settings line of key=value pairs, then blocks of
 * object lines separated by lines that hold only a dash. Each block lists objects by integer id
 * with their size, position, heading, colour and shape.
 */
public class bmovie030 extends BMPlayer {

	/**
	 * Java runs the no-argument BMPlayer constructor before this body, so the assignment below
	 * replaces any default the superclass put in the field. The constructor takes no arguments, so
	 * every instance gets the same script.
	 */
	public bmovie030() {
		// Each object line is an integer id followed by comma-separated key=value pairs, and each
		// line ends with a trailing comma before the newline. Key order changes between lines: the
		// line for id 1 starts with h=, while the line for id 2 starts with x=. Only the key names
		// tie values to fields. A colour is either a name, such as white, or three space-separated
		// integers. In the bug lines the middle value steps up by 10 per block while the last
		// steps down, for example 255 0 255, then 255 10 245, up to 255 250 5, then back to 255 0
		// 255. Most headings lie between 0 and 359, but one block has d=-3 next to a block with
		// d=348.
		defaultMovieDataString =
"BUGWORKS MOVIE 385 380 4 226\n"+
"settings,startFrame=0,endFrame=226,showFrame=0,minCycleTime=5,showTrails=yes,movieRectX=18,movieRectY=0,movieRectWidth=227,movieRectHeight=179,\n"+
"0,t=mud,s=rectangle,c=white,w=237,h=171,d=0,sc=noTrailBlack,x=119,y=86,\n"+
"-\n"+
"1,h=25,w=25,x=223,y=33,t=bug,d=102,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=208,y=13,c=255 0 255,d=116,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"3,t=mud,x=180,y=87,w=20,h=20,d=0,c=227 195 128,s=ellipse,sc=noTrailBlack,\n"+
"4,t=mud,x=61,y=85,w=20,h=20,d=0,c=227 195 128,s=ellipse,sc=noTrailBlack,\n"+
"-\n"+
"1,h=25,w=25,x=223,y=33,t=bug,d=122,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=208,y=13,c=255 10 245,d=126,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=223,y=33,t=bug,d=142,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=208,y=13,c=255 20 235,d=136,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=223,y=33,t=bug,d=162,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=208,y=13,c=255 30 225,d=146,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=223,y=33,t=bug,d=182,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=208,y=13,c=255 40 215,d=156,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=223,y=44,t=bug,d=194,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=211,y=20,c=255 50 205,d=156,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=220,y=54,t=bug,d=208,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=214,y=28,c=255 60 195,d=161,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=214,y=64,t=bug,d=217,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=217,y=38,c=255 70 185,d=171,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=207,y=74,t=bug,d=226,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=217,y=48,c=255 80 175,d=183,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=200,y=80,t=bug,d=236,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=215,y=58,c=255 90 165,d=196,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=194,y=84,t=bug,d=246,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=214,y=65,c=255 100 155,d=208,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=188,y=86,t=bug,d=252,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=210,y=72,c=255 110 145,d=221,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=181,y=89,t=bug,d=260,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=206,y=78,c=255 120 135,d=232,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=173,y=91,t=bug,d=260,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=198,y=83,c=255 130 125,d=241,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=168,y=91,t=bug,d=260,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=193,y=85,c=255 140 115,d=249,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=164,y=92,t=bug,d=262,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=189,y=87,c=255 150 105,d=253,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=160,y=92,t=bug,d=263,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=185,y=88,c=255 160 95,d=256,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=156,y=93,t=bug,d=265,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=181,y=89,c=255 170 85,d=258,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=146,y=94,t=bug,d=268,c=255 180 75,s=ellipse,sc=noTrailBlack,\n"+
"2,x=173,y=90,c=255 180 75,d=260,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=138,y=94,t=bug,d=271,c=255 190 65,s=ellipse,sc=noTrailBlack,\n"+
"2,x=167,y=91,c=255 190 65,d=259,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=130,y=94,t=bug,d=273,c=255 200 55,s=ellipse,sc=noTrailBlack,\n"+
"2,x=162,y=92,c=255 200 55,d=259,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=123,y=93,t=bug,d=274,c=255 210 45,s=ellipse,sc=noTrailBlack,\n"+
"2,x=156,y=93,c=255 210 45,d=261,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=115,y=93,t=bug,d=275,c=255 220 35,s=ellipse,sc=noTrailBlack,\n"+
"2,x=148,y=94,c=255 220 35,d=265,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=107,y=92,t=bug,d=277,c=255 230 25,s=ellipse,sc=noTrailBlack,\n"+
"2,x=139,y=95,c=255 230 25,d=268,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=99,y=91,t=bug,d=277,c=255 240 15,s=ellipse,sc=noTrailBlack,\n"+
"2,x=131,y=95,c=255 240 15,d=272,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=91,y=90,t=bug,d=278,c=255 250 5,s=ellipse,sc=noTrailBlack,\n"+
"2,x=122,y=94,c=255 250 5,d=274,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=83,y=89,t=bug,d=278,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=114,y=93,c=255 0 255,d=277,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=76,y=88,t=bug,d=280,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=106,y=92,c=255 10 245,d=278,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=73,y=87,t=bug,d=280,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=98,y=91,c=255 20 235,d=278,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=64,y=86,t=bug,d=280,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=90,y=90,c=255 30 225,d=278,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=60,y=85,t=bug,d=283,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=87,y=90,c=255 40 215,d=279,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=55,y=84,t=bug,d=287,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=80,y=89,c=255 50 205,d=280,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=52,y=83,t=bug,d=297,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=77,y=88,c=255 60 195,d=281,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=48,y=82,t=bug,d=312,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=73,y=88,c=255 70 185,d=282,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=45,y=79,t=bug,d=336,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=69,y=87,c=255 80 175,d=284,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=41,y=75,t=bug,d=356,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=65,y=86,c=255 90 165,d=288,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=38,y=69,t=bug,d=5,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=61,y=84,c=255 100 155,d=295,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=35,y=61,t=bug,d=13,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=52,y=79,c=255 110 145,d=304,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=33,y=52,t=bug,d=21,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=46,y=75,c=255 120 135,d=325,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=33,y=42,t=bug,d=29,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=41,y=67,c=255 130 125,d=332,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=35,y=33,t=bug,d=36,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=38,y=59,c=255 140 115,d=340,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=39,y=23,t=bug,d=44,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=35,y=49,c=255 150 105,d=351,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=44,y=15,t=bug,d=52,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=35,y=39,c=255 160 95,d=3,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=44,y=15,t=bug,d=72,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=35,y=39,c=255 170 85,d=13,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=50,y=13,t=bug,d=90,c=255 180 75,s=ellipse,sc=noTrailBlack,\n"+
"2,x=35,y=39,c=255 180 75,d=23,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=56,y=14,t=bug,d=107,c=255 190 65,s=ellipse,sc=noTrailBlack,\n"+
"2,x=35,y=39,c=255 190 65,d=33,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=63,y=16,t=bug,d=114,c=255 200 55,s=ellipse,sc=noTrailBlack,\n"+
"2,x=40,y=31,c=255 200 55,d=41,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=75,y=18,t=bug,d=120,c=255 210 45,s=ellipse,sc=noTrailBlack,\n"+
"2,x=48,y=24,c=255 210 45,d=55,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=83,y=22,t=bug,d=123,c=255 220 35,s=ellipse,sc=noTrailBlack,\n"+
"2,x=58,y=19,c=255 220 35,d=72,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=92,y=26,t=bug,d=124,c=255 230 25,s=ellipse,sc=noTrailBlack,\n"+
"2,x=68,y=18,c=255 230 25,d=87,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=100,y=31,t=bug,d=123,c=255 240 15,s=ellipse,sc=noTrailBlack,\n"+
"2,x=78,y=18,c=255 240 15,d=100,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=107,y=37,t=bug,d=124,c=255 250 5,s=ellipse,sc=noTrailBlack,\n"+
"2,x=88,y=21,c=255 250 5,d=112,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=115,y=43,t=bug,d=124,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=96,y=25,c=255 0 255,d=120,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=124,y=49,t=bug,d=124,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=104,y=30,c=255 10 245,d=126,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=130,y=53,t=bug,d=123,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=110,y=35,c=255 20 235,d=128,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=136,y=57,t=bug,d=123,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=117,y=40,c=255 30 225,d=129,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=143,y=62,t=bug,d=124,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=123,y=45,c=255 40 215,d=129,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=149,y=66,t=bug,d=124,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=129,y=50,c=255 50 205,d=129,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=156,y=71,t=bug,d=125,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=135,y=55,c=255 60 195,d=128,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=162,y=75,t=bug,d=125,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=142,y=60,c=255 70 185,d=128,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=170,y=80,t=bug,d=122,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=148,y=65,c=255 80 175,d=127,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=177,y=85,t=bug,d=121,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=155,y=70,c=255 90 165,d=126,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=180,y=88,t=bug,d=121,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=159,y=73,c=255 100 155,d=126,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=185,y=91,t=bug,d=126,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=163,y=76,c=255 110 145,d=125,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=191,y=95,t=bug,d=129,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=169,y=81,c=255 120 135,d=124,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=195,y=98,t=bug,d=137,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=173,y=83,c=255 130 125,d=122,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=199,y=102,t=bug,d=143,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=177,y=86,c=255 140 115,d=122,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=205,y=108,t=bug,d=151,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=185,y=90,c=255 150 105,d=125,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=208,y=112,t=bug,d=159,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=189,y=94,c=255 160 95,d=133,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=211,y=117,t=bug,d=167,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=194,y=98,c=255 170 85,d=140,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=215,y=125,t=bug,d=174,c=255 180 75,s=ellipse,sc=noTrailBlack,\n"+
"2,x=199,y=104,c=255 180 75,d=141,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=218,y=133,t=bug,d=182,c=255 190 65,s=ellipse,sc=noTrailBlack,\n"+
"2,x=204,y=111,c=255 190 65,d=143,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=220,y=141,t=bug,d=189,c=255 200 55,s=ellipse,sc=noTrailBlack,\n"+
"2,x=209,y=118,c=255 200 55,d=146,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=221,y=150,t=bug,d=197,c=255 210 45,s=ellipse,sc=noTrailBlack,\n"+
"2,x=213,y=126,c=255 210 45,d=153,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=220,y=153,t=bug,d=214,c=255 220 35,s=ellipse,sc=noTrailBlack,\n"+
"2,x=213,y=126,c=255 220 35,d=163,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=218,y=157,t=bug,d=233,c=255 230 25,s=ellipse,sc=noTrailBlack,\n"+
"2,x=213,y=126,c=255 230 25,d=173,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=218,y=157,t=bug,d=253,c=255 240 15,s=ellipse,sc=noTrailBlack,\n"+
"2,x=213,y=126,c=255 240 15,d=183,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=211,y=158,t=bug,d=275,c=255 250 5,s=ellipse,sc=noTrailBlack,\n"+
"2,x=213,y=126,c=255 250 5,d=193,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=204,y=156,t=bug,d=297,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=213,y=126,c=255 0 255,d=203,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=195,y=154,t=bug,d=309,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=210,y=133,c=255 10 245,d=207,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=181,y=152,t=bug,d=320,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=206,y=141,c=255 20 235,d=224,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=172,y=144,t=bug,d=328,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=198,y=147,c=255 30 225,d=241,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=167,y=136,t=bug,d=333,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=190,y=150,c=255 40 215,d=257,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=163,y=127,t=bug,d=340,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=181,y=151,c=255 50 205,d=271,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=161,y=118,t=bug,d=347,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=173,y=150,c=255 60 195,d=285,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=159,y=109,t=bug,d=355,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=165,y=147,c=255 70 185,d=296,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=159,y=100,t=bug,d=3,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=157,y=143,c=255 80 175,d=304,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=160,y=92,t=bug,d=11,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=151,y=138,c=255 90 165,d=310,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=161,y=86,t=bug,d=24,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=145,y=132,c=255 100 155,d=313,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=164,y=82,t=bug,d=38,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=139,y=127,c=255 110 145,d=314,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=166,y=79,t=bug,d=50,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=134,y=122,c=255 120 135,d=311,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=169,y=77,t=bug,d=62,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=127,y=117,c=255 130 125,d=306,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=174,y=75,t=bug,d=71,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=121,y=113,c=255 140 115,d=303,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=177,y=74,t=bug,d=83,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=114,y=108,c=255 150 105,d=300,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=180,y=73,t=bug,d=95,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=107,y=104,c=255 160 95,d=297,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=183,y=74,t=bug,d=107,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=100,y=101,c=255 170 85,d=296,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=186,y=75,t=bug,d=117,c=255 180 75,s=ellipse,sc=noTrailBlack,\n"+
"2,x=92,y=97,c=255 180 75,d=294,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=188,y=76,t=bug,d=128,c=255 190 65,s=ellipse,sc=noTrailBlack,\n"+
"2,x=85,y=94,c=255 190 65,d=293,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=190,y=78,t=bug,d=137,c=255 200 55,s=ellipse,sc=noTrailBlack,\n"+
"2,x=77,y=91,c=255 200 55,d=292,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=192,y=80,t=bug,d=150,c=255 210 45,s=ellipse,sc=noTrailBlack,\n"+
"2,x=74,y=90,c=255 210 45,d=291,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=193,y=83,t=bug,d=162,c=255 220 35,s=ellipse,sc=noTrailBlack,\n"+
"2,x=71,y=89,c=255 220 35,d=290,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=194,y=86,t=bug,d=175,c=255 230 25,s=ellipse,sc=noTrailBlack,\n"+
"2,x=70,y=88,c=255 230 25,d=290,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=194,y=89,t=bug,d=189,c=255 240 15,s=ellipse,sc=noTrailBlack,\n"+
"2,x=68,y=88,c=255 240 15,d=290,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=193,y=92,t=bug,d=201,c=255 250 5,s=ellipse,sc=noTrailBlack,\n"+
"2,x=67,y=87,c=255 250 5,d=289,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=192,y=96,t=bug,d=213,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=66,y=87,c=255 0 255,d=289,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=190,y=98,t=bug,d=225,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=65,y=87,c=255 10 245,d=290,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=186,y=102,t=bug,d=239,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=64,y=86,c=255 20 235,d=293,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=181,y=104,t=bug,d=255,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=63,y=86,c=255 30 225,d=297,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=175,y=105,t=bug,d=267,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=62,y=85,c=255 40 215,d=302,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=171,y=105,t=bug,d=275,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=60,y=84,c=255 50 205,d=311,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=164,y=105,t=bug,d=277,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=58,y=82,c=255 60 195,d=320,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=157,y=104,t=bug,d=278,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=57,y=80,c=255 70 185,d=325,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=150,y=103,t=bug,d=279,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=56,y=78,c=255 80 175,d=341,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=143,y=101,t=bug,d=280,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=55,y=76,c=255 90 165,d=348,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=136,y=100,t=bug,d=281,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=55,y=74,c=255 100 155,d=357,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=129,y=99,t=bug,d=282,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=55,y=71,c=255 110 145,d=7,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=121,y=97,t=bug,d=283,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=56,y=68,c=255 120 135,d=20,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=113,y=95,t=bug,d=285,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=57,y=65,c=255 130 125,d=33,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=105,y=93,t=bug,d=285,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=60,y=62,c=255 140 115,d=49,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=96,y=90,t=bug,d=288,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=65,y=58,c=255 150 105,d=59,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=86,y=87,t=bug,d=292,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=72,y=55,c=255 160 95,d=69,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=78,y=83,t=bug,d=292,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=79,y=53,c=255 170 85,d=80,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=72,y=82,t=bug,d=282,c=255 180 75,s=ellipse,sc=noTrailBlack,\n"+
"2,x=87,y=52,c=255 180 75,d=89,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=70,y=81,t=bug,d=288,c=255 190 65,s=ellipse,sc=noTrailBlack,\n"+
"2,x=95,y=52,c=255 190 65,d=96,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=68,y=80,t=bug,d=296,c=255 200 55,s=ellipse,sc=noTrailBlack,\n"+
"2,x=102,y=53,c=255 200 55,d=101,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=66,y=79,t=bug,d=300,c=255 210 45,s=ellipse,sc=noTrailBlack,\n"+
"2,x=110,y=55,c=255 210 45,d=105,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=63,y=77,t=bug,d=300,c=255 220 35,s=ellipse,sc=noTrailBlack,\n"+
"2,x=118,y=58,c=255 220 35,d=109,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=61,y=76,t=bug,d=298,c=255 230 25,s=ellipse,sc=noTrailBlack,\n"+
"2,x=125,y=60,c=255 230 25,d=110,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=58,y=75,t=bug,d=296,c=255 240 15,s=ellipse,sc=noTrailBlack,\n"+
"2,x=132,y=63,c=255 240 15,d=112,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=57,y=74,t=bug,d=292,c=255 250 5,s=ellipse,sc=noTrailBlack,\n"+
"2,x=140,y=66,c=255 250 5,d=114,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=55,y=73,t=bug,d=287,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=147,y=69,c=255 0 255,d=115,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=53,y=72,t=bug,d=280,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=155,y=73,c=255 10 245,d=116,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=51,y=72,t=bug,d=272,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=162,y=77,c=255 20 235,d=118,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=49,y=72,t=bug,d=261,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=169,y=80,c=255 30 225,d=118,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=46,y=73,t=bug,d=252,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=171,y=81,c=255 40 215,d=118,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=43,y=74,t=bug,d=242,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=173,y=82,c=255 50 205,d=117,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=40,y=76,t=bug,d=232,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=174,y=83,c=255 60 195,d=114,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=37,y=79,t=bug,d=222,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=175,y=84,c=255 70 185,d=113,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=35,y=82,t=bug,d=212,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=176,y=84,c=255 80 175,d=113,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=33,y=85,t=bug,d=201,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=177,y=84,c=255 90 165,d=114,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=32,y=90,t=bug,d=191,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=179,y=85,c=255 100 155,d=117,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=31,y=94,t=bug,d=180,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=181,y=86,c=255 110 145,d=123,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=32,y=99,t=bug,d=169,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=183,y=88,c=255 120 135,d=132,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=33,y=103,t=bug,d=159,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=184,y=89,c=255 130 125,d=145,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=35,y=108,t=bug,d=149,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=185,y=91,c=255 140 115,d=159,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=38,y=112,t=bug,d=141,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=186,y=93,c=255 150 105,d=170,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=42,y=116,t=bug,d=132,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=186,y=96,c=255 160 95,d=181,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=47,y=119,t=bug,d=124,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=185,y=99,c=255 170 85,d=191,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=52,y=123,t=bug,d=116,c=255 180 75,s=ellipse,sc=noTrailBlack,\n"+
"2,x=185,y=102,c=255 180 75,d=202,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=59,y=125,t=bug,d=106,c=255 190 65,s=ellipse,sc=noTrailBlack,\n"+
"2,x=183,y=106,c=255 190 65,d=216,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=66,y=127,t=bug,d=99,c=255 200 55,s=ellipse,sc=noTrailBlack,\n"+
"2,x=179,y=110,c=255 200 55,d=230,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=73,y=127,t=bug,d=93,c=255 210 45,s=ellipse,sc=noTrailBlack,\n"+
"2,x=173,y=114,c=255 210 45,d=240,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=80,y=127,t=bug,d=89,c=255 220 35,s=ellipse,sc=noTrailBlack,\n"+
"2,x=166,y=118,c=255 220 35,d=246,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=88,y=127,t=bug,d=87,c=255 230 25,s=ellipse,sc=noTrailBlack,\n"+
"2,x=158,y=121,c=255 230 25,d=251,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=96,y=127,t=bug,d=86,c=255 240 15,s=ellipse,sc=noTrailBlack,\n"+
"2,x=150,y=123,c=255 240 15,d=257,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=104,y=126,t=bug,d=85,c=255 250 5,s=ellipse,sc=noTrailBlack,\n"+
"2,x=141,y=125,c=255 250 5,d=262,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=106,y=125,t=bug,d=86,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=132,y=126,c=255 0 255,d=266,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=106,y=123,t=bug,d=85,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=133,y=127,c=255 10 245,d=270,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=106,y=120,t=bug,d=87,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=132,y=129,c=255 20 235,d=277,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=109,y=115,t=bug,d=92,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=130,y=131,c=255 30 225,d=289,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=116,y=108,t=bug,d=99,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=125,y=134,c=255 40 215,d=304,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=126,y=106,t=bug,d=95,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=118,y=132,c=255 50 205,d=309,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=136,y=106,t=bug,d=84,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=112,y=128,c=255 60 195,d=309,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=145,y=105,t=bug,d=76,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=106,y=123,c=255 70 185,d=310,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=154,y=102,t=bug,d=71,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=101,y=118,c=255 80 175,d=310,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=162,y=99,t=bug,d=66,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=95,y=113,c=255 90 165,d=309,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=169,y=95,t=bug,d=61,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=88,y=108,c=255 100 155,d=310,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=172,y=94,t=bug,d=60,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=83,y=103,c=255 110 145,d=309,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=174,y=93,t=bug,d=59,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=76,y=98,c=255 120 135,d=309,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=175,y=92,t=bug,d=59,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=71,y=93,c=255 130 125,d=309,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=176,y=91,t=bug,d=57,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=69,y=92,c=255 140 115,d=308,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=177,y=91,t=bug,d=55,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=67,y=90,c=255 150 105,d=309,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=179,y=90,t=bug,d=49,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=66,y=90,c=255 160 95,d=310,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=180,y=89,t=bug,d=40,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=65,y=89,c=255 170 85,d=312,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=181,y=86,t=bug,d=30,c=255 180 75,s=ellipse,sc=noTrailBlack,\n"+
"2,x=64,y=88,c=255 180 75,d=317,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=183,y=83,t=bug,d=21,c=255 190 65,s=ellipse,sc=noTrailBlack,\n"+
"2,x=62,y=86,c=255 190 65,d=326,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=184,y=81,t=bug,d=14,c=255 200 55,s=ellipse,sc=noTrailBlack,\n"+
"2,x=60,y=83,c=255 200 55,d=335,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=184,y=79,t=bug,d=6,c=255 210 45,s=ellipse,sc=noTrailBlack,\n"+
"2,x=59,y=79,c=255 210 45,d=344,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=184,y=76,t=bug,d=-3,c=255 220 35,s=ellipse,sc=noTrailBlack,\n"+
"2,x=59,y=77,c=255 220 35,d=351,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=184,y=74,t=bug,d=348,c=255 230 25,s=ellipse,sc=noTrailBlack,\n"+
"2,x=59,y=75,c=255 230 25,d=0,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=183,y=71,t=bug,d=336,c=255 240 15,s=ellipse,sc=noTrailBlack,\n"+
"2,x=59,y=72,c=255 240 15,d=9,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=181,y=67,t=bug,d=324,c=255 250 5,s=ellipse,sc=noTrailBlack,\n"+
"2,x=60,y=69,c=255 250 5,d=20,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=178,y=64,t=bug,d=309,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=61,y=66,c=255 0 255,d=32,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=172,y=60,t=bug,d=299,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=64,y=62,c=255 10 245,d=47,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=165,y=57,t=bug,d=289,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=70,y=57,c=255 20 235,d=57,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=157,y=54,t=bug,d=283,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=78,y=53,c=255 30 225,d=68,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=149,y=53,t=bug,d=278,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=86,y=51,c=255 40 215,d=76,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=141,y=52,t=bug,d=276,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=95,y=49,c=255 50 205,d=82,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=132,y=51,t=bug,d=273,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=104,y=48,c=255 60 195,d=87,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=129,y=52,t=bug,d=272,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=104,y=47,c=255 70 185,d=92,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=129,y=55,t=bug,d=271,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=105,y=45,c=255 80 175,d=101,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=127,y=64,t=bug,d=274,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=108,y=43,c=255 90 165,d=117,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=118,y=69,t=bug,d=275,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=115,y=42,c=255 100 155,d=127,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=108,y=68,t=bug,d=267,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=121,y=47,c=255 110 145,d=127,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=100,y=69,t=bug,d=261,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=127,y=51,c=255 120 135,d=127,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=91,y=71,t=bug,d=255,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=133,y=56,c=255 130 125,d=126,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=83,y=74,t=bug,d=251,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=140,y=60,c=255 140 115,d=126,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=75,y=77,t=bug,d=247,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=146,y=65,c=255 150 105,d=125,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=71,y=79,t=bug,d=244,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=153,y=69,c=255 160 95,d=125,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=69,y=80,t=bug,d=244,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=159,y=74,c=255 170 85,d=123,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=68,y=81,t=bug,d=245,c=255 180 75,s=ellipse,sc=noTrailBlack,\n"+
"2,x=166,y=78,c=255 180 75,d=123,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=67,y=81,t=bug,d=246,c=255 190 65,s=ellipse,sc=noTrailBlack,\n"+
"2,x=169,y=80,c=255 190 65,d=121,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=66,y=82,t=bug,d=246,c=255 200 55,s=ellipse,sc=noTrailBlack,\n"+
"2,x=172,y=81,c=255 200 55,d=119,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=65,y=82,t=bug,d=245,c=255 210 45,s=ellipse,sc=noTrailBlack,\n"+
"2,x=173,y=82,c=255 210 45,d=118,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=64,y=83,t=bug,d=243,c=255 220 35,s=ellipse,sc=noTrailBlack,\n"+
"2,x=174,y=83,c=255 220 35,d=116,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=62,y=84,t=bug,d=239,c=255 230 25,s=ellipse,sc=noTrailBlack,\n"+
"2,x=176,y=84,c=255 230 25,d=115,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=60,y=85,t=bug,d=231,c=255 240 15,s=ellipse,sc=noTrailBlack,\n"+
"2,x=177,y=84,c=255 240 15,d=116,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=58,y=87,t=bug,d=221,c=255 250 5,s=ellipse,sc=noTrailBlack,\n"+
"2,x=178,y=85,c=255 250 5,d=117,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=56,y=89,t=bug,d=201,c=255 0 255,s=ellipse,sc=noTrailBlack,\n"+
"2,x=180,y=86,c=255 0 255,d=122,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=55,y=92,t=bug,d=184,c=255 10 245,s=ellipse,sc=noTrailBlack,\n"+
"2,x=181,y=87,c=255 10 245,d=130,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=55,y=96,t=bug,d=166,c=255 20 235,s=ellipse,sc=noTrailBlack,\n"+
"2,x=183,y=89,c=255 20 235,d=139,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=56,y=99,t=bug,d=154,c=255 30 225,s=ellipse,sc=noTrailBlack,\n"+
"2,x=185,y=91,c=255 30 225,d=154,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=58,y=103,t=bug,d=141,c=255 40 215,s=ellipse,sc=noTrailBlack,\n"+
"2,x=186,y=93,c=255 40 215,d=165,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=62,y=106,t=bug,d=127,c=255 50 205,s=ellipse,sc=noTrailBlack,\n"+
"2,x=186,y=96,c=255 50 205,d=178,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=66,y=109,t=bug,d=113,c=255 60 195,s=ellipse,sc=noTrailBlack,\n"+
"2,x=186,y=98,c=255 60 195,d=188,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=73,y=111,t=bug,d=104,c=255 70 185,s=ellipse,sc=noTrailBlack,\n"+
"2,x=185,y=102,c=255 70 185,d=200,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=81,y=113,t=bug,d=97,c=255 80 175,s=ellipse,sc=noTrailBlack,\n"+
"2,x=183,y=105,c=255 80 175,d=213,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=89,y=113,t=bug,d=92,c=255 90 165,s=ellipse,sc=noTrailBlack,\n"+
"2,x=180,y=109,c=255 90 165,d=227,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=96,y=113,t=bug,d=88,c=255 100 155,s=ellipse,sc=noTrailBlack,\n"+
"2,x=175,y=113,c=255 100 155,d=243,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=104,y=113,t=bug,d=87,c=255 110 145,s=ellipse,sc=noTrailBlack,\n"+
"2,x=166,y=117,c=255 110 145,d=254,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=112,y=112,t=bug,d=87,c=255 120 135,s=ellipse,sc=noTrailBlack,\n"+
"2,x=157,y=119,c=255 120 135,d=263,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=121,y=112,t=bug,d=88,c=255 130 125,s=ellipse,sc=noTrailBlack,\n"+
"2,x=147,y=119,c=255 130 125,d=272,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=123,y=107,t=bug,d=89,c=255 140 115,s=ellipse,sc=noTrailBlack,\n"+
"2,x=146,y=122,c=255 140 115,d=284,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=129,y=100,t=bug,d=95,c=255 150 105,s=ellipse,sc=noTrailBlack,\n"+
"2,x=141,y=125,c=255 150 105,d=298,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=139,y=98,t=bug,d=91,c=255 160 95,s=ellipse,sc=noTrailBlack,\n"+
"2,x=134,y=124,c=255 160 95,d=301,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n"+
"1,h=25,w=25,x=148,y=97,t=bug,d=84,c=255 170 85,s=ellipse,sc=noTrailBlack,\n"+
"2,x=127,y=120,c=255 170 85,d=301,h=25,s=ellipse,sc=noTrailBlack,t=bug,w=25,\n"+
"-\n";
	}
	
	/**
	 * The args array is never read here, so command-line arguments do not change which script the
	 * instance holds.
	 */
	public static void main(String[] args) {
		// The new expression runs the whole constructor chain before setup is invoked on the
		// result, so the script is already in the field when setup starts. The instance is not
		// kept in a variable, so setup is the only call this method makes on it.
		new bmovie030().setup();
	}
}
