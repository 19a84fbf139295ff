/*
 * Backs a RecyclerView of exam rows; each row shows three StudReciver fields, and its action
 * button opens a six-item menu. Some choices write the row's id into the prefs preferences file,
 * the same file SessionManager uses, and then start a screen. The other choices POST the id or
 * name to an AppUrls endpoint and report the reply with a Toast or a Snackbar. The items list is
 * shared with the caller, so a deletion here changes the caller's list and is also announced to
 * the RecyclerView.
 */
package ir.renrofen.Azmoon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class ShowAzmoonAdapter extends RecyclerView.Adapter<ShowAzmoonAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so removals here also change the caller's list, and outside
     * edits need a notify call before they show.
     */
    List<StudReciver> items;
    /**
     * Builds the dialogs as well as starting activities and reading preferences, so it has to be
     * an Activity context for the dialogs to show.
     */
    Context context;

    public ShowAzmoonAdapter(List<StudReciver> itms, Context ctx){

        items = itms;
        context = ctx;
    }
    @NonNull
    @Override
    public ShowAzmoonAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates studs2, the row layout StudAdminAdapter also uses, with attachToRoot false so
        // the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.studs2,parent,false);
        ShowAzmoonAdapter.ViewHolder holder = new ShowAzmoonAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShowAzmoonAdapter.ViewHolder holder, int position) {
        // Every listener below captures geter, so menu actions apply to the item bound here; the
        // position argument is only valid at bind time.
        StudReciver geter = items.get(position);
        holder.name.setText(geter.getName());
        holder.uname.setText(geter.getUname());
        // Appends a fixed unit suffix, so a pass of 30 displays as 30 followed by that suffix.
        holder.pass.setText(geter.getPass() + " دقیقه");
        holder.id = geter.getId();
        // Each bind sets a new listener in place of the old one, so a recycled holder never acts
        // on its previous item.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Each label's index is the which value handled by the switch below, so reordering
                // this array means reordering the cases too.
                CharSequence options [] ={"افزودن سوال","فعالسازی آزمون","غیرفعال سازی آزمون","اعلام آزمون","حذف آزمون","پیش نمایش آزمون"};

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);

                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {

                            // Opens a second menu of four question types, whose indices 0 to 3
                            // start AddQuiz, AddtfQuiz, AddnsQuiz and AddtxQuiz.
                            case 0 : {

                                CharSequence questionT[] = {"چهار گزینه ای","صحیح و غلط","جای خالی","پاسخ تشریحی"};

                                AlertDialog.Builder dialog2 = new AlertDialog.Builder(context);
                                dialog2.setCancelable(true);

                                dialog2.setItems(questionT, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Written before the switch, so every choice stores the
                                        // exam id under azAdmin. apply updates the in-memory
                                        // preferences immediately, so a read of the same file by
                                        // the next screen already sees it.
                                        context.getSharedPreferences("prefs",Context.MODE_PRIVATE).edit().putString("azAdmin",geter.getId()).apply();

                                        switch (which){

                                            case 0 : {context.startActivity(new Intent(context,AddQuiz.class));break;}
                                            case 1 : {context.startActivity(new Intent(context,AddtfQuiz.class));break;}
                                            case 2 : {context.startActivity(new Intent(context,AddnsQuiz.class));break;}
                                            case 3 : {context.startActivity(new Intent(context,AddtxQuiz.class));break;}

                                        }

                                    }
                                });

                                dialog2.show();

                                break;
                            }

                            // Cases 1 and 2 send the same SetAzStat request and differ only in
                            // stat: 1 here, 0 in case 2.
                            case 1 : {

                                // The tag is shared with case 2, so cancelling it through
                                // AndroidNetworking stops either status request.
                                AndroidNetworking.post(AppUrls.home + AppUrls.SetAzStat).addBodyParameter("stat","1").addBodyParameter("azID",geter.getId()).setTag("AZSTATUPDATE").build().getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {


                                        // A substring match: any reply containing ok anywhere
                                        // counts as success, and anything else shows the
                                        // request-failure Snackbar.
                                        if(response.contains("ok")) {

                                            Toast.makeText(context, "آزمون با موفقیت فعال شد !", Toast.LENGTH_SHORT).show();

                                        }else {

                                            // Snackbars anchor to the clicked button, captured as
                                            // the final view, while Toasts use the adapter's
                                            // context.
                                            Snackbar.make(view,"خطایی در اجرای درخواست رخ داد !",Snackbar.LENGTH_SHORT).show();

                                        }

                                    }

                                    @Override
                                    public void onError(ANError anError) {

                                        // Covers connection failures, as distinct from a server
                                        // reply that lacks ok.
                                        Snackbar.make(view, "خطایی در اتصال به سرور رخ داد !" , Snackbar.LENGTH_SHORT).show();

                                    }
                                });
                                break;

                            }

                            case 2 : {

                                AndroidNetworking.post(AppUrls.home + AppUrls.SetAzStat).addBodyParameter("stat","0").addBodyParameter("azID",geter.getId()).setTag("AZSTATUPDATE").build().getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {

                                        if(response.contains("ok")) {

                                            Toast.makeText(context, "آزمون با موفقیت غیرفعال شد !", Toast.LENGTH_SHORT).show();

                                        }else {

                                            Snackbar.make(view,"خطایی در اجرای درخواست رخ داد !",Snackbar.LENGTH_SHORT).show();

                                        }

                                    }

                                    @Override
                                    public void onError(ANError anError) {

                                        Snackbar.make(view, "خطایی در اتصال به سرور رخ داد !" , Snackbar.LENGTH_SHORT).show();

                                    }
                                });

                                break;

                            }

                            case 3 : {

                                // Sends the exam's name as azName instead of its id.
                                AndroidNetworking.post(AppUrls.home + AppUrls.CallStuds).addBodyParameter("azName",geter.getName()).setTag("CALLSTUDS").build().getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {

                                        // This endpoint is checked for done rather than ok.
                                        if(response.contains("done")){

                                            Toast.makeText(context, "پیام شما به دانش آموزان ابلاغ شد !", Toast.LENGTH_SHORT).show();

                                        }else {

                                            Snackbar.make(view, "خطایی در ارسال درخواست به وجود آمد !", Snackbar.LENGTH_SHORT).show();

                                        }

                                    }

                                    @Override
                                    public void onError(ANError anError) {

                                        Snackbar.make(view,"خطایی در اتصال به سرور به وجود آمد !",Snackbar.LENGTH_SHORT).show();

                                    }
                                });

                                break;

                            }

                            case 4 : {

                                // The id goes out as id, not azID as in the status requests.
                                AndroidNetworking.post(AppUrls.home + AppUrls.DeleteAzmoon).addBodyParameter("id",geter.getId()).setTag("DELETEAZMOON").build().getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {

                                        if(response.contains("ok")){

                                            Toast.makeText(context, "آزمون با موفقیت حذف شد !", Toast.LENGTH_SHORT).show();

                                            // Looked up again because the bind-time position can
                                            // be stale; for example, if row 2 was deleted first,
                                            // an item bound at 5 now sits at 4.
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

                            case 5 : {

                                // preview: open the exam room in test mode
                                SharedPreferences pref = context.getSharedPreferences("prefs",Context.MODE_PRIVATE);

                                // Two separate edits, each applied; both are in memory before
                                // startActivity runs.
                                pref.edit().putBoolean("TestSide",true).apply();
                                pref.edit().putString("azID",geter.getId()).apply();
                                // As the last case it needs no break, since nothing follows.
                                context.startActivity(new Intent(context,AzmoonRoom.class));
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
        // Reads the live size, so after a removal notifyItemRangeChanged computes getItemCount() -
        // position from the shorter list.
        return items.size();
    }

    /**
     * Looks up the studs2 row views once per holder; id is filled in at bind time.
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
