/*
 * Shows a list of image files, one row per file with a preview and three buttons. Delete asks for
 * confirmation and deletes the file on disk; only if that succeeds does it remove the file from
 * the shared list and refresh the rows. Share decodes the file and re-encodes it as a quality-100
 * JPEG into temp.jpg on external storage. It then sends that through a FileProvider URI in a
 * chooser. Set-wallpaper scales the decoded image to the screen size and hands it to
 * WallpaperManager.
 */
package com.sample.photoframes;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bubble.biubblephotoframes.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageListAdapter extends ArrayAdapter<File> {

    private Context context;
    /**
     * The same list given to the superclass, so removing from it here changes the adapter's rows.
     */
    private ArrayList<File> files;
    /**
     * Written by getView with the last position bound; the click listeners capture getView's
     * parameter instead, which shadows this field.
     */
    int position = 0;

    public ImageListAdapter(Context context, int textViewResourceId, ArrayList<File> objects) {
        super(context, textViewResourceId, objects);
        this.files = objects;
        this.context = context;
    }

    /**
     * pos is the position bound when the row's listener was attached.
     */
    private void confirmDelete(final int pos) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // A failed delete leaves the list and the rows unchanged, with no message
                        // shown.
                        if (files.get(pos).delete()) {
                            files.remove(pos);
                            notifyDataSetChanged();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure to delete Image?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        this.position = position;
        if (convertView == null) {

            // Only a new row inflates and looks up its views; the holder is stored as the tag so a
            // recycled row reuses them.
            convertView = View.inflate(context, R.layout.list_item, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_view);
            holder.deleteButton = convertView.findViewById(R.id.delete);
            holder.shareButton = convertView.findViewById(R.id.share);
            holder.wallpaperButton = convertView.findViewById(R.id.set_wall);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.imageView.setImageURI(Uri.fromFile(files.get(position)));
        // Listeners are replaced on every bind, so a recycled row acts on the position it now
        // shows rather than the one it first showed.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bm = BitmapFactory.decodeFile(files.get(position).getAbsolutePath());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Every share writes the same temp.jpg, overwriting the previous copy; an
                // IOException skips sharing.
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The authority string must match a FileProvider declared with that authority, and
                // the file must lie in one of its configured paths.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.bubble.biubblephotoframes.provider", f));
                context.startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(position);
            }
        });
        holder.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bm = BitmapFactory.decodeFile(files.get(position).getAbsolutePath());
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                // Scales to the exact screen width and height, so an image of another aspect ratio
                // is stretched, e.g. 1000x1000 becomes 1080x1920 on a 1080x1920 display.
                Bitmap bitmap = Bitmap.createScaledBitmap(bm, width, height, true);
                WallpaperManager wm = WallpaperManager.getInstance(context);
                wm.setWallpaperOffsetSteps(1, 1);
                wm.suggestDesiredDimensions(width, height);
                try {
                    wm.setBitmap(bitmap);
                    wm.suggestDesiredDimensions(width, height);
                    Toast.makeText(context, "Wallpaper Successfully Changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // On failure the wallpaper stays unchanged and no toast is shown.
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        public ImageView imageView;
        public ImageView deleteButton;
        public ImageView shareButton;
        public ImageView wallpaperButton;
    }

}
