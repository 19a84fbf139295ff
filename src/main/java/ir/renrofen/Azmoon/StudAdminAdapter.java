/*
 * Backs a RecyclerView of student rows whose action button opens a three-item menu: open
 * AzResAdmin for the student, change the password, or delete the student. The first choice writes
 * the student id into the prefs preferences file before starting the screen. The other two POST to
 * AppUrls endpoints, and on a reply containing ok they edit the shared items list and notify the
 * RecyclerView so the row updates or disappears. Server-side failures and connection failures get
 * separate Snackbars anchored to the clicked button.
 */
package ir.renrofen.Azmoon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import java.util.List;

public class StudAdminAdapter extends RecyclerView.Adapter<StudAdminAdapter.ViewHolder> {

    /**
     * Kept by reference, so password changes and deletions modify the caller's list and its items
     * directly.
     */
    List<StudReciver> items;
    Context context;

    public StudAdminAdapter(List<StudReciver> itms, Context ctx){

        items = itms;
        context = ctx;
    }
    @NonNull
    @Override
    public StudAdminAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.studs2,parent,false);
        StudAdminAdapter.ViewHolder holder = new StudAdminAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StudAdminAdapter.ViewHolder holder,final int position) {

        // final so the nested listeners can capture it; every action works on this item, whatever
        // the holder shows later.
        final StudReciver geter = items.get(position);
        holder.name.setText(geter.getName());
        holder.uname.setText(geter.getUname());
        holder.pass.setText(geter.getPass());
        holder.id = geter.getId();
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Each label's index matches which in the switch: 0 opens AzResAdmin, 1 changes
                // the password and 2 deletes.
                CharSequence options [] ={"مشاهده نمرات امتحانات","تغییر کلمه عبور","حذف دانش آموز"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);

                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {

                            case 0 : {

                                String id = geter.getId();
                                // apply updates the in-memory preferences immediately, so std_id
                                // is already readable from the same file when AzResAdmin starts.
                                context.getSharedPreferences("prefs",Context.MODE_PRIVATE).edit().putString("std_id",id).apply();
                                context.startActivity(new Intent(context,AzResAdmin.class));
                                break;
                            }

                            case 1 : {

                                // The text typed into this dialog reaches the confirm listener,
                                // which sends it to ChangeStudPass.
                                new LovelyTextInputDialog(context,R.style.EditTextTintTheme)
                                        .setTopColorRes(R.color.bBlack)
                                        .setTitle("تغییر کلمه عبور")
                                        .setHint("کلمه عبور")
                                        .setMessage("کلمه عبور جدید را وارد کرده و تایید را بفشارید !")
                                        .setIcon(R.drawable.ic_info)
                                        .setConfirmButton("تایید", new LovelyTextInputDialog.OnTextInputConfirmListener() {
                                            @Override
                                            public void onTextInputConfirmed(final String text) {
                                                // Sends the student id and the new password as body
                                                // parameters; text is final so the reply callback
                                                // can store it locally.
                                                AndroidNetworking.post(AppUrls.home + AppUrls.ChangeStudPass).addBodyParameter("id",geter.getId()).addBodyParameter("pass",text).setTag("CHSTUDPASS").build().getAsString(new StringRequestListener() {
                                                    @Override
                                                    public void onResponse(final String response) {

                                                        if(response.contains("ok")){

                                                            Toast.makeText(context, "کلمه عبور با موفقیت تغییر کرد !", Toast.LENGTH_SHORT).show();
                                                            // Updates the local model instead of reloading, so
                                                            // the rebound row shows the new password without
                                                            // another request.
                                                            geter.pass = text;
                                                            // indexOf gives the item's current position, which
                                                            // may have shifted; for example, after a row above
                                                            // it is deleted, an item bound at 3 sits at 2.
                                                            notifyItemChanged(items.indexOf(geter));

                                                        }else{

                                                            Snackbar.make(view,"خطایی در اجرای درخواست رخ داد !",Snackbar.LENGTH_SHORT).show();

                                                        }

                                                    }

                                                    @Override
                                                    public void onError(ANError anError) {
                                                        Snackbar.make(view,"خطای اتصال به سرور رخ داد !",Snackbar.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        })
                                        .setInputFilter("کلمه عبور به شکل صحیح وارد نشده یا اشتباه است !", new LovelyTextInputDialog.TextFilter() {
                                            @Override
                                            public boolean check(String text) {
                                                // matches requires the whole string to be one or
                                                // more word characters: abc_12 passes, while an
                                                // empty string, abc 12 or abc-12 fail.
                                                return text.matches("\\w+");
                                            }
                                        })
                                        .show();
                                break;
                            }

                            case 2 : {
                                // Uses the same DELETEAZMOON tag as ShowAzmoonAdapter's exam
                                // deletion, so cancelling that tag stops both requests.
                                AndroidNetworking.post(AppUrls.home + AppUrls.DeleteStud).addBodyParameter("id",geter.getId()).setTag("DELETEAZMOON").build().getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {

                                        if(response.contains("ok")){

                                            Toast.makeText(context, "دانش آموز با موفقیت حذف شد !", Toast.LENGTH_SHORT).show();

                                            // Looked up again, as in the exam adapter, because
                                            // rows may have shifted since binding.
                                            int position = items.indexOf(geter);
                                            items.remove(position);
                                            notifyItemRemoved(position);
                                            // rebind the shifted rows so their positions stay current
                                            notifyItemRangeChanged(position,getItemCount() - position);


                                        }else {

                                            Snackbar.make(view, "خطایی در ارسال درخواست رخ داد !",Snackbar.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        Snackbar.make(view, "خطایی در اتصال به سرور رخ داد !", Snackbar.LENGTH_SHORT).show();
                                    }
                                });

                                break;
                            }

                        }

                    }
                });

                builder.show();



            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, which shrinks on deletion.
        return items.size();
    }

    /**
     * Looks up the studs2 row views with the same ids as ShowAzmoonAdapter's holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name, uname, pass;
        AppCompatButton action;
        String id = null;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.studName2);
            uname = itemView.findViewById(R.id.studUname2);
            pass = itemView.findViewById(R.id.studPass2);
            action = itemView.findViewById(R.id.action);

        }



    }
}
