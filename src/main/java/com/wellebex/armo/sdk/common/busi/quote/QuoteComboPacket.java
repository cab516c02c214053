/*
 * Splits a combined answer into the raw bytes of each quote answer it contains, skipping the outer
 * 2-byte function id. Each piece keeps its own function id, so the packet factory can parse it on
 * its own.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 组合应答（36862）：一次请求的多个行情应答。
 *
 * <pre>
 * 编码（大端，DataOutputStream）：
 *   ushort 36862
 *   int    应答数 n
 *   (int 长度 len, byte[len] 一个完整的行情应答，含其 2 字节功能号) × n
 * </pre>
 *
 * 各子应答交给 QuoteReponsePacketFactory.getQuotePacket 解析。
 */
public class QuoteComboPacket {

	private final List<byte[]> answers = new ArrayList<byte[]>();

	public QuoteComboPacket(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 2, data.length - 2));
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				// The length prefix sizes the buffer exactly; readFully throws EOFException on a
				// truncated body, which is reported as IllegalArgumentException.
				byte[] answer = new byte[in.readInt()];
				in.readFully(answer);
				answers.add(answer);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("bad combo packet", e);
		}
	}

	/** 没有子应答时为 null */
	public Object getAnsDataObj() {
		return answers.isEmpty() ? null : answers;
	}

	public int getAnsSize() {
		return answers.size();
	}

	/** 第 i 个子应答的完整字节 */
	public byte[] getAnsPacket(int i) {
		return answers.get(i);
	}
}
