package com.welbenor.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class TextLoader {
	
	private TextLoader () {}
	
	/**
	 * Loads the lines of a text file into a String[], one entry per line.
	 * <br> Lines starting with '#' are treated as comments and ignored.
	 * @param path Path to the file.
	 * @return String[] of the file's non-comment lines
	 */
	public static String[] loadFile(String path) { 
		String[] lines = new String[0];
		File file = new File(path);
		if(!file.exists()) {
			stdio.debug(new TextLoader(), "File to load does not exist.");
		} else {
			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line = "";
				line = br.readLine();
				while(line != null) {
					if(!line.startsWith("#")) {
						String[] grown = new String[lines.length+1];
						System.arraycopy(lines, 0, grown, 0, lines.length);
						grown[grown.length-1] = line;
						lines = grown;
					} else {
						if(stdio.verbose()) stdio.debug(new TextLoader(), "ignoring a line from the text file");
					}
					line = br.readLine();
				}
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lines;
	}
	
	public static void writeFile(String path, String toAdd, boolean overwrite) {
		try {
			File file = new File(path);
			if(file.exists()) {
				stdio.debug(new TextLoader(), "File to write exists. "+path);
				if(overwrite) {
					stdio.debug(new TextLoader(), "Overwrite, however, is true. File is being overwritten.");
					file.mkdir();
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(toAdd.getBytes());
					fos.flush();
					fos.close();
				}
			}
			else {
				File parent = file.getParentFile();
				if(parent != null) parent.mkdirs();
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(toAdd.getBytes());
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
