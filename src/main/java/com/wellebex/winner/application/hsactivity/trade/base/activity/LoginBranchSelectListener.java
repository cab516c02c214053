package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * Applies a newly selected login mode and refreshes the account fields.
 */
class LoginBranchSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final LoginActivity loginActivity;

  LoginBranchSelectListener(LoginActivity paramLoginActivity)
  {
    this.loginActivity = paramLoginActivity;
  }

  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Reselecting the current index is ignored, so nothing is reloaded.
    if (this.loginActivity.tradeTypeIndex != paramInt)
    {
      this.loginActivity.tradeTypeIndex = paramInt;
      // Unlike the account listener, this does no null or range check on the login modes.
      this.loginActivity.currentTradeType = WinnerApplication.getInstance().getTradeConfig().getLoginModes().get(paramInt);
      this.loginActivity.refreshAccountFields();
      this.loginActivity.loadSavedAccounts();
    }
  }

  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
