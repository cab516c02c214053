/*
 * A Runnable that stores the login screen's current account, login type and account type through
 * DateTimeUtils.saveAccountInfo; the views are read when run executes, not when the task is built.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.util.DateTimeUtils;
import com.wellebex.winner.util.LocalSettingsStore;

/**
 * Saves the entered account details together with the auto-login flag.
 */
class SaveAccountInfoTask
  implements Runnable
{
  final LoginActivity loginActivity;
  final LocalSettingsStore settings;
  final boolean autoLogin;

  SaveAccountInfoTask(LoginActivity loginActivity, LocalSettingsStore settings, boolean autoLogin)
  {
    this.loginActivity = loginActivity;
    this.settings = settings;
    this.autoLogin = autoLogin;
  }

  public void run()
  {
    // Example: account "12345678" with login type 1 gives "12345678,1," followed by the toString
    // text of the selected spinner item.
    int loginType = this.loginActivity.currentTradeType.getLoginType();
    // Joined as "account,loginType,accountType"
    String accountInfo = this.loginActivity.accountEdit.getText().toString() + "," + loginType + ","
        + this.loginActivity.accountTypeSpinner.getAdapter().getItem(this.loginActivity.accountTypeSpinner.getSelectedItemPosition());
    DateTimeUtils.saveAccountInfo(this.settings, accountInfo, this.autoLogin);
  }
}
