/*
 * Processes network replies for the login screen and routes each INetworkEvent by function ID.
 * Failed requests go to ShowLoginErrorTask, and auxiliary replies (mobile query, SMS, special-user
 * verify, customer login, account list) go back to LoginActivity methods. A trade-login reply for
 * the current trade kind is turned into a LoginRecord registered with the trade manager. For
 * multi-account logins it chains sendSecuLogin calls by senderId until every entry in
 * secuLoginPackets has answered, then saves or forgets the remembered account and picks the next
 * screen. navigateAfterLogin is the shared last step, called directly or from
 * ConfirmLoginClickListener and ContinueLoginClickListener once a dialog is acknowledged.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.customer.CustomerUserLoginPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.HomsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSpecialUserVerifyPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeUserMobileNoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.model.LoginModeConfig;
import com.wellebex.winner.model.LoginRecord;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.trade.session.TradeSession;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.DateTimeUtils;
import com.wellebex.winner.util.LocalSettingsStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoginHandler extends Handler {

	/**
	 * The owning screen; this handler reads and writes its fields directly, including
	 * loginInProgress, the login packets and the spinners.
	 */
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity ;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message is expected to carry an INetworkEvent in obj; any other payload fails this
		// cast.
		INetworkEvent event = (INetworkEvent) msg.obj;
		// A nonzero return code is treated as a failed request: progress UI closes at once and the
		// error toast is posted to the UI thread.
		if (event.getReturnCode() != 0) { // 请求错误
			activity.hideProgress();
			activity.progressDialog.dismiss();
			activity.runOnUiThread(new ShowLoginErrorTask(LoginHandler.this, event));
		} 
		else { // 请求正常返回
			int functionId = event.getFunctionId();
			HomsLoginPacket homsLoginPacket = activity.homsLoginPacket;
			// 6200 的返回不在此处关闭进度框
			if (functionId != HomsLoginPacket.FUNCTION_ID) {
				activity.hideProgress();
				activity.progressDialog.dismiss();
			}

			// Once a trade login reply has been accepted, further replies are dropped;
			// navigateAfterLogin and the multi-account loop clear the flag again.
			if (activity.loginInProgress) { // 已经登录过了
				return;
			}

			if (event.getFunctionId() == TradeUserMobileNoQuery.FUNCTION_ID) {
				activity.showMobileQueryDialog(event);
				return;
			}

			// The client_id reply only stores the queried ID on the current user and does not
			// return, so it still runs through the trade-login checks below.
			if (event.getFunctionId() == 710030) { // 取得client_id
				TablePacket pk = new TablePacket(event.getMessageBody());
				WinnerApplication.getInstance().getTradeManager().getCurrentUser().setQueriedClientId(pk.getInfoByParam("client_id"));
			}

			// Replies with these IDs are handed to the activity as a whole and stop all further
			// processing here.
			if (event.getFunctionId() == 65040) {
				activity.onSmsSent(event);
				return;
			}
			if (event.getFunctionId() == TradeSpecialUserVerifyPacket.FUNCTION_ID) {
				activity.sendSpecialUserVerify(event);
				return;
			}

			if (event.getFunctionId() == CustomerUserLoginPacket.FUNCTION_ID) {
				activity.handleLoginResponse(event);
				return;
			}

			if (event.getFunctionId() == HomsLoginPacket.FUNCTION_ID) {
				activity.handleSecuAccountList(event);
				return;
			}

			// 证券登录包只在本次处理中使用
			SecuLoginPacket secuLoginPacket = null;
			// A reply is parsed only when its function ID matches the login packet of the selected
			// trade kind: kinds 1 and 4 share the securities packet, 2 uses futures and 3 margin;
			// any other pairing returns. Each branch stores the logon token and sets
			// loginInProgress before checking errors, and an error number other than "0" becomes
			// loginErrorInfo. The securities packet stays local for the safety dialog, while
			// futures and margin packets are kept on the activity.
			if ((1 == activity.currentTradeType.getKind() || 4 ==
					activity.currentTradeType.getKind()) && event.getFunctionId() == SecuLoginPacket.FUNCTION_ID) {
				secuLoginPacket = new SecuLoginPacket(event.getMessageBody());
				activity.logonToken = secuLoginPacket.getInfoByParam(
						activity.logonTokenKey);
				activity.loginInProgress = true;
				activity.loginErrorInfo = secuLoginPacket.getErrorNo().equals("0") ? null :
						secuLoginPacket.getErrorInfo();
			} else if (2 == activity.currentTradeType.getKind() &&
					event.getFunctionId() == FutsLoginPacket.FUNCTION_ID) {
				activity.futsLoginPacket = new FutsLoginPacket(event.getMessageBody());
				activity.logonToken = activity.futsLoginPacket.getInfoByParam(
						activity.logonTokenKey);
				activity.loginInProgress = true;
				activity.loginErrorInfo = activity.futsLoginPacket.getErrorNo().equals("0") ? null :
						activity.futsLoginPacket.getErrorInfo();
			} else if (3 == activity.currentTradeType.getKind() &&
					event.getFunctionId() == MarginLoginPacket.FUNCTION_ID) {
				activity.marginLoginPacket = new MarginLoginPacket(event.getMessageBody());
				activity.logonToken = activity.marginLoginPacket.getInfoByParam(
						activity.logonTokenKey);
				activity.loginInProgress = true;
				activity.loginErrorInfo = activity.marginLoginPacket.getErrorNo().equals("0") ? null :
						activity.marginLoginPacket.getErrorInfo();
			} else {
				return;
			}

			// A nonempty loginErrorInfo takes priority and is shown by ShowLoginAlertTask;
			// otherwise the reply is used only if it answers the current requestId or carries
			// event ID 0, and the activity is not finishing.
			if (!CommonUtils.isEmpty(activity.loginErrorInfo)) {
				activity.runOnUiThread(new ShowLoginAlertTask(LoginHandler.this, event));
			} else if ((event.getEventId() == activity.requestId || event.getEventId()
					== 0) && !activity.isFinishing()) {
				// 登录后的操作准备及页面相关事务--
				activity.loginInProgress = true; // 标记已经登录--
				// 获取发送信息对象的数据
				Map<String, String> dataExtra = new HashMap<String, String>();
				// These stay null unless the matching branch fills them; fields a trade kind does
				// not supply are still put into dataExtra below, as null values.
				String enterTradeTime = null;
				String fundAccount = null;
				String branchNo = null;
				String clientName = "";
				String assetType = null;
				String clientId = null;
				String rawClientId = null;
				String sessionId = null;
				String alertInfo = null;
				String initDate = null;
				String corpEndDate = null;
				String corpRiskLevel = null;
				String corpRiskLevelName = null;
				String corpValidFlag = null;
				String clientRights = null;
				String userParam1 = null;
				String userParam2 = null;
				String userParam3 = null;

				if ((1 == activity.currentTradeType.getKind() || 4 == activity.currentTradeType
						.getKind()) && event.getFunctionId() == SecuLoginPacket.FUNCTION_ID) {
					fundAccount = secuLoginPacket
							.getFundAccount();
					// Without a fund account the login stops here, before any user is registered.
					if (fundAccount == null
							|| fundAccount.trim().length() <= 0) {
						activity.showError("柜台没有返回资金账号！");
						return;
					}
					branchNo = secuLoginPacket.getBranchNo();
					// When the counter returns no branch, the sales-department spinner supplies
					// it: its position indexes row 1 of getBranchTable(), e.g. position 2 reads
					// getBranchTable()[1][2]; with no selection branchNo stays null.
					if (branchNo == null || branchNo.trim().length() <= 0) {
						int selected = activity.salesDepartmentSpinner
								.getSelectedItemPosition();
						if (selected != GridView.INVALID_POSITION) {
							branchNo = activity.currentTradeType.getBranchTable()[1][selected];
						} else {
							branchNo = null;
						}
					}

					sessionId = secuLoginPacket.getSessionNo();
					// getSessionNum is the fallback when getSessionNo comes back empty.
					if (CommonUtils.isEmpty(sessionId)) {
						sessionId = secuLoginPacket.getSessionNum();
					}
					dataExtra.put("SessionNo", sessionId);

					String userCode = secuLoginPacket
							.getUserCode();
					if (!CommonUtils.isEmpty(userCode)) {
						dataExtra.put("UserCode", userCode);
					}

					// A blank client ID is normalised to null for the LoginRecord, while
					// rawClientId below keeps the value exactly as returned.
					clientId = secuLoginPacket.getClientId();
					if (clientId == null || clientId.trim().length() <= 0) {
						clientId = null;
					}
					userParam1 = secuLoginPacket.getUserParam1();
					userParam2 = secuLoginPacket.getUserParam2();
					userParam3 = secuLoginPacket.getUserParam3();
					alertInfo = secuLoginPacket.getAlertInfo();
					// The counter's separate login date and time are combined into one display
					// string.
					enterTradeTime = DateTimeUtils.formatDateTime(
							secuLoginPacket.getLoginDate(),
							secuLoginPacket.getLoginTime());
					corpEndDate = secuLoginPacket.getCorpEndDate();
					corpRiskLevel = secuLoginPacket
							.getCorpRiskLevel();
					corpRiskLevelName = secuLoginPacket
							.getCorpRisklevelName();
					corpValidFlag = secuLoginPacket.getValidFlag();
					assetType = secuLoginPacket.getAssetType();
					clientRights = secuLoginPacket
							.getClientRights();
					rawClientId = secuLoginPacket.getClientId();
					clientName = secuLoginPacket.getClientName();
				} else if (2 == activity.currentTradeType.getKind()
						&& event.getFunctionId() == FutsLoginPacket.FUNCTION_ID) {
					// Futures report a missing fund account through CommonUtils.showMessage
					// instead of activity.showError.
					fundAccount = activity.futsLoginPacket.getFundAccount();
					if (fundAccount == null
							|| fundAccount.trim().length() <= 0) {
						CommonUtils.showMessage("柜台没有返回资金账号！");
						return;
					}
					branchNo = activity.futsLoginPacket.getBranchNo();
					if (branchNo == null || branchNo.trim().length() <= 0) {
						int selected = activity.salesDepartmentSpinner
								.getSelectedItemPosition();
						if (selected != GridView.INVALID_POSITION) {
							branchNo = activity.currentTradeType.getBranchTable()[1][selected];
						} else {
							branchNo = null;
						}
					}
					initDate = activity.futsLoginPacket.getInitDate();

					// Only a nonempty session number is stored here, but the later unconditional
					// SessionNo put replaces it with sessionId anyway.
					String sessionNo = activity.futsLoginPacket.getSessionNo();
					sessionId = sessionNo;
					if (!CommonUtils.isEmpty(sessionNo)) {
						dataExtra.put("SessionNo", sessionNo);
					}
					// For futures, the UserCode entry comes from getUserData.
					String userCode = activity.futsLoginPacket.getUserData();
					if (!CommonUtils.isEmpty(userCode)) {
						dataExtra.put("UserCode", userCode);
					}

					// Futures keep the client ID only in dataExtra under client_id; the
					// LoginRecord client ID stays null for this kind.
					String futsClientId = activity.futsLoginPacket.getClientId();
					if ((futsClientId != null) && (futsClientId.trim().length() > 0)) {
						dataExtra.put("client_id", futsClientId);
					}

					alertInfo = activity.futsLoginPacket.getAlertInfo();
					enterTradeTime = DateTimeUtils.formatDateTime(activity.futsLoginPacket.getLoginDate(), activity.futsLoginPacket.getLoginTime());
					clientName = activity.futsLoginPacket.getClientName();
				} else if (3 == activity.currentTradeType.getKind()
						&& event.getFunctionId() == MarginLoginPacket.FUNCTION_ID) {
					fundAccount = activity.marginLoginPacket.getFundAccount();
					if (fundAccount == null || fundAccount.trim().length() <= 0) {
						activity.showError("柜台没有返回资金账号！");
						return;
					}
					branchNo = activity.marginLoginPacket.getBranchNo();
					if (branchNo == null || branchNo.trim().length() <= 0) {
						int selected = activity.salesDepartmentSpinner.getSelectedItemPosition();
						if (selected != GridView.INVALID_POSITION) {
							branchNo = activity.currentTradeType.getBranchTable()[1][selected];
						} else {
							branchNo = null;
						}
					}

					sessionId = activity.marginLoginPacket.getSessionNo();
					if (!CommonUtils.isEmpty(sessionId)) {
						dataExtra.put("SessionNo", sessionId);
					}

					String userCode = activity.marginLoginPacket.getUserCode();
					if (!CommonUtils.isEmpty(userCode)) {
						dataExtra.put("UserCode", userCode);
					}

					clientId = activity.marginLoginPacket.getClientId();
					if ((clientId == null) || (clientId.trim().length() <= 0)) {
						clientId = null;
					}

					initDate = activity.marginLoginPacket.getInitDate();
					// Margin alert text is read by parameter name rather than through a typed
					// getter.
					alertInfo = activity.marginLoginPacket.getInfoByParam("alert_info");
					enterTradeTime = DateTimeUtils.formatDateTime(activity.marginLoginPacket.getLoginDate(), activity.marginLoginPacket.getLoginTime());
					assetType = activity.marginLoginPacket.getAssetType();
					userParam1 = activity.marginLoginPacket.getUserParam1();
					userParam2 = activity.marginLoginPacket.getUserParam2();
					userParam3 = activity.marginLoginPacket.getUserParam3();
					sessionId = activity.marginLoginPacket.getSessionNo();
					clientName = activity.marginLoginPacket.getClientName();
				}

				// 获取登陆帐号类型
				int accountTypeItemIndex = activity.accountTypeSpinner.getSelectedItemPosition();
				dataExtra.put("", rawClientId);
				dataExtra.put("input_content", activity.currentTradeType.getAccountItems().get(accountTypeItemIndex).inputContent);
				dataExtra.put("content_type", activity.currentTradeType.getAccountItems().get(accountTypeItemIndex).contentType);
				dataExtra.put("init_date", initDate);
				dataExtra.put("corp_end_date", corpEndDate);
				dataExtra.put("corp_risk_level", corpRiskLevel);
				dataExtra.put("corp_risklevel_name", corpRiskLevelName);
				dataExtra.put("corp_valid_flag", corpValidFlag);
				dataExtra.put("UserParam1", userParam1);
				dataExtra.put("UserParam2", userParam2);
				dataExtra.put("UserParam3", userParam3);
				// This unconditional put overwrites any SessionNo stored in the branches above, so
				// a null sessionId ends up stored as null.
				dataExtra.put("SessionNo", sessionId);
				// With no safety types loaded, entrust_safety defaults to "0"; otherwise the
				// selected safety spinner item supplies the value.
				dataExtra.put("entrust_safety", activity.safetyTypeItems.isEmpty() ? "0" : activity.safetyTypeItems.get(activity.safetyTypeSpinner.getSelectedItemPosition()).getSafetyValue());
				dataExtra.put("client_rights", clientRights);
				dataExtra.put("client_name", clientName);
				dataExtra.put("l_login_data", activity.loginData);
				dataExtra.put("l_login_session", activity.loginSession);

				// The branch number fills both branch fields, and the account and password are
				// taken from the edit boxes as typed.
				LoginRecord userInfo = new LoginRecord();
				userInfo.setExtras(dataExtra);
				userInfo.setFundAccount(fundAccount);
				userInfo.setBranchNo(branchNo);
				userInfo.setBranchNoAlt(branchNo);
				userInfo.setLoginTime(enterTradeTime);
				userInfo.setClientId(clientId);
				userInfo.setAccount(activity.accountEdit.getText().toString());
				userInfo.setPassword(activity.passwordEdit.getText().toString());
				LoginModeConfig loginMode = activity.currentTradeType.getModeConfig();
				// 按资产类型切换登录模式
				if (!CommonUtils.isEmpty(assetType)) {
					if ("0".equals(assetType) && activity.isSecuOnlyType) {
						activity.marginLoginSent = false;
						loginMode.setAccountName("");
						loginMode.setMode(4);
					} else if ("0".equals(assetType)) {
						activity.marginLoginSent = false;
						loginMode.setAccountName("");
						loginMode.setMode(1);
					} else if ("1".equals(assetType)) {
						activity.marginLoginSent = true;
						loginMode.setAccountName("");
						loginMode.setMode(3);
					}
				}
				userInfo.setModeConfig(loginMode);
				userInfo.setAccountType(activity.getSelectedAccountType());
				if (event.getSenderId() == 0) { // 一次新的登录：不留上次登录的账户
					WinnerApplication.getInstance().getTradeManager().clearUsers();
				}
				WinnerApplication.getInstance().getTradeManager().addUser(userInfo, true);
				// The margin_guarantee_submit setting decides whether the current user gets an
				// empty linked LoginRecord; values 0 and 4 skip it.
				int auction = WinnerApplication.getInstance().getConfig().getInt("margin_guarantee_submit");
				if (auction != 0 && auction != 4)
					WinnerApplication.getInstance().getTradeManager().getCurrentUser().setLinkedRecord(new LoginRecord());

				DateTimeUtils.setOnResultListener(null);

				int senderId = event.getSenderId();
				// 开始多帐号循环，直到结束...
				if (activity.secuLoginPackets != null && senderId < (activity.secuLoginPackets.size() - 1)) {
					activity.loginInProgress = false;
					activity.sendSecuLogin(++senderId);
					return;
				}
				List<LoginRecord> userInfos = WinnerApplication.getInstance().getTradeManager().getUsers();
				// After the last reply, the number of registered users must equal the number of
				// packets; on a mismatch every user is dropped and nothing is saved or opened.
				// With no packet list this check is skipped.
				if (userInfos != null
						&& activity.secuLoginPackets != null && activity.secuLoginPackets
								.size() != userInfos.size()) { // 多账号未全部登录成功
					WinnerApplication.getInstance().getTradeManager().clearUsers();
					return;
				}
				// 登录成功状态--
				WinnerApplication.getInstance().getTradeManager().setCurrentUser(userInfos.get(0));
				LocalSettingsStore settingsStore = LocalSettingsStore
						.getInstance(activity.getApplicationContext());
				activity.postRememberState(settingsStore,
						activity.rememberCheck.isChecked());
				if (activity.rememberCheck.isChecked()) {
					// The remembered keys are suffixed with tradeTypeIndex, so each trade type
					// keeps its own account and spinner positions. All writes share one database
					// transaction under the store's lock, so they land together.
					synchronized (settingsStore) {
						settingsStore.getDatabase().beginTransaction();
						settingsStore.putValue("remember"
								+ activity.tradeTypeIndex, "true", null);
						settingsStore.putValue("account"
								+ activity.tradeTypeIndex,
								activity.accountEdit.getText().toString(), null);
						settingsStore.putValue(
								"acctype"
										+ activity.tradeTypeIndex,
								activity.accountTypeSpinner
										.getSelectedItemPosition() + "", null);
						settingsStore.putValue(
								"branchno"
										+ activity.tradeTypeIndex,
								activity.salesDepartmentSpinner
										.getSelectedItemPosition() + "", null);
						settingsStore.putValue("tradetype", activity.tradeTypeIndex
								+ "", null);
						settingsStore.getDatabase().setTransactionSuccessful();
						settingsStore.getDatabase().endTransaction();
					}
				} else {
					// Forgetting removes the per-type keys but leaves the global tradetype key in
					// place.
					synchronized (settingsStore) {
						settingsStore.getDatabase().beginTransaction();
						settingsStore.removeValue("remember"
								+ activity.tradeTypeIndex);
						settingsStore.removeValue("account"
								+ activity.tradeTypeIndex);
						settingsStore.removeValue("acctype"
								+ activity.tradeTypeIndex);
						settingsStore.removeValue("branchno"
								+ activity.tradeTypeIndex);
						settingsStore.getDatabase().setTransactionSuccessful();
						settingsStore.getDatabase().endTransaction();
					}
				}
				activity.updateSavedAccount(activity.rememberCheck.isChecked());

				// 将当前登录的资金账号记录
				NetworkSender.saveAccount(fundAccount, "");

				// 从其他Activity跳转，用户登录之后，要显示在指定的Activity
				if (activity.isHybridMode) {
					// In hybrid mode, web_url and title are forwarded, and the first set flag
					// among hybridDt, hybridIr, hybridData, hybridPc and hybridMi picks the
					// target. With none set, nothing opens. This path returns before
					// startTradeTasks and the dialogs.
					Intent intent = new Intent();
					String className = activity.getIntent()
							.getStringExtra("web_url");
					if (className != null) {
						intent.putExtra("web_url", className);
					}
					if (activity.hybridTitle != null) {
						intent.putExtra("title", activity.hybridTitle);
					}
					if (!activity.isFinishing()) {
						if (activity.hybridDt) {
							ActivityNavigator.navigate(activity,
									"1-24", intent);
						} else if (activity.hybridIr) {
							ActivityNavigator.navigate(activity,
									"1-25", intent);
						} else if (activity.hybridData) {
							ActivityNavigator.navigate(activity,
									"1-93",
									intent);
						} else if (activity.hybridPc) {
							ActivityNavigator.navigate(activity,
									"1-34",
									intent);
						} else if (activity.hybridMi) {
							ActivityNavigator.navigate(activity,
									"1-33",
									intent);
						}
					}
					return;
				}

				WinnerApplication.getInstance().startTradeTasks();

				// When function 1-21-20 is enabled, a safety information dialog must be confirmed
				// through ConfirmLoginClickListener before navigation; any alert info is shown as
				// a second dialog on top of it.
				boolean isOpenVerifyImage = activity.getWinnerApplication().getFunctionConfig().isEnabled("1-21-20");
				// 验证信息提示窗口
				if (isOpenVerifyImage) {
					AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
					LayoutInflater inflater = (LayoutInflater) activity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View dlgLayout = inflater.inflate(R.layout.safety_info,
							null);
					TextView safetyInfoTextView = (TextView) dlgLayout
							.findViewById(R.id.reserved_info);
					TextView lastLoginTimeTextView = (TextView) dlgLayout
							.findViewById(R.id.last_login_time);
					TextView networkAddrTextView = (TextView) dlgLayout
							.findViewById(R.id.network_addr);
					TextView macTextView = (TextView) dlgLayout
							.findViewById(R.id.mac_addr);
					TextView addrTextView = (TextView) dlgLayout
							.findViewById(R.id.addr);
					TextView safetyTipsTextView = (TextView) dlgLayout
							.findViewById(R.id.safety_info_tips);
					// The service telephone from config fills the placeholder of safety_info_tips
					// through String.format.
					String tel = activity.getWinnerApplication().getConfig()
							.getString("sercices_telephone");
					String strFormatString = String.format(activity.getText(
							R.string.safety_info_tips).toString(), tel);
					safetyTipsTextView.setText(strFormatString);
					{
						String userReserveMesg = null;
						String lastOpIp = null;
						String lastMacAddr = null;
						String lastLoginRegion = null;

						// Last-login details come from the securities packet for kinds 1 and 4 and
						// from the margin packet for kind 3; for other kinds they stay null and
						// the shown login time is blanked too. They are written onto the
						// LoginRecord passed to addUser earlier and mirrored into the dialog.
						if ((1 == activity.currentTradeType.getKind() || 4 == activity.currentTradeType
								.getKind())) {
							userReserveMesg = secuLoginPacket
									.getUserReserveMesg();
							// 未返回上次操作IP时使用 mobileNo
							lastOpIp = secuLoginPacket.getLastOpIp() != null ? secuLoginPacket.getLastOpIp() : activity.mobileNo;
							lastMacAddr = secuLoginPacket.getLastMacAddr();
							lastLoginRegion = secuLoginPacket
									.getLastLoginRegion();
						} else if (3 == activity.currentTradeType.getKind()) {
							userReserveMesg = activity.marginLoginPacket
									.getUserReserveMesg();
							lastOpIp = activity.marginLoginPacket.getLastOpIp() != null ? activity.marginLoginPacket.getLastOpIp() : activity.mobileNo;
							lastMacAddr = activity.marginLoginPacket.getLastMacAddr();
							lastLoginRegion = activity.marginLoginPacket
									.getLastLoginRegion();
						} else {
							enterTradeTime = null;
						}

						userInfo.setReserveMessage(userReserveMesg);
						userInfo.setLastOpIp(lastOpIp);
						userInfo.setLastMacAddr(lastMacAddr);
						userInfo.setLastLoginRegion(lastLoginRegion);

						safetyInfoTextView.setText(userReserveMesg);
						lastLoginTimeTextView.setText(enterTradeTime);
						networkAddrTextView.setText(lastOpIp);
						macTextView.setText(lastMacAddr);
						addrTextView.setText(lastLoginRegion);
					}
					dlgBuilder
							.setTitle("")
							.setView(dlgLayout)
							.setCancelable(false)
							.setPositiveButton(
									"",
									new ConfirmLoginClickListener(
											LoginHandler.this, event)).create().show();
					if (!CommonUtils.isEmpty(alertInfo)) {
						new AlertDialog.Builder(activity).setMessage(alertInfo)
								.setPositiveButton("", null).create().show();
					}
				}
				else if(!CommonUtils.isEmpty(alertInfo)){
					new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setMessage(alertInfo)
					.setPositiveButton("", 
							new ContinueLoginClickListener(LoginHandler.this, event))
					.create().show();
				}
				else {
					navigateAfterLogin(event);
				}
			}
		}
	}

	/**
	 * 登录完成跳转
	 */
	final void navigateAfterLogin(final INetworkEvent event) {
		TradeSession session = WinnerApplication.getInstance().getTradeManager().getCurrentSession();
		// While the session still needs stock accounts, it keeps a callback that re-enters this
		// method and this call stops; on re-entry the check runs again.
		if (session.deferUntilStockAccounts(() -> navigateAfterLogin(event))) {
			return; // 交易页要用股东账号：股东查询应答后再跳转
		}
		// Clearing the flag lets the screen accept a later login reply.
		activity.loginInProgress = false;
		Intent intent = activity.getIntent();
		// The next_activity_id extra, when present, picks the destination; otherwise the event's
		// function ID does.
		String className = intent.getStringExtra("next_activity_id");
		if (className != null) {
			// 跳回到"我的资料"页面
			if (className.equals("my_info_login_return")	|| intent.getBooleanExtra("my_info_switch_account",false)) {
				NetworkSender.sendLogout(WinnerApplication.getInstance().getTradeManager().getCurrentUser().getLogoutAccount(),
						WinnerApplication.getInstance().getTradeManager().getCurrentUser().getLogoutToken(),
						this);
				activity.finish();
			} else if (className.equals("my_info_login")) { 
				NetworkSender.sendLogout(WinnerApplication.getInstance().getTradeManager().getCurrentUser().getLogoutAccount(),
						WinnerApplication.getInstance().getTradeManager().getCurrentUser().getLogoutToken(),
						this);
				ActivityNavigator.navigate(activity, "1-33", new Intent());
				activity.finish();
			} else if (activity.marginLoginSent && !className.startsWith("1-21-9")) {
				ActivityNavigator.navigate(activity, "1-21-9", intent);
			} else if (activity.isSecuOnlyType
					&& !className.startsWith("1-21-24")) {
				ActivityNavigator.navigate(activity, "1-21-24", intent);
			} else {
				ActivityNavigator.navigate(activity, className, intent);
			}
		} else {
			// Function 200 replies choose a screen by login type and futures login replies open
			// 2-6; any other function ID opens nothing.
			if (event.getFunctionId() == 200) {
				// 发起用户登录后，根据用户的登陆类型进入不同的模式
				if (activity.marginLoginSent) {
					ActivityNavigator.navigate(activity, "1-21-9", intent);
				} else if (activity.isSecuOnlyType) {
					ActivityNavigator.navigate(activity, "1-21-24", intent);
				} else {
					ActivityNavigator.navigate(activity, "1-21-4", intent);
				}
			} else if (event.getFunctionId() == FutsLoginPacket.FUNCTION_ID) {
				ActivityNavigator.navigate(activity, "2-6", intent);
			}
		}
	}
}
