/*
 * Binds a list of StudReciver entries into read-only rows of the studs layout, copying name, uname
 * and pass into three text views. Rows get no click actions, unlike those of the two admin
 * adapters.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StudAdapter extends RecyclerView.Adapter<StudAdapter.ViewHolder> {

    /**
     * Held by reference and never modified here, so the caller must notify the adapter after
     * editing the list.
     */
    List<StudReciver> items;
    Context context;

    public StudAdapter(List<StudReciver> itms,Context ctx){

        items = itms;
        context = ctx;

    }

    @NonNull
    @Override
    public StudAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates studs rather than studs2; this layout's holder looks up no action button.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.studs,parent,false);
        StudAdapter.ViewHolder holder = new StudAdapter.ViewHolder(v);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull StudAdapter.ViewHolder holder, int position) {

        StudReciver geter = items.get(position);

        holder.name.setText(geter.getName());
        holder.uname.setText(geter.getUname());
        // pass is shown as stored, while ShowAzmoonAdapter appends a unit suffix.
        holder.pass.setText(geter.getPass());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the three text views once per created holder, so binding only has to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name, uname, pass;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.studName);
            uname = itemView.findViewById(R.id.studUname);
            pass = itemView.findViewById(R.id.studPass);


        }
    }
}
