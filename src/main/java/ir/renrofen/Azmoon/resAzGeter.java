/*
 * Holds one exam result for resAzAdapter, with a getter and setter for each value. The name, id,
 * correct count, wrong count and result text are strings. The passing mark and the user's score
 * are floats, which the adapter compares to choose the status colour.
 */
package ir.renrofen.Azmoon;

public class resAzGeter {

    /**
     * trueQ and falseQ are parsed by resAzAdapter with Integer.valueOf, so they must hold integer
     * text.
     */
    String name,trueQ,id,falseQ,result;
    /**
     * resAzAdapter treats myScore >= ghaboli as a pass, equal values included.
     */
    float ghaboli,myScore;

    /**
     * The arguments come in the order id, name, trueQ, falseQ, result, ghaboli, myScore, which
     * differs from the order of the field declarations.
     */
    public resAzGeter(String id,String name,String trueQ,String falseQ,String result,float ghaboli,float myScore){
        this.id = id;
        this.name = name;
        this.trueQ = trueQ;
        this.falseQ = falseQ;
        this.result = result;
        this.ghaboli = ghaboli;
        this.myScore = myScore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrueQ() {
        return trueQ;
    }

    public void setTrueQ(String trueQ) {
        this.trueQ = trueQ;
    }

    public String getFalseQ() {
        return falseQ;
    }

    public void setFalseQ(String falseQ) {
        this.falseQ = falseQ;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public float getGhaboli() {
        return ghaboli;
    }

    public void setGhaboli(float ghaboli) {
        this.ghaboli = ghaboli;
    }

    public float getMyScore() {
        return myScore;
    }

    public void setMyScore(float myScore) {
        this.myScore = myScore;
    }
}
