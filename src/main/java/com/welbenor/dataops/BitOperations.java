package com.welbenor.dataops;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Methods for various bitwise operations, including conversion to and from byte arrays can be found here.
 * 
 */
public class BitOperations
{
	
	/**
	 * Timing run comparing toByteArray(int), which allocates a new array each call, with the
	 * overload that fills an existing array. Seed 0 makes every run draw the same numbers.
	 */
	public static void main(String[] args)
	{
		// TEST CODE
		
		int iterations = 1000000;
		int tests = 10;
		double start;
		
		Random	rand = new Random(0);
		
		byte[] bytes = new byte[4];
		
		double warmUpEnd = 0;
		
		// testing methods to see average speeds
		
		// warm-up pass
		System.out.println("Making first passes, calling some stuff a few times.");
		
		// Untimed warm-up so the JIT compiles toByteArray before the measured loops.
		start = System.nanoTime();
		
		for(int i = 0; i < 100000; i++)
		{
			bytes = toByteArray(rand.nextInt(10000) );
			
			warmUpEnd = System.nanoTime();
		}
		
		// warmUpEnd holds the timestamp of the last warm-up iteration.
		System.out.println((warmUpEnd - start)/1000000 + "ms used for initialization");
		
		// garbage test
		System.out.println("Starting tests of garbage-y methods.");
		
		for(int i = 0; i < tests; i++)
		{
			System.out.println("Test " + i + "...");
			start = System.nanoTime();
			for(int j = 0; j < iterations; j++)
				bytes = toByteArray(rand.nextInt(10000) );
			System.out.println("  time: " + (System.nanoTime()-start)/1000000 + "ms");
		}
		
		// clean test
		System.out.println("\nStarting tests of 'clean' methods.");
		
		for(int i = 0; i < tests; i++)
		{
			System.out.println("Test " + i + "...");
			start = System.nanoTime();
			for(int j = 0; j < iterations; j++)
				toByteArray(rand.nextInt(10000), bytes);
			System.out.println("  time: " + (System.nanoTime()-start)/1000000 + "ms");
		}
	}
	
	/**
	 * This method does not convert types, just swaps endianness, so if you want to swap the endianness you read a unicode character as, read it in as an int<br>
	 * *NOT* a char.
	 * 
	 * @param bigEndIn int to swap endianness
	 * @return byte[] storing value little endian byteorder.
	 */
	public static byte[] swapEndianness(int bigEndIn)
	{
		// toByteArray gives big-endian bytes, so reversing them yields little-endian.
		return swapEndianness( toByteArray(bigEndIn) );
	}
	
	/**
	 * This method does not convert types, just swaps endianness, so if you want to swap the endianness you read a unicode character as, read it in as an int<br>
	 * *NOT* a char.
	 * 
	 * @param bigEndIn byte[] to swap endianness of
	 * @return byte[] storing passed byte[] in little endian byteorder.
	 */
	public static byte[] swapEndianness(byte[] bigEndIn)
	{
		// The bytes are reversed in place, so the returned array is the argument itself and the
		// caller's array changes. For example, {1,2,3,4} becomes {4,3,2,1}. In an odd-length array
		// the middle byte stays where it is.
		byte[] littleEndOut = bigEndIn;
		byte held;
		
		int length = bigEndIn.length;
		
		for(int i = 0; i < (length/2); i++)
		{
			held = littleEndOut[i];
			littleEndOut[i] = littleEndOut[length-(i+1)];
			littleEndOut[length-(i+1)] = held;
		}
		
		return littleEndOut;
	}
	
	/**
	 * Converts d to byte array
	 * 
	 * @param d double to convert to byte array
	 */
	public static byte[] toByteArray(double d)
	{
		// DataOutputStream writes the 8 IEEE 754 bytes big-endian. A ByteArrayOutputStream does
		// not throw, so the empty catch is never reached.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeDouble(d);
		} 
		catch (IOException e) {
		}
		
		return baos.toByteArray();
	}
	
	/**
	 * Converts f to byte array
	 * 
	 * @param f float to convert to byte array
	 */
	public static byte[] toByteArray(float f)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeFloat(f);
		} 
		catch (IOException e) {
		}
		
		return baos.toByteArray();
		
	}
	/**
	 * Converts short to byte array with sizeof(short)
	 * 
	 * @param s short to convert to byte array
	 */
	public static byte[] toByteArray(short s)
	{			
		byte[] output = new byte[ /*sizeof( short)*/ 2 ];
	
		// The short widens to the long overload. The 2-byte array limits output to the low 2
		// bytes, big-endian.
		toByteArray(s, output);
		
		return output;
	}
	
	/**
	 *  Converts int to byte array
	 * 
	 * @param num int to convert to byte array
	 */
	public static byte[] toByteArray(int num)
	{
		byte[] output = new byte[ /*sizeof(int)*/ 4];
	
		// The int widens to the long overload. The 4-byte array keeps the low 4 bytes, big-endian.
		toByteArray(num, output);
		
		return output;
	}
	
	/**
	 *  Converts long to byte array
	 * 
	 * @param l long to convert to byte array
	 */
	public static byte[] toByteArray(long l)
	{
		byte[] output = new byte[ /*sizeof(long)*/ 8];
	
		toByteArray(l, output);
		
		return output;
	}
	
	/**
	 * Converts long to byte array
	 * 
	 * @param l long to convert
	 * @param output converted long
	 */
	public static void toByteArray(long l, byte[] output)
	{
		toByteArray(l, output, 0);
	}
	
	/**
	 * Writes long to indexed loc of output
	 */
	public static void toByteArray(long l, byte[] output, int index)
	{
		// mask for the lowest byte
		long mask = 0xFF;
		// shift mask up 8 bits, for byte conversion
		int shiftOffset = 8;
		
		// Writes at most 8 bytes, fewer if output has less room after index. The lowest bytes of l
		// are kept, e.g. l=0x1234 into a 2-byte array gives {0x12,0x34}.
		int end = Math.min(output.length-index, /*sizeof(long) */ 8);
		
		for(int i = 0; i < end; i++)
		{
			// Byte i of l lands at position end-i-1, so the lowest byte is written last. For i=7,
			// >> copies the sign bit into the upper bits, but the byte cast keeps only the low 8
			// bits.
			output[end-i-1+index] = (byte) ((l & mask) >> (i*8) );
			mask <<= shiftOffset;
		}
	}
	
	/**
	 * Converts byte[] to long<br>
	 */
	public static long toLong(byte[] input)
	{
		long output = 0;
		
		// Reads the first 8 bytes big-endian, so input needs at least 8 bytes. The & 0xff stops
		// negative bytes from sign-extending over the higher bits.
		output = ((long) (input[0] & 0xff))<<56   |  ((long) (input[1] & 0xff))<<48  |  ((long) (input[2] & 0xff))<<40  |  ((long) (input[3] & 0xff))<<32  |
				  ((long) (input[4] & 0xff))<<24  |  ((long) (input[5] & 0xff))<<16  |  ((long) (input[6] & 0xff))<<8   |  (input[7] & 0xff);
		
		return output;
	}
	
	/**
	 * Returns int from the first 4 bytes of input.
	 */
	public static int toInt(byte[] input)
	{
		int index = 0;
		
		// Big-endian over the first 4 bytes, e.g. {0,0,1,2} gives 258.
		int output = ( input[index]   & 0xff) << 24 | (input[index+1] & 0xff) << 16 |
					 (input[index+2] & 0xff) <<  8 | (input[index+3] & 0xff);
		
		return output;
	}
	
	// converts the first two bytes of input to short
	public static short toShort(byte[] input)
	{
		int index = 0;
		
		// For example {0x12,0x34} gives 0x1234. Masking the high byte with 0xff00 drops its sign
		// extension.
		short output = (short) (((input[index] << 8) & 0xff00) | (input[index +1] & 0x00ff));
		return output;
	}
	
	/**
	 * Converts byte array to double.
	 */
	public static double toDouble(byte[] input)
	{
		// Stays NaN when input holds fewer than 8 bytes, because readDouble then throws
		// EOFException.
		double output = Double.NaN;
		
		ByteArrayInputStream bais = new ByteArrayInputStream(input);
		DataInputStream dis = new DataInputStream(bais);
		try {
			output = dis.readDouble();
		}
		catch (IOException e) {
		}
		
		return output;

	}
	
	/**
	 * Converts byte array to float.
	 */
	public static float toFloat(byte[] input)
	{
		float output = Float.NaN;
		
		ByteArrayInputStream bais = new ByteArrayInputStream(input);
		DataInputStream dis = new DataInputStream(bais);
		try {
			output = dis.readFloat();
		}
		catch (IOException e) {
		}
		
		return output;
		
	}
	
	/**
	 * Converts byte[] to boolean[] of series of bit flags
	 */
	public static boolean[] toBooleanBits(byte[] input)
	{
		// Least significant bit first: output[8*n] is bit 0 of input[n]. The bytes are shifted in
		// a copy, so the caller's array stays as it was.
		boolean[] output = new boolean[input.length * 8];
		
		byte[] byteCopy;
		
		byteCopy = input.clone();
		
		for(int numberIndex = 0; numberIndex < input.length; numberIndex++)
			for(int bit = 0; bit < 8; bit++)
			{
				if((1 & byteCopy[numberIndex])  == 1)
					output[(bit + numberIndex*8)] = true;
				else
					output[(bit + numberIndex*8)] = false;
				
				byteCopy[numberIndex] = (byte) (byteCopy[numberIndex] >>> 1);
			}
		
		return output;
	}
	
	/**
	 * Returns input with the specified bit set.
	 * @return input
	 */
	public static byte setBit(byte input, int place)
	{
		byte output = input;
		byte orBy = 0;
		
		// A place outside 0..7 returns input unchanged.
		if(place < 8 && place >= 0)
			orBy = (byte) (0x1 << place);
		
		output |= orBy;
		
		return output;
	}
	
	/**
	 * Returns whether the specified bit from input is set.
	 * @return boolean: true if input has the bit at place set;       false otherwise
	 */
	public static boolean hasBit(byte input, int place)
	{
		int bit = -1;
		
		// A place outside 0..7 prints a message and returns false.
		if(place < 8 && place >= 0)
			bit = ( (input & (0x1 << place) ) >>> place);
		else
			System.out.println("BitOperations.132]: Index out of bounds. Put an exception here.");
		
		return (bit == 1);
	}
}
