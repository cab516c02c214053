/*
 * Turns a raw quote response into a typed packet by reading an unsigned 16-bit function ID from
 * the first two bytes and passing the whole array to the constructor of the matching packet class,
 * which parses it. An unrecognised ID, or any exception while reading the ID or parsing, yields
 * null, so callers must check the result before use.
 */
package com.wellebex.armo.sdk.common.busi.quote.factory;

import com.wellebex.armo.sdk.common.busi.quote.QuoteBigKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteCurrDayTickQueryPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteDDXQueryPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteGeneralSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsStockBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMoneyFlowPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteReportSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSearchKLinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSearchTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleAHPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleStockInfoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleXR;
import com.wellebex.armo.sdk.common.busi.quote.QuoteStockTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteVolumeEyePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 行情响应结果生成包工厂
 * 
 *
 */
public class QuoteReponsePacketFactory {
	

	/**
	 * 工厂方法，传入行情查询响应数据，获取相对应的包
	 * @param data	行情查询响应数据
	 * @return 对应的包，类型无法识别或解析失败时为null
	 */
	public static QuotePacket getQuotePacket(byte[] data) {
		// Starts as null so that an ID matching no case falls through the switch and is returned
		// as null.
		QuotePacket quotePacket = null;
		// The try covers both the ID read and every constructor, so a malformed or short array is
		// reported as null rather than thrown to the caller.
		try {
			// Read as unsigned, so the ID ranges from 0 to 65535 and values such as 5003 or 1794
			// match directly without sign issues. The array is not trimmed, so each packet class
			// receives the ID bytes as well and parses from offset 0.
			int functionID = ByteArrayTool.byteArrayToShort_unsigned(data, 0);
			// There is no default branch; adding a new response type means adding a case here,
			// otherwise its data silently comes back as null.
			switch (functionID) {
			// 分笔
			case 1537:
				quotePacket = new QuoteStockTickPacket(data);
				break;
			// 分时
			case 769:
				quotePacket = new QuoteTrendPacket(data);
				break;
			case 1539:
				quotePacket = new QuoteLimitTickPacket(data);
				break;
			// K线
			case 1026:
				quotePacket = new QuoteKlinePacket(data);
				break;
			case 513:
				quotePacket = new QuoteRealTimePacket(data);
				break;
			//历史分时走势
			case 772:
				quotePacket = new QuoteHisTrendPacket(data);
				break;
			case 1035:
				quotePacket = new QuoteSimpleStockInfoPacket(data);
				break;
			//查询xr
			case 1037:
				quotePacket = new QuoteSimpleXR(data);
				break;
				//字段快照
			case 1039:
				quotePacket = new QuoteFieldsPacket(data);
				break;
			// 大周期k线
			case 1041:
				quotePacket = new QuoteBigKlinePacket(data);
				break;
			// 自动推送
			case 101:
				quotePacket = new QuoteRtdAutoPacket(data);
				break;
			//领先分时
			case 1794:
				quotePacket = new QuoteLeadTrendPacket(data);
				break;
			//单板块排名
			case 515:
				quotePacket = new QuoteReportSortPacket(data);
				break;				
			//综合排名
			case 5003:
				quotePacket = new QuoteGeneralSortPacket(data);
				break;
						
			//资金流向
			case 105:
				quotePacket = new QuoteMoneyFlowPacket(data);
				break;
			//AH 对比
			case 5005:
				quotePacket = new QuoteSimpleAHPacket(data);
				break;
			//初始行情
			case 5006:
				quotePacket = new QuoteSimpleInitPacket(data);
				break;

			// Each case from 5007 through 5012 maps one ID to one class, so two classes must never
			// share the same ID.
			case 5007:
				quotePacket = new QuoteSearchKLinePacket(data);
				break;
			case 5008:
				quotePacket = new QuoteDDXQueryPacket(data);
				break;
			case 5009:
				quotePacket = new QuoteMacsSortPacket(data);
				break;
			//当天走势查询
			case 1554:
				quotePacket = new QuoteCurrDayTickQueryPacket(data);
				break;
			case 5010:
				quotePacket = new QuoteVolumeEyePacket(data);
				break;
			case 5011:
				quotePacket = new QuoteMacsBlockPacket(data);
				break;
			case 5012:
				quotePacket = new QuoteMacsStockBlockPacket(data);
				break;
			//搜索tick数据
			case 1548:
				quotePacket = new QuoteSearchTickPacket(data);
				break;
			}

		} catch (Exception e) {
			// Failure and an unknown ID both produce null, so a caller cannot tell a parse error
			// from an unsupported function ID.
			quotePacket = null;
			// The exception is only printed to standard error and not rethrown, so the cause
			// reaches nothing but the console.
			e.printStackTrace();
		}
		// Holds either a fully constructed packet or null, never a partly parsed one.
		return quotePacket;
	}
}
