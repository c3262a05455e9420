/*
 * Opens one saved picture full screen. It lists the image folder again through the same filter and
 * loads the file at the index LoadImage passed, using its file URI.
 */
package com.sample.photoframes;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bubble.biubblephotoframes.R;

import java.io.File;

/**
 * Shows the saved picture at "position" of the list that LoadImage shows.
 */
public class FullImageActivity extends MainActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullimage);
        // Listed again the same way, so the position points at the row that was tapped.
        File[] imageFiles = LoadImage.getImageDir(this).listFiles(LoadImage.imageFilter);
        // A missing extra falls back to the first listed file.
        File imageFile = imageFiles[getIntent().getIntExtra("position", 0)];
        ((ImageView) findViewById(R.id.full_image)).setImageURI(Uri.fromFile(imageFile));
    }
}
