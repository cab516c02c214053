/*
 * Keypad shown in a bottom popup in place of the system keyboard: the constructor inflates it,
 * reads each futures tab's codes from its key rows, binds every Button by id, and applies the
 * keyboard type. Character keys reach onClick, which hands their text to inputCode, writing at the
 * cursor of the search box in search mode or of the focused field otherwise. Search text reaches
 * queryHandler through searchCode, and selectStock ends a search by hiding the popup and
 * requesting neighbours on the same handler.
 */
package com.wellebex.winner.application.items;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.armo.quote.StockInfo;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.network.NetworkSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义软键盘, 显示在窗口底部的 PopupWindow 中。
 * 类型 0: 为 addEditText 加入的输入框输入; 类型 1、2: 搜索键盘, 带搜索框和匹配列表,
 * 输入代码即向服务器查询 (200), 选中一项后查询相邻股票 (218) 并打开该股票。
 */
public class MySoftKeyBoard implements View.OnClickListener {

    /** 匹配项文字中代码与名称的分隔符 (也作为 split 的正则) */
    static final String codeNameSeparator = " ";

    final Activity activity;
    int keyboardType;
    /**
     * Derived only in setKeyboardType: true for types 1 and 2, false for 0 or any other value.
     */
    boolean isSearchMode;
    /** 键盘根视图 */
    final View keyboardView;
    final EditText searchEditText;
    final ListView suggestionListView;
    /** 期货页签 "0".."3" (大连、郑州、上海、中金) 下的合约代码 */
    final Map<String, List<String>> futuresCodeMap = new HashMap<String, List<String>>();

    /**
     * One handler takes both the texts queued by searchCode and the neighbour request made in
     * selectStock.
     */
    final Handler queryHandler;
    int codeQueryEventId;
    final Map<Integer, String> pendingQueries = new HashMap<Integer, String>();
    StockInfo[] stockInfos;
    boolean hasLocalCodes;
    SuggestionItem[] suggestionItems;
    /**
     * Set by selectStock before the neighbour request goes out.
     */
    String selectedCode;

    private final PopupWindow popup;
    private final View[] futuresTabs;
    private ScrollView scrollView;
    /**
     * The one key currently drawn selected; pressKey clears the previous one first.
     */
    private View pressedKey;

    public MySoftKeyBoard(Activity activity, int keyboardType) {
        this.activity = activity;
        queryHandler = new QueryResultHandler(this);
        keyboardView = activity.getLayoutInflater().inflate(R.layout.soft_keyboard, null);
        keyboardView.setOnTouchListener(new ConsumeTouchListener(this));
        searchEditText = (EditText) keyboardView.findViewById(R.id.search_edit);
        // Stops the system input method from opening on focus, leaving this keypad as the only
        // keyboard.
        searchEditText.setShowSoftInputOnFocus(false);
        searchEditText.addTextChangedListener(new InputTextWatcher(this));
        searchEditText.setOnTouchListener(new KeyboardShowOnTouchListener(this));
        suggestionListView = (ListView) keyboardView.findViewById(R.id.suggestion_list);
        suggestionListView.setOnItemClickListener(new SuggestionItemClickListener(this));
        // Tab order dl, zz, sh, zj matches the rows below, so index i addresses the same tab in
        // futuresTabs, futuresRows and the map key.
        futuresTabs = new View[] { keyboardView.findViewById(R.id.futures_name_dl), keyboardView.findViewById(R.id.futures_name_zz),
                keyboardView.findViewById(R.id.futures_name_sh), keyboardView.findViewById(R.id.futures_name_zj) };
        int[][] futuresRows = { { R.id.linearLayout_futures_dl_first, R.id.linearLayout_futures_dl_second },
                { R.id.linearLayout_futures_zz_first, R.id.linearLayout_futures_zz_second },
                { R.id.linearLayout_futures_sh_first, R.id.linearLayout_futures_sh_second },
                { R.id.linearLayout_futures_zj_first, R.id.linearLayout_futures_zj_second } };
        for (int i = 0; i < futuresRows.length; i++) {
            List<String> codes = new ArrayList<String>();
            for (int rowId : futuresRows[i]) {
                ViewGroup row = (ViewGroup) keyboardView.findViewById(rowId);
                for (int k = 0; k < row.getChildCount(); k++) {
                    // Every child of a futures row must be a TextView; codes are kept in
                    // row-then-child order, and tab i is stored under the key String.valueOf(i).
                    codes.add(((TextView) row.getChildAt(k)).getText().toString());
                }
            }
            futuresCodeMap.put(String.valueOf(i), codes);
        }
        // Needs futuresTabs assigned above; the first tab starts selected.
        setTabBackgroud(0);
        // Runs after all lookups, sharing one listener instance of each kind across all keys.
        bindKeys(keyboardView, new KeyPressTouchListener(this), new BackspaceListener(this),
                new KeyboardModeSwitchListener(this), new FuturesTabClickListener(this));
        popup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new PopupDismissListener(this));
        // Last, so the visibility of the search bar and list matches the type given.
        setKeyboardType(keyboardType);
    }

    private void bindKeys(View v, View.OnTouchListener press, View.OnClickListener backspace,
            View.OnClickListener modeSwitch, View.OnClickListener futuresTab) {
        // Depth-first: groups are only walked, never bound themselves, and non-Button leaves such
        // as the search EditText get no listeners.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                bindKeys(((ViewGroup) v).getChildAt(i), press, backspace, modeSwitch, futuresTab);
            }
            return;
        }
        if (!(v instanceof Button)) {
            return;
        }
        // Every Button gets the press-feedback listener; the click listener then depends on its
        // id, with ordinary keys and key_hide going to onClick.
        v.setOnTouchListener(press);
        int id = v.getId();
        if (id == R.id.key_del) {
            v.setOnClickListener(backspace);
        } else if (id == R.id.clear_button) {
            v.setOnClickListener(new ClearButtonListener(this));
        } else if (id == R.id.eng_123 || id == R.id.num_abc) {
            v.setOnClickListener(modeSwitch);
        } else if (id == R.id.futures_name_dl || id == R.id.futures_name_zz || id == R.id.futures_name_sh
                || id == R.id.futures_name_zj) {
            v.setOnClickListener(futuresTab);
        } else {
            v.setOnClickListener(this);
        }
    }

    /** 字符键输入其文字, 隐藏键关闭键盘; 类型 0 的输入框被点击时显示键盘 */
    @Override
    public void onClick(View v) {
        // Fields registered through addEditText open the keypad when clicked; keys bound by
        // bindKeys are Buttons, never EditTexts.
        if (v instanceof EditText) {
            showKeyboard();
        } else if (v.getId() == R.id.key_hide) {
            hideKeyboard();
        } else {
            // Every other bound key is a Button, so its caption is the text inserted.
            inputCode(((TextView) v).getText().toString());
        }
    }

    public boolean isKeyboardVisible() {
        return popup.isShowing();
    }

    public boolean isShowing() {
        return isKeyboardVisible();
    }

    public void hideKeyboard() {
        popup.dismiss();
    }

    public void showKeyboard() {
        // Only shown when hidden, so a repeated call merely re-runs the scroll step.
        if (!popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        View focus = activity.getCurrentFocus();
        if (scrollView != null && focus != null && !isSearchMode) {
            // 让正在输入的框留在键盘之上
            Rect r = new Rect();
            focus.getDrawingRect(r);
            // Converts the field's rect to the scroll view's content coordinates; for a field
            // whose top lies 900 pixels down the content, the view scrolls to y 900, bringing the
            // field to the top of the visible area.
            scrollView.offsetDescendantRectToMyCoords(focus, r);
            scrollView.smoothScrollTo(0, r.top);
        }
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
        // Example: type 0 hides the search bar and list; type 2 shows them.
        isSearchMode = keyboardType == 1 || keyboardType == 2;
        int visibility = isSearchMode ? View.VISIBLE : View.GONE;
        keyboardView.findViewById(R.id.search_bar).setVisibility(visibility);
        suggestionListView.setVisibility(visibility);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void addEditText(EditText editText) {
        // Same treatment as the search box: no system keyboard, a touch shows this keypad, and
        // clicks reach onClick.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnTouchListener(new KeyboardShowOnTouchListener(this));
        editText.setOnClickListener(this);
    }

    /** 本地代码表: 本程序没有本地代码, 匹配全部来自服务器 */
    static List<String> findLocalCodes(String text) {
        // A new list on each call, so callers may add to it.
        return new ArrayList<String>();
    }

    void setTabBackgroud(int index) {
        for (int i = 0; i < futuresTabs.length; i++) {
            // Exactly one tab is selected for an index from 0 to 3; any other index deselects all.
            futuresTabs[i].setSelected(i == index);
        }
    }

    /** 在目标输入框的光标处输入: 搜索模式为搜索框, 否则为当前焦点输入框 */
    void inputCode(String code) {
        View target = isSearchMode ? searchEditText : activity.getCurrentFocus();
        if (target instanceof EditText) {
            EditText edit = (EditText) target;
            // Selection ends may be reversed or -1; min, max and the clamp to 0 give an ordered
            // range. For example, cursor 4 in "6000" plus "1" gives "60001" with the cursor at 5.
            int start = Math.max(0, Math.min(edit.getSelectionStart(), edit.getSelectionEnd()));
            int end = Math.max(0, Math.max(edit.getSelectionStart(), edit.getSelectionEnd()));
            edit.getText().replace(start, end, code);
            edit.setSelection(start + code.length());
        }
    }

    /** "." 开头的输入没有对应的快捷功能, 保留原文 */
    boolean handleDotInput(String text) {
        return false;
    }

    void searchCode(String text) {
        // The text travels as the message object and is handled later from the handler's queue,
        // not within this call.
        queryHandler.obtainMessage(-2, text).sendToTarget();
    }

    void pressKey(View key) {
        releaseKey();
        pressedKey = key;
        key.setSelected(true);
    }

    void releaseKey() {
        if (pressedKey != null) {
            pressedKey.setSelected(false);
            pressedKey = null;
        }
    }

    /** 键盘关闭后清空搜索框和匹配列表, 下次打开时重新输入 */
    void onPopupDismiss() {
        releaseKey();
        if (isSearchMode) {
            searchEditText.setText("");
            suggestionListView.setAdapter(null);
        }
    }

    List<String> buildListData(SuggestionItem[] items) {
        // Sized to the items and kept in their order, so entry i is items[i].text.
        List<String> list = new ArrayList<String>(items.length);
        for (SuggestionItem item : items) {
            list.add(item.text);
        }
        return list;
    }

    /** 记下选中的代码并查询它的相邻股票; 应答 (218) 由 QueryResultHandler 打开该股票 */
    void selectStock(String code, StockInfo info) {
        // Order matters: selectedCode is set first, and hideKeyboard runs onPopupDismiss, which in
        // search mode empties the search box and list before the request is sent.
        selectedCode = code;
        hideKeyboard();
        NetworkSender.requestStockNeighbor(info, queryHandler);
    }
}
