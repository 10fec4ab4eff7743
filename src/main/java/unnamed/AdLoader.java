/*
 * Requests the ad for a position and passes the Response to the caller's observer on the main
 * thread.
 */
package unnamed;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.appmodel.net.box.ADLuanchBox;

public class AdLoader {
    public void loadAd(int position, ResponseObserver<Response<ADLuanchBox>> observer) {
        Api.<ADLuanchBox>get("ad?pos=" + position, ADLuanchBox.class).subscribe(observer);
    }
}
