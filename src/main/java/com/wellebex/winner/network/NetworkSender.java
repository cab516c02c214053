/*
 * Builds request bodies for the three channels and hands each one to Transport.send, whose event
 * id these methods pass back. Quote requests share quoteRequest, which writes one row per code and
 * then points back at row 0 so the extra parameters land there. Trade and MACS requests fill their
 * own packet types. Replies arrive at the given Handler, and a null handler means no reply is
 * awaited.
 */
package com.wellebex.winner.network;

import android.os.Handler;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsCodeQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockNeighborQuery;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgCodeQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.BankCapitalQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.QueryBankAccountPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeUserMobileNoQuery;

import java.util.Collections;
import java.util.List;

/**
 * 发送请求。请求体都是 TablePacket（编码见 TablePacket），经 Transport 发出；应答作为 Message.obj 交给传入的 Handler。
 *
 * <pre>
 * 行情请求体（通道 0），TablePacket 的功能号即请求的功能号：
 *   每个代码一行，列 "code"、"code_type"（十进制）；其余参数写在第 0 行。
 *   5006  初始化        无行
 *   1039  字段快照      "fields"：逗号分隔的字段号（QuotePacket.F_*），空为全部字段
 *   513   实时行情      只有代码
 *   769   分时走势      只有代码
 *   1794  领先分时      只有代码（指数）
 *   772   历史分时      "date"：yyyyMMdd
 *   1539  最近的分笔    "count"：笔数
 *   1554  当日分笔一页  "start"：从当日第几笔起（0 为第一笔），"count"：笔数
 *   36862 组合          "functions"：逗号分隔的子功能号；各子功能读同一行的代码和参数，应答依次含各子应答
 *   100   订阅          每个代码一行，替换本连接之前的订阅；无应答。之后这些代码每有一笔成交，服务器推送 101
 * MACS 请求（通道 2）：200 代码检索、218 相邻证券，键见 MacsCodeQuery / MacsStockNeighborQuery。
 * 交易请求（通道 1）：交易包本身；没有包类的请求用下列功能号和键：
 *   208   退出登录      "account_content"、"logon_token"
 *   209   记录资金账号  "fund_account"、"remark"；不等应答
 *   407   股东查询      无键；应答每行 "exchange_type"、"stock_account"
 *   65040 发送短信验证码 "account_content"、"id_kind"、"mobiletelephone"、"op_type"、"entrust_safety"、"fund_account"、"client_id"
 * </pre>
 */
public class NetworkSender {

	/**
	 * The function id of a combined request; each combined request names its sub-functions in the
	 * "functions" key.
	 */
	private static final int COMBO = 36862;

	private static TablePacket quoteRequest(int functionId, List<CodeInfo> codes) {
		TablePacket body = new TablePacket(functionId) {
		};
		if (codes != null) {
			for (CodeInfo code : codes) {
				// A new row is appended before each code's two columns are set, so those two
				// columns share a row.
				body.appendRow();
				body.setInfoByParam("code", code.getCode());
				// The mask sends the type as an unsigned decimal, so -1 goes out as 65535. This
				// matches how MyStockManager stores code types.
				body.setInfoByParam("code_type", String.valueOf(code.getCodeType() & 0xFFFF));
			}
		}
		// Moving back to row 0 makes every parameter set after this call go to the first row,
		// where the protocol reads them. With a single code, that is the code's own row.
		body.setIndex(0);
		return body;
	}

	private static int sendQuote(TablePacket body, Handler handler) {
		// Every quote request goes out on the quote channel with sender id 0.
		return Transport.send(Transport.QUOTE, body.getFunctionId(), body.toByteArray(), handler, 0);
	}

	/** 行情初始化数据（5006） */
	public static int requestQuoteInit(Handler handler) {
		return sendQuote(quoteRequest(5006, null), handler);
	}

	/** 字段快照（1039）；codes 可为 null */
	public static int sendQuoteFieldsRequest(List<CodeInfo> codes, byte[] fieldIds, Object unused, Handler handler) {
		TablePacket body = quoteRequest(1039, codes);
		StringBuilder fields = new StringBuilder();
		for (byte id : fieldIds) {
			// Field ids are bytes, so the mask turns negative ones into 128 to 255; for example,
			// ids {1, 2, -56} become "1,2,200".
			fields.append(fields.length() == 0 ? "" : ",").append(id & 0xFF);
		}
		body.setInfoByParam("fields", fields.toString());
		return sendQuote(body, handler);
	}

	/** 订阅主推（100），替换之前的订阅；无应答 */
	public static void subscribe(List<CodeInfo> codes) {
		// With a null handler, Transport registers nothing for this request, so not even a
		// connection failure is reported back.
		sendQuote(quoteRequest(100, codes), null);
	}

	/** 分时走势（769） */
	public static void requestTrend(CodeInfo code, Handler handler) {
		sendQuote(quoteRequest(769, Collections.singletonList(code)), handler);
	}

	/**
	 * 分时画面的组合请求：字段快照（fieldIds）、实时行情、分时走势，股票市场的指数另加领先分时
	 */
	public static void requestComboTrend(CodeInfo code, List<Byte> fieldIds, Object unused, Handler handler) {
		TablePacket body = quoteRequest(COMBO, Collections.singletonList(code));
		StringBuilder fields = new StringBuilder();
		for (Byte id : fieldIds) {
			fields.append(fields.length() == 0 ? "" : ",").append(id & 0xFF);
		}
		body.setInfoByParam("fields", fields.toString());
		// Only when both checks pass is 1794 added. An index reply then carries four sub-replies
		// in the listed order, and other codes get three.
		boolean index = code.getMarket() == 0x1000 && code.getKind() == 0;
		body.setInfoByParam("functions", index ? "1039,513,769,1794" : "1039,513,769");
		sendQuote(body, handler);
	}

	/** 历史分时（772），date 为 yyyyMMdd */
	public static int requestHisTrend(CodeInfo code, int date, Handler handler) {
		TablePacket body = quoteRequest(772, Collections.singletonList(code));
		body.setInfoByParam("date", String.valueOf(date));
		return sendQuote(body, handler);
	}

	/**
	 * 成交明细一页：组合请求，含全部字段（1039）、实时行情（513）和分笔。start 小于 0 时为最近的 pageSize 笔（1539），
	 * 否则为从当日第 start 笔起的 pageSize 笔（1554）。代码类型已含市场，marketType 和 period 不用发送。
	 */
	public static void requestTick(CodeInfo code, int marketType, int period, Object unused, Handler handler,
			short pageSize, int start) {
		TablePacket body = quoteRequest(COMBO, Collections.singletonList(code));
		// For example, start -1 with pageSize 50 sends "1039,513,1539" with count 50. start 100
		// sends "1039,513,1554" and begins at the 101st tick of the day. No "fields" key is set,
		// which the protocol reads as all fields.
		body.setInfoByParam("functions", start < 0 ? "1039,513,1539" : "1039,513,1554");
		body.setInfoByParam("start", String.valueOf(start));
		body.setInfoByParam("count", String.valueOf(pageSize));
		sendQuote(body, handler);
	}

	/** MACS 代码检索（200）：代码前缀或名称的一部分 */
	public static int requestCodeQuery(Handler handler, long stockType, String text) {
		MacsCodeQuery query = new MacsCodeQuery();
		query.setInfoByParam("key_word", text);
		query.setInfoByParam("stock_type", String.valueOf(stockType));
		// MACS queries go on their own channel. The event id is returned so the caller can match
		// the reply.
		return Transport.send(Transport.MACS, query.getFunctionId(), query.toByteArray(), handler, 0);
	}

	/** MACS 相邻证券（218） */
	public static int requestStockNeighbor(CodeInfo code, Handler handler) {
		MacsStockNeighborQuery query = new MacsStockNeighborQuery();
		query.setInfoByParam("stock_code", code.getCode());
		// Uses the same unsigned code type as the quote rows.
		query.setInfoByParam("stock_type", String.valueOf(code.getCodeType() & 0xFFFF));
		return Transport.send(Transport.MACS, query.getFunctionId(), query.toByteArray(), handler, 0);
	}

	/** 发送一个交易包（通道 1），返回事件号；flag 不影响发送 */
	public static int send(TablePacket packet, Handler handler, boolean flag) {
		// All trade-channel requests from this class pass through here and share sender id 0.
		// sendRequest, sendTradePacket and sendPacket are only alternate entry points into this
		// method.
		return Transport.send(Transport.TRADE, packet.getFunctionId(), packet.toByteArray(), handler, 0);
	}

	public static void sendRequest(TablePacket packet, Handler handler) {
		send(packet, handler, false);
	}

	public static void sendTradePacket(TradePacket packet, Handler handler) {
		send(packet, handler, false);
	}

	public static void sendPacket(TablePacket packet, Handler handler) {
		send(packet, handler, false);
	}

	/** 报价回购代码（7700），全部代码 */
	public static void requestBjhgCodeQuery(Handler handler) {
		send(new BjhgCodeQuery(), handler, false);
	}

	/** 可用资金（405） */
	public static void queryBankCapital(String moneyType, Handler handler) {
		BankCapitalQuery query = new BankCapitalQuery();
		query.setInfoByParam("money_type", moneyType);
		send(query, handler, false);
	}

	/** 同 queryBankCapital */
	public static void sendRequest(String moneyType, Handler handler) {
		// This overloads the packet form of sendRequest by parameter type; passing a String
		// selects this one.
		queryBankCapital(moneyType, handler);
	}

	/** 当前登录用户的股东账号（407） */
	public static void queryStockAccounts(Handler handler) {
		// The generic query is built with function 407 and carries no keys.
		send(new TradeQuery(0, 407), handler, false);
	}

	/** 银行账户（452） */
	public static void queryBankAccounts(int queryType, Handler handler) {
		QueryBankAccountPacket query = new QueryBankAccountPacket();
		query.setInfoByParam("query_type", String.valueOf(queryType));
		send(query, handler, false);
	}

	/** 查询账户预留的手机号（20056），短信验证码流程的第一步 */
	public static void requestVerifyCode(String contentType, String name, String account, Handler handler) {
		// The reply carries the mobile number. The code itself is sent by the later 65040 request
		// in TradeRequestSender.
		TradeUserMobileNoQuery query = new TradeUserMobileNoQuery();
		query.setInfoByParam("account_content", account);
		send(query, handler, false);
	}

	public static void sendLogout(String account, String token, Handler handler) {
		TradePacket packet = new TradePacket(208);
		packet.setInfoByParam("account_content", account);
		packet.setInfoByParam("logon_token", token);
		send(packet, handler, false);
	}

	public static void saveAccount(String fundAccount, String remark) {
		TradePacket packet = new TradePacket(209);
		packet.setInfoByParam("fund_account", fundAccount);
		packet.setInfoByParam("remark", remark);
		// With no handler this request is fire-and-forget: neither a reply nor a failure notice
		// reaches any caller.
		send(packet, null, false);
	}
}
