/*
 * A section of the home page, bound to the host activity and a Handler the host supplies. The host
 * calls onInit, then createView with the container, then onResume and onDestroy as its own
 * lifecycle runs. onNetworkEvent receives network replies.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.os.Handler;
import android.view.ViewGroup;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 首页上的一块内容, 由首页按生命周期调用
 */
public abstract class HomeComponent {

    protected final AbstractActivity activity;
    protected final Handler handler;

    public HomeComponent(AbstractActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public abstract void onInit();

    /** 把本块的视图加入 layout */
    public abstract void createView(ViewGroup layout);

    public abstract void onNetworkEvent(INetworkEvent event);

    public abstract void onResume();

    public abstract void onDestroy();
}
