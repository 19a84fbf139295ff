/*
 * Binds a list of exams into RecyclerView rows showing name, teacher, subject, minimum pass mark
 * and duration, each with a pledge checkbox that switches the row's start button on or off.
 * Pressing start runs Check, which asks the server about this student and exam, and only a reply
 * without "no" leads on to SendData. SendData posts an inbox message about the attempt and, on an
 * "ok" reply, writes the exam's details into the "prefs" shared preferences and opens AzmoonRoom.
 * The student's name and id come from those same preferences.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class azAdapter extends RecyclerView.Adapter<azAdapter.ViewHolder> {

    /**
     * Read by position in onBindViewHolder and by size in getItemCount; the adapter keeps the
     * reference it was given.
     */
    List<azGeter> items;
    /**
     * Used for shared preferences, color resources and starting AzmoonRoom from the network
     * callbacks.
     */
    Context context;

    public azAdapter(List<azGeter> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.azmoons_layout, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final azGeter item = items.get(position);
        final SharedPreferences prefs = context.getSharedPreferences("prefs",Context.MODE_PRIVATE);
        holder.name.setText("نام آزمون : "+item.getName());
        holder.tname.setText("نام دبیر : "+item.getTname());
        holder.dars.setText("درس مربوطه : "+item.getDars());
        holder.ghaboli.setText("حداقل نمره قبولی : "+item.getGhaboli());
        holder.time.setText("مدت آزمون : "+item.getTime()+" دقیقه");
        // The pledge text embeds the first name stored under studFname, or an empty string when
        // that key is missing.
        holder.check.setText("اینجانب "+prefs.getString("studFname","")+" ضمن آگاهی از قوانین و مقررات " +
                "آموزشی آموزشگاه متعهد میشوم که از هیچ کتاب و یا جزوه و یا کمک درسی و یا شخصی دیگر در آزمون استفاده " +
                "نکرده و تنها شخصا در آزمون شرکت میکنم !");
        // Clearing the box on each bind keeps a recycled row from showing the pledge as accepted;
        // if it was checked, the listener left from this holder's earlier bind disables the start
        // button.
        holder.check.setChecked(false);
        holder.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check(holder,item);
            }
        });

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                // Enabled state and tint change together, so an unchecked pledge leaves the button
                // disabled and tinted DeActive.
                if(holder.check.isChecked()){
                    holder.start.setEnabled(true);
                    holder.start.setBackgroundTintList(context.getResources().getColorStateList(R.color.Active));
                }else{
                    holder.start.setEnabled(false);
                    holder.start.setBackgroundTintList(context.getResources().getColorStateList(R.color.DeActive));
                }
            }
        });

    }

    /**
     * Posts the exam id and the student id (stud_id, "~" when absent) to CheckAzmoon.php and
     * handles the reply asynchronously. A reply containing the substring "no" anywhere stops the
     * flow with a snackbar. Any other reply proceeds to SendData, and a network error shows a
     * connection snackbar.
     */
    public void Check(final ViewHolder holder,final azGeter item){
        SharedPreferences prefs = context.getSharedPreferences("prefs",Context.MODE_PRIVATE);
        AndroidNetworking.post(AppUrls.home+"CheckAzmoon.php")
                .addBodyParameter("id",item.getId())
                .addBodyParameter("studd_id",prefs.getString("stud_id","~"))
                .setTag("SHOWAZMOON")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response.contains("no")){
                            Snackbar.make(holder.start,"شما قبلا در این آزمون شرکت کرده اید !",Snackbar.LENGTH_SHORT).show();
                        }else{
                            SendData(holder,item);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Snackbar.make(holder.start,"خطایی در ارتباط با سرور به وجود آمد !",Snackbar.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Posts a message naming the student and exam to the AddInbox endpoint. Only a reply
     * containing "ok" stores the exam state and opens AzmoonRoom; any other reply or a failure
     * shows a snackbar and leaves preferences unchanged.
     */
    public void SendData(final ViewHolder holder,final azGeter item){
        SharedPreferences prefs = context.getSharedPreferences("prefs",Context.MODE_PRIVATE);
        AndroidNetworking.post(AppUrls.home+AppUrls.AddInbox)
                .addBodyParameter("mess","دانش آموز "+prefs.getString("studFname","")+" در آزمون "+item.getName()+" شرکت کرد !")
                .setTag("SENDINBOX")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response.contains("ok")){

                            SharedPreferences prefs = context.getSharedPreferences("prefs",Context.MODE_PRIVATE);
                            // Exam id, name, teacher, minimum pass value and duration go into
                            // prefs before startActivity, because the Intent itself carries no
                            // extras.
                            prefs.edit().putString("azID",item.getId()).apply();
                            prefs.edit().putString("qName",item.getName()).apply();
                            prefs.edit().putString("qTech",item.getTname()).apply();
                            prefs.edit().putFloat("minVal",item.getGhaboli()).apply();
                            prefs.edit().putInt("time",item.getTime()).apply();
                            context.startActivity(new Intent(context,AzmoonRoom.class));

                        }else{
                            Snackbar.make(holder.start,"خطایی رخ داد !",Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Snackbar.make(holder.start,"خطایی در اتصال به سرور رخ داد !",Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView tname;
        TextView dars;
        TextView ghaboli;
        TextView time;
        Button start;
        String id;
        CheckBox check;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.azname);
            tname = v.findViewById(R.id.aztech);
            dars = v.findViewById(R.id.azlession);
            ghaboli = v.findViewById(R.id.azMinVal);
            start = v.findViewById(R.id.startAz);
            time = v.findViewById(R.id.azTime);
            check = v.findViewById(R.id.checkAzmoon);

        }
    }
}
