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
		String[] temp0 = new String[0];
		File file0 = new File(path);
		if(!file0.exists()) {
			stdio.debug(new TextLoader(), "File to load does not exist.");
		} else {
			try {
				BufferedReader br = new BufferedReader(new FileReader(file0));
				String line = "";
				line = br.readLine();
				while(line != null) {
					if(!line.startsWith("#")) {
						String[] temp1 = new String[temp0.length+1];
						System.arraycopy(temp0, 0, temp1, 0, temp0.length);
						temp1[temp1.length-1] = line;
						temp0 = temp1;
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
		return temp0;
	}
	
	public static void writeFile(String path, String toAdd, boolean append) {
		try {
			File temp = new File(path);
			if(temp.exists()) {
				stdio.debug(new TextLoader(), "File to write exists. "+path);
				if(append) {
					stdio.debug(new TextLoader(), "Overwrite, however, is true. File is being overwritten.");
					temp.mkdir();
					temp.createNewFile();
					FileOutputStream fos = new FileOutputStream(temp);
					fos.write(toAdd.getBytes());
					fos.flush();
					fos.close();
				}
			}
			else {
				File parent = temp.getParentFile();
				if(parent != null) parent.mkdirs();
				temp.createNewFile();
				FileOutputStream fos = new FileOutputStream(temp);
				fos.write(toAdd.getBytes());
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
