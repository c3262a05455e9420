/*
 * Drives MainActivity through its permission flow, home buttons, store links, exit dialog,
 * activity results and ad setup. Robolectric records each startActivity call and permission
 * request instead of performing it, so the tests check the next recorded intent. A refusal is
 * simulated by answering the recorded request intent. When permissions are needed, they are
 * granted before the activity is built so that its startup check already sees them.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.bubble.biubblephotoframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: the first test compares this array element by element with the one the
     * activity requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private MainActivity start(boolean granted) {
        if (granted)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so work queued by the click runs before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Answers the pending permission request as the system does after the user refuses. */
    private static void refuse(MainActivity activity) {
        // Robolectric records a permission request as a started activity with this action. Taking
        // it here also removes it from the queue before the next check.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // A cancelled result with no data is delivered back to the activity as the answer to its
        // request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void refusedPermissionsAtStartLeadToSettingsDialog() {
        MainActivity activity = start(false);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        refuse(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Required", shadowOf(dialog).getTitle());
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.bubble.biubblephotoframes"), settings.getData());
    }

    @Test
    public void homeButtonsAskAgainWithoutPermissions() {
        MainActivity activity = start(false);
        refuse(activity);
        // Without permissions, each home button must ask again and open nothing once refused.
        // Because refuse already took the request intent, a null next intent proves that nothing
        // else started.
        for (int id : new int[]{R.id.fromcamera, R.id.fromGallery}) {
            activity.findViewById(id).performClick();
            refuse(activity);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void cameraButtonOpensFrameGrid() {
        MainActivity activity = start(true);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        activity.findViewById(R.id.fromcamera).performClick();
        assertEquals(GridViewActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void galleryButtonOpensSavedImages() {
        MainActivity activity = start(true);
        activity.findViewById(R.id.fromGallery).performClick();
        assertEquals(LoadImage.class.getName(), startedClass(activity));
    }

    @Test
    public void moreAppsOpensStorePageOrWebPageWithoutStore() {
        MainActivity activity = start(true);
        activity.findViewById(R.id.savedgallery).performClick();
        // By default Robolectric starts any intent without checking for a handler, so the store
        // search URI is accepted.
        assertEquals("market://search?q=pub:Example Apps", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here on, starting an intent that no activity resolves fails. Only the web page gets
        // a handler, so the store attempt fails and the activity falls back to the web URI.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Apps"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        activity.findViewById(R.id.savedgallery).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backShowsRateDialog() {
        MainActivity activity = start(true);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us:", shadowOf(dialog).getTitle());

        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        // Neutral only closes the dialog; the activity keeps running.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The dialog is shown again because the neutral click dismissed it.
        dialog.show();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.bubble.biubblephotoframes",
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedOrCapturedPhotoOpensFrameGallery() {
        MainActivity activity = start(true);
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/photo.jpg")));
        Intent picked = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("/sdcard/photo.jpg", picked.getStringExtra("imgpath"));

        // Code 0 needs no data: the next screen gets the fixed capture file under Pictures/Photo
        // Frames.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        File capture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Frames/image.tmp");
        assertEquals(capture.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("imgpath"));

        // Cancelled results of either code start nothing, even when the intent is non-null.
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adsStayHiddenAndInterstitialCloseRenewsIt() {
        MainActivity activity = start(true);
        LinearLayout banner = activity.findViewById(R.id.rootViewGroup);
        // The banner's container stays hidden even though its first child is an AdView.
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        InterstitialAd first = activity.interstitialAd;
        AdListener listener = first.getAdListener();
        // Closing the interstitial must replace the field with a new instance instead of reusing
        // the closed one.
        listener.onAdClosed();
        assertNotSame(first, activity.interstitialAd);

        // The home item is handled and finishes the activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
