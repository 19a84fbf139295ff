/*
 * Robolectric tests of the student side, run against the test server that AppTest provides. The
 * @Before step adds an active grade-7 exam with four questions of different kinds, adds one
 * student, and writes login preferences so that every activity opens as that student. The tests
 * then drive StudPanel, AzmoonRoom and ResultAzmoons through their views. They check what reached
 * the server's results and inbox lists, and what the screens show. start and enterRoom always use
 * the first exam the panel lists, which is the Fractions exam in every test that calls them.
 */
package ir.renrofen.Azmoon;

import static android.os.Looper.getMainLooper;
import static ir.renrofen.Azmoon.TeachPanelTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class StudentTest extends AppTest {

    /**
     * Id of the Fractions exam created before each test.
     */
    private String exam;

    /**
     * Adds an exam with a pass mark of 5 and returns the id of the last entry of server.exams, so
     * the post must be finished before that list is read. The exam is made active through
     * SetAzStat only when active is true.
     */
    private String addExam(String name, String time, String level, boolean active) throws Exception {
        post("AddAzmoon.php", "name", name, "teach_id", teachId, "tname", "Reza Karimi", "dars", "Math",
                "ghaboli", "5", "time", time, "level", level);
        String id = server.exams.get(server.exams.size() - 1).get("id");
        if (active) post("SetAzStat.php", "stat", "1", "azID", id);
        return id;
    }

    @Before
    public void examAndStudent() throws Exception {
        // Level 7 matches the studLevel written below, and the exam is active, so the student's
        // panel lists it.
        exam = addExam("Fractions", "30", "7", true);
        // The four marks are 2 + 1 + 3 + 1 = 7, the total a student can score on this exam.
        post("AddQuiz.php", "az_id", exam, "q", "2 + 2 = ?", "a", "[\"3\",\"4\",\"5\",\"6\"]", "tr", "2", "barom", "2");
        post("AddQuiz_TFQ.php", "az_id", exam, "q", "The sky is blue", "tr", "1", "barom", "1");
        post("AddQuiz_TXQ.php", "az_id", exam, "q", "Name a prime number below 3", "tr", "2", "barom", "3");
        post("AddQuiz_NSQ.php", "az_id", exam, "q", "The capital of Iran is ...", "tr", "Tehran", "barom", "1");
        post("AddStuds.php", "fname", "Sara Ahmadi", "uname", "sara", "pass", "s1", "teach_id", teachId, "level", "7");
        // stud_id is the id of the only student on the server, so saved results carry that
        // student's id.
        prefs().edit().putBoolean("loggedin", true).putBoolean("AdminLogin", false)
                .putString("stud_id", server.students.get(0).get("id")).putString("MyTeach_id", teachId)
                .putString("studFname", "Sara Ahmadi").putString("studLevel", "7").apply();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers must
     * lay the list out first, as rows does.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Accepts the pledge and starts the first exam of the panel's list. */
    private static void start(StudPanel panel) {
        // The start button must be disabled until the pledge box is clicked, so the order of the
        // two clicks below matters.
        View exam = row(rows(panel, R.id.recy1, 1), 0);
        assertFalse(exam.findViewById(R.id.startAz).isEnabled());
        exam.findViewById(R.id.checkAzmoon).performClick();
        exam.findViewById(R.id.startAz).performClick();
    }

    private AzmoonRoom enterRoom() {
        StudPanel panel = Robolectric.buildActivity(StudPanel.class).setup().get();
        start(panel);
        // Starting is asynchronous, so wait until the panel has queued the room's start before
        // taking it.
        until(() -> shadowOf(panel).peekNextStartedActivity() != null);
        return started(panel, AzmoonRoom.class);
    }

    @Test
    public void sitsAnExamChangingAnswersAndSeesTheResult() {
        AzmoonRoom room = enterRoom();
        RecyclerView questions = room.findViewById(R.id.recy3);
        // The room's four questions, in the order they were added: choices, true/false, typed
        // answer, fill-in.
        until(() -> questions.getAdapter().getItemCount() == 4);
        // Moves the main looper's clock on by 100 ms, so that tasks posted with a short delay run
        // before the rows are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View choices = row(questions, 0), trueFalse = row(questions, 1);
        EditText typed = row(questions, 2).findViewById(R.id.WAns);
        // Clicking ans2, then ans1, then ans2 again checks that only the last choice is kept, not
        // the first or a sum of them.
        choices.findViewById(R.id.ans2).performClick();
        choices.findViewById(R.id.ans1).performClick();
        choices.findViewById(R.id.ans2).performClick();
        trueFalse.findViewById(R.id.TrueCheckQ).performClick();
        trueFalse.findViewById(R.id.FalseCheckQ).performClick();
        // Typing "2", then "23", then "2" again checks that the final text is the answer that
        // counts.
        typed.setText("2");
        typed.setText("23");
        typed.setText("2");
        ((EditText) row(questions, 3).findViewById(R.id.WAns)).setText("Shiraz");
        // Submitting opens the result dialog. Its neutral button saves the result and closes the
        // room.
        room.findViewById(R.id.submitAnswer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> room.isFinishing());

        Map<String, String> result = server.results.get(0);
        // The expected values follow only if two answers count as right: the final ans2 (mark 2)
        // and the typed "2" (mark 3). The final False click and "Shiraz" must count as wrong. That
        // gives 2 right, 2 wrong and a score of 2 + 3 = 5, which equals the pass mark of 5, so the
        // passing text is expected.
        assertEquals("2|2|5.0|5.0|شما در این آزمون قبول شده اید !", String.join("|", result.get("trueQ"),
                result.get("falseQ"), result.get("yourBarom"), result.get("ghaboli"), result.get("result")));
        // The teacher's inbox message must name the student who sat the exam.
        assertTrue(server.inbox.get(0).get("mess").contains("Sara Ahmadi"));

        StudPanel panel = started(room, StudPanel.class);
        panel.findViewById(R.id.btnResults).performClick();
        ResultAzmoons results = started(panel, ResultAzmoons.class);
        // The pie on the first result row holds the counts of right and wrong answers, 2 and 2
        // here.
        List<DataEntry> chart = ((AnyChartView) row(rows(results, R.id.recy2, 1), 0).findViewById(R.id.chart)).getChart().getData();
        assertEquals(2, chart.get(0).getValue("value"));
        assertEquals(2, chart.get(1).getValue("value"));
        assertTrue(shows(results, "شما در این آزمون قبول شده اید !"));
    }

    @Test
    public void anExamWithNoQuestionsKeepsNoScoreFromTheOneBeforeAndItsRoomStopsCountingWhenClosed() throws Exception {
        // The preferences are filled as if they were left over from an earlier exam: pass mark 5,
        // score 7 and 4 right answers. The room for the empty exam must not reuse any of them.
        prefs().edit().putString("azID", addExam("Empty", "30", "8", true)).putFloat("minVal", 5)
                .putFloat("totScore", 7).putInt("trQ", 4).apply();
        ActivityController<AzmoonRoom> room = Robolectric.buildActivity(AzmoonRoom.class).setup();
        room.get().findViewById(R.id.submitAnswer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> room.get().isFinishing());
        Map<String, String> result = server.results.get(0);
        // With no questions, every count must be zero.
        assertEquals("0|0|0.0", String.join("|", result.get("trueQ"), result.get("falseQ"), result.get("yourBarom")));
        // Once the room is destroyed and 10 s pass, Robolectric reports Duration.ZERO as the next
        // scheduled task time, meaning nothing is scheduled. A timer that kept ticking would fail
        // this check.
        room.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void resultsThatCannotBeLoadedSaySo() {
        // With the server stopped, the request fails and the error text must be shown.
        server.stop();
        ResultAzmoons results = Robolectric.buildActivity(ResultAzmoons.class).setup().get();
        until(() -> shows(results, "خطایی در اتصال به سرور رخ داد !"));
    }

    @Test
    public void anExamAlreadyTakenDoesNotStartAgain() throws Exception {
        // Saves a result for this student and exam first, so starting the exam must be refused.
        post("SaveResult.php", "azID", exam, "stID", server.students.get(0).get("id"), "trueQ", "4", "falseQ", "0",
                "ghaboli", "5.0", "yBarom", "7.0", "result", "قبول");
        StudPanel panel = Robolectric.buildActivity(StudPanel.class).setup().get();
        start(panel);
        until(() -> shows(panel, "شما قبلا در این آزمون شرکت کرده اید !"));
        // The refusal must start no activity.
        assertNull(shadowOf(panel).getNextStartedActivity());
    }

    @Test
    public void onlyActiveExamsOfHisLevelAreListed() throws Exception {
        // Neither an inactive exam nor one for another level may be listed.
        addExam("Inactive", "30", "7", false);
        addExam("Eighth grade", "30", "8", true);
        RecyclerView list = rows(Robolectric.buildActivity(StudPanel.class).setup().get(), R.id.recy1, 1);
        assertTrue(shows(list, "Fractions"));
        assertFalse(shows(list, "Inactive") || shows(list, "Eighth grade"));
    }

    @Test
    public void timeRunningOutShowsTheResultDialog() {
        // The exam time is set to one minute, so advancing the clock by 61 s below must run the
        // time out.
        server.exams.get(0).put("time", "1");
        AzmoonRoom room = enterRoom();
        // Waits for all four questions. No dialog may be open before the time is up.
        rows(room, R.id.recy3, 4);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "نتیجه آزمون"));
        // The back key must leave the result dialog open, so the student can only leave through
        // its neutral button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Clicking the neutral button must save exactly one result.
        until(() -> server.results.size() == 1);
    }
}
