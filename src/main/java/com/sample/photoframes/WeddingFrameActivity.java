/*
 * Builds the editor screen: the photo decoded from the given path sits in one view, with the
 * chosen frame resource layered in another. The effect button swaps the photo for its
 * edge-detected version, and save bakes the frame into a copy of the current photo. The photo
 * field is the only state shared between these steps, so every later effect or save works on the
 * latest result.
 */
package com.sample.photoframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bubble.biubblephotoframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the photo at "imgpath" inside a frame of GalleryActivity.frameImages, chosen by
 * "imgframe" (from GalleryActivity) or "id" (from SelectImage). Save writes the framed picture as
 * a .jpg into the folder that LoadImage lists. The effect button runs EdgeFilter on the photo.
 */
public class WeddingFrameActivity extends MainActivity2 {
    Bitmap photo;
    int frameRes;
    ImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        Intent intent = getIntent();
        // "imgframe" wins when present, "id" serves as its default, and 0 is the last fallback.
        // E.g. an intent holding only id=2 reads getIntExtra("imgframe", 2) and picks frame 2.
        frameRes = GalleryActivity.frameImages[intent.getIntExtra("imgframe", intent.getIntExtra("id", 0))];
        photo = BitmapFactory.decodeFile(intent.getStringExtra("imgpath"));
        photoView = findViewById(R.id.photo);
        photoView.setImageBitmap(photo);
        ((ImageView) findViewById(R.id.frame)).setImageResource(frameRes);
        findViewById(R.id.effect).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replaces the stored photo, so repeated taps filter an already filtered image and
                // a later save keeps the effect.
                photo = EdgeFilter.applyEdgeDetection(photo);
                photoView.setImageBitmap(photo);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savePicture();
            }
        });
    }

    /**
     * Draws the frame stretched over the whole photo, as the screen shows it, and saves the result.
     */
    private void savePicture() {
        // Canvas needs a mutable bitmap, so the frame is drawn into a mutable ARGB copy and the
        // shown photo is left as it is.
        Bitmap framed = photo.copy(Bitmap.Config.ARGB_8888, true);
        Drawable frame = ContextCompat.getDrawable(this, frameRes);
        frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
        frame.draw(new Canvas(framed));
        File imageDir = LoadImage.getImageDir(this);
        // Creates the folder if it is absent so the stream can open; the returned flag is ignored
        // when the folder already exists.
        imageDir.mkdirs();
        File file = new File(imageDir, "frame_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            framed.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Toast.makeText(this, "Saved " + file.getName(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
