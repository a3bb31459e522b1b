/*
 * Collects written bytes in one array, which each write replaces with a copy holding the old bytes
 * followed by the new ones; getBuffer returns that array itself.
 */
package com.welbenor.io;

public class MarkedOutputStream {
	byte[] buffer = new byte[0];
	
	public void write(byte b) {
		write(new byte[]{b});
	}
	
	public void write(byte[] input) {
		byte[] temp = new byte[buffer.length+input.length];
		System.arraycopy(buffer, 0, temp, 0, buffer.length);
		System.arraycopy(input, 0, temp, temp.length-input.length, input.length);
		buffer = temp;
	}
	
	public byte[] getBuffer() {
		return buffer;
	}
	
	public int getSize() {
		return buffer.length;
	}
}
