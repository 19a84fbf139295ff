/*
 * An activity where an admin adds a question with a typed answer to an exam. It reads the admin id
 * from the "prefs" store and, when the send button is pressed, checks that the question, score and
 * answer fields are all non-empty. It then posts them to the server and clears all three fields
 * once the reply contains "ok".
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.snackbar.Snackbar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddtxQuiz extends AppCompatActivity {
    /**
     * Taken from the "azAdmin" preference, with "0" as the default, and posted as az_id.
     */
    String id;
    EditText q;
    EditText barom;
    AppCompatButton send;
    EditText ans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtx_quiz);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        AndroidNetworking.initialize(this);
        SharedPreferences pre = getSharedPreferences("prefs", MODE_PRIVATE);
        id = pre.getString("azAdmin", "0");

        q = findViewById(R.id.qtext4);
        barom = findViewById(R.id.barom_4);
        send = findViewById(R.id.addqu_4);
        ans = findViewById(R.id.aqns4);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // All three fields must contain text; if any one is empty, no request is made and
                // the snackbar below is shown.
                if (q.getText().length() != 0 && barom.getText().length() != 0
                        && ans.getText().length() != 0) {

                    AndroidNetworking.post(AppUrls.home + AppUrls.AddQuiz_TXQ)
                            .addBodyParameter("az_id", id)
                            .addBodyParameter("q", q.getText().toString())
                            .addBodyParameter("tr", ans.getText().toString())
                            .addBodyParameter("barom", barom.getText().toString())
                            .setTag("ADDQUIZ").build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    // A plain substring check: any body that contains "ok" is
                                    // treated as success.
                                    if (response.contains("ok")) {
                                        Toast.makeText(AddtxQuiz.this, "سوال جدید اضافه شد !", Toast.LENGTH_SHORT).show();
                                        // Clearing all three fields leaves the form ready for the
                                        // next question of the same exam.
                                        q.setText(null); ans.setText(null); barom.setText(null);
                                    } else {
                                        Snackbar.make(view, "خطایی در ارسال درخواست به سمت سرور به وجود آمد !", Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Reached on network or server errors, which are reported
                                    // differently from a reply without "ok".
                                    Snackbar.make(view, "خطایی در اتصال به سمت سرور به وجود آمد !", Snackbar.LENGTH_SHORT).show();
                                }
                            });

                } else {
                    Snackbar.make(view, "مقادیر را وارد کرده و مجددا امتحان کنید !", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Calligraphy wraps the base context so its font settings reach the inflated views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
