package com.welbenor.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the console a line at a time.
 */
public class Input {
	
	private final BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
	
	/**
	 * Prints the prompt and reads one line.
	 * @return the line, or null once the console has no more input
	 */
	public String getInput(String prompt) {
		stdio.println(prompt);
		try {
			return reader.readLine();
		} catch (IOException e) {
			stdio.debug(this, "Could not read the console: " + e.getMessage());
			return null;
		}
	}
	
	/**
	 * @return the index of the word that matches the input, case aside, or -1
	 */
	public static int checkValidity(String input, String[] words) {
		for(int i = 0; i < words.length; i++)
			if(words[i].equalsIgnoreCase(input)) return i;
		return -1;
	}
}
