/*
 * Stand-in for the sound library's WAV codec, written for this project from its one caller
 * (LansaRo.Game). It is not the real library; the stand-in plays no audio.
 */
package paulscode.sound.codecs;

/**
 * Names the WAV codec when it is registered with SoundSystemConfig.setCodec. The stand-in's
 * SoundSystem reads WAV headers through javax.sound.sampled, so this type holds no code.
 */
public class CodecWav
{
}
