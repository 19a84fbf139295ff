/*
 * A plain holder for three strings, stud, azmoons and azmoonR. The constructor sets them, and
 * getter and setter pairs expose them with no checks or conversion.
 */
package ir.renrofen.Azmoon;

public class StatusGeter {

    String stud, azmoons,azmoonR;

    public StatusGeter(String stud, String azmoons, String azmoonR) {
        this.stud = stud;
        this.azmoons = azmoons;
        this.azmoonR = azmoonR;
    }

    public String getStud() {
        return stud;
    }

    public void setStud(String stud) {
        this.stud = stud;
    }

    public String getAzmoons() {
        return azmoons;
    }

    public void setAzmoons(String azmoons) {
        this.azmoons = azmoons;
    }

    public String getAzmoonR() {
        return azmoonR;
    }

    public void setAzmoonR(String azmoonR) {
        this.azmoonR = azmoonR;
    }
}
