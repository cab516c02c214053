/*
 * Base screen that wraps each subclass's content in a shared root layout. That root has an upper
 * content area, an optional index marquee and a bottom bar of up to six configured menu buttons
 * under a custom title bar. onCreate checks the session and device safety, reads the activity id,
 * registers the screen on the activity stack and inflates the root. It then calls the subclass's
 * init, which is expected to set content through the overridden setContentView methods, and only
 * after that builds the title bar. Numbered managed dialogs cover loading, the "more" menu grid,
 * date and time pickers and alerts, and subclasses supply their text and listeners through
 * overridable getters. While a session exists, the idle monitor is pointed at the current screen
 * and restarted on create, resume, touch and destroy.
 */
package com.wellebex.winner.application.hsactivity.base.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.hybrid.BaseActivity;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.config.ActivityConfig;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.application.framework.ActivityStack;
import com.wellebex.winner.application.framework.ConfigManager;
import com.wellebex.winner.application.framework.MenuActionCallback;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.MenuAdapter;
import com.wellebex.winner.application.hsactivity.base.adapter.MenuItemListener;
import com.wellebex.winner.application.hsactivity.base.monitor.IdleMonitor;
import com.wellebex.winner.application.hsactivity.base.menu.MenuHost;
import com.wellebex.winner.application.hsactivity.base.menu.MenuStyle;
import com.wellebex.winner.application.hsactivity.quote.base.items.IndexBarMarqueen;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.application.widget.MenuWidget;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.session.AppSession;
import com.wellebex.winner.util.AppSecurityUtils;
import com.wellebex.winner.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public abstract class AbstractActivity extends BaseActivity implements MenuActionCallback {

    protected RelativeLayout screenLayout;
    protected ImageButton homeButton;
    protected ImageButton searchButton;
    public EditText inputText;
    public TextView titleText;
    public TextView subtitleText;
    /**
     * Message returned by getDialogMessage, so it fills the confirm, warning and id-13 alert
     * bodies unless a subclass overrides that getter.
     */
    public String defaultMessage = "提示";
    /**
     * Shared by the search button and, through the default getHomeClickListener, by the home
     * button as well.
     */
    protected View.OnClickListener searchClickListener = new TitleButtonClickListener(this);

    public MySoftKeyBoard softKeyBoard;
    protected MySoftKeyBoard secondSoftKeyBoard;
    protected Button[] menuButtons;

    /**
     * Read from the "activity_id" intent extra in onCreate; it keys the config lookup for the
     * bottom menu and decides which bottom button is shown as current.
     */
    private String activityId;

    protected InputMethodManager inputMethodManager;

    public LinearLayout rootLayout;
    private LinearLayout upLayout;
    private LinearLayout downLayout;

    protected GridView moreMenuGrid;
    private Dialog moreMenuDialog;

    /** 更多按扭的菜单项 */
    List<MenuItem> menuItems;

    private IndexBarMarqueen indexBar;

    protected MenuWidget menuWidget;

    /**
     * Holds the dialog created for id 0 so showLoading, isLoading and dismissLoading can test
     * whether it is showing without reshowing it.
     */
    ProgressDialog progressDialog;

    /**
     * Overwrites the display metrics' scaledDensity with the app's font-scale setting, so sp text
     * sizes follow that setting. It runs on every resume, so a changed setting applies when a
     * screen comes back to the front.
     */
    private void updateScaledDensity() {
        float scale = WinnerApplication.getInstance().getFontSettings().getFontScale();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.scaledDensity = scale;
    }

    public void setDownLayoutVisibility(int i) {
        downLayout.setVisibility(i);
    }

    /**
     * 初始全部变量的地方
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * 设置返回按扭
     */
    public void setHomeButtonIcon(ImageButton homeButton) {
        if (homeButton != null) {
            homeButton.setImageResource(R.drawable.home_title_btn_back);
        }
    }

    /**
     * 设置搜索按扭
     */
    public void setSearchButtonIcon(ImageButton searchButton) {
        if (searchButton != null) {
            searchButton.setImageResource(R.drawable.home_title_btn_search);
        }
    }

    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showToast(message);
            }
        });
    }

    /**
     * Uses a padding of 12 and four columns, then delegates to setupMoreMenu.
     */
    public void showMoreMenu(List<MenuItem> menuItems) {
        setupMoreMenu(menuItems, 12, 4);
    }

    /**
     * The grid and dialog are created once by initMoreMenu and reused, while a new adapter is set
     * on each call. The adapter routes clicks to menuListener. A columns value of 0 keeps whatever
     * column count the inflated grid layout already has.
     */
    public void setupMoreMenu(List<MenuItem> menuItems, int padding, int columns) {
        initMoreMenu();
        MenuAdapter moreMenuAdpter = new MenuAdapter(getApplicationContext(), menuItems, padding);
        moreMenuAdpter.setActivityId(activityId);
        moreMenuAdpter.setMenuItemListener(menuListener);
        moreMenuGrid.setAdapter(moreMenuAdpter);
        if(columns != 0) {
            moreMenuGrid.setNumColumns(columns);
        }
    }

    /**
     * Cancels the notification whose id is the app icon's drawable id; it is used only just before
     * the process is killed in onCreate.
     */
    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 取消显示程序图标
        nm.cancel(R.drawable.app_icon);
    }

    /**
     * Adds the view into the upper area without clearing it first, rebuilds the bottom bar, and
     * then installs the whole root as the window content, so subclasses never replace rootLayout
     * directly.
     */
    @Override
    public void setContentView(View view) {
        upLayout.addView(view);
        buildDownLayout();
        super.setContentView(rootLayout);
    }

    /**
     * Inflates the layout either into a menu container or into the cleared upper area; both paths
     * end with the root layout as the window content.
     */
    @Override
    public void setContentView(int layoutResID) {
        boolean isMenuHost = false;
        // getInterfaces returns only the interfaces declared directly on the runtime class. A
        // subclass that inherits MenuHost from a parent class without redeclaring it therefore
        // takes the plain path below. A directly declared interface that extends MenuHost does
        // count, because of isAssignableFrom.
        Class<?>[] clazzs = getClass().getInterfaces();
        for (Class<?> clazz : clazzs) {
            if (MenuHost.class.isAssignableFrom(clazz)) {
                isMenuHost = true;
                break;
            }
        }

        if (isMenuHost) {
            ViewGroup viewLayout = ((MenuHost) this).getMenuLayout();
            // A host that returns no layout of its own gets a vertical LinearLayout holding a
            // MenuWidget built from its keys, style and reminds.
            if (null == viewLayout) {
                MenuStyle style = ((MenuHost) this).getMenuStyle();
                viewLayout = createMenuView(((MenuHost) this).getMenuKeys(), style,
                        ((MenuHost) this).getMenuReminds());
                viewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // The resource is inflated after the menu widget, so the screen's own views sit below
            // the menu inside the same container, which then goes through setContentView(View).
            getLayoutInflater().inflate(layoutResID, viewLayout);
            setContentView(viewLayout);
        } else {
            LayoutInflater flate = LayoutInflater.from(this);
            // Clearing the upper area first lets a screen call this more than once without its old
            // content piling up.
            upLayout.removeAllViews();
            flate.inflate(layoutResID, upLayout);
            buildDownLayout();
            super.setContentView(rootLayout);
        }

    }

    /**
     * Lazy: the grid and dialog are built only once per activity. Later calls keep the same
     * instances, which createMoreMenuDialog sized and positioned at that first call.
     */
    private void initMoreMenu() {
        if (moreMenuDialog == null) {
            moreMenuGrid = (GridView) LayoutInflater.from(AbstractActivity.this).inflate(R.layout.winner_moremenu, null);
            moreMenuDialog = createMoreMenuDialog(moreMenuGrid);
        }
    }

    /**
     * 创建菜单布局
     * 
     * @param menuKeys 菜单项
     * @param style 菜单样式
     * @param menuRemind 设置菜单状态，为null则不显示
     * @return ViewGroup 包含菜单控件的Layout
     */
    private ViewGroup createMenuView(String[] menuKeys, MenuStyle style, ArrayList<Integer> menuRemind) {
        // 建立并设置Layout
        LinearLayout layout = new LinearLayout(this);
        // Fills the parent vertically so the MenuWidget stays on top and any content inflated into
        // the layout later follows below it.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        menuWidget = new MenuWidget(this);

        // A null remind list selects the plain setup, while a non-null list, even an empty one,
        // selects the remind variant.
        if (menuRemind != null) {
            menuWidget.setupMenuWithReminds(menuKeys, style, menuRemind);
        } else {
            menuWidget.setupMenu(menuKeys, style);
        }

        layout.addView(menuWidget);
        return layout;
    }

    /**
     * moreMenuDialog exists only after initMoreMenu has run, which happens through setupMoreMenu
     * or showMoreMenu.
     */
    protected void dismissMoreMenuDialog() {
        moreMenuDialog.dismiss();
    }

    /**
     * Shows the dialog as last set up by setupMoreMenu; it does not rebuild the menu items.
     */
    public void showMoreMenuDialog() {
        moreMenuDialog.show();
    }

    /**
     * The menu key, on first press only, opens the "more" grid, and the back key first closes a
     * visible custom keyboard. Other keys are left to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
        	// The grid is offered only when the current layout contains the context-menu
        	// container. The menu key is consumed even when it does not.
        	View downLayout = findViewById(R.id.context_menu_ll);
        	if(downLayout != null){
        		showDialog(1);        		
        	}
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When a keyboard is visible, the back press only hides it and is consumed, so the
            // screen is not finished on that press.
            if ((softKeyBoard != null && softKeyBoard.isKeyboardVisible())
                    || (secondSoftKeyBoard != null && secondSoftKeyBoard.isKeyboardVisible())) {
                dismissSoftKeyBoards();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides at most one keyboard per call, checking the first one before the second, because of
     * the else-if.
     */
    protected void dismissSoftKeyBoards() {
        if (softKeyBoard != null && softKeyBoard.isKeyboardVisible()) {
            softKeyBoard.hideKeyboard();
        } else if (secondSoftKeyBoard != null && secondSoftKeyBoard.isKeyboardVisible()) {
            secondSoftKeyBoard.hideKeyboard();
        }
    }

    /**
     * A first call creates the keyboard with type 1 and shows it. Later calls reset a hidden
     * keyboard to type 1 before showing it, and leave a visible one untouched.
     */
    public void showSoftKeyBoard() {
        if (softKeyBoard == null) {
            softKeyBoard = new MySoftKeyBoard(this, 1);
            softKeyBoard.showKeyboard();
        } else {
            if (!softKeyBoard.isKeyboardVisible()) {
                softKeyBoard.setKeyboardType(1);
                softKeyBoard.showKeyboard();
            }
        }
    }

    /**
     * 关闭当前页面
     */
    public void exit() {
        finish();
    }

    /**
     * Looks up the configuration by the id taken from the intent, so the result is whatever
     * ConfigManager holds for that id.
     */
    @Override
    public ActivityConfig getActivityConfig() {
        ConfigManager configMnr = ConfigManager.getInstance();
        return configMnr.findActivityConfig(activityId);
    }

    public void setIndexBarVisibility(int visibility){
    	indexBar.setVisibility(visibility);
    }
	/**
	 * The index marquee is resumed only while it is visible, so a bar hidden or removed in
	 * onCreate stays idle.
	 */
	@Override
	protected void onResume() {
    	updateScaledDensity();
		super.onResume();
    	if(indexBar.getVisibility() == View.VISIBLE){
    		indexBar.resume();
    	}
    	// Restarts the idle timer only when a session exists and the monitor is not marked paused;
    	// a paused monitor stays paused through resume.
    	if(WinnerApplication.getInstance().getSessionManager().hasSession() && !IdleMonitor.getInstance().paused){
        	IdleMonitor.getInstance().start();
    		IdleMonitor.getInstance().paused = false;
        }
	}
	/**
	 * Both keyboards are hidden and dropped on pause, so after a return the next showSoftKeyBoard
	 * builds a new one.
	 */
	@Override
	protected void onPause() {
        if (softKeyBoard != null && softKeyBoard.isKeyboardVisible()) {
            softKeyBoard.hideKeyboard();
        }
        if (secondSoftKeyBoard != null && secondSoftKeyBoard.isKeyboardVisible()) {
            secondSoftKeyBoard.hideKeyboard();
        }
        softKeyBoard=null;
        secondSoftKeyBoard=null;
    	// Mirrors onResume: listeners are unregistered only for a visible marquee, the same
    	// condition under which they were resumed.
    	if(indexBar.getVisibility() == View.VISIBLE){
    		indexBar.unregisterListener();
    	}
		super.onPause();
	}
    public String getActivityId() {
        return activityId;
    }

    public WinnerApplication getWinnerApplication(){
    	return (WinnerApplication)this.getApplication();
    }
    /**
     * 初始下面的按钮布局,如果需要定制可以重写该方法
     */
    protected void buildDownLayout() {
    	// The bar always holds six buttons. The first min(items, 6) are filled, the rest hidden,
    	// and items past six are dropped. The empty check runs after filtering, so a list emptied
    	// by removeHiddenItems hides the bar.
    	List<MenuItem> items = getMenuItems();
    	removeHiddenItems(items);

        if (items.size() == 0) {
            downLayout.setVisibility(View.GONE);
            return;
        }
        
        // buildDownLayout runs on every setContentView, so the old buttons are removed before six
        // new ones are added.
        downLayout.removeAllViews();// 避免重复添加
        
        int maxItems = 6;
        menuButtons = new Button[maxItems];
        // All six buttons share one params object with weight 1, so the visible buttons split the
        // bar width evenly and hidden ones take no space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(1, 1, 1, 1);
        params.weight = 1;
        for (int i = 0; i < menuButtons.length; i++) {
            menuButtons[i] = new Button(this);
            menuButtons[i].setLayoutParams(params);
            menuButtons[i].setPadding(4, 4, 4, 4);
            menuButtons[i].setTextSize(12);

            // If the color selector cannot be loaded or parsed, the error is printed and the
            // button keeps its default text color.
            try {
                menuButtons[i].setTextColor(ColorStateList.createFromXml(this.getResources(), this.getResources()
                        .getXml(R.drawable.menu_color_selector)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            menuButtons[i].setBackgroundResource(R.drawable.context_munu_background_states);
            menuButtons[i].setOnClickListener(menuItemClickListener);
            downLayout.addView(menuButtons[i]);
        }

        int len = items.size();
        if (len > maxItems) {
            len = maxItems;
        }
        for (int i = 0; i < len; i++) {
            MenuItem item = items.get(i);
            // A null entry is skipped but stays within the filled range, so its button remains
            // visible, blank and without a tag; clicking it does nothing.
            if (item == null) {
                continue;
            }
            // A non-blank name string wins, trimmed; otherwise the text comes from the string
            // resource id.
            if(item.name != null && item.name.trim().length() > 0){
            	menuButtons[i].setText(item.name.trim());
            }else{
            	menuButtons[i].setText(item.nameResId);
            }
            // The view id reuses the name resource id, and the tag holds the item so the click
            // listener can read it back.
            menuButtons[i].setId(item.nameResId);
            menuButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
            menuButtons[i].setTag(item);
            updateButtonState(item, menuButtons[i]);

        }
        if (len < maxItems) {
            for (int i = len; i < maxItems; i++) {
                menuButtons[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops entries whose target id is in the restricted set unless that id is also a key of the
     * allowed map. Entries with a null or empty target id are always kept.
     */
    private void removeHiddenItems(List<MenuItem> items) {
    	Set<String> ids = WinnerApplication.getInstance().getFunctionConfig().getRestrictedMenuIds();
        HashMap<String, String> map =WinnerApplication.getInstance().getFunctionConfig().getAllowedMenuMap();
    	// The list is changed in place while it is walked. For example, with items A, B, C and
    	// only B restricted, B is removed at index 1 and i goes back to 0. The loop then moves to
    	// 1, which now holds C, so no element is skipped.
    	for(int i = 0;i < items.size();i++){
    		String menuId = items.get(i).getTargetActivityId();
    		if(menuId != null && !"".equals(menuId)){
    			if(ids.contains(menuId)){
    				if(!map.containsKey(menuId)){
    					items.remove(i);
    					i--;
    				}
    			}
    		}
    	}
    }

	/**
     * 获取下面按钮所要显示的菜单,可以重写
     * 
     * @return
     */
    protected List<MenuItem> getMenuItems() {
        // With no configuration for this id, the result is a new empty list, which makes
        // buildDownLayout hide the bar.
        ConfigManager configMnr = ConfigManager.getInstance();
        ActivityConfig cfg = configMnr.findActivityConfig(activityId);
        List<MenuItem> items = new ArrayList<MenuItem>();
        if (cfg != null) {
            items = cfg.getMenuList();
        }
        return items;
    }

    /**
     * 更新按扭状态
     * 
     * @param button
     */
    protected void updateButtonState(MenuItem item, Button button) {
        // A button whose item targets this screen is disabled and marked selected, so it shows as
        // current and cannot reopen the same screen.
        if (item != null && button != null && activityId.equals(item.getTargetActivityId())) {
            button.setEnabled(false);
            button.setSelected(true);
        } else {
            // A button whose item only lists this screen among its children is marked selected but
            // stays enabled.
            if (item != null && button != null) {
                MenuItem[] children = item.getChildren();
                if (children != null && children.length > 0) {
                    for (MenuItem child : children) {
                        if (child != null && activityId.equals(child.getTargetActivityId())) {
                            button.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Bottom-bar clicks: the item comes from the button's tag, and anything that
     * handleBottomMenuItem does not claim opens the item's target with an empty intent.
     */
    private View.OnClickListener menuItemClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            MenuItem menuItem = (MenuItem) v.getTag();
            if (menuItem != null && !handleBottomMenuItem(menuItem)) {
                ActivityNavigator.openActivity(AbstractActivity.this, menuItem.getTargetActivityId(), new Intent());
            }
        }
    };

    /**
     * Default handling for "more" grid items. The recent-items entry opens its target with "type"
     * set to "history". Any other item returns false, so the caller opens the target plainly.
     * Subclasses may override this method, unlike the private bottom-bar variant below.
     */
    protected boolean handleMenuItem(View v, MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getTitleRes()) {
            case R.string.mt_ZuiJin:
                Intent intent = new Intent();
                intent.putExtra("type", "history");
                ActivityNavigator.openActivity(AbstractActivity.this, menuItem.getTargetActivityId(), intent);
                break;
            default:
                handled = false;
        }
        return handled;
    }

    /**
     * Same rule as handleMenuItem but private, so subclasses cannot change how bottom-bar clicks
     * are handled.
     */
    private boolean handleBottomMenuItem(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getTitleRes()) {
            case R.string.mt_ZuiJin:
                Intent intent = new Intent();
                intent.putExtra("type", "history");
                ActivityNavigator.openActivity(AbstractActivity.this, menuItem.getTargetActivityId(), intent);
                break;
            default:
                handled = false;
        }
        return handled;
    }

    private MenuItemListener menuListener = new MenuItemListener() {
        @Override
        public void onMenuItemClick(View v, MenuItem menuItem) {
            // Like the bottom buttons: anything handleMenuItem does not handle opens the item's
            // target; the grid then closes.
            if (menuItem != null) {
                if (!handleMenuItem(v,menuItem)) {
                    ActivityNavigator.openActivity(AbstractActivity.this, menuItem.getTargetActivityId(), new Intent());
                }
                dismissMoreMenuDialog();
            }
        }
    };

	public CharSequence getDefaultTitle() {
        return getResources().getString(R.string.app_name);
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar() {
        // Skipped entirely when a subclass reports a custom title, which leaves all title fields
        // null.
        if (!hasCustomTitle()) {
            // The custom title feature was requested in onCreate before init set the content,
            // which is what lets this layout be installed here.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.winner_title);
            screenLayout = (RelativeLayout) findViewById(R.id.screen);
            titleText = (TextView) findViewById(R.id.title_text);
            subtitleText = (TextView) findViewById(R.id.title_child);
            homeButton = (ImageButton) findViewById(R.id.home_button);
            if (homeButton != null) {
                homeButton.setOnClickListener(getHomeClickListener());
            }
            searchButton = (ImageButton) findViewById(R.id.search_button);
            if (searchButton != null) {
                searchButton.setOnClickListener(searchClickListener);
            }
            if (titleText != null) {
                // A "title" extra in the intent overrides the default app-name title.
                String title = getIntent().getStringExtra("title");
                if (title != null) {
                    titleText.setText(title);
                } else {
                    titleText.setText(this.getDefaultTitle().toString().trim());
                }
            }
        }
    }
    public void setSubtitle(String text){
    	if(subtitleText != null){
    		subtitleText.setText(text);
    	}
    }

    protected boolean hasCustomTitle() {
        return false;
    }

    /**
     * Defaults to the search listener, so home and search share one handler unless a subclass
     * overrides this.
     */
    protected View.OnClickListener getHomeClickListener() {
        return searchClickListener;
    }

    /**
     * Finishes directly; the back-key path in onKeyDown has already dealt with a visible keyboard
     * before this is reached.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
    
    protected DatePickerDialog.OnDateSetListener createDateSetListener() {
        return null;
    }
    
    protected TimePickerDialog.OnTimeSetListener createTimeSetListener() {
        return null;
    }

	/**
	 * Managed dialogs are created once per id and then cached, and onPrepareDialog refreshes some
	 * of them before each later show. The ids are 0 for loading, 1 for the "more" grid, 3 for
	 * warning, 4 for date, 5 for confirm, 8 for time, 10 for custom texts and 13 for an alert with
	 * OK only. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
    	switch (id) {
			case 1:
				// The grid shows this screen's configured menu, in the dialog made by initMoreMenu.
				showMoreMenu(getMenuItems());
				dialog = moreMenuDialog;
				break;
			// An indeterminate loading dialog that can be cancelled. Its cancel button goes
			// through dismissLoading, so the cached dialog and the field stay in step.
			case 0:
		        ProgressDialog progressDialog = new ProgressDialog(this);
				dialog = progressDialog;
				progressDialog.setMessage("加载数据,请稍候……");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	dismissLoading();
		            }
				});
	
				// Stored in the field so showLoading and dismissLoading can see the instance the
				// framework caches for id 0.
				this.progressDialog = progressDialog;
				break;
			// The initial date is a placeholder that onPrepareDialog replaces before every show.
			// The dialog is also its own positive-button listener, so that button reports the
			// picked date to createDateSetListener's listener.
			case DATE_DIALOG_ID:
				DatePickerDialog datePickerDialog = new DatePickerDialog(this, createDateSetListener(),
				                2010, 0, 1);
				dialog = datePickerDialog;
				datePickerDialog.setButton("确定", datePickerDialog);
				break;
			case TIME_DIALOG_ID:
				// A 24-hour picker whose starting time is replaced in onPrepareDialog.
				dialog = new TimePickerDialog(this, createTimeSetListener(), 9, 30, true);
				break;
			// Confirm alert titled by getConfirmTitleRes; each button is added only when its
			// listener getter returns non-null. onPrepareDialog does not refresh it, so it keeps
			// its first title, message and listeners.
			case CONFIRM_DIALOG_ID:
                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this)
                                .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(true)
                                .setTitle(getConfirmTitleRes()).setMessage(getDialogMessage());
                
                DialogInterface.OnClickListener okListener = getOkListener();
                if (okListener != null) {
                	confirmDialog.setPositiveButton(android.R.string.ok, okListener);
                }
                DialogInterface.OnClickListener cancelListener = getCancelListener();
                if (cancelListener != null) {
                	confirmDialog.setNegativeButton(android.R.string.cancel,cancelListener);
                }

                dialog = confirmDialog.create();
                break;
			// Like the confirm alert but with the warning title. The later setCancelable(false)
			// overrides the earlier true, so the back key cannot dismiss it.
			case WARNING_DIALOG_ID:
				AlertDialog.Builder aler = new AlertDialog.Builder(this)
	            .setIcon(android.R.drawable.ic_dialog_alert)
	            .setCancelable(true)
	            .setTitle(getWarningTitleRes())
	            .setMessage(getDialogMessage());
				aler.setCancelable(false);
				DialogInterface.OnClickListener oklistener = getOkListener();
				if(oklistener != null){
					aler.setPositiveButton(android.R.string.ok, oklistener);
				}
				DialogInterface.OnClickListener cancellistener = getCancelListener();
				if (cancellistener != null) {
					aler.setNegativeButton(android.R.string.cancel, cancellistener);
				}
				dialog = aler.create();
				break;
			// Needs getDialogTexts to return at least four entries: title, message, positive label
			// and negative label. A null entry leaves that part out.
			case CS_CONFIRM_DIALOG:
				String[] _texts = this.getDialogTexts();
				AlertDialog.Builder customdialog = new AlertDialog.Builder(this).setCancelable(true);
				if(_texts[0] != null){
					customdialog.setTitle(_texts[0]);
				}
				if(_texts[1] != null){
					customdialog.setMessage(_texts[1]);
				}
				if(_texts[2] != null){
					customdialog.setPositiveButton(_texts[2], this.getPositiveListener());
				}
				if(_texts[3] != null){
					customdialog.setNegativeButton(_texts[3],this.getCancelListener());
				}

				dialog = customdialog.create();
				break;
			// Confirm-titled alert with only an OK button; like id 5, it is not refreshed before
			// later shows.
			case 13:
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
	            .setIcon(android.R.drawable.ic_dialog_alert)
	            .setCancelable(true)
	            .setTitle(getConfirmTitleRes())
	            .setMessage(getDialogMessage());
				DialogInterface.OnClickListener positiveListener = getOkListener();
				if(positiveListener != null){
					alertDialog.setPositiveButton(android.R.string.ok, positiveListener);
				}
				dialog = alertDialog.create();
				break;
		}
    return dialog;
    }
    
    protected DialogInterface.OnClickListener getPositiveListener() {
		return null;
	}

	protected String[] getDialogTexts() {
		return null;
	}

	public DialogInterface.OnClickListener getCancelListener() {
		return null;
	}

	public DialogInterface.OnClickListener getOkListener() {
		return null;
	}

	/**
	 * Runs before every show of a cached dialog, resetting pickers from inputText and reapplying
	 * the warning and custom dialog text and listeners.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
            	int year=0,month=0,day=0;
				// The input's tag, when set, takes priority over its text. The parser expects
				// eight digits: four for the year, two for a one-based month turned into the
				// zero-based month, and the rest for the day.
				if(inputText != null) {
	            	String formDate=inputText.getText().toString();
	            	if(inputText.getTag()!=null) {
	            		formDate=(String) inputText.getTag();
	            	}
	            	if(formDate.length()==8) {
	            		try {
	            			int parsedYear=Integer.parseInt(formDate.substring(0, 4));
	            			month=Integer.parseInt(formDate.substring(4, 6))-1;
	            			day=Integer.parseInt(formDate.substring(6));
	            			// 年份只在整个日期解析成功后才生效,否则使用当前日期
	            			year=parsedYear;
	            		}catch(Exception ignore){
	            		}
	            	}
				}
				// A year still at 0, from missing input, a wrong length or a failed parse, falls
				// back to today's date.
				if(year==0) {
	                final Calendar calendar = Calendar.getInstance();
	                year = calendar.get(Calendar.YEAR);
	                month = calendar.get(Calendar.MONTH);
	                day = calendar.get(Calendar.DAY_OF_MONTH);
				}
                ((DatePickerDialog) dialog).updateDate(year, month, day);
                break;
            // The input is read as "hours:minutes". An hour of 0, parsed or left as the default,
            // is replaced with the current time.
            case TIME_DIALOG_ID:
            	int hour = 0;
                int minute = 0;
        		if(inputText != null && inputText.getText().toString().trim().length()!=0) {
        			String time = inputText.getText().toString();
        			hour = Integer.parseInt(time.split(":")[0].trim());
        			minute = Integer.parseInt(time.split(":")[1].trim());
        		}
        		if(hour == 0) {
        			final Calendar c = Calendar.getInstance();
        			hour = c.get(Calendar.HOUR_OF_DAY);
        			minute = c.get(Calendar.MINUTE);
        		}
                ((TimePickerDialog) dialog).updateTime(hour, minute);
                break;
            case WARNING_DIALOG_ID:
            	AlertDialog alerDialog = (AlertDialog) dialog;
            	alerDialog.setTitle(getWarningTitleRes());
        		alerDialog.setMessage(getDialogMessage());
            	DialogInterface.OnClickListener oklistener = getOkListener();
    			if(oklistener != null){
    				// BUTTON1 and BUTTON2 are the positive and negative slots; resetting them
    				// keeps the cached warning dialog in step with the current listeners.
    				alerDialog.setButton(AlertDialog.BUTTON1, getResources().getString(android.R.string.ok), oklistener);
    			}
    			DialogInterface.OnClickListener cancellistener = getCancelListener();
    			if (cancellistener != null) {
    				alerDialog.setButton(AlertDialog.BUTTON2, getResources().getString(android.R.string.cancel), cancellistener);
    			}
            	break;
            // Same four-entry layout as in onCreateDialog, applied again so the cached dialog
            // shows the latest texts.
            case CS_CONFIRM_DIALOG:
            	String[] _apptexts = this.getDialogTexts();
            	AlertDialog appdialog = (AlertDialog) dialog;
            	if(_apptexts[0] != null){
            		appdialog.setTitle(_apptexts[0]);
            	}
            	if(_apptexts[1] != null){
            		appdialog.setMessage(_apptexts[1]);
            	}
            	if(_apptexts[2] != null){
            		appdialog.setButton(AlertDialog.BUTTON1, _apptexts[2], getPositiveListener());
            	}
            	if(_apptexts[3] != null){
            		appdialog.setButton(AlertDialog.BUTTON2, _apptexts[3], getCancelListener());
            	}
            	break;
        }
    }
    
	public int getWarningTitleRes() {
		return R.string.dialog_title_waring_defalut;
	}
	
    public int getConfirmTitleRes() {
		return R.string.confirm_title;
	}

    public String getDialogMessage() {
        return defaultMessage;
    }

    /**
     * Ids accepted by showDialog here, together with the literal ids 0, 1 and 13 used in
     * onCreateDialog.
     */
    private static final int DATE_DIALOG_ID = 4;
    private static final int TIME_DIALOG_ID = 8;
    private static final int CONFIRM_DIALOG_ID = 5;
    private static final int WARNING_DIALOG_ID = 3;
    private static final int CS_CONFIRM_DIALOG = 10;
    
    /**
     * Calls showDialog only when no loading dialog exists or it is not showing, so repeated calls
     * do not stack. Any exception from showing is printed and swallowed.
     */
    public void showLoading() {
        try {
        	if(progressDialog == null || !progressDialog.isShowing()) {
        		showDialog(0);
	   	    }
		} catch (Exception e) {
	    	e.printStackTrace();
		}
    }
    
	public boolean isLoading() {
		return progressDialog != null ? progressDialog.isShowing() : false;
	}
    /**
     * Removes any posted dismissRunnable before closing, and dismisses through dismissDialog(0) so
     * the instance stays cached for the next showLoading.
     */
    public void dismissLoading() {
        handler.removeCallbacks(dismissRunnable);
        if(progressDialog != null && progressDialog.isShowing()) {
    		dismissDialog(0);
        }
    }
    
    Runnable dismissRunnable = new Runnable() {              
        public void run() {
        	dismissLoading();
        }
    };
    
    /**
     * Created with the activity, so it is bound to the thread that constructs the activity.
     */
    Handler handler = new Handler();
	
	/**
	 * Finishing on a missing session returns before init, so subclass setup never runs without a
	 * session.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (AppSession.getCurrent() == null) {
        	ActivityNavigator.openLaunchActivity(this);
            finish();
            return;
        }
        
        // When AppSecurityUtils reports the device as unsafe, the notification is cleared and the
        // whole process is killed.
        if (AppSecurityUtils.isUnsafe(getApplicationContext())) {
            // 取消显示程序图标
            cancelNotification();
            // 存在安全问题时直接结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        this.activityId = getIntent().getStringExtra("activity_id");

        // Registered on the stack before the layout is built; onDestroy removes it again.
        ActivityStack.getInstance().push(this);
        ActivityStack.getInstance().refresh();

        // The root and its areas exist before init runs, because the overridden setContentView
        // methods write into upLayout and downLayout.
        rootLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.abstract_activity_main_layout, null);
        upLayout = (LinearLayout) rootLayout.findViewById(R.id.main_up_layout);
        downLayout = (LinearLayout) rootLayout.findViewById(R.id.main_down_layout);
        indexBar = (IndexBarMarqueen) rootLayout
				.findViewById(R.id.index_bar_marqueen);
		// A hidden index bar is both set to GONE and detached. The field keeps the detached view,
		// whose GONE state makes onResume and onPause skip it.
		if(WinnerApplication.getInstance().getFunctionConfig().isIndexBarHidden()){
			if(rootLayout != null){
				if(indexBar != null){
					indexBar.setVisibility(View.GONE);
					rootLayout.removeView(indexBar);
				}
			}
		}
        // Requested before init because window features must be requested before content is set;
        // initTitleBar relies on this.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // 加载布局文件
        init(savedInstanceState);

        // 初始化标题
        initTitleBar();
        // 设置标题等相关功能
        setHomeButtonIcon(homeButton);
        setSearchButtonIcon(searchButton);
        // set up the soft keyboard;
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        //开启定时器
        if(WinnerApplication.getInstance().getSessionManager().hasSession()){
        	// Points the idle monitor at this screen and its application context before restarting
        	// the timer.
        	IdleMonitor.getInstance().activity = this;
        	IdleMonitor.getInstance().context = getApplicationContext();
            IdleMonitor.getInstance().start();
            IdleMonitor.getInstance().paused = false;
        }
        
        //获取SimpleInitPacket对象,用于行情请求的packet封装.
        if(QuoteSimpleInitPacket.getInstance() == null) {
            // Rebuilds the quote init packet from the stored, encoded "quote_init_data" value only
            // when no instance exists. A blank value skips this step, and any decoding or
            // construction error is ignored.
            String initPacketString = getWinnerApplication().getPreferenceStore().getValue("quote_init_data");
            if(!TextUtils.isEmpty(initPacketString)) {
                try {
                    byte[] data = CommonUtils.decodeBytes(initPacketString);
                    new QuoteSimpleInitPacket(data);
                } catch (Exception e) {
                }
            }
        }
        // Runs after initTitleBar, which assigns searchButton (null with a custom title or a title
        // layout without the button).
        if(WinnerApplication.getInstance().getFunctionConfig().isSearchButtonHidden() && searchButton != null) {
			searchButton.setVisibility(View.GONE);
        }
	}
  
	/**
	 * 触摸时重新启动空闲定时器
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch with a live, unexpired session re-points the idle monitor at this screen and
		// restarts it. The event is always passed on.
		if(WinnerApplication.getInstance().getSessionManager().hasSession()){
			if(!WinnerApplication.getInstance().getSessionManager().getCurrentSession().isExpired()){
				IdleMonitor.getInstance().activity = this;
				IdleMonitor.getInstance().context = getApplicationContext();
		        IdleMonitor.getInstance().start();
		        IdleMonitor.getInstance().paused = false;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Anchors the dialog at the screen bottom with cancel on outside touch, and makes the content
	 * the display width minus 20 pixels.
	 */
	protected Dialog createMoreMenuDialog(GridView grid){
		Dialog dialog = new Dialog(this,R.style.menuDialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The offset lifts the dialog just above the bottom bar, using the bar's height when the
		// dialog is first built; a bar not yet laid out gives an offset of 3.
		lp.y = downLayout.getHeight() + 3;
		window.setAttributes(lp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		LinearLayout layout = new LinearLayout(this);
		layout.addView(grid);
	    WindowManager wm = getWindowManager();
	    Display display = wm.getDefaultDisplay();
	    dialog.addContentView(layout, new LinearLayout.LayoutParams(display.getWidth() - 20, LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		// This screen is removed first, so getTopActivity returns the screen below it, and the
		// idle monitor is handed to that screen while a session exists.
		ActivityStack.getInstance().remove(this);
		IdleMonitor.getInstance().cancel();
		if(WinnerApplication.getInstance().getSessionManager().hasSession()){
			IdleMonitor.getInstance().activity = (AbstractActivity) ActivityStack.getInstance().getTopActivity();
			IdleMonitor.getInstance().start();
	        IdleMonitor.getInstance().paused = false;
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Shows the given string resource as a toast.
	 */
	public void applyScale(int scaleValue){
		CommonUtils.showToastRes(scaleValue);
	}

	public void applyValue(String value){
		CommonUtils.showToast(value);
	}

	/**
	 * Empty hook, along with onExit; subclasses may override either.
	 */
	public void onEnter(){
		
	}
	
	public void onExit(){
		
	}
}
