/*
 * Calls DataManager directly under plain JUnit. errorLog must have posted to the server at
 * app.domain by the time it returns, because logs is read right after. httpPost to a port with
 * nothing listening must give null rather than throw.
 */
package com.evrara.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URI;

import org.junit.Test;

import stubs.server.AppServer;

public class DataManagerTest {

	@Test
	public void errorLogReachesServer() throws Exception {
		AppServer server = new AppServer(URI.create(System.getProperty("app.domain")).getPort());
		try {
			DataManager.errorLog(new RuntimeException("upload of the loan list failed"));
			assertEquals(1, server.logs.size());
			// The form field log starts with the exception's toString(): its class name, then its
			// message.
			assertTrue(server.logs.get(0).startsWith("log=java.lang.RuntimeException: upload of the loan list failed"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void httpPostToNothingReturnsNull() throws Exception {
		int port;
		// Binding port 0 and closing the socket at once gives a port that is free, most likely
		// with nothing listening on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertNull(DataManager.httpPost("http://127.0.0.1:" + port + "/app/log", "POST", "log=x"));
	}
}
