/*
 * Holds a security code with its 16-bit code type and splits the type into market (top four bits)
 * and kind (low byte), so type 0x1101 gives market 0x1000 and kind 1. Equality and hashing use
 * both code and type, which is what QuotePacket.setAnsCodeInfo matches records on.
 */
package com.wellebex.armo.quote;

import java.io.Serializable;

/**
 * 证券代码及代码类型。代码类型高4位为市场（0x1000 股票、0x2000 港股、0x4000 期货），
 * 高字节为交易所（如 0x1100 上海、0x1200 深圳），低字节为品种（0 为指数）。
 */
public class CodeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;
	private short codeType;

	public CodeInfo() {
	}

	public CodeInfo(String code, int codeType) {
		this.code = code;
		// The cast keeps only the low 16 bits, so 0x11101 is stored as 0x1101.
		this.codeType = (short) codeType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public short getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = (short) codeType;
	}

	public int getMarket() {
		return codeType & 0xF000;
	}

	public int getKind() {
		return codeType & 0xFF;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CodeInfo)) {
			return false;
		}
		CodeInfo other = (CodeInfo) o;
		return codeType == other.codeType && (code == null ? other.code == null : code.equals(other.code));
	}

	@Override
	public int hashCode() {
		return (code == null ? 0 : code.hashCode()) * 31 + codeType;
	}

	@Override
	public String toString() {
		// Masking with 0xFFFF prints the type unsigned, so a stored short of -1 prints "ffff"
		// rather than "ffffffff".
		return code + "/" + Integer.toHexString(codeType & 0xFFFF);
	}
}
