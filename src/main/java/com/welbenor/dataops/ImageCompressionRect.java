package com.welbenor.dataops;

/**
 * Helper class for ImageCompression: a single-colored rect.
 *
 */
class ImageCompressionRect
{	
	byte color;
	int topLeft;
	int bottomRight;
	
	public ImageCompressionRect(byte color, int topLeft, int bottomRight)
	{
		this.color= color;
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
	}
	
	/**
	 * Writes this rect to a series of bytes<br><br>
	 * <b>" BYTE STRUCTURE "</b><br>
	 * <code>|--COLOR--|---TOPLEFT---|-BOTRIGHT-|<br>
	 * |__8-bits_|_32_bits___|_bits_32_|<br>
	 * |_______________byte[9]__________|</code>
	 */
	public void toBytes(byte[] masBytes)
	{
		int index = 0;
		
		masBytes[index] = this.color;
		index++;
		// Bytes 1 to 4, big-endian.
		System.arraycopy(BitOperations.toByteArray(this.topLeft), 0, masBytes, index, 4);
		index = index + 4;
		// Writes bytes 5 to 8 of the 9-byte array.
		BitOperations.toByteArray(this.bottomRight, masBytes, index);
	}
}
