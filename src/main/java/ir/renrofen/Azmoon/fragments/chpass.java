/*
 * Changes the teacher's password on the server. onViewCreated binds a password field and a button
 * from the activity. A click with a non-empty field posts the teacher id from "prefs" and the new
 * password. On a reply containing "ok" it removes the locally stored "teachPass" preference,
 * empties the field and shows a toast. Other replies and connection errors show a snackbar on the
 * clicked view, and an empty field gets a prompt instead of a request.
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

public class chpass extends Fragment {

    EditText pass;
    AppCompatButton btn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chpass,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The networking library is initialized before the button can send a request.
        AndroidNetworking.initialize(getContext());
        pass = getActivity().findViewById(R.id.psk);
        btn = getActivity().findViewById(R.id.chpsk);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text is accepted, with no length or content rule applied here.
                if (pass.length() > 0){
                    // prefs is effectively final, so the response callback below can use it to
                    // edit the same preferences.
                    SharedPreferences prefs = getActivity().getSharedPreferences("prefs",Context.MODE_PRIVATE);
                    // The teacher id defaults to an empty string when none is stored.
                    AndroidNetworking.post(AppUrls.home+AppUrls.ChangeAdminPass)
                            .addBodyParameter("id",prefs.getString("teach_id",""))
                            .addBodyParameter("pass",pass.getText().toString())
                            .setTag("CHADMINPASS")
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    if (response.contains("ok")){
                                        Toast.makeText(getContext(),"کلمه عبور با موفقیت تغییر کرد !",Toast.LENGTH_SHORT).show();
                                        // Only the local "teachPass" entry is dropped. apply()
                                        // updates the in-memory preferences at once and writes to
                                        // disk in the background.
                                        prefs.edit().remove("teachPass").apply();
                                        pass.setText(null);
                                    }
                                    else {
                                        Snackbar.make(v,"خطایی در اجرای درخواست رخ داد !",Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    Snackbar.make(v,"خطای اتصال به سرور رخ داد !",Snackbar.LENGTH_SHORT).show();
                                }
                            });
                }
                else {
                    Snackbar.make(v,"کلمه عبور را وارد کرده و سپس آن را تغییر دهید !",Snackbar.LENGTH_SHORT).show();
                }
            }
        });


    }

}
