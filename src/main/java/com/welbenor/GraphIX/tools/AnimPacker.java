/*
 * An interactive console loop that packs a folder of numbered PNG frames, plus an optional text
 * file, into a .gixani archive, or unpacks such an archive back into PNGs and a text file. main
 * keeps the working folder in curLoc and passes it, together with the name the user types, to pack
 * or unpack. getInput turns each typed command into its index in availableInstr. The "path"
 * command is what moves curLoc for later pack, unpack and list calls.
 */
package com.welbenor.GraphIX.tools;

import com.welbenor.GraphIX.glEAnimArchive;
import com.welbenor.io.ImageLoader;
import com.welbenor.io.ImageWriter;
import com.welbenor.io.Input;
import com.welbenor.io.TextLoader;
import com.welbenor.io.TextWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * AnimPacker is responsible for packing and unpacking images for animated textures.
 * 
 */
public class AnimPacker
{
	public static void main(String[] args)
	{
		Input in = new Input();
		
		String curLoc = ".";
		int instruction;
		
		// getInput returns an index into this array, and the switch cases 0 to 4 match these
		// positions, so reordering or adding entries means changing the cases too.
		String[] availableInstr = { "path", "pack", "unpack", "exit", "list" };
		
		boolean stillWorking = true;
		
		// main loop
		while(stillWorking)
		{
			instruction = getInput(in, availableInstr, "Instruction");
			
			switch(instruction)
			{
			case 0:
				String newPath = in.getInput("Please enter new path");
				
				if(newPath.equals(""))
					System.out.println(curLoc);
				else
				{
					File newLoc;
					
					// A second character of ':' marks a drive-letter path such as "C:/art", which
					// is used as given; anything else, even "/art", is appended to curLoc.
					if(newPath.length() > 1 && newPath.charAt(1) == ':')
						newLoc = new File(newPath);
					else
						newLoc = new File(curLoc.concat("/" + newPath));
					
					// curLoc changes only when the target is an existing folder. It is stored
					// absolute so later relative entries build on a full path.
					if(newLoc.isDirectory())
					{
						System.out.println("Setting path to " + newLoc.getAbsolutePath());
						curLoc = newLoc.getAbsolutePath();
					}
					else
						System.out.println(newLoc.getAbsolutePath() + " does not exist!");
				}
				
				break;
				
			case 1: // pack
				pack(curLoc, in.getInput("What are we packing?") );
				break;
				
			case 2: // unpack
				unpack(curLoc, in.getInput("What are we unpacking?") );
				break;
				
			case 3:
				stillWorking = false;
				break;
				
			case 4:
				// Only subfolders are printed, because the isDirectory test skips plain files.
				String[] dirContents = ( new File(curLoc) ).list();
				System.out.println("List of directories in " + curLoc + ":");
				
				for(int i = 0; i < dirContents.length; i++)
					if((new File(curLoc.concat("/" + dirContents[i]))).isDirectory() )
						System.out.println(dirContents[i]);
				break;
			
			default:
			}
			
		}
	}
	
	// packs a folder containing pngs (and optionally a .txt with metadata) into a .gixani file
	public static void pack(String dir, String animName)
	{
		File packDir = new File(dir.concat("/" + animName));
		
		try {
			System.out.println("Finding " + packDir.getCanonicalPath() );
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(packDir.isDirectory())
		{
			// get the contents of .png files
			String[] filesInFolder = packDir.list();
			
			ArrayList<String> frames = new ArrayList<String>();
			String metaFile = null;
			
			for(int i = 0; i < filesInFolder.length; i++)
			{
				if( ( new File(dir.concat("/" + animName + "/" + filesInFolder[i]) ) ).isFile() )
				{
					System.out.println("Checking " + dir.concat("/" + animName + "/" + filesInFolder[i]) );
					// get extension
					String extension = filesInFolder[i].substring( Math.max(filesInFolder[i].lastIndexOf("."), 0)
							, filesInFolder[i].length() );
					
					// The extension keeps its dot, and a name with no dot yields the whole name,
					// which matches neither test. If several .txt files exist, the last one listed
					// wins.
					if(extension.equalsIgnoreCase(".png"))
						frames.add(filesInFolder[i]);
					else if(extension.equalsIgnoreCase(".txt"))
						metaFile = filesInFolder[i];
				}
				else
					System.out.println("Ignoring a folder: " + 
						dir.concat("/" + animName + "/" + filesInFolder[i]));				
			}
			
			// gather frames
			glEAnimArchive output = new glEAnimArchive( frames.size() );
			
			// read in the frames as pngs
			for(int i = 0; i < frames.size(); i++)
			{
				String thisFrame = frames.get(i);
				// The frame index is the single character just before the last dot, so "walk3.png"
				// gives 3 and "walk12.png" gives 2. A non-digit there throws
				// NumberFormatException.
				int frameNum = Integer.parseInt(thisFrame.substring( thisFrame.lastIndexOf(".")-1, thisFrame.lastIndexOf(".") ) );
				output.setImage( frameNum, ImageLoader.loadFile( dir.concat( "/" + animName + "/" + thisFrame ) ) );
			}
			
			// make sure something was loaded
			if(output.getImages().length > 0)
			{
				// set name
				output.setName(animName);
				
				// set fps
				String[] outputMeta;
				
				// The first line of the metadata file is milliseconds per frame and the second is
				// the default loop count, both parsed as int.
				if(metaFile != null)
				{
					outputMeta = TextLoader.loadFile(dir.concat("/" + animName + "/" + metaFile));
					output.setMsPerFrame( Integer.parseInt( outputMeta[0] ) );
					output.setDefaultLoops( Integer.parseInt( outputMeta[1] ) );
				}
				else // no metadata, use defaults
				{
					// The animation then spans about one second: 4 frames give 1000/4 = 250 ms
					// each. The length check above keeps the divisor above zero.
					output.setMsPerFrame(1000/output.getImages().length);
					output.setDefaultLoops(1);
				}
				
				// write gAniFile
				
				try {
					// The archive lands beside the folder, so animName "walk" gives
					// dir/walk.gixani.
					File archiveFile = new File(dir.concat("/" + animName).concat(".gixani") );
					System.out.println( "Writing " + archiveFile.getAbsolutePath() );
					archiveFile.createNewFile();
					
					FileOutputStream fileOut = new FileOutputStream(archiveFile);
					
					try {
						fileOut.write(output.asBytes() );
					} finally {
						fileOut.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
				System.out.println("No images found, packing aborted");
		}
		else
			System.out.println("Folder does not exist");
	}
	
	// unpacks .gixani files into a series of seperate png's and a .txt with the metadata
	public static void unpack(String dir, String animName)
	{
		glEAnimArchive archive = new glEAnimArchive( dir.concat("/" + animName).concat(".gixani") );
		
		BufferedImage[] output = archive.getImages();
		
		// Same order pack reads back: milliseconds per frame, then loops.
		String[] outputMeta = {Integer.toString(archive.getMsPerFrame()), Integer.toString(archive.getDefaultLoops() )};
		
		// PNG names come from the archive's stored name plus the index, e.g. "walk0.png", with no
		// dir prefix, while the text file below does get dir.
		for(int i = 0; i < output.length; i++)
			ImageWriter.writeImage(output[i], archive.name().concat(Integer.toString(i)).concat(".png") );
		
		TextWriter.writeFile(outputMeta, dir.concat("/" + animName).concat(".txt") );
	}
	
	// asks until the user enters one of availableInput, returns its index
	public static int getInput(Input input, String[] availableInput, String prompt)
	{
		String instruction;
		int choice = 0;
		
		instruction = input.getInput(prompt);
		choice = Input.checkValidity(instruction, availableInput);
		
		// -1 from checkValidity means the entry matched no command, so the prompt repeats until
		// one does.
		while(choice == -1)
		{
			instruction = input.getInput(prompt);
			choice = Input.checkValidity(instruction, availableInput);
		}
		
		return choice;
	}
}
