package ir.renrofen.Azmoon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/** The stand-in server on a free port, with the app pointed at it, and what the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    QuizServer server;
    String teachId;

    @Before
    public void startServer() throws Exception {
        server = new QuizServer(0);
        teachId = server.addTeacher("karimi", "secret", "Reza Karimi");
        server.start();
        AppUrls.home = server.home();
    }

    @After
    public void stopServer() {
        server.stop();
        // lets a Snackbar still shown time out: the manager that queues them outlives the test
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** Stores a teacher's login as Login does. */
    void loggedInAsTeacher() {
        prefs().edit().putBoolean("loggedin", true).putBoolean("AdminLogin", true).putString("teach_id", teachId)
                .putString("teachFname", "Reza Karimi").apply();
    }

    /** Answers from the server reach the app on the main looper: runs it until the condition holds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started last, created and shown; null when it started none. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) return null;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a TextView under the view (a Snackbar's too, once shown) holds the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    static boolean shows(Activity activity, String text) {
        shadowOf(getMainLooper()).idle();
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Lays the view out large enough that a list shows every row. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** A form POST straight to the server, as another user of the web API would send it. */
    String post(String endpoint, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(server.home() + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }
}
