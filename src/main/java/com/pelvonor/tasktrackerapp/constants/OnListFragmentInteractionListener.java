/*
 * Single-method callback interface that passes one TaskOwnerModel item to whatever implements it.
 */
package com.pelvonor.tasktrackerapp.constants;

import com.pelvonor.tasktrackerapp.model.TaskOwnerModel;

public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(TaskOwnerModel item);
}
