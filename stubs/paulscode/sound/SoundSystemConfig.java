/*
 * Stand-in for the sound library's configuration, written for this project from its one caller
 * (LansaRo.Game). It is not the real library; the stand-in plays no audio.
 */
package paulscode.sound;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the registered output libraries and the codec for each file extension.
 */
public class SoundSystemConfig
{
	static ArrayList<Class<?>> libraries = new ArrayList<Class<?>>();
	static HashMap<String, Class<?>> codecs = new HashMap<String, Class<?>>();

	/**
	 * Adds an output library to the list; null is refused.
	 */
	public static void addLibrary(Class<?> library) throws SoundSystemException
	{
		if(library == null)
			throw new SoundSystemException("No library given");
		libraries.add(library);
	}

	/**
	 * Registers the codec for files ending in "." + extension, case ignored; a null extension
	 * or codec is refused.
	 */
	public static void setCodec(String extension, Class<?> codec) throws SoundSystemException
	{
		if(extension == null || codec == null)
			throw new SoundSystemException("No codec or extension given");
		codecs.put(extension.toLowerCase(), codec);
	}

	/**
	 * The rolloff factor sources get by default. Nothing is heard, so it is only kept.
	 */
	public static float getDefaultRolloff()
	{
		return 0.05f;
	}
}
