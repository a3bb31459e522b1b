package com.welbenor.math;

import com.welbenor.datastruct.Coordinate;

public class Geometry {
	public static boolean contains(Coordinate hitbox, Coordinate ref, Coordinate loc) {
		return contains(hitbox, loc.sub(ref));
	}
	public static boolean contains(Coordinate hitbox, Coordinate loc) {
		boolean flag = true;
		if(loc.getX() < -hitbox.getX()/2
				|| loc.getX() > hitbox.getX()/2) {
			flag = false;
		}
		if(loc.getY() < -hitbox.getY()/2
				|| loc.getY() > hitbox.getY()/2) {
			flag = false;
		}
		
		return flag;
	}
	public static boolean intersection(Coordinate loc, Coordinate hitbox, Coordinate loc1, Coordinate hitbox1) {
		boolean flag = false;
		double a00 = loc.getX()-hitbox.getX()/2;
		double a01 = loc.getX()+hitbox.getX()/2;
		double a10 = loc.getY()+hitbox.getY()/2;
		double a11 = loc.getY()-hitbox.getY()/2;
		double b00 = loc1.getX()-hitbox1.getX()/2;
		double b01 = loc1.getX()+hitbox1.getX()/2;
		double b10 = loc1.getY()+hitbox1.getY()/2;
		double b11 = loc1.getY()-hitbox1.getY()/2;
		if( ((b00 >= a00 && b00 <= a01)
			|| (b01 >= a00 && b01 <= a01)
			|| (b00 <= a00 && b01 >= a01)
			|| (b00 >= a00 && b01 <= a01) )
			
			&&
			
			((b11 >= a11 && b11 <= a10)
			|| (b10 >= a11 && b10 <= a10)
			|| (b11 <= a11 && b10 >= a10)
			|| (b11 >= a11 && b10 <= a10) ) )
				flag = true;
		return flag;
	}
}
