/*
 * Stores the running Application in a static field that SpUtils reads, and initialises the
 * utilcode helpers at startup.
 */
package com.belrevik.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class App extends Application {
    public static App context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
    }
}
