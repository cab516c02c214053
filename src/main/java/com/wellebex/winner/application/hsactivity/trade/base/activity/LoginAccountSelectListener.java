/*
 * Reacts to a spinner choice by taking the login mode at that position from the trade
 * configuration as the activity's current trade type, then reloading the saved accounts for it.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.application.base.WinnerApplication;

class LoginAccountSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final LoginActivity loginActivity;

  LoginAccountSelectListener(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // With no login modes configured nothing happens. A position past the end keeps the old trade
    // type but still reloads accounts.
    if ((WinnerApplication.getInstance().getTradeConfig().getLoginModes() != null) && (WinnerApplication.getInstance().getTradeConfig().getLoginModes().size() != 0))
    {
      if (position < WinnerApplication.getInstance().getTradeConfig().getLoginModes().size())
        this.loginActivity.currentTradeType = WinnerApplication.getInstance().getTradeConfig().getLoginModes().get(position);
      this.loginActivity.loadSavedAccounts();
    }
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
