/*
 * Builds table cells at runtime: each static method makes a header text cell, a data text cell or
 * an attachment icon cell, adds it to the given TableRow and returns it so callers can adjust it
 * further. Each call also paints the row background grey, so the 1px top and bottom margins on
 * data and image cells let that grey show as lines between rows. Text cells share weight 1, so
 * spare row width is split among them.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelvonor.tasktrackerapp.R;

public class TableHelper {

    public static TextView addHeaderColumn(TableRow tableRow, String columnText, int background_color, int width, int gravity, Context context) {
        tableRow.setBackgroundColor(Color.parseColor("#7A8284"));
        //Creating params for Row fields
        TableRow.LayoutParams params = new TableRow.LayoutParams(width,
                TableRow.LayoutParams.MATCH_PARENT);
        // Weight 1 lets cells grow past the given width, sharing leftover row space equally with
        // the other weighted cells.
        params.weight = 1;

        TextView textView = new TextView(context);
        textView.setText(columnText);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setBackgroundColor(background_color);
        textView.setGravity(gravity);
        textView.setPadding(8, 6, 8, 6);
        tableRow.addView(textView, params);
        return textView;
    }

    public static TextView addTextViewColumn(TableRow tableRow, String columnText, int background_color, int width, int gravity, Context context) {

        tableRow.setBackgroundColor(Color.parseColor("#7A8284"));
        //Creating params for Row fields
        TableRow.LayoutParams params = new TableRow.LayoutParams(width,
                TableRow.LayoutParams.MATCH_PARENT);
        // These 1px vertical margins leave the grey row background visible above and below the
        // cell as separator lines.
        params.setMargins(0, 1, 0, 1);
        params.weight = 1;

        TextView textView = new TextView(context);
        textView.setText(CommonFunctions.checkString(columnText,"N/A"));
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(8, 6, 8, 6);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(background_color);
        textView.setGravity(gravity);
        textView.setTextSize(16);
        tableRow.addView(textView, params);

        return textView;

    }
    public static ImageView addAttachmentViewColumn(TableRow tableRow, Context context, int hasAttachment, int backgroundColor) {
        tableRow.setBackgroundColor(Color.parseColor("#7A8284"));
        // The image cell takes its pixel width from the imageviewidth dimension resource and has
        // no weight, so it keeps that width.
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.imageviewidth);

        //Creating params for Image view fields
        TableRow.LayoutParams params = new TableRow.LayoutParams(imageWidth,
                TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 1, 0, 1);

        ImageView imageView = new ImageView(context);
        imageView.setPadding(4, 4, 4, 4);

        // The icon is set only when hasAttachment equals 0; any other value leaves a cell with
        // just its background colour.
        if(hasAttachment == 0){
            imageView.setImageResource(R.drawable.ic_attachment);
        }

        imageView.setBackgroundColor(backgroundColor);
        tableRow.addView(imageView, params);

        return imageView;

    }

}
