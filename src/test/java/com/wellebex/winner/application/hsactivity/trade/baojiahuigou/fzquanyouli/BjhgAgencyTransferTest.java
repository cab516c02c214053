/*
 * Walks the agency transfer page, activity 1-21-30. A user with two bank accounts fills the form,
 * meets the bank-password check, picks an end date, confirms and sees the new transfer listed. A
 * user with no bank accounts is told so when the page opens.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli.AgencySupport.*;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyTransferCancel;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 泉银通代理划拨（BjhgAgencyPage + BjhgAgencyTransferBusiness，活动 1-21-30） */
@RunWith(RobolectricTestRunner.class)
public class BjhgAgencyTransferTest {

	@Test
	public void banksLoadAndARegisteredTransferIsListed() {
		login("10001", "111111", null);
		AgencyTransferCancel cancel = new AgencyTransferCancel();
		cancel.setMoneyType("0");
		// The cancel packet runs before the page opens, so the list does not start with earlier
		// transfers.
		send(cancel);
		BjhgAgencyPage page = open(BjhgAgencyPage.class, "1-21-30");
		Spinner banks = (Spinner) page.findViewById(R.id.bjhg_agency_bank_account_sp);
		// Two bank accounts load, and the first is selected by default.
		assertEquals(2, banks.getCount());
		assertEquals("1-工商银行", banks.getSelectedItem());
		// The test picks the second bank and the second transfer type. The confirmation below must
		// reflect these choices, not the defaults.
		banks.setSelection(1);
		((Spinner) page.findViewById(R.id.bjhg_agency_transfer_type_sp)).setSelection(1);
		assertEquals("10001", ((TextView) page.findViewById(R.id.bjhg_agency_fund_account_tv)).getText().toString());
		assertEquals("100000.00", ((TextView) page.findViewById(R.id.bjhg_agency_enable_balance_tv)).getText().toString());

		((EditText) page.findViewById(R.id.bjhg_agency_remainder_money_ed)).setText("5000");
		page.submitButton.performClick();
		// With an amount entered but no bank password, submit stops at the password check.
		assertEquals("银行密码不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.bjhg_agency_bank_pas_ed)).setText("123456");
		page.findViewById(R.id.bjhg_agency_end_date_tv).performClick(); // 日期框点击选择日期
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 0, 2);
		// The date picker's month is zero-based, so a month argument of 0 is the first month in
		// the yyyyMMdd text.
		click(BUTTON_POSITIVE);
		assertEquals("20300102", ((TextView) page.findViewById(R.id.bjhg_agency_end_date_tv)).getText().toString());
		// Settling lets any queries triggered by the form finish.
		settle();
		page.submitButton.performClick();
		// 确认的是表单所选；登记带银行代码（替身不认银行名称）
		assertTrue(message(), message().contains("转账类型:2-证券转银行\n银行账号:2-建设银行\n"));
		// Two confirmations follow. Here the result comes as a toast, not a dialog.
		click(BUTTON_POSITIVE);
		click(BUTTON_POSITIVE);
		// String.valueOf keeps the wait from failing while no toast exists yet.
		TestServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托成功"));
		settle();
		// The new transfer is listed as type/bank.
		assertEquals("证券转银行/建设银行;", rows((ListView) page.findViewById(R.id.trade_list)));
	}

	@Test
	public void userWithoutBankAccountsIsTold() {
		// This user logs in with a communication password and has no bank accounts.
		login("50001", "555555", "555000");
		open(BjhgAgencyPage.class, "1-21-30");
		assertEquals("您没有银证转账相关银行！请确认", message());
	}
}
