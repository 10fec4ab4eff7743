/*
 * RecyclerView adapter that shows each tag string as padded text in the main color.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrevik.app.R;

import java.util.List;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> tags;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tag = new TextView(context);
        // Padding is 0 left, 4 top, 24 right and 4 bottom, in pixels.
        tag.setPadding(0, 4, 24, 4);
        tag.setTextColor(context.getResources().getColor(R.color.main_color));
        return new RecyclerView.ViewHolder(tag) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(tags.get(position));
    }

    @Override
    public int getItemCount() { return tags.size(); }
}
