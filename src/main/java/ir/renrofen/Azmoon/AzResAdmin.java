/*
 * An activity that lists exam results in a vertical RecyclerView. It reads an id from the "prefs"
 * store, posts it to the results script, and turns each object in the returned JSON array into a
 * resAzGeter appended to a list that it shares with the adapter. A connection error is shown as a
 * snackbar, while parse errors are dropped without notice.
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

public class AzResAdmin extends AppCompatActivity {
    RecyclerView recy;
    private resAzAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so appending here and then notifying is how
     * rows appear.
     */
    ArrayList<resAzGeter> items =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_az_res_admin);
        AndroidNetworking.initialize(this);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        recy = findViewById(R.id.recy9);
        SharedPreferences pre = getSharedPreferences("prefs", MODE_PRIVATE);
        // This screen keys its query on the "std_id" preference, not on "azAdmin".
        final String id=pre.getString("std_id","0");
        adapter =new resAzAdapter(items,AzResAdmin.this);
        recy.setLayoutManager(new LinearLayoutManager(AzResAdmin.this));
        recy.setAdapter(adapter);
        // Each call appends to items without clearing it, so a second Load would duplicate the
        // rows already shown.
        Load(id);
    }

    public void Load(String id){
        AndroidNetworking.post(AppUrls.home+AppUrls.ShowAzmoonsResult)
                .addBodyParameter("id",id)
                .setTag("SHOWAZMOONRESULTS")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Any exception, such as a missing key or a non-numeric score, ends
                            // the loop; objects parsed before it stay in the list.
                            for(int i=0;i<response.length() ;i++){
                                JSONObject items2=response.getJSONObject(i);
                                String call=items2.getString("id");
                                String name=items2.getString("name");
                                String trueq=items2.getString("trueQ");
                                String falseq=items2.getString("falseQ");
                                // Both scores arrive as strings and are parsed, for example "12.5"
                                // becomes 12.5f; a non-numeric value throws NumberFormatException.
                                float ghabol=Float.parseFloat(items2.getString("ghaboli"));
                                float barom=Float.parseFloat(items2.getString("yourBarom"));
                                String result=items2.getString("result");
                                resAzGeter big=new resAzGeter(call,name,trueq,falseq,result,ghabol,barom);
                                items.add(big);
                                // Notifies once per appended item, so rows appear as they are
                                // parsed.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e){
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
