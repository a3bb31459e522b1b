/*
 * Stores a grid of doubles as an array of rows, addressed row then column; width is the first
 * row's length, or 0 when there are no rows.
 */
package com.welbenor.datastruct;

public class Matrix {
	double[][] elements;

	public Matrix(int height, int width) {
		elements = new double[height][width];
	}

	public Matrix(double[][] elements) {
		this.elements = elements;
	}

	/**
	 * Integer division drops a partial last row: 7 values at width 3 make 2 rows and the seventh
	 * is ignored.
	 */
	public Matrix(double[] elements, int width) {
		this.elements = new double[elements.length / width][width];
		for (int i = 0; i < this.elements.length; i++) {
			System.arraycopy(elements, width * i, this.elements[i], 0, width);
		}
	}

	public double getElem(int row, int column) {
		return elements[row][column];
	}

	public void setElem(int row, int column, double value) {
		elements[row][column] = value;
	}

	public int height() {
		return elements.length;
	}

	public int width() {
		int width = 0;
		if (elements.length > 0) {
			width = elements[0].length;
		}
		return width;
	}
}
