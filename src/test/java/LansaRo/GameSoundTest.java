package LansaRo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import paulscode.sound.SoundSystem;
import paulscode.sound.SoundSystemConfig;
import paulscode.sound.codecs.CodecWav;

class GameSoundTest
{
	/**
	 * Sound set up as Game.main does, with a soundList naming a short WAV and a missing one:
	 * the first loops and starts, the missing one is reported and the game goes on.
	 */
	@Test
	void loadsAndPlaysSoundList(@TempDir Path dir) throws Exception
	{
		AudioFormat f = new AudioFormat(8000, 8, 1, true, false);
		Path wav = dir.resolve("beep.wav");
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), f, 800), AudioFileFormat.Type.WAVE, wav.toFile());
		// Game prefixes every soundList file with ./Assets/Sounds/
		Path sounds = Path.of("Assets/Sounds").toAbsolutePath();
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			SoundSystemConfig.setCodec("wav", CodecWav.class);
			Game.sounds = new SoundSystem();
			Game.loadSounds(new String[] {"Beep," + sounds.relativize(wav), "Gone," + sounds.relativize(dir.resolve("gone.wav"))});
			Game.sounds.setLooping("Beep", true);
			Game.playSound("Beep");
			Game.playSound("Gone");
			Game.stopSound("Beep");
		}
		finally
		{
			System.setOut(old);
		}
		String log = out.toString();
		assertTrue(log.contains("play Beep (looping)") && log.contains("stop Beep"), log);
		assertTrue(log.contains("gone.wav") && log.contains("\"Gone\""), log);
	}
}
