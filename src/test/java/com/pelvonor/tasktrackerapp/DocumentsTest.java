/*
 * Drives the task documents dialog and the downloads behind it through the AppTest fixture. The
 * first two tests sign in and then open DocumentsDialog, either from a task row's attachment icon
 * or by showing it directly. They check the order of the list, the saved file, the message shown,
 * and that a dialog closed before its answer arrives stays gone. The last two call
 * DownloadMediaAsync and DialogHelper.openDownloadFolder directly: one against a loopback HTTP
 * server that breaks off mid-body, the other with activity checking on, so that no app can open
 * the folder.
 */
package com.pelvonor.tasktrackerapp;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.activity.SearchTaskListActivity;
import com.pelvonor.tasktrackerapp.commonutill.DialogHelper;
import com.pelvonor.tasktrackerapp.commonutill.FileHelper;
import com.pelvonor.tasktrackerapp.datasync.DownloadMediaAsync;
import com.pelvonor.tasktrackerapp.fragments.DocumentsDialog;
import com.pelvonor.tasktrackerapp.model.DocumentModel;

import org.junit.Test;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentsTest extends AppTest {

    /**
     * Joins every item's file name with one space and trims the trailing space, so a whole list
     * order is compared as one string; an empty adapter gives "".
     */
    private static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((DocumentModel) adapter.getItem(i)).getFilesName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void taskDocumentsListedGroupedByTypeAndDownloaded() throws Exception {
        // Both storage permissions are granted first because the download below writes into
        // FileHelper.dir.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity dashboard = openDashboard("admin", "admin123");
        SearchTaskListActivity list = openList(dashboard, 1);
        // Child 1 is taken because child 0 of the task table is the heading row, as
        // SearchTaskTest's cell(…, 0, 0) check of "Task Name" shows.
        TableRow first = (TableRow) ((TableLayout) list.findViewById(R.id.tableLayout)).getChildAt(1);
        first.findViewById(R.id.attachment).performClick();
        idle();
        DocumentsDialog dialog = (DocumentsDialog) list.getSupportFragmentManager().findFragmentByTag("fragment_document");
        ListView documents = dialog.getView().findViewById(R.id.document_list);
        // This pins the order shown before any tab is pressed, which mixes the four file types.
        assertEquals("budget-plan.pdf meeting-notes.txt budget-figures.xlsx approval.docx", names(documents.getAdapter()));

        // After the type tab the same four names are expected grouped by extension: docx, txt,
        // pdf, xlsx.
        dialog.getView().findViewById(R.id.tabType).performClick();
        assertEquals("approval.docx meeting-notes.txt budget-plan.pdf budget-figures.xlsx", names(documents.getAdapter()));

        // getView builds the row that performItemClick needs; position 0 after regrouping is
        // approval.docx, the file checked below.
        documents.performItemClick(documents.getAdapter().getView(0, null, documents), 0, 0);
        idle();
        File file = new File(FileHelper.dir, "approval.docx");
        // The whole body must match, trailing newline included, so a short or padded write fails
        // here.
        assertEquals("placeholder approval letter\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // The dialog's custom view sits in appcompat's "custom" frame, and its first child holds
        // the message text.
        FrameLayout shown = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        assertTrue(((TextView) shown.getChildAt(0)).getText().toString().startsWith("Attachment Downloaded Successfully in " + FileHelper.dir.getName() + " folder"));
    }

    @Test
    public void documentsAnswerAfterTheDialogClosedIsDropped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity dashboard = openDashboard("admin", "admin123");
        // Background work is paused before the dialog is shown, so the documents request started
        // for task "2" can only finish after the close below.
        PausedExecutorService background = holdInBackground();
        DocumentsDialog.newInstance("2").show(dashboard.getSupportFragmentManager(), "fragment_document");
        idle();
        DocumentsDialog dialog = (DocumentsDialog) dashboard.getSupportFragmentManager().findFragmentByTag("fragment_document");
        dialog.getView().findViewById(R.id.imgClose).performClick();
        // Pending transactions run so the dismissal has taken effect before the held answer is
        // released.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        runInBackground(background);
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("fragment_document"));
    }

    /**
     * A download whose connection breaks off partway gives no file path.
     */
    @Test
    public void brokenOffDownloadIsNoFile() throws Exception {
        MainActivity dashboard = openDashboard("admin", "admin123");
        // Port 0 lets the system choose a free loopback port, which is read back through
        // getAddress() for the URL.
        HttpServer cutOff = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cutOff.createContext("/", exchange -> {
            // A length of 0 makes the server send the body chunked, so no declared length reveals
            // the cut. Throwing after 4096 bytes ends the exchange partway through the body.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        cutOff.start();
        // A one-element array lets the callback lambda store the result it is given.
        String[] path = {null};
        try {
            new DownloadMediaAsync(dashboard, "http://127.0.0.1:" + cutOff.getAddress().getPort() + "/plan.pdf", "plan.pdf",
                    response -> path[0] = response).execute("");
            idle();
        } finally {
            // Stopping in finally frees the port even when the download or idle() throws.
            cutOff.stop(0);
        }
        // The callback is expected to receive "" rather than null, and the partial bytes must not
        // be reported as a file path.
        assertEquals("", path[0]);
    }

    /**
     * With no app to open the download folder, its path is shown instead.
     */
    @Test
    public void downloadFolderWithoutAnAppToOpenIt() throws Exception {
        MainActivity dashboard = openDashboard("admin", "admin123");
        FileHelper.getFile("approval.docx", dashboard);
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException, which creates the case where no app can open the folder.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DialogHelper.openDownloadFolder("Downloaded", "approval.docx", dashboard).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The toast must carry exactly the folder's path, as given by File.toString().
        assertEquals(FileHelper.dir.toString(), ShadowToast.getTextOfLatestToast());
    }
}
