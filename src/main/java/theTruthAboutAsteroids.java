/**
 * Builds one fixed movie script as text and then starts it. The constructor writes the inherited
 * field defaultMovieDataString step by step. main creates an instance and then calls the inherited
 * setup(), so the script is fully built before setup() runs. The text has a header line and a
 * settings line. After those come blocks, each ended by a line holding a single "-". Every record
 * in a block is an integer id followed by comma-separated key=value pairs. Ids 1 and 2 get their
 * full description once; every later block gives them only x, y and d.
 */
public class theTruthAboutAsteroids extends BMPlayer  {

	/**
	 * Java runs the implicit super() call before the body starts. So the first assignment below
	 * replaces any value BMPlayer's constructor may have left in defaultMovieDataString. After
	 * that, the body only appends text, and it touches no other field.
	 */
	public theTruthAboutAsteroids()
	{
		// Uses a plain assignment rather than += so the script starts empty of any earlier
		// content. The header ends with its own newline, which puts the settings on a line of
		// their own. Its numbers are kept exactly as written.
		defaultMovieDataString ="BUGWORKS MOVIE 390 417 2 188\n";
		// The settings line is the one record without a leading numeric id. It ends with a
		// trailing comma and a newline, like the object records. Worked from its values, the movie
		// rectangle spans x from 97 to 236 (97+139) and y from 82 to 212 (82+130). showFrame=120
		// lies within the range set by startFrame=0 and endFrame=188.
		defaultMovieDataString += "settings,startFrame=0,endFrame=188,showFrame=120,minCycleTime=10,showTrails=yes,movieRectX=97,movieRectY=82,movieRectWidth=139,movieRectHeight=130,\n";
		// Id 0 appears only here and in no later block, so its values are stated once. In this
		// record both c and sc use names rather than three numbers. Its coordinates are half its
		// size: x=145 is 290/2, and y=159 is 317/2 rounded up.
		defaultMovieDataString += "0,t=mud,s=rectangle,c=white,w=290,h=317,d=0,sc=noTrailBlack,sw=1,x=145,y=159,\n";
		// This separator ends the block that holds only id 0. Unlike the separators appended
		// later, it carries no leading newline. None is needed, because the record above already
		// ends with "\n".
		defaultMovieDataString += "-\n";
		// Full record for id 1. Its colours c and sc are written as three space-separated
		// integers. Its p list holds eleven numeric point pairs followed by an empty pair "[]".
		// Only the first pair is marked with "@".
		defaultMovieDataString += "1,x=140,y=108,t=bug,w=18,h=18,d=228,c=28 31 228,s=star,sc=193 135 14,p=[[@ 0.000 -24.0] [5.0 -8.0] [23.0 -7.0] [9.0 3.0] [14.0 20.0] [0.000 9.0] [-14.0 20.0] [-9.0 3.0] [-23.0 -7.0] [-5.0 -8.0] [0.000 -25.0] [5.0 -8.0] []],sw=1,pb=[46.0 45.0],\n";
		// Full record for id 2, built the same way as id 1 with its own p list and pb pair. In
		// that list, the first, fifth and ninth points are all 0.000 0.000. The line deliberately
		// has no trailing newline: the "\n" that opens the next appended string ends it.
		defaultMovieDataString += "2,x=181,y=149,t=bug,w=18,h=18,d=261,c=184 92 14,s=ant,sc=95 88 162,p=[[@ 0.000 0.000] [-12.0 -6.0] [0.000 -12.0] [12.0 -6.0] [0.000 0.000] [15.0 7.0] [0.000 15.0] [-15.0 7.0] [0.000 0.000] []],sw=1,pb=[30.0 27.0],";
// Every appended string from here on has the same shape. A leading "\n" ends the previous record,
// then comes a "-" separator line, an id-1 record, a newline, and an id-2 record with no newline
// after it. Dropping the leading "\n" would join two records on one line. Adding one at the end
// would leave an empty line. Lines like this one add 187 blocks in total.
defaultMovieDataString += "\n-\n1,x=135,y=91,d=98,\n2,x=182,y=131,d=107,";
defaultMovieDataString += "\n-\n1,x=146,y=99,d=156,\n2,x=176,y=132,d=65,";
defaultMovieDataString += "\n-\n1,x=134,y=120,d=265,\n2,x=171,y=140,d=356,";
defaultMovieDataString += "\n-\n1,x=142,y=108,d=163,\n2,x=188,y=141,d=187,";
defaultMovieDataString += "\n-\n1,x=122,y=121,d=309,\n2,x=171,y=132,d=45,";
defaultMovieDataString += "\n-\n1,x=135,y=119,d=209,\n2,x=170,y=144,d=325,";
defaultMovieDataString += "\n-\n1,x=123,y=104,d=72,\n2,x=181,y=130,d=116,";
defaultMovieDataString += "\n-\n1,x=138,y=109,d=146,\n2,x=180,y=129,d=104,";
defaultMovieDataString += "\n-\n1,x=127,y=130,d=273,\n2,x=170,y=133,d=37,";
defaultMovieDataString += "\n-\n1,x=136,y=119,d=165,\n2,x=171,y=145,d=309,";
defaultMovieDataString += "\n-\n1,x=116,y=132,d=309,\n2,x=181,y=130,d=121,";
defaultMovieDataString += "\n-\n1,x=130,y=128,d=196,\n2,x=167,y=135,d=23,";
defaultMovieDataString += "\n-\n1,x=116,y=116,d=65,\n2,x=174,y=147,d=273,";
defaultMovieDataString += "\n-\n1,x=132,y=123,d=163,\n2,x=172,y=130,d=74,";
defaultMovieDataString += "\n-\n1,x=111,y=126,d=359,\n2,x=168,y=132,d=40,";
defaultMovieDataString += "\n-\n1,x=129,y=127,d=185,\n2,x=168,y=144,d=320,";
defaultMovieDataString += "\n-\n1,x=110,y=120,d=37,\n2,x=182,y=132,d=138,";
defaultMovieDataString += "\n-\n1,x=129,y=122,d=158,\n2,x=168,y=132,d=43,";
defaultMovieDataString += "\n-\n1,x=108,y=132,d=334,\n2,x=167,y=143,d=326,";
defaultMovieDataString += "\n-\n1,x=124,y=132,d=205,\n2,x=183,y=136,d=168,";
defaultMovieDataString += "\n-\n1,x=114,y=118,d=85,\n2,x=168,y=130,d=58,";
defaultMovieDataString += "\n-\n1,x=129,y=127,d=156,\n2,x=164,y=137,d=359,";
defaultMovieDataString += "\n-\n1,x=109,y=138,d=325,\n2,x=177,y=145,d=244,";
defaultMovieDataString += "\n-\n1,x=125,y=136,d=201,\n2,x=169,y=129,d=64,";
defaultMovieDataString += "\n-\n1,x=115,y=124,d=85,\n2,x=164,y=135,d=12,";
defaultMovieDataString += "\n-\n1,x=130,y=132,d=153,\n2,x=173,y=145,d=271,";
defaultMovieDataString += "\n-\n1,x=111,y=146,d=313,\n2,x=166,y=130,d=43,";
defaultMovieDataString += "\n-\n1,x=126,y=140,d=179,\n2,x=164,y=138,d=347,";
defaultMovieDataString += "\n-\n1,x=109,y=133,d=47,\n2,x=180,y=140,d=211,";
defaultMovieDataString += "\n-\n1,x=127,y=134,d=140,\n2,x=168,y=128,d=59,";
defaultMovieDataString += "\n-\n1,x=109,y=148,d=324,\n2,x=165,y=130,d=36,";
defaultMovieDataString += "\n-\n1,x=125,y=142,d=176,\n2,x=165,y=140,d=332,";
defaultMovieDataString += "\n-\n1,x=107,y=136,d=42,\n2,x=182,y=135,d=178,";
defaultMovieDataString += "\n-\n1,x=125,y=135,d=133,\n2,x=164,y=130,d=36,";
defaultMovieDataString += "\n-\n1,x=110,y=153,d=303,\n2,x=162,y=137,d=344,";
defaultMovieDataString += "\n-\n1,x=124,y=145,d=177,\n2,x=178,y=141,d=221,";
defaultMovieDataString += "\n-\n1,x=107,y=139,d=46,\n2,x=167,y=127,d=67,";
defaultMovieDataString += "\n-\n1,x=121,y=135,d=104,\n2,x=164,y=129,d=42,";
// Each block keeps the same order, id 1 then id 2. Each record lists only x, y and d, each
// followed by a comma, including the last one.
defaultMovieDataString += "\n-\n1,x=129,y=157,d=216,\n2,x=163,y=131,d=24,";
defaultMovieDataString += "\n-\n1,x=126,y=144,d=114,\n2,x=166,y=142,d=307,";
defaultMovieDataString += "\n-\n1,x=128,y=168,d=235,\n2,x=180,y=133,d=171,";
defaultMovieDataString += "\n-\n1,x=128,y=153,d=126,\n2,x=164,y=130,d=35,";
defaultMovieDataString += "\n-\n1,x=112,y=166,d=333,\n2,x=162,y=134,d=2,";
defaultMovieDataString += "\n-\n1,x=128,y=155,d=133,\n2,x=169,y=143,d=282,";
defaultMovieDataString += "\n-\n1,x=112,y=171,d=318,\n2,x=176,y=127,d=121,";
defaultMovieDataString += "\n-\n1,x=126,y=160,d=151,\n2,x=160,y=134,d=7,";
defaultMovieDataString += "\n-\n1,x=109,y=161,d=24,\n2,x=167,y=144,d=287,";
defaultMovieDataString += "\n-\n1,x=124,y=154,d=111,\n2,x=171,y=126,d=104,";
defaultMovieDataString += "\n-\n1,x=117,y=176,d=285,\n2,x=160,y=134,d=7,";
defaultMovieDataString += "\n-\n1,x=127,y=163,d=151,\n2,x=164,y=143,d=299,";
defaultMovieDataString += "\n-\n1,x=109,y=165,d=18,\n2,x=176,y=130,d=145,";
defaultMovieDataString += "\n-\n1,x=124,y=157,d=104,\n2,x=157,y=135,d=2,";
defaultMovieDataString += "\n-\n1,x=122,y=181,d=266,\n2,x=162,y=143,d=302,";
defaultMovieDataString += "\n-\n1,x=129,y=168,d=154,\n2,x=175,y=133,d=163,";
defaultMovieDataString += "\n-\n1,x=112,y=167,d=29,\n2,x=158,y=131,d=28,";
defaultMovieDataString += "\n-\n1,x=126,y=160,d=95,\n2,x=158,y=137,d=351,";
defaultMovieDataString += "\n-\n1,x=131,y=183,d=245,\n2,x=164,y=144,d=286,";
defaultMovieDataString += "\n-\n1,x=134,y=170,d=146,\n2,x=172,y=129,d=132,";
defaultMovieDataString += "\n-\n1,x=117,y=173,d=20,\n2,x=155,y=138,d=351,";
defaultMovieDataString += "\n-\n1,x=128,y=163,d=78,\n2,x=164,y=145,d=270,";
defaultMovieDataString += "\n-\n1,x=146,y=177,d=180,\n2,x=168,y=128,d=116,";
defaultMovieDataString += "\n-\n1,x=136,y=168,d=82,\n2,x=154,y=143,d=331,";
defaultMovieDataString += "\n-\n1,x=143,y=191,d=246,\n2,x=163,y=148,d=262,";
defaultMovieDataString += "\n-\n1,x=145,y=176,d=130,\n2,x=164,y=130,d=108,";
defaultMovieDataString += "\n-\n1,x=129,y=182,d=7,\n2,x=152,y=147,d=324,";
defaultMovieDataString += "\n-\n1,x=138,y=170,d=63,\n2,x=163,y=150,d=244,";
defaultMovieDataString += "\n-\n1,x=159,y=178,d=162,\n2,x=159,y=133,d=90,";
defaultMovieDataString += "\n-\n1,x=146,y=174,d=61,\n2,x=152,y=151,d=313,";
defaultMovieDataString += "\n-\n1,x=160,y=193,d=230,\n2,x=161,y=153,d=251,";
defaultMovieDataString += "\n-\n1,x=156,y=177,d=106,\n2,x=160,y=136,d=102,";
defaultMovieDataString += "\n-\n1,x=144,y=190,d=340,\n2,x=150,y=152,d=319,";
defaultMovieDataString += "\n-\n1,x=147,y=175,d=37,\n2,x=161,y=154,d=242,";
defaultMovieDataString += "\n-\n1,x=168,y=173,d=129,\n2,x=162,y=139,d=125,";
defaultMovieDataString += "\n-\n1,x=154,y=176,d=25,\n2,x=149,y=150,d=333,";
defaultMovieDataString += "\n-\n1,x=178,y=179,d=169,\n2,x=161,y=155,d=250,";
defaultMovieDataString += "\n-\n1,x=167,y=172,d=70,\n2,x=166,y=142,d=147,";
defaultMovieDataString += "\n-\n1,x=168,y=192,d=284,\n2,x=152,y=153,d=316,";
defaultMovieDataString += "\n-\n1,x=159,y=178,d=11,\n2,x=158,y=156,d=270,";
defaultMovieDataString += "\n-\n1,x=180,y=169,d=122,\n2,x=164,y=153,d=222,";
defaultMovieDataString += "\n-\n1,x=167,y=174,d=17,\n2,x=154,y=139,d=68,";
defaultMovieDataString += "\n-\n1,x=191,y=173,d=158,\n2,x=157,y=156,d=274,";
defaultMovieDataString += "\n-\n1,x=176,y=170,d=43,\n2,x=164,y=153,d=222,";
defaultMovieDataString += "\n-\n1,x=184,y=187,d=268,\n2,x=157,y=138,d=86,";
defaultMovieDataString += "\n-\n1,x=173,y=172,d=22,\n2,x=153,y=155,d=297,";
defaultMovieDataString += "\n-\n1,x=189,y=185,d=238,\n2,x=157,y=156,d=273,";
defaultMovieDataString += "\n-\n1,x=173,y=174,d=14,\n2,x=166,y=151,d=202,";
defaultMovieDataString += "\n-\n1,x=198,y=171,d=152,\n2,x=154,y=139,d=67,";
defaultMovieDataString += "\n-\n1,x=185,y=168,d=52,\n2,x=157,y=156,d=274,";
// Each value is set from scratch in every block rather than as a change from the last one. For
// example, id 1 goes from x=185,y=168 in the block before to x=186,y=184 here. Editing one block
// therefore changes only that block's positions.
defaultMovieDataString += "\n-\n1,x=186,y=184,d=296,\n2,x=165,y=152,d=208,";
defaultMovieDataString += "\n-\n1,x=178,y=171,d=357,\n2,x=153,y=139,d=64,";
defaultMovieDataString += "\n-\n1,x=200,y=161,d=134,\n2,x=157,y=156,d=270,";
defaultMovieDataString += "\n-\n1,x=186,y=163,d=25,\n2,x=161,y=156,d=246,";
defaultMovieDataString += "\n-\n1,x=196,y=177,d=259,\n2,x=166,y=145,d=165,";
defaultMovieDataString += "\n-\n1,x=182,y=167,d=356,\n2,x=150,y=153,d=322,";
defaultMovieDataString += "\n-\n1,x=204,y=168,d=192,\n2,x=164,y=154,d=228,";
defaultMovieDataString += "\n-\n1,x=186,y=163,d=17,\n2,x=165,y=143,d=147,";
defaultMovieDataString += "\n-\n1,x=206,y=173,d=216,\n2,x=153,y=156,d=304,";
defaultMovieDataString += "\n-\n1,x=187,y=169,d=350,\n2,x=162,y=156,d=242,";
defaultMovieDataString += "\n-\n1,x=210,y=164,d=167,\n2,x=167,y=148,d=180,";
defaultMovieDataString += "\n-\n1,x=194,y=161,d=35,\n2,x=151,y=143,d=35,";
defaultMovieDataString += "\n-\n1,x=202,y=176,d=270,\n2,x=161,y=158,d=255,";
defaultMovieDataString += "\n-\n1,x=188,y=169,d=327,\n2,x=167,y=151,d=193,";
defaultMovieDataString += "\n-\n1,x=197,y=147,d=77,\n2,x=162,y=141,d=112,";
defaultMovieDataString += "\n-\n1,x=191,y=159,d=338,\n2,x=163,y=158,d=245,";
defaultMovieDataString += "\n-\n1,x=212,y=156,d=182,\n2,x=167,y=154,d=206,";
defaultMovieDataString += "\n-\n1,x=193,y=156,d=353,\n2,x=164,y=143,d=126,";
defaultMovieDataString += "\n-\n1,x=216,y=155,d=179,\n2,x=156,y=159,d=289,";
defaultMovieDataString += "\n-\n1,x=197,y=157,d=345,\n2,x=169,y=153,d=199,";
defaultMovieDataString += "\n-\n1,x=218,y=156,d=189,\n2,x=163,y=141,d=109,";
defaultMovieDataString += "\n-\n1,x=200,y=153,d=14,\n2,x=165,y=158,d=242,";
defaultMovieDataString += "\n-\n1,x=212,y=164,d=255,\n2,x=169,y=151,d=182,";
defaultMovieDataString += "\n-\n1,x=197,y=160,d=317,\n2,x=154,y=144,d=46,";
defaultMovieDataString += "\n-\n1,x=204,y=137,d=80,\n2,x=167,y=157,d=227,";
defaultMovieDataString += "\n-\n1,x=198,y=148,d=341,\n2,x=169,y=151,d=180,";
defaultMovieDataString += "\n-\n1,x=217,y=149,d=201,\n2,x=157,y=143,d=69,";
defaultMovieDataString += "\n-\n1,x=198,y=148,d=342,\n2,x=166,y=158,d=230,";
defaultMovieDataString += "\n-\n1,x=217,y=150,d=209,\n2,x=169,y=151,d=177,";
defaultMovieDataString += "\n-\n1,x=199,y=153,d=313,\n2,x=155,y=144,d=53,";
defaultMovieDataString += "\n-\n1,x=206,y=130,d=83,\n2,x=169,y=155,d=203,";
defaultMovieDataString += "\n-\n1,x=199,y=141,d=343,\n2,x=167,y=145,d=134,";
defaultMovieDataString += "\n-\n1,x=218,y=143,d=204,\n2,x=153,y=155,d=340,";
defaultMovieDataString += "\n-\n1,x=201,y=147,d=306,\n2,x=172,y=154,d=196,";
defaultMovieDataString += "\n-\n1,x=213,y=127,d=118,\n2,x=169,y=145,d=127,";
defaultMovieDataString += "\n-\n1,x=200,y=136,d=353,\n2,x=156,y=156,d=333,";
defaultMovieDataString += "\n-\n1,x=216,y=142,d=229,\n2,x=176,y=153,d=189,";
defaultMovieDataString += "\n-\n1,x=202,y=146,d=283,\n2,x=170,y=143,d=109,";
defaultMovieDataString += "\n-\n1,x=191,y=127,d=17,\n2,x=161,y=158,d=315,";
defaultMovieDataString += "\n-\n1,x=198,y=138,d=280,\n2,x=179,y=149,d=174,";
defaultMovieDataString += "\n-\n1,x=198,y=114,d=81,\n2,x=175,y=142,d=119,";
defaultMovieDataString += "\n-\n1,x=192,y=128,d=327,\n2,x=162,y=153,d=343,";
defaultMovieDataString += "\n-\n1,x=209,y=126,d=198,\n2,x=178,y=154,d=207,";
defaultMovieDataString += "\n-\n1,x=199,y=136,d=255,\n2,x=179,y=149,d=173,";
defaultMovieDataString += "\n-\n1,x=182,y=119,d=14,\n2,x=178,y=146,d=153,";
defaultMovieDataString += "\n-\n1,x=190,y=130,d=270,\n2,x=168,y=142,d=72,";
defaultMovieDataString += "\n-\n1,x=180,y=108,d=40,\n2,x=169,y=159,d=278,";
defaultMovieDataString += "\n-\n1,x=182,y=121,d=299,\n2,x=178,y=141,d=133,";
defaultMovieDataString += "\n-\n1,x=196,y=113,d=179,\n2,x=165,y=142,d=36,";
defaultMovieDataString += "\n-\n1,x=187,y=126,d=254,\n2,x=181,y=146,d=168,";
// Here id 1's d jumps from 254 in the block before to 91. Every d value in this stretch is a whole
// number that stays between 0 and 359.
defaultMovieDataString += "\n-\n1,x=184,y=104,d=91,\n2,x=180,y=142,d=141,";
defaultMovieDataString += "\n-\n1,x=183,y=122,d=274,\n2,x=169,y=140,d=68,";
defaultMovieDataString += "\n-\n1,x=187,y=100,d=105,\n2,x=172,y=157,d=272,";
defaultMovieDataString += "\n-\n1,x=184,y=119,d=276,\n2,x=179,y=138,d=127,";
defaultMovieDataString += "\n-\n1,x=193,y=103,d=144,\n2,x=167,y=139,d=41,";
defaultMovieDataString += "\n-\n1,x=184,y=120,d=272,\n2,x=184,y=144,d=173,";
defaultMovieDataString += "\n-\n1,x=192,y=104,d=143,\n2,x=182,y=139,d=140,";
defaultMovieDataString += "\n-\n1,x=190,y=120,d=229,\n2,x=170,y=137,d=59,";
defaultMovieDataString += "\n-\n1,x=170,y=119,d=316,\n2,x=173,y=154,d=284,";
defaultMovieDataString += "\n-\n1,x=184,y=118,d=213,\n2,x=183,y=137,d=139,";
defaultMovieDataString += "\n-\n1,x=160,y=112,d=355,\n2,x=180,y=135,d=118,";
defaultMovieDataString += "\n-\n1,x=172,y=120,d=250,\n2,x=174,y=138,d=69,";
defaultMovieDataString += "\n-\n1,x=173,y=101,d=117,\n2,x=174,y=154,d=293,";
defaultMovieDataString += "\n-\n1,x=175,y=119,d=226,\n2,x=185,y=141,d=147,";
defaultMovieDataString += "\n-\n1,x=167,y=101,d=83,\n2,x=183,y=139,d=130,";
defaultMovieDataString += "\n-\n1,x=176,y=118,d=216,\n2,x=176,y=137,d=80,";
defaultMovieDataString += "\n-\n1,x=154,y=108,d=8,\n2,x=169,y=146,d=359,";
defaultMovieDataString += "\n-\n1,x=163,y=118,d=266,\n2,x=184,y=139,d=131,";
defaultMovieDataString += "\n-\n1,x=171,y=106,d=158,\n2,x=178,y=137,d=87,";
defaultMovieDataString += "\n-\n1,x=166,y=124,d=233,\n2,x=170,y=143,d=16,";
defaultMovieDataString += "\n-\n1,x=159,y=105,d=88,\n2,x=188,y=148,d=193,";
defaultMovieDataString += "\n-\n1,x=171,y=118,d=189,\n2,x=181,y=136,d=103,";
defaultMovieDataString += "\n-\n1,x=146,y=120,d=344,\n2,x=177,y=136,d=79,";
defaultMovieDataString += "\n-\n1,x=162,y=124,d=224,\n2,x=170,y=145,d=3,";
defaultMovieDataString += "\n-\n1,x=151,y=106,d=72,\n2,x=188,y=145,d=177,";
defaultMovieDataString += "\n-\n1,x=165,y=118,d=187,\n2,x=178,y=136,d=84,";
defaultMovieDataString += "\n-\n1,x=141,y=119,d=349,\n2,x=171,y=139,d=33,";
defaultMovieDataString += "\n-\n1,x=156,y=124,d=230,\n2,x=179,y=153,d=265,";
defaultMovieDataString += "\n-\n1,x=150,y=106,d=96,\n2,x=182,y=136,d=111,";
defaultMovieDataString += "\n-\n1,x=162,y=115,d=159,\n2,x=175,y=136,d=67,";
defaultMovieDataString += "\n-\n1,x=151,y=135,d=261,\n2,x=171,y=140,d=27,";
defaultMovieDataString += "\n-\n1,x=158,y=123,d=160,\n2,x=182,y=153,d=251,";
defaultMovieDataString += "\n-\n1,x=145,y=143,d=270,\n2,x=174,y=136,d=63,";
defaultMovieDataString += "\n-\n1,x=153,y=132,d=168,\n2,x=170,y=143,d=4,";
defaultMovieDataString += "\n-\n1,x=130,y=139,d=339,\n2,x=182,y=152,d=244,";
defaultMovieDataString += "\n-\n1,x=147,y=140,d=209,\n2,x=177,y=135,d=80,";
defaultMovieDataString += "\n-\n1,x=140,y=126,d=98,\n2,x=172,y=138,d=41,";
defaultMovieDataString += "\n-\n1,x=153,y=139,d=170,\n2,x=171,y=147,d=333,";
defaultMovieDataString += "\n-\n1,x=131,y=141,d=1,\n2,x=188,y=143,d=179,";
defaultMovieDataString += "\n-\n1,x=149,y=140,d=176,\n2,x=169,y=138,d=34,";
defaultMovieDataString += "\n-\n1,x=133,y=133,d=50,\n2,x=170,y=149,d=313,";
defaultMovieDataString += "\n-\n1,x=151,y=138,d=159,\n2,x=176,y=133,d=86,";
defaultMovieDataString += "\n-\n1,x=132,y=138,d=22,\n2,x=173,y=134,d=67,";
defaultMovieDataString += "\n-\n1,x=149,y=134,d=131,\n2,x=169,y=138,d=29,";
defaultMovieDataString += "\n-\n1,x=141,y=157,d=269,\n2,x=168,y=144,d=344,";
defaultMovieDataString += "\n-\n1,x=149,y=147,d=170,\n2,x=183,y=148,d=226,";
defaultMovieDataString += "\n-\n1,x=130,y=143,d=31,\n2,x=174,y=133,d=72,";
defaultMovieDataString += "\n-\n1,x=145,y=137,d=104,\n2,x=171,y=135,d=52,";
// This is the last position block. Like all the others, its id-2 record has no newline, so the
// closing string on the next line must supply it.
defaultMovieDataString += "\n-\n1,x=152,y=159,d=218,\n2,x=168,y=145,d=343,";
// Ends the final id-2 record and closes the script with a last "-" line and a newline. Every
// block, including the last, is therefore followed by a separator. Leaving this line out would
// leave the last block unterminated and the final record without a newline.
defaultMovieDataString += "\n-\n";

	}
	/**
	 * Entry point for running this script on its own. The args array is never read.
	 */
	public static void main(String args[]) {
		// Building the instance first runs the constructor above. That fills
		// defaultMovieDataString before any inherited method is called.
		theTruthAboutAsteroids m = new theTruthAboutAsteroids();
		// setup() is inherited from BMPlayer and is called only once construction has finished. So
		// whatever it does runs with the complete script already in the field.
		m.setup();
	}

}
