/*
 * Named-column string table with a row cursor, parsed from or written to the big-endian layout in
 * the class comment. Requests are filled through setInfoByParam and sent with toByteArray; answers
 * are stepped with nextRow and read with getInfoByParam. column() keeps the columns, the titles
 * and every row array the same length, and the writers rely on that when they index a row. A
 * negative cursor means no row has been chosen, so reads and writes use row 0.
 */
package com.wellebex.armo.sdk.common.busi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 二维表数据包：交易、登录和 MACS 的请求与应答都用它。
 *
 * <pre>
 * 编码（大端，DataOutputStream）：
 *   int    功能号
 *   short  列数 n
 *   UTF    列名, UTF 列标题（无标题为 ""） × n
 *   int    行数 m
 *   UTF    值 × n，逐行 m 次（null 写为 ""）
 * </pre>
 *
 * 行游标构造后位于第一行之前；未选行时各取值方法读第 0 行。请求包把参数写在第 0 行。
 */
public class TablePacket {

	protected int functionId;
	private final List<String> columns = new ArrayList<String>();
	private final List<String> titles = new ArrayList<String>();
	private final List<String[]> rows = new ArrayList<String[]>();
	/**
	 * Cursor: -1 before the first row, and rows.size() once nextRow has run off the end.
	 */
	private int index = -1;

	protected TablePacket(int functionId) {
		this.functionId = functionId;
	}

	public TablePacket(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			functionId = in.readInt();
			int n = in.readShort();
			for (int i = 0; i < n; i++) {
				columns.add(in.readUTF());
				titles.add(in.readUTF());
			}
			int m = in.readInt();
			for (int r = 0; r < m; r++) {
				String[] row = new String[n];
				for (int i = 0; i < n; i++) {
					// Every parsed row has exactly n entries, so rows read from the wire already
					// match the column count.
					row[i] = in.readUTF();
				}
				rows.add(row);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("bad table packet", e);
		}
	}

	public byte[] toByteArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(functionId);
			out.writeShort(columns.size());
			for (int i = 0; i < columns.size(); i++) {
				out.writeUTF(columns.get(i));
				out.writeUTF(titles.get(i));
			}
			out.writeInt(rows.size());
			for (String[] row : rows) {
				for (int i = 0; i < columns.size(); i++) {
					// Pads short rows and turns null into an empty string, so a null value reads
					// back as "" after a round trip.
					out.writeUTF(i < row.length && row[i] != null ? row[i] : "");
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public int getFunctionId() {
		return functionId;
	}

	public int getRowCount() {
		return rows.size();
	}

	public List<String> getColumns() {
		return columns;
	}

	/**
	 * 列标题，无标题时为 null
	 */
	public String getShortTitle(int column) {
		String title = column >= 0 && column < titles.size() ? titles.get(column) : "";
		// An out-of-range column and an empty title both come back as null.
		return title.length() == 0 ? null : title;
	}

	public void setTitle(String name, String title) {
		titles.set(column(name), title);
	}

	private int column(String name) {
		int column = columns.indexOf(name);
		if (column < 0) {
			columns.add(name);
			titles.add("");
			column = columns.size() - 1;
			// Widens every existing row to the new column count, because setInfoByParam writes
			// rows.get(row)[column] without a length check.
			for (int r = 0; r < rows.size(); r++) {
				String[] grown = new String[columns.size()];
				System.arraycopy(rows.get(r), 0, grown, 0, rows.get(r).length);
				rows.set(r, grown);
			}
		}
		return column;
	}

	public void beforeFirst() {
		index = -1;
	}

	public boolean nextRow() {
		if (index + 1 >= rows.size()) {
			// Pins the cursor just past the end, so further calls keep returning false and
			// getInfoByParam returns null.
			index = rows.size();
			return false;
		}
		index++;
		return true;
	}

	public void setIndex(int row) {
		// There is no bounds check: a negative row means row 0, and a row at or past the end makes
		// reads return null while setInfoByParam grows the table to reach it.
		index = row;
	}

	/**
	 * 无数据行时为 null
	 */
	public Object getAnsDataObj() {
		return rows.isEmpty() ? null : rows;
	}

	/**
	 * 当前行（未选行时为第 0 行）中该列的值；没有该列或该行时为 null
	 */
	public String getInfoByParam(String name) {
		int column = columns.indexOf(name);
		int row = index < 0 ? 0 : index;
		if (column < 0 || row >= rows.size()) {
			return null;
		}
		String[] values = rows.get(row);
		return column < values.length ? values[column] : null;
	}

	/**
	 * 写入当前行（未选行时为第 0 行）；列和行不存在时新建
	 */
	public void setInfoByParam(String name, String value) {
		int column = column(name);
		int row = index < 0 ? 0 : index;
		// column() has already run, so rows added here have room for a newly created column.
		while (rows.size() <= row) {
			rows.add(new String[columns.size()]);
		}
		rows.get(row)[column] = value;
	}

	/**
	 * 追加一行并把游标移到该行
	 */
	public void appendRow() {
		rows.add(new String[columns.size()]);
		index = rows.size() - 1;
	}
}
