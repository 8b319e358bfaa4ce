/*
 * Operations a browser screen exposes: going back, reloading, toggling its error view.
 */
package com.braratra.ui;

public interface IWebBrowse {

    /**
     * 页面后退
     */
    void close();

    /**
     * 刷新
     */
    void reload();

    /**
     * 显示或隐藏错误页面
     */
    void setErrorViewVisiable(boolean visiable);
}
