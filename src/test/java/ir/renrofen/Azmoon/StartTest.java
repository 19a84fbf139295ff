/*
 * Starts the app from MainActivity against the local QuizServer and checks where start-up leads.
 * The current version leads to Login, and another version leads to Updater with the server's link.
 * A firstAccess of 0 leads to Updating, and no network or no server leads to ErrorConnection.
 */
package ir.renrofen.Azmoon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTest {

    /** Starts the app from its launcher activity and returns the screen the start leads to. */
    private <T extends Activity> T start(Class<T> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the main looper three seconds ahead so that delayed start-up work runs before the
        // wait for MainActivity to finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        until(() -> main.isFinishing());
        // Only peeks, leaving the intent for started to take; the printed name shows where
        // start-up led when an expectation fails.
        Intent next = shadowOf(main).peekNextStartedActivity();
        System.out.println("start leads to " + next.getComponent().getShortClassName());
        return started(main, expected);
    }

    @Test
    public void currentVersionLeadsToLogin() {
        assertNotNull(start(Login.class));
    }

    @Test
    public void otherVersionLeadsToUpdaterWithTheServersLink() {
        // A version of 3 from the server sends start-up to Updater, and the link shown there comes
        // from the server's answer.
        server.version = "3";
        server.newVersionLink = "https://school.example/azmoon-v3.1.apk";
        Updater updater = start(Updater.class);
        assertEquals(server.newVersionLink, ((TextView) updater.findViewById(R.id.updateLink)).getText().toString());
        updater.findViewById(R.id.updateBtn).performClick();
        // The button hands the link to Android as an ACTION_VIEW intent.
        Intent view = shadowOf(updater).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.newVersionLink, view.getDataString());
    }

    @Test
    public void serverBeingUpdatedLeadsToUpdating() {
        server.firstAccess = "0";
        assertNotNull(start(Updating.class));
    }

    @Test
    public void noNetworkOrNoServerLeadsToErrorConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNotNull(start(ErrorConnection.class));

        // The network is restored, so the second start fails only because the server is stopped.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.stop();
        assertNotNull(start(ErrorConnection.class));
    }
}
