/*
 * RecyclerView adapter that renders one exam result per row. onCreateViewHolder inflates
 * results_items, and ViewHolder caches the row's text views and chart view. onBindViewHolder fills
 * those views from the resAzGeter at the bound position. It writes the name, correct and wrong
 * counts, passing mark and score, colours the status text by comparing score with passing mark,
 * and builds a two-slice pie chart from the correct and wrong counts.
 */
package ir.renrofen.Azmoon;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Pie;

import java.util.ArrayList;
import java.util.List;

public class resAzAdapter extends RecyclerView.Adapter<resAzAdapter.ViewHolder> {

    List<resAzGeter> items;
    Context context;
    /**
     * The list reference is kept as given, and getItemCount reports its current size.
     */
    public resAzAdapter(List<resAzGeter> items ,Context context){
        this.items = items;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.results_items,viewGroup,false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        resAzGeter item = items.get(i);

        viewHolder.name.setText("نام آزمون : "+item.getName());
        viewHolder.tr.setText("تعداد سوالات صحیح : "+item.getTrueQ());
        viewHolder.fl.setText("تعداد سوالات غلط : "+item.getFalseQ());
        viewHolder.ghaboli.setText("حداقل نمره قبولی در این آزمون : "+item.getGhaboli());
        viewHolder.myScore.setText("نمره ای که شما کسب کردید : "+item.getMyScore());

        // An equal score counts as passing. For example, a score of 10 against a passing mark of
        // 10 is shown in green. Only the colour depends on this test; the status text is
        // getResult() in both branches.
        if (item.getMyScore() >= item.getGhaboli()){
            viewHolder.status.setTextColor(Color.parseColor("#3FDD13"));
            viewHolder.status.setText(item.getResult());
        }
        else {
            viewHolder.status.setTextColor(Color.parseColor("#DD1335"));
            viewHolder.status.setText(item.getResult());
        }

        // The counts are stored as strings and parsed here. "7" and "3" give {7, 3}, and text that
        // is not an integer throws NumberFormatException.
        int yVal[] = {Integer.valueOf(item.getTrueQ()),Integer.valueOf( item.getFalseQ())};

        // A new Pie is built on every bind, so a recycled row gets a fresh chart rather than
        // reusing the previous one.
        Pie pie = AnyChart.pie();

        List<DataEntry> dataEntries = new ArrayList<>();

        // The loop runs over typeOfQ's 2 labels, pairing label q with yVal[q], so both arrays must
        // keep the same length and order.
        for (int q=0;q<viewHolder.typeOfQ.length;q++){
            dataEntries.add(new ValueDataEntry(viewHolder.typeOfQ[q],yVal[q]));
        }
        pie.data(dataEntries);

        viewHolder.chart.setChart(pie);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView tr;
        TextView fl;
        TextView ghaboli;
        TextView myScore;
        TextView status;
        AnyChartView chart;
        /**
         * Index 0 labels the correct count and index 1 the wrong count, matching the order of yVal
         * in onBindViewHolder.
         */
        String typeOfQ[] = {"پاسخ های صحیح","پاسخ های غلط"};
        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.resAzName);
            tr = v.findViewById(R.id.resAzTrue);
            fl = v.findViewById(R.id.resAzFalse);
            ghaboli = v.findViewById(R.id.ResAzMin);
            myScore = v.findViewById(R.id.ResAzMe);
            status = v.findViewById(R.id.resGhaboliStat);
            chart = v.findViewById(R.id.chart);
        }
    }
}
