/*
 * Holds the server base address and the script names the screens append to it to build request
 * URLs, for example home + AddQuiz_TFQ.
 */
package ir.renrofen.Azmoon;

public class AppUrls {
    /**
     * Ends with a slash, so each script name is appended directly with no separator; all fields
     * are public, static and non-final, so any code can reassign them at runtime.
     */
    public static String home = "https://quiz-server.example/app/Android/";
    public static String ShowMessage = "ShowMessage.php";
    public static String ShowAzmoon = "ShowAzmoons.php";
    public static String StartAzmoon = "StartAzmoon.php";
    public static String SaveResult = "SaveResult.php";
    public static String ShowAzmoonAdmin = "ShowAzmoonAdmin.php";
    public static String AddAzmoon = "AddAzmoon.php";
    public static String AddQuiz = "AddQuiz.php";
    /**
     * Used by the true/false add screen, while AddQuiz_TXQ below serves the text-answer screen.
     */
    public static String AddQuiz_TFQ = "AddQuiz_TFQ.php";
    public static String AddQuiz_NSQ = "AddQuiz_NSQ.php";
    public static String AddQuiz_TXQ = "AddQuiz_TXQ.php";
    public static String ChangeStudPass = "ChangeStudPass.php";
    public static String ShowAzmoonsResult = "ShowAzmoonsResult.php";
    public static String DeleteAzmoon = "DeleteAzmoon.php";
    public static String SetAzStat = "SetAzStat.php";
    public static String ChangeAdminPass = "ChangeAdminPass.php";
    public static String StartAzmoonTS = "StartAzmoonTS.php";
    public static String AddInbox = "AddInbox.php";
    public static String ShowInbox = "ShowInbox.php";
    public static String login = "login.php";
    public static String AddStuds = "AddStuds.php";
    public static String ShowStuds = "ShowStuds.php";
    public static String DeleteStud = "DeleteStud.php";
    public static String CheckUpdate = "CheckUpdate.php";
    public static String CheckFirstAccess = "CheckFirstAccess.php";
    public static String SendAdminStatus = "SendAdminStatus.php";
    public static String CallStuds = "CallStuds.php";
    public static String SendMessage = "SendMessage.php";
}
