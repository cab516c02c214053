/*
 * Option-list page whose behaviour comes from a TradeWithdrawHelper named in the activity's
 * TradeActivityConfig, which supplies the query packet, option adapter, confirm text and submit
 * action. After the helper sees a reply, a reply matching the helper's withdraw function id makes
 * the page resend its list query through refreshPacket. Without a helper the page uses a
 * DefaultOptionAdapter and a fixed confirm message and creates no packet.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.config.ActivityConfig;
import com.wellebex.winner.application.config.TradeActivityConfig;
import com.wellebex.winner.application.hsactivity.trade.base.helper.TradeWithdrawHelper;
import com.wellebex.winner.application.hsactivity.trade.base.items.DefaultOptionAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.items.OptionAdapter;

import java.lang.reflect.Constructor;

/**
 * 用于撤单页面
 */
public class WinnerTradeWithdrawPage extends AbstractTradeOptionActivity {

	private TradeWithdrawHelper withdrawHelper;

	@Override
	protected OptionAdapter createOptionAdapter() {
		// onCreateOptionAdapter is called twice when it returns non-null: once for this test and
		// once for the returned value.
		if(withdrawHelper == null || withdrawHelper.onCreateOptionAdapter() == null){
			return new DefaultOptionAdapter(this);
		}
		return withdrawHelper.onCreateOptionAdapter();
	}


	@Override
	protected void initTradeHelper(){
		ActivityConfig config = getActivityConfig();
		if (config instanceof TradeActivityConfig) {
			Class<TradeWithdrawHelper> baseClass = TradeWithdrawHelper.class;
			Class<?> clazz = ((TradeActivityConfig)config).getHelperClass();
			// Only TradeWithdrawHelper subclasses with a public constructor taking
			// AbstractTradePage are built; a reflection failure is printed and leaves
			// withdrawHelper null.
			if(baseClass.isAssignableFrom(clazz)){
				try {
					Constructor<?> constructor = clazz.getConstructor(AbstractTradePage.class);
					withdrawHelper = (TradeWithdrawHelper) constructor.newInstance(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	protected void onOptionSubmit(int function, int pos) {
		if(withdrawHelper != null){
			withdrawHelper.onSubmit(function);
		}
	}

	@Override
	protected String getConfirmMessage(int action, int pos) {
		String msg = null;
		if(withdrawHelper != null){
			msg = withdrawHelper.getWithdrawConfirmMsg();
		}
		// The fixed prompt is used when there is no helper or the helper returns null.
		return msg == null ? "确认撤单?" : msg;
	}

	@Override
	protected void handleOtherEvent(INetworkEvent event) {
		if(withdrawHelper != null){
			withdrawHelper.handleOtherEvent(event);
		}
		// Without a helper the id compared here is -1.
		if(event.getFunctionId() == getWithdrawFunctionId()){
			refreshPacket();
		}
	}

	protected int getWithdrawFunctionId(){
		return withdrawHelper != null ? withdrawHelper.getWithdrawFunctionId() : -1;
	}

	@Override
	protected TablePacket createPacket() {
		return withdrawHelper != null ? withdrawHelper.onCreatePacket() : null;
	}


	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
}
