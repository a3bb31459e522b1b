/*
 * Runs a ServConnSpooler on localhost with real sockets, connecting through ServCliConn or a raw
 * Socket. Each test polls in 10 ms steps, up to 500 times, because connection threads work on
 * their own. Each test calls stop at the end, or end and join, so that no thread or port is left
 * open.
 */
package com.welbenor.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ServCliConnTest {

	static ServCliConn accepted(ServConnSpooler server) throws InterruptedException {
		List<ServCliConn> newest = server.getNewest();
		// The sleep sits in the update clause, so it runs only after an empty poll. If nothing
		// arrives in about five seconds, get(0) throws.
		for (int i = 0; i < 500 && newest.isEmpty(); i++, Thread.sleep(10))
			newest = server.getNewest();
		return newest.get(0);
	}

	static void stop(ServConnSpooler server) throws Exception {
		server.end();
		// Closing the listening socket after end() releases its port.
		server.servSock.close();
		for (ServCliConn c : server.getConnections())
			c.killConnection();
	}

	@Test
	void okPacketReachesServerWithClientId() throws Exception {
		ServConnSpooler server = new ServConnSpooler(0, 2);
		server.start();
		ServCliConn client = new ServCliConn("localhost", server.getPort());
		client.start();
		// The update packet goes first, so the test can show that it never reaches getPackets even
		// when it comes before the ok packet.
		client.write(new ServCliPacket(ServCliPacket.update, "status".getBytes()));
		client.write(new ServCliPacket(ServCliPacket.ok, "hello".getBytes()));
		ServCliConn conn = accepted(server);
		// The ID is set after the client has written, yet the collected packet must carry 7.
		conn.setClientID(7);
		List<AddressedDatum> got = new ArrayList<>();
		for (int i = 0; i < 500 && got.isEmpty(); i++, Thread.sleep(10))
			got.addAll(conn.getPackets());
		// only ok packets are handed on; update only sets the status
		assertEquals(1, got.size());
		assertEquals(7, got.get(0).getClientID());
		assertEquals("hello", new String(got.get(0).getData()));
		assertEquals("status", conn.connectionStatus);
		client.killConnection();
		stop(server);
	}

	@Test
	void negativePacketSizeClosesConnection() throws Exception {
		ServConnSpooler server = new ServConnSpooler(0, 2);
		server.start();
		try (Socket raw = new Socket("localhost", server.getPort())) {
			OutputStream out = raw.getOutputStream();
			// A type byte, then four 0xFF size bytes. They read as -1 in either byte order.
			out.write(new byte[] {ServCliPacket.ok, -1, -1, -1, -1});
			out.flush();
			ServCliConn conn = accepted(server);
			for (int i = 0; i < 500 && !conn.isClosed(); i++)
				Thread.sleep(10);
			assertTrue(conn.isClosed());
			assertTrue(conn.getPackets().isEmpty());
		}
		stop(server);
	}

	/** A body that arrives in parts neither holds the connection's lock meanwhile nor is lost. */
	@Test
	void packetBodyInPartsDoesNotBlockTheConnection() throws Exception {
		ServConnSpooler server = new ServConnSpooler(0, 2);
		server.start();
		try (Socket raw = new Socket("localhost", server.getPort())) {
			OutputStream out = raw.getOutputStream();
			// The header promises a 4-byte body, but only 2 bytes are sent now. The other two
			// follow at 198.
			out.write(new byte[] {ServCliPacket.ok, 0, 0, 0, 4, 'a', 'b'});
			out.flush();
			ServCliConn conn = accepted(server);
			// The pause gives the connection thread time to read the header and the partial body.
			Thread.sleep(200);
			// assertTimeoutPreemptively fails the test if getPackets blocks while the body is
			// incomplete.
			assertTimeoutPreemptively(Duration.ofSeconds(2), () -> assertTrue(conn.getPackets().isEmpty()));
			out.write(new byte[] {'c', 'd'});
			out.flush();
			List<AddressedDatum> got = new ArrayList<>();
			for (int i = 0; i < 500 && got.isEmpty(); i++, Thread.sleep(10))
				got.addAll(conn.getPackets());
			assertEquals("abcd", new String(got.get(0).getData()));
		}
		stop(server);
	}

	/** close() ends a client's thread; a blacklisted address is let in no more, its socket closed. */
	@Test
	void closedAndBlacklistedConnectionsEnd() throws Exception {
		ServConnSpooler server = new ServConnSpooler(0, 2);
		server.start();
		ServCliConn client = new ServCliConn("localhost", server.getPort());
		client.start();
		// Blacklisting the server-side connection bars its address, and the later socket from
		// localhost shares it.
		server.blacklist(accepted(server));
		client.close();
		client.join(2000);
		assertFalse(client.isAlive());
		try (Socket again = new Socket("localhost", server.getPort())) {
			// The timeout turns a hang into a SocketTimeoutException instead of a blocked test.
			// Reading -1 shows that the server closed the socket.
			again.setSoTimeout(2000);
			assertEquals(-1, again.getInputStream().read());
		}
		stop(server);
	}

	/** A taken port fails the constructor; end() stops a spooler that waits for clients. */
	@Test
	void spoolerFailsOnATakenPortAndEndStopsIt() throws Exception {
		ServConnSpooler server = new ServConnSpooler(0, 2);
		// The second spooler's constructor, run before any start, already fails on the bound port.
		assertThrows(UncheckedIOException.class, () -> new ServConnSpooler(server.getPort(), 2));
		server.start();
		Thread.sleep(100);
		server.end();
		server.join(2000);
		assertFalse(server.isAlive());
	}
}
