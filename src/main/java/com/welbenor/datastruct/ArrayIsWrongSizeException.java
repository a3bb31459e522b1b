package com.welbenor.datastruct;

/**
 * Thrown when an array handed in does not have the length the receiver needs.
 */
public class ArrayIsWrongSizeException extends Exception {
	private static final long serialVersionUID = 1L;

	public ArrayIsWrongSizeException(int expected, int got) {
		super("Array is the wrong size: expected " + expected + ", got " + got);
	}
}
