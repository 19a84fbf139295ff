/*
 * Holds a student's id, teach_id, fname, uname, pass and level; it has no constructor or setters,
 * so its fields stay null until code in the package or reflection assigns them.
 */
package ir.renrofen.Azmoon;

public class student {

    String id, teach_id, fname, uname, pass, level;

    public String getId() {
        return id;
    }

    public String getTeach_id() {
        return teach_id;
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

    public String getLevel() {
        return level;
    }
}
