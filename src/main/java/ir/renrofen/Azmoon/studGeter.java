/*
 * Holds a student's name, username and password without an id, set by the constructor and read
 * through getters.
 */
package ir.renrofen.Azmoon;

public class studGeter {

    String name, uname, pass;

    public studGeter(String name, String uname, String pass) {
        this.name = name;
        this.uname = uname;
        this.pass = pass;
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
