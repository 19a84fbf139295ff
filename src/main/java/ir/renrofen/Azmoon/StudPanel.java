/*
 * Shows a logged-in student the exams his teacher has for his level, and links to his results.
 * onCreate wires a RecyclerView to an adapter over the items list, then calls Load. Load posts the
 * teacher id and level saved in prefs, appends one azGeter per JSON row to that same list and
 * redraws it. A failed request shows a Snackbar instead.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.Intent;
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

public class StudPanel extends AppCompatActivity {

    RecyclerView recy;
    /**
     * Shared with the adapter, which reads its rows from this list, so Load fills it in place
     * rather than replacing it.
     */
    ArrayList<azGeter> items = new ArrayList<>();
    private azAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stud_panel);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Sets up the networking library before Load sends its first request.
        AndroidNetworking.initialize(this);

        recy = findViewById(R.id.recy1);
        adapter = new azAdapter(items, this);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);

        findViewById(R.id.btnResults).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StudPanel.this, ResultAzmoons.class));
            }
        });

        Load();
    }

    /**
     * Appends to items without clearing them, so a second call adds the server's rows again after
     * the ones already shown.
     */
    public void Load() {
        // Login stores MyTeach_id and studLevel when a student logs in; if either is missing, an
        // empty string is sent.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        AndroidNetworking.post(AppUrls.home + AppUrls.ShowAzmoon)
                .addBodyParameter("id", prefs.getString("MyTeach_id", ""))
                .addBodyParameter("level", prefs.getString("studLevel", ""))
                .setTag("SHOWAZMOON")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);
                                // getString throws on a missing key, and parseFloat or parseInt
                                // throw on a non-number; the catch then ends the loop and keeps
                                // the rows already added. For example, rows 0 and 1 stay when row
                                // 2's time is "abc".
                                items.add(new azGeter(object.getString("id"), object.getString("name"),
                                        object.getString("tname"), object.getString("dars"),
                                        Float.parseFloat(object.getString("ghaboli")),
                                        Integer.parseInt(object.getString("time"))));
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Snackbar.make(recy, "خطایی در اتصال به سرور رخ داد !", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
