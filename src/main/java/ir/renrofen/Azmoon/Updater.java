/*
 * Shows the download link for a newer app version, read from the prefs key AppNewVersionLink, and
 * opens that link when the button is pressed; start-up leads here when the server reports another
 * version.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Updater extends AppCompatActivity {

    TextView link;
    AppCompatButton update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updater);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        link = findViewById(R.id.updateLink);
        update = findViewById(R.id.updateBtn);

        // Read once in onCreate and captured by the listener, so a link stored later is not seen
        // until the screen is created again; a missing key gives an empty link.
        final String url = getSharedPreferences("prefs", MODE_PRIVATE).getString("AppNewVersionLink", "");
        link.setText(url);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
