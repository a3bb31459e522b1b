package LansaRo;

public class Launcher 
{
	public static void main(String[] args)
	{
		String separator = System.getProperty("file.separator");
		String path = System.getProperty("java.home")
                + separator + "bin" + separator + "java";
		
		// Starts the game in a separate JVM from this Java install. The ';' classpath separator
		// and native/windows folder fit Windows only.
		ProcessBuilder cmd = new ProcessBuilder(path, 
				                                "-classpath", 
				                                ".;./FirstImport.jar;./jar/ixee.jar;./jar/lwjgl.jar;./jar/codecwav.jar;./jar/librarylwjglopenal.jar;./jar/soundsystem.jar", 
				                                "-Djava.library.path=./native/windows/",
				                                "LansaRo.Game");
		try 
		{
			cmd.start();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
