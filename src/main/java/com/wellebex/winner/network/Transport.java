/*
 * Owns the single socket and moves frames over it in both directions. send numbers each request,
 * records who waits for the reply, and queues the write on one writer thread, which connects on
 * demand. connect starts a reader thread that turns each incoming frame into a NetworkEvent and
 * routes it by event id. close ends a broken connection once and fails every waiting request, so
 * each Handler gets at most one message per request: either the reply or the failure.
 */
package com.wellebex.winner.network;

import android.os.Handler;

import com.wellebex.armo.sdk.common.event.NetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.push.PushRegistry;
import com.wellebex.winner.util.NetworkResponseHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 与服务器的唯一一条 TCP 连接（参数 server_address，"host:port"）。行情、交易和 MACS 请求都走这条连接。
 *
 * <pre>
 * 帧格式（大端，DataOutputStream），请求与应答相同：
 *   int    其后的字节数
 *   byte   通道：0 行情，1 交易，2 MACS
 *   int    事件号：请求时由本类分配（从 1 起），应答带回请求的事件号，推送为 0
 *   int    功能号
 *   int    返回码：0 成功，非 0 表示请求失败（未知功能号、服务器出错）
 *   UTF    错误号（成功为 ""）
 *   UTF    错误信息
 *   int    包体长度
 *   byte[] 包体：请求为 TablePacket（见 NetworkSender），行情应答为 QuotePacket，交易和 MACS 应答为 TablePacket
 * </pre>
 *
 * 连接在第一次发送时建立，断开后下一次发送重连。读线程把每个应答变成 NetworkEvent，作为 Message.obj
 * 发给发出请求的 Handler；事件号 0 的推送交给 PushRegistry。连接失败或断开时，每个未完成的请求都收到
 * 返回码 1 和错误信息。
 */
public class Transport {

	public static final int QUOTE = 0;
	public static final int TRADE = 1;
	public static final int MACS = 2;

	/** 一帧 */
	public static class Frame {
		public int channel;
		public int eventId;
		public int functionId;
		public int returnCode;
		public String errorNo = "";
		public String errorInfo = "";
		public byte[] body = new byte[0];
	}

	/** 一个等待应答的请求 */
	private static class Pending {
		final Handler handler;
		final int functionId;
		final int senderId;

		Pending(Handler handler, int functionId, int senderId) {
			this.handler = handler;
			this.functionId = functionId;
			this.senderId = senderId;
		}
	}

	/**
	 * Starts at 0, so the first id handed out is 1 and 0 stays free for pushes.
	 */
	private static final AtomicInteger lastEventId = new AtomicInteger();
	/**
	 * Keyed by event id. An entry leaves the map when its reply arrives, on forget, or when close
	 * fails it, whichever comes first.
	 */
	private static final Map<Integer, Pending> pending = new ConcurrentHashMap<Integer, Pending>();
	/**
	 * A single writer thread keeps frames from different callers in send order and keeps network
	 * work off the calling thread.
	 */
	private static final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "transport-writer");
		thread.setDaemon(true);
		return thread;
	});
	private static volatile Socket socket;
	/**
	 * Replaced on every new connection, and used only from the writer thread once connect has
	 * returned.
	 */
	private static DataOutputStream out;

	public static void writeFrame(DataOutputStream out, Frame frame) throws IOException {
		// The rest of the frame is built in memory first, because the length prefix must be known
		// before anything is written.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream rest = new DataOutputStream(bytes);
		rest.writeByte(frame.channel);
		rest.writeInt(frame.eventId);
		rest.writeInt(frame.functionId);
		rest.writeInt(frame.returnCode);
		rest.writeUTF(frame.errorNo);
		rest.writeUTF(frame.errorInfo);
		rest.writeInt(frame.body.length);
		rest.write(frame.body);
		// Locking the stream keeps the prefix and its bytes together if two threads write at once.
		synchronized (out) {
			out.writeInt(bytes.size());
			bytes.writeTo(out);
			out.flush();
		}
	}

	/**
	 * 读一帧；流结束时抛出 EOFException
	 */
	public static Frame readFrame(DataInputStream in) throws IOException {
		// The length prefix is read and discarded; the fields that follow say how much to read.
		in.readInt();
		Frame frame = new Frame();
		frame.channel = in.readByte();
		frame.eventId = in.readInt();
		frame.functionId = in.readInt();
		frame.returnCode = in.readInt();
		frame.errorNo = in.readUTF();
		frame.errorInfo = in.readUTF();
		frame.body = new byte[in.readInt()];
		in.readFully(frame.body);
		return frame;
	}

	/**
	 * 发送一个请求，返回事件号。handler 为 null 时不等应答；senderId 随应答事件带回。
	 */
	public static int send(int channel, int functionId, byte[] body, Handler handler, int senderId) {
		final Frame frame = new Frame();
		frame.channel = channel;
		frame.eventId = lastEventId.incrementAndGet();
		frame.functionId = functionId;
		frame.body = body;
		if (handler != null) {
			// Registered before the write is queued, so even a reply that arrives at once finds
			// its Handler.
			pending.put(frame.eventId, new Pending(handler, functionId, senderId));
		}
		if (handler instanceof NetworkResponseHandler) {
			((NetworkResponseHandler) handler).onStart();
		}
		writer.execute(() -> {
			// Holds the socket seen before connecting. If connect throws, this stays at that
			// value, which is null when no connection existed, so close still matches it and fails
			// the waiting requests.
			Socket s = socket;
			try {
				s = connect();
				writeFrame(out, frame);
			} catch (IOException | RuntimeException e) {
				// Any connect or write error tears down the connection and fails every waiting
				// request, not just this one. The next send reconnects.
				close(s, e);
			}
		});
		return frame.eventId;
	}

	/**
	 * 不再等这个请求的应答
	 */
	public static void forget(int eventId) {
		pending.remove(eventId);
	}

	private static synchronized Socket connect() throws IOException {
		if (socket == null) {
			// The setting must be "host:port". A missing colon or a bad port throws here, and
			// send's catch turns that into failed requests.
			String[] address = WinnerApplication.getInstance().getParameterConfig().getString("server_address").split(":");
			final Socket s = new Socket();
			// Gives up after 5000 ms, that is, five seconds.
			s.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 5000);
			socket = s;
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						// Loops until the stream fails or ends; readFrame reports the end as
						// EOFException.
						deliver(readFrame(in));
					}
				} catch (IOException e) {
					// Passing its own socket means a reader from an old connection cannot close a
					// newer one.
					close(s, e);
				}
			}, "transport-reader");
			reader.setDaemon(true);
			reader.start();
		}
		return socket;
	}

	private static void deliver(Frame frame) {
		NetworkEvent event = new NetworkEvent();
		event.setEventId(frame.eventId);
		event.setFunctionId(frame.functionId);
		event.setReturnCode(frame.returnCode);
		event.setErrorNo(frame.errorNo);
		event.setErrorInfo(frame.errorInfo);
		event.setMessageBody(frame.body);
		// Event id 0 marks a server push, which bypasses the pending map.
		if (frame.eventId == 0) {
			PushRegistry.dispatch(event);
			return;
		}
		// Removing the entry means a second frame with the same id is dropped. A reply to a
		// forgotten request is dropped the same way.
		Pending request = pending.remove(frame.eventId);
		if (request != null) {
			event.setSenderId(request.senderId);
			// The Handler receives message what 0 with the event as obj, and handles it on the
			// Handler's own thread.
			request.handler.obtainMessage(0, event).sendToTarget();
		}
	}

	/**
	 * 关闭连接 s（已换成新连接时不做事），未完成的请求都收到返回码 1
	 */
	private static void close(Socket s, Exception cause) {
		synchronized (Transport.class) {
			// A stale socket, already closed or replaced, leaves the current connection and its
			// requests alone.
			if (s != socket) {
				return;
			}
			if (s != null) {
				try {
					s.close();
				} catch (IOException ignored) {
				}
				socket = null;
			}
		}
		// Iterates over a copy of the keys. remove returns null when a reply or forget took the
		// entry first, and that request is skipped.
		for (Integer eventId : new ArrayList<Integer>(pending.keySet())) {
			Pending request = pending.remove(eventId);
			if (request != null) {
				NetworkEvent event = new NetworkEvent();
				event.setEventId(eventId);
				event.setFunctionId(request.functionId);
				event.setReturnCode(1);
				event.setErrorNo("-1");
				// A failure event carries return code 1, error number "-1" and the cause's message
				// after the fixed text.
				event.setErrorInfo("网络连接失败：" + cause.getMessage());
				event.setSenderId(request.senderId);
				request.handler.obtainMessage(0, event).sendToTarget();
			}
		}
	}
}
