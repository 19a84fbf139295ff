/*
 * Holds a message's id, text and date; id has no getter, so only code in the package can read it.
 */
package ir.renrofen.Azmoon;

public class messGeter {

    String id, mess, date;

    public messGeter(String id, String mess, String date) {
        this.id = id;
        this.mess = mess;
        this.date = date;
    }

    public String getMess() {
        return mess;
    }

    public String getDate() {
        return date;
    }
}
