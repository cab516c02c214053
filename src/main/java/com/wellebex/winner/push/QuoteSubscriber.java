package com.wellebex.winner.push;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;

import java.util.List;

/**
 * 主推行情的订阅者
 */
public interface QuoteSubscriber {

	/** 要订阅的代码，可为 null */
	List<CodeInfo> getCodeInfos();

	/** 收到主推（在网络线程上调用） */
	void onRtdPacket(QuoteRtdAutoPacket packet);
}
