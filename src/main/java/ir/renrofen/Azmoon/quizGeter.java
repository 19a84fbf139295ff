/*
 * Holds one question: its text, answer, true answer, qType code and a float barom, all set by the
 * constructor and read through getters. The fields are package-visible and not final, so code in
 * the package can change them.
 */
package ir.renrofen.Azmoon;

public class quizGeter {

    String question, answer, trueAnswer, qType;
    float barom;

    public quizGeter(String question, String answer, String trueAnswer, String qType, float barom) {
        this.question = question;
        this.answer = answer;
        this.trueAnswer = trueAnswer;
        this.qType = qType;
        this.barom = barom;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTrueAnswer() {
        return trueAnswer;
    }

    public String getqType() {
        return qType;
    }

    public float getBarom() {
        return barom;
    }
}
