/*
 * Reads big-endian values from byte arrays.
 */
package com.wellebex.armo.t2sdk.common.share.util;

/**
 * 字节数组工具（大端字节序）
 */
public class ByteArrayTool {

	/**
	 * 读取两个字节的无符号整数（0~65535）；数组为null或长度不足时抛出异常
	 */
	public static int byteArrayToShort_unsigned(byte[] data, int offset) {
		// Throws rather than reading partly, both when fewer than two bytes remain and when the
		// offset is negative.
		if (data == null || offset < 0 || data.length < offset + 2) {
			throw new IllegalArgumentException("need 2 bytes at " + offset);
		}
		// The & 0xff masks stop sign extension. Example: bytes 0x12,0x34 give 0x1234 = 4660, and
		// 0xFF,0xFF give 65535 rather than -1.
		return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
	}
}
