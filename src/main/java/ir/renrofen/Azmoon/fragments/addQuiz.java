/*
 * Lets a teacher submit a new quiz to the server. Once the view exists, it looks up five text
 * fields and a submit button from the hosting activity. The button's click handler calls AddQuiz
 * only when every field holds at least one character; otherwise it shows a snackbar. AddQuiz posts
 * the field texts together with a teacher id and name read from the "prefs" shared preferences. On
 * a reply containing "ok" it shows a toast and empties the form; any other reply, or a network
 * error, shows a snackbar anchored on the submit button.
 */
package ir.renrofen.Azmoon.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.snackbar.Snackbar;

import ir.renrofen.Azmoon.AppUrls;
import ir.renrofen.Azmoon.R;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;

public class addQuiz extends Fragment{


    private PersianDatePickerDialog picker;

    /**
     * Assigned in onViewCreated and read by AddQuiz, so they are null until the view has been
     * created.
     */
    EditText name,lession,min,time,level;

    AppCompatButton submit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_quiz,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The networking library is initialized before any request is built in AddQuiz.
        AndroidNetworking.initialize(getContext());

        // Ids are resolved through the activity's view tree rather than the inflated view, so
        // these views must be reachable from the activity by the time onViewCreated runs.
        name = getActivity().findViewById(R.id.addqName);
        lession = getActivity().findViewById(R.id.addqLN);
        min = getActivity().findViewById(R.id.addqMinVal);
        time = getActivity().findViewById(R.id.addqTime);
        submit = getActivity().findViewById(R.id.addQ);
        level = getActivity().findViewById(R.id.addqlevel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() counts characters, so a field holding only spaces passes this check and
                // is sent as is.
                if (name.length() > 0 && lession.length() > 0 && min.length() > 0 && time.length()>0 && level.length()>0){
                    AddQuiz();
                }
                else {
                    Snackbar.make(v,"مقادیر را وارد کنید و سپس آزمون را اضافه کنید !",Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void AddQuiz(){

        SharedPreferences prefs = getActivity().getSharedPreferences("prefs",Context.MODE_PRIVATE);

        // When no "teach_id" or "teachFname" is stored, the fallback strings given here are sent
        // instead.
        AndroidNetworking.post(AppUrls.home+AppUrls.AddAzmoon)
                .addBodyParameter("name",name.getText().toString())
                .addBodyParameter("teach_id",prefs.getString("teach_id","1"))
                .addBodyParameter("tname",prefs.getString("teachFname","رضا کریمی"))
                .addBodyParameter("dars",lession.getText().toString())
                .addBodyParameter("ghaboli",min.getText().toString())
                .addBodyParameter("time",time.getText().toString())
                .addBodyParameter("level",level.getText().toString())
                .setTag("ADDAZMOON")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Success is any body that contains the substring "ok"; every other body,
                        // including an empty one, takes the else branch.
                        if (response.contains("ok")){
                            Toast.makeText(getContext(),"آزمون جدید اضافه شد !", Toast.LENGTH_SHORT).show();
                            // The fields are cleared only after a successful reply, so a failed
                            // attempt keeps the input for another try.
                            name.setText(null);
                            lession.setText(null);
                            min.setText(null);
                            time.setText(null);
                            level.setText(null);
                        }
                        else {
                            Snackbar.make(submit,"خطایی در افزودن آزمون به سرور رخ داد !",Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Called for connection failures and error responses, while the form is
                        // left untouched.
                        Snackbar.make(submit,"خطایی در ارتباط به سرور رخ داد !",Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

}
