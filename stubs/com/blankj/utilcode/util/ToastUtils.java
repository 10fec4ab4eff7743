/* Stand-in for AndroidUtilCode's ToastUtils, whose builds lack the short name r: it shows a Toast. */
package com.blankj.utilcode.util;

import android.widget.Toast;

import com.belrevik.app.App;

public class ToastUtils {
    public static void r(CharSequence text) { Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show(); }
}
