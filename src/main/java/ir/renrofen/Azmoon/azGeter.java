/*
 * Holds one exam row for the student's list: id, name, tname, dars, ghaboli and time. StudPanel
 * builds it from a server JSON row, parsing ghaboli to a float and time to an int; the fields are
 * not final.
 */
package ir.renrofen.Azmoon;

public class azGeter {

    String id, name, tname, dars;
    float ghaboli;
    int time;

    public azGeter(String id, String name, String tname, String dars, float ghaboli, int time) {
        this.id = id;
        this.name = name;
        this.tname = tname;
        this.dars = dars;
        this.ghaboli = ghaboli;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTname() {
        return tname;
    }

    public String getDars() {
        return dars;
    }

    public float getGhaboli() {
        return ghaboli;
    }

    public int getTime() {
        return time;
    }
}
