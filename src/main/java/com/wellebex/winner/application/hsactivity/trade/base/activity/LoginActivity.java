/*
 * Drives the trade login screen. It fills the trade-type, branch, account-type and safety-type
 * controls from the application's trade configuration and from locally stored settings, then
 * checks the typed credentials. It then builds a Homs, securities, futures, margin or customer
 * login packet for the selected trade type. Every request is sent with networkHandler as its
 * handler, and the methods that take an INetworkEvent read the reply bodies. Some fan a Homs reply
 * out into per-account securities logins; one finishes the screen after an accepted login. Shared
 * fields such as currentTradeType, tradeTypeIndex, safetyTypeItems and the spinner selections tie
 * these steps together, so initActivity must run before any login is submitted.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.customer.CustomerUserLoginPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.HomsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSpecialUserVerifyPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeUserMobileNoQuery;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.model.AccountItem;
import com.wellebex.winner.model.LoginModeConfig;
import com.wellebex.winner.model.SavedAccount;
import com.wellebex.winner.network.RequestManager;
import com.wellebex.winner.network.TradeRequestSender;
import com.wellebex.winner.trade.session.TradeSession;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.LocalSettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Trade login screen with support for stocks, futures, and margin trading.
 *
 * @see TradeAbstractActivity
 */
public class LoginActivity extends TradeAbstractActivity {

    /** 混合模式下追加的用户账号类型 */
    static final AccountItem userAccountItem = new AccountItem("用户账号", "1", "0");
    /**
     * Id returned by the latest request sent through TradeRequestSender or
     * RequestManager.sendEvent; each new send overwrites it, so only the most recent request's id
     * is kept.
     */
    int requestId = 0;
    /**
     * Id of the customer-user login request; handleLoginResponse goes on with a reply only when
     * its event id equals this value or is 0.
     */
    private int customerRequestId = 0;
    EditText passwordEdit;
    EditText safetyPasswordEdit;
    CheckBox rememberCheck;
    private Spinner tradeTypeSpinner;
    private TableRow tradeTypeRow;
    private Button loginButton;
    private Button cancelButton;
    private Button newAccountButton;

    // 委托类型选择界面元素
    Spinner salesDepartmentSpinner;
    Spinner accountTypeSpinner;
    private Button deleteButton;   // x按钮
    private TextView captchaReloadView;
    ImageAffix captchaView;

    /**
     * Created by each submit path just before a request goes out and made cancelable, so the user
     * can dismiss it while waiting for the reply.
     */
    ProgressDialog progressDialog;

    TableRow verifyRow;
    TextView safetyPwdLabel;
    Button getCodeButton;

    private ScrollView scrollView;

    /** Index of the selected trading branch */
    int tradeTypeIndex;
    /** Background login session ID */
    String loginSession;
    /** Login data from the server */
    String loginData;
    /** Menu entries matching the selected trade type */
    List<MenuEntry> menuItems;
    /**
     * hybridTitle comes from the HybridDtTitle extra and is passed on as the title of the page
     * opened after login; mobileNo and idKind are filled by showMobileQueryDialog and read again,
     * with fundAccount, by sendSpecialUserVerify.
     */
    String hybridTitle, mobileNo, idKind, fundAccount;

    /**
     * Its dropdown is filled by loadSavedAccounts with the accounts saved for the current trade
     * type, account type and branch.
     */
    AutoCompleteTextView accountEdit;// 账号选择框
    Spinner accountSpinner;// 交易品种选择框
    private CustomerUserLoginPacket customerLoginPacket;
    /**
     * Holds either the request built by submitLogin or, after handleSecuAccountList, the packet
     * parsed from the Homs reply, whose rows are walked there.
     */
    HomsLoginPacket homsLoginPacket;
    FutsLoginPacket futsLoginPacket; // 期货

    MarginLoginPacket marginLoginPacket;
    /**
     * Reset to false by each submit path that sends a trade login, and set true only after a
     * margin packet (trade type 3) has been sent.
     */
    boolean marginLoginSent = false; // 记录是否发送过两融登陆请求

    /**
     * True only when submitAccountLogin sends for trade type 4; the other submit paths reset it to
     * false.
     */
    boolean isSecuOnlyType = false; // 是否只登陆证券

    /**
     * Derived in initActivity as the OR of the five hybrid flags; when true, refreshAccountFields
     * appends the user account type and getLoginTitle returns the user login title.
     */
    boolean isHybridMode = false; // 是否混合模式
    /**
     * Each flag comes from an intent extra; handleLoginResponse forwards to a page for the first
     * one that is set, checked in the order hybridDt, hybridIr, hybridData, hybridPc, hybridMi.
     */
    boolean hybridDt = false, hybridIr = false;
    boolean hybridData = false;
    boolean hybridPc = false;
    boolean hybridMi = false;
    private TableRow safetyPwdRow;

    /**
     * Chooses the path in submitAccountLogin: true sends a CustomerUserLoginPacket, false sends a
     * packet built for the current trade type.
     */
    boolean useCustomerLogin = false; // 用户登陆还是客户登陆
    /**
     * Rebuilt by parseSafetyTypes from the trade type's safety-type string; while it is empty,
     * every submit path uses safety code "0" and does not read the safety spinner.
     */
    List<EntrustSafetyItem> safetyTypeItems = new ArrayList<EntrustSafetyItem>(4); // 委托类型

    /**
     * The configured trade type the form is built for; set in initTradeTypes and read by every
     * submit path for entrust way, branches and account types.
     */
    LoginModeConfig currentTradeType;

    String loginErrorInfo = null;
    private TableRow safetyTypeRow;
    Spinner safetyTypeSpinner;

    /**
     * Chosen in initViews from the runtime mode; when empty, the new-account button is hidden.
     */
    String openAccountUrl = null;

    // Homs登录成功后要发送的证券登录包
    List<SecuLoginPacket> secuLoginPackets = null;

    // SafetyType选择监听器
    AdapterView.OnItemSelectedListener safetyTypeListener = new LoginSafetyTypeSelectListener(
            this);

    // 帐户选择监听器
    AdapterView.OnItemSelectedListener accountSelectListener = new LoginAccountSelectListener(
            this);

    private boolean spareFlag = false;// 标记位
    /**
     * Starts empty; logonTokenKey below holds the settings key name "logon_token".
     */
    String logonToken = "";
    String logonTokenKey = "logon_token";

    // 按钮点击监听器
    private View.OnClickListener buttonClickListener = new LoginButtonClickListener(this);

    /**
     * Position in menuItems of the entry whose id matched the menu id returned to
     * onActivityResult; stays at its previous value, 0 at first, when nothing matches.
     */
    int selectedMenuIndex = 0;
    /**
     * True only until initTradeTypes finishes its first refreshAccountFields call, so hybrid mode
     * preselects the user account type only on that first fill when nothing is remembered.
     */
    private boolean useDefaultAccount = true;
    /**
     * Cleared right after a login request is sent and set true when handleLoginResponse accepts a
     * reply.
     */
    boolean loginInProgress = false;

    /**
     * Passed as the handler to every RequestManager and TradeRequestSender call made from this
     * screen.
     */
    public Handler networkHandler = new LoginHandler(this);

	/**
	 * Registers the safety password, account and password fields with a second soft keyboard tied
	 * to the scroll view; the fields must already be looked up, so initActivity calls this after
	 * initViews and initTradeTypes.
	 */
	private void setupSoftKeyBoard() {
        scrollView = (ScrollView) findViewById(R.id.sv);
        secondSoftKeyBoard = new MySoftKeyBoard(this, 0);
        secondSoftKeyBoard.setScrollView(scrollView);
        secondSoftKeyBoard.addEditText(safetyPasswordEdit);
        secondSoftKeyBoard.addEditText(accountEdit);
        secondSoftKeyBoard.addEditText(passwordEdit);
    }

    /**
     * Reads the trade_secu_centertrade parameter; when true, refreshAccountFields hides the branch
     * selector.
     */
    final boolean isCenterTradeEnabled() {
        return WinnerApplication.getInstance().getParameterConfig().getBoolean("trade_secu_centertrade");
    }

    /**
     * Looks up all controls and wires the shared click listener; it must run before
     * initTradeTypes, which fills the spinners and rows found here.
     */
    private void initViews() {
        deleteButton = (Button) findViewById(R.id.del);// x按钮
        // 委托类型选择界面
        tradeTypeRow = (TableRow) findViewById(R.id.tradeTypeRow);
        tradeTypeSpinner = (Spinner) findViewById(R.id.tradetypespinner);
        // 委托方式选择--控件,监听器设置
        safetyTypeRow = (TableRow) findViewById(R.id.safety_type_row);
        safetyTypeSpinner = (Spinner) findViewById(R.id.safety_type);
        // The safety type listener is attached before parseSafetyTypes gives the spinner any
        // adapter.
        safetyTypeSpinner.setOnItemSelectedListener(safetyTypeListener);
        safetyPwdLabel = (TextView) findViewById(R.id.safety_pwd_label);

        verifyRow = (TableRow) findViewById(R.id.verify_row);
        getCodeButton = (Button) findViewById(R.id.getCode);
        getCodeButton.setOnClickListener(buttonClickListener);
        safetyPwdRow = (TableRow) findViewById(R.id.safety_pwd_row);

        salesDepartmentSpinner = (Spinner) findViewById(R.id.sales_department);// 营业部选择框
        accountTypeSpinner = (Spinner) findViewById(R.id.account_type);// 帐户类型选择框

        // 用户交易品种选择框
        accountEdit = (AutoCompleteTextView) findViewById(R.id.accountedit);
        accountEdit.setText("");
        accountSpinner = (Spinner) findViewById(R.id.account);
        // The account spinner row is always hidden; the autocomplete account field is used
        // instead.
        findViewById(R.id.accountsprow).setVisibility(View.GONE);

        passwordEdit = (EditText) findViewById(R.id.password);
        safetyPasswordEdit = (EditText) findViewById(R.id.safety_password);
        captchaReloadView = (TextView) findViewById(R.id.captcha_reload);
        rememberCheck = (CheckBox) findViewById(R.id.remember);

        loginButton = (Button) findViewById(R.id.login_btn);

        cancelButton = (Button) findViewById(R.id.cancel_btn);// 取消键
        captchaView = (ImageAffix) findViewById(R.id.captcha_view);// 图片验证码
        cancelButton.setOnClickListener(buttonClickListener);
        loginButton.setOnClickListener(buttonClickListener);
        captchaReloadView.setOnClickListener(buttonClickListener);
        newAccountButton = (Button) findViewById(R.id.new_account); // 开户键
        newAccountButton.setOnClickListener(buttonClickListener);
        // The open-account link depends on the runtime mode: mode "trade" reads
        // trade_open_account_url_third, any other mode reads trade_open_account_url_normal.
        if (WinnerApplication.getInstance().getRuntimeConfig().getMode().equals(
                "trade"))
            openAccountUrl = WinnerApplication.getInstance().getParameterConfig()
                    .getString("trade_open_account_url_third");
        else
            openAccountUrl = WinnerApplication.getInstance().getParameterConfig()
                    .getString("trade_open_account_url_normal");
        if (CommonUtils.isEmpty(openAccountUrl)) {
            newAccountButton.setVisibility(View.GONE);
        } else {
            newAccountButton.setVisibility(View.VISIBLE);
        }

        deleteButton.setOnClickListener(buttonClickListener);
    }

    /**
     * Fills the trade-type spinner from the configured types and picks currentTradeType; with no
     * configured types it shows a toast and finishes the activity instead.
     */
    private void initTradeTypes() {
        // 初始化配置信息

        if (WinnerApplication.getInstance().getTradeConfig().getTradeTypes().size() == 0) {
            this.showToast("未配置交易！");
            finish();
        } else {
            // 默认参数
            currentTradeType = WinnerApplication.getInstance().getTradeConfig().getTradeTypes()
                    .get(0);

            // The name list drops duplicates, so two configured types with the same name give a
            // single spinner entry.
            if (WinnerApplication.getInstance().getTradeConfig().getTradeTypes().size() > 0) {
                // 获得交易类型名字集合
                ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                for (int i = 0; i < WinnerApplication.getInstance().getTradeConfig().getTradeTypes()
                        .size(); i++) {
                    String typeName = WinnerApplication.getInstance().getTradeConfig().getTradeTypes()
                            .get(i).getName();
                    if (!list.contains(typeName))
                        list.add(typeName);
                }
                ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                        this, android.R.layout.simple_spinner_item,
                        list.toArray(new CharSequence[0]));
                adapter.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);

                tradeTypeSpinner.setAdapter(adapter);

                // The last chosen trade type index is stored as a string under tradetype; a value
                // that fails to parse leaves tradeTypeIndex unchanged, which is 0 on first load.
                LocalSettingsStore settings = LocalSettingsStore.getInstance(
                        getApplicationContext());
                String selectedTradeType = settings.getValue("tradetype");

                if (selectedTradeType != null) {
                    try {
                        tradeTypeIndex = Integer.parseInt(selectedTradeType);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Range check against the spinner: a saved index of 5 with 3 entries falls back to
                // entry 0 and the first configured type.
                if (tradeTypeSpinner.getCount() > tradeTypeIndex) {
                    tradeTypeSpinner.setSelection(tradeTypeIndex);
                    currentTradeType = WinnerApplication.getInstance()
                            .getTradeConfig().getTradeTypes()
                            .get(tradeTypeIndex);
                } else {
                    tradeTypeSpinner.setSelection(0);
                    currentTradeType = WinnerApplication.getInstance()
                            .getTradeConfig().getTradeTypes()
                            .get(0);
                }

                // The branch listener is attached only after the initial selection has been set
                // above.
                tradeTypeSpinner
                        .setOnItemSelectedListener(
                                new LoginBranchSelectListener(
                                        this));
            } else {
                tradeTypeRow.setVisibility(View.GONE);
            }

            // Builds the branch, account type and safety controls for the chosen type; clearing
            // useDefaultAccount afterwards limits the hybrid default selection to this first fill.
            refreshAccountFields();
            useDefaultAccount = false;
        }
    }

    /**
     * Filters the saved comma-separated account list down to entries matching the current trade
     * type, account type input content and branch number, and gives them to the autocomplete
     * field; nothing happens when no list has been saved.
     */
    final void loadSavedAccounts() {
        String accounts = LocalSettingsStore.getInstance(this)
                .getValue("winner_trade_account");

        if (accounts != null) {
            int tradetype = currentTradeType.getTradeType();
            String logintype = currentTradeType.getAccountTypes().get(accountTypeSpinner
                    .getSelectedItemPosition()).inputContent;
            String branchno = "";
            
            // getBranches() is a two-row array: row 0 holds the names shown in the branch spinner
            // (see refreshAccountFields) and row 1 the branch numbers at the same positions;
            // without a selection the branch stays empty.
            int pos = salesDepartmentSpinner.getSelectedItemPosition();
            if (pos != Spinner.INVALID_POSITION && currentTradeType.getBranches() != null) {
                branchno = currentTradeType.getBranches()[1][pos];
            }
            
            String[] accountArray = accounts.split(",");
            List<String> clists = new ArrayList<String>();

            for (String account : accountArray) {
                // Entries that SavedAccount.parse returns as null are skipped.
                SavedAccount saccount = SavedAccount.parse(account);

                if (saccount != null) {
                    if (saccount.getTradeType() == tradetype
                        && saccount.getAccountType().equals(logintype)
                        && saccount.getBranchNo().equals(branchno)) {
                        clists.add(saccount.getAccount());
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.trade_login_account_dropdown_item, clists);
            accountEdit.setAdapter(adapter);
        }

    }

    /**
     * Falls back to "1" when reading the selected item throws, for example while the spinner has
     * no adapter.
     */
    final String getSelectedAccountType() {
        String value = "1";

        try {
            value = String.valueOf(accountTypeSpinner.getAdapter().getItem(
                accountTypeSpinner.getSelectedItemPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Runs SaveAccountInfoTask on the UI thread: at once when called from that thread, otherwise
     * posted to its queue.
     */
    void postRememberState(final LocalSettingsStore settings,
                                   final boolean remember) {
        runOnUiThread(new SaveAccountInfoTask(this, settings, remember));
    }

    /**
     * Applies the trade type, account type label and account passed in the intent, in that order;
     * each step is skipped when its value is empty.
     */
    private void restoreLoginSelection(final String account,
                                       final String accountType, final String tradeType) {
        // set tradetype select from history
        if (!CommonUtils.isEmpty(tradeType)) {
            List<LoginModeConfig> types = WinnerApplication.getInstance().getTradeConfig()
                    .getTradeTypes();
            // tradeType may be a numeric trade type or a name: a number matching a configured
            // getTradeType becomes that type's name, and anything else, including an unparseable
            // string, is looked up in the spinner as given.
            int typeValue = -1;
            try {
                typeValue = Integer.parseInt(tradeType);
            } catch (Exception e) {

            }

            String selectedName = tradeType;
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getTradeType() == typeValue) {
                    selectedName = types.get(i).getName();
                    break;
                }
            }

            ArrayAdapter<String> adapter1 = (ArrayAdapter<String>) tradeTypeSpinner
                    .getAdapter();
            // getPosition returns -1 for an absent name, so the range check leaves the spinner
            // unchanged in that case.
            int position = adapter1.getPosition(selectedName);
            if (position >= 0 && position < adapter1.getCount())
                tradeTypeSpinner.setSelection(position);
        }

        // set account type
        if (!CommonUtils.isEmpty(accountType)) {
            ArrayAdapter<AccountItem> adapter = (ArrayAdapter<AccountItem>) accountTypeSpinner
                    .getAdapter();
            int index = -1;

            // The account type is matched by label, the text shown in the spinner, not by its
            // input content.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (accountType.equals(adapter.getItem(i).label)) {
                    index = i;
                    break;
                }
            }

            if (index >= 0 && index < adapter.getCount())
                accountTypeSpinner.setSelection(index);
        }

        if (!CommonUtils.isEmpty(account))
            accountEdit.setText(account);
    }

    /**
     * Adds or removes the form's current account in the saved comma-separated list; each entry is
     * the SavedAccount.format string of trade type, account type input content, branch number and
     * account.
     */
    void updateSavedAccount(final boolean add) {
        int tradeType = currentTradeType.getTradeType();
        String accountType = currentTradeType.getAccountTypes()
                .get(accountTypeSpinner.getSelectedItemPosition()).inputContent;
        String branchno = "";

        int pos = salesDepartmentSpinner.getSelectedItemPosition();
        if (pos != Spinner.INVALID_POSITION && currentTradeType.getBranches() != null) {
            branchno = currentTradeType.getBranches()[1][pos];
        }
        
        String accountJson = SavedAccount.format(tradeType, accountType, branchno,
            accountEdit.getText().toString());
        String accounts = LocalSettingsStore.getInstance(this)
                .getValue("winner_trade_account");

        if (add) {
            if (accounts == null) {
                LocalSettingsStore.getInstance(this).insertValue(
                    "winner_trade_account", accountJson, null);
            } else {
                // Adding prepends only when the formatted entry is not already in the list: stored
                // "B" plus new "A" becomes "A,B"; doubled commas are then collapsed.
                if (accounts.indexOf(accountJson) == -1) {
                    accounts = accountJson + "," + accounts;
                    accounts = accounts.replace(",,", ",");
                    LocalSettingsStore.getInstance(this).updateValue(
                        "winner_trade_account", accounts, null);
                }
            }
        } else {
            if (accounts != null && accounts.indexOf(accountJson) != -1) {
                // Removing cuts the entry text out and collapses the comma left behind, e.g.
                // "A,B,C" minus "B" becomes "A,,C" and then "A,C".
                accounts = accounts.replace(accountJson, "");
                accounts = accounts.replace(",,", ",");
                LocalSettingsStore.getInstance(this).updateValue(
                    "winner_trade_account", accounts, null);
            }
        }
    }

    /**
     * Sends the securities login at the given position of secuLoginPackets and sets the event's
     * sender id to that position, which lets a reply be tied to its packet; a null list or an
     * index past the end sends nothing.
     */
    void sendSecuLogin(final int index) {
        if (secuLoginPackets != null && index < secuLoginPackets.size()) {
            SecuLoginPacket textPacket = secuLoginPackets.get(index);
            INetworkEvent event = EventFactory.getEvent();
            event.setSenderId(index);
            event.setBizPacket(textPacket);
            requestId = RequestManager.sendEvent(event,
                    networkHandler);
        }
    }

    /**
     * Handles a login reply. The body is always parsed into customerLoginPacket, but the rest runs
     * only when the event id equals customerRequestId or is 0.
     */
    void handleLoginResponse(final INetworkEvent event) {
        customerLoginPacket = new CustomerUserLoginPacket(event
                .getMessageBody());

        if (event.getEventId() == customerRequestId
                || event.getEventId() == 0) {
            loginInProgress = true;

            // For a mobile number query reply, the typed account is stored in
            // TradeSession.account.
            if (event.getFunctionId() == TradeUserMobileNoQuery.FUNCTION_ID) {
                TradeSession.account = accountEdit
                        .getText().toString();
            }
            // A web_url extra given to this screen is passed on to the page opened next.
            Intent intent = new Intent();
            String url = this.getIntent().getStringExtra("web_url");
            if (url != null) {
                intent.putExtra("web_url", url);
            }
            if (hybridTitle != null) {
                intent.putExtra("title", hybridTitle);
            }
            // Navigation, the toast, the logged-in flag and finish are skipped when the activity
            // is already finishing, but the remember settings below are still written; when no
            // hybrid flag is set, no page is opened before finishing.
            if (!this.isFinishing()) {
                if (hybridDt) {
                    ActivityNavigator.forward(this,
                            "1-24", intent);
                } else if (hybridIr) {
                    ActivityNavigator.forward(this,
                            "1-25", intent);
                } else if (hybridData) {
                    ActivityNavigator.forward(this,
                            "1-93", intent);
                } else if (hybridPc) {
                    ActivityNavigator.forward(this,
                            "1-34", intent);
                } else if (hybridMi) {
                    ActivityNavigator.forward(this,
                            "1-33", intent);
                }

                this.showToast("登陆成功");

                TradeSession.loggedIn = true;
                this.finish();
            }

            LocalSettingsStore settings = LocalSettingsStore.getInstance(
                    getApplicationContext());
            // The remember choice is also handed to SaveAccountInfoTask before the direct writes
            // below.
            postRememberState(settings, rememberCheck.isChecked());

            if (rememberCheck.isChecked()) { // keep values
                // Writes run in one database transaction while holding the settings object's lock;
                // both the global keys and the per-type keys are written, e.g. remember2 and
                // account2 for index 2.
                synchronized (settings) {
                    settings.getDatabase().beginTransaction();
                    // remember
                    settings.putValue("remember", "true", null);
                    // last selection
                    settings.putValue("account", accountEdit.getText().toString(), null);

                    settings.putValue("remember" + tradeTypeIndex,
                            "true", null);
                    settings.putValue("account" + tradeTypeIndex,
                            accountEdit.getText().toString(), null);

                    settings.getDatabase().setTransactionSuccessful();
                    settings.getDatabase().endTransaction();
                }
            } else { // clear values
                // Unticking removes only the per-type keys; the global remember and account keys
                // keep their values.
                synchronized (settings) {
                    settings.getDatabase().beginTransaction();
                    settings.removeValue("remember" + tradeTypeIndex);
                    settings.removeValue("account" + tradeTypeIndex);

                    settings.getDatabase().setTransactionSuccessful();
                    settings.getDatabase().endTransaction();
                }
            }
        }
    }

    /**
     * Parses a pipe-separated list of safety codes into safetyTypeItems and shows or hides the
     * safety rows; it appends without clearing first, so callers clear the list beforehand, as
     * refreshAccountFields does.
     */
    void parseSafetyTypes(final String safety_types) {
        // An empty string or "0" means no safety check: the list is emptied and the rows are
        // hidden below.
        if (TextUtils.isEmpty(safety_types) || safety_types.equals("0")) {
            if (safetyTypeItems.size() > 0)
                safetyTypeItems.clear();
        } else {
            // Example: "1|3" gives two items with codes 1 and 3. A "0" part empties the list and
            // stops parsing, so "1|0|3" yields none; empty parts and codes other than 1, 2, 3 and
            // 6 are skipped.
            String[] safetyTypes = safety_types.split("\\|");

            for (String safetyType : safetyTypes) {
                HashMap<String, String> map = new HashMap<String, String>(2);
                EntrustSafetyItem safetyTypeItem = null;

                map.put("safety_type", safetyType);

                if (!TextUtils.isEmpty(safetyType)) {
                    if (safetyType.equals("0")) {
                        if (safetyTypeItems.size() > 0)
                            safetyTypeItems.clear();
                        break;
                    } else if (safetyType.equals("1")) {
                        safetyTypeItem = new EntrustSafetyItem(this,
                                "验证码", safetyType);
                    } else if (safetyType.equals("2")) {
                        safetyTypeItem = new EntrustSafetyItem(this,
                                "通讯密码", safetyType);
                    } else if (safetyType.equals("3")) {
                        safetyTypeItem = new EntrustSafetyItem(this,
                                "动态口令", safetyType);
                    } else if (safetyType.equals("6")) {
                        safetyTypeItem = new EntrustSafetyItem(this,
                                "短信密码", safetyType);
                    }

                    if (safetyTypeItem != null) {
                        safetyTypeItems.add(safetyTypeItem);
                    }
                }
            }
        }

        // With items, the safety type and password rows are shown and the spinner gets a new
        // adapter; without, the verify row is hidden as well.
        if (safetyTypeItems.size() > 0) {
            // Shown again after a trade type without safety types hid them.
            safetyTypeRow.setVisibility(View.VISIBLE);
            safetyPwdRow.setVisibility(View.VISIBLE);
            ArrayAdapter<EntrustSafetyItem> adapter = new ArrayAdapter<EntrustSafetyItem>(
                    this, android.R.layout.simple_spinner_item, safetyTypeItems);
            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            safetyTypeSpinner.setAdapter(adapter);
        } else {
            safetyTypeRow.setVisibility(View.GONE);
            verifyRow.setVisibility(View.GONE);
            safetyPwdRow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the mobile number and ID kind from a query reply and lets the user ask for a code;
     * mobileNo and idKind stay in fields for sendSpecialUserVerify.
     */
    void showMobileQueryDialog(final INetworkEvent event) {
        TradeUserMobileNoQuery mobilePacket = new TradeUserMobileNoQuery(
                event.getMessageBody());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View contentView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.trade_user_mobile_query, null);
        TextView phoneView = (TextView) contentView.findViewById(R.id.phone);
        final EditText idView = (EditText) contentView.findViewById(R.id.id_num);
        TextView idTypeView = (TextView) contentView
                .findViewById(R.id.id_type);

        mobileNo = mobilePacket.getMobiletelephone();
        idKind = mobilePacket.getIdKind();

        // A number longer than 8 characters has positions 3 to 6 replaced, so the 11-character
        // 12345678901 shows as 123****8901; shorter numbers are shown unchanged.
        char[] result = mobileNo.toCharArray();

        if (result.length > 8) { // 显示前3后4位
            result[6] = '*';
            result[5] = '*';
            result[4] = '*';
            result[3] = '*';
        }

        phoneView.setText(new String(result));
        idTypeView.setText(CommonUtils.getIdKindName(idKind));
        dialog.setTitle("获取短信密码");
        dialog.setView(contentView);
        dialog.setNegativeButton("取消", null);
        // The positive button hands the ID number field to MobileCodeClickListener; cancel only
        // closes the dialog.
        dialog.setPositiveButton("获取验证码",
                new MobileCodeClickListener(this, idView)).create().show();
    }

    /**
     * Asks before deleting; the confirm button is handled by ConfirmDeleteAccountListener and
     * cancel does nothing.
     */
    void confirmDeleteAccount(final String account) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
                this);
        
        confirmDialog.setMessage(
                "确认删除账号[" + account + "]的信息").setPositiveButton(
                        "确定", new ConfirmDeleteAccountListener(this))
                .setNegativeButton("取消", null);
        Dialog dialog = confirmDialog.create();
        dialog.show();
    }

    /**
     * In trade-only mode back always exits the app, hiding a showing soft keyboard first; in other
     * modes the base class handles it.
     */
    @Override
    public void handleBack() {
        if (WinnerApplication.getInstance().getRuntimeConfig().isTradeOnlyMode()) {
            if ((softKeyBoard != null && softKeyBoard.isShowing())
                || (secondSoftKeyBoard != null && secondSoftKeyBoard.isShowing())) {
                this.hideSoftKeyBoard();
            }
            WinnerApplication.getInstance().exitApp(this);
        } else {
            super.handleBack();
        }
    }

    /**
     * Opens the page registered as 1-31 when the runtime page map has it, otherwise defers to the
     * base class.
     */
    @Override
    public void handleSpecialNavigation() {
        if (getApp().getRuntimeConfig().getPageMap().containsKey("1-31")) {
            ActivityNavigator.open(this,
                    "1-31");
        } else {
            super.handleSpecialNavigation();
        }
    }

    /**
     * This sends a Homs login. The branch defaults to "1001" when no branch is selected. The
     * safety type is read from the spinner position, or is "0" (none) when the trade type has no
     * safety types.
     */
    public void submitLogin() {

        String account = accountEdit.getText().toString();
        int selAccountType = accountTypeSpinner.getSelectedItemPosition();
        String safetyType = safetyTypeItems.isEmpty() ? "0" : safetyTypeItems.get(
                safetyTypeSpinner.getSelectedItemPosition()).getCode();
        String password = passwordEdit.getText().toString();
        String safetyPassword = safetyPasswordEdit.getText().toString();
        // Replaced below by row 1 of getBranches() at the selected branch position, when there is
        // a selection and branches are configured.
        String branchno = "1001";

        int bno = salesDepartmentSpinner.getSelectedItemPosition();
        if (bno != Spinner.INVALID_POSITION && currentTradeType.getBranches() != null) {
            branchno = currentTradeType.getBranches()[1][bno];
        }

        // The packet is filled before validation, but it is only sent when every check below
        // passes.
        homsLoginPacket = new HomsLoginPacket();
        // 发起登录请求
        homsLoginPacket.setEntrustSafety(safetyType); // 委托安全性校验
        // 设置委托方式
        homsLoginPacket.setOpEntrustWay(currentTradeType.getEntrustWay());
        homsLoginPacket.setBranchNo(branchno);
        homsLoginPacket.setOpCode(account);
        homsLoginPacket.setOpPassword(password);

        homsLoginPacket.setOpStation(
                getApp().getSession().getOpStation());

        // The safety password goes under a parameter name chosen by code: 2 sets both commpassword
        // and comm_pwd, 3 sets dyn_pwd, 6 sets mob_ck_code; code 1 is compared with the captcha
        // here and not put in the packet.
        if (safetyType.equals("2")) {
            homsLoginPacket.setInfoByParam("commpassword",
                    safetyPassword);
            homsLoginPacket.setInfoByParam("comm_pwd",
                    safetyPassword);
        } else if (safetyType.equals("3")) {
            homsLoginPacket.setInfoByParam("dyn_pwd", safetyPassword);
        } else if (safetyType.equals("6")) {
            homsLoginPacket.setInfoByParam("mob_ck_code",
                    safetyPassword);
        }

        // Check order: an empty account or password, or an empty safety password under code 1,
        // shows the invalid-input dialog; a code-1 entry that differs from the captcha clears both
        // password fields and shows the captcha error; only otherwise is the request sent.
        if (account.length() == 0 || password.length() == 0
                || (safetyType.equals("1") && safetyPassword.length() == 0)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.longin_invalid_dialog_text)
                    .setPositiveButton(R.string.dialog_ok_btn_text, null)
                    .show();
        } else if (safetyType.equals("1")
                && !safetyPassword.equals(captchaView.getCaptcha())) {
            // 验证码错误，清除原有输入
            passwordEdit.setText("");
            passwordEdit.requestFocus();
            safetyPasswordEdit.setText("");
            new AlertDialog.Builder(this)
                    .setMessage(R.string.longin_invalid_captcha_text)
                    .setPositiveButton(R.string.dialog_ok_btn_text, null)
                    .show();
        } else {
            progressDialog = ProgressDialog.show(this, null,
                    "登录中...", true);
            progressDialog.setCancelable(true);

            marginLoginSent = false;
            isSecuOnlyType = false;

            // requestId records the Homs request, and loginInProgress is cleared once it has been
            // sent.
            requestId = TradeRequestSender.send(
                    homsLoginPacket, networkHandler);
            loginInProgress = false;
        }
    }

    /**
     * Sends a customer login or a trade login built for currentTradeType, chosen by
     * useCustomerLogin.
     */
    public void submitAccountLogin() {

        String account = accountEdit.getText().toString();
        int selAccountType = accountTypeSpinner.getSelectedItemPosition();

        if (useCustomerLogin) {
            customerLoginPacket = new CustomerUserLoginPacket();

            account = accountEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            String safetyPassword = safetyPasswordEdit.getText().toString();

            // Customer login always requires the safety password field, whatever safety types are
            // configured.
            if (account.length() == 0 || password.length() == 0
                    || safetyPassword.length() == 0) {

                new AlertDialog.Builder(this)
                        .setMessage(R.string.longin_invalid_dialog_text)
                        .setPositiveButton(R.string.dialog_ok_btn_text, null)
                        .show();

            } else {
                progressDialog = ProgressDialog.show(this, null,
                        "登录中...", true);
                progressDialog.setCancelable(true);

                customerLoginPacket.setUserNo(account);
                customerLoginPacket.setPasswords(password);
                // The department number is always "10000" for customer login.
                customerLoginPacket.setDepartNo("10000");

                // handleLoginResponse compares reply ids against this value.
                customerRequestId = RequestManager.sendPacket(
                        customerLoginPacket, networkHandler, false);
            }

            loginInProgress = false;

        } else {// 当前是用户登陆
            SecuLoginPacket codePacket = null;
            // Trade types 1 and 4 build a SecuLoginPacket, 2 a FutsLoginPacket and 3 a
            // MarginLoginPacket; the same tests pick which packet is filled and sent below, so
            // each branch uses the packet created here.
            if (1 == currentTradeType.getTradeType()
                    || 4 == currentTradeType.getTradeType()) {// stock
                codePacket = new SecuLoginPacket();

            } else if (2 == currentTradeType.getTradeType()) {// futs
                futsLoginPacket = new FutsLoginPacket();

            } else if (3 == currentTradeType.getTradeType()) {// margin
                marginLoginPacket = new MarginLoginPacket();

            }

            // Uses "0" when the trade type has no safety types, otherwise the code of the selected
            // safety spinner item.
            String safetyType = safetyTypeItems.isEmpty() ? "0" : safetyTypeItems.get(
                    safetyTypeSpinner.getSelectedItemPosition()).getCode();

            account = accountEdit.getText().toString();
            String branchno = "1001";

            int pos = salesDepartmentSpinner.getSelectedItemPosition();
            if (pos != Spinner.INVALID_POSITION
                    && currentTradeType.getBranches() != null) {
                branchno = currentTradeType.getBranches()[1][pos];
            }

            if (1 == currentTradeType.getTradeType()
                    || 4 == currentTradeType.getTradeType()) {
                codePacket.setEtstSafety(safetyType); // 委托安全性校验
                // 设置委托方式
                codePacket.setEntrustWay(currentTradeType.getEntrustWay());
                codePacket.setBranchNum(branchno);
            } else if (2 == currentTradeType.getTradeType()) {
                futsLoginPacket.setEtstSafety(safetyType); // 委托安全性校验
                // 设置委托方式
                futsLoginPacket.setEntrustWay(currentTradeType.getEntrustWay());
                futsLoginPacket.setBranchNum(branchno);
            } else if (3 == currentTradeType.getTradeType()) {
                marginLoginPacket.setEntrustSafety(safetyType); // 委托安全性校验
                // 设置委托方式
                marginLoginPacket.setOpEntrustWay(currentTradeType.getEntrustWay());
                marginLoginPacket.setBranchNo(branchno);
            }

            String password = passwordEdit.getText().toString();
            String safetyPassword = safetyPasswordEdit.getText().toString();

            // Same checks as submitLogin: missing input shows the invalid dialog, a wrong captcha
            // under code 1 clears both passwords, and only a passing form is sent.
            if (account.length() == 0 || password.length() == 0
                    || (safetyType.equals("1")
                    && safetyPassword.length() == 0)) {

                new AlertDialog.Builder(this)
                        .setMessage(R.string.longin_invalid_dialog_text)
                        .setPositiveButton(R.string.dialog_ok_btn_text, null)
                        .show();

            } else if (safetyType.equals("1")
                    && !safetyPassword.equals(captchaView.getCaptcha())) {
                // 验证码错误，清除原有输入
                passwordEdit.setText("");
                passwordEdit.requestFocus();
                safetyPasswordEdit.setText("");

                new AlertDialog.Builder(this)
                        .setMessage(R.string.longin_invalid_captcha_text)
                        .setPositiveButton(R.string.dialog_ok_btn_text, null)
                        .show();

            } else {

                progressDialog = ProgressDialog.show(this, null,
                        "登录中...", true);
                progressDialog.setCancelable(true);

                selAccountType = accountTypeSpinner
                        .getSelectedItemPosition();

                marginLoginSent = false;
                // Only trade type 4 marks the login as securities-only.
                isSecuOnlyType = 4 == currentTradeType.getTradeType();

                if (1 == currentTradeType.getTradeType()
                        || 4 == currentTradeType.getTradeType()) {// stock
                    // 输入内容
                    codePacket.setInputContent(currentTradeType.getAccountTypes()
                            .get(selAccountType).inputContent);
                    // 输入类型
                    codePacket.setContentType(currentTradeType.getAccountTypes()
                            .get(selAccountType).contentType);

                    // 帐号
                    codePacket.setAccountContent(account);
                    codePacket.setPassword(password);
                    codePacket.setOpStation(
                            getApp().getSession()
                                    .getOpStation());

                    // Code 2 sets both communication password fields, 3 the dynamic password and 6
                    // the mobile check code.
                    if (safetyType.equals("2")) {
                        codePacket.setCommPwd(safetyPassword);
                        codePacket.setCommpassWord(safetyPassword);
                    } else if (safetyType.equals("3")) {
                        codePacket.setDynPwd(safetyPassword);
                    } else if (safetyType.equals("6")) {
                        codePacket.setMobCkCode(safetyPassword);
                    }
                    requestId = TradeRequestSender.send(
                            codePacket, networkHandler);
                } else if (2 == currentTradeType.getTradeType()) {// futs

                    // 输入内容
                    futsLoginPacket.setInputContent(currentTradeType.getAccountTypes()
                            .get(selAccountType).inputContent);

                    // 帐号
                    futsLoginPacket.setAccountContent(account);
                    futsLoginPacket.setPassword(password);
                    futsLoginPacket.setOpStation(
                            getApp().getSession()
                                    .getOpStation());

                    // The futures packet gets no content type, and code 6 puts nothing into it.
                    if (safetyType.equals("2")) {
                        futsLoginPacket.setCommPwd(safetyPassword);
                    } else if (safetyType.equals("3")) {
                        futsLoginPacket.setDynPwd(safetyPassword);
                    } else if (safetyType.equals("6")) {

                    }
                    requestId = TradeRequestSender.send(
                            futsLoginPacket, networkHandler);
                } else if (3 == currentTradeType.getTradeType()) {// margin

                    // 输入内容
                    marginLoginPacket.setInputContent(currentTradeType.getAccountTypes()
                            .get(selAccountType).inputContent);
                    // 输入类型
                    marginLoginPacket.setContentType(currentTradeType.getAccountTypes()
                            .get(selAccountType).contentType);

                    // 帐号
                    marginLoginPacket.setAccountContent(account);
                    marginLoginPacket.setPassword(password);
                    marginLoginPacket.setOpStation(
                            getApp().getSession()
                                    .getOpStation());

                    if (safetyType.equals("2")) {
                        marginLoginPacket.setCommPwd(safetyPassword);
                        marginLoginPacket.setCommpassword(safetyPassword);
                    } else if (safetyType.equals("3")) {
                        marginLoginPacket.setDynPwd(safetyPassword);
                    } else if (safetyType.equals("6")) {
                        marginLoginPacket.setMobCkCode(safetyPassword);
                    }

                    requestId = TradeRequestSender.send(
                            marginLoginPacket, networkHandler);
                    // marginLoginSent becomes true only once the margin request has been sent.
                    marginLoginSent = true;
                }
                loginInProgress = false;
            }
        }
    }

    /**
     * Rebuilds the branch and account type spinners for currentTradeType, restores remembered
     * values stored for tradeTypeIndex, then reloads the safety types.
     */
    public void refreshAccountFields() { // 更新帐户栏参数

        // The branch selector is shown only when center trade is off and row 0 of getBranches()
        // has at least one name.
        if (!isCenterTradeEnabled() && currentTradeType.getBranches() != null
                && (currentTradeType.getBranches().length > 0
                && currentTradeType.getBranches()[0].length >= 1)) {
            findViewById(R.id.stock_branchs).setVisibility(View.VISIBLE);
            ArrayAdapter adapter = new ArrayAdapter<CharSequence>(this,
                    android.R.layout.simple_spinner_item,
                    currentTradeType.getBranches()[0]);
            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            salesDepartmentSpinner.setAdapter(adapter);
        } else {
            findViewById(R.id.stock_branchs).setVisibility(View.GONE);
        }
        // The configured list is cloned so that appending the user account item in hybrid mode
        // leaves the shared config unchanged.
        ArrayList<AccountItem> clone = currentTradeType.getAccountTypes();

        if (clone == null) {
            clone = new ArrayList<AccountItem>();
        } else {
            clone = (ArrayList<AccountItem>) clone.clone();
        }

        boolean userAccountExists = false;
        int defaultIndex = 0;

        for (int i = 0; i < clone.size(); i++) { // 是否已配置用户帐号类型
            AccountItem item = clone.get(i);

            if (userAccountItem.label.equals(item.label)) {
                userAccountExists = true;
            }
        }

        // In hybrid mode the user account item is appended unless a type with the same label
        // already exists; defaultIndex then points at it, e.g. 3 configured types give
        // defaultIndex 3.
        if (!userAccountExists && isHybridMode) {
            clone.add(userAccountItem);
            defaultIndex = clone.size() - 1;
        }

        ArrayAdapter<AccountItem> adapter1 = new ArrayAdapter<AccountItem>(
                this, android.R.layout.simple_spinner_item,
                clone.toArray(new AccountItem[0])); // 配置帐号类型Spinner
        adapter1.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        accountTypeSpinner.setAdapter(adapter1);

        LocalSettingsStore settings = LocalSettingsStore.getInstance(
                getApplicationContext());
        // Remembered values are stored per trade type index: for index 1 the keys are remember1,
        // account1, branchno1 and acctype1.
        Boolean remember = "true"
                .equals(settings.getValue("remember" + tradeTypeIndex));
        rememberCheck.setChecked(remember);

        if (remember) {
            // An account passed in the login_account extra takes priority over the remembered one.
            if (getIntent().getStringExtra("login_account") == null) {
                // 恢复历史
                String account = settings.getValue(
                        "account" + tradeTypeIndex);
                accountEdit.setText(account);
            }
            passwordEdit.setText("");

            int branch = 0;
            int type = 0;
            String branchtext = settings
                    .getValue("branchno" + tradeTypeIndex);
            String typetext = settings
                    .getValue("acctype" + tradeTypeIndex);

            // Branch or type text that fails to parse leaves position 0.
            if (branchtext != null) {
                try {
                    branch = Integer.parseInt(branchtext);
                } catch (NumberFormatException e) {

                }
            }

            if (typetext != null) {
                try {
                    type = Integer.parseInt(typetext);
                } catch (NumberFormatException e) {

                }
            }

            salesDepartmentSpinner.setSelection(branch);

            // Hybrid mode ignores the remembered account type and selects the default index.
            if (isHybridMode) { // 混合模式使用默认帐号类型
                accountTypeSpinner.setSelection(defaultIndex);
            } else {
                accountTypeSpinner.setSelection(type);
            }

            passwordEdit.requestFocus();
        } else {
            // Without a remembered state the checkbox is still ticked, so the next accepted login
            // is remembered unless the user unticks it.
            rememberCheck.setChecked(true);
            accountEdit.setText("");

            salesDepartmentSpinner.setSelection(0);
            if (isHybridMode && useDefaultAccount) {
                accountTypeSpinner.setSelection(defaultIndex);
            } else {
                accountTypeSpinner.setSelection(0);
            }

            passwordEdit.setText("");
        }

        // The list is cleared here because parseSafetyTypes only appends.
        if (safetyTypeItems.size() > 0) {
            safetyTypeItems.clear();
        }

        parseSafetyTypes(currentTradeType.getSafetyTypes());
    }

    /**
     * Sets up the screen: reads the hybrid flags, then builds views, trade types, the account type
     * listener and the keyboard in that order, and finally shows a timeout or token dialog or
     * restores a passed-in selection.
     */
    @Override
    public void initActivity(final Bundle icicle) {
        this.setContentView(R.layout.trade_login_activity);

        // RequestManager is reset before this screen sends any request.
        RequestManager.reset();

        hybridDt = getIntent().getExtras()
                .getBoolean("isHybridDt");
        hybridIr = getIntent().getExtras()
                .getBoolean("isHybridIr");
        hybridData = getIntent().getExtras()
                .getBoolean("isHybridData");
        hybridMi = getIntent().getExtras().getBoolean("isHybridMi");
        hybridPc = getIntent().getExtras().getBoolean("isHybridPc");
        isHybridMode = hybridDt || hybridIr || hybridData
                || hybridPc || hybridMi;
        hybridTitle = getIntent().getExtras()
                .getString("HybridDtTitle");

        // Trade Login Mode
        initViews();

        // 初始化交易类型spinner
        initTradeTypes();

        // 帐户类型下拉框监听器
        this.accountTypeSpinner
                .setOnItemSelectedListener(new AccountTypeSelectListener(this));

        // 自定义键盘
        setupSoftKeyBoard();

        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Only one branch applies: the timeout dialog takes precedence over the token error
            // dialog, and the selection is restored only when neither is requested.
            if (data.getBoolean("ifshowdialog")) { // 交易超时
                new AlertDialog.Builder(this)
                        .setMessage(R.string.tip_trade_outtime)
                        .setPositiveButton("确定",
                                new LoginOkDialogListener(this))
                        .show();
            } else if (data.getBoolean("SHOW_TOKEN_ERROR")) { // token error
                new AlertDialog.Builder(this)
                        .setMessage(R.string.tip_trade_token_error)
                        .setPositiveButton("确定",
                                new LoginCancelDialogListener(
                                        this))
                        .show();
            } else {
                String account = data.getString("login_account");
                String accountType = data.getString(
                        "login_account_type");
                String tradeType = data
                        .getString("login_trade_type");

                restoreLoginSelection(account, accountType, tradeType);
            }
        }
    }

    /**
     * Shows a fixed toast for a sent SMS; the event itself is not read.
     */
    protected void onSmsSent(final INetworkEvent event) {
        CommonUtils.makeToast("短信已发送");
    }

    /**
     * When page 1-31 exists, the icon is one of two drawables chosen by whether
     * CommonUtils.getSafetyValue() exceeds 30; otherwise the base class decides.
     */
    @Override
    public void updateSafetyIcon(final ImageButton searchButton) {
        if (getApp().getRuntimeConfig().getPageMap().containsKey("1-31")) {
            if (this.searchButton != null) {
                if (CommonUtils.getSafetyValue() > 30) {
                    this.searchButton
                            .setImageResource(
                                    R.drawable.home_title_btn_anquanshengji);
                } else {
                    this.searchButton
                            .setImageResource(
                                    R.drawable.home_title_btn_anquan);
                }
            }
        } else {
            super.updateSafetyIcon(searchButton);
        }
    }

    /**
     * Turns a Homs login reply into one securities login packet per non-futures row, reusing the
     * form's password, safety settings and branch, and sends the first with sendSecuLogin(0).
     */
    protected void handleSecuAccountList(final INetworkEvent event) {
        homsLoginPacket = new HomsLoginPacket(event.getMessageBody());
        // 发起登录请求
        String account = accountEdit.getText().toString(); // 帐号
        String branchno = homsLoginPacket.getWorkgroupId();
        boolean hasFutures = false;

        secuLoginPackets = new ArrayList<SecuLoginPacket>();

        // beforeFirst resets the row cursor so nextRow walks every returned row.
        homsLoginPacket.beforeFirst();
        SecuLoginPacket packet;
        while (homsLoginPacket.nextRow()) {
            // Rows with futures flag "1" get no packet.
            if (homsLoginPacket.getFuturesFlag().equals("1")) {
                hasFutures = true;
            } else {
                int selAccountType = accountTypeSpinner
                        .getSelectedItemPosition();
                packet = new SecuLoginPacket();

                String safetyType = safetyTypeItems.isEmpty() ? "0" : safetyTypeItems.get(
                        safetyTypeSpinner.getSelectedItemPosition()).getCode();
                String branch = "1001";
                int bno = salesDepartmentSpinner.getSelectedItemPosition();
                if (bno != Spinner.INVALID_POSITION
                        && currentTradeType.getBranches() != null) {
                    branch = currentTradeType.getBranches()[1][bno];
                }
                packet.setEntrustSafety(safetyType); // 委托安全性校验
                // 设置委托方式
                packet.setOpEntrustWay(currentTradeType.getEntrustWay());
                packet.setBranchNo(branch);
                String password = passwordEdit.getText().toString();
                String safetyPassword = safetyPasswordEdit.getText().toString();

                // Each row is checked on its own, so a failing check shows its dialog once per row
                // and that row is not added.
                if (branchno.length() == 0 || password.length() == 0
                        || (safetyType.equals("1")
                        && safetyPassword.length() == 0)) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.longin_invalid_dialog_text)
                            .setPositiveButton(R.string.dialog_ok_btn_text,
                                    null)
                            .show();
                } else if (safetyType.equals("1")
                        && !safetyPassword.equals(captchaView.getCaptcha())) {
                    // 验证码错误，清除原有输入
                    passwordEdit.setText("");
                    passwordEdit.requestFocus();
                    safetyPasswordEdit.setText("");
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.longin_invalid_captcha_text)
                            .setPositiveButton(R.string.dialog_ok_btn_text,
                                    null)
                            .show();
                } else {
                    progressDialog = ProgressDialog.show(this, null,
                            "登录中...", true);
                    progressDialog.setCancelable(true);

                    selAccountType = accountTypeSpinner
                            .getSelectedItemPosition();

                    marginLoginSent = false;
                    isSecuOnlyType = false;

                    // 输入内容
                    packet.setInputContent(currentTradeType.getAccountTypes()
                            .get(selAccountType).inputContent);
                    // 输入类型
                    packet.setContentType(currentTradeType.getAccountTypes()
                            .get(selAccountType).contentType);

                    // 帐号
                    packet.setAccountContent(
                            homsLoginPacket.getInfoByParam(
                                    "l_workgroup_id"));
                    packet.setPassword(password);
                    packet.setOpStation(
                            getApp().getSession()
                                    .getOpStation());

                    if (safetyType.equals("2")) {
                        packet.setCommPwd(safetyPassword);
                        packet.setCommpassWord(safetyPassword);
                    } else if (safetyType.equals("3")) {
                        packet.setDynPwd(safetyPassword);
                    } else if (safetyType.equals("6")) {
                        packet.setMobCkCode(safetyPassword);
                    }

                    // Session and login data from the reply are kept in fields and copied into
                    // each packet.
                    loginSession = homsLoginPacket.getLoginSession();
                    loginData = homsLoginPacket.getLoginData();
                    packet.setLOpCode(account);
                    packet.setInfoByParam("l_login_session", loginSession);
                    packet.setInfoByParam("l_login_data", loginData);
                    secuLoginPackets.add(packet);

                }
                hasFutures = true;
            }

        }

        // When futures rows exist but no packet was built, a message says this version lacks
        // non-securities trading; otherwise the first packet is sent.
        if (hasFutures && secuLoginPackets.size() == 0) {
            CommonUtils.showMessage(this,
                    "此版本不支持非证券交易功能");
        } else {
            sendSecuLogin(0);
            loginInProgress = false;
        }
    }

    /**
     * Requests a mobile code with mobileNo and idKind from showMobileQueryDialog, the fundAccount
     * field, the fund account and client id from the verify reply, and the selected safety code;
     * it reads the safety spinner, so safetyTypeItems must not be empty when it is called.
     */
    protected void sendSpecialUserVerify(final INetworkEvent event) {
        TradeSpecialUserVerifyPacket verifyPacket = new TradeSpecialUserVerifyPacket(
                event.getMessageBody());
        TradeRequestSender.sendMobileCodeRequest(fundAccount, idKind,
                mobileNo, "H1",
                safetyTypeItems.get(
                        safetyTypeSpinner.getSelectedItemPosition()).getCode(),
                verifyPacket.getFundAccount(), verifyPacket.getClientId(),
                networkHandler);
    }

    @Override
    public CharSequence getLoginTitle() {
        // Hybrid mode shows the user login title, otherwise the trade login title.
        return isHybridMode ? "用户登录" : "交易登录";
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        // Only a non-cancelled result for request code 0 is handled; the action string is split as
        // menuId&tradeType, e.g. "m5&2" gives menu m5 and trade type 2, and any other shape leaves
        // both empty.
        if (requestCode == 0 && resultCode != RESULT_CANCELED) {
            // 加载新的菜单及与这些菜单关联的参数
            String action = data.getAction();
            String menuId = "", tradeType = "";
            String[] actionParams = action.split("&");

            if (actionParams != null && actionParams.length == 2) {
                menuId = actionParams[0];
                tradeType = actionParams[1];
            }

            final String[] menuSettings = getApp().getSession()
                    .getMenuSettings(); // 配置的菜单参数包括所有的菜单项
            MenuEntry entry;

            // menuItems is rebuilt only when menu settings exist; it keeps entries of the returned
            // trade type and records the position of the one whose id matches.
            if (menuSettings != null && menuSettings.length != 0) {
                menuItems = new ArrayList<MenuEntry>();

                for (int i = 0; i < menuSettings.length; i++) {
                    entry = new MenuEntry(this);
                    entry.parse(menuSettings[i]);

                    if (entry.tradeType.equals(tradeType)) {
                        menuItems.add(entry);
                        if (entry.entryId.equals(menuId)) {
                            selectedMenuIndex = menuItems.size() - 1;
                        }
                    }
                }
                // Selects the spinner position whose configured trade type equals the returned
                // one, returning after the first match.
                if (WinnerApplication.getInstance().getTradeConfig()
                        .getTradeTypes() != null) {
                    for (int i = 0; i < WinnerApplication.getInstance()
                            .getTradeConfig().getTradeTypes().size(); i++) {
                        if (tradeType.equals(
                                "" + WinnerApplication.getInstance()
                                        .getTradeConfig().getTradeTypes().get(i).getTradeType())) {
                            try {
                                tradeTypeSpinner.setSelection(i);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * In trade-only mode back hides a showing keyboard first and exits the app only when none is
     * showing; other keys and other modes go to the base class, whose result is returned.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = true;

        if (WinnerApplication.getInstance().getRuntimeConfig().isTradeOnlyMode()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if ((softKeyBoard != null && softKeyBoard.isShowing())
                        || (secondSoftKeyBoard != null
                        && secondSoftKeyBoard.isShowing())) {
                    this.hideSoftKeyBoard();
                } else {
                    WinnerApplication.getInstance().exitApp(this);
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
