/*
 * Shows a paged list of task owners fetched from the server ten rows at a time, with a load-more
 * button, a search box and a sync action. Every load goes through checkInternetAndLoadOwnerList,
 * which offers a retry dialog when offline, and then downloadOwnerListData. That method appends
 * the page to the list shared with the adapter and moves the record window FromRec..ToRec forward.
 * Searches and resets first call resetSearch to rewind the window and clear the list, while typed
 * searches are delayed by getList's timer and then run on the UI thread. Tapping an owner with
 * tasks opens that owner's graph screen.
 */
package com.pelvonor.tasktrackerapp.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.activity.TaskOwnerWiseGraph;
import com.pelvonor.tasktrackerapp.adapter.OwnerItemRecyclerViewAdapter;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.SoftKeyboardUtil;
import com.pelvonor.tasktrackerapp.constants.OnListFragmentInteractionListener;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.datasync.DownloadTaskOwnerAsync;
import com.pelvonor.tasktrackerapp.model.TaskOwnerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskOwnerListFragment extends Fragment implements OnListFragmentInteractionListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    OwnerItemRecyclerViewAdapter adapter;
    /**
     * Set by the load-more button so the list scrolls to the first new row; resetSearch clears it.
     */
    boolean isScroll;
    /**
     * FromRec and ToRec give the 1-based window of the next request, 1..10 at first and moved by
     * 10 after each full page; TotalCount is the total carried on the first loaded row.
     */
    int FromRec = 1, ToRec = 10, TotalCount;
    AppCompatButton txtLoadMore;
    RecyclerView recyclerView;

    /**
     * Handed to the adapter once, then appended to and cleared in place but never replaced, so the
     * adapter always sees the current rows.
     */
    ArrayList<TaskOwnerModel> taskOwnerModels = new ArrayList<>();
    boolean isSearch = false;

    /**
     * Replaced on each getList call, since a cancelled Timer cannot schedule again; DELAY is the
     * wait of 500 ms.
     */
    private Timer timer = new Timer();
    private final long DELAY = 500;
    // in milliseconds

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TaskOwnerListFragment() {
    }

    @SuppressWarnings("unused")
    public static TaskOwnerListFragment newInstance(int columnCount) {
        TaskOwnerListFragment fragment = new TaskOwnerListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Installs a VM policy built with no detections, replacing the process-wide policy before
        // the fragment is created.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_list, container, false);

        // Set the layout manager
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.list);
        // A column count of one gives a vertical list, and more than one gives a grid with that
        // many columns.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
        }

        txtLoadMore = view.findViewById(R.id.txtLoadMore);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load-more keeps the current window and an empty search term, so it fetches the
                // next page of the full list and scrolls to it.
                isScroll = true;
                checkInternetAndLoadOwnerList("");
            }
        });


        // The first page is requested as soon as the view exists.
        checkInternetAndLoadOwnerList("");

        setHasOptionsMenu(true);


        return view;
    }


    public void checkInternetAndLoadOwnerList(final String SearchTerm) {
        // When offline, confirming the dialog retries with the same term and repeats the check
        // until the device is online or the dialog is declined.
        if (CommonFunctions.haveInternet(getActivity()))
            downloadOwnerListData(SearchTerm);
        else
            CommonFunctions.confirmationDialog("Retry", getString(R.string.no_internet_connection), getString(R.string.internet_message), new OnResponse<Boolean>() {
                @Override
                public void serviceResponse(Boolean response) {
                    if (response)
                        checkInternetAndLoadOwnerList(SearchTerm);
                }
            }, getActivity());
    }

    public void downloadOwnerListData(final String SearchTerm) {

        DownloadTaskOwnerAsync async = new DownloadTaskOwnerAsync(getActivity(), new OnResponse<String>() {
            @Override
            public void serviceResponse(String response) {

                // Reset before parsing, so a failed or message reply leaves TotalCount at 0.
                TotalCount = 0;

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject object = jsonArray.getJSONObject(0);

                    // A first element with "result" is a server message rather than rows; during a
                    // search it also empties the list, so old rows do not look like matches.
                    if (object.has("result")) {


                        if (!SearchTerm.equals("")) {
                            taskOwnerModels.clear();
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            txtLoadMore.setVisibility(View.GONE);
                            CommonFunctions.parseResult(response, getActivity());
                        } else {
                            txtLoadMore.setVisibility(View.GONE);
                            CommonFunctions.parseResult(response, getActivity());
                        }

                    } else {

                        Gson gson = new Gson();
                        ArrayList<TaskOwnerModel> models = gson.fromJson(jsonArray.toString(), new TypeToken<List<TaskOwnerModel>>() {
                        }.getType());

                        // The size before appending is the index of the first new row, used for
                        // the scroll below.
                        int size = taskOwnerModels.size();

                        taskOwnerModels.addAll(models);

                        // The total is read from the first row of the whole list, which came from
                        // the first page.
                        TotalCount = taskOwnerModels.get(0).getTotalCount();

                        // Example: with 25 owners the pages bring 10, 10, then 5 rows. Each full
                        // page moves the window to 11..20 and then 21..30, and the short page
                        // hides the button. With exactly 20 owners the second page is full, but
                        // the count check below hides the button.
                        if (models.size() < 10)
                            txtLoadMore.setVisibility(View.GONE);
                        else {

                            FromRec = FromRec + 10;
                            ToRec = ToRec + 10;
                            // During a search the button stays hidden, even after a full page.
                            if (SearchTerm.equals(""))
                                txtLoadMore.setVisibility(View.VISIBLE);
                            else
                                txtLoadMore.setVisibility(View.GONE);
                        }
                        if (TotalCount == taskOwnerModels.size())
                            txtLoadMore.setVisibility(View.GONE);

                        // The adapter is built once over taskOwnerModels; later loads only notify
                        // it because it holds that same list.
                        if (adapter == null) {
                            adapter = new OwnerItemRecyclerViewAdapter(taskOwnerModels, TaskOwnerListFragment.this, getActivity());
                            recyclerView.setAdapter(adapter);
                        } else
                            adapter.notifyDataSetChanged();
                        if (isScroll)
                            recyclerView.smoothScrollToPosition(size);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after a success, a server message or a parse failure alike.
                SoftKeyboardUtil.hideSoftKeyboard(getActivity());
            }
        }, MainActivity.userDetailModel.getCompanyID(), 0, FromRec, ToRec, SearchTerm);
        async.execute("");

    }

    //Search Data
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

            // This flag belongs to the listener, not the fragment field. The first text change
            // never reloads; after that, emptying the box resets and reloads the full list, while
            // other text waits for a submit.
            boolean isSearch;

            public boolean onQueryTextChange(String newText) {
                if (isSearch && newText.isEmpty()) {
                    resetSearch();
                    getList(newText);
                    Log.e("Search", newText + " query");

                }
                isSearch = true;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting resets the list, drops focus and loads the matches after the debounce
                // delay.
                resetSearch();
                searchView.clearFocus();
                getList(query);
                Log.e("Search", query + " query");
                return true;
            }
        };

        // Reload the full list when the search view is closed.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getList("");


                // Returning false lets SearchView carry out its normal close handling after the
                // reload is queued.
                return false;
            }
        });
        searchView.setOnQueryTextListener(queryTextListener);


        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items and any other item return true, marking the selection as consumed.
        switch (item.getItemId()) {

            case android.R.id.home:
                getActivity().finish();
                break;

            // Sync shows load-more again and reloads the first page of the full list.
            case R.id.action_sync:
                resetSearch();
                txtLoadMore.setVisibility(View.VISIBLE);
                checkInternetAndLoadOwnerList("");

                break;
        }
        return true;
    }

    /**
     * Rewinds the window to 1–10 and drops loaded rows, and tells the adapter, so the list never
     * binds rows that are gone while the next response is awaited.
     */
    public void resetSearch() {
        FromRec = 1;
        ToRec = 10;
        isScroll = false;
        taskOwnerModels.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // A search reload still waiting for its delay is dropped with the screen.
        timer.cancel();
        super.onDetach();
    }

    @Override
    public void onListFragmentInteraction(TaskOwnerModel item) {

        // Owners with no tasks get a message instead of opening the graph screen.
        if (item.getTotalTask() > 0) {
            TaskOwnerWiseGraph.startActivity(getActivity(), item.getTaskOwnerID(), item.getTaskOwnerName());
        } else {

            CommonFunctions.showMessage("No Record Found", getActivity());
        }

    }

    /**
     * Trims and lowercases the term, cancels any pending reload and schedules a new one after
     * DELAY. For example, submitting " Ann " loads with "ann" 500 ms later unless another call
     * comes first. The method always returns null.
     */
    public List<TaskOwnerModel> getList(String search) {
        final String filter = search == null ? "" : search.trim().toLowerCase();
        // Debounce: reload only after typing has paused
        timer.cancel();
        timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {

                        // The TimerTask runs on the timer's own thread, so the reset and the
                        // request are posted to the UI thread, which the list views require.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is reset again when the timer fires, so rows loaded
                                // during the wait are cleared before the window 1..10 is
                                // requested.
                                resetSearch();
                                checkInternetAndLoadOwnerList(filter);
                            }
                        });

                    }
                },
                DELAY
        );
        return null;

    }

    /**
     * Matches when the filter is empty, or when the owner name (null taken as empty, then
     * lowercased) contains the filter. The filter must already be lowercase, as getList makes it;
     * for example, "ann" matches "Joanna".
     */
    private boolean _applyFilter(TaskOwnerModel model, String filter) {
        if (filter.length() > 0) {
            final String ownerName = CommonFunctions.checkString(model.getTaskOwnerName(), "").toLowerCase();
            return ownerName.contains(filter);
        }
        return true;
    }

}
