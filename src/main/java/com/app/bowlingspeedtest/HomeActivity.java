/*
 * Shows the home layout and starts MainActivity through an explicit Intent when the btn1 button is
 * tapped; the activity holds no other state.
 */
package com.app.bowlingspeedtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
    Button speedBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // btn1 must exist in activity_home; otherwise findViewById gives null and the next line
        // throws.
        speedBtn = findViewById(R.id.btn1);
        speedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
    }
}
