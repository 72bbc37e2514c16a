package com.fenvorix.gzk.utils.about_net;

/**
 * 网络变化观察者
 */
public interface NetChangeListener {

    /**
     * 网络已连接（或连接类型改变）
     */
    void onNetStateChanged(NetChangeEvent.NetState state);

    /**
     * 网络已断开
     */
    void onNetEmpty();
}
