/*
 * The teacher's main panel: six menu buttons share one click listener. Two of them start separate
 * screens, one for exams and one for the QR scanner, and the other four swap a fragment into
 * teachContainer. Fragments are replaced without being added to the back stack, so Back leaves the
 * panel instead of stepping back through pages.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ir.renrofen.Azmoon.fragments.addQuiz;
import ir.renrofen.Azmoon.fragments.addStud;
import ir.renrofen.Azmoon.fragments.chpass;
import ir.renrofen.Azmoon.fragments.inbox;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeachPanel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_panel);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        View.OnClickListener menu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btnAzmoons) {
                    startActivity(new Intent(TeachPanel.this, azmoons.class));
                } else if (id == R.id.btnQr) {
                    startActivity(new Intent(TeachPanel.this, QrCodeScanner.class));
                } else {
                    // Any id other than the three named here falls through to inbox; only btnInbox
                    // reaches that branch, because the loop below registers just these six
                    // buttons.
                    Fragment page = id == R.id.btnAddAzmoon ? new addQuiz() : id == R.id.btnStuds ? new addStud()
                            : id == R.id.btnChpass ? new chpass() : new inbox();
                    // the page shown already stays: a new one of its kind would find the old one's views
                    if (page.getClass().isInstance(getSupportFragmentManager().findFragmentById(R.id.teachContainer))) return;
                    // While the container is empty, findFragmentById returns null and isInstance
                    // is false, so the first tap always commits.
                    getSupportFragmentManager().beginTransaction().replace(R.id.teachContainer, page).commit();
                }
            }
        };
        for (int id : new int[]{R.id.btnAddAzmoon, R.id.btnStuds, R.id.btnChpass, R.id.btnInbox, R.id.btnAzmoons, R.id.btnQr})
            findViewById(id).setOnClickListener(menu);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
