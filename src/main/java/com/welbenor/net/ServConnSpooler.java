/*
 * Accepts TCP clients on a server socket from its own thread and wraps each one in a started
 * ServCliConn, unless the peer address is blacklisted. Accepted connections go into connections
 * and into newestConnections, which getNewest drains; checkConnectionsForLife moves closed ones
 * into disconnections, which getDroppedConnections drains. The shared lists are guarded by this
 * object's lock, while the blocking accept runs outside it, and end stops the loop and closes the
 * server socket.
 */
package com.welbenor.net;

import com.welbenor.io.stdio;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedList;

public class ServConnSpooler extends Thread {
	ArrayList<ServCliConn> connections = new ArrayList<ServCliConn>();
	volatile ArrayList<String> blacklistedIPs = new ArrayList<String>();
	ServerSocket servSock;
	volatile LinkedList<ServCliConn> newestConnections = new LinkedList<ServCliConn>();
	volatile LinkedList<ServCliConn> disconnections = new LinkedList<ServCliConn>();
	int portToUse = 9631;
	volatile boolean spooling = true;
	/**
	 * Limit on entries in connections; closed connections keep counting toward it until
	 * checkConnectionsForLife removes them, through getConnections or getDroppedConnections.
	 */
	int maxConnections = 1;
	
	/**
	 * Binds the default port 9631 and uses maxClients as the accept backlog as well; a bind
	 * failure is rethrown unchecked.
	 */
	public ServConnSpooler(int maxClients) {
		maxConnections = maxClients;
		try {
			servSock = new ServerSocket(portToUse, maxClients);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public ServConnSpooler(int port, int maxClients) {
		maxConnections = maxClients;
		portToUse = port;
		try {
			servSock = new ServerSocket(portToUse, maxClients);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void setMaxConnections(int max) {
		maxConnections = max;
	}
	
	public synchronized ArrayList<ServCliConn> getConnections() {
		checkConnectionsForLife();
		return connections;
	}
	
	public int getPort() {
		return servSock.getLocalPort();
	}

	/**
	 * Moves closed connections to disconnections and calls killConnection so their run loops end;
	 * i steps back after each removal so the element that shifts into slot i is not skipped.
	 */
	public synchronized void checkConnectionsForLife() {
		for(int i = 0; i < connections.size(); i++) {
			if(connections.get(i).isClosed()) {
				disconnections.add(connections.get(i));
				connections.get(i).killConnection();
				connections.remove(connections.get(i));
				i--;
			}
		}
	}
	
	public void run() {
		while(spooling) {
			// At the limit the loop only sleeps 250 ms and checks again.
			if(connections.size() < maxConnections) {
				try {
					// accept blocks outside the lock; the blacklist check and list updates happen
					// under it so the lists change as one step.
					ServCliConn accepted = new ServCliConn(servSock.accept());
					synchronized(this) {
						if(this.isBlacklisted(accepted.sock.getInetAddress().toString())) {
							stdio.debugAndLog(this, "Rejected blacklisted IP:"+accepted.sock.getInetAddress());
							accepted.sock.close();
						} else {
							connections.add(accepted);
							accepted.start();
							newestConnections.add(accepted);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				Thread.sleep(1);
			} catch(InterruptedException e) {
				
			}
		}
	}
	
	/**
	 * Closing the server socket makes a pending accept throw, which is printed, and the loop then
	 * sees spooling false and exits.
	 */
	public void end() {
		spooling = false;
		try {
			servSock.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the peer's address string, closes the connection and removes it from connections
	 * directly, so it never shows up in getDroppedConnections.
	 */
	public synchronized void blacklist(ServCliConn sc) {
		blacklistedIPs.add(sc.sock.getInetAddress().toString());
		sc.close();
		connections.remove(sc);
		stdio.debugAndLog("Blacklisted!"+sc.sock.getInetAddress());
	}
	
	/**
	 * Compares the exact InetAddress.toString form that run also builds for each new peer.
	 */
	private synchronized boolean isBlacklisted(String ip) {
		boolean flag = false;
		for(int i = 0; i < blacklistedIPs.size(); i++) {
			if(blacklistedIPs.get(i).equals(ip)) flag = true;
		}
		return flag;
	}
	
	public String getAddress() {
		String temp  = servSock.getInetAddress().toString();
		temp = temp.concat(":" + servSock.getLocalPort());
		return temp;
	}
	
	/**
	 * Polls from the tail, so the list comes back newest first: arrivals A, B, C return as C, B,
	 * A, and each connection is returned once.
	 */
	public synchronized LinkedList<ServCliConn> getNewest() {
		LinkedList<ServCliConn> temp = new LinkedList<ServCliConn>();
		while(newestConnections.size() > 0) {
			temp.add(newestConnections.pollLast());
		}
		return temp;
	}
	
	public synchronized LinkedList<ServCliConn> getDroppedConnections() {
		this.checkConnectionsForLife();
		LinkedList<ServCliConn> temp = new LinkedList<ServCliConn>();
		while(disconnections.size() > 0) {
			temp.add(disconnections.pollLast());
		}
		return temp;
	}
}
