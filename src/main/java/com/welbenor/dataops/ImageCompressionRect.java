package com.welbenor.dataops;

/**
 * Helper class for ImageCompression: a single-colored rect.
 *
 */
class ImageCompressionRect
{	
	int color;
	int topLeft;
	int bottomRight;
	
	public ImageCompressionRect(int color, int topLeft, int bottomRight)
	{
		this.color= color;
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
	}
	
	/**
	 * Writes this rect to a series of bytes<br><br>
	 * <b>" BYTE STRUCTURE "</b><br>
	 * <code>|--COLOR--|---TOPLEFT---|-BOTRIGHT-|<br>
	 * |_32_bits_|_32_bits___|_bits_32_|<br>
	 * |_______________byte[12]_________|</code>
	 */
	public void toBytes(byte[] bytes)
	{
		int index = 0;
		
		// Bytes 0 to 3, big-endian.
		System.arraycopy(BitOperations.toByteArray(this.color), 0, bytes, index, 4);
		index = index + 4;
		// Bytes 4 to 7, big-endian.
		System.arraycopy(BitOperations.toByteArray(this.topLeft), 0, bytes, index, 4);
		index = index + 4;
		// Writes bytes 8 to 11 of the 12-byte array.
		BitOperations.toByteArray(this.bottomRight, bytes, index);
	}
}
