/*
 * Follows a frame choice through the picker screens. The grid passes the tapped position as "id"
 * to SelectImage, which forwards it to the editor together with a captured or picked photo path,
 * while GalleryActivity sends its selected frame as "imgframe". Each step is checked through the
 * next intent Robolectric records as started, without running the activity that would follow.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.GridView;

import com.bubble.biubblephotoframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FramePickingTest {

    /** As on a device, the public Pictures folder lies under external storage. */
    @Before
    public void putPublicFoldersUnderExternalStorage() {
        // The expected capture path and its content URI both assume that Pictures sits inside
        // external storage, so that layout is set before each test.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @Test
    public void gridShowsTenFramesAndTapOpensSelectImage() {
        GridViewActivity activity = Robolectric.setupActivity(GridViewActivity.class);
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(10, grid.getAdapter().getCount());

        // Position and id are both 3; the frame index must arrive at SelectImage as the "id"
        // extra.
        grid.performItemClick(grid.getChildAt(3), 3, 3);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImage.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", -1));
    }

    @Test
    public void capturedOrPickedPhotoOpensEditorWithFrameId() {
        SelectImage activity = Robolectric.buildActivity(SelectImage.class,
                new Intent().putExtra("id", 4)).setup().get();

        activity.findViewById(R.id.camera_image).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("content://com.bubble.biubblephotoframes.provider/external/Pictures/Photo%20Frames/image.tmp",
                capture.getParcelableExtra("output").toString());
        // A null result intent is enough for a capture, because the editor reads the photo from
        // the output file chosen before the camera started.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeddingFrameActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Photo Frames/image.tmp").getAbsolutePath(), edit.getStringExtra("imgpath"));
        assertEquals(4, edit.getIntExtra("id", -1));

        activity.findViewById(R.id.gallery_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        edit = shadowOf(activity).getNextStartedActivity();
        // Only the path part of the picked URI is passed on, here /external/images/media/5, with
        // no lookup of a real file.
        assertEquals("/external/images/media/5", edit.getStringExtra("imgpath"));
        assertEquals(4, edit.getIntExtra("id", -1));
    }

    @Test
    public void galleryFrameChosenByTapOrScrollOpensEditor() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("imgpath", "/photo.jpg")).setup().get();
        Gallery gallery = activity.findViewById(R.id.gallery1);
        assertEquals(10, gallery.getAdapter().getCount());

        // A tap on item 7 is enough for the select button to send frame 7.
        gallery.performItemClick(null, 7, 7);
        activity.findViewById(R.id.selframe).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeddingFrameActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("/photo.jpg", edit.getStringExtra("imgpath"));
        assertEquals(7, edit.getIntExtra("imgframe", -1));

        gallery.setSelection(2);
        // A selection set in code reaches the activity through queued main-thread work, so the
        // looper is idled before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.selframe).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("imgframe", -1));
    }
}
