/*
 * Rewrites an image as PNG, turning every pixel that equals its top-left colour fully transparent.
 * A reverse step paints such pixels black on an opaque image. main chooses the input and output
 * files and asks before overwriting. stupidTransparency(File) reads the image and takes the key
 * colour, and the image overload builds the result.
 */
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtil
{

    public static void main(String[] arguments)
    {
        File image = null;
        File out = null;
        if(arguments.length == 0)
        {
            System.out.println("Usage: <image file>, <output filename>, <Color to ignore as ARGB>");
            System.out.println("Color to ignore is optional.");
            System.out.println("Output filename is optional.");
            System.out.println("Disregard, three argument variant does not work quite yet.");
            //Go no further. Run away.
        }
        else
        {
            // With one argument, the output is the source file name up to its first dot plus .png,
            // placed in the working directory: art/sprite.v2.bmp gives sprite.png. With two or
            // more arguments, the second is the output and any third is not read.
            if(arguments.length == 1)
            {
                image = new File(arguments[0]);
                out = new File(image.getName().split("\\.")[0] + ".png");
            }
            else if(arguments.length >= 2)
            {
                image = new File(arguments[0]);
                out = new File(arguments[1]);
            }
            if(!image.exists())
            {
                System.out.println("Source file doesn't exist! Can't do anything now.");
            }
            else
            {
                boolean writeOutput = false;
                if(out.exists())
                {
                    System.out.println("Warning, output file already exists. Overwrite?");
                    boolean answered = false;
                    // Repeats until the reply is Y or N in either case; N writes nothing.
                    while(!answered)
                    {
                        String response = System.console().readLine();
                        if(response.equalsIgnoreCase("Y"))
                        {
                            writeOutput = true;
                            answered = true;
                        }
                        else if(response.equalsIgnoreCase("N"))
                        {
                            writeOutput = false;
                            answered = true;
                        }
                        else
                        {
                            System.out.println("Y/N?");
                        }
                    }
                }
                else
                {
                    writeOutput = true;
                }
                if(writeOutput)
                {
                    try
                    {
                        ImageIO.write(stupidTransparency(image), "PNG", out);
                    }
                    catch (IOException e)
                    {
                        System.out.println("Unable to read image, or unable to write image.");
                    }
                }
            }
        }
    }

    public static BufferedImage stupidTransparency(File input) throws IOException
    {
        BufferedImage inputImage = ImageIO.read(input);
        // ImageIO.read returns null when no installed reader accepts the file; raising an
        // IOException instead lets main report it through its single catch.
        if(inputImage == null)
            throw new IOException("Not an image format that can be read: " + input);
        // The top-left pixel is the key colour, so the image must be at least 1x1.
        int trans = inputImage.getRGB(0, 0);
        return stupidTransparency(inputImage, trans);
    }

    public static BufferedImage stupidTransparency(BufferedImage inputImage, int trans)
    {
        // A new TYPE_INT_ARGB image starts with every pixel 0, which is fully transparent, so any
        // pixel skipped below stays see-through.
        BufferedImage output = new BufferedImage(inputImage.getWidth(null),  inputImage.getHeight(null),  BufferedImage.TYPE_INT_ARGB);
        for(int i = 0; i < inputImage.getWidth(null); i ++)
        {
            for(int j = 0; j < inputImage.getHeight(null); j ++)
            {
                int color = inputImage.getRGB(i,  j);
                // The full ARGB ints from getRGB are compared, so only an exact match, alpha
                // included, is dropped, and a near colour is kept.
                if(color != trans)
                {
                    output.setRGB(i,  j, color);
                }
            }
        }
        return output;
    }

    public static BufferedImage stupidUntransparency(BufferedImage inputImage, int trans)
    {
        // TYPE_INT_RGB has no alpha channel, so the result is opaque, key pixels become black and
        // any alpha in copied pixels is dropped.
        BufferedImage output = new BufferedImage(inputImage.getWidth(null),  inputImage.getHeight(null),  BufferedImage.TYPE_INT_RGB);
        for(int i = 0; i < inputImage.getWidth(null); i ++)
        {
            for(int j = 0; j < inputImage.getHeight(null); j ++)
            {
                int color = inputImage.getRGB(i,  j);
                if(color == trans)
                {
                    output.setRGB(i,  j, Color.BLACK.getRGB());
                }
                else
                {
                    output.setRGB(i,  j, color);
                }
            }
        }
        return output;
    }
}
