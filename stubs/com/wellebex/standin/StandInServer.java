// STAND-IN (test support, not part of the app): see the class comment below.
package com.wellebex.standin;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.network.Transport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * STAND-IN (test support, not part of the app): plays the quote, MACS and trade servers for tests and for running
 * the app by hand. It speaks the frames of {@link Transport}; each request is handed to the function registered for
 * its channel and function id (QuoteFunctions: quote and MACS;
 * trade functions register themselves the same way).
 * Run alone: {@code main [port]} (default -Dstandin.port or 9512, data from the directory in -Dstandin.data, default
 * stubs/data); a line {@code tick CODE PRICE VOLUME} on standard input adds a tick and pushes it to the subscribers.
 */
public class StandInServer {

	/** Answers one request: the answer body, or null for no answer */
	public interface Function {
		byte[] answer(Connection connection, TablePacket request) throws Exception;
	}

	/** One client connection */
	public static class Connection {
		final DataOutputStream out;
		/** codes subscribed for pushes */
		public final Set<CodeInfo> subscribed = new CopyOnWriteArraySet<CodeInfo>();

		Connection(DataOutputStream out) {
			this.out = out;
		}

		/** sends an unsolicited frame (event id 0) */
		public void push(int channel, int functionId, byte[] body) throws IOException {
			Transport.Frame frame = new Transport.Frame();
			frame.channel = channel;
			frame.functionId = functionId;
			frame.body = body;
			Transport.writeFrame(out, frame);
		}
	}

	public final Market market;
	public final TradeLogin login;
	private final Map<Integer, Map<Integer, Function>> functions = new HashMap<Integer, Map<Integer, Function>>();
	private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
	private final QuoteFunctions quotes;

	public StandInServer(File dataDir) throws IOException {
		market = new Market(dataDir);
		quotes = new QuoteFunctions(this);
		login = new TradeLogin(this, dataDir);
		new AgencyFunctions(this, login, dataDir);
	}

	public void register(int channel, int functionId, Function function) {
		if (!functions.containsKey(channel)) {
			functions.put(channel, new HashMap<Integer, Function>());
		}
		functions.get(channel).put(functionId, function);
	}

	/** The answer of the function registered for the channel and function id */
	byte[] answer(int channel, int functionId, Connection connection, TablePacket request) throws Exception {
		Map<Integer, Function> map = functions.get(channel);
		Function function = map == null ? null : map.get(functionId);
		if (function == null) {
			throw new IllegalArgumentException("不支持的功能号 " + functionId);
		}
		return function.answer(connection, request);
	}

	/**
	 * Listens on 127.0.0.1:port; connections are served on daemon threads. Closing the socket stops listening; a
	 * connection that the closing socket still accepts is closed at once.
	 */
	public ServerSocket start(int port) throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (true) {
				try {
					final Socket socket = server.accept();
					if (server.isClosed()) {
						socket.close();
						return;
					}
					daemon(() -> serve(socket));
				} catch (IOException e) {
					return;
				}
			}
		});
		return server;
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Socket socket) {
		Connection connection = null;
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			connection = new Connection(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
			connections.add(connection);
			while (true) {
				Transport.Frame request = Transport.readFrame(in);
				Transport.Frame reply = new Transport.Frame();
				reply.channel = request.channel;
				reply.eventId = request.eventId;
				reply.functionId = request.functionId;
				try {
					reply.body = answer(request.channel, request.functionId, connection, new TablePacket(request.body));
					if (reply.body == null) {
						continue;
					}
				} catch (Exception e) {
					reply.returnCode = 1;
					reply.errorNo = "-1";
					reply.errorInfo = String.valueOf(e.getMessage());
					reply.body = new byte[0];
				}
				Transport.writeFrame(connection.out, reply);
			}
		} catch (IOException e) {
			connections.remove(connection);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** Drops every client connection (with its listening socket closed, the server is down) */
	public void disconnect() throws IOException {
		for (Connection connection : connections) {
			connection.out.close();
		}
	}

	/** Whether a connection has subscribed to the code (a test may wait for it before adding a tick) */
	public boolean subscribed(String code, int type) {
		for (Connection connection : connections) {
			if (connection.subscribed.contains(new CodeInfo(code, type))) {
				return true;
			}
		}
		return false;
	}

	/** Adds a tick (see Market.addTick) and pushes the code's realtime record (101) to its subscribers */
	public void addTick(String code, double price, long volume) {
		Market.Security security = market.addTick(code, price, volume);
		CodeInfo codeInfo = new CodeInfo(security.code, security.type);
		byte[] push = quotes.push(security);
		for (Connection connection : connections) {
			if (connection.subscribed.contains(codeInfo)) {
				try {
					connection.push(Transport.QUOTE, 101, push);
				} catch (IOException ignored) {
					// the connection's reader drops it
				}
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 9512);
		StandInServer server = new StandInServer(new File(System.getProperty("standin.data", "stubs/data")));
		server.start(port);
		System.out.println("stand-in listening on 127.0.0.1:" + port + "; type: tick CODE PRICE VOLUME");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words.length == 4 && words[0].equals("tick")) {
					server.addTick(words[1], Double.parseDouble(words[2]), Long.parseLong(words[3]));
				} else if (words[0].length() > 0) {
					System.out.println("usage: tick CODE PRICE VOLUME");
				}
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
		// stdin closed (e.g. run in the background): keep serving
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
