/*
 * Fetches the signed-in student's exam results and lists them through resAzAdapter. onCreate first
 * binds the adapter to the items list and only then calls Load. Load posts the user id and appends
 * one resAzGeter per object in the returned JSON array to that same list, notifying the adapter as
 * rows arrive.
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

public class ResultAzmoons extends AppCompatActivity {

    RecyclerView recy;
    private resAzAdapter adapter;
    /**
     * This is the list the adapter was built with; Load adds to it in place, which is why a notify
     * call is enough to show new rows.
     */
    ArrayList<resAzGeter> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_azmoons);

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        AndroidNetworking.initialize(this);

        recy = findViewById(R.id.recy2);

        adapter = new resAzAdapter(items,this);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);

        Load();

    }

    public void Load(){
        SharedPreferences prefs = ResultAzmoons.this.getSharedPreferences("prefs", MODE_PRIVATE);

        AndroidNetworking.post(AppUrls.home + AppUrls.ShowAzmoonsResult)
                .addBodyParameter("id" , prefs.getString("id",prefs.getString("stud_id","")))
                .setTag("SHOWAZMOONRESULTS")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Each object must carry id, name, trueQ, falseQ, ghaboli, yourBarom
                            // and result. ghaboli and yourBarom arrive as strings and are parsed
                            // as floats, so "12.5" becomes 12.5f.
                            for(int i = 0; i < response.length(); i++){
                                JSONObject jsonObject = response.getJSONObject(i);

                                String id, name, trueQ, falseQ, result;
                                float ghaboli , yourBarom;

                                id = jsonObject.getString("id");
                                name = jsonObject.getString("name");
                                trueQ = jsonObject.getString("trueQ");
                                falseQ = jsonObject.getString("falseQ");
                                ghaboli = Float.parseFloat(jsonObject.getString("ghaboli"));
                                yourBarom = Float.parseFloat(jsonObject.getString("yourBarom"));
                                result = jsonObject.getString("result");

                                resAzGeter azGeter = new resAzGeter(id,name,trueQ,falseQ,result,ghaboli,yourBarom);

                                ResultAzmoons.this.items.add(azGeter);
                                // Notifying inside the loop makes each row visible as soon as it
                                // is parsed.
                                adapter.notifyDataSetChanged();
                            }
                        }
                        catch (Exception e){}
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a request failure the list stays as it was and a Snackbar reports the
                        // connection error.
                        Snackbar.make(recy, "خطایی در اتصال به سرور رخ داد !", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
