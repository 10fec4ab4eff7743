/* Stand-in for SmartRefreshLayout, whose published build lacks the short-named members that the app calls (P listener, M header
   height, K footer height, R colours, J load more): a FrameLayout whose content, pulled down past the header, refreshes; no footer. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.RefreshController;
import unnamed.RefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshController {
    private RefreshListener listener;
    private float headerHeight, startY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void P(RefreshListener listener) { this.listener = listener; }
    public void M(float dp) { headerHeight = dp * getResources().getDisplayMetrics().density; }
    public void K(float dp) {}
    public void R(int... colorIds) { setBackgroundResource(colorIds[0]); }
    public void J(boolean enabled) {}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) startY = e.getY();
        float dy = e.getY() - startY;
        return dy > 0 && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - startY;
        getChildAt(0).setTranslationY(Math.max(0, Math.min(headerHeight, dy)));
        if (e.getAction() != MotionEvent.ACTION_UP) return true;
        if (dy >= headerHeight) listener.onRefresh(this);
        else finishRefresh(0);
        return true;
    }

    @Override
    public void finishRefresh(int delay) { postDelayed(() -> getChildAt(0).setTranslationY(0), delay); }
}
