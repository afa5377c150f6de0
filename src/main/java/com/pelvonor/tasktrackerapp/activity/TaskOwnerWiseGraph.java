package com.pelvonor.tasktrackerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

/**
 * One task owner's dashboard: the same two report tabs, for that owner's tasks.
 */
public class TaskOwnerWiseGraph extends MainActivity {

    public static void startActivity(Context context, int taskOwnerID, String name) {
        Intent intent = new Intent(context, TaskOwnerWiseGraph.class);
        intent.putExtra("taskOwnerID", taskOwnerID);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        taskOwnerID = String.valueOf(getIntent().getIntExtra("taskOwnerID", 0));
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
