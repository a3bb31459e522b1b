import com.welbenor.font.FontDataAccelerated;
import com.welbenor.font.FontLoader;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class fontMaker {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws IOException {
        // Exactly two arguments set the mode ("true" packs) and the path. With none, the defaults
        // are used. Any other count only prints the count.
        boolean pack = true;
        String path = "font/glyphs.bmp";
        if(args.length ==2) {
            pack = Boolean.parseBoolean(args[0]);
            path = args[1];
        }
        else {
            path = "font/glyphs.bmp";
            System.out.println("Using default path of ./font/glyphs.bmp");
        }
        System.out.println(args.length + " arguments");
        if(args.length == 2|| args.length == 0) {
            if(pack){
                System.out.println(new File(path).exists());
                // Loads the existing defaultFont.gixf, replaces its glyph image with the one at path,
                // its top-left colour made transparent, and writes the font back.
                FontDataAccelerated font = FontLoader.loadAcceleratedFont("defaultFont.gixf");
                font.setGlyphs(ImageUtil.stupidTransparency(new File(path)));
                FontLoader.writeFont(font);
            }
            else {
                System.out.println(path);
                FontDataAccelerated font = FontLoader.loadAcceleratedFont(path);
                // The top-left colour becomes black, and the result is saved beside the font as a
                // BMP with the same base name. For example, "font/a.gixf" becomes "font/a.bmp".
                ImageIO.write(ImageUtil.stupidUntransparency(font.getImage(), font.getImage().getRGB(0, 0)), "BMP", new File(path.replaceFirst("\\.[^./]*$", "") + ".bmp"));
            }
        }
    }
    
}
