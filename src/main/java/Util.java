/*
 * Does the same key-colour step as ImageUtil.stupidTransparency: it reads an image, takes its
 * top-left pixel as the key, and returns an ARGB copy in which pixels exactly equal to it keep the
 * transparent 0 value.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Util
{
	public static BufferedImage retardTransparency(File input) throws IOException
	{
		BufferedImage inputImage = ImageIO.read(input);
		BufferedImage output = new BufferedImage(inputImage.getWidth(null),  inputImage.getHeight(null),  BufferedImage.TYPE_INT_ARGB);
		int trans = inputImage.getRGB(0, 0);
		for(int i = 0; i < inputImage.getWidth(null); i ++)
		{
			for(int j = 0; j < inputImage.getHeight(null); j ++)
			{
				int color = inputImage.getRGB(i,  j);
				if(color != trans)
				{
					output.setRGB(i,  j, color);
				}
			}
		}
		return output;
	}
}
