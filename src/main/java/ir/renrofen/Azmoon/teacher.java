/*
 * Holds a teacher's id, fname, uname and pass, which stay null until code in the package or
 * reflection assigns them.
 */
package ir.renrofen.Azmoon;

public class teacher {

    String id, fname, uname, pass;

    public String getId() {
        return id;
    }

    public String getFname() {
        return fname;
    }

    public String getUname() {
        return uname;
    }

    public String getPass() {
        return pass;
    }
}
