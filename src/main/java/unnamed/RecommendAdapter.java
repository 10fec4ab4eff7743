/*
 * RecyclerView adapter, built in code, that shows each comic's cover above its name. Item clicks
 * are forwarded to a listener set through the generated setter.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belrevik.app.appmodel.net.box.NewDetailsBox;

import java.util.List;

import lombok.*;

@RequiredArgsConstructor
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<NewDetailsBox.ComicDTO> list;
    @Setter
    private ItemListeners.OnItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        // The cover view is full width and 240 pixels tall. The name goes at child index 1, which
        // onBindViewHolder relies on.
        item.addView(new ImageView(context), ViewGroup.LayoutParams.MATCH_PARENT, 240);
        item.addView(new TextView(context));
        return new RecyclerView.ViewHolder(item) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout item = (LinearLayout) holder.itemView;
        ImageLoader.load((ImageView) item.getChildAt(0), list.get(position).getCoverImageUrl());
        ((TextView) item.getChildAt(1)).setText(list.get(position).getComicName());
        // The adapter position is read at click time rather than bind time, so clicks stay correct
        // after items shift. A listener must be set before any item is clicked.
        item.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() { return list.size(); }
}
