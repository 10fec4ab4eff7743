package com.belrevik.app.appmodel.net.box;

public class AppUpdataBox {
    private int updateStatus, browser;
    private String downloadUrl;

    public int getUpdateStatus() { return updateStatus; }
    public int getBrowser() { return browser; }
    public String getDownloadUrl() { return downloadUrl; }
}
