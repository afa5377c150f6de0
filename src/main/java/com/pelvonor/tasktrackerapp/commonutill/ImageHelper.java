/*
 * Loads remote profile images into ImageViews through Universal Image Loader, and builds table
 * cells that pair such an image with a count. addImageColumn passes its displayText straight to
 * downloadProfileImages as the image location, so the same null and "null" filtering applies to
 * it. ImageLoader must be initialised with a configuration before either method runs.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageHelper {

    public static void downloadProfileImages(String imagePath, ImageView image) {
        // checkString turns null, blank, "null" and "(null)" into "", so such paths leave the
        // ImageView untouched.
        if (!CommonFunctions.checkString(imagePath, "").equals("")) {
            // Disk caching, exact scaling to the view size, RGB_565 at 2 bytes per pixel with no
            // alpha, EXIF orientation honoured, and a 300 ms fade-in.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            // All four listener callbacks are empty, so a failed load makes no visible change.
            ImageLoader.getInstance().displayImage(imagePath, image, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    public static void addImageColumn(TableRow trRow, String displayText, int noOfSelectedLead, int width, Context context) {
        // The row is black and each cell sits on a white background with a 1-pixel margin, so the
        // black shows through as a grid line around every cell.
        trRow.setBackgroundColor(Color.BLACK);
        // width is in pixels, and the cell fills the row's height.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width, TableRow.LayoutParams.MATCH_PARENT);

        layoutParams.setMargins(1, 1, 1, 1);
        LinearLayout ln = new LinearLayout(context);
        ln.setGravity(Gravity.CENTER);
        ln.setBackgroundColor(Color.WHITE);

        ImageView imgView = new ImageView(context);
        // 40 by 40 raw pixels, not dp, so the icon looks smaller on denser screens.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(40, 40);
        imgView.setLayoutParams(lparams);
        ImageHelper.downloadProfileImages(displayText, imgView);
        ln.addView(imgView);

        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textParam.setMargins(3, 1, 1, 1);
        textView.setLayoutParams(textParam);
        textView.setTextSize(15f);
        textView.setTextColor(Color.BLACK);
        // The count is shown in parentheses: 3 becomes "(3)".
        textView.setText("(" + noOfSelectedLead + ")");
        ln.addView(textView);

        trRow.addView(ln, layoutParams);

    }
}
