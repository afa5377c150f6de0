/*
 * Lists the documents attached to one task and opens a tapped one in another app. newInstance
 * stores the task id in the arguments; once storage permission is granted,
 * checkInternetAndDownloagDocs fetches the list as JSON, Gson turns it into documentList, and the
 * adapter and item-click handler are bound to it. Two radio tabs switch between that list as
 * received and a copy grouped by extension. A tap downloads the file through DownloadMediaAsync,
 * and openFile launches a viewer for the returned local path or explains why it can't.
 */
package com.pelvonor.tasktrackerapp.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.adapter.DocumentAdapter;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.permissionsutill.Nammu;
import com.pelvonor.tasktrackerapp.commonutill.permissionsutill.PermissionCallback;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.datasync.DownloadMediaAsync;
import com.pelvonor.tasktrackerapp.datasync.GetUploadDocByTaskID;
import com.pelvonor.tasktrackerapp.model.DocumentModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DocumentsDialog extends DialogFragment {

    ListView lv;
    /**
     * The order of this array sets the group order in the type tab; files whose extension isn't
     * listed go last.
     */
    String[] extesions = {"doc", "docx", "rtf", "txt", "pdf", "ppt", "pptx", "xls", "xlsx", "jpg", "png", "gif"};
    RadioGroup tabGroup;
    RadioButton tabDate, tabType;
    DocumentAdapter documentAdapter;
    ProgressBar documentProgress;
    /**
     * Starts empty so the adapter has a list before the fetch finishes; the fetch replaces the
     * reference rather than filling it, and the tab listener reads the field when a tab is
     * checked, so it sees the new list.
     */
    ArrayList<DocumentModel> documentList = new ArrayList<>();
    ImageView imgClose;

    public DocumentsDialog() {
    }

    /**
     * The task id travels in the arguments bundle, which survives recreation of the fragment, and
     * is read back only once permission is granted.
     */
    public static DocumentsDialog newInstance(String taskID) {
        DocumentsDialog frag = new DocumentsDialog();
        Bundle args = new Bundle();
        args.putString("taskID", taskID);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_document_list, container);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the window gets its content, which is why the title is
        // removed here rather than once the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv = view.findViewById(R.id.document_list);
        tabGroup = view.findViewById(R.id.tabGroup);
        tabDate = view.findViewById(R.id.tabDate);
        documentProgress = view.findViewById(R.id.documentProgress);
        tabType = view.findViewById(R.id.tabType);
        imgClose = view.findViewById(R.id.imgClose);
        // The adapter and the click listener each hold a list; they must hold the same order, or a
        // tap opens a different document than the row shows.
        documentAdapter = new DocumentAdapter(getActivity(), documentList);
        // setSelected sets the view's selected state, not the group's checked button, so the tab
        // listener below does not run for it.
        tabDate.setSelected(true);
        lv.setAdapter(documentAdapter);
        try {
            // Nothing loads until both storage permissions are granted; refusal shows a message
            // and closes the dialog.
            Nammu.askForPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    Log.e("Permission", "Permission");

                    checkInternetAndDownloagDocs(getArguments().getString("taskID"));
                }

                @Override
                public void permissionRefused() {
                    CommonFunctions.showMessage("Unable to view document,please Allow Storage access permission", getActivity());
                    dismiss();
                }
            });
        } catch (Exception e) {
            // An exception from the permission request only shows a message; the dialog stays open
            // with an empty list.
            CommonFunctions.showMessage("Unable to view document,please try again....", getActivity());
        }
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab swaps the two tabs' colors and rebinds both adapter and click listener,
                // keeping their lists in step.
                switch (checkedId) {
                    case R.id.tabDate:
                        tabDate.setBackgroundColor(getColors(getActivity(), R.color.colorPrimary));
                        tabDate.setTextColor(Color.WHITE);
                        tabType.setBackgroundColor(getColors(getActivity(), R.color.iron));
                        tabType.setTextColor(Color.BLACK);
                        documentAdapter.setNewDocumentData(documentList);
                        onDocumentClick(lv, documentList);
                        break;
                    case R.id.tabType:
                        tabType.setBackgroundColor(getColors(getActivity(), R.color.colorPrimary));
                        tabType.setTextColor(Color.WHITE);
                        tabDate.setBackgroundColor(getColors(getActivity(), R.color.iron));
                        tabDate.setTextColor(Color.BLACK);
                        // Each call builds a new list in the same order, so adapter rows and click
                        // positions match, while documentList itself stays unsorted for the date
                        // tab.
                        documentAdapter.setNewDocumentData(shortFileWithExtention(documentList));
                        onDocumentClick(lv, shortFileWithExtention(documentList));
                        break;
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentsDialog.this.dismiss();
            }
        });
    }


    /**
     * For each extension in extesions order, matching files are appended in input order, then
     * files matching none follow in input order. Example: a.pdf, b.jpg, c.DOC, d.zip becomes
     * c.DOC, a.pdf, b.jpg, d.zip, since doc comes before pdf and jpg, and zip is unlisted. The
     * input list is not changed.
     */
    public ArrayList<DocumentModel> shortFileWithExtention(ArrayList<DocumentModel> fileList) {
        ArrayList<DocumentModel> newFileList = new ArrayList<>();
        ArrayList<DocumentModel> otherFiles = new ArrayList<DocumentModel>();
        otherFiles.addAll(fileList);
        for (int i = 0; i < extesions.length; i++) {
            String extension = extesions[i];
            for (int j = 0; j < fileList.size(); j++) {
                // The type is what CommonFunctions.getFileType reports for the name, compared
                // ignoring case.
                if (extension.equalsIgnoreCase(CommonFunctions.getFileType(fileList.get(j).getFilesName()))) {
                    newFileList.add(fileList.get(j));
                    // otherFiles starts as a copy of the input, so removing each match leaves the
                    // unmatched files for the tail.
                    otherFiles.remove(fileList.get(j));
                }
            }
        }
        newFileList.addAll(otherFiles);
        return newFileList;
    }

    /**
     * Resolves a color resource: from API 23 through ContextCompat, earlier through
     * Resources.getColor without a theme.
     */
    public static final int getColors(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);


        }
    }

    /**
     * Replaces any earlier item listener, so the latest call decides which list taps read; its
     * positions must match the adapter's rows.
     */
    public void onDocumentClick(ListView listView, ArrayList<DocumentModel> list) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and path are trimmed so stray spaces stay out of the extension and the
                // download URL; the download hands back the local file path, and an empty result
                // means it failed.
                if (CommonFunctions.haveInternet(getActivity())) {
                    String fileName = list.get(position).getFilesName().trim();
                    String url = list.get(position).getFilePath().trim();
                    final String ext = CommonFunctions.getFileType(fileName);
                    new DownloadMediaAsync(getActivity(), url, fileName, new OnResponse<String>() {
                        @Override
                        public void serviceResponse(String response) {
                            // The download can finish after the dialog is gone; without an
                            // activity no toast or viewer can be shown.
                            if (getActivity() != null) {
                                if (!CommonFunctions.checkString(response, "").equals("")) {
                                    Toast.makeText(getActivity(), "Document Downloaded Successfully..", Toast.LENGTH_SHORT).show();
                                    openFile(ext, response);
                                } else {
                                    CommonFunctions.showMessage("Unable to view document,please try again....", getActivity());
                                }
                            }
                        }
                    }).execute("");
                } else
                    CommonFunctions.showNoInternetMessage(getString(R.string.internet_message), getActivity());
            }
        });
    }


    /**
     * Maps the lower-cased extension to a MIME type on an ACTION_VIEW intent for the local file;
     * an extension not in the switch leaves the intent with no data or type.
     */
    public void openFile(String ext, String filePath) {
        File file = new File(filePath);
        Uri path = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (ext.toLowerCase()) {
            case "pdf":
                intent.setDataAndType(path, "application/pdf");
                break;
            case "csv":
                intent.setDataAndType(path, "text/csv");
                break;
            case "ppt":
                intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                break;
            case "pptx":
                intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                break;
            case "xls":
                intent.setDataAndType(path, "application/vnd.ms-excel");
                break;
            case "xlsx":
                intent.setDataAndType(path, "application/vnd.ms-excel");
                break;
            case "png":
                intent.setDataAndType(path, "image/png");
                break;
            case "jpeg":
                intent.setDataAndType(path, "image/jpeg");
                break;
            case "jpg":
                intent.setDataAndType(path, "image/jpg");
                break;
            case "gif":
                intent.setDataAndType(path, "image/gif");
                break;
            case "xml":
                intent.setDataAndType(path, "application/msword");
                break;
            case "txt":
                intent.setDataAndType(path, "text/plain");
                break;
            case "html":
                intent.setDataAndType(path, "application/msword");
                break;
            case "htm":
                intent.setDataAndType(path, "application/msword");
                break;
            case "rtf":
                intent.setDataAndType(path, "application/msword");
                break;
            case "doc":
                intent.setDataAndType(path, "application/msword");
                break;
            case "docx":
                intent.setDataAndType(path, "application/msword");
                break;
            case "zip":
                // setDataAndTypeAndNormalize, available from Jelly Bean, also lower-cases the Uri
                // scheme and the MIME type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    intent.setDataAndTypeAndNormalize(path, "application/zip");
                else
                    intent.setDataAndType(path, "application/zip");
                break;
            case "rar":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    intent.setDataAndTypeAndNormalize(path, "application/x-rar-compressed");
                else
                    intent.setDataAndType(path, "application/x-rar-compressed");
                break;
            case "gz":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    intent.setDataAndTypeAndNormalize(path, "application/gzip");
                else
                    intent.setDataAndType(path, "application/gzip");
                break;
        }

        // Starting only after queryIntentActivities finds a handler avoids
        // ActivityNotFoundException when no installed app can view this type.
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

        if (activities.size() > 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1);
        } else {
            // With no viewer app, an existing file means the download worked, so a dialog says so
            // and suggests an app; a missing file gets a retry toast.
            if (file.exists()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                TextView message = new TextView(getActivity());
                message.setText(Html.fromHtml("<b>Attachment Downloaded Successfully in mahafmo_media folder</b>" + "<br><br>Download WPS Office from Playstore to View."));
                message.setPadding(20, 20, 20, 0);
                message.setTextSize(18);
                builder.setView(message);
                builder.setPositiveButton("OK", null).show();
            } else {
                Toast.makeText(getActivity(), "Attachment Not Downloaded,please try again.. ", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Shows the progress bar and fetches the task's document list; the bar is also handed to the
     * fetch task, and the callback hides it again.
     */
    public void checkInternetAndDownloagDocs(String id) {
        if (CommonFunctions.haveInternet(getActivity())) {
            documentProgress.setVisibility(View.VISIBLE);
            new GetUploadDocByTaskID(documentProgress, id, getActivity(), new OnResponse<JSONArray>() {
                @Override
                public void serviceResponse(JSONArray response) {
                    // The dialog may have been closed before the list arrived.
                    if (getActivity() == null)
                        return;
                    // Hidden for every response that reaches here, empty ones included.
                    documentProgress.setVisibility(View.GONE);
                    if (response != null && response.length() > 0) {
                        try {
                            // A first element carrying a result key is a server message rather
                            // than a document, so it is shown as a toast and the current list
                            // stays.
                            if (response.getJSONObject(0).has("result")) {
                                String res = response.getJSONObject(0).getString("result");
                                Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
                            } else {
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // which Gson needs to build DocumentModel objects instead of maps.
                                Type type = new TypeToken<ArrayList<DocumentModel>>() {
                                }.getType();
                                // A new list object replaces the old one, so the adapter and click
                                // listener must be rebound to it, as the next two lines do.
                                documentList = new Gson().fromJson(response.toString(), type);
                                documentAdapter.setNewDocumentData(documentList);
                                onDocumentClick(lv, documentList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null or empty array means the task has no attachments.
                        Toast.makeText(getActivity(), "No attachment available", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute("");
        } else
            CommonFunctions.showNoInternetMessage(getString(R.string.internet_message), getActivity());
    }
}
