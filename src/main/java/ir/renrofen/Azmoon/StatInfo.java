/*
 * Holds a single public static, non-final version-code string, so any code can read or reassign
 * it.
 */
package ir.renrofen.Azmoon;

public class StatInfo {

    public static String APP_VERSION_CODE_WEB = "2";

}
