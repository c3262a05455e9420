/*
 * Home screen that asks for storage and camera permissions as soon as it starts, shows a banner
 * and loads an interstitial ad. The fromcamera button opens the frame grid, the fromGallery button
 * opens the saved-pictures list, and the savedgallery button opens a developer page. Both
 * navigation buttons check the permissions again and ask for them instead of navigating while any
 * is missing. When a permission answer still leaves one missing, a dialog points to the app
 * settings. Back shows a rate dialog instead of leaving.
 */
package com.sample.photoframes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bubble.biubblephotoframes.R;
import com.google.android.gms.ads.AdSize;

import java.io.File;

public class MainActivity extends MainActivity2 {

	private ImageView cameraButton;

	private ImageView galleryButton;

	private ImageView moreAppsButton;

	/**
	 * Sent with each permission request and matched in onRequestPermissionsResult to pick out this
	 * screen's answers.
	 */
	int permissionRequestCode = 986;

	/**
	 * Left at 0 while the pick code is 1, so the two branches of onActivityResult never both
	 * match.
	 */
	private static int captureRequestCode;

	private static int pickRequestCode = 1;

	String[] requiredPermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};

	/**
	 * Resolves Pictures/<app name>/image.tmp; a failed mkdirs is only logged and the File is still
	 * returned.
	 */
	private File getAlbumImageFile(Context context) {
		File albumDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
		if (!albumDirectory.exists() && !albumDirectory.mkdirs()) {
			Log.e("ActivityHome", "Album directory not created");
		}
		return new File(albumDirectory, "image.tmp");
	}

	/**
	 * Below API 23 (M), or with a null context or array, this returns true without checking;
	 * otherwise a single denied permission gives false.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	private void requestPermissions() {
		if (!hasPermissions(this, requiredPermissions)) {
			ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
		} else {
			Log.e("", "requestPermissionDialog: Granted");
		}
	}

	/**
	 * The "package:" URI opens this app's own details page, where permissions can be switched on.
	 */
	private void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onInterstitialClosed() {
		// Prepares the next interstitial the same way onCreate does, so one is ready for the next
		// navigation.
		setupInterstitial(true);
	}

	Context activity;
	ContextHolder contextHolder;
	SharedPreferences prefs;

	Animation bottomInAnim, bottomOutAnim, leftInAnim, leftOutAnim, topInAnim, topOutAnim;

	/**
	 * Rate opens the store listing for this package, Exit finishes the activity, and No only
	 * closes the dialog.
	 */
	public void showRateDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle( "Rate Us:" )
				.setMessage("Thanks for using our App. Please rate us")
				.setCancelable(true).setPositiveButton("Rate",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						startActivity(new Intent("android.intent.action.VIEW", Uri
								.parse("https://play.google.com/store/apps/details?id="
										+ getPackageName())));
					}
				})
				.setNegativeButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								finish();
							}
						})
				.setNeutralButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								dialog.cancel();
							}
						}).show();
	}

	public void showPermissionsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Permissions Required");
		// Not cancelable, so the user must pick Settings or Cancel.
		builder.setCancelable(false);
		builder.setMessage("Please grant required permissions in Application Settings under Permissions");
		builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
								int id) {
				dialog.dismiss();
				openAppSettings();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
								int id) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * A picked image is sent by its raw URI path; a camera result is read from the fixed album
	 * file.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored.
		if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
			Uri localUri = data.getData();
			startActivity(new Intent(this, GalleryActivity.class).putExtra("imgpath", localUri.getPath()));
		}
		if (requestCode == captureRequestCode && resultCode == RESULT_OK) {
			File capturedImageFile = getAlbumImageFile(this);
			Intent i = new Intent(this, GalleryActivity.class);
			// NO_HISTORY keeps the gallery screen off the back stack once it is left.
			i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			System.out.println("DIRECT PATH " + capturedImageFile.getAbsolutePath());
			i.putExtra("imgpath", capturedImageFile.getAbsolutePath());
			startActivity(i);
		}
	}

	/**
	 * super is not called, so back never closes this screen; leaving happens through the dialog's
	 * Exit.
	 */
	public void onBackPressed() {
		showRateDialog();
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_main);
		showBannerWithSize(R.id.rootViewGroup, AdSize.SMART_BANNER);
		setupInterstitial(true);

		activity = this;
		contextHolder = new ContextHolder(getApplicationContext());
		// Asking at start means the first tap on a button usually finds the permissions already
		// granted.
		requestPermissions();
		leftInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.leftin);
		leftOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.leftout);
		topInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.topin);
		topOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.topout);
		bottomInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bottom_in);
		bottomOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bottom_out);
		prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		cameraButton = findViewById(R.id.fromcamera);
		moreAppsButton = findViewById(R.id.savedgallery);
		galleryButton = findViewById(R.id.fromGallery);
		this.cameraButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!hasPermissions(MainActivity.this, requiredPermissions)) {
					ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);
					// After granting, the user has to tap again; the grant itself does not
					// navigate.
					return;
				}
				Intent intent = new Intent(getApplicationContext(), GridViewActivity.class);
				startActivity(intent);

				// The interstitial is shown after the next screen is started.
				showInterstitial();
			}
		});
		this.moreAppsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				openDeveloperPage("Example Apps");
			}
		});
		this.galleryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				if (!hasPermissions(MainActivity.this, requiredPermissions)) {
					ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);
					return;
				}

				startActivity(new Intent(MainActivity.this, LoadImage.class));
				showInterstitial();
			}
		});
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * The decision uses a fresh permission check, not grantResults, so any still-missing
	 * permission opens the settings dialog.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			Log.e("jbj", "onRequestPermissionsResult: called");
			if (!hasPermissions(this, requiredPermissions)) {
				showPermissionsDialog();
			}
		}
	}

	public static boolean showAds;

	public void onResume() {
		super.onResume();
	}
}
