/*
 * Tests LoadImage, the list of saved pictures, against real files written into its folder, along
 * with the full-screen, delete, share and wallpaper actions each row offers. Images come from the
 * helpers of WeddingFrameActivityTest, and native graphics allows decoded pixels to be compared.
 * Row buttons are reached through the list's child views, so the main looper is idled before the
 * list is read.
 */
package com.sample.photoframes;

import static com.sample.photoframes.WeddingFrameActivityTest.assertColor;
import static com.sample.photoframes.WeddingFrameActivityTest.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.bubble.biubblephotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesTest {

    private static File saved(String name) {
        // Resolves a name inside the same folder LoadImage lists, so files written here appear in
        // its list.
        return new File(LoadImage.getImageDir(RuntimeEnvironment.getApplication()), name);
    }

    private static ListView list(LoadImage activity) {
        // Idles first so that anything queued during setup has run before the list and its rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list);
    }

    private static void click(int button) {
        // Presses a button of the most recent dialog and lets its queued work finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missingFolderIsCreatedAndListIsEmpty() {
        LoadImage activity = Robolectric.setupActivity(LoadImage.class);
        // Starting the screen creates the folder when it is missing.
        assertTrue(LoadImage.getImageDir(activity).isDirectory());
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    @Test
    public void listsJpgAndPngAndTapOpensFullImage() throws IOException {
        writeImage(saved("a.jpg"), Color.RED);
        writeImage(saved("b.png"), Color.BLUE);
        writeImage(saved("c.JPG"), Color.RED);
        writeImage(saved("d.txt"), Color.RED);
        LoadImage activity = Robolectric.setupActivity(LoadImage.class);
        ListView list = list(activity);
        // All four files hold PNG data, so only the names decide. a.jpg and b.png are listed while
        // c.JPG and d.txt are not, which shows the extension match is case-sensitive.
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("position", -1));

        // FullImageActivity lists the folder again and must land on the same file as row 1, which
        // is checked by comparing the centre pixel of both.
        FullImageActivity fullImage = Robolectric.buildActivity(FullImageActivity.class, full).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) fullImage.findViewById(R.id.full_image)).getDrawable()).getBitmap();
        File tapped = (File) list.getAdapter().getItem(1);
        assertEquals(BitmapFactory.decodeFile(tapped.getPath()).getPixel(50, 50), shown.getPixel(50, 50));
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesFileAndRow() throws IOException {
        File image = writeImage(saved("a.jpg"), Color.RED);
        LoadImage activity = Robolectric.setupActivity(LoadImage.class);
        ListView list = list(activity);

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete Image?", shadowOf(dialog).getMessage());
        // No keeps both the file and its row.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(image.exists());
        assertEquals(1, list.getAdapter().getCount());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // Yes deletes the file and drops its row from the adapter at once.
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(image.exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void shareSendsJpegCopyThroughFileProvider() throws IOException {
        writeImage(saved("a.png"), Color.BLUE);
        LoadImage activity = Robolectric.setupActivity(LoadImage.class);
        list(activity).getChildAt(0).findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream is a provider URI for temp.jpg at the external-storage root, not the
        // saved file itself.
        assertEquals("content://com.bubble.biubblephotoframes.provider/external/temp.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The PNG source is re-encoded: the decoder reports image/jpeg, and the colour is checked
        // with a tolerance because JPEG is lossy.
        assertColor(Color.BLUE, BitmapFactory.decodeFile(temp.getAbsolutePath(), options).getPixel(50, 50));
        assertEquals("image/jpeg", options.outMimeType);
    }

    @Test
    public void wallpaperSetsScaledImage() throws IOException {
        writeImage(saved("a.png"), Color.BLUE);
        LoadImage activity = Robolectric.setupActivity(LoadImage.class);
        list(activity).getChildAt(0).findViewById(R.id.set_wall).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The bitmap is scaled to the system display size in both dimensions.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(Resources.getSystem().getDisplayMetrics().heightPixels, wallpaper.getHeight());
        // An exact match holds because the source is a solid, lossless PNG.
        assertEquals(Color.BLUE, wallpaper.getPixel(10, 10));
        assertEquals("Wallpaper Successfully Changed", ShadowToast.getTextOfLatestToast());
    }
}
