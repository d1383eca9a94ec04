/*
 * Shows a three-column grid of FM stations parsed from a JSON string handed in through
 * newInstance, with a search box that filters it. newInstance stores the JSON in the fragment
 * arguments and the permission callback in a static field. onCreateView reads the arguments and
 * calls music, which checks the network, parses the JSON with Gson and installs an FmAdpater. Once
 * the adapter exists, music invalidates the options menu, so onCreateOptionsMenu runs again and
 * search can attach its listener to the adapter's filter.
 */
package com.media.telugunewstv.telugunewstv;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

@SuppressWarnings("DefaultFileTemplate")
public class TamilFM extends Fragment {

    /**
     * Static, so it is shared by every TamilFM; a null permission passed to newInstance keeps the
     * one already stored, and no adapter is built while it is null.
     */
    private static FmAdpater.Permission mPermission;
    private static final String FM_LIVE = "FM_live";
    private FmAdpater mAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    TextView title;
    /**
     * Not read anywhere; it stays null.
     */
    private final String getRes = null;


    @SuppressWarnings("SameParameterValue")
    public static TamilFM newInstance(String stationsJson, FmAdpater.Permission permission) {
        TamilFM fragment = new TamilFM();
        Bundle args = new Bundle();
        // Arguments survive fragment re-creation, so the JSON comes back through getArguments in
        // onCreateView.
        args.putString(FM_LIVE, stationsJson);
        if (permission != null) {
            mPermission = permission;
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live, container, false);
        setHasOptionsMenu(true);
        RelativeLayout ad_load = view.findViewById(R.id.ad_load);
        title = view.findViewById(R.id.title);
        progressBar = view.findViewById(R.id.progress_fm);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.progress),
                        PorterDuff.Mode.SRC_IN);
        if (getArguments() != null) {
            // music needs progressBar and recyclerView, so it runs only after those views are
            // looked up.
            music(getArguments().getString(FM_LIVE));
        }
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // This relaxes StrictMode for the main thread as a whole, not just for this fragment, from
        // this point on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        return view;
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.searchview, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        search(searchView);
    }

    /**
     * @description Search the list when user search
     */
    private void search(SearchView searchView) {
        // Without an adapter no listener is attached; music() rebuilds the menu once it has one.
        if (searchView != null && mAdapter != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Returning false leaves submit to SearchView's default handling; filtering
                    // already happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke hands the text to the adapter's filter; returning true marks
                    // the change as handled.
                    if (mAdapter.getFilter() != null && newText != null) {
                        newText = TextUtils.isEmpty(newText) ? "" : newText;
                        mAdapter.getFilter().filter(newText);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Show the FM radio list parsed from the given JSON
     */
    private void music(String stationsJson) {
        // A detached fragment has no activity for the connectivity service or the toast, so
        // nothing is shown.
        if (getActivity() == null)
            return;
        progressBar.setVisibility(View.VISIBLE);
        NetworkInfo netInfo;
        final ConnectivityManager cManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = cManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            // The worker thread only posts back to the UI thread, so the JSON parse and the
            // adapter setup run on the main thread.
            Thread thread = new Thread(() -> {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // A null JSON string gives a null entity, and a missing details list stops
                        // in the same way, leaving the grid empty with the spinner hidden.
                        FmEntity entity = gson.fromJson(stationsJson, FmEntity.class);
                        if (entity != null) {
                            if (entity.getDetails() != null) {
                                if (mPermission != null) {
                                    mAdapter = new FmAdpater(entity.getDetails(), getActivity(), "FM Radio Live", stationsJson, mPermission);
                                    layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(mAdapter);
                                    // Published through Constant so code outside this fragment can
                                    // reach the current adapter.
                                    Constant.fmAdpater = mAdapter;
                                    // Rebuilds the options menu so that search, which skipped the
                                    // listener while the adapter was null, now attaches it.
                                    getActivity().invalidateOptionsMenu();
                                }

                            }
                        }
                    });
                }
            });
            thread.start();

        } else {
            // When offline, the list is not built, and a short toast is the only feedback; the
            // grid stays empty.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
