// STAND-IN (test support, not part of the app): see the class comment below.
package com.wellebex.standin;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.winner.network.Transport;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * STAND-IN (test support, not part of the app): the trade users of the stand-in server and the login functions
 * (channel 1) that check them, plus the 报价回购 code list (7700). Data in stubs/data:
 * <ul>
 * <li>trade_users.txt: fund account, client id, password, name, branch, asset type (0 stock, 1 margin, 2 futures),
 * the safety types the user may log in with ("1|2"), comm password, dynamic token, mobile, id kind, id number,
 * rights;</li>
 * <li>bjhg_codes.txt: code, name, exchange type, appterm date flag, end date flag, buy flag.</li>
 * </ul>
 * Keys are those of the SDK packets. A user is found by fund account or client id. Refusals of 6200, 28363, 20056,
 * 28009 and 65040 are thrown (return code 1, error info = the message); the login answers 200 and 28017 carry
 * error_no / error_info instead, and for a safety type the user may not use also auth_product_type = the user's
 * safety types. The code of an SMS (65040) is printed on standard output and holds for the user's next login with
 * safety type 6. A successful login binds the user to the connection ({@link #user}).
 */
public class TradeLogin {

	/** One trade user of trade_users.txt */
	public static class User {
		public String fundAccount, clientId, password, name, branch, assetType, safetyTypes, commPwd, dynPwd;
		public String mobile, idKind, idNo, rights;
		/** the code of the last SMS (65040), as the user reads it on the phone */
		public String smsCode;
	}

	public final List<User> users = new ArrayList<User>();
	private final List<String[]> codes;
	private final Map<StandInServer.Connection, User> loggedIn = new WeakHashMap<StandInServer.Connection, User>();
	private final Random random = new Random();
	private int sessions;

	TradeLogin(StandInServer server, File dir) throws IOException {
		for (String[] u : Market.lines(new File(dir, "trade_users.txt"))) {
			User user = new User();
			user.fundAccount = u[0];
			user.clientId = u[1];
			user.password = u[2];
			user.name = u[3];
			user.branch = u[4];
			user.assetType = u[5];
			user.safetyTypes = u[6];
			user.commPwd = u[7];
			user.dynPwd = u[8];
			user.mobile = u[9];
			user.idKind = u[10];
			user.idNo = u[11];
			user.rights = u[12];
			users.add(user);
		}
		codes = Market.lines(new File(dir, "bjhg_codes.txt"));
		server.register(Transport.TRADE, 6200, (c, r) -> homs(r));
		server.register(Transport.TRADE, 200, (c, r) -> login(c, r, 200));
		server.register(Transport.TRADE, 28017, (c, r) -> login(c, r, 28017));
		server.register(Transport.TRADE, 28363, (c, r) -> customer(c, r));
		server.register(Transport.TRADE, 20056, (c, r) -> mobile(r));
		server.register(Transport.TRADE, 28009, (c, r) -> verify(r));
		server.register(Transport.TRADE, 65040, (c, r) -> sms(r));
		server.register(Transport.TRADE, 7700, (c, r) -> codes(r));
		server.register(Transport.TRADE, 208, (c, r) -> logout(c));
		server.register(Transport.TRADE, 209, (c, r) -> null); // 记录资金账号：不应答
	}

	/** the user logged in on the connection, null when none */
	public synchronized User user(StandInServer.Connection connection) {
		return loggedIn.get(connection);
	}

	/** the user with this fund account or client id, null when none */
	public User find(String account) {
		for (User user : users) {
			if (user.fundAccount.equals(account) || user.clientId.equals(account)) {
				return user;
			}
		}
		return null;
	}

	private User known(String account) {
		User user = find(account);
		if (user == null) {
			throw new IllegalArgumentException("账号不存在");
		}
		return user;
	}

	/** why the account, password and branch of the request are refused, null when they are right */
	private String refusal(User user, TablePacket request) {
		String branch = request.getInfoByParam("branch_no");
		if (user == null) {
			return "账号不存在";
		} else if (!user.password.equals(request.getInfoByParam("password"))) {
			return "交易密码错误";
		} else if (branch != null && branch.length() > 0 && !branch.equals(user.branch)) {
			return "营业部不符";
		}
		return null;
	}

	private static String now(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}

	/** HOMS operator login: one work group, the user's fund account ("1" = futures: the app skips it) */
	private synchronized byte[] homs(TablePacket request) {
		User user = find(request.getInfoByParam("op_code"));
		String refusal = refusal(user, request);
		if (refusal != null) {
			throw new IllegalArgumentException(refusal);
		}
		TradePacket answer = new TradePacket(6200);
		answer.setInfoByParam("l_workgroup_id", user.fundAccount);
		answer.setInfoByParam("futures_flag", "2".equals(user.assetType) ? "1" : "0");
		answer.setInfoByParam("l_login_session", String.valueOf(++sessions));
		answer.setInfoByParam("l_login_data", now("yyyyMMddHHmmss"));
		return answer.toByteArray();
	}

	/** securities / margin (200) or futures (28017) login, checked with the safety type and its value */
	private synchronized byte[] login(StandInServer.Connection connection, TablePacket request, int functionId) {
		User user = find(request.getInfoByParam("account_content"));
		String safety = request.getInfoByParam("entrust_safety");
		safety = safety == null || safety.length() == 0 ? "0" : safety;
		String refusal = refusal(user, request);
		TradePacket answer = new TradePacket(functionId);
		if (refusal == null && ("2".equals(user.assetType) != (functionId == 28017))) {
			refusal = functionId == 28017 ? "不是期货账户" : "期货账户请选择期货交易";
		} else if (refusal == null && !Arrays.asList(user.safetyTypes.split("\\|")).contains(safety)) {
			refusal = "该账户不能使用此安全方式";
			answer.setInfoByParam("auth_product_type", user.safetyTypes);
		} else if (refusal == null && safety.equals("2") && !user.commPwd.equals(request.getInfoByParam("comm_pwd"))) {
			refusal = "通讯密码错误";
		} else if (refusal == null && safety.equals("3") && !user.dynPwd.equals(request.getInfoByParam("dyn_pwd"))) {
			refusal = "动态口令错误";
		} else if (refusal == null && safety.equals("6")
				&& (user.smsCode == null || !user.smsCode.equals(request.getInfoByParam("mob_ck_code")))) {
			refusal = "短信验证码错误";
		}
		if (refusal != null) {
			answer.setInfoByParam("error_no", "-1");
			answer.setInfoByParam("error_info", refusal);
			return answer.toByteArray();
		}
		user.smsCode = null;
		loggedIn.put(connection, user);
		answer.setInfoByParam("error_no", "0");
		answer.setInfoByParam("fund_account", user.fundAccount);
		answer.setInfoByParam("branch_no", user.branch);
		answer.setInfoByParam("session_no", String.valueOf(++sessions));
		answer.setInfoByParam("user_code", user.clientId);
		answer.setInfoByParam("client_id", user.clientId);
		answer.setInfoByParam("client_name", user.name);
		answer.setInfoByParam("init_date", now("yyyyMMdd"));
		answer.setInfoByParam("login_date", now("yyyyMMdd"));
		answer.setInfoByParam("login_time", now("HHmmss"));
		answer.setInfoByParam("asset_type", user.assetType);
		answer.setInfoByParam("client_rights", user.rights);
		answer.setInfoByParam("logon_token", Long.toHexString(random.nextLong()));
		return answer.toByteArray();
	}

	/** customer (user number) login: no columns when it succeeds */
	private synchronized byte[] customer(StandInServer.Connection connection, TablePacket request) {
		User user = find(request.getInfoByParam("user_no"));
		String refusal = refusal(user, request);
		if (refusal != null) {
			throw new IllegalArgumentException(refusal);
		}
		loggedIn.put(connection, user);
		return new TradePacket(28363).toByteArray();
	}

	/** the mobile number and id kind kept for the account */
	private byte[] mobile(TablePacket request) {
		User user = known(request.getInfoByParam("account_content"));
		TradePacket answer = new TradePacket(20056);
		answer.setInfoByParam("mobiletelephone", user.mobile);
		answer.setInfoByParam("id_kind", user.idKind);
		return answer.toByteArray();
	}

	/** the typed certificate number must be the user's */
	private byte[] verify(TablePacket request) {
		User user = known(request.getInfoByParam("account_content"));
		if (!user.idNo.equals(request.getInfoByParam("id_no"))) {
			throw new IllegalArgumentException("证件号码不符");
		}
		TradePacket answer = new TradePacket(28009);
		answer.setInfoByParam("fund_account", user.fundAccount);
		answer.setInfoByParam("client_id", user.clientId);
		return answer.toByteArray();
	}

	/** "sends" a new SMS code to the user's mobile (printed) */
	private synchronized byte[] sms(TablePacket request) {
		User user = known(request.getInfoByParam("fund_account"));
		if (!user.mobile.equals(request.getInfoByParam("mobiletelephone"))) {
			throw new IllegalArgumentException("手机号码不符");
		}
		user.smsCode = String.format("%06d", random.nextInt(1000000));
		System.out.println("stand-in SMS to " + user.mobile + ": " + user.smsCode);
		return new TradePacket(65040).toByteArray();
	}

	/** 208: the connection's user logs out */
	private synchronized byte[] logout(StandInServer.Connection connection) {
		loggedIn.remove(connection);
		return new TradePacket(208).toByteArray();
	}

	/** the 报价回购 codes, or the one asked for */
	private byte[] codes(TablePacket request) {
		String wanted = request.getInfoByParam("stock_code");
		TradePacket answer = new TradePacket(7700);
		answer.setTitle("stock_code", "证券代码");
		answer.setTitle("stock_name", "证券名称");
		for (String[] code : codes) {
			if (wanted == null || wanted.length() == 0 || wanted.equals(code[0])) {
				answer.appendRow();
				answer.setInfoByParam("stock_code", code[0]);
				answer.setInfoByParam("stock_name", code[1]);
				answer.setInfoByParam("exchange_type", code[2]);
				answer.setInfoByParam("appterm_date_flag", code[3]);
				answer.setInfoByParam("end_date_flag", code[4]);
				answer.setInfoByParam("buy_flag", code[5]);
			}
		}
		return answer.toByteArray();
	}
}
