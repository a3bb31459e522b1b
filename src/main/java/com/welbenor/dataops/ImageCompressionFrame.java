package com.welbenor.dataops;

/**
 * Helper class for ImageCompression: the bounds of the view being compressed, edges included.
 *
 */
class ImageCompressionFrame
{
	int left;
	int top;
	int right;
	int bottom;
	
	public ImageCompressionFrame(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	public int left()
	{
		return left;
	}
	
	public int top()
	{
		return top;
	}
	
	public int right()
	{
		return right;
	}
	
	public int bottom()
	{
		return bottom;
	}
}
