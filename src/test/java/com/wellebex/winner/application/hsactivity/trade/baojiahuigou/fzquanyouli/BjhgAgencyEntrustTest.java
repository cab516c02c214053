/*
 * Exercises the agency entrust page, activity 1-21-4, as three users. One has no rights, one must
 * first sign an agreement, and one registers, modifies and cancels entrusts and meets validation
 * and server refusals. Each test logs in, may clear the server's entrusts with a direct cancel
 * packet, then opens the page and drives it through AgencySupport. submit confirms twice and
 * returns the result dialog text. tab switches between the register, modify and cancel tabs and
 * settles.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli.AgencySupport.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustCancel;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustQuery;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustRegister;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 泉购通代理委托（BjhgAgencyPage + BjhgAgencyEntrustBusiness，活动 1-21-4） */
@RunWith(RobolectricTestRunner.class)
public class BjhgAgencyEntrustTest {

	/**
	 * Reads a TextView or EditText on the page as plain text.
	 */
	static String text(BjhgAgencyPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static void tab(BjhgAgencyPage page, int index) {
		((RadioGroup) page.findViewById(R.id.trade_tabs)).getChildAt(index).performClick();
		// Each tab queries the server when it is chosen, so the list is read only after settling.
		settle();
	}

	/** 提交并两次确认，返回结果提示 */
	static String submit(BjhgAgencyPage page) {
		page.submitButton.performClick();
		// Two positive clicks answer the confirmation and a second prompt. The result dialog's
		// message begins with 委托 whether the entrust succeeded or failed.
		click(BUTTON_POSITIVE);
		click(BUTTON_POSITIVE);
		TestServer.idleUntil(() -> message().startsWith("委托"));
		// Settling afterwards lets follow-up queries finish before the caller reads the page.
		settle();
		return message();
	}

	@Test
	public void userWithoutRightsIsToldAndThePageCloses() {
		// This user logs in with a communication password and has no rights, so opening the page
		// raises a dialog that closes it.
		login("40001", "444444", "888888");
		BjhgAgencyPage page = open(BjhgAgencyPage.class, "1-21-4");
		assertEquals("没有泉友利权限!", message());
		click(BUTTON_NEGATIVE);
		assertTrue(page.isFinishing());
	}

	@Test
	public void unsignedUserSignsTheAgreementOnceTicked() {
		// A null commPwd logs in by verification code.
		login("20001", "222222", null);
		BjhgAgencyPage page = open(BjhgAgencyPage.class, "1-21-4");
		// The confirm button stays disabled until the agreement box is ticked, and submitting
		// stays off until the signing is done.
		assertFalse(dialog().getButton(BUTTON_POSITIVE).isEnabled());
		((CheckBox) dialog().findViewById(R.id.qly_check)).setChecked(true);
		assertTrue(dialog().getButton(BUTTON_POSITIVE).isEnabled());
		assertFalse(page.submitButton.isEnabled());
		click(BUTTON_POSITIVE);
		// Signing completes through a server reply, and the submit button enables once it has.
		TestServer.idleUntil(page.submitButton::isEnabled);
	}

	@Test
	public void codeFillsNameAndAccountAndBalanceShows() {
		login("10001", "111111", null);
		BjhgAgencyPage page = open(BjhgAgencyPage.class, "1-21-4");
		// The available balance shows as soon as the page settles.
		assertEquals("100000.00", text(page, R.id.bjhg_agency_enable_balance_tv));
		((EditText) page.findViewById(R.id.trade_code)).setText("205001");
		// Entering a code triggers lookups for its name and account, which is why the test settles
		// here.
		settle();
		assertEquals("报价回购7天", text(page, R.id.bjhg_agency_code_name_tv));
		assertEquals("上海-A10001", ((Spinner) page.findViewById(R.id.bjhg_agency_account_sp)).getSelectedItem());
	}

	@Test
	public void registerModifyAndCancel() {
		login("10001", "111111", null);
		// Clears this user's existing entrusts on the server, so the lists hold only what this
		// test adds.
		send(new AgencyEntrustCancel());
		BjhgAgencyPage page = open(BjhgAgencyPage.class, "1-21-4");
		((EditText) page.findViewById(R.id.trade_code)).setText("205008");
		((EditText) page.findViewById(R.id.bjhg_agency_remainder_money_ed)).setText("1000");
		settle();
		// The result carries a numeric entrust number.
		assertTrue(submit(page).matches("委托成功，委托编号：\\d+。"));

		tab(page, 1); // 修改：列表是已登记的代理委托，点一行填入表单
		ListView list = (ListView) page.findViewById(R.id.trade_list);
		// Rows read code/name, and only the entrust just registered is listed.
		assertEquals("205008/报价回购14天;", rows(list));
		// Clicking position 0 with a null view selects the first row.
		list.performItemClick(null, 0, 0);
		settle();
		assertEquals("205008", text(page, R.id.trade_code));
		assertEquals("1000", text(page, R.id.bjhg_agency_remainder_money_ed));
		((EditText) page.findViewById(R.id.bjhg_agency_remainder_money_ed)).setText("2500");
		assertTrue(submit(page).startsWith("委托成功"));
		// Queries the server directly to prove that the modification stored the new balance.
		assertEquals("2500", send(new AgencyEntrustQuery()).getInfoByParam("reserve_balance"));

		AgencyEntrustRegister other = new AgencyEntrustRegister();
		other.setStockCode("205001");
		other.setReserveBalance("500");
		// This entrust is registered through the packet, not the page, so the cancel list holds
		// two entrusts.
		send(other);
		tab(page, 2); // 取消：只取消所选的那一条
		// The first row of the cancel list is cancelled, and only 205001 must remain.
		list.performItemClick(null, 0, 0);
		settle();
		assertTrue(submit(page).startsWith("委托成功"));
		assertEquals("205001/报价回购7天;", rows(list));
	}

	@Test
	public void emptyFieldsAndServerRefusalsAreShown() {
		login("10001", "111111", null);
		send(new AgencyEntrustCancel());
		BjhgAgencyPage page = open(BjhgAgencyPage.class, "1-21-4");
		// Validation reports an empty code before an empty amount.
		page.submitButton.performClick();
		assertEquals("股票代码不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.trade_code)).setText("205030");
		settle();
		page.submitButton.performClick();
		assertEquals("预留金额不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.bjhg_agency_remainder_money_ed)).setText("300");
		// The first registration of 205030 succeeds. Registering the same code again comes back as
		// a refusal, shown verbatim in the result dialog.
		assertTrue(submit(page).startsWith("委托成功"));
		((EditText) page.findViewById(R.id.trade_code)).setText("205030");
		((EditText) page.findViewById(R.id.bjhg_agency_remainder_money_ed)).setText("300");
		settle();
		assertEquals("委托失败。该代码已登记", submit(page));
	}
}
