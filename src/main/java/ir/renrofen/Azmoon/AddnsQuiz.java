/*
 * Screen for adding a question with a single written answer to the exam whose id is read from
 * shared preferences. The question, answer and barom fields must all be non-empty before anything
 * is sent. The answer text is posted as tr to a separate endpoint from the multiple-choice screen.
 * A reply containing "ok" clears the three fields, while any other reply or a connection failure
 * shows a snackbar.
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

public class AddnsQuiz extends AppCompatActivity {


    EditText q;
    EditText a;
    EditText barom;
    AppCompatButton send;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addns_quiz);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Networking must be initialized before the post request in the click handler is built.
        AndroidNetworking.initialize(AddnsQuiz.this);
        q = findViewById(R.id.qtext3);
        a = findViewById(R.id.nsa);

        barom = findViewById(R.id.barom_3);
        send = findViewById(R.id.addqu_3);
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        // Same exam id lookup as AddQuiz, with "0" when nothing is stored.
        id = sharedPreferences.getString("azAdmin", "0");

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the text lengths are checked, so whitespace-only input counts as filled in.
                if (q.getText().length() != 0 && a.getText().length() != 0 && barom.getText().length() != 0) {
                    // Uses the same "ADDQUIZ" request tag as AddQuiz, but no question text is
                    // wrapped in a JSON array here; the answer goes through as typed.
                    AndroidNetworking.post(AppUrls.home+AppUrls.AddQuiz_NSQ)
                            .addBodyParameter("az_id",id)
                            .addBodyParameter("q",q.getText().toString())
                            .addBodyParameter("tr",a.getText().toString())
                            .addBodyParameter("barom",barom.getText().toString())
                            .setTag("ADDQUIZ")
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    // Any reply containing "ok" as a substring is treated as
                                    // success.
                                    if (response.contains("ok")) {
                                        Toast.makeText(AddnsQuiz.this, "سوال جدید اضافه شد !", Toast.LENGTH_SHORT).show();
                                        q.setText(null);
                                        a.setText(null);
                                        barom.setText(null);

                                    } else {
                                        Snackbar.make(v , "خطایی در ارسال درخواست به سمت سرور به وجود آمد !" , Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Reached on a connection or request failure rather than on an
                                    // unexpected reply.
                                    Snackbar.make(v , "خطایی در اتصال به سمت سرور به وجود آمد !" , Snackbar.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // Validation failed, so nothing is posted, and the hint uses the long snackbar
                    // duration.
                    Snackbar.make(v , "سوال و جواب را معلوم کرده و سپس سوال را اضافه کنید !" , Snackbar.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Calligraphy wraps the context so its fonts apply to this screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
