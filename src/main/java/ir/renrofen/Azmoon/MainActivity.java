/*
 * Acts as a splash screen: it initializes PushPole and networking, waits three seconds, then picks
 * the next screen. Without an active connection it opens ErrorConnection. Otherwise
 * CheckFirstAccess runs: "0" opens Updating, "1" calls CheckUpdate, and anything else or an error
 * opens ErrorConnection. CheckUpdate sends the app version code; "1" opens Login, and any other
 * body is saved as the new-version link before Updater opens. Every branch finishes this activity
 * so Back cannot return to the splash.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.pushpole.sdk.PushPole;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PushPole.initialize(this, true);

        AndroidNetworking.initialize(this);


        // Handler() binds to the current thread's looper, here the main thread, so run() executes
        // on the UI thread 3000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isNetworkAvailable(MainActivity.this))
                    CheckFirstAccess();
                else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, ErrorConnection.class));
                    MainActivity.this.finish();
                }
            }
        },3000);
    }

    private void CheckUpdate() {
        AndroidNetworking.post(AppUrls.home + AppUrls.CheckUpdate)
                .addBodyParameter("uv", StatInfo.APP_VERSION_CODE_WEB)
                .setTag("CHV")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // trim() lets a body like "1\n" still count as up to date.
                        if(response.trim().equals("1")) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this,Login.class));
                            MainActivity.this.finish();
                        }else {
                            SharedPreferences prefs = MainActivity.this.getSharedPreferences("prefs", MODE_PRIVATE);
                            // Any other body, even an empty one, is stored under AppNewVersionLink
                            // before Updater is opened.
                            prefs.edit().putString("AppNewVersionLink" , response).apply();
                            MainActivity.this.startActivity(new Intent(MainActivity.this, Updater.class));
                            MainActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, ErrorConnection.class));
                        MainActivity.this.finish();
                    }
                });

    }

    private void CheckFirstAccess() {
        AndroidNetworking.post(AppUrls.home + AppUrls.CheckFirstAccess)
                .setTag("CFA")
                .build()
                .getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // The response is compared after trimming; for example, " 1\n" becomes "1" and
                // goes on to CheckUpdate rather than to ErrorConnection.
                if(response.trim().equals("0")){
                    MainActivity.this.startActivity(new Intent(MainActivity.this, Updating.class));
                    MainActivity.this.finish();
                }else {
                    if(response.trim().equals("1")){
                        CheckUpdate();
                    }else {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, ErrorConnection.class));
                        MainActivity.this.finish();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, ErrorConnection.class));
                MainActivity.this.finish();
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context)
    {
        boolean check = false;

        ConnectivityManager con = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = con.getActiveNetworkInfo();
        if(info != null)
            check = info.isConnected();

        return check;

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
