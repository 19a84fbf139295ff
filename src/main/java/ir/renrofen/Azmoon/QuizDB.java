/*
 * Holds up to 100 quiz entries as number/value string pairs, and AddQuiz writes into slot qi only
 * while qi is below 100.
 */
package ir.renrofen.Azmoon;

public class QuizDB {

    public  String[][] quizzes = new String[100][2];
    public  int qi = 0;

    public  void AddQuiz(int num , String var){
        if(qi < quizzes.length) {
            quizzes[qi][0] = String.valueOf(num);
            quizzes[qi][1] = var;
        }
    }

}
