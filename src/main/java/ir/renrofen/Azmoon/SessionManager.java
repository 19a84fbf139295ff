/*
 * Keeps one login flag under the key loggedin in the private prefs preferences file. isLoggedIn
 * reads the flag and returns false when it was never set. setLoggedIn writes it with apply.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    String pr_name = "prefs";
    Context context;
    SharedPreferences preferences;
    boolean loggedIn = false;
    String prl = "loggedin";

    public SessionManager(Context context) {


        this.context = context;
        preferences = context.getSharedPreferences(pr_name,Context.MODE_PRIVATE);

    }

    public boolean isLoggedIn(){

        return preferences.getBoolean(prl,false);

    }

    public void setLoggedIn(boolean log){

        // apply updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putBoolean(prl,log).apply();

    }



}
