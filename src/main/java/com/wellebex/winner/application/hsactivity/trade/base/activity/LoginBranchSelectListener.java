/*
 * When a different branch position is chosen, records the index, takes the login mode at that
 * index as the current trade type, then refreshes the account fields and reloads saved accounts.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.application.base.WinnerApplication;

class LoginBranchSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final LoginActivity loginActivity;

  LoginBranchSelectListener(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // Reselecting the stored index skips the refresh and the reload.
    if (this.loginActivity.tradeTypeIndex != position)
    {
      this.loginActivity.tradeTypeIndex = position;
      this.loginActivity.currentTradeType = WinnerApplication.getInstance().getTradeConfig().getLoginModes().get(position);
      this.loginActivity.refreshAccountFields();
      this.loginActivity.loadSavedAccounts();
    }
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
