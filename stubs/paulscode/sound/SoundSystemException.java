/*
 * Stand-in for the sound library's exception, written for this project from its one caller
 * (LansaRo.Game). It is not the real library; the stand-in plays no audio.
 */
package paulscode.sound;

/**
 * Thrown when a sound library or codec cannot be registered.
 */
public class SoundSystemException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SoundSystemException(String message)
	{
		super(message);
	}
}
