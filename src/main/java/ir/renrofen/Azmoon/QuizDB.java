package ir.renrofen.Azmoon;

public class QuizDB {

    public  String[][] Qluzhe = new String[100][2];
    public  int qi = 0;

    public  void AddQuiz(int num , String var){
        if(qi < Qluzhe.length) {
            Qluzhe[qi][0] = String.valueOf(num);
            Qluzhe[qi][1] = var;
        }
    }

}
