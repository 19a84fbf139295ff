/*
 * A RecyclerView adapter that shows students from a StudReciver list, each row with a name,
 * username, password and an action button. Pressing the button opens a dialog with a single delete
 * option that posts the student's id to the delete script. When the reply contains "ok", the
 * student is removed from the shared list and the adapter is told which row went away.
 */
package ir.renrofen.Azmoon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class AzResAdminAdapter extends RecyclerView.Adapter<AzResAdminAdapter.ViewHolder> {
    // context !
    Context context;
    // resource geter's
    List<StudReciver> items;
    // constructor !
    public AzResAdminAdapter(List<StudReciver> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from the studs2 layout and are not attached to the parent at this
        // point; the RecyclerView attaches them itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.studs2,parent,false);
        AzResAdminAdapter.ViewHolder holder=new AzResAdminAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Captured as final so the dialog and network callbacks refer to this student rather than
        // to a position that may change.
        final StudReciver big = items.get(position);
        holder.name.setText(big.getName());
        holder.uname.setText(big.getUname());
        holder.pass.setText(big.getPass());
        holder.id = big.getId();

        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                CharSequence[] contents = {"حذف دانش آموز"};
                final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setCancelable(true);
                builder1.setItems(contents, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has only one item, so index 0 is the delete action.
                        if (which == 0) {
                            // delete !
                            AndroidNetworking.post(AppUrls.home + AppUrls.DeleteStud)
                                    .addBodyParameter("id", big.getId())
                                    .setTag("DELETEAZMOON").build()
                                    .getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            if (response.contains("ok")) {
                                                Toast.makeText(context, "دانش آموز با موفقیت حذف شد !", Toast.LENGTH_SHORT).show();
                                                // The index is looked up again when the reply
                                                // arrives, because earlier removals may have shifted
                                                // the list since binding; this local shadows the
                                                // bound position.
                                                int position = items.indexOf(big);
                                                items.remove(position);
                                                notifyItemRemoved(position);
                                                // Rebinds every row from the removed index to the
                                                // end, for example removing index 2 of 5 leaves 4
                                                // items and refreshes range (2, 2).
                                                notifyItemRangeChanged(position, getItemCount() - position);
                                            } else {
                                                Snackbar.make(view, "خطایی در ارسال درخواست رخ داد !", Snackbar.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            Snackbar.make(view, "خطایی در اتصال به سرور رخ داد !", Snackbar.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list size live, so it reflects removals made in the delete callback.
        return items.size();
    }

    /**
     * A non-static inner class that caches a row's views, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView uname;
        TextView pass;
        AppCompatButton action;
        /**
         * Stays null until onBindViewHolder copies in the bound student's id.
         */
        String id=null;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.studName2);
            uname = itemView.findViewById(R.id.studUname2);
            pass = itemView.findViewById(R.id.studPass2);
            action=itemView.findViewById(R.id.action);
        }
    }
}
