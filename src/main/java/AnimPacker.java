/*
 * Packs a folder of numbered frame images and an optional text config into one .gixani archive,
 * and unpacks an archive back into PNG frames and a config text file. main keeps a current folder
 * in path, and the pack, unpack and list commands resolve names against it. Commands come from the
 * command-line arguments in order. Each command takes its operand from the next argument if one
 * remains, or from a prompt if not. Once the arguments are used up, a batch run exits.
 */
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

public class AnimPacker
{
    public static void main(String[] arguments)
    {
        boolean done = false;
        System.out.println("Started with " + arguments.length + " arguments. Closing on end");
        // Any argument switches to batch mode, so when the arguments run out the loop exits
        // instead of prompting for another command.
        boolean doneByBatch = false;
        if(arguments.length > 0)
        {
            doneByBatch = true;

        }
        Input input = new Input();
        // Command indexes used by the switch below: 0 path, 1 pack, 2 unpack, 3 exit, 4 list.
        String[] instructions = {"path", "pack", "unpack", "exit", "list"};
        // Current folder, starting at the working directory; only the path command changes it.
        String path = ".";
        // Index of the next unread argument. Both the command lookup and the operand reads advance
        // it, so arguments are consumed strictly left to right: "path anims pack walk" sets the
        // folder, then packs walk.
        int argNum = 0;
        while(!done)
        {
            // -1 matches no case, so an unknown argument is printed, consumed and skipped.
            int instr = -1;
            if(argNum < arguments.length)
            {
                // Case-insensitive match; the loop does not stop at a hit, but the names are
                // distinct, so at most one matches.
                for(int i = 0; i < instructions.length; i ++)
                {
                    if(instructions[i].equalsIgnoreCase(arguments[argNum]))
                    {
                        instr = i;
                    }
                }
                System.out.println("Doing instr " + arguments[argNum]);
                argNum ++;
            }
            else
            {
                if(doneByBatch)
                {
                    instr = 3;
                }
                else
                {
                    instr = getInput(input, instructions, "Instruction");
                }
            }
            switch(instr)
            {
                case 0: String thePath;
                    if(argNum < arguments.length)
                    {
                        thePath = arguments[argNum];
                        argNum ++;
                    }
                    else
                    {
                        thePath = input.getInput("Please enter new path");
                    }
                    // An empty entry only prints the current folder.
                    if(thePath.equals(""))
                    {
                        System.out.println(path);
                    }
                    else
                    {
                        File newPath;
                        // A ':' as the second character marks a drive-letter path such as
                        // C:/anims, which is used as is; anything else is joined under the current
                        // folder.
                        if(thePath.length() > 1 && thePath.charAt(1) == ':')
                        {
                            newPath = new File(thePath);
                        }
                        else
                        {
                            newPath = new File(path.concat("/" +  thePath));
                        }
                        if(newPath.isDirectory())
                        {
                            System.out.println("Setting path to " + newPath.getAbsolutePath());
                            // The path changes only when the target is an existing folder. It is
                            // stored absolute so later joins start from a full path.
                            path = newPath.getAbsolutePath();
                        }
                        else
                        {
                            System.out.println(newPath.getAbsolutePath() + " does not exist!");
                        }
                    }
                    break;
                case 1: String packing;
                    if(argNum < arguments.length)
                    {
                        packing = arguments[argNum];
                        argNum ++;
                    }
                    else
                    {
                        packing = input.getInput("What are we packing?");
                    }
                    pack(path, packing);
                    break;
                case 2: String unpacking;
                    if(argNum < arguments.length)
                    {
                        unpacking = arguments[argNum];
                        argNum ++;
                    }
                    else
                    {
                        unpacking = input.getInput("What are we unpacking?");
                    }
                    unpack(path, unpacking);
                    break;
                case 3: done = true;
                    break;
                // Prints only the subfolders of the current folder, which are the names pack can
                // take.
                case 4: File folder = new File(path);
                    String[] files = folder.list();
                    System.out.println("List of directories in " + path + ":");
                    for(int i = 0; i < files.length; i ++)
                    {
                        if(new File(path.concat("/" + files[i])).isDirectory())
                        {
                            System.out.println(files[i]);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Packs the folder path/name into path/name.gixani beside it. Files ending in .png or .bmp, in
     * any case, become frames. A .txt file supplies the timing, and if there are several the last
     * one listed wins. Subfolders and other files are skipped. Nothing is written if the folder is
     * missing or no image is found.
     */
    public static void pack(String path, String name)
    {
        File folder = new File(path.concat("/" + name));
        // The canonical path is only for the message; if it fails, the trace is printed and
        // packing goes on.
        try
        {
            System.out.println("Finding " + folder.getCanonicalPath());
        }
        catch (IOException error)
        {
            error.printStackTrace();
        }
        if(folder.isDirectory())
        {
            String[] files = folder.list();
            ArrayList<String> images = new ArrayList<String>();
            String config = null;
            for(int i = 0; i < files.length; i ++)
            {
                String fileName = files[i];
                if(new File(path.concat("/" + name + "/" + fileName)).isFile())
                {
                    System.out.println("Checking " + path.concat("/" + name + "/" + fileName));
                    // The extension starts at the last dot, so "a.b.png" counts as ".png". A name
                    // with no dot is taken whole, so it matches no extension.
                    String fileType = fileName.substring(Math.max(fileName.lastIndexOf("."), 0), fileName.length());
                    if(fileType.equalsIgnoreCase(".png") || fileType.equalsIgnoreCase(".bmp"))
                    {
                        images.add(files[i]);
                    }
                    else if(fileType.equalsIgnoreCase(".txt"))
                    {
                        config = files[i];
                    }
                }
                else
                {
                    System.out.println("Ignoring a folder: " + path.concat("/" + name + "/" + fileName));
                }
            }
            // Sized by the image count before loading; frames are placed by the number in their
            // names rather than by the order folder.list() happens to return.
            glEAnimArchive anim = new glEAnimArchive(images.size());
            for(int i = 0; i < images.size(); i ++)
            {
                String currentName = images.get(i);
                System.out.println("Loading file " + path.concat("/" + name + "/" + currentName));
                // The frame index is the single character just before the last dot, so walk3.png
                // goes to slot 3; if that character is not a digit, parseInt throws.
                anim.setImage(Integer.parseInt(currentName.substring(currentName.lastIndexOf(".") - 1, currentName.lastIndexOf("."))), ImageLoader.loadFile(path.concat("/" + name + "/" + currentName)));
            }
            if(anim.getImages().length > 0)
            {
                anim.setName(name);
                if(config != null)
                {
                    String[] configData = TextLoader.loadFile(path.concat("/" + name + "/" + config));
                    anim.setMsPerFrame(Integer.parseInt(configData[0]));
                    anim.setDefaultLoops(Integer.parseInt(configData[1]));
                }
                else
                {
                    // Without a config, one pass takes about a second and plays once: 4 frames
                    // give 1000 / 4 = 250 ms each, and 3 frames give 333 after integer division.
                    anim.setMsPerFrame(1000 / anim.getImages().length);
                    anim.setDefaultLoops(1);
                }
                try
                {
                    File fileToWrite = new File(path.concat("/" + name).concat(".gixani"));
                    System.out.println("Writing " + fileToWrite.getAbsolutePath());
                    // createNewFile leaves an existing archive in place, but the stream opened
                    // next truncates it, so repacking overwrites.
                    fileToWrite.createNewFile();
                    FileOutputStream outputFile = new FileOutputStream(fileToWrite);
                    try
                    {
                        outputFile.write(anim.asBytes());
                    }
                    finally
                    {
                        // Closed in finally so the file handle is released even when the write
                        // throws.
                        outputFile.close();
                    }
                }
                catch (IOException error1)
                {
                    error1.printStackTrace();
                }
            }
            else
            {
                System.out.println("No images found, packing aborted");
            }
        }
        else
        {
            System.out.println("Folder does not exist");
        }
    }

    /**
     * Reads path/name.gixani. Each frame is written as the archive's stored name plus its index
     * and .png, for example walk0.png and walk1.png, with no folder part in the name. The timing
     * goes to path/name.txt in the same two-line order pack reads back.
     */
    public static void unpack(String path, String name)
    {
        glEAnimArchive anim = new glEAnimArchive(path.concat("/" + name).concat(".gixani"));
        BufferedImage[] images = anim.getImages();
        String[] config = new String[2];
        config[0] = Integer.toString(anim.getMsPerFrame());
        config[1] = Integer.toString(anim.getDefaultLoops());
        for(int i = 0; i < images.length; i ++)
        {
            ImageWriter.writeImage(images[i], anim.name().concat(Integer.toString(i)).concat(".png"));
        }
        TextWriter.writeFile(config, path.concat("/" + name).concat(".txt"));
    }

    /**
     * Prompts with whatFor until Input.checkValidity returns something other than -1 for the reply
     * checked against listOfInputs, then returns that value; main uses it as the command index.
     */
    public static int getInput(Input input, String[] listOfInputs, String whatFor)
    {
        int instrNum = 0;
        instrNum = Input.checkValidity(input.getInput(whatFor), listOfInputs);
        while(instrNum == -1)
        {
            instrNum = Input.checkValidity(input.getInput(whatFor), listOfInputs);
        }
        return instrNum;
    }
}
