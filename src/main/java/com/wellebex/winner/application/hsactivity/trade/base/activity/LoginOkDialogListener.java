/*
 * Same shape as the cancel listener: the activity argument is dropped and a click runs no code.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

class LoginOkDialogListener implements DialogInterface.OnClickListener
  {
    LoginOkDialogListener(LoginActivity paramLoginActivity)
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
  }
