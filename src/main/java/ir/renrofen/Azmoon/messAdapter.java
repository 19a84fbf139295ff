/*
 * Shows messages in RecyclerView rows, filling each mess_item layout with one entry's text and
 * date. The adapter keeps the list and context it is given, reads entries by position and reports
 * the list size as the row count.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class messAdapter extends RecyclerView.Adapter<messAdapter.ViewHolder> {

    List<messGeter> items;
    Context context;

    public messAdapter(List<messGeter> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mess_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final messGeter item = items.get(position);
        holder.mess.setText(item.getMess());
        holder.date.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two text views once per inflated row, so each bind only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mess;
        TextView date;

        public ViewHolder(View v) {
            super(v);
            mess = v.findViewById(R.id.mess);
            date = v.findViewById(R.id.mess_date);
        }
    }
}
