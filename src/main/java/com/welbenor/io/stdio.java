package com.welbenor.io;

import java.io.FileWriter;
import java.io.IOException;

/**
 * The engine's console and log output.
 * <br> Log lines are appended to log.txt in the working directory.
 */
public class stdio {
	
	private static final String LOG_FILE = "log.txt";
	
	private stdio() {}
	
	/**
	 * Verbose output is off unless the system property stdio.verbose is set to true.
	 */
	public static boolean verbose() {
		return Boolean.getBoolean("stdio.verbose");
	}
	
	public static void println(String line) {
		System.out.println(line);
	}
	
	public static void debug(Object source, String message) {
		println(tag(source) + message);
	}
	
	public static void log(String message) {
		try (FileWriter fw = new FileWriter(LOG_FILE, true)) {
			fw.write(message + System.lineSeparator());
		} catch (IOException e) {
			System.err.println("Could not write to " + LOG_FILE + ": " + e.getMessage());
		}
	}
	
	public static void log(Object source, String message) {
		log(tag(source) + message);
	}
	
	public static void debugAndLog(String message) {
		println(message);
		log(message);
	}
	
	public static void debugAndLog(Object source, String message) {
		debugAndLog(tag(source) + message);
	}
	
	private static String tag(Object source) {
		return "[" + source.getClass().getSimpleName() + "] ";
	}
}
