/*
 * Reads a byte array in order through a cursor, marker, which get and skip advance and reset sets
 * back to zero; remaining counts the bytes past the cursor.
 */
package com.welbenor.io;

public class MarkedInputStream {
	byte[] buffer;
	int marker = 0;
	
	public MarkedInputStream(byte[] input) {
		buffer = input;
	}
	
	public byte get() {
		return get(1)[0];
	}
	
	public void skip(int length) {
		// Clamps at the end, so skipping too far leaves remaining() at zero.
		if(marker + length > buffer.length)
			marker = buffer.length;
		else
			marker += length;
	}
	
	/**
	 * A request past the end logs and returns an empty array without moving marker; with 3 bytes
	 * left, get(4) returns length 0.
	 */
	public byte[] get(int length) {
		byte[] temp = new byte[0];
		if(marker + length > buffer.length)
			stdio.debug(this, "Request goes outside buffer, marker = "+marker+", request = "+length);
		else {
			temp = new byte[length];
			System.arraycopy(buffer, marker, temp, 0, length);
			marker += length;
		}
		return temp;
	}
	
	public void reset() {
		marker = 0;
	}
	
	public int size() {
		return buffer.length;
	}
	
	public int remaining() {
		return buffer.length-marker;
	}
	
	public int markerPosition() {
		return marker;
	}
}
