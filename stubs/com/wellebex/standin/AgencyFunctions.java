// STAND-IN (test support, not part of the app): see the class comment below.
package com.wellebex.standin;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.winner.network.Transport;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (test support, not part of the app): the trade functions of the 泉购通 / 泉银通 pages (channel 1), for
 * the user logged in on the connection ({@link TradeLogin#user}): rights 415 and signing 225 (the user's rights
 * letters), balance 405 and bank accounts 452 (columns 13 and 14 of trade_users.txt), agency entrusts 255 register,
 * 256 modify, 257 cancel (by stock_code; without one all of the user's), 258 list, agency transfers 9873 register,
 * 9874 modify, 9875 cancel (one plan per money_type), 9876 list and the transfer history 9877 (agency_history.txt
 * plus every registered transfer, dated the day it is registered). Entrusts, plans and history are kept in memory
 * per user. Refusals answer error_no "-1" and error_info; lists page by position_str / request_num.
 * The stock holder accounts 407 are column 15 of trade_users.txt.
 */
public class AgencyFunctions {

	private static final String[][] ENTRUST_TITLES = { { "stock_code", "证券代码" }, { "stock_name", "证券名称" },
			{ "reserve_balance", "预留金额" }, { "qrpagentacct_status", "触发状态" } };
	private static final String[][] PLAN_TITLES = { { "plan_type_name", "划拨类型" }, { "bank_name", "银行" },
			{ "bk_reserve_balance", "预留金额" }, { "trans_status", "触发状态" }, { "begin_date", "起始日期" },
			{ "end_date", "结束日期" } };
	private static final String[][] HISTORY_TITLES = { { "init_date", "日期" }, { "plan_type_name", "划拨类型" },
			{ "bank_name", "银行" }, { "bk_reserve_balance", "预留金额" }, { "trans_status", "触发状态" } };

	/** One user's data and the rows registered by the user */
	static class Account {
		String balance = "0.00";
		/** bank_no, bank_name, bank_account */
		final List<String[]> banks = new ArrayList<String[]>();
		/** exchange_type, stock_account */
		final List<String[]> stockAccounts = new ArrayList<String[]>();
		final List<Map<String, String>> entrusts = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> plans = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> history = new ArrayList<Map<String, String>>();
	}

	private final TradeLogin login;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> codeNames = new HashMap<String, String>();
	private int serial;

	public AgencyFunctions(StandInServer server, TradeLogin login, File dir) throws IOException {
		this.login = login;
		for (String[] u : Market.lines(new File(dir, "trade_users.txt"))) {
			Account account = new Account();
			if (u.length > 14) {
				account.balance = u[13];
				for (String bank : u[14].split("\\|")) {
					if (bank.contains(":")) {
						account.banks.add(bank.split(":"));
					}
				}
			}
			for (String stock : u.length > 15 ? u[15].split("\\|") : new String[0]) {
				if (stock.contains(":")) {
					account.stockAccounts.add(stock.split(":"));
				}
			}
			accounts.put(u[0], account);
		}
		for (String[] c : Market.lines(new File(dir, "bjhg_codes.txt"))) {
			codeNames.put(c[0], c[1]);
		}
		for (String[] h : Market.lines(new File(dir, "agency_history.txt"))) {
			Account account = accounts.get(h[0]);
			Map<String, String> row = plan(account, h[2], h[3], h[4], h[5], h[6], h[1], h[1]);
			row.put("init_date", h[1]);
			account.history.add(row);
		}
		server.register(Transport.TRADE, 415, (c, r) -> reply(415, "account_data_char", user(c).rights));
		server.register(Transport.TRADE, 225, (c, r) -> sign(user(c), r));
		server.register(Transport.TRADE, 405, (c, r) -> reply(405, "enable_balance", account(c).balance));
		server.register(Transport.TRADE, 452, (c, r) -> banks(c));
		server.register(Transport.TRADE, 407, (c, r) -> stockAccounts(account(c)));
		server.register(Transport.TRADE, 255, (c, r) -> entrust(account(c), r, 255));
		server.register(Transport.TRADE, 256, (c, r) -> entrust(account(c), r, 256));
		server.register(Transport.TRADE, 257, (c, r) -> entrust(account(c), r, 257));
		server.register(Transport.TRADE, 258, (c, r) -> list(258, account(c).entrusts, r, ENTRUST_TITLES));
		server.register(Transport.TRADE, 9873, (c, r) -> transfer(account(c), r, 9873));
		server.register(Transport.TRADE, 9874, (c, r) -> transfer(account(c), r, 9874));
		server.register(Transport.TRADE, 9875, (c, r) -> transfer(account(c), r, 9875));
		server.register(Transport.TRADE, 9876, (c, r) -> list(9876, account(c).plans, r, PLAN_TITLES));
		server.register(Transport.TRADE, 9877, (c, r) -> history(account(c), r));
	}

	private TradeLogin.User user(StandInServer.Connection connection) {
		TradeLogin.User user = login.user(connection);
		if (user == null) {
			throw new IllegalArgumentException("未登录");
		}
		return user;
	}

	private Account account(StandInServer.Connection connection) {
		return accounts.get(user(connection).fundAccount);
	}

	private static byte[] reply(int functionId, String key, String value) {
		TradePacket answer = new TradePacket(functionId);
		answer.setInfoByParam(key, value);
		return answer.toByteArray();
	}

	private static byte[] refuse(int functionId, String info) {
		TradePacket answer = new TradePacket(functionId);
		answer.setInfoByParam("error_no", "-1");
		answer.setInfoByParam("error_info", info);
		return answer.toByteArray();
	}

	private synchronized byte[] done(int functionId) {
		return reply(functionId, "serial_no", String.valueOf(++serial));
	}

	private byte[] sign(TradeLogin.User user, TablePacket request) {
		String letter = request.getInfoByParam("account_data_char");
		if (letter != null && !user.rights.contains(letter)) {
			user.rights += letter;
		}
		return done(225);
	}

	private byte[] banks(StandInServer.Connection connection) {
		TradePacket answer = new TradePacket(452);
		for (String[] bank : account(connection).banks) {
			answer.appendRow();
			answer.setInfoByParam("bank_no", bank[0]);
			answer.setInfoByParam("bank_name", bank[1]);
			answer.setInfoByParam("bank_account", bank[2]);
			answer.setInfoByParam("money_type", "0");
			answer.setInfoByParam("fund_account", user(connection).fundAccount);
			answer.setInfoByParam("bank_pwd_require", "1");
		}
		return answer.toByteArray();
	}

	private static byte[] stockAccounts(Account account) {
		TradePacket answer = new TradePacket(407);
		for (String[] stock : account.stockAccounts) {
			answer.appendRow();
			answer.setInfoByParam("exchange_type", stock[0]);
			answer.setInfoByParam("stock_account", stock[1]);
		}
		return answer.toByteArray();
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> row : rows) {
			if (row.get(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** 255 register, 256 modify, 257 cancel */
	private synchronized byte[] entrust(Account account, TablePacket request, int functionId) {
		String code = request.getInfoByParam("stock_code");
		Map<String, String> row = code == null ? null : find(account.entrusts, "stock_code", code);
		if (functionId == 257) {
			if (code == null || code.length() == 0) {
				if (account.entrusts.isEmpty()) {
					return refuse(functionId, "没有登记");
				}
				account.entrusts.clear();
			} else if (!account.entrusts.remove(row)) {
				return refuse(functionId, "该代码未登记");
			}
			return done(functionId);
		}
		String balance = request.getInfoByParam("reserve_balance");
		if (!codeNames.containsKey(code)) {
			return refuse(functionId, "不是报价回购代码");
		} else if (balance == null || !balance.matches("\\d+(\\.\\d{1,2})?")) {
			return refuse(functionId, "预留金额不正确");
		} else if (functionId == 255 && row != null) {
			return refuse(functionId, "该代码已登记");
		} else if (functionId == 256 && row == null) {
			return refuse(functionId, "该代码未登记");
		}
		if (row == null) {
			row = new LinkedHashMap<String, String>();
			row.put("stock_code", code);
			row.put("stock_name", codeNames.get(code));
			row.put("qrpagentacct_status", "0");
			account.entrusts.add(row);
		} else {
			row.put("qrpagentacct_status", "1".equals(request.getInfoByParam("qrpagentacct_status")) ? "1" : "0");
		}
		row.put("reserve_balance", balance);
		row.put("stock_account", String.valueOf(request.getInfoByParam("stock_account")));
		row.put("exchange_type", String.valueOf(request.getInfoByParam("exchange_type")));
		return done(functionId);
	}

	/** a plan row; bank is the bank's number */
	private static Map<String, String> plan(Account account, String planType, String bank, String balance,
			String moneyType, String status, String begin, String end) {
		String[] found = null;
		for (String[] b : account.banks) {
			if (b[0].equals(bank)) {
				found = b;
			}
		}
		if (found == null) {
			return null;
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("begin_date", begin);
		row.put("end_date", end);
		row.put("plan_type", planType);
		row.put("plan_type_name", "2".equals(planType) ? "证券转银行" : "银行转证券");
		row.put("bank_no", found[0]);
		row.put("bank_name", found[1]);
		row.put("bk_reserve_balance", balance);
		row.put("money_type", moneyType);
		row.put("trans_status", status);
		return row;
	}

	/** 9873 register, 9874 modify, 9875 cancel */
	private synchronized byte[] transfer(Account account, TablePacket request, int functionId) {
		String moneyType = request.getInfoByParam("money_type");
		Map<String, String> old = find(account.plans, "money_type", String.valueOf(moneyType));
		if (functionId == 9875) {
			return account.plans.remove(old) ? done(functionId) : refuse(functionId, "该币种没有登记划拨");
		} else if (functionId == 9873 && old != null) {
			return refuse(functionId, "该币种已登记划拨");
		} else if (functionId == 9874 && old == null) {
			return refuse(functionId, "该币种没有登记划拨");
		}
		String begin = request.getInfoByParam("begin_date");
		String end = request.getInfoByParam("end_date");
		String balance = request.getInfoByParam("bk_reserve_balance");
		if (begin == null || end == null || !begin.matches("\\d{8}") || !end.matches("\\d{8}")
				|| begin.compareTo(end) > 0) {
			return refuse(functionId, "日期不正确");
		} else if (balance == null || !balance.matches("\\d+(\\.\\d{1,2})?")) {
			return refuse(functionId, "预留金额不正确");
		}
		Map<String, String> row = plan(account, request.getInfoByParam("plan_type"), request.getInfoByParam("bank_no"),
				balance, moneyType, request.getInfoByParam("trans_status"), begin, end);
		if (row == null) {
			return refuse(functionId, "银行账号不存在");
		}
		account.plans.remove(old);
		account.plans.add(row);
		if (functionId == 9873) {
			Map<String, String> done = new LinkedHashMap<String, String>(row);
			done.put("init_date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
			account.history.add(done);
		}
		return done(functionId);
	}

	private synchronized byte[] history(Account account, TablePacket request) {
		String begin = String.valueOf(request.getInfoByParam("begin_date"));
		String end = String.valueOf(request.getInfoByParam("end_date"));
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : account.history) {
			if (row.get("init_date").compareTo(begin) >= 0 && row.get("init_date").compareTo(end) <= 0) {
				rows.add(row);
			}
		}
		rows.sort((a, b) -> a.get("init_date").compareTo(b.get("init_date")));
		return list(9877, rows, request, HISTORY_TITLES);
	}

	/** the rows after position_str (a row number), at most request_num of them, with titled columns */
	private synchronized byte[] list(int functionId, List<Map<String, String>> rows, TablePacket request,
			String[][] titles) {
		String position = request.getInfoByParam("position_str");
		String count = request.getInfoByParam("request_num");
		int from = position == null || position.length() == 0 ? 0 : Integer.parseInt(position);
		int to = count == null || count.length() == 0 ? rows.size() : Math.min(rows.size(), from + Integer.parseInt(count));
		TradePacket answer = new TradePacket(functionId);
		for (String[] title : titles) {
			answer.setTitle(title[0], title[1]);
		}
		for (int i = from; i < to; i++) {
			answer.appendRow();
			for (Map.Entry<String, String> column : rows.get(i).entrySet()) {
				answer.setInfoByParam(column.getKey(), column.getValue());
			}
			answer.setInfoByParam("position_str", String.valueOf(i + 1));
		}
		return answer.toByteArray();
	}
}
