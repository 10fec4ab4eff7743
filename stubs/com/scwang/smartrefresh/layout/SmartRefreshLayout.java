/* Stand-in for SmartRefreshLayout, whose builds lack the short names that the app calls: SwipeRefreshLayout under
   them (P listener, M header height, K footer height, R colours, J load more; it has no footer). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.*;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshController {
    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void P(RefreshListener listener) { setOnRefreshListener(() -> listener.onRefresh(this)); }
    public void M(float dp) { setDistanceToTriggerSync((int) (dp * getResources().getDisplayMetrics().density)); }
    public void K(float dp) {}
    public void R(int... colorIds) { setColorSchemeResources(colorIds); }
    public void J(boolean enabled) {}

    @Override
    public void finishRefresh(int delay) { postDelayed(() -> setRefreshing(false), delay); }
}
