/*
 * Drives the teacher's exam list against the local QuizServer, which records what the app posts in
 * its exams and questions lists. Each test first adds one exam over the web API and opens the list
 * from TeachPanel. It then works the first row's actions by index: 0 opens a dialog of question
 * kinds, and the later indexes activate, deactivate, announce, delete and preview, as the test
 * names show. Results are checked on the server, in toasts and dialogs, and in the screens
 * started.
 */
package ir.renrofen.Azmoon;

import static android.os.Looper.getMainLooper;
import static ir.renrofen.Azmoon.TeachPanelTest.action;
import static ir.renrofen.Azmoon.TeachPanelTest.rows;
import static ir.renrofen.Azmoon.TeachPanelTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class AzmoonsTest extends AppTest {

    private azmoons azmoons;
    private RecyclerView list;

    @Before
    public void openTheExamList() throws Exception {
        // The exam is created over HTTP rather than through the app, so each test starts from the
        // same single row; its level 7 is what the students' list query asks for later.
        post("AddAzmoon.php", "name", "Fractions", "teach_id", teachId, "tname", "Reza Karimi", "dars", "Math",
                "ghaboli", "10", "time", "30", "level", "7");
        loggedInAsTeacher();
        TeachPanel panel = Robolectric.buildActivity(TeachPanel.class).setup().get();
        panel.findViewById(R.id.btnAzmoons).performClick();
        azmoons = started(panel, azmoons.class);
        list = rows(azmoons, R.id.recy6, 1);
    }

    /** The form that the add-question dialog opens for the given kind. */
    private <T extends Activity> T form(int kind, Class<T> type) {
        // The item index in the kind dialog picks the form: 0 is four-choice, 1 true/false, 2
        // fill-in-the-blank and 3 typed answer, as the test below shows.
        action(list, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(kind);
        return started(azmoons, type);
    }

    private void addQuestion(Activity form, int submit, int count) {
        form.findViewById(submit).performClick();
        until(() -> server.questions.size() == count);
    }

    private String question(int i) {
        Map<String, String> q = server.questions.get(i);
        // Joined as az_id|qType|trueAnswer, so one string compare checks the question's exam, kind
        // and right answer.
        return q.get("az_id") + "|" + q.get("qType") + "|" + q.get("trueAnswer");
    }

    @Test
    public void addsAQuestionOfEachKindThroughItsOwnForm() {
        assertTrue(shows(list, "Fractions"));
        String exam = server.exams.get(0).get("id");
        AddQuiz four = form(0, AddQuiz.class);
        type(four, R.id.qtext, "2 + 2 = ?");
        type(four, R.id.qa1, "3");
        type(four, R.id.qa2, "4");
        type(four, R.id.qa3, "5");
        type(four, R.id.qa4, "6");
        type(four, R.id.barom, "2");
        // Four options and a barom are filled in but no option is picked, so the form refuses the
        // question.
        four.findViewById(R.id.addqu).performClick(); // no right answer picked
        assertTrue(shows(four, "تمام مقادیر را وارد کرده و سپس سوال را اضافه کنید !"));
        // Lets the first Snackbar time out, so the check after the next refusal sees a newly shown
        // one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(shows(four, "تمام مقادیر"));
        // Now an option is picked but barom is empty, which the form also refuses; nothing reaches
        // the server.
        type(four, R.id.barom, "");
        four.findViewById(R.id.s2).performClick();
        four.findViewById(R.id.addqu).performClick();
        assertTrue(shows(four, "تمام مقادیر را وارد کرده و سپس سوال را اضافه کنید !"));
        assertTrue(server.questions.isEmpty());
        type(four, R.id.barom, "2");
        addQuestion(four, R.id.addqu, 1);
        // qType 3 is the four-choice kind, and trueAnswer is the picked option's position: s2
        // gives 2, not the option's text "4".
        assertEquals(exam + "|3|2", question(0));
        // The four option texts are sent together as one JSON array string.
        assertEquals("[\"3\",\"4\",\"5\",\"6\"]", server.questions.get(0).get("answer"));

        AddtfQuiz trueFalse = form(1, AddtfQuiz.class);
        type(trueFalse, R.id.qtext2, "The sky is blue");
        trueFalse.findViewById(R.id.isFl).performClick();
        type(trueFalse, R.id.barom_2, "1");
        addQuestion(trueFalse, R.id.addqu_2, 2);
        assertEquals(exam + "|0|0", question(1));

        AddnsQuiz blank = form(2, AddnsQuiz.class);
        type(blank, R.id.qtext3, "The capital of Iran is ...");
        type(blank, R.id.nsa, "Tehran");
        type(blank, R.id.barom_3, "1");
        addQuestion(blank, R.id.addqu_3, 3);
        // Fill-in-the-blank is kind 2 and keeps the typed word as trueAnswer; the typed-answer
        // form below is kind 1.
        assertEquals(exam + "|2|Tehran", question(2));

        AddtxQuiz typed = form(3, AddtxQuiz.class);
        type(typed, R.id.qtext4, "Name a prime number below 3");
        type(typed, R.id.aqns4, "2");
        type(typed, R.id.barom_4, "3");
        addQuestion(typed, R.id.addqu_4, 4);
        assertEquals(exam + "|1|2", question(3));
    }

    @Test
    public void activateAndDeactivateDecideWhatStudentsSee() throws Exception {
        action(list, 0, 1);
        until(() -> "آزمون با موفقیت فعال شد !".equals(ShadowToast.getTextOfLatestToast()));
        // ShowAzmoons.php is the student-side listing: the active exam at level 7 appears, and
        // after deactivation the list is empty.
        assertTrue(post("ShowAzmoons.php", "id", teachId, "level", "7").contains("Fractions"));
        action(list, 0, 2);
        until(() -> "آزمون با موفقیت غیرفعال شد !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", post("ShowAzmoons.php", "id", teachId, "level", "7"));
    }

    @Test
    public void announceAndDelete() throws Exception {
        action(list, 0, 3);
        until(() -> "پیام شما به دانش آموزان ابلاغ شد !".equals(ShadowToast.getTextOfLatestToast()));
        for (String name : new String[]{"Decimals", "Percent"})
            post("AddAzmoon.php", "name", name, "teach_id", teachId, "tname", "Reza Karimi", "dars", "Math",
                    "ghaboli", "10", "time", "30", "level", "7");
        // A fresh azmoons activity, so the list is loaded with all three exams; the rows read
        // Fractions, Decimals, Percent.
        RecyclerView all = rows(Robolectric.buildActivity(azmoons.class).setup().get(), R.id.recy6, 3);
        action(all, 0, 4);
        Thread.sleep(300); // the first answer waits on the main looper while the next exam is deleted
        // Row 1 is still Decimals here because the list has not refreshed after the first delete,
        // so Fractions and Decimals are removed and Percent stays.
        action(all, 1, 4);
        until(() -> all.getAdapter().getItemCount() == 1);
        assertEquals(1, server.exams.size());
        // The RecyclerView binds its rows only once it is laid out, so shows could not find the
        // text before this.
        layOut(all);
        assertTrue(shows(all, "Percent"));
    }

    @Test
    public void previewListsTheQuestionsAndEndsBackInTheTeacherPanel() throws Exception {
        String exam = server.exams.get(0).get("id");
        post("AddQuiz_TFQ.php", "az_id", exam, "q", "The sky is blue", "tr", "1", "barom", "1");
        post("AddQuiz_NSQ.php", "az_id", exam, "q", "The capital of Iran is ...", "tr", "Tehran", "barom", "1");
        action(list, 0, 5);
        AzmoonRoom room = started(azmoons, AzmoonRoom.class);
        RecyclerView questions = rows(room, R.id.recy3, 2);
        assertTrue(shows(questions, "The sky is blue") && shows(questions, "The capital of Iran is ..."));

        // Advances the main looper far enough for the room to end on its own and show its result
        // dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(26));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(result.getWindow().getDecorView(), "نتیجه آزمون"));
        // The neutral button leaves the room for TeachPanel.
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertNotNull(started(room, TeachPanel.class));
    }
}
