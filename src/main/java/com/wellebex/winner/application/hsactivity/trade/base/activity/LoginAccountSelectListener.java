package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * Switches the current login mode to match the selected account entry, then reloads saved
 * accounts.
 */
class LoginAccountSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final LoginActivity loginActivity;

  LoginAccountSelectListener(LoginActivity paramLoginActivity)
  {
    this.loginActivity = paramLoginActivity;
  }

  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A null or empty login mode list makes selection a no-op.
    if ((WinnerApplication.getInstance().getTradeConfig().getLoginModes() != null) && (WinnerApplication.getInstance().getTradeConfig().getLoginModes().size() != 0))
    {
      // An out-of-range position keeps the previous login mode, but saved accounts are still
      // reloaded.
      if (paramInt < WinnerApplication.getInstance().getTradeConfig().getLoginModes().size())
        this.loginActivity.currentTradeType = WinnerApplication.getInstance().getTradeConfig().getLoginModes().get(paramInt);
      this.loginActivity.loadSavedAccounts();
    }
  }

  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
