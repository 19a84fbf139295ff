/*
 * Robolectric tests of the teacher panel. Each test logs in as the teacher, opens TeachPanel,
 * presses one of its page buttons, then types into fields or uses row menus. It checks the
 * server's lists, toasts, dialogs and rows. The static helpers type, rows, action and find are
 * shared with StudentTest. rows and action depend on each other's order: a list must be laid out
 * before a row's action button can be clicked.
 */
package ir.renrofen.Azmoon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeachPanelTest extends AppTest {

    /**
     * Idling the main looper after the click lets the chosen page's views be built before the test
     * looks them up.
     */
    private TeachPanel panel(int button) {
        loggedInAsTeacher();
        TeachPanel panel = Robolectric.buildActivity(TeachPanel.class).setup().get();
        panel.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return panel;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The list, once it holds that many rows, laid out so that each row has its views. */
    static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        until(() -> list.getAdapter().getItemCount() == count);
        // Laying out gives each row a view holder, which row and action need.
        layOut(list);
        return list;
    }

    /** Clicks a row's action button and then the entry of the menu it opens. */
    static void action(RecyclerView list, int row, int entry) {
        // Entry indexes seen in these tests are: 0 opens a student's results (TeachPanel) or
        // deletes (AzResAdminAdapter), 1 sets a new password, and 2 deletes.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.action).performClick();
        // The row's menu is the latest alert dialog, and clickOnItem picks its entry by index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
    }

    @Test
    public void addsAnExamAndRefusesOneWithAFieldLeftEmpty() {
        TeachPanel panel = panel(R.id.btnAddAzmoon);
        type(panel, R.id.addqName, "Fractions");
        type(panel, R.id.addqLN, "Math");
        type(panel, R.id.addqMinVal, "10");
        type(panel, R.id.addqTime, "30");
        panel.findViewById(R.id.addQ).performClick();
        // The level field is still empty here, so the form is refused and nothing reaches the
        // server.
        assertTrue(shows(panel, "مقادیر را وارد کنید و سپس آزمون را اضافه کنید !"));
        assertTrue(server.exams.isEmpty());

        type(panel, R.id.addqlevel, "7");
        panel.findViewById(R.id.addQ).performClick();
        // An emptied name field is taken as the sign that the add finished.
        until(() -> ((EditText) panel.findViewById(R.id.addqName)).length() == 0);
        assertEquals("آزمون جدید اضافه شد !", ShadowToast.getTextOfLatestToast());
        Map<String, String> exam = server.exams.get(0);
        // The teacher id and the name "Reza Karimi" are not typed on this page, so they must come
        // from the logged-in state.
        assertEquals("Fractions|" + teachId + "|Reza Karimi|Math|10|30|7", String.join("|", exam.get("name"),
                exam.get("teach_id"), exam.get("tname"), exam.get("dars"), exam.get("ghaboli"), exam.get("time"), exam.get("level")));
    }

    private static void addStudent(TeachPanel panel, String name, String uname, String pass, int listed) {
        type(panel, R.id.addFname, name);
        type(panel, R.id.addUname, uname);
        type(panel, R.id.addPass, pass);
        type(panel, R.id.addlevel, "7");
        panel.findViewById(R.id.addStudBtn).performClick();
        // Waiting for the list to reach `listed` rows makes each add finish before the next one
        // starts.
        rows(panel, R.id.recy4, listed);
    }

    @Test
    public void studentsAreAddedListedGivenANewPasswordAndDeleted() throws Exception {
        TeachPanel panel = panel(R.id.btnStuds);
        addStudent(panel, "Sara Ahmadi", "sara", "s1", 1);
        addStudent(panel, "Ali Rezaei", "ali", "a1", 2);
        addStudent(panel, "Omid Nouri", "omid", "o1", 3);
        RecyclerView list = rows(panel, R.id.recy4, 3);
        assertTrue(shows(list, "Sara Ahmadi") && shows(list, "Ali Rezaei"));

        // Row 1 is the second student added, Ali, and entry 1 opens the new-password dialog.
        action(list, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        // A password with a space must be rejected with an error on the field while the dialog
        // stays open, so the positive button does not simply dismiss it.
        input.setText("two words");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("کلمه عبور به شکل صحیح وارد نشده یا اشتباه است !", input.getError().toString());
        assertTrue(dialog.isShowing());
        input.setText("newpass1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        until(() -> "کلمه عبور با موفقیت تغییر کرد !".equals(ShadowToast.getTextOfLatestToast()));
        layOut(list);
        // Both the row and the server's second student must show the new password.
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "newpass1"));
        assertEquals("newpass1", server.students.get(1).get("pass"));

        // Deletes row 0 (Sara), then row 2 (Omid). Because the first delete has not yet been
        // applied, row 2 still names Omid, and only Ali must remain.
        action(list, 0, 2);
        Thread.sleep(300); // the first answer waits on the main looper while the next row is deleted
        action(list, 2, 2);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.students.size());
        assertEquals("ali", server.students.get(0).get("uname"));
        layOut(list);
        assertTrue(shows(list.findViewHolderForAdapterPosition(0).itemView, "newpass1"));
    }

    @Test
    public void aNewPasswordStaysWithItsStudentWhenHisRowShowsAnother() throws Exception {
        // Three students are added on the server before the panel opens, so the list loads them
        // all at once.
        for (String name : new String[]{"sara", "ali", "omid"})
            post("AddStuds.php", "fname", name, "uname", name, "pass", "old", "teach_id", teachId, "level", "7");
        RecyclerView list = rows(panel(R.id.btnStuds), R.id.recy4, 3);
        // The height of one row, used to show exactly one row at a time.
        int height = list.getChildAt(0).getHeight();
        // With no view cache and an empty pool, a view that scrolls away is recycled and reused at
        // once. This lets the test catch a password written to whatever student the old view now
        // shows.
        list.setItemViewCacheSize(0);
        showOnly(list, 0, height);
        list.getRecycledViewPool().clear();
        action(list, 0, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("newpass1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server answers while the view is being reused. The password must not appear on the
        // third student's row but must appear on row 0 once it is shown again.
        showOnly(list, 1, height); // row 0's view goes back to the pool
        showOnly(list, 2, height); // and is taken from it for row 2
        View shown = list.getChildAt(0); // row 0's view, now showing the third student
        until(() -> "کلمه عبور با موفقیت تغییر کرد !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(shown, "newpass1"));
        layOut(list);
        assertTrue(shows(list.findViewHolderForAdapterPosition(0).itemView, "newpass1"));
    }

    /** Lays the list out one row high, showing the given row. */
    private static void showOnly(RecyclerView list, int position, int height) {
        // scrollToPosition only takes effect on the next layout, which the measure and layout
        // below perform.
        list.scrollToPosition(position);
        // An exact width of 1080 and a height of one row mean only one row is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    @Test
    public void azResAdminAdapterDeletesTheStudentsItsEntryNames() throws Exception {
        // Each StudReciver takes the id of the server entry just added. students.size() equals the
        // index of that entry because both lists grow together.
        List<StudReciver> students = new ArrayList<>();
        for (String name : new String[]{"sara", "ali"}) {
            post("AddStuds.php", "fname", name, "uname", name, "pass", "old", "teach_id", teachId, "level", "7");
            students.add(new StudReciver(server.students.get(students.size()).get("id"), name, name, "old"));
        }
        Activity host = Robolectric.buildActivity(home.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter gets the same list the test holds, so the until below can see the adapter
        // remove entries from it.
        list.setAdapter(new AzResAdminAdapter(students, host));
        host.setContentView(list);
        layOut(list);
        action(list, 0, 0);
        // The label of entry 0 of this adapter's menu.
        assertEquals("حذف دانش آموز", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
        Thread.sleep(300);
        // Row 1 is still present after the first delete, so the second delete goes to the second
        // student.
        action(list, 1, 0);
        until(() -> students.isEmpty());
        assertTrue(server.students.isEmpty());
    }

    @Test
    public void aPageTappedAgainStillWorks() {
        TeachPanel panel = panel(R.id.btnStuds);
        // Pressing the same page button again must not break the page: an add still shows up in
        // the list.
        panel.findViewById(R.id.btnStuds).performClick();
        shadowOf(getMainLooper()).idle();
        addStudent(panel, "Sara Ahmadi", "sara", "s1", 1);
        assertTrue(shows(panel.findViewById(R.id.recy4), "Sara Ahmadi"));
    }

    @Test
    public void studentsSavedResultsShowInAzResAdmin() throws Exception {
        post("AddStuds.php", "fname", "Sara Ahmadi", "uname", "sara", "pass", "s1", "teach_id", teachId, "level", "7");
        post("AddAzmoon.php", "name", "Fractions", "teach_id", teachId, "tname", "Reza Karimi", "dars", "Math",
                "ghaboli", "10", "time", "30", "level", "7");
        // The result is saved straight to the server, so AzResAdmin must load and show it: 3 right
        // and 1 wrong answer.
        post("SaveResult.php", "azID", server.exams.get(0).get("id"), "stID", server.students.get(0).get("id"),
                "trueQ", "3", "falseQ", "1", "ghaboli", "10.0", "yBarom", "12.0", "result", "قبول");
        TeachPanel panel = panel(R.id.btnStuds);
        // Entry 0 of a student's menu in the panel opens that student's results.
        action(rows(panel, R.id.recy4, 1), 0, 0);
        AzResAdmin results = started(panel, AzResAdmin.class);
        RecyclerView list = rows(results, R.id.recy9, 1);
        assertTrue(shows(list, "نام آزمون : Fractions"));
        assertTrue(shows(list, "تعداد سوالات صحیح : 3"));
        assertTrue(shows(list, "تعداد سوالات غلط : 1"));
    }

    @Test
    public void teacherChangesHisOwnPassword() throws Exception {
        TeachPanel panel = panel(R.id.btnChpass);
        type(panel, R.id.psk, "newsecret");
        panel.findViewById(R.id.chpsk).performClick();
        until(() -> "کلمه عبور با موفقیت تغییر کرد !".equals(ShadowToast.getTextOfLatestToast()));
        // The new password must not be kept in the preferences.
        assertFalse(prefs().contains("teachPass"));
        // After the change, the old password must log in to nothing, as an empty uname, and the
        // new one must log in as karimi.
        assertEquals("{\"uname\":\"\"}", post("login.php", "user", "karimi", "pass", "secret", "type", "admin"));
        assertTrue(post("login.php", "user", "karimi", "pass", "newsecret", "type", "admin").contains("\"uname\":\"karimi\""));
    }

    @Test
    public void inboxListsTheServersMessages() throws Exception {
        post("AddInbox.php", "mess", "Sara sat Fractions");
        post("AddInbox.php", "mess", "Ali sat Fractions");
        // The inbox list must show each message posted to the server, one row each.
        RecyclerView list = rows(panel(R.id.btnInbox), R.id.recy10, 2);
        assertTrue(list.getAdapter() instanceof messAdapter);
        assertTrue(shows(list, "Sara sat Fractions") && shows(list, "Ali sat Fractions"));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in that order, or null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
