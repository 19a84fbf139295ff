/*
 * Lists messages fetched from the server. onViewCreated binds a RecyclerView found through the
 * activity, attaches a messAdapter over items and calls Load once. Load posts to the inbox address
 * with no body parameters. For each JSON object in the reply it reads "mess" and "id", builds a
 * messGeter with null as its third argument, appends it to items and notifies the adapter. Nothing
 * in this file clears items, so each Load call adds to whatever rows are already there.
 */
package ir.renrofen.Azmoon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import ir.renrofen.Azmoon.AppUrls;
import ir.renrofen.Azmoon.R;
import ir.renrofen.Azmoon.messAdapter;
import ir.renrofen.Azmoon.messGeter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class inbox extends Fragment {

    /**
     * This list is shared with the adapter created in onViewCreated; Load only ever appends to it.
     */
    ArrayList<messGeter> items = new ArrayList<>();
    RecyclerView recy;
    private messAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inbox,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recy = getActivity().findViewById(R.id.recy10);
        adapter = new messAdapter(items,getActivity());
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        recy.setAdapter(adapter);

        Load();

    }

    /**
     * Unlike the other screens, this request sends no teacher id, and it calls no
     * AndroidNetworking.initialize of its own.
     */
    public void Load(){
        AndroidNetworking.post(AppUrls.home+AppUrls.ShowInbox)
                .setTag("SHOWMESSAGES")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // A missing "mess" or "id" key throws and ends the loop silently,
                            // keeping the rows already added.
                            for (int i=0;i<response.length();i++){

                                JSONObject bj = response.getJSONObject(i);

                                String mess = bj.getString("mess");
                                String id = bj.getString("id");

                                messGeter item = new messGeter(id,mess,null);
                                items.add(item);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception ignored) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // The toast uses the RecyclerView's context, which is set before Load is
                        // first called.
                        Toast.makeText(recy.getContext(), "خطایی در اتصال به سرور رخ داد !", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
