/*
 * RecyclerView adapter that shows one studGeter per row. Each row fills the name, user name and
 * password text views of the studs layout. It keeps the list it is given and reports that list's
 * size as the item count, so whoever changes the list must notify the adapter afterwards for rows
 * to update.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class studDisplayAdapter extends RecyclerView.Adapter<studDisplayAdapter.ViewHolder> {

    List<studGeter> items;
    Context context;
    public studDisplayAdapter(List<studGeter> items  , Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.studs,viewGroup,false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // The position comes from RecyclerView and stays within 0 to items.size() - 1, so this
        // lookup relies on the list not shrinking without a notify.
        studGeter item = items.get(i);

        viewHolder.name.setText(item.getName());
        viewHolder.uname.setText(item.getUname());
        viewHolder.pass.setText(item.getPass());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView uname;
        TextView pass;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.studName);
            uname = v.findViewById(R.id.studUname);
            pass = v.findViewById(R.id.studPass);
        }
    }
}
