/*
 * Click callbacks for RecyclerView items. Long click defaults to false, which leaves the event
 * unconsumed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemListeners {
    interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) { return false; }
    }
}
