/*
 * Renders quiz questions and scores the answers live while the student works. Each row shows one
 * of three layouts chosen by question type: true/false checkboxes, a typed answer field (types 1
 * and 2 behave the same) or four options parsed from a JSON array. Every answer change goes
 * through mark, which keeps a running count of correct questions and a running score in the
 * preference keys trQ and totScore. The constructor zeroes both, so a new adapter starts a fresh
 * tally.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class quizAdapter extends RecyclerView.Adapter<quizAdapter.ViewHolder> {

    List<quizGeter> items;
    Context context;

    public quizAdapter(List<quizGeter> items, Context context) {
        this.items = items;
        this.context = context;
        // Zeroing the tally before any row is bound gives mark a base to add to and subtract from.
        SharedPreferences prefs = context.getSharedPreferences("prefs",Context.MODE_PRIVATE);
        prefs.edit().putFloat("totScore",0).apply();
        prefs.edit().putInt("trQ",0).apply();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.questions, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final quizGeter item = items.get(position);

        // qType selects the layout: 0 is true/false, 1 and 2 are typed text and 3 is four options.
        // Any other value sets no title, changes no visibility and attaches no listener.
        if (Integer.valueOf(item.getqType()) == 0){ //True False

            holder.TrueFalseQuiz.setVisibility(View.VISIBLE);
            holder.title.setText("سوال "+(position+1)+" : "+item.getQuestion());
            holder.trueAns= item.getTrueAnswer();
            holder.TrueCheckQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    if (isChecked){
                        holder.FalseCheckQ.setChecked(false);
                    }
                    // With True checked the result is trueAns == 1; otherwise it is right only
                    // when False is checked and trueAns is 0, so leaving both empty counts as
                    // wrong. Clearing False above fires its listener first with the same state,
                    // and mark's guard turns this second identical call into a no-op. trueAns must
                    // parse as an integer.
                    mark(holder, item, holder.TrueCheckQ.isChecked() ? Integer.valueOf(holder.trueAns) == 1 : holder.FalseCheckQ.isChecked() && Integer.valueOf(holder.trueAns) == 0);
                }
            });

            holder.FalseCheckQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    if (isChecked){
                        holder.TrueCheckQ.setChecked(false);
                    }
                    // Uses the same expression as the True listener, so both boxes judge from the
                    // current pair of states. Example: with trueAns "0" the student checks False,
                    // True is cleared, and False checked with 0 gives right.
                    mark(holder, item, holder.TrueCheckQ.isChecked() ? Integer.valueOf(holder.trueAns) == 1 : holder.FalseCheckQ.isChecked() && Integer.valueOf(holder.trueAns) == 0);
                }
            });

        }else if(Integer.valueOf(item.getqType()) == 1){ //typed text

            holder.WAnswerQuiz.setVisibility(View.VISIBLE);
            holder.title.setText("سوال "+(position+1)+" : "+item.getQuestion());
            holder.trueAns = item.getTrueAnswer();
            holder.WAns.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The whole typed text must equal trueAns exactly, so spaces, case or extra
                    // characters make it wrong. Each keystroke marks again: with trueAns "12",
                    // typing "1" is wrong, "12" adds the marks and "123" takes them back.
                    mark(holder, item, holder.WAns.getText().toString().equals(holder.trueAns));
                }
            });

        }else if (Integer.valueOf(item.getqType()) == 2){

            // Handled exactly like type 1, by exact match of the typed text against trueAns.
            holder.WAnswerQuiz.setVisibility(View.VISIBLE);
            holder.title.setText("سوال "+(position+1)+" : "+item.getQuestion());
            holder.trueAns = item.getTrueAnswer();
            holder.WAns.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mark(holder, item, holder.WAns.getText().toString().equals(holder.trueAns));
                }
            });

        }else if (Integer.valueOf(item.getqType()) == 3){ //Four Option

            holder.FOptionQuiz.setVisibility(View.VISIBLE);
            holder.title.setText("سوال "+(position+1)+" : "+item.getQuestion());
            holder.trueAns = item.getTrueAnswer();

            try {
                // The answer field must be a JSON array of at least four strings, shown in order
                // after letter labels; a parse failure or fewer entries throws JSONException,
                // which is printed and leaves the option texts unset by this bind.
                JSONArray array = new JSONArray(item.getAnswer());
                String ans1 = array.getString(0);
                String ans2 = array.getString(1);
                String ans3 = array.getString(2);
                String ans4 = array.getString(3);

                holder.ans1.setText("الف) "+ans1);
                holder.ans2.setText("ب) "+ans2);
                holder.ans3.setText("ج) "+ans3);
                holder.ans4.setText("د) "+ans4);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            holder.ans1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    if (holder.ans1.isChecked()){

                        // The option number 1 to 4 is compared with trueAns, so trueAns must be
                        // the correct option's index. mark runs before the other options are
                        // cleared; their listeners fire but act only when their own option is
                        // checked. Example: with trueAns "3", choosing 1 stays wrong, 3 adds the
                        // marks and then 2 removes them.
                        mark(holder, item, Integer.valueOf(holder.trueAns) == 1);

                        holder.ans2.setChecked(false);
                        holder.ans3.setChecked(false);
                        holder.ans4.setChecked(false);
                    }
                }
            });

            holder.ans2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    if (holder.ans2.isChecked()){

                        mark(holder, item, Integer.valueOf(holder.trueAns) == 2);

                        holder.ans1.setChecked(false);
                        holder.ans3.setChecked(false);
                        holder.ans4.setChecked(false);
                    }
                }
            });

            holder.ans3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    if (holder.ans3.isChecked()){

                        mark(holder, item, Integer.valueOf(holder.trueAns) == 3);

                        holder.ans2.setChecked(false);
                        holder.ans1.setChecked(false);
                        holder.ans4.setChecked(false);
                    }
                }
            });

            holder.ans4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    if (holder.ans4.isChecked()){

                        mark(holder, item, Integer.valueOf(holder.trueAns) == 4);
                        holder.ans2.setChecked(false);
                        holder.ans3.setChecked(false);
                        holder.ans1.setChecked(false);
                    }
                }
            });

        }

    }

    // counts a question's marks once while its current answer is right, and takes them back when it is not
    private void mark(ViewHolder holder, quizGeter item, boolean right) {
        // The holder's flag records whether this question is currently counted, so repeated events
        // with an unchanged result change nothing. Example: with barom 2.5, going from wrong to
        // right adds 1 to trQ and 2.5 to totScore; going back subtracts both again.
        if (right == holder.right) return;
        holder.right = right;
        SharedPreferences prefs = context.getSharedPreferences("prefs",Context.MODE_PRIVATE);
        prefs.edit().putInt("trQ",prefs.getInt("trQ",0)+(right ? 1 : -1)).apply();
        prefs.edit().putFloat("totScore",prefs.getFloat("totScore",0)+(right ? item.getBarom() : -item.getBarom())).apply();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout TrueFalseQuiz;
        LinearLayout FOptionQuiz;
        LinearLayout WAnswerQuiz;
        TextView title;
        String trueAns=null;
        CheckBox TrueCheckQ;
        CheckBox FalseCheckQ;
        RadioButton ans1;
        RadioButton ans2;
        RadioButton ans3;
        RadioButton ans4;
        EditText WAns;
        /**
         * Whether this row's answer is currently counted in trQ and totScore; only mark reads and
         * sets it.
         */
        boolean right=false;

        public ViewHolder(View v) {
            super(v);
            FOptionQuiz = v.findViewById(R.id.FOptionQuiz);
            WAnswerQuiz = v.findViewById(R.id.WAnswerQuiz);
            TrueFalseQuiz = v.findViewById(R.id.TrueFalseQuiz);
            title = v.findViewById(R.id.qtitle);
            ans1 = v.findViewById(R.id.ans1);
            ans2 = v.findViewById(R.id.ans2);
            ans3 = v.findViewById(R.id.ans3);
            ans4 = v.findViewById(R.id.ans4);
            WAns = v.findViewById(R.id.WAns);
            TrueCheckQ = v.findViewById(R.id.TrueCheckQ);
            FalseCheckQ = v.findViewById(R.id.FalseCheckQ);

        }
    }
}
