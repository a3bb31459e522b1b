package com.welbenor.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileLoader {
	
	private FileLoader() {}
	
	public static boolean exists(String path) {
		return new File(path).isFile();
	}
	
	/**
	 * Loads a whole file.
	 * @param path Path to the file.
	 * @return the file's bytes, or an empty array if it could not be read
	 */
	public static byte[] loadFile(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			stdio.debugAndLog(new FileLoader(), "Could not read " + path + ": " + e.getMessage());
			return new byte[0];
		}
	}
}
