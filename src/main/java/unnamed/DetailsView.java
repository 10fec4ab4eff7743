/*
 * Callbacks the details presenter uses to update the page: errors, collection state, login and
 * update prompts, loaded chapters, and comic data.
 */
package unnamed;

import com.belrevik.app.appmodel.net.box.*;

import java.util.ArrayList;

public interface DetailsView {
    void onDataError(String msg);
    void setCollectState(boolean isSaved);
    void showLoginDialog();
    void requestLogin();
    void onDownAppInfo(DownAppBox downAppBox);
    void onChaptersLoaded(Book book, ArrayList<Chapter> list, boolean cached, int lastId, int nextId);
    void showComicDetail(NewDetailsBox.ComicDTO cbd);
    void onAppUpdateRequired();
}
