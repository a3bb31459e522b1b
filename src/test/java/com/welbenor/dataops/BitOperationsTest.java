package com.welbenor.dataops;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BitOperationsTest
{
	/** Bits come out least significant first, and the caller's bytes stay as they were. */
	@Test
	void toBooleanBitsLeavesItsInputAlone()
	{
		byte[] input = {5, (byte) 0x80};
		boolean[] bits = BitOperations.toBooleanBits(input);
		assertTrue(bits[0] && !bits[1] && bits[2] && !bits[7]);
		assertTrue(!bits[8] && bits[15]);
		assertArrayEquals(new byte[] {5, (byte) 0x80}, input);
	}
}
