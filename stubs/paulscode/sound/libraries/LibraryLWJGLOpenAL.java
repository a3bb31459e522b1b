/*
 * Stand-in for the sound library's OpenAL output, written for this project from its one caller
 * (LansaRo.Game). It is not the real library and opens no sound device: it plays no audio.
 */
package paulscode.sound.libraries;

/**
 * Names the OpenAL output library when it is registered with SoundSystemConfig.addLibrary.
 * There is no sound device behind it, so this type holds no code.
 */
public class LibraryLWJGLOpenAL
{
}
