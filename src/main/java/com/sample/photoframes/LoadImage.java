/*
 * Lists the saved framed pictures from a folder named after the app at the root of external
 * storage. onCreate creates the folder if it is missing; otherwise it collects its .jpg and .png
 * files into imageFiles. That list backs an ImageListAdapter. Tapping a row opens
 * FullImageActivity with only the row position.
 */
package com.sample.photoframes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bubble.biubblephotoframes.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * Class that loads the saved frame images and shows it into a list.
 */
public class LoadImage extends MainActivity2 {
	private File imageDir;
	ImageListAdapter imageAdapter;
	private ListView listView;
	private ArrayList<File> imageFiles;

	ProgressDialog progressDialog2;

	/**
	 * The folder where framed pictures are saved and listed from.
	 */
	static File getImageDir(Context context) {
		return new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator
						+ context.getResources().getString(R.string.app_name));
	}

	/**
	 * The suffix check is case-sensitive, so names ending in ".JPG" or ".jpeg" are left out.
	 */
	static final FilenameFilter imageFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			return ((filename.endsWith(".jpg")) || (filename.endsWith(".png")));
		}
	};

	/**
	 * Filled from the display metrics in onCreate.
	 */
	int screenHeight;
	int screenWidth;

	@Override
	public void dismissProgressDialog() {
		// Errors while dismissing are swallowed, and a null or hidden dialog is skipped.
		try {
			if ((this.progressDialog2 != null)
					&& (this.progressDialog2.isShowing()))
				this.progressDialog2.dismiss();
		} catch (Exception localException) {
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("ShowToast")
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_imagelist);
		DisplayMetrics localDisplayMetrics;
		try {
			showLeaderboardBanner(R.id.rootViewGroup);
			this.listView = findViewById(R.id.list);
			this.imageFiles = new ArrayList<>();
			localDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
			this.screenWidth = localDisplayMetrics.widthPixels;
			this.screenHeight = localDisplayMetrics.heightPixels;
			this.imageDir = getImageDir(this);
			// A newly created folder has no files yet, so the list starts empty.
			if (!this.imageDir.exists())
				this.imageDir.mkdirs();
			else {
				// listFiles gives no fixed order, so rows follow whatever order the file system
				// returns.
				File[] listedFiles = this.imageDir.listFiles(imageFilter);
				// A folder that can't be listed gives null and is shown as an empty list.
				if (listedFiles != null)
					for (File localFile : listedFiles)
						this.imageFiles.add(localFile);
			}
			this.imageAdapter = new ImageListAdapter(LoadImage.this, R.layout.list_item,
					this.imageFiles);
			this.listView.setAdapter(this.imageAdapter);
			this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
										int paramInt, long paramLong) {
					Intent localIntent = new Intent(LoadImage.this.getApplicationContext(), FullImageActivity.class);
					// Only the index is sent, not the file.
					localIntent.putExtra("position", paramInt);
					LoadImage.this.startActivity(localIntent);
				}
			});
		} catch (Exception localException) {
			// Any failure during setup is printed and the screen keeps whatever views were already
			// set up.
			localException.printStackTrace();
			return;
		}
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}
}
