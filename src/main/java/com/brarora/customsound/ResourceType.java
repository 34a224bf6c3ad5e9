/*
 * Integer codes for catalogue entry kinds. Descriptors are filtered by comparing against these
 * values, so each code must stay distinct.
 */
package com.brarora.customsound;

class ResourceType {
	static public final int language = 1;
	static public final int digit = 2;
	static public final int err = 3;
	static public final int ok = 4;
	static public final int q_countinganimals = 5;
	static public final int q_mathwithanimals = 6;
	static public final int q_mathwithnumbers = 7;
	
	static public final int miscellaneous = 8;
	static public final int video_adds = 9;
	
	static public final int recording_settings = 10;
}
