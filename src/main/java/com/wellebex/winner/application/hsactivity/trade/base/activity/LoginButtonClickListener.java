/*
 * Routes clicks on the login screen by view id. The login button submits through one of two
 * activity methods, chosen by product name. Delete asks to confirm removing the selected saved
 * account. New account opens a screen with the activity's open-account URL and a title. Captcha
 * reload redraws the captcha view, get-code requests a verification code, and cancel finishes the
 * activity. Every branch acts on fields of the LoginActivity passed to the constructor.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.network.NetworkSender;

class LoginButtonClickListener implements View.OnClickListener {

  LoginButtonClickListener(LoginActivity loginActivity){
    this.loginActivity = loginActivity;
  }

  final LoginActivity loginActivity;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.login_btn: {
        // The product name must be non-null. "homs" selects submitLogin, all other products
        // submitAccountLogin.
        if (WinnerApplication.getInstance().getAppConfig().getProductName().equals("homs")) {
          this.loginActivity.submitLogin();
          return;
        }
        this.loginActivity.submitAccountLogin();
        return;
      }
      case R.id.del: {
        // With no spinner or no selected entry there is no account name to delete, so the click is
        // ignored.
        if ((this.loginActivity.accountSpinner == null) || (this.loginActivity.accountSpinner.getSelectedItem() == null))
          return;
        String str = this.loginActivity.accountSpinner.getSelectedItem().toString();
        this.loginActivity.confirmDeleteAccount(str);
        return;
      }
      case R.id.new_account: {
        Intent intent = new Intent();

        intent.putExtra("key_url", this.loginActivity.openAccountUrl);
        intent.putExtra("activity_title_key", this.loginActivity.getString(R.string.addaccount_btn_text));
        // The extras are passed under the "1-90" key, and ActivityNavigator decides what that key
        // opens.
        ActivityNavigator.open(this.loginActivity, "1-90", intent);
        return;
      }
      case R.id.captcha_reload: {
        // Invalidating only schedules a redraw of the captcha view.
        this.loginActivity.captchaView.invalidate();
        return;
      }
      case R.id.getCode: {
        String accout = this.loginActivity.accountEdit.getText().toString();
        int accountTypeIndex = this.loginActivity.accountTypeSpinner.getSelectedItemPosition();

        // An empty account shows an alert and sends no request.
        if ((accout.length() == 0)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity).setMessage(R.string.longin_invalid_dialog_text);
          builder.setPositiveButton(R.string.dialog_ok_btn_text, null).show();
          return;
        }

        // The progress dialog is kept on the activity and made cancelable while the request is
        // pending. The result comes back through the activity's networkHandler.
        this.loginActivity.progressDialog = ProgressDialog.show(this.loginActivity, null, "登录中...", true);
        this.loginActivity.progressDialog.setCancelable(true);
        // accountTypeIndex must be a valid index into the current login mode's account items.
        NetworkSender.requestVerifyCode(this.loginActivity.currentTradeType.getAccountItems().get(accountTypeIndex).code, this.loginActivity.currentTradeType.getAccountItems().get(accountTypeIndex).name, accout, this.loginActivity.networkHandler);
        return;

      }
      case R.id.cancel_btn: {
        this.loginActivity.finish();
      }
    }
  }
}
