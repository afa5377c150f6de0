package com.pelvonor.tasktrackerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.model.DocumentModel;

import java.util.ArrayList;

/**
 * One row per document: its type icon, file name and upload date.
 */
public class DocumentAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<DocumentModel> documentList;

    public DocumentAdapter(Context context, ArrayList<DocumentModel> documentList) {
        this.context = context;
        this.documentList = documentList;
    }

    public void setNewDocumentData(ArrayList<DocumentModel> documentList) {
        this.documentList = documentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return documentList.size();
    }

    @Override
    public DocumentModel getItem(int position) {
        return documentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_document, parent, false);
        DocumentModel documentModel = getItem(position);
        ImageView imgDocType = view.findViewById(R.id.imgDocType);
        imgDocType.setImageResource(CommonFunctions.getDocIcon(CommonFunctions.getFileType(documentModel.getFilesName())));
        ((TextView) view.findViewById(R.id.txtFileName)).setText(documentModel.getFilesName());
        ((TextView) view.findViewById(R.id.txtUploadDate)).setText(CommonFunctions.checkString(documentModel.getUploadDate(), "N/A"));
        return view;
    }
}
