/*
 * Outcome of the recommendation load: status text and comics, with null comics on failure.
 */
package unnamed;

import com.belrevik.app.appmodel.net.box.NewDetailsBox;

import java.util.List;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class RecommendEvent {
    public final String status;
    public final List<NewDetailsBox.ComicDTO> comics;
}
