/*
 * Holds one student's id, name, username and password, set by the constructor and read through
 * getters; the fields are package-visible and not final.
 */
package ir.renrofen.Azmoon;

public class StudReciver {

    String id, name, uname, pass;

    public StudReciver(String id, String name, String uname, String pass) {
        this.id = id;
        this.name = name;
        this.uname = uname;
        this.pass = pass;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUname() {
        return uname;
    }

    public String getPass() {
        return pass;
    }
}
