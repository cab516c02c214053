/*
 * Shows a status text, creates the AppSession, and sends the quote init request with a Handler
 * whose callback is this activity, so the reply arrives in handleMessage. A successful body is
 * encoded, stored under "quote_init_data", and then parsed. A failure with nothing stored shows
 * the error and stays on this page. In every other case the home page "1-2" opens and this page
 * finishes.
 */
package com.wellebex.winner.application.hsactivity.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.session.AppSession;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.LocalSettingsStore;

/**
 * 启动页: 建立 AppSession, 向服务器取行情初始化数据 (5006) 并保存, 然后打开首页 "1-2"。
 * 取数失败时, 若已保存过初始化数据仍进入首页 (AbstractActivity 从保存的数据重建)。
 */
public class LaunchActivity extends Activity implements Handler.Callback {

    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusText = new TextView(this);
        statusText.setText("正在连接服务器……");
        setContentView(statusText);
        AppSession.create(getApplicationContext());
        // The Handler uses the looper of the thread running onCreate, so handleMessage and its
        // view updates run there.
        NetworkSender.requestQuoteInit(new Handler(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        INetworkEvent event = (INetworkEvent) msg.obj;
        LocalSettingsStore store = LocalSettingsStore.getInstance(this);
        if (event.getReturnCode() == 0) {
            byte[] data = event.getMessageBody();
            // The data is stored before it is parsed, so a later launch can continue even when its
            // own request fails.
            store.putValue("quote_init_data", CommonUtils.encodeBytes(data), null);
            // The packet is built from the reply bytes and then discarded.
            new QuoteSimpleInitPacket(data);
        } else if (TextUtils.isEmpty(store.getValue("quote_init_data"))) {
            statusText.setText(event.getErrorInfo());
            return true;
        }
        ActivityNavigator.forward(this, "1-2");
        // Finishing removes the launch page, so going back from home does not return to it.
        finish();
        return true;
    }
}
