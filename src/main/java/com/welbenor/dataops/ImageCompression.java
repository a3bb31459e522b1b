package com.welbenor.dataops;

import com.welbenor.io.stdio;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * ImageCompression performs functions for converting images to .ixci data.
 * 
 */
public class ImageCompression {
	
	/**
	 * Stores color values for the image.
	 */
	static ArrayList<Integer> colorTable = new ArrayList<Integer>();
	
	// Frame stack
	static LinkedList<ImageCompressionFrame> frameStack = new LinkedList<ImageCompressionFrame>();
	
	/**
	 * Pixels indexed [x][y] from getRGB. These static tables are reset by each compress call, so
	 * only one compress may run at a time.
	 */
	static int[][] data;
	
	/**
	 * Compresses a BufferedImage to an IXCI byte array.
	 * 
	 */
	public static byte[] compress(BufferedImage input)
	{
		// Clears state left by the previous image so its colors and frames don't carry over.
		frameStack.clear();
		colorTable.clear();
		
		data = new int[input.getWidth(null)][input.getHeight(null)];
		
		/**
		 * -1 representing no color is here to prevent misfires
		 */
		colorTable.add(new Integer(-1) );
		
		// Index 0 of colorTable now holds -1, so image colors start at index 1.
		for(int x = 0; x < data.length; x++)
			for(int y = 0; y < data[0].length; y++)
				data[x][y] = input.getRGB(x, y);
		
		LinkedList<ImageCompressionRect> rects = new LinkedList<ImageCompressionRect>();
		
		// check image for zero dimensions
		if(data.length == 0 || data[0].length == 0) {
			stdio.debugAndLog("Cannot compress image with dimension of 0");
		}
		else {
			// The top-left color gets index 1 unless it equals -1.
			colorTable.add(new Integer(data[0][0]) );
			// Every other color gets its place here, once, so the scans and border counts below find
			// each one.
			for(int x = 0; x < data.length; x++)
				for(int y = 0; y < data[0].length; y++)
					if(colorTable.indexOf(data[x][y]) == -1)
						colorTable.add(new Integer(data[x][y]) );
			// The whole image is the outermost frame. Bounds are inclusive, hence the -1s.
			rects = compress(0, 0, data.length - 1, data[0].length - 1,  0);
		}
		
		// build output
		byte[] output = new byte[16 + colorTable.size()*4 + rects.size()*12];
		
		// Layout: width, height and color count as 4 big-endian bytes each, then 4 bytes per
		// color, then 12 bytes per rect. For example, 2 colors and 3 rects allocate 16+8+36 = 60
		// bytes.
		int offset = 0;
		
		stdio.log("Image dimensions: " + data.length + ", "  + data[0].length);
		
		// temp is a 4-byte array reused for every int written below.
		byte[] temp = BitOperations.toByteArray(data.length);
		System.arraycopy(temp, 0, output, offset, 4);
		offset += 4;
		BitOperations.toByteArray(data[0].length, temp);
		System.arraycopy(temp, 0, output, offset, 4);
		offset += 4;
		BitOperations.toByteArray(colorTable.size(), temp);
		System.arraycopy(temp, 0, output, offset, 4);
		offset += 4;
		
		for(int i = 0; i < colorTable.size(); i++)
		{
			BitOperations.toByteArray(colorTable.get(i).intValue(), temp);
			System.arraycopy(temp, 0, output, offset, 4);
			offset += 4;
		}
		
		stdio.log("Color table written, " + offset + " bytes used so far, 4 for total size, " +
			colorTable.size() + " colors, each 4 bytes.");
		
		// write rect data to output
		ListIterator<ImageCompressionRect> rectIter = rects.listIterator();
		byte[] tempRect = new byte[12];
		
		while(rectIter.hasNext() )
		{
			rectIter.next().toBytes(tempRect);
			System.arraycopy(tempRect, 0, output, offset, 12);
			offset += 12;
		}
		
		return output;
	}
	
	/**
	 * Compress the view defined by left, top, right and bottom
	 */
	private static LinkedList<ImageCompressionRect> compress(int left, int top, int	right, int bottom, int insideDefault) {
		
		// Bounds are inclusive. The stack top is always the frame being processed, and this frame
		// is popped again before returning.
		frameStack.push(new ImageCompressionFrame(left, top, right, bottom) );
		
		ImageCompressionFrame currentFrame = frameStack.peekFirst();
		
		int parentDefault = insideDefault;
		
		// rect's dimensions on local display
		int height		  = currentFrame.bottom()	- currentFrame.top();
		int width		  = currentFrame.right()	- currentFrame.left();
		
		// output from this recursion
		LinkedList<ImageCompressionRect>	localOutput = 	new LinkedList<ImageCompressionRect>();
		
		// BEGIN BODY
		while(contiguous() == false) {
			// corners of the rect of a differing color
			int startTop = -1, startLeft = -1;
			int endRight = -1, endBottom = -1;
			
			// whether the top-left corner of the differing rect was found
			boolean startFound = false;
			int offsetX = 0, offsetY = 0;
			
			// The top-left pixel is the reference color. Every pixel that differs from it is a
			// region to split off.
			int color = data[left][top];
			
			int borderColor = -1;
			
			// scan outward from the top-left corner for the first pixel of another color
			while(startFound == false) {
				// Clamps the scan distance so it never reaches past the frame's right or bottom
				// edge.
				offsetX = Math.min(currentFrame.right(), offsetX + currentFrame.left()) - currentFrame.left();
				offsetY = Math.min(currentFrame.bottom(), offsetY + currentFrame.top()) - currentFrame.top();
				
				int stepX = 0, stepY = 0;

				// Walks the L-shaped edge at this distance: down the column at offsetX, then along
				// the row at offsetY, stopping at the first differing pixel.
				for(int l = 0; l <= Math.max(offsetX, offsetY) && startFound == false; l++) {
					
					if(startFound == false) {
						int pixel = data[currentFrame.left() + offsetX][currentFrame.top() + stepY];
						startFound = pixel != color;
						
						if(startFound) {
							borderColor = pixel;
							startLeft = currentFrame.left() + offsetX;
							startTop = currentFrame.top() + stepY;
						}
					}
					
					if(startFound == false) {
						int pixel = data[currentFrame.left() + stepX][currentFrame.top() + offsetY];
						startFound = pixel != color;
						
						if(startFound) {
							borderColor = pixel;
							startLeft = currentFrame.left() + stepX;
							startTop = currentFrame.top() + offsetY;
						}
					}
					
					stepX++;
					stepY++;
					
					// keep the steps inside the scanned square
					stepX = Math.min(offsetX, stepX);
					stepY = Math.min(offsetY, stepY);
				}
				
				offsetX++; offsetY++;
			}
			
			// whether the bottom-right corner of the differing rect was found
			boolean endFound = false;
			int backX = 0, backY = 0;
			
			// scan back from the bottom-right corner for the end of the differing rect
			while(endFound == false) {
				// Scans back from the bottom-right corner, never past the start corner or the
				// frame's left and top edges.
				backX = Math.max(startLeft, Math.max(currentFrame.left(), currentFrame.right() + backX)) - currentFrame.right();
				backY = Math.max(startTop, Math.max(currentFrame.top(), currentFrame.bottom() + backY)) - currentFrame.bottom();
				
				int stepX = 0, stepY = 0;
				for(int l = 0; l >= Math.min(backX, backY) && endFound == false; l--) {
					if(endFound == false) {
						int pixel = data[currentFrame.right() + backX][currentFrame.bottom() + stepY];
						// The end pixel must have the same color as the pixel that started the
						// region.
						endFound = pixel != color && pixel == borderColor;
						if(endFound) {
							endRight = currentFrame.right() + backX;
							endBottom = currentFrame.bottom() + stepY;
						}
					}

					if(endFound == false) {
						int pixel = data[currentFrame.right() + stepX][currentFrame.bottom() + backY];
						endFound = pixel != color && pixel == borderColor;
						if(endFound) {
							endRight = currentFrame.right() + stepX;
							endBottom = currentFrame.bottom() + backY;
						}
						
					}
					if(endFound) {
						// The candidate is pushed only so connected() can see it, then popped.
						// With connected() returning true, the first matching end is kept.
						frameStack.push(new ImageCompressionFrame(startLeft, startTop, endRight, endBottom) );
						
						boolean isConnected = connected();
						
						frameStack.pop();
						
						if(isConnected == false)
							endFound = false;
					}
					stepX--;
					stepY--;
					
					// keep the steps inside the scanned square
					stepX = Math.max(backX, stepX);
					stepY = Math.max(backY, stepY);
				}
				backX--;
				backY--;
			}

			// The differing region is compressed before it is filled, so its rects come ahead of
			// this frame's own rect in the output.
			localOutput.addAll( compress(startLeft, startTop, endRight, endBottom, colorTable.indexOf(color) ) );
			
			ImageCompressionFrame innerFrame = new ImageCompressionFrame(startLeft, startTop, endRight, endBottom);
			
			frameStack.push(innerFrame);
			
			// count the colors bordering the new rect inside the current frame
			int[] borderCount = new int[colorTable.size()];
			for(int x = innerFrame.left(); x <= innerFrame.right(); x++) {
				if(x >= currentFrame.left() && x <= currentFrame.right() && innerFrame.bottom() + 1 <= currentFrame.bottom())
				{
					int ID = data[x][innerFrame.bottom() + 1];
					borderCount[colorTable.indexOf(ID)]++;
				}
			}

			for(int x = innerFrame.right(); x >= innerFrame.left(); x--) {
				if(x >= currentFrame.left() && x <= currentFrame.right() && innerFrame.top() - 1 >= currentFrame.top())
				{
					int ID = data[x][innerFrame.top() - 1];
					borderCount[colorTable.indexOf(ID)]++;
				}
			}
	
			for(int y = innerFrame.top(); y <= innerFrame.bottom(); y++) {
				if(y >= currentFrame.top() && y <= currentFrame.bottom() && innerFrame.left() - 1 >= currentFrame.left())
				{
					int ID = data[innerFrame.left() - 1][y];
					borderCount[colorTable.indexOf(ID)]++;
				}
			}
			
			for(int y = innerFrame.bottom(); y >= innerFrame.top(); y--) {
				if(y >= currentFrame.top() && y <= currentFrame.bottom() && innerFrame.right() + 1 <= currentFrame.right())
				{
					int ID = data[innerFrame.right() + 1][y];
					borderCount[colorTable.indexOf(ID)]++;
				}
			}
			
			int fillColorIndex = -1;
			int greatestBorderColorValue = borderCount[0];
			
			// Filling the region with the frame's top-left color removes one differing area, so
			// the while loop moves toward a single color. data is overwritten as compression
			// proceeds.
			fillColorIndex = colorTable.indexOf(data[left][top]);
			
			// fill the new rect with the color of this frame's top-left pixel
			fill(colorTable.get(fillColorIndex).intValue() );
			
			frameStack.pop();
		}

		// Corners are encoded as y times the image width (data.length) plus x, e.g. x=3, y=2 with
		// width 10 gives 23.
		localOutput.add(new ImageCompressionRect( colorTable.indexOf(data[left][top]), top * data.length + left , bottom * data.length + right) );
		
		frameStack.pop();
		
		System.out.println("Compressed into " + localOutput.size() + " rects");
		
		return localOutput;
	}
	
	// fills rect with color provided
	private static void fill(int color) {
		// Fills the frame on top of the stack, edges included.
		ImageCompressionFrame currentFrame = frameStack.peekFirst();
		
		for(int x = currentFrame.left(); x <= currentFrame.right(); x++) {
			for(int y = currentFrame.top(); y <= currentFrame.bottom(); y++) {
				data[x][y] = color;
			}
		}
		
	}
	
	// returns whether rect has constant color
	private static boolean contiguous() {
		// Stops at the first pixel that differs from the frame's top-left color.
		ImageCompressionFrame currentFrame = frameStack.peekFirst();
		
		int firstColor = data[currentFrame.left()][currentFrame.top()];
		boolean isContiguous = true;
		
		for(int x = currentFrame.left(); x <= currentFrame.right() && isContiguous == true; x++)
			for(int y = currentFrame.top(); y <= currentFrame.bottom() && isContiguous == true; y++)
				isContiguous = isContiguous & data[x][y] == firstColor;

		return isContiguous;
	}
	
	// meant to return if rectangle top-left goes to rectangle bottom-right; currently always true
	private static boolean connected() {
		
		// Pops only to peek at the parent, then pushes back, so the stack is unchanged on return.
		ImageCompressionFrame sideframe = frameStack.pop();
		ImageCompressionFrame currentFrame = frameStack.peekFirst();
		
		frameStack.push(sideframe);
		
		int color = data[sideframe.left()][sideframe.top()];
		
		return true;
	}
}
