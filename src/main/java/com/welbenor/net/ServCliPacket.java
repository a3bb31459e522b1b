/*
 * Holds one protocol packet: a type byte, a declared payload size and the payload set or received
 * so far. It is serialized as the type, the 4-byte size from BitOperations and the payload, so
 * asBytes gives 5 bytes plus the payload. ServCliConn builds a packet from a header and appends
 * chunks until isComplete.
 */
package com.welbenor.net;

import com.welbenor.dataops.BitOperations;
import com.welbenor.io.MarkedInputStream;
import com.welbenor.io.MarkedOutputStream;
import com.welbenor.io.stdio;

public class ServCliPacket {
	final public static byte ok = 3;
	final public static byte update = 1;
	final public static byte accept = 2;
	final public static byte heartbeat = 0x10;
	final public static byte important = (byte)0xFF;
	final public static byte handshake = 0x0F;
	final public static byte rejection = 14;
	final public static byte undefined = (byte)0x80;
	final public static byte authenticate = 12;
	int size = 0;
	byte packetType = undefined;
	MarkedOutputStream mos = new MarkedOutputStream();
	
	public ServCliPacket(byte pType, byte[] data) {
		packetType = pType;
		size = data.length;
		appendData(data);
	}
	
	/**
	 * Starts empty for filling in steps; isComplete stays false until exactly pSize bytes have
	 * been appended.
	 */
	public ServCliPacket(byte pType, int pSize) {
		packetType = pType;
		size = pSize;
	}
	
	/**
	 * Byte 0 is the type, bytes 1 to 4 the size and the rest the payload, so a 9-byte array gives
	 * 4 payload bytes.
	 */
	public ServCliPacket(byte[] fromBytes) {
		MarkedInputStream mis = new MarkedInputStream(fromBytes);
		packetType = mis.get();
		size = BitOperations.toInt(mis.get(4));
		this.appendData(mis.get(fromBytes.length-5));
		stdio.debugAndLog("Packet built with size "+size);
	}
	
	public void appendData(byte[] newData) {
		mos.write(newData);
	}
	
	public byte[] asBytes() {
		MarkedOutputStream packed = new MarkedOutputStream();
		packed.write(packetType);
		packed.write(BitOperations.toByteArray(size));
		packed.write(mos.getBuffer());
		return packed.getBuffer();
	}
	
	public byte[] getData() {
		return mos.getBuffer();
	}
	
	public byte getType() {
		return packetType;
	}
	
	public int getSize() {
		return size;
	}
	
	public int getDataSize() {
		return mos.getSize();
	}
	
	/**
	 * Bytes still missing: size 10 with 4 received leaves 6.
	 */
	public int getRemaining() {
		return size-mos.getSize();
	}
	
	public boolean isComplete() {
		boolean flag = false;
		if(size == mos.getSize()) {
			flag = true;
		}
		return flag;
	}
	
	public String toString() {
		String temp = "";
		temp = temp.concat(packetType+" ");
		temp = temp.concat(size+" ");
		temp = temp.concat("Filled: "+this.isComplete());
		return temp;
	}
}
