/*
 * Lists records fetched from the server for the teacher id stored in shared preferences, shown
 * through ShowAzmoonAdapter in a RecyclerView. onCreate builds the empty list, adapter and layout
 * manager before calling Load, so the asynchronous reply has somewhere to add rows. The screen is
 * forced right-to-left and its context is wrapped by Calligraphy.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class azmoons extends AppCompatActivity {

    RecyclerView recy;
    /**
     * Starts empty and is filled only by Load's response handler.
     */
    ArrayList<StudReciver> items;
    private ShowAzmoonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmoons);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        items = new ArrayList<StudReciver>();
        recy = findViewById(R.id.recy6);
        adapter = new ShowAzmoonAdapter(items,this);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);

        Load();

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void Load(){
        SharedPreferences prefs = getSharedPreferences("prefs",MODE_PRIVATE);
        // Posts teach_id (empty string when absent) to ShowAzmoonAdmin and expects a JSON array of
        // objects with name, uname, pass and id fields.
        AndroidNetworking.post(AppUrls.home+AppUrls.ShowAzmoonAdmin)
                .addBodyParameter("id",prefs.getString("teach_id",""))
                .setTag("SHOWAZMOONSADMIN")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each object becomes a StudReciver appended in server order, and the
                        // adapter is notified after every row. A missing field throws inside the
                        // try, which ends the loop silently, so rows added before it stay shown.
                        try{
                            for (int i=0;i<response.length();i++){
                                JSONObject object = response.getJSONObject(i);
                                String name = object.getString("name");
                                String uname = object.getString("uname");
                                String pass = object.getString("pass");
                                String id = object.getString("id");
                                StudReciver item = new StudReciver(id,name,uname,pass);
                                items.add(item);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){}
                    }

                    @Override
                    public void onError(ANError anError) {
                        Snackbar.make(recy, "خطایی در اتصال به سرور رخ داد !", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }
}
