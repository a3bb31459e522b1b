package LansaRo;

public class Launcher 
{
	public static void main(String[] args)
	{
		String separator = System.getProperty("file.separator");
		String path = System.getProperty("java.home")
                + separator + "bin" + separator + "java";
		
		// Starts the game in a separate JVM from this Java install, with this platform's classpath
		// separator and native folder. The launcher shares its console and waits for the game, so
		// the game keeps the display it was started on.
		String platform = System.getProperty("os.name").toLowerCase().startsWith("windows") ? "windows" : "linux";
		ProcessBuilder cmd = new ProcessBuilder(path, 
				                                "-classpath", 
				                                ".;./FirstImport.jar;./jar/ixee.jar;./jar/lwjgl.jar;./jar/codecwav.jar;./jar/librarylwjglopenal.jar;./jar/soundsystem.jar".replace(";", java.io.File.pathSeparator), 
				                                "-Djava.library.path=./native/" + platform + "/",
				                                "LansaRo.Game");
		try 
		{
			cmd.inheritIO().start().waitFor();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
