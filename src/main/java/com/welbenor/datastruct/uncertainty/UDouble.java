/*
 * Wraps one double value given to the constructor.
 */
package com.welbenor.datastruct.uncertainty;

public class UDouble {
	double value;
	
	public UDouble(double value){
		this.value = value;
	}
}
