/*
 * Takes the frame index sent as "id" and lets the user get a photo for it from the camera or the
 * media store. A camera photo goes to the fixed file Pictures/<app name>/image.tmp through a
 * FileProvider URI. A picked image is resolved to a file path. Either result is forwarded to
 * WeddingFrameActivity with the frame index and NO_HISTORY, then an interstitial is shown and this
 * screen finishes. setupInterstitial runs in onCreate, before any result arrives.
 */
package com.sample.photoframes;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bubble.biubblephotoframes.R;

import java.io.File;

public class SelectImage extends MainActivity2 {
	int frameId;

	ImageView cameraImage;
	ImageView galleryImage;

	/**
	 * 0 and 1 tell the camera and picker results apart in onActivityResult.
	 */
	private static int REQUEST_CAPTURE = 0;

	private static int REQUEST_PICK = 1;

	/**
	 * Each capture overwrites the same image.tmp, so only the latest photo is kept there.
	 */
	private File getAlbumImageFile(SelectImage activity) {
		File localFile = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				getResources().getString(R.string.app_name));
		if ((!localFile.exists()) && (!localFile.mkdirs()))
			Log.e("ActivityHome", "Album directory not created");
		return new File(localFile, "image.tmp");
	}

	/**
	 * Starts the camera, writing the photo to the album file.
	 */
	private void openCamera() {
		Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		// "output" is the MediaStore.EXTRA_OUTPUT key; the camera writes the full photo into the
		// file behind the content URI.
		localIntent.putExtra("output", FileProvider.getUriForFile(this, "com.bubble.biubblephotoframes.provider", getAlbumImageFile(this)));
		startActivityForResult(localIntent, REQUEST_CAPTURE);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == REQUEST_PICK) && (resultCode == RESULT_OK)	&& (data != null)) {
			Uri imageUri = data.getData();
			String imagePath = null;
			Cursor localCursor = null;
			try {
				// "_data" is the media store column holding the file path.
				String[] projection = { "_data" };
				localCursor = getContentResolver().query(imageUri, projection,
						null, null, null);
				// A null cursor or an empty result throws here or on getString, and the catch
				// falls back to the URI's own path.
				localCursor.moveToFirst();
				int columnIndex = localCursor.getColumnIndex(projection[0]);
				imagePath = localCursor.getString(columnIndex);
				localCursor.close();
			} catch (Exception localException) {
				if (localCursor != null)
					localCursor.close();
				localException.printStackTrace();
				imagePath = imageUri.getPath();
			}
			Intent intent = new Intent(this, WeddingFrameActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.putExtra("imgpath", imagePath);
			intent.putExtra("id", this.frameId);
			startActivity(intent);
			showInterstitial();
			finish();
		}

		// The returned intent is not read, because the photo is already in the known album file.
		if ((requestCode == REQUEST_CAPTURE) && (resultCode == RESULT_OK)) {
			File capturedImageFile = getAlbumImageFile(this);
			Intent i = new Intent(this, WeddingFrameActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			System.out.println("DIRECT PATH " + capturedImageFile.getAbsolutePath());
			i.putExtra("imgpath", capturedImageFile.getAbsolutePath());
			i.putExtra("id", this.frameId);
			startActivity(i);
			showInterstitial();
			finish();
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imageselect);
		showLeaderboardBanner(R.id.rootViewGroup);
		cameraImage = findViewById(R.id.camera_image);
		galleryImage = findViewById(R.id.gallery_image);
		setupInterstitial(true);
		// getInt gives 0 when "id" is missing, but a null extras bundle throws here.
		frameId = getIntent().getExtras().getInt("id");
		this.cameraImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View paramView) {
				openCamera();
			}
		});
		this.galleryImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				Intent localIntent = new Intent("android.intent.action.PICK",
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(localIntent, REQUEST_PICK);
			}
		});
	}

	public void onPause() {
		super.onPause();
	}
}
