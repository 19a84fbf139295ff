/*
 * Runs a timed quiz screen: it loads the questions for the quiz id stored in the "prefs"
 * preferences into a RecyclerView and counts down from the stored "time" minutes. It then shows a
 * pass/fail dialog built from the stored "totScore" and "minVal" values. The "TestSide" flag picks
 * the question endpoint and hides the submit button. It also decides whether confirming the dialog
 * posts the result to the server and opens StudPanel, or only opens TeachPanel. The dialog appears
 * either when the polled timer text reaches zero or when the student taps submit. A shared Handler
 * drives the polling, and onDestroy clears that Handler.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dhims.timerview.TimerTextView;
import com.google.android.material.snackbar.Snackbar;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AzmoonRoom extends AppCompatActivity {
    /**
     * Backing list shared with the adapter; its size also feeds the "falseQ" count sent with the
     * result.
     */
    ArrayList<quizGeter> items = new ArrayList<>();
   private  quizAdapter adapter;
    RecyclerView recy;
    Button submit;
    /**
     * Created during activity construction on the main thread, so its runnables run on the UI
     * thread and may touch views directly.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmoon_room);
        // Forces right-to-left layout for the whole window, matching the right-to-left text used
        // in every message.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // The networking library is initialised here, before Load or LoadTestSide issues any
        // request.
        AndroidNetworking.initialize(AzmoonRoom.this);

        recy = findViewById(R.id.recy3);
        submit = findViewById(R.id.submitAnswer);

        SharedPreferences preferences  = getSharedPreferences("prefs",MODE_PRIVATE);
        // In TestSide mode the submit button stays invisible, so the only way to reach the result
        // dialog is the timer running out.
        if (preferences.getBoolean("TestSide",false)){
            submit.setVisibility(View.INVISIBLE);
        }else {
            submit.setVisibility(View.VISIBLE);
        }
        int minute =    preferences.getInt("time",25);
        // The end time is an absolute wall-clock instant; with the default of 25 minutes it is now
        // plus 25 * 60 * 1000 = 1,500,000 ms.
        long millis = System.currentTimeMillis()
                + (minute * 1000 * 60);
        TimerTextView timerTextView = findViewById(R.id.timerText);
        timerTextView.setEndTime(millis);
        // A one-element array gives the anonymous Runnable a mutable flag, since it can only
        // capture effectively final locals.
        final boolean[] stop = {false};
      // Poll the countdown once a second and show the result when it reaches zero
      handler.post(new Runnable() {
          @Override
          public void run() {
              // Expiry is detected by comparing the rendered timer text, so this relies on the
              // view showing exactly this string when the end time passes.
              if ("00:00:00".equals(timerTextView.getText().toString())){
                  String result="متاسفانه شما در این آزمون قبول نشده اید !";
                  // The TestSide branch only shows the result and goes to TeachPanel; it posts
                  // nothing. Unlike the other branch it leaves the dialog cancelable.
                  if (preferences.getBoolean("TestSide",false)){
                      // Setting the flag before the dialog ensures the check at the end of run()
                      // does not reschedule, so the dialog is shown once.
                      stop[0] =true;
                      Toast.makeText(AzmoonRoom.this, "زمان آزمون به پایان رسید !", Toast.LENGTH_SHORT).show();
                      // This shadows the outer preferences and reads the same "prefs" file, so
                      // fresh values of totScore and minVal are read when time runs out.
                      SharedPreferences preferences  = getSharedPreferences("prefs",MODE_PRIVATE);
                      new LovelyStandardDialog(AzmoonRoom.this)
                              .setTopColorRes(preferences.getFloat("totScore",0) >= preferences.getFloat("minVal",0) ? R.color.bGreen : R.color.bRed)

                              .setIcon(R.drawable.card)
                              .setTitle("نتیجه آزمون")
                              .setMessage("دانش آموز محترم , نتیجه آزمون شما به شرح زیر است :" +
                                      "\nنام آزمون : " + preferences.getString("qName","")+
                                      "\nحداقل نمره قبولی برای این آزمون : " + preferences.getFloat("minVal",0)+
                                      "\nنمره شما : " + preferences.getFloat("totScore",0) +
                                      "\nوضعیت قبولی : \n\n" + (preferences.getFloat("totScore",0) >= preferences.getFloat("minVal",0) ? "شما در این آزمون قبول شده اید !" : result))
                              .setNeutralButton("تایید", new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      startActivity(new Intent(AzmoonRoom.this,TeachPanel.class));
                                      finish();

                                  }
                              })
                              .show();
                  }
                  else {

                      // Outside TestSide mode the dialog is not cancelable, so the student must
                      // confirm, and confirming triggers the result upload.
                      stop[0] =true;
                      Toast.makeText(AzmoonRoom.this, "زمان آزمون به پایان رسید !", Toast.LENGTH_SHORT).show();
                      SharedPreferences preferences  = getSharedPreferences("prefs",MODE_PRIVATE);
                      new LovelyStandardDialog(AzmoonRoom.this)

                              .setTopColorRes(preferences.getFloat("totScore",0) >= preferences.getFloat("minVal",0) ? R.color.bGreen : R.color.bRed)

                              .setIcon(R.drawable.card)
                              .setCancelable(false)
                              .setTitle("نتیجه آزمون")
                              .setMessage("دانش آموز محترم , نتیجه آزمون شما به شرح زیر است :" +
                                      "\nنام آزمون : " + preferences.getString("qName","")+
                                      "\nحداقل نمره قبولی برای این آزمون : " + preferences.getFloat("minVal",0)+
                                      "\nنمره شما : " + preferences.getFloat("totScore",0) +
                                      "\nوضعیت قبولی : \n\n" + (preferences.getFloat("totScore",0) >= preferences.getFloat("minVal",0) ? "شما در این آزمون قبول شده اید !" : result))
                              .setNeutralButton("تایید", new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      // Sends the result fields read from prefs. falseQ is derived
                                      // as the question count minus the correct count: with 20
                                      // loaded items and trQ of 14 it sends 6.
                                      AndroidNetworking.post(AppUrls.home+AppUrls.SaveResult)
                                              .addBodyParameter("azID",preferences.getString("azID",""))
                                              .addBodyParameter("stID",preferences.getString("stud_id",""))
                                              .addBodyParameter("trueQ",String.valueOf(preferences.getInt("trQ",0)))
                                              .addBodyParameter("falseQ",String.valueOf( items.size() - preferences.getInt("trQ",0)))
                                              .addBodyParameter("ghaboli",String.valueOf(preferences.getFloat("minVal",0)))
                                              .addBodyParameter("yBarom",String.valueOf(preferences.getFloat("totScore",0)))

                                              .addBodyParameter("result",preferences.getFloat("totScore",0) >= preferences.getFloat("minVal",0) ? "شما در این آزمون قبول شده اید !" : "متاسفانه شما در این آزمون قبول نشده اید !")
                                              .setTag("SAVERES").build().getAsString(new StringRequestListener() {
                                          @Override
                                          public void onResponse(String response) {
                                              // Any response text containing "ok" counts as saved;
                                              // anything else keeps the student on this screen
                                              // with a snackbar.
                                              if (response.contains("ok")){
                                                  Toast.makeText(AzmoonRoom.this, "نتیجه آزمون با موفقیت ثبت شد !", Toast.LENGTH_SHORT).show();
                                                  startActivity(new Intent(AzmoonRoom.this, StudPanel.class));
                                                  finish();

                                              }else {
                                                  // The snackbar is anchored to the clicked dialog
                                                  // button view passed into onClick.
                                                  Snackbar.make(v,"خطایی هنگام ثبت نتیجه به وجود آمد !",Snackbar.LENGTH_SHORT).show();
                                              }
                                          }

                                          @Override
                                          public void onError(ANError anError) {
                                              Snackbar.make(v,"خطایی در برقراری ارتباط با سرور رخ داد !",Snackbar.LENGTH_SHORT).show();

                                          }
                                      });



                                  }
                              })
                              .show();

                  }
              }

              // Reschedules itself every second until the flag is set. onDestroy also removes it
              // if the activity closes first.
              if(!stop[0]){
                  handler.postDelayed(this,1000);
              }
          }
      });
        // The posted runnable only runs after onCreate returns, so the adapter and list are wired
        // up before the first timer check.
        adapter = new quizAdapter(items,this);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);

        // Manual submit shows the same dialog and upload as the timer's non-TestSide path, without
        // stopping the timer. Confirming the upload finishes the activity, and onDestroy then
        // removes the pending timer callback.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences  = getSharedPreferences("prefs",MODE_PRIVATE);
                new LovelyStandardDialog(AzmoonRoom.this)
                        .setTopColorRes(preferences.getFloat("totScore",0) >= preferences.getFloat("minVal",0) ? R.color.bGreen : R.color.bRed)

                        .setIcon(R.drawable.card)
                        .setCancelable(false)

                        .setTitle("نتیجه آزمون")
                        .setMessage("دانش آموز محترم , نتیجه آزمون شما به شرح زیر است :" +
                                "\nنام آزمون : " + preferences.getString("qName","")+
                                "\nحداقل نمره قبولی برای این آزمون : " + preferences.getFloat("minVal",0)+
                                "\nنمره شما : " + preferences.getFloat("totScore",0) +
                                "\nوضعیت قبولی : \n\n" + (preferences.getFloat("totScore",0) >= preferences.getFloat("minVal",0) ? "شما در این آزمون قبول شده اید !" : "متاسفانه شما در این آزمون قبول نشده اید !"))
                        .setNeutralButton("تایید", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Identical request to the timer path. falseQ again uses the
                                // currently loaded item count, so it depends on how many questions
                                // had arrived.
                                AndroidNetworking.post(AppUrls.home+AppUrls.SaveResult)
                                        .addBodyParameter("azID",preferences.getString("azID",""))
                                        .addBodyParameter("stID",preferences.getString("stud_id",""))
                                        .addBodyParameter("trueQ",String.valueOf(preferences.getInt("trQ",0)))
                                        .addBodyParameter("falseQ",String.valueOf( items.size() - preferences.getInt("trQ",0)))
                                        .addBodyParameter("ghaboli",String.valueOf(preferences.getFloat("minVal",0)))
                                        .addBodyParameter("yBarom",String.valueOf(preferences.getFloat("totScore",0)))

                                        .addBodyParameter("result",preferences.getFloat("totScore",0) >= preferences.getFloat("minVal",0) ? "شما در این آزمون قبول شده اید !" : "متاسفانه شما در این آزمون قبول نشده اید !")
                                        .setTag("SAVERES").build().getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (response.contains("ok")){
                                            Toast.makeText(AzmoonRoom.this, "نتیجه آزمون با موفقیت ثبت شد !", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(AzmoonRoom.this, StudPanel.class));
                                            finish();

                                        }else {
                                            Snackbar.make(v,"خطایی هنگام ثبت نتیجه به وجود آمد !",Snackbar.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        Snackbar.make(v,"خطایی در برقراری ارتباط با سرور رخ داد !",Snackbar.LENGTH_SHORT).show();

                                    }
                                });



                            }
                        })
                        .show();

            }
        });


        // The same flag that hid the submit button chooses which endpoint supplies the questions.
        if (preferences.getBoolean("TestSide",false)){
            LoadTestSide();
        }else{
            Load();
        }

    }

    /**
     * Fetches the questions for TestSide mode from the StartAzmoonTS endpoint; the rest matches
     * Load. "~" is sent as the id when no azID is stored.
     */
    public void LoadTestSide(){
        SharedPreferences preferences  = getSharedPreferences("prefs",MODE_PRIVATE);
        AndroidNetworking.post(AppUrls.home + AppUrls.StartAzmoonTS)
                .addBodyParameter("id", preferences.getString("azID","~"))
                .setTag("SHOWAZMOON")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Each array element must carry question, answer, trueAnswer, barom
                            // and qType fields; a missing field throws and ends the loop.
                            for (int i = 0;i<response.length();i++){
                                JSONObject jb = response.getJSONObject(i);
                                String question = jb.getString("question");
                                String answer = jb.getString("answer");
                                String trueQ = jb.getString("trueAnswer");
                                // barom arrives as a string and is parsed to a float; a
                                // non-numeric value throws NumberFormatException, which the empty
                                // catch below absorbs.
                                float barom = Float.parseFloat(jb.getString("barom"));
                                String type = jb.getString("qType");
                                // A question equal to "~NUX" shows a snackbar and stops parsing;
                                // items added before it stay in the list.
                                if ("~NUX".equals(question)){
                                    Snackbar.make(submit,"شما قبلا در این آزمون شرکت کرده اید !",Snackbar.LENGTH_SHORT).show();
                                    return;
                                }
                                quizGeter getter = new quizGeter(question,answer,trueQ,type,barom);
                                items.add(getter);
                                // The adapter is notified after every single addition, so the list
                                // grows row by row as the array is read.
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or HTTP failure the list stays empty, and the snackbar is
                        // anchored to the submit button even when that button is invisible.
                        Snackbar.make(submit, "خطایی در اتصال به سرور رخ داد !", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Fetches questions from the StartAzmoon endpoint for normal mode, with the same parsing and
     * "~NUX" handling as LoadTestSide.
     */
    public void Load(){
        SharedPreferences preferences  = getSharedPreferences("prefs",MODE_PRIVATE);
        AndroidNetworking.post(AppUrls.home + AppUrls.StartAzmoon)
                .addBodyParameter("id", preferences.getString("azID","~"))
                .setTag("SHOWAZMOON")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            for (int i = 0;i<response.length();i++){
                                JSONObject jb = response.getJSONObject(i);
                                String question = jb.getString("question");
                                String answer = jb.getString("answer");
                                String trueQ = jb.getString("trueAnswer");
                                float barom = Float.parseFloat(jb.getString("barom"));
                                String type = jb.getString("qType");
                                // Because the marker check comes after the field reads, a marker
                                // element still needs every field present and a numeric barom to
                                // be recognised.
                                if ("~NUX".equals(question)){
                                    Snackbar.make(submit,"شما قبلا در این آزمون شرکت کرده اید !",Snackbar.LENGTH_SHORT).show();
                                    return;
                                }
                                quizGeter getter = new quizGeter(question,answer,trueQ,type,barom);
                                items.add(getter);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        Snackbar.make(submit, "خطایی در اتصال به سرور رخ داد !", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, including the self-rescheduling timer
        // runnable, so it cannot touch views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the Calligraphy font wrapper so views inflated for this
        // activity use its configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
