/*
 * Runs the editor on a solid green 100×100 photo and checks what it saves and shows. It presses
 * the editor's buttons and decodes the single JPEG that save leaves in LoadImage's folder. The two
 * static helpers are shared with SavedImagesTest.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bubble.biubblephotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeddingFrameActivityTest {

    /** Writes a solid-coloured PNG and returns its path. */
    static File writeImage(File file, int color) throws IOException {
        // Creates missing folders so that callers can write straight into a fresh image folder.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void assertColor(int expected, int actual) {
        // Allows a difference under 8 in each of red, green and blue, ignoring alpha, to absorb
        // JPEG loss. The failure message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    private WeddingFrameActivity start(Intent intent) throws IOException {
        // Each call rewrites the same green photo and passes its absolute path as "imgpath".
        File photo = writeImage(new File(Environment.getExternalStorageDirectory(), "photo.png"), Color.GREEN);
        return Robolectric.buildActivity(WeddingFrameActivity.class,
                intent.putExtra("imgpath", photo.getAbsolutePath())).setup().get();
    }

    private static Bitmap saveAndRead(WeddingFrameActivity activity) {
        activity.findViewById(R.id.save).performClick();
        File[] saved = LoadImage.getImageDir(activity).listFiles(LoadImage.imageFilter);
        // Exactly one image is expected, so the file is deleted after decoding and a second save
        // in the same test again finds exactly one.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap framed = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        saved[0].delete();
        return framed;
    }

    @Test
    public void savesPhotoInsideChosenFrame() throws IOException {
        Bitmap framed = saveAndRead(start(new Intent().putExtra("imgframe", 1)));
        // The corner pixel comes from frame 1's drawable and the centre from the photo, so the
        // frame covers the whole photo but leaves its middle visible.
        assertColor(Color.parseColor("#AD1457"), framed.getPixel(2, 2));
        assertColor(Color.GREEN, framed.getPixel(50, 50));

        // Only "id" is set here, so the activity falls back to it for the frame index.
        framed = saveAndRead(start(new Intent().putExtra("id", 2)));
        assertColor(Color.parseColor("#6A1B9A"), framed.getPixel(2, 2));
    }

    @Test
    public void effectRunsEdgeDetectionOnPhoto() throws IOException {
        WeddingFrameActivity activity = start(new Intent().putExtra("imgframe", 0));
        activity.findViewById(R.id.effect).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // Uniform green has no edges, so the interior becomes the flat 127 grey, and the saved
        // copy matches within the JPEG tolerance.
        assertEquals(Color.rgb(127, 127, 127), shown.getPixel(50, 50));
        assertColor(Color.rgb(127, 127, 127), saveAndRead(activity).getPixel(50, 50));
    }
}
