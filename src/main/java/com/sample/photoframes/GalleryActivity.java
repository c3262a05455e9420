/*
 * Shows the frame drawables in a horizontal Gallery and remembers which one the user picked.
 * Tapping or scrolling to an item writes its position into the static selectedFrame. The image
 * path from the incoming intent is kept in the static imagePath. Clicking the selframe view sends
 * both values to WeddingFrameActivity and closes this screen. Because the two fields are static,
 * they keep their last values across instances of this activity.
 */
package com.sample.photoframes;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bubble.biubblephotoframes.R;

/**
 * Class used to show gallery of frames.
 */
public class GalleryActivity extends AppCompatActivity {

	ImageView selectedFrameView;
	/**
	 * The position of a drawable in this array is the frame index sent as "imgframe", and the
	 * adapter's count is its length.
	 */
	public static Integer[] frameImages = { R.drawable.bg01, R.drawable.bg02,
			R.drawable.bg03, R.drawable.bg04,
			R.drawable.bg05, R.drawable.bg06, R.drawable.bg07,
			R.drawable.bg08, R.drawable.bg09, R.drawable.bg10 };
	/**
	 * Starts at 0, so pressing the frame view before any selection event sends the first frame.
	 */
	public static int selectedFrame;
	public static String imagePath;

	private void launchWeddingFrame() {
		startActivity(new Intent(GalleryActivity.this,
				WeddingFrameActivity.class).putExtra("imgpath",
				GalleryActivity.imagePath).putExtra("imgframe",
				GalleryActivity.selectedFrame));
		// Finishing removes the gallery from the back stack, so back from the frame editor skips
		// it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery);
		// Stored before the listeners are set so launchWeddingFrame can read it; it is null when
		// the intent carries no "imgpath".
		GalleryActivity.imagePath = getIntent().getStringExtra("imgpath");
		selectedFrameView = findViewById(R.id.selframe);
		Gallery gallery = findViewById(R.id.gallery1);
		gallery.setAdapter(new FrameAdapter(GalleryActivity.this));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Click and selection both record the same position, so either gesture decides the
				// frame sent.
				GalleryActivity.selectedFrame = position;
				
			}

		});

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				GalleryActivity.selectedFrame = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		selectedFrameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchWeddingFrame();
			}
		});
		
	}

	public class FrameAdapter extends BaseAdapter {
		private int backgroundRes;
		private Context context;

		public FrameAdapter(Context paramContext) {
			context = paramContext;
			// The array must be recycled after reading. A missing attribute gives 0, which leaves
			// no background resource.
			TypedArray localTypedArray = GalleryActivity.this.obtainStyledAttributes(R.styleable.MyGallery);
			backgroundRes = localTypedArray.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
			localTypedArray.recycle();
		}

		public int getCount() {
			return frameImages.length;
		}

		/**
		 * Item and id are both just the position, which is all the listeners need.
		 */
		public Object getItem(int paramInt) {
			return paramInt;
		}

		public long getItemId(int paramInt) {
			return paramInt;
		}

		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			// A new ImageView is built on every call and the recycled paramView is ignored.
			ImageView localImageView = new ImageView(context);
			localImageView.setImageResource(frameImages[paramInt]);
			localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			localImageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			localImageView.setPadding(30, 30, 30, 30);
			localImageView.setBackgroundResource(backgroundRes);
			return localImageView;
		}
	}
}
