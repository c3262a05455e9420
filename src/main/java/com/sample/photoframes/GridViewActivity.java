/*
 * Shows the frames in a grid with a banner ad, and passes the tapped position to SelectImage as
 * "id". The grid closes itself after the tap, so back from SelectImage does not return here.
 */
package com.sample.photoframes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bubble.biubblephotoframes.R;

public class GridViewActivity extends MainActivity2 {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gridview);
        showLeaderboardBanner(R.id.rootViewGroup);

        GridView grid = findViewById(R.id.grid_view);

        grid.setAdapter(new FrameGridAdapter(this));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                Intent i = new Intent(getApplicationContext(),
                        SelectImage.class);
                // The position is the frame index in FrameGridAdapter; SelectImage reads it back
                // with getInt("id").
                i.putExtra("id", position);
                startActivity(i);
                // Finishing here keeps only the new screen on the back stack.
                finish();
            }
        });
    }
}
