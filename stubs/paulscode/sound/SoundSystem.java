/*
 * Stand-in for the sound library's SoundSystem, written for this project from its one caller
 * (LansaRo.Game). It is not the real library and has no sound device behind it: it plays no
 * audio, it only keeps sources and tells the console what the game asked for.
 */
package paulscode.sound;

import java.net.URL;
import java.util.HashMap;

import javax.sound.sampled.AudioSystem;

/**
 * Keeps sound sources by name. Each play and stop prints one console line with the source's
 * name; a name with no source is reported and ignored.
 */
public class SoundSystem
{
	private static class Source
	{
		URL url;
		boolean looping, playing = false;

		Source(URL url, boolean looping)
		{
			this.url = url;
			this.looping = looping;
		}
	}

	private HashMap<String, Source> sources = new HashMap<String, Source>();

	/**
	 * Keeps a source under sourcename for the file at url. The file's extension must have a
	 * codec in SoundSystemConfig and its header must read through javax.sound.sampled;
	 * otherwise the problem is printed and no source is kept. Position, attenuation and
	 * rolloff are taken but nothing is heard.
	 */
	public void newSource(boolean priority, String sourcename, URL url, String identifier, boolean toLoop,
			float x, float y, float z, int attenuation, float rolloff)
	{
		String ext = identifier.substring(identifier.lastIndexOf('.') + 1).toLowerCase();
		if(!SoundSystemConfig.codecs.containsKey(ext))
		{
			System.out.println("Sound: no codec for " + identifier + ", source " + sourcename + " not loaded");
			return;
		}
		try
		{
			AudioSystem.getAudioFileFormat(url);
		}
		catch(Exception e)
		{
			System.out.println("Sound: could not read " + url + " (" + e + "), source " + sourcename + " not loaded");
			return;
		}
		sources.put(sourcename, new Source(url, toLoop));
	}

	public void setLooping(String sourcename, boolean loop)
	{
		Source s = find(sourcename);
		if(s != null)
			s.looping = loop;
	}

	public void play(String sourcename)
	{
		Source s = find(sourcename);
		if(s != null)
		{
			s.playing = true;
			System.out.println("Sound: play " + sourcename + (s.looping ? " (looping)" : ""));
		}
	}

	public void stop(String sourcename)
	{
		Source s = find(sourcename);
		if(s != null)
		{
			s.playing = false;
			System.out.println("Sound: stop " + sourcename);
		}
	}

	/**
	 * Stops the sources still playing and drops every source.
	 */
	public void cleanup()
	{
		for(String name : sources.keySet())
			if(sources.get(name).playing)
				stop(name);
		sources.clear();
	}

	/**
	 * The source kept under sourcename, or null after printing that there is none.
	 */
	private Source find(String sourcename)
	{
		Source s = sources.get(sourcename);
		if(s == null)
			System.out.println("Sound: no source named \"" + sourcename + "\", ignored");
		return s;
	}
}
