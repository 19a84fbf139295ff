/*
 * Screen for adding a multiple-choice question to the exam whose id is read from shared
 * preferences. The user fills in the question text, four answers and the barom field, and marks
 * the correct answer with four radio buttons. Those buttons uncheck one another and store the
 * chosen number in trAns. On submit, once every field is filled, the answers are packed into a
 * JSON array and posted with the question, the correct answer number and barom. A reply containing
 * "ok" clears the text fields; any other reply or a connection failure shows a snackbar.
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

import org.json.JSONArray;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddQuiz extends AppCompatActivity {

    EditText text;
    EditText q1;
    EditText q2;
    EditText q3;
    EditText q4;
    EditText barom;
    AppCompatButton submit;
    /**
     * 0 means no correct answer has been chosen, and submit is refused while it stays 0. The radio
     * listeners set it to 1–4. A successful submit does not reset it, so the last choice stays set
     * for the next question.
     */
    int trAns = 0;
    RadioButton s1;
    RadioButton s2;
    RadioButton s3;
    RadioButton s4;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quiz);
        // Networking is initialized with this activity before any post request is built.
        AndroidNetworking.initialize(AddQuiz.this);
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        // Exam id stored under "azAdmin" by the exam list, falling back to "0". It is sent as az_id
        // with every question.
        id = sharedPreferences.getString("azAdmin", "0");
        text = findViewById(R.id.qtext);
        q1 = findViewById(R.id.qa1);
        q2 = findViewById(R.id.qa2);
        q3 = findViewById(R.id.qa3);
        q4 = findViewById(R.id.qa4);
        barom = findViewById(R.id.barom);
        submit = findViewById(R.id.addqu);
        s1 = findViewById(R.id.s1);
        s2 =  findViewById(R.id.s2);
        s3 = findViewById(R.id.s3);
        s4 = findViewById(R.id.s4);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // All six text fields must be non-empty and a correct-answer radio checked.
                if (text.length() != 0 && q1.length() != 0 && q2.length() != 0 && q3.length() != 0 && q4.length() != 0 && barom.length() != 0 && trAns != 0) {
                    // The answers go in the order q1..q4, and trAns counts from 1 along the same
                    // order. For example, trAns 2 points to the q2 text at index 1.
                    JSONArray answers = new JSONArray();
                    answers.put(q1.getText().toString());
                    answers.put(q2.getText().toString());
                    answers.put(q3.getText().toString());
                    answers.put(q4.getText().toString());

                    // Shows the serialized array, e.g. ["a","b","c","d"].
                    Toast.makeText(AddQuiz.this, answers.toString(), Toast.LENGTH_SHORT).show();
                    // Only 1–4 are turned into text, so trAns 3 gives "3".
                    String trt = "";
                    if (trAns == 1) {
                        trt = String.valueOf(trAns);
                    } else if (trAns == 2) {
                        trt = String.valueOf(trAns);
                    }else if (trAns == 3) {
                        trt = String.valueOf(trAns);
                    }else if (trAns == 4) {
                        trt = String.valueOf(trAns);
                    }

                    // The request runs asynchronously. The clicked view v is kept so the callbacks
                    // can anchor their snackbars to it.
                    AndroidNetworking.post(AppUrls.home+AppUrls.AddQuiz)
                            .addBodyParameter("az_id",id)
                            .addBodyParameter("q",text.getText().toString())
                            .addBodyParameter("a",answers.toString())
                            .addBodyParameter("tr",trt)
                            .addBodyParameter("barom",barom.getText().toString())
                            .setTag("ADDQUIZ")
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    // Success is a substring test, so any reply containing "ok"
                                    // anywhere counts. Only the text fields are cleared; the radio
                                    // buttons and trAns keep the last choice.
                                    if (response.contains("ok")) {
                                        Toast.makeText(AddQuiz.this, "سوال جدید اضافه شد !", Toast.LENGTH_SHORT).show();
                                        text.setText(null);
                                        q1.setText(null);
                                        q2.setText(null);
                                        q3.setText(null);
                                        q4.setText(null);
                                        barom.setText(null);

                                    } else {
                                        Snackbar.make(v , "خطایی در ارسال درخواست به سمت سرور به وجود آمد !" , Snackbar.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Reached on a connection or request failure, as opposed to a
                                    // reply without "ok".
                                    Snackbar.make(v , "خطایی در اتصال به سمت سرور به وجود آمد !" , Snackbar.LENGTH_SHORT).show();
                                }
                            });


                } else {
                    // Validation failed, so no request is sent.
                    Snackbar.make(v , "تمام مقادیر را وارد کرده و سپس سوال را اضافه کنید !" , Snackbar.LENGTH_SHORT).show();

                }

            }
        });

        // Each radio listener acts only when its own button is checked. Unchecking the other three
        // fires their listeners with the button unchecked, and those do nothing, so trAns keeps
        // the newly chosen value.
        s1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (s1.isChecked()) {
                    trAns = 1;
                    s2.setChecked(false);
                    s3.setChecked(false);
                    s4.setChecked(false);
                }

            }
        });

        s2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (s2.isChecked()) {
                    trAns = 2;
                    s1.setChecked(false);
                    s3.setChecked(false);
                    s4.setChecked(false);

                }

            }
        });

        s3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (s3.isChecked()) {
                    trAns = 3;
                    s2.setChecked(false);
                    s1.setChecked(false);
                    s4.setChecked(false);

                }

            }
        });

        s4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (s4.isChecked()) {
                    trAns = 4;
                    s2.setChecked(false);
                    s3.setChecked(false);
                    s1.setChecked(false);

                }

            }
        });

        // Forces a right-to-left layout on the whole window after the views are set up.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);


    }

    /**
     * Wraps the base context with Calligraphy so its font handling applies to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
