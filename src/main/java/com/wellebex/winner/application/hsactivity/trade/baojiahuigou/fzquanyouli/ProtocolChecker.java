/*
 * Checks that the account may use this agency business and has signed its protocol before handing
 * control to a ResultCallback. startCheck picks the flag to look for from the account type and
 * queries user info. ProtocolResponseHandler then passes the returned account data to checkRights,
 * which either refuses, proceeds or shows an agreement dialog. Confirming that dialog sends the
 * signing packet, and the reply to it also ends in callback.onResult. A failed request shows an
 * error dialog that finishes the activity.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.UserInfoQuery;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.NetworkResponseHandler;

public class ProtocolChecker {

    /**
     * This flag must be present in the account data before either of the other flags is even
     * considered.
     */
    private final String rightsFlag = "O";

    private final String signedFlag = "P";

    private final String unsignedFlag = "Q";

    AbstractActivity activity;

    ResultCallback callback;

    private int accountType = 0;

    /**
     * The flag sought in the account data and sent when signing. It stays at signedFlag until
     * startCheck picks it from accountType.
     */
    private String currentFlag = signedFlag;

    private NetworkResponseHandler responseHandler = new ProtocolResponseHandler(this);

    /**
     * Assigned only when the agreement dialog is built, and read by AgreeCheckListener.
     */
    AlertDialog dialog;


    public ProtocolChecker(AbstractActivity activity, int accountType, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.accountType = accountType;
    }

    /**
     * Example with accountType 0, where the flag sought is P. Rights "OP" run the callback at
     * once, and "O" shows the agreement dialog. "P", an empty string or null show the
     * no-permission dialog, because O is tested first.
     */
    final void checkRights(String rights) {
        if (CommonUtils.isNullOrEmpty(rights) || !rights.contains(rightsFlag)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("泉购通");
            builder.setMessage("没有泉友利权限!");
            builder.setNegativeButton("关闭", new CloseClickListener(this));
            builder.setCancelable(false);
            builder.show();
        } else if (rights.contains(currentFlag)) {
            callback.onResult();
        } else {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bjhg_qly_dialog, null);
            TextView contentView = (TextView) layout.findViewById(R.id.bjhg_qly_content);
            contentView.setText(WinnerApplication.getInstance().getParamConfig().getConfig("trade_bjhg_agency_protoclo_content"));
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.qly_check);
            checkBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("泉购通");
            builder.setView(layout);
            builder.setNegativeButton("取消", new CancelClickListener(this));
            builder.setPositiveButton("确定", new ConfirmClickListener(this, checkBox));
            builder.setCancelable(false);

            dialog = builder.create();
            dialog.show();
            // The positive button is available only once the dialog is shown, so it is disabled
            // after show(). The checkbox listener enables it again when the box is ticked.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    private void queryUserInfo() {
        NetworkSender.sendPacket(new UserInfoQuery(), responseHandler);
    }


    /**
     * <p>功能说明：发送签约协议。</p>
     */
    final void sendProtocolPacket() {
        // ProtocolResponseHandler treats a reply with this same function id 225 as the signing
        // result. The flag sent is the one startCheck chose.
        TradePacket tradePkg = new TradePacket(225);
        tradePkg.setInfoByParam("account_data_char", currentFlag);
        NetworkSender.sendPacket(tradePkg, responseHandler);
    }

    public void startCheck() {
        // Account type 0 looks for signedFlag, and every other value looks for unsignedFlag.
        if (accountType == 0) {
            currentFlag = signedFlag;
        } else {
            currentFlag = unsignedFlag;
        }
        queryUserInfo();
    }
}
