/*
 * Adjusts the login form's extra security input when a safety type is chosen. It clears the
 * entered value and looks up the EntrustSafetyItem at the selected position in the activity's
 * safetyTypeItems. The item's type decides whether the input, the verify row and the get-code
 * button are shown, which hint appears and whether the text is masked. The item's label then
 * replaces the field's label text.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.stockwinner.homs.R;

class LoginSafetyTypeSelectListener implements AdapterView.OnItemSelectedListener {

  LoginSafetyTypeSelectListener(LoginActivity loginActivity){
    this.loginActivity = loginActivity;
  }

  final LoginActivity loginActivity;

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Clearing comes first and runs on every selection, even when the list is empty, so a value
    // typed for one type never carries over to another.
    this.loginActivity.safetyPasswordEdit.setText("");
    if (this.loginActivity.safetyTypeItems != null && this.loginActivity.safetyTypeItems.size() != 0) {
      EntrustSafetyItem item = this.loginActivity.safetyTypeItems.get(position);
      if (item != null) {
        String type = item.getType();
        String label = item.getLabel();

        // A null or empty type hides all three controls and leaves the label unchanged.
        if (TextUtils.isEmpty(type)) {
          this.loginActivity.verifyRow.setVisibility(View.GONE);
          this.loginActivity.getCodeButton.setVisibility(View.GONE);
          this.loginActivity.safetyPasswordEdit.setVisibility(View.GONE);
        } else {
          this.loginActivity.safetyPasswordEdit.setVisibility(View.VISIBLE);
          // Type "1" shows the verify row and keeps the text visible on a single line. Types "2",
          // "3" and "6" mask the input, each with its own hint. Only "6" shows the get-code
          // button, whose click requests a verification code in LoginButtonClickListener.
          if (type.equals("1")) {
            this.loginActivity.verifyRow.setVisibility(View.VISIBLE);
            this.loginActivity.getCodeButton.setVisibility(View.GONE);
            this.loginActivity.safetyPasswordEdit.setHint(R.string.login_safety_verify_hint);
            this.loginActivity.safetyPasswordEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
          } else if (type.equals("2")) {
            this.loginActivity.verifyRow.setVisibility(View.GONE);
            this.loginActivity.getCodeButton.setVisibility(View.GONE);
            this.loginActivity.safetyPasswordEdit.setHint(R.string.login_safety_comm_hint);
            this.loginActivity.safetyPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
          } else if (type.equals("3")) {
            this.loginActivity.verifyRow.setVisibility(View.GONE);
            this.loginActivity.getCodeButton.setVisibility(View.GONE);
            this.loginActivity.safetyPasswordEdit.setHint(R.string.login_safety_dyn_hint);
            this.loginActivity.safetyPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
          } else if ("6".equals(type)) {
            this.loginActivity.verifyRow.setVisibility(View.GONE);
            this.loginActivity.getCodeButton.setVisibility(View.VISIBLE);
            this.loginActivity.safetyPasswordEdit.setHint(R.string.login_safety_sms_hint);
            this.loginActivity.safetyPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
          }

          // Types other than "1", "2", "3" and "6" still show the input and update the label but
          // keep the previous row and button visibility and the hint.
          this.loginActivity.safetyPwdLabel.setText(label);
        }
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
