package unnamed;

import com.belrevik.app.appmodel.net.box.NewDetailsBox;

import java.util.List;

public class RecommendEvent {
    public final String status;
    public final List<NewDetailsBox.ComicDTO> comics;

    public RecommendEvent(String status, List<NewDetailsBox.ComicDTO> comics) {
        this.status = status;
        this.comics = comics;
    }
}
