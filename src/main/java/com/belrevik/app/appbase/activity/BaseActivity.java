/*
 * Base for screens that inflate a layout resource and bind its views with ButterKnife. onCreate
 * then runs overridable setup hooks in a fixed order. The class also keeps a list of panels and
 * one progress dialog.
 */
package com.belrevik.app.appbase.activity;

import android.app.*;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.*;

import butterknife.ButterKnife;

public abstract class BaseActivity<P> extends FragmentActivity {
    public P presenter;
    public Context context;
    public Activity activity;
    public final ArrayList<Object> panels = new ArrayList<>();
    private ProgressDialog loading;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activity = this;
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks views up in it. initData
        // runs last, so the presenter and views exist when data arrives.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initPanels();
        initView();
        initListener();
        initData();
    }

    public void initPresenter() {}
    public void initPanels() {}
    public void initView() {}
    public void initListener() {}
    public void initData() {}

    public void addPanels(Object... panels) { Collections.addAll(this.panels, panels); }

    public void showLoading() {
        // One ProgressDialog is created on first use and then reused; hideLoading does nothing
        // before that.
        if (loading == null) loading = new ProgressDialog(this);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) loading.dismiss();
    }
}
