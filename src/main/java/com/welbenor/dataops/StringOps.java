package com.welbenor.dataops;

/**
 * Contains string helper methods.
 * 
 */
public class StringOps
{
	// prepends c to s n times
	public static String prepad(String s, char c, int n) {
		String padded = s;
		// An n of zero or less returns s unchanged. For example, prepad("7",'0',2) gives "007".
		for(int i = 0; i < n; i++)
			padded = c + padded;
		
		return padded;
	}
	
}
