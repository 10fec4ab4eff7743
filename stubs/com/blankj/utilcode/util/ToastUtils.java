/* Stand-in for the ToastUtils of the AndroidUtilCode library, whose build here has no such short-named member: r shows a short Toast. */
package com.blankj.utilcode.util;

import android.widget.Toast;

import com.belrevik.app.App;

public class ToastUtils {
    public static void r(CharSequence text) { Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show(); }
}
