/*
 * Home screen showing recommended comics in a three-column grid. Tapping a comic opens its details
 * page with the comic's id and data. At creation the screen also fetches update info into a static
 * field that other screens read later.
 */
package com.belrevik.app;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.*;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.appmodel.net.box.*;
import com.belrevik.app.bookdetail.DetailsActivity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

import unnamed.RecommendAdapter;

public class MainActivity extends Activity {
    public static AppUpdataBox appUpdateBox;
    /**
     * Backs the adapter directly; it starts empty and is filled only when the recommend request
     * succeeds.
     */
    public final ArrayList<NewDetailsBox.ComicDTO> comics = new ArrayList<>();

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecommendAdapter adapter = new RecommendAdapter(this, comics);
        adapter.setOnItemClickListener((view, holder, position) -> DetailsActivity.startActivityWithDto(this, comics.get(position).getId(), comics.get(position)));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        setContentView(list);
        // Errors from the update check are dropped, so appUpdateBox stays null when that request
        // fails.
        Api.<AppUpdataBox>get("update", AppUpdataBox.class).subscribe(r -> appUpdateBox = r.getData(), e -> {});
        Api.<ArrayList<NewDetailsBox.ComicDTO>>get("recommend?id=0", Api.listOf(NewDetailsBox.ComicDTO.class)).subscribe(r -> {
            comics.addAll(r.getData());
            adapter.notifyDataSetChanged();
        }, e -> ToastUtils.showShort("数据获取失败"));
    }
}
