package com.welbenor.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class TextWriter {
	
	private TextWriter() {}
	
	/**
	 * Writes the lines to a file, one a line, replacing what it held.
	 */
	public static void writeFile(String[] lines, String path) {
		try {
			Files.write(new File(path).toPath(), Arrays.asList(lines));
		} catch (IOException e) {
			stdio.debugAndLog(new TextWriter(), "Could not write " + path + ": " + e.getMessage());
		}
	}
}
