/*
 * Drives the Login screen against the local QuizServer. Each test fills in the user and password
 * fields, optionally ticks the teacher box, presses login, and checks which panel starts and what
 * is left in prefs. It also checks that a stored login skips the form, and that three screens with
 * nothing to start simply inflate their layouts.
 */
package ir.renrofen.Azmoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    private Login login(String user, String pass, boolean teacher) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The techcheck box switches the login from student to teacher.
        if (teacher) login.findViewById(R.id.techcheck).performClick();
        ((EditText) login.findViewById(R.id.usertext)).setText(user);
        ((EditText) login.findViewById(R.id.passtext)).setText(pass);
        login.findViewById(R.id.dologin).performClick();
        return login;
    }

    @Test
    public void emptyPasswordShowsSnackbarAndOpensNoPanel() {
        Login login = login("karimi", "", true);
        assertTrue(shows(login, "برای ورود نام کاربری و کلمه عبور خود را وارد کنید !"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void screensNothingStartsOpenWithTheirLayouts() {
        assertNotNull(Robolectric.buildActivity(home.class).setup().get().findViewById(android.R.id.content));
        assertNotNull(Robolectric.buildActivity(testAcc.class).setup().get().findViewById(android.R.id.content));
        assertNotNull(Robolectric.buildActivity(FixLogin.class).setup().get().findViewById(android.R.id.content));
    }

    @Test
    public void teacherLogsIn() {
        // The capitalised username still finds the teacher stored as karimi, so the match ignores
        // case.
        Login login = login("Karimi", "secret", true);
        // Login finishes itself after starting the panel, so waiting for that means the server has
        // answered.
        until(() -> login.isFinishing());
        assertNotNull(started(login, TeachPanel.class));
        assertEquals(teachId, prefs().getString("teach_id", null));
        assertEquals("Reza Karimi", prefs().getString("teachFname", null));
        // The password is not kept in prefs; only the id and name are.
        assertFalse(prefs().contains("teachPass"));
    }

    @Test
    public void studentAddedByHisTeacherLogsIn() throws Exception {
        assertEquals("ok", post("AddStuds.php", "fname", "Sara Ahmadi", "uname", "sara", "pass", "s1",
                "teach_id", teachId, "level", "7"));
        Login login = login("sara", "s1", false);
        until(() -> login.isFinishing());
        assertNotNull(started(login, StudPanel.class));
        // MyTeach_id and studLevel are the keys StudPanel.Load sends to list the student's exams.
        assertEquals(server.students.get(0).get("id"), prefs().getString("stud_id", null));
        assertEquals(teachId, prefs().getString("MyTeach_id", null));
        assertEquals("7", prefs().getString("studLevel", null));
        assertFalse(prefs().contains("studPass"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        Login login = login("karimi", "wrong", true);
        // Once the server's refusal is shown, the activity is still open and has started nothing.
        until(() -> shows(login, "نام کاربری یا کلمه عبور اشتباه است !"));
        assertTrue(!login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loggedInUserGoesStraightToHisPanel() {
        // With loggedin set, AdminLogin alone picks the panel: false leads to StudPanel and true
        // to TeachPanel, without the form being filled in.
        prefs().edit().putBoolean("loggedin", true).putBoolean("AdminLogin", false).apply();
        Login student = Robolectric.buildActivity(Login.class).setup().get();
        assertNotNull(started(student, StudPanel.class));
        prefs().edit().putBoolean("AdminLogin", true).apply();
        Login teacher = Robolectric.buildActivity(Login.class).setup().get();
        assertNotNull(started(teacher, TeachPanel.class));
    }
}
