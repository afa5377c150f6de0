/*
 * Shows a two-button dialog whose OPEN FOLDER button asks another app to show the folder last
 * chosen by FileHelper.getFile. It reads the static FileHelper.dir, so getFile must have run with
 * a writable storage root before the button is pressed. It uses the framework AlertDialog, not the
 * support one used in CommonFunctions.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class DialogHelper {

    public static AlertDialog openDownloadFolder(String title, String message, final Context context) {

        // The dialog is returned already showing, and the click handler keeps the context to start
        // activities from.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OPEN FOLDER", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // If no app handles the "resource/folder" type, startActivity throws. The
                        // generic content picker is then tried for the same folder, and if no app
                        // takes that either, the folder's path is shown instead.
                        try {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // dir is an absolute path, so the parsed Uri has no scheme; the
                            // fallback intent below parses the same string.
                            Uri myUri = Uri.parse(FileHelper.dir.toString());
                            intent.setDataAndType(myUri, "resource/folder");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            Uri myUri = Uri.parse(FileHelper.dir.toString());
                            intent.setDataAndType(myUri, "file/*");
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException notFound) {
                                Toast.makeText(context, FileHelper.dir.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .setNegativeButton("DISMISS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                show();
    }
}
