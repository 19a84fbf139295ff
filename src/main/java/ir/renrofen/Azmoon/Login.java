/*
 * Signs in a student or a teacher and opens StudPanel or TeachPanel. On start it asks
 * SessionManager whether a session exists and, if so, skips the form by routing on the stored
 * AdminLogin flag. The radio buttons keep userType current, and the login button passes it to
 * DoLogin as isAdmin. DoLogin posts the credentials. When the returned username matches the typed
 * one, it marks the session logged in, saves the account fields to the "prefs" SharedPreferences
 * and opens the matching panel. Other screens read those stored ids.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.snackbar.Snackbar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Login extends AppCompatActivity {

    AppCompatRadioButton stud,tech;
    AppCompatEditText user,pass;
    AppCompatButton log;
    /**
     * false means student and true means teacher, so a login made before either radio listener
     * fires goes out as a student.
     */
    boolean userType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The networking library must be initialized before DoLogin issues any request.
        AndroidNetworking.initialize(this);

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        stud = findViewById(R.id.studcheck);
        tech = findViewById(R.id.techcheck);

        user = findViewById(R.id.usertext);
        pass = findViewById(R.id.passtext);

        log = findViewById(R.id.dologin);


        final SharedPreferences pref = getSharedPreferences("prefs", MODE_PRIVATE);
        final SessionManager sessionManager = new SessionManager(this);

        if(sessionManager.isLoggedIn()){
            // AdminLogin defaults to true, so a logged-in session with no stored flag opens
            // TeachPanel; finish() removes Login so Back does not return to the form.
            if(pref.getBoolean("AdminLogin",true)){
                startActivity(new Intent(Login.this, TeachPanel.class));
                Login.this.finish();
            }else {
                startActivity(new Intent(Login.this, StudPanel.class));
                Login.this.finish();
            }
        }

        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Both fields must hold at least one character; otherwise a Snackbar asks for them
                // and no request is sent.
                if(user.length() > 0 && pass.length() > 0) {
                    // Both branches differ only in the isAdmin argument, which is userType.
                    if(userType)
                        DoLogin(user.getText().toString(),pass.getText().toString(),true,sessionManager,v);
                    else
                        DoLogin(user.getText().toString(),pass.getText().toString(),false,sessionManager,v);
                } else
                    Snackbar.make(log,"برای ورود نام کاربری و کلمه عبور خود را وارد کنید !",Snackbar.LENGTH_SHORT).show();

            }
        });

        // When stud becomes checked, userType turns false and tech is unchecked. The setChecked
        // call re-enters the other listener, which leaves userType at the same value.
        stud.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean c) {
                if(stud.isChecked()) {
                    userType = false;
                    tech.setChecked(false);
                }else {
                    userType = true;
                    stud.setChecked(false);
                }
            }
        });
        // When tech is checked, userType becomes true and stud is unchecked. When tech is
        // unchecked, userType becomes false and stud is checked again, so one of the two roles
        // always stays selected.
        tech.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean c) {
                if(tech.isChecked()) {
                    userType = true;
                    stud.setChecked(false);
                }else {
                    userType = false;
                    stud.setChecked(true);
                }
            }
        });

    }

    /**
     * isAdmin chooses three things together: the "type" body value ("admin" or "Notadmin"), the
     * class the response is parsed into (teacher or student), and the set of prefs keys written on
     * success.
     */
    public void DoLogin(final String uname, final String pass, final boolean isAdmin, final SessionManager sessionManager, final View v){
        if (!isAdmin) {
            AndroidNetworking.post(AppUrls.home + AppUrls.login)
                    .addBodyParameter("user", uname)
                    .addBodyParameter("pass", pass)
                    .addBodyParameter("type", "Notadmin")
                    .setTag("LOGIN")
                    .build()
                    .getAsObject(student.class, new ParsedRequestListener<student>() {
                        @Override
                        public void onResponse(student stud) {
                            // Success means the returned username equals the typed one ignoring
                            // case; for example, typed "Ali" and returned "ali" pass. Any other
                            // username shows the wrong-credentials Snackbar, and the session stays
                            // unchanged.
                            if(stud.getUname().toLowerCase().equals(uname.toLowerCase())) {
                                sessionManager.setLoggedIn(true);
                                SharedPreferences prefs = Login.this.getSharedPreferences("prefs", MODE_PRIVATE);
                                // Each key gets its own edit and apply. apply updates the
                                // in-memory preferences at once, so StudPanel can read them as
                                // soon as it starts.
                                prefs.edit().putString("stud_id", stud.getId()).apply();
                                prefs.edit().putString("MyTeach_id", stud.getTeach_id()).apply();
                                prefs.edit().putString("studFname",stud.getFname()).apply();
                                prefs.edit().putString("studUname",stud.getUname()).apply();
                                prefs.edit().remove("studPass").apply();
                                prefs.edit().putString("studLevel",stud.getLevel()).apply();
                                // Storing false here makes the next launch's session check in
                                // onCreate go straight to StudPanel.
                                prefs.edit().putBoolean("AdminLogin",false).apply();

                                startActivity(new Intent(Login.this, StudPanel.class));
                                Login.this.finish();
                            } else
                                Snackbar.make(v, "نام کاربری یا کلمه عبور اشتباه است !", Snackbar.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(ANError anError) {
                            // Reached on a network failure or when the body cannot be parsed as
                            // student; nothing is stored, so the user can retry.
                            Snackbar.make(v,"خطا در اصتال به سرور !",Snackbar.LENGTH_SHORT).show();

                        }
                    });
        }else {

            AndroidNetworking.post(AppUrls.home + AppUrls.login)
                    .addBodyParameter("user", uname)
                    .addBodyParameter("pass", pass)
                    .addBodyParameter("type", "admin")
                    .setTag("LOGIN")
                    .build()
                    .getAsObject(teacher.class, new ParsedRequestListener<teacher>() {
                        @Override
                        public void onResponse(teacher teach) {
                            // The teacher branch uses the same case-insensitive username check
                            // against the teacher response.
                            if(teach.getUname().toLowerCase().equals(uname.toLowerCase())) {
                                sessionManager.setLoggedIn(true);
                                SharedPreferences prefs = Login.this.getSharedPreferences("prefs", MODE_PRIVATE);
                                prefs.edit().putString("teach_id", teach.getId()).apply();
                                prefs.edit().putString("teachFname",teach.getFname()).apply();
                                prefs.edit().putString("teachUname",teach.getUname()).apply();
                                prefs.edit().remove("teachPass").apply();

                                // Storing true routes later launches with a live session to
                                // TeachPanel.
                                prefs.edit().putBoolean("AdminLogin",true).apply();

                                startActivity(new Intent(Login.this, TeachPanel.class));
                                Login.this.finish();
                            } else
                                Snackbar.make(v, "نام کاربری یا کلمه عبور اشتباه است !", Snackbar.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The session and the stored prefs are left untouched, so pressing
                            // login again simply repeats the request.
                            Snackbar.make(v,"خطا در اتصال به سرور !",Snackbar.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
