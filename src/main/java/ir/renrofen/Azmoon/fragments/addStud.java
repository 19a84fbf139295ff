/*
 * Shows the current teacher's students and lets the teacher add a new one. onActivityCreated binds
 * the form fields, button and RecyclerView from the activity, attaches a StudAdminAdapter built
 * over items, and calls Load. Load fetches the students for the teacher id stored in "prefs". The
 * add button posts the form. On an "ok" reply it clears items and calls Load again, so the list is
 * rebuilt from the server rather than patched locally, and then empties the form. Load only
 * appends to items, so every caller that wants a fresh list has to clear items first.
 */
package ir.renrofen.Azmoon.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.snackbar.Snackbar;

import ir.renrofen.Azmoon.AppUrls;
import ir.renrofen.Azmoon.R;
import ir.renrofen.Azmoon.StudAdminAdapter;
import ir.renrofen.Azmoon.StudReciver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class addStud extends Fragment {

    RecyclerView recy;
    EditText fname,unamee,passs,level;
    Button add;
    /**
     * Load appends to this list and then notifies the adapter, which was constructed with it, so
     * the list and the adapter stay paired for the fragment's life.
     */
    ArrayList<StudReciver> items = new ArrayList<>();
    private StudAdminAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_stud,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The networking library is initialized before the first Load and before any add request.
        AndroidNetworking.initialize(getContext());

        recy = getActivity().findViewById(R.id.recy4);
        fname = getActivity().findViewById(R.id.addFname);
        unamee = getActivity().findViewById(R.id.addUname);
        passs = getActivity().findViewById(R.id.addPass);
        add = getActivity().findViewById(R.id.addStudBtn);
        level = getActivity().findViewById(R.id.addlevel);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields must be non-empty. A field holding only whitespace still counts
                // as filled.
                if (fname.length() > 0 && unamee.length() > 0 && passs.length() > 0 && level.length() >0){

                    // If "teach_id" is missing, an empty string is sent as the teacher id.
                    SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);

                    AndroidNetworking.post(AppUrls.home+AppUrls.AddStuds)
                            .addBodyParameter("fname",fname.getText().toString())
                            .addBodyParameter("uname",unamee.getText().toString())
                            .addBodyParameter("pass",passs.getText().toString())
                            .addBodyParameter("teach_id",prefs.getString("teach_id",""))
                            .addBodyParameter("level",level.getText().toString())
                            .setTag("ADDSTUD")
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    if (response.contains("ok")){
                                        // Clearing before reloading matters because Load only
                                        // appends. Without it, every existing student would appear
                                        // twice after an add.
                                        items.clear();
                                        Load();
                                        // The name in this toast is read before the fields are
                                        // emptied below, so this line has to stay above the
                                        // setText(null) calls.
                                        Toast.makeText(getContext(),"دانش آموز '"+fname.getText().toString()+"' با موفقیت اضافه شد !",Toast.LENGTH_SHORT).show();
                                        fname.setText(null);
                                        unamee.setText(null);
                                        passs.setText(null);
                                        level.setText(null);
                                    }
                                    else {
                                        // v is the clicked add button, which is captured by this
                                        // callback to anchor the snackbar.
                                        Snackbar.make(v,"خطایی در افزودن دانش آموز به وجود آمد !",Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    Snackbar.make(v,"خطایی در اتصال به سرور به وجود آمد !",Snackbar.LENGTH_SHORT).show();
                                }
                            });
                }
                else {
                    Snackbar.make(v,"مقادیر را وارد کنید و سپس دانش آموز را اضافه کنید !",Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        adapter = new StudAdminAdapter(items,getActivity());
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        recy.setAdapter(adapter);

        // This is the initial fetch. Later fetches happen only after a successful add.
        Load();

    }

    /**
     * Posts the stored teacher id as "id" and expects a JSON array of objects carrying "name",
     * "uname", "pass" and "id". Each object becomes one StudReciver appended to items. An empty
     * array adds nothing.
     */
    public void Load(){

        SharedPreferences prefs = getContext().getSharedPreferences("prefs",Context.MODE_PRIVATE);
        AndroidNetworking.post(AppUrls.home+AppUrls.ShowStuds)
                .addBodyParameter("id",prefs.getString("teach_id",""))
                .setTag("SHOWSTUDS")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // A missing key or a non-object entry throws, which ends the loop quietly.
                        // Rows added before the failure stay in the list.
                        try {

                            for (int i=0;i<response.length();i++){

                                JSONObject bj = response.getJSONObject(i);

                                String name = bj.getString("name");
                                String uname = bj.getString("uname");
                                String pass = bj.getString("pass");
                                String id = bj.getString("id");

                                // The constructor takes id first, so the argument order differs
                                // from the order in which the keys are read above.
                                StudReciver item = new StudReciver(id,name,uname,pass);

                                items.add(item);
                                // The adapter is notified once per row. For a reply of 5 students
                                // this runs 5 times.
                                adapter.notifyDataSetChanged();

                            }

                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // The toast uses the RecyclerView's context, which is available once the
                        // view has been bound.
                        Toast.makeText(recy.getContext(), "خطایی در اتصال به سرور رخ داد !", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
