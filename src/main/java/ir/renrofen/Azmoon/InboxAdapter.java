/*
 * Binds a list of messGeter items to RecyclerView rows inflated from inbox_item, with one row per
 * list entry. Each row's single TextView gets that item's getMess text. The adapter keeps the list
 * reference it was given, so later changes to that list appear once the caller notifies the
 * adapter.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {

    List<messGeter> items;
    Context context;

    public InboxAdapter(List<messGeter> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final messGeter item = items.get(position);
        holder.mess.setText(item.getMess());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mess;
        public ViewHolder(View v) {
            super(v);

            mess = v.findViewById(R.id.inbMess);

        }
    }
}
