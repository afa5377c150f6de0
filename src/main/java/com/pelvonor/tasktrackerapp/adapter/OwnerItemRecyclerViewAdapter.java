package com.pelvonor.tasktrackerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.ImageHelper;
import com.pelvonor.tasktrackerapp.constants.OnListFragmentInteractionListener;
import com.pelvonor.tasktrackerapp.model.TaskOwnerModel;

import java.util.List;

/**
 * One row per task owner with photo, contact and task counts; a tap reports the owner to the
 * listener.
 */
public class OwnerItemRecyclerViewAdapter extends RecyclerView.Adapter<OwnerItemRecyclerViewAdapter.ViewHolder> {

    private final List<TaskOwnerModel> ownerList;
    private final OnListFragmentInteractionListener listener;
    private final Context context;

    public OwnerItemRecyclerViewAdapter(List<TaskOwnerModel> ownerList, OnListFragmentInteractionListener listener, Context context) {
        this.ownerList = ownerList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_owner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TaskOwnerModel owner = ownerList.get(position);
        holder.txtOwnerName.setText(owner.getTaskOwnerName());
        holder.txtOwnerContact.setText(CommonFunctions.checkString(owner.getTaskOwnerContact(), "N/A"));
        holder.txtOwnerEmail.setText(CommonFunctions.checkString(owner.getTaskOwnerEmail(), "N/A"));
        holder.txtOwnerCounts.setText("Pending: " + owner.getPending() + "   Completed: " + owner.getCompleted()
                + "   Total: " + owner.getTotalTask());
        ImageHelper.downloadProfileImages(owner.getImageName(), holder.imgOwner);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onListFragmentInteraction(owner);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ownerList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgOwner;
        final TextView txtOwnerName, txtOwnerContact, txtOwnerEmail, txtOwnerCounts;

        ViewHolder(View view) {
            super(view);
            imgOwner = view.findViewById(R.id.imgOwner);
            txtOwnerName = view.findViewById(R.id.txtOwnerName);
            txtOwnerContact = view.findViewById(R.id.txtOwnerContact);
            txtOwnerEmail = view.findViewById(R.id.txtOwnerEmail);
            txtOwnerCounts = view.findViewById(R.id.txtOwnerCounts);
        }
    }
}
