/*
 * Inflates the activity_main layout, looks up its three buttons and gives each a click handler
 * that starts its own activity through an explicit Intent; the handlers share no state, and since
 * this activity does not finish itself, Back returns to it.
 */
package com.renrivan.gpsonmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: one button each for the map, the file explorer and the About screen.
 */
public class MainActivity extends AppCompatActivity {

    private Button mbtnMap;
    private Button mbtnExplorer;
    private Button mbtnAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null and setting
        // the listeners throws.
        setContentView(R.layout.activity_main);

        mbtnMap = findViewById(R.id.btnMap);
        mbtnExplorer = findViewById(R.id.btnExplorer);
        mbtnAbout = findViewById(R.id.btnAbout);

        mbtnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Map button opens CoodinateActivity; with no intent flags set, each click
                // starts a new instance.
                startActivity(new Intent(MainActivity.this, CoodinateActivity.class));
            }
        });
        mbtnExplorer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ExplorerActivity.class));
            }
        });
        mbtnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });
    }
}
