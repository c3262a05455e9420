/*
 * Feeds a grid one image cell per frame resource, reading the shared static frame array on every
 * call so that count, item and cell stay in step with it. A cell view handed back by the grid is
 * reused.
 */
package com.sample.photoframes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows the frames of GalleryActivity.frameImages in a grid. A cell's position is the frame's
 * index.
 */
public class FrameGridAdapter extends BaseAdapter {
    private Context context;

    public FrameGridAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return GalleryActivity.frameImages.length;
    }

    public Object getItem(int position) {
        return GalleryActivity.frameImages[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // New cells fill the column width and are a third of the display height, e.g. 640 px
            // on a 1920 px tall screen, and FIT_XY stretches the frame into that box. Recycled
            // cells keep these params and only get a new image.
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels / 3));
        }
        imageView.setImageResource(GalleryActivity.frameImages[position]);
        return imageView;
    }
}
