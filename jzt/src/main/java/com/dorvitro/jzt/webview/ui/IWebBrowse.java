/*
 * Page controls for reloading, closing and toggling an error view's visibility.
 */
package com.dorvitro.jzt.webview.ui;

public interface IWebBrowse {

    void reload();

    void close();

    void setErrorViewVisiable(boolean visiable);
}
