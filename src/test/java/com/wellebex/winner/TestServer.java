/*
 * Keeps one StandInServer per loaded copy of this class and stores its listening handle in the
 * JVM-wide system property standin.socket, which outlives any one class loader. start() closes a
 * handle left there by another sandbox before binding the port again. stop() closes the same
 * handle and clears the field, so the two are paired through that property. idleUntil drives the
 * main looper so that answers posted by the server reach the app.
 */
package com.wellebex.winner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellebex.standin.StandInServer;
import com.wellebex.winner.application.base.WinnerApplication;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Shared test support: the stand-in server (stubs/) on the configured port, and waiting for answers.
 */
public class TestServer {

	private static StandInServer server;

	/**
	 * Starts the stand-in once per Robolectric sandbox. A server of an earlier sandbox (another class loader) is
	 * stopped first, so the running one always belongs to the calling test's sandbox.
	 */
	public static synchronized StandInServer start() {
		if (server == null) {
			try {
				Object previous = System.getProperties().get("standin.socket");
				if (previous instanceof AutoCloseable) {
					((AutoCloseable) previous).close();
				}
				String address = WinnerApplication.getInstance().getParameterConfig().getString("server_address");
				server = new StandInServer(new File("stubs/data"));
				// The port is the text after the first colon of server_address, e.g. "host:8800"
				// gives 8800; with no colon, indexOf gives -1 and the whole string is parsed.
				System.getProperties().put("standin.socket",
						server.start(Integer.parseInt(address.substring(address.indexOf(':') + 1))));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** Takes the stand-in down: it stops listening and drops its connections; the next start() runs a new one */
	public static synchronized void stop() throws Exception {
		((AutoCloseable) System.getProperties().get("standin.socket")).close();
		server.disconnect();
		server = null;
	}

	/** The running stand-in (started if needed), e.g. to add a tick: server().addTick(code, price, volume) */
	public static StandInServer server() {
		return start();
	}

	/** Runs the main looper until the condition holds; fails after 10 s */
	public static void idleUntil(BooleanSupplier condition) {
		// Each round idles the looper before checking, so a condition already met after one idle
		// returns at once; the 20 ms sleep leaves the server's threads time to answer between
		// rounds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("no answer within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
