package com.welbenor.net;

/**
 * The data of one received packet, with the id of the client connection it came from.
 */
public class AddressedDatum {
	int clientId;
	byte[] data;
	
	public AddressedDatum(int clientId, byte[] data) {
		this.clientId = clientId;
		this.data = data;
	}
	
	public int getClientID() {
		return clientId;
	}
	
	public byte[] getData() {
		return data;
	}
}
