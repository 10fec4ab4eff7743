/*
 * Sign-in screen built in code from an account field, a masked password field and a button. A tap
 * validates the input and sends both values to the signIn endpoint. On code 0 it stores the
 * returned token and user id, posts CloseDialogEvent so listeners can dismiss login dialogs, and
 * finishes itself.
 */
package com.belrevik.app.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.widget.*;

import com.belrevik.app.appmodel.net.Api;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import unnamed.*;

public class SignInActivity extends Activity {
    public EditText account, password;
    public Button signIn;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SignInActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = new EditText(this);
        password = new EditText(this);
        account.setHint("账号");
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        signIn = new Button(this);
        signIn.setText("登录");
        signIn.setOnClickListener(v -> signIn(account.getText().toString(), password.getText().toString()));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(account);
        page.addView(password);
        page.addView(signIn);
        setContentView(page);
    }

    private void signIn(String name, String secret) {
        // Empty fields stop here with a toast, and no request is sent.
        if (name.isEmpty() || secret.isEmpty()) {
            ToastUtils.showShort("请输入账号和密码");
            return;
        }
        // Uri.encode escapes both values, so characters like & or = cannot break the query string.
        Api.<JsonObject>get("signIn?account=" + Uri.encode(name) + "&password=" + Uri.encode(secret), JsonObject.class).subscribe(r -> {
            // A non-zero code shows the server's own message and keeps the screen open for another
            // try.
            if (r.getCode() != 0) {
                ToastUtils.showShort(r.getMsg());
                return;
            }
            UserManager.login(r.getData().get("token").getAsString(), r.getData().get("userId").getAsInt());
            EventBus.getDefault().post(new CloseDialogEvent());
            finish();
        }, e -> ToastUtils.showShort("登录失败"));
    }
}
