package com.welbenor.dataops;

import com.welbenor.datastruct.Matrix;

public class MatrixOperations {
	
	// returns transpose of passed matrix
	public static Matrix transpose(Matrix in)
	{
		// Matrix is built as (rows, cols) and setElem takes (row, col), so a 2x3 input gives a 3x2
		// result.
		Matrix out = new  Matrix(in.width(), in.height());
        for(int row = 0; row < in.height(); row++)
            for(int col = 0; col < in.width(); col++)
            	out.setElem(col, row, in.getElem(row, col) );
		
		return out;
	}
	
	// returns sum of first matrix and second matrix
	public static Matrix sum(Matrix a, Matrix b)
	{
		// The result takes a's size, so b must have at least a's rows and columns.
		Matrix out = new Matrix(a.height(),a.width());
		
		for(int row = 0; row < a.height(); row++)
			for(int col = 0; col < a.width(); col++)
				out.setElem(row, col, a.getElem(row, col) + b.getElem(row, col));
		
		return out;
	}
	
	// returns difference of first matrix and second matrix
	public static Matrix sub(Matrix a, Matrix b)
	{
		// Computed as a + (-1)·b.
		return (sum(a, mult(b, -1d) ) );
	}
	
	// returns matrix multiplied by a scalar
	public static Matrix mult(Matrix in, double by)
	{
		Matrix out = new Matrix(in.height(),in.width());
		
		for(int row = 0; row < in.height(); row++)
			for(int col = 0; col < in.width(); col++)
				out.setElem(row, col, by * in.getElem(row, col)  );
		
		return out;
	}
	
	// returns product of two matrices
	public static Matrix mult(Matrix a, Matrix b)
	{
		// a's width must equal b's height. The result is a.height by b.width, e.g. 2x3 times 3x4
		// gives 2x4.
		Matrix returnMatrix = new Matrix(a.height(), b.width());
		
		for(int row = 0; row < returnMatrix.height(); row++) {
			for(int col = 0; col < returnMatrix.width(); col++) {
				
				double product = 0;
				
				for(int i = 0; i < a.width(); i++) {
					product += a.getElem(row,i) * b.getElem(i, col);
				}
				
				returnMatrix.setElem(row, col, product);
				
			}
		}
		
		return returnMatrix;
	}
}
