/*
 * Mutable holder for the settings of an app-download prompt: the app's name, two package names,
 * the dialog's title, body and confirm-button text, the download address and whether a cancel
 * button shows. The constructor fills all eight fields at once, and each setter can replace one
 * field afterwards. Nothing is validated, so any field may be null or empty. toString prints the
 * seven string fields.
 */
package com.dorvitro.jzt.webview.entry;

public class DownLoadBean {


    private String appName;         //app名称
    /**
     * Kept apart from appPackageName below; they are two separate fields, and neither is derived
     * from the other.
     */
    private String packageName;     //浏览器包名
    private String dialogTitle;     //对话框标题
    private String dialogContent;   //对话框内容
    private String buttonContent;   //对话框确定按钮文字
    private String appDownloadUrl;  //app下载地址
    private String appPackageName;  //app包名
    private boolean isShowCancel; //是否展示取消按钮


    /**
     * All arguments are positional. packageName is the second and appPackageName the seventh, and
     * both are plain Strings, so swapping them still compiles but changes what each getter
     * returns.
     */
    public DownLoadBean(String appName, String packageName, String dialogTitle, String dialogContent, String buttonContent, String appDownloadUrl, String appPackageName, boolean isShowCancel) {
        this.appName = appName;
        this.packageName = packageName;
        this.dialogTitle = dialogTitle;
        this.dialogContent = dialogContent;
        this.buttonContent = buttonContent;
        this.appDownloadUrl = appDownloadUrl;
        this.appPackageName = appPackageName;
        this.isShowCancel = isShowCancel;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * Pairs with setShowCancel below. The flag has no default of its own and holds whatever the
     * constructor or that setter last wrote.
     */
    public boolean getIsShowCancel() {
        return isShowCancel;
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @Override
    public String toString() {
        return "DownLoadBean{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", dialogTitle='" + dialogTitle + '\'' +
                ", dialogContent='" + dialogContent + '\'' +
                ", buttonContent='" + buttonContent + '\'' +
                ", appDownloadUrl='" + appDownloadUrl + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }
}
