/*
 * Lets a signed-in teacher scan a QR code and send its text to AddLoginSession.php together with
 * the stored teach_id. The camera preview starts in onResume and on a tap of the scanner view, and
 * its resources are released in onPause. A decode hands the text to SendToServer on the UI thread.
 * A response containing "ok" shows a success toast and closes the screen, while any other outcome
 * shows an error toast and leaves the scanner open.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class QrCodeScanner extends AppCompatActivity {

    private CodeScanner mCodeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scanner);

        AndroidNetworking.initialize(this);

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        CodeScannerView s = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, s);
        // The hop through runOnUiThread keeps SendToServer, and the Toasts its callbacks show, on
        // the main thread whatever thread delivers the decode.
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                QrCodeScanner.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SendToServer(result.getText());
                    }
                });
            }
        });
        // Tapping the view restarts the camera preview, for example to scan again after an error
        // toast.
        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
    }

    private void SendToServer(String key) {

        SharedPreferences prefs = QrCodeScanner.this.getSharedPreferences("prefs", MODE_PRIVATE);

        AndroidNetworking.post(AppUrls.home + "AddLoginSession.php")
                .addBodyParameter("uid" , prefs.getString("teach_id","~"))
                .addBodyParameter("SKEY" , key)
                .setTag("ALS")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // contains() rather than equals() means any body that includes "ok"
                        // anywhere counts as success.
                        if(response.contains("ok")){
                            Toast.makeText(QrCodeScanner.this, "فایل امنیتی با موفقیت ارسال شد !", Toast.LENGTH_SHORT).show();
                            QrCodeScanner.this.onBackPressed();
                        }
                        else
                            Toast.makeText(QrCodeScanner.this, "خطایی در ارسال فایل امنیتی رخ داد !", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(QrCodeScanner.this, "خطایی در ارتباط با سرور رخ داد !", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so the device camera is free while the
        // activity is in the background; onResume's startPreview acquires it again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
