/*
 * Keeps one shared list of open activities in the order they were pushed, with the last entry
 * treated as the top. push adds an activity and remove drops it. refresh drops entries that are
 * already finishing. finishAll finishes every entry and then empties the list.
 */
package com.wellebex.winner.application.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的页面，按打开顺序，最后一个在最上面。
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** 去掉已在结束中的页面 */
    public void refresh() {
        // Walking from the end means removing index i never shifts an entry that has not been
        // checked yet.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
    }

    /** 最上面的页面，没有时为 null */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** 结束所有页面 */
    public void finishAll() {
        // The loop runs over a copy, so it is unaffected if finishing an activity removes it from
        // this list during the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
