package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.network.NetworkSender;

/**
 * Routes every login screen button by view id.
 */
class LoginButtonClickListener implements View.OnClickListener {

  LoginButtonClickListener(LoginActivity m){
    this.loginActivity = m;
  }

  final LoginActivity loginActivity;

  @Override
  public void onClick(View arg0) {
    switch (arg0.getId()) {
      case R.id.login_btn: {
        // The product name must be non-null. "homs" selects submitLogin, all other products
        // selectAccountLogin.
        if (WinnerApplication.getInstance().getAppConfig().getProductName().equals("homs")) {
          this.loginActivity.submitLogin();
          return;
        }
        this.loginActivity.submitAccountLogin();
        return;
      }
      case R.id.del: {
        // With no spinner or no selection, deleting does nothing.
        if ((this.loginActivity.accountSpinner == null) || (this.loginActivity.accountSpinner.getSelectedItem() == null))
          return;
        String str = this.loginActivity.accountSpinner.getSelectedItem().toString();
        this.loginActivity.confirmDeleteAccount(str);
        return;
      }
      case R.id.new_account: {
        Intent localIntent2 = new Intent();

        localIntent2.putExtra("key_url", this.loginActivity.openAccountUrl);
        localIntent2.putExtra("activity_title_key", this.loginActivity.getString(R.string.addaccount_btn_text));
        ActivityNavigator.open(this.loginActivity, "1-90", localIntent2);
        return;
      }
      case R.id.captcha_reload: {
        // Redrawing the captcha view is the whole reload.
        this.loginActivity.captchaView.invalidate();
        return;
      }
      case R.id.getCode: {
        String accout = this.loginActivity.accountEdit.getText().toString();
        int brachIndex = this.loginActivity.accountTypeSpinner.getSelectedItemPosition();

        // An empty account shows a message and stops before any progress dialog or request. The
        // null listener means OK only dismisses.
        if ((accout.length() == 0)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity).setMessage(R.string.longin_invalid_dialog_text);
          int okTextId = R.string.dialog_ok_btn_text;
          DialogInterface.OnClickListener okListener = null;

          builder.setPositiveButton(okTextId, okListener).show();
          return;
        }

        this.loginActivity.progressDialog = ProgressDialog.show(this.loginActivity, null, "登录中...", true);
        // Cancelable so the user can leave the wait. The reply goes to networkHandler.
        this.loginActivity.progressDialog.setCancelable(true);
        // brachIndex must be a valid index into the current login mode's account items.
        NetworkSender.requestVerifyCode(this.loginActivity.currentTradeType.getAccountItems().get(brachIndex).code, this.loginActivity.currentTradeType.getAccountItems().get(brachIndex).name, accout, this.loginActivity.networkHandler);
        return;

      }
      // Last case, so no return is needed after finish.
      case R.id.cancel_btn: {
        this.loginActivity.finish();
      }
    }
  }
}
