/*
 * Activity that only sets its content view to the activity_test_acc layout and adds no behaviour
 * of its own.
 */
package ir.renrofen.Azmoon;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class testAcc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_acc);
    }
}
