/*
 * Runs one TCP connection on its own thread, exchanging packets framed as a type byte, a 4-byte
 * size and the payload. Callers queue outgoing packets with write, and run repeatedly flushes that
 * queue through writeBuffer and parses arriving bytes in read, which builds ServCliPackets and
 * queues finished ok packets for getPackets. A connection comes either from connect, which retries
 * and sends a handshake, or from an already accepted socket. The close and killed flags end the
 * run loop, after which the socket is closed, and because the pumping methods share this object's
 * lock, write and getPackets wait while read drains input.
 */
package com.welbenor.net;

import com.welbenor.dataops.BitOperations;
import com.welbenor.io.stdio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedList;

public class ServCliConn extends Thread {
	Socket sock;
	String localAddress = "";
	String remoteAddress = "";
	/**
	 * Finished ok packets waiting for getPackets, in arrival order.
	 */
	volatile LinkedList<ServCliPacket> InputBuffer;
	volatile LinkedList<ServCliPacket> OutputBuffer;
	BufferedOutputStream output;
	BufferedInputStream input;
	/**
	 * Packet being assembled across read calls; its declared size tells how many payload bytes
	 * still belong to it.
	 */
	ServCliPacket incomingPacket = null;
	/**
	 * Address of the last successful connect, which run reuses to reconnect after the socket
	 * drops.
	 */
	InetSocketAddress lastValidDest;
	volatile boolean retry = true;
	/**
	 * Attempts left in the current connect loop; each connect call resets it to 3.
	 */
	int retryCount = 3;
	volatile boolean allowReconnect = true;
	String connectionStatus;
	/**
	 * Connect timeout in milliseconds for each attempt.
	 */
	int timeoutTime = 5000;
	/**
	 * Tag put on every AddressedDatum from getPackets; -1 until setClientID is called.
	 */
	volatile int cliID = -1;
	private volatile boolean close = false;
	private volatile boolean killed = false;
	
	public ServCliConn() {
		sock = new Socket();
		connectionStatus = "No connection attempt yet.";
		OutputBuffer = new LinkedList<ServCliPacket>();
		InputBuffer = new LinkedList<ServCliPacket>();
	}
	
	/**
	 * Connects at once; any exception while connecting or opening streams marks the connection
	 * closed, so run exits straight away.
	 */
	public ServCliConn(String host, int port) {
		connectionStatus = "No connection attempt yet.";
		OutputBuffer = new LinkedList<ServCliPacket>();
		InputBuffer = new LinkedList<ServCliPacket>();
		
		try {
			sock = new Socket();
			connect(host, port);
			output = new BufferedOutputStream(sock.getOutputStream());
			input = new BufferedInputStream(sock.getInputStream());
		} catch (Exception e) {
			connectionStatus = "Cannot establish connection.";
			e.printStackTrace();
			close = true;
		}
	}
	
	/**
	 * Wraps a socket that is already connected, such as one from a server accept, so no handshake
	 * is queued here.
	 */
	public ServCliConn(Socket connectedSocket) {
		connectionStatus = "No connection attempt yet.";
		OutputBuffer = new LinkedList<ServCliPacket>();
		InputBuffer = new LinkedList<ServCliPacket>();
		try {
			sock = connectedSocket;
			output = new BufferedOutputStream(sock.getOutputStream());
			input = new BufferedInputStream(sock.getInputStream());
			remoteAddress = sock.getRemoteSocketAddress().toString();
			localAddress = sock.getLocalAddress().toString();
		} catch (Exception e) {
			e.printStackTrace();
			close = true;
		}
	}
	
	public int getClientID() {
		return cliID;
	}
	
	public void setClientID(int cliID) {
		this.cliID = cliID;
	}
	
	public String getIP() {
		return localAddress;
	}
	
	public String remoteIP() {
		return remoteAddress;
	}
	
	/**
	 * Sends every queued packet and then flushes once; a write failure marks the connection
	 * closed.
	 */
	private synchronized void writeBuffer() {
		if(output != null) {
			try {
				while(OutputBuffer.size() > 0) {
					output.write(OutputBuffer.pollFirst().asBytes());
				}
				output.flush();
			} catch (IOException e) {
				close();
			}
		} else {
			stdio.debugAndLog(this, "Connection not established. Warning! Discarding "+OutputBuffer.size()+" messages!");
		}
	}
	
	/**
	 * Loops while bytes arrive: a header is read only when no packet is half-built and at least 5
	 * bytes are available, otherwise payload bytes are appended, and the loop stops as soon as
	 * neither case applies.
	 */
	private synchronized void read() {
		boolean active = true;
		try {
			while(active && sock.isConnected()) {
				if((incomingPacket == null || incomingPacket.isComplete()) && input.available() > 4) {
					// header: 1 type byte followed by a 4-byte size
					byte[] tempSize = new byte[4];
					byte tempId = (byte)input.read();
					input.read(tempSize, 0, 4);
					int tempLength = BitOperations.toInt(tempSize);
					// A negative size can never be filled, so the connection is ended instead of
					// waiting on it.
					if(tempLength < 0) {
						stdio.debugAndLog(this, "Invalid packet size "+tempLength+", closing connection.");
						incomingPacket = null;
						close = true;
						active = false;
					} else {
						incomingPacket = new ServCliPacket(tempId, tempLength);
					}
				}
				else if(incomingPacket != null && !incomingPacket.isComplete() && input.available() > 0) {
					// Caps the chunk at what the packet still needs, so bytes of the next packet
					// stay in the stream; with 6 needed and 10 available, 6 are read.
					byte[] tempBuff = new byte[Math.min(incomingPacket.getRemaining(), input.available())];
					input.read(tempBuff);
					incomingPacket.appendData(tempBuff);
				} else {
					active = false;
				}
				
				// Only ok packets are queued and cleared here; update sets connectionStatus from
				// the payload, and other types stay in place until the next header replaces them.
				if(incomingPacket != null && incomingPacket.isComplete()) {
					switch(incomingPacket.getType()) {
						case ServCliPacket.update:
							connectionStatus = new String(incomingPacket.getData());
							break;
						case ServCliPacket.accept:
							break;
						case ServCliPacket.ok:
							InputBuffer.add(incomingPacket);
							incomingPacket = null;
							break;
						default:
							break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			close = true;
		}
	}
	
	public void close() {
		close = true;
	}
	
	public boolean isClosed() {
		return close;
	}
	
	/**
	 * Drains the queue from the head, wrapping each payload with cliID.
	 */
	public synchronized LinkedList<AddressedDatum> getPackets() {
		LinkedList<AddressedDatum> ll = new LinkedList<AddressedDatum>();
		while(InputBuffer.size() > 0 && InputBuffer.peekFirst().isComplete())
			ll.add(new AddressedDatum(cliID, InputBuffer.pollFirst().getData()));
		return ll;
	}
	
	/**
	 * Makes up to three attempts, each on a new socket, and stops early if retry is cleared; the
	 * status reads Connecting...1, then 2, then 3 as retryCount falls from 3, and both timeouts
	 * and other I/O failures use up an attempt.
	 */
	public synchronized void connect(String addr, int port) {
		InetSocketAddress address = null;
		
		if(sock.isConnected()) stdio.debugAndLog(this, "Socket is already in use! Find your own!");
		else {
			
			try	{
				address = new InetSocketAddress(InetAddress.getByName(addr), port);
				
				
			} catch (UnknownHostException e) {
				stdio.debugAndLog(this, "Unrecognized host: "+addr);
				address = null;
			}
			if(address != null) {
				if(port < 1 || port > 65535) {
					stdio.debugAndLog(this, "Invalid port! Ports must be between 1 and 65535 (inclusive)");
				} else {
					retryCount = 3;
					while(!sock.isConnected() && retry && retryCount > 0) {
						try {
							stdio.debugAndLog(this, "Attemting to connect to "+address.toString());
							connectionStatus = "Connecting..."+(3-retryCount+1);
							sock = new Socket();
							sock.connect(address, timeoutTime);
							stdio.debugAndLog("Connected! Remote address is "+sock.getRemoteSocketAddress());
							remoteAddress = sock.getRemoteSocketAddress().toString();
							localAddress = sock.getLocalAddress().toString();
						} catch (SocketTimeoutException e) {
							retryCount--;
							connectionStatus = "Connection to host timed out.";
							stdio.debugAndLog(this,"Connection to host timed out.");
							if(retry) stdio.debugAndLog(this, retryCount+" retries remaining before giveup.");
						} catch (IOException e) {
							e.printStackTrace();
							retryCount--;
							stdio.debugAndLog(this,"Connection to host failed.");
							if(retry) stdio.debugAndLog(this,""+retryCount+" retries remaining before giveup.");
						}
					}
				}
			}
		}
		
		
		
		// Whenever the socket ends up connected, including when it already was, this opens
		// streams, stores the address for reconnects and queues an empty handshake packet for the
		// run loop to send.
		if(sock.isConnected()) {
			try {
				output = new BufferedOutputStream(sock.getOutputStream());
				input = new BufferedInputStream(sock.getInputStream());
			} catch (IOException e) {
				e.printStackTrace();
				close();
			}
			lastValidDest = address;
			this.write(new ServCliPacket(ServCliPacket.handshake, new byte[0]));
		}
	}
	
	/**
	 * Pumps writes and reads every 1 ms while connected; once the socket is not connected, it
	 * reconnects to lastValidDest if retry is set, then checks again every 10 ms until closed or
	 * killed.
	 */
	public void run() {
		while((retry || allowReconnect) && !killed && !close) {
			while(!close && sock.isConnected()) {
					writeBuffer();
					read();
					try {
						Thread.sleep(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			
			if(retry && lastValidDest != null && !close) connect(lastValidDest.getHostName(), lastValidDest.getPort());
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		
		// Releases the socket and streams once the loop has ended.
		try {
			sock.close();
			input = null;
			output = null;
			stdio.debugAndLog("Connection to "+remoteIP()+" has closed.");
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("SevCliConn Thread ended.");
	}
	
	/**
	 * Sets both flags; either one alone ends the run loop.
	 */
	public void killConnection() {
		killed = true;
		close();
	}
	
	public boolean connected() {
		return sock.isConnected();
	}
	
	/**
	 * A packet written while not connected is dropped with only a log line.
	 */
	public synchronized void write(ServCliPacket pack) {
		if(sock.isConnected()) {
			OutputBuffer.add(pack);
		} else {
			stdio.debugAndLog(this, "Stuff.");
		}
	}
}
