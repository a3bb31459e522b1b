/*
 * Builds a new accelerated font, sets its glyph image to font/glyph.bmp read as is with no
 * transparency key, and writes the font, after printing whether that file exists.
 */
import com.welbenor.font.FontDataAccelerated;
import com.welbenor.font.FontLoader;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class test {

	    /**
	     * @param args the command line arguments
     * @throws java.io.IOException
	     */
	public static void main(String[] args) throws IOException {
		FontDataAccelerated font = FontLoader.makeAcceleratedFont();
		System.out.println(new File("font/glyph.bmp").exists());
		font.setGlyphs(ImageIO.read(new File("font/glyph.bmp")));
		FontLoader.writeFont(font);
		}
}
