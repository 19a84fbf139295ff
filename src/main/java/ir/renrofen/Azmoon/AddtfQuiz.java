/*
 * An activity where an admin adds a true/false question to an exam. On creation it reads the admin
 * id from the "prefs" store and wires two radio buttons so that only one can be checked, recording
 * the chosen answer in a shared flag. The send button posts the question text, the answer flag and
 * the score text to the server, and clears the text fields when the reply reports success.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.snackbar.Snackbar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddtfQuiz extends AppCompatActivity {
    /**
     * Value stored under "azAdmin", or "0" when that key is missing; it is sent as az_id with
     * every question.
     */
    String id;
    EditText q;
    RadioButton tr, fl;
    EditText barom;
    AppCompatButton send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtf_quiz);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        AndroidNetworking.initialize(this);
        SharedPreferences pre = getSharedPreferences("prefs", MODE_PRIVATE);
        id = pre.getString("azAdmin", "0");
        // A one-element array so the anonymous listeners below can write to it: -1 means no answer
        // has been chosen yet, 1 means true and 0 means false.
        final int trAns[] = {-1};

        q = findViewById(R.id.qtext2);
        tr = findViewById(R.id.isTr);
        fl = findViewById(R.id.isFl);
        barom = findViewById(R.id.barom_2);
        send = findViewById(R.id.addqu_2);

        // Unchecking the other button fires that button's listener with isChecked false, which it
        // ignores, so trAns keeps the value set here.
        tr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fl.setChecked(false);
                    trAns[0] = 1;
                }
            }
        });
        fl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tr.setChecked(false);
                    trAns[0] = 0;
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Only the question text and an answer choice are checked here; the score text is
                // sent as typed.
                if (q.getText().length() != 0 && trAns[0] != -1) {
                    AndroidNetworking.post(AppUrls.home + AppUrls.AddQuiz_TFQ)
                            .addBodyParameter("az_id", id)
                            .addBodyParameter("q", q.getText().toString())
                            .addBodyParameter("tr", String.valueOf(trAns[0]))
                            .addBodyParameter("barom", barom.getText().toString())
                            .setTag("ADDQUIZ").build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    // Success is a substring match, so any response body that
                                    // contains "ok" counts as accepted.
                                    if (response.contains("ok")) {
                                        Toast.makeText(AddtfQuiz.this, "سوال جدید اضافه شد !", Toast.LENGTH_SHORT).show();
                                        // Only the text fields are cleared; the checked button and
                                        // trAns stay as they were, so the next question reuses the
                                        // same answer unless the admin changes it.
                                        q.setText(null); barom.setText(null);
                                    } else {
                                        Snackbar.make(view, "خطایی در ارسال درخواست به سمت سرور به وجود آمد !", Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Called for connection failures and error responses, as
                                    // opposed to a reply that lacks "ok".
                                    Snackbar.make(view, "خطایی در اتصال به سمت سرور به وجود آمد !", Snackbar.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    Snackbar.make(view, "سوال و جواب را معلوم کرده و سپس سوال را اضافه کنید !", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Wrapping the base context with Calligraphy lets its custom fonts apply to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
