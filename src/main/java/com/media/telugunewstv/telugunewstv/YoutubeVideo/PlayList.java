/*
 * Shows a channel's YouTube playlists in a one-column list and, when one is tapped, loads that
 * playlist's videos and opens the player screen. A visible hint calls playList(), which fetches
 * the channel's playlists on a worker thread, parses each into a map and appends the maps to
 * Constant.PlayList on the UI thread before notifying the adapter. A row tap stores the playlist
 * id in Constant.PlayList_id and calls loadPlayListItems(), which fills Constant.PlayList_Item and
 * starts PlayListItemYoutubePlayer, which reads that same shared list. The isFragmentLoaded and
 * isLoadingItems flags keep the two fetches from starting twice, and fetchEnded hides the spinner
 * and reports a failed or empty load.
 */
package com.media.telugunewstv.telugunewstv.YoutubeVideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.media.telugunewstv.telugunewstv.Constant;
import com.media.telugunewstv.telugunewstv.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayList extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Set once playList() has started a fetch, so later visible hints do not fetch again; it stays
     * false when there is no connection, so the next visible hint tries again.
     */
    private boolean isFragmentLoaded = false;
    /**
     * True while a tapped playlist's items load, so a second tap neither mixes a second load into
     * the list nor opens a second player screen.
     */
    private boolean isLoadingItems = false;

    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home, container, false);
        recyclerView=view.findViewById(R.id.recycler_view);
        progressBar=view.findViewById(R.id.progress);
        // Tints the spinner's indeterminate drawable with R.color.progress; SRC_IN keeps the
        // drawable's shape and replaces its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.SRC_IN);

        System.gc();
        // Lifts every StrictMode thread check for the calling thread, which is the main thread
        // here, so StrictMode applies no penalty there.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // A span count of 1 makes the grid a single vertical column.
        layoutManager=new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL,false);


        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads Constant.PlayList directly, so it shows whatever that list holds and
        // fills in once playList() appends rows and notifies it.
        adapter= new video();
        recyclerView.setAdapter(adapter);

        // Analytics are logged only while the fragment is attached, and each call of onCreateView
        // logs one "playList" event.
        if (getActivity() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "playList");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "playList");

            bundle.putString("value", "playList");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "playList");
            mFirebaseAnalytics.logEvent("playList", bundle);
        }
        return view;
    }
    ///////////------ VIDEOS JSON STRING get ---------/////////////////
    private void loadPlayListItems(){

        // Returns while an earlier tap's load is still running. The flag is cleared on the UI
        // thread, either when that load opens the player or when it ends in fetchEnded.
        if (isLoadingItems) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Emptied before the connection check, so the previous playlist's items are gone even when
        // no load is started.
        Constant.PlayList_Item.clear();

        //check internet connection
        if (getActivity() != null) {

            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            }
            if (activeNetwork != null && activeNetwork.isConnected()) {


                // The request runs on a worker thread, and the views are touched only through
                // runOnUiThread.
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WebClient web = new WebClient();
                            try {

                                // Requests one page of at most 50 items of the tapped playlist,
                                // whose id the row click stored in Constant.PlayList_id.
                                String feedurl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + Constant.PlayList_id + "&maxResults=50&key=" + Constant.developer_key;
                                String data = web.doGetReq(feedurl);

                                Log.d("Home_page_Array :", data);

                                if (data != null) {
                                    JSONObject jsonRootObject = new JSONObject(data);
                                    Log.e("getresponse", data);
                                    if (jsonRootObject.has("nextPageToken")) {
                                        // Both fetches in this class write this same shared token,
                                        // so whichever fetch runs later overwrites it. Only the
                                        // first page is requested.
                                        Constant.Homepagetoken = jsonRootObject.getString("nextPageToken");
                                        Log.e("pagenation", Constant.Homepagetoken);
                                    }
                                    // getJSONArray throws when "items" is missing, and the outer
                                    // catch turns that into fetchEnded.
                                    JSONArray jsonArray = jsonRootObject.getJSONArray("items");
                                    if (jsonArray.length() > 0) {
                                        // These are declared outside the loop, so an item lacking
                                        // id, title, publishedAt or videoId keeps the value from
                                        // the item before it, or "" for the first item. imageURL,
                                        // thumbnails and resourceId are worked out again for each
                                        // item.
                                        String vedio_id = "";
                                        String title = "";
                                        String id = "";
                                        String date = "";
                                        JSONObject item;
                                        // keeps the last snippet when an item has none
                                        JSONObject snippet = null;
                                        JSONObject resourceId;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            /////--- return main id -----//////
                                            item = jsonArray.getJSONObject(i);

                                            if (item.has("id")){
                                                vedio_id = item.getString("id");
                                            }
                                            if (item.has("snippet")){
                                                snippet = item.getJSONObject("snippet");
                                            }
                                            if (snippet != null && snippet.has("title")) {
                                                title = snippet.getString("title");
                                            }
                                            if (snippet != null && snippet.has("publishedAt")){
                                                date = snippet.getString("publishedAt");
                                            }
                                         /////--- return image url ----///////
                                            JSONObject thumbnails;
                                            // Each level is checked before it is read, so a
                                            // missing thumbnails, medium or url leaves imageURL
                                            // empty instead of throwing.
                                            if (snippet != null && snippet.has("thumbnails")){
                                                thumbnails = snippet.getJSONObject("thumbnails");
                                            } else{
                                                thumbnails = null;
                                            }
                                            JSONObject medium_img;
                                            if (thumbnails != null && thumbnails.has("medium")) {
                                                medium_img = thumbnails.getJSONObject("medium");
                                            } else {
                                                medium_img = null;
                                            }
                                            String imageURL = "";
                                            if (medium_img != null && medium_img.has("url")) {
                                                imageURL = medium_img.getString("url");
                                            }
                                            Log.e("welcome",title);
                                            if (snippet != null && snippet.has("resourceId")) {
                                                resourceId = snippet.getJSONObject("resourceId");
                                            } else {
                                                resourceId = null;
                                            }
                                            if (resourceId != null && resourceId.has("videoId")) {
                                                id = resourceId.getString("videoId");
                                            }
                                            // "id" holds the videoId, which the player screen
                                            // plays and shares; "title", "image" and "date" fill
                                            // its rows; "vedio_id" keeps the item's own id.
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("title", title);
                                            map.put("id", id);
                                            map.put("image", imageURL);
                                            map.put("vedio_id", vedio_id);
                                            map.put("date",date);
                                            Log.e("player_video",id);

                                            // Added from the worker thread; the player screen
                                            // reads this list only after the runnable below has
                                            // started it.
                                            Constant.PlayList_Item.add(map);
                                        }


                                        // The player screen is opened only when the playlist has
                                        // at least one item; for an empty playlist the progress
                                        // bar is hidden and the user told, in the else below.
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                    isLoadingItems = false;
                                                    progressBar.setVisibility(View.GONE);
                                                    Intent intent = new Intent(getActivity(), PlayListItemYoutubePlayer.class);
                                                    // No extras are put on the intent, because the
                                                    // player screen takes its videos from
                                                    // Constant.PlayList_Item.
                                                    startActivity(intent);

                                                }
                                        });

                                    } else {
                                        fetchEnded("This playlist has no videos");
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                fetchEnded("Could not load, please try again");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fetchEnded("Could not load, please try again");
                        }
                    }
                });

                // Set on the UI thread before the worker starts. With no connection it stays
                // false, so a later tap can try again.
                isLoadingItems = true;
                thread.start();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches up to 50 playlists of the channel in Constant.Channel_id and shows them. It is
     * called from setUserVisibleHint; the rows are built on the worker thread, then appended to
     * Constant.PlayList on the UI thread, where the adapter is notified.
     */
    private void playList(){

        if (getActivity() != null) {

            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            }
            if (activeNetwork != null && activeNetwork.isConnected()) {

                // Checked because setUserVisibleHint may call this before onCreateView has set the
                // views.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Cleared before the fetch; the adapter is notified only when the new rows are
                // appended.
                Constant.PlayList.clear();
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WebClient web = new WebClient();
                            try {

                                // One page of at most 50 playlists, with a snippet for each.
                                String feedurl = "https://www.googleapis.com/youtube/v3/playlists?part=snippet&channelId=" + Constant.Channel_id + "&maxResults=50&key=" + Constant.developer_key;
                                String data = web.doGetReq(feedurl);

                                Log.d("Home_page_Array :", data);

                                if (data != null) {
                                    JSONObject jsonRootObject = new JSONObject(data);
                                    Log.e("getresponse", data);
                                    if (jsonRootObject.has("nextPageToken")) {
                                        Constant.Homepagetoken = jsonRootObject.getString("nextPageToken");
                                        Log.e("pagenation", Constant.Homepagetoken);
                                    }
                                    JSONArray jsonArray = jsonRootObject.getJSONArray("items");
                                    if (jsonArray.length() > 0) {

                                        JSONObject item;
                                        // A buffer on the worker side; it is final so that the UI
                                        // runnable can capture it.
                                        final ArrayList<HashMap<String, String>> rows = new ArrayList<>();

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            /////--- return main id -----//////
                                            item = jsonArray.getJSONObject(i);

                                            // These are reset for each item, so a missing field
                                            // gives an empty string instead of the previous item's
                                            // value.
                                            String id = "";
                                            String title = "";
                                            String imageURL = "";
                                            String date = "";
                                            JSONObject snippet;
                                            JSONObject thumbnails;
                                            JSONObject medium_img = null;

                                            if (item.has("id")) {
                                                id = item.getString("id");
                                            }
                                            if (item.has("snippet")) {
                                                snippet = item.getJSONObject("snippet");
                                            } else {
                                                snippet = null;
                                            }
                                            if (snippet != null && snippet.has("publishedAt")) {
                                                date = snippet.getString("publishedAt");
                                            }

                                            if (snippet != null && snippet.has("title")) {
                                                title = snippet.getString("title");
                                            }
                                            /////--- return image url ----///////
                                            if (snippet != null && snippet.has("thumbnails")) {
                                                thumbnails = snippet.getJSONObject("thumbnails");
                                            } else {
                                                thumbnails = null;
                                            }

                                            if (thumbnails != null && thumbnails.has("medium")) {
                                                medium_img = thumbnails.getJSONObject("medium");
                                            }
                                            if (medium_img != null && medium_img.has("url")) {
                                                imageURL = medium_img.getString("url");
                                            }

                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("id", id);
                                            map.put("title", title);
                                            map.put("image", imageURL);
                                            map.put("ad", "0");
                                            map.put("date", date);
                                            // Collected here and added on the UI thread, where the
                                            // adapter reads the list.
                                            rows.add(map);
                                        }


                                        // The progress bar is hidden and the adapter notified,
                                        // so the new rows are shown.
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {

                                                Constant.PlayList.addAll(rows);
                                                if (progressBar != null) {
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                                // notifyDataSetChanged rebinds every row from
                                                // Constant.PlayList.
                                                adapter.notifyDataSetChanged();

                                            }
                                        });
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                fetchEnded("Could not load, please try again");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fetchEnded("Could not load, please try again");
                        }

                    }
                });
                // Set when the fetch starts, not when it succeeds, so a failed fetch is not tried
                // again on later visible hints.
                isFragmentLoaded = true;
                thread.start();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds one row for each entry of Constant.PlayList, reading that shared list on every call.
     * It therefore shows whatever the list held at the last notify.
     */
    class video extends RecyclerView.Adapter<video.ViewHolder> {


        public video() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Glide loads the thumbnail URL into the row and shows R.drawable.waterfall until the
            // image arrives.
            Glide.with(getActivity())
                    .load(Constant.PlayList.get(position).get("image"))
                    .placeholder(R.drawable.waterfall)
                    .into(holder.imageView);

            // Html.fromHtml renders the title as HTML, so an entity such as &amp; shows as &.
            holder.textView.setText(Html.fromHtml(Constant.PlayList.get(position).get("title")));
            if (getActivity() != null) {
                // The font is created from the assets on every bind.
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Lato-Regular.ttf");
                holder.textView.setTypeface(typeface);
            }
            // Read up to the seconds, so dates with or without a fraction of seconds parse.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss");
            // Times are read as GMT, which matches publishedAt values that end in Z.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // If parsing fails, this stays 0 and the row shows no age.
            long mConversionDate = 0;

            try {
                // An empty date, which is stored when the snippet lacked publishedAt, throws
                // ParseException and leaves 0.
                mConversionDate = dateFormat.parse(Constant.PlayList.get(position).get("date")).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // With minute resolution, a playlist published 90 minutes ago shows as "1 hour ago".
            CharSequence output = DateUtils.getRelativeTimeSpanString(mConversionDate, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
            holder.date_text.setText(mConversionDate == 0 ? "" : output);

            // position is fixed when the row is bound. The tap stores that playlist's id and loads
            // its items.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // loadPlayListItems reads this id when it builds its request URL.
                    Constant.PlayList_id = Constant.PlayList.get(position).get("id");
                    Log.e("playlist",Constant.PlayList_id);
                    loadPlayListItems();

                }
            });
        }

        @Override
        public int getItemCount() {
            return Constant.PlayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView textView,date_text;
            RelativeLayout relativeLayout;

            private ViewHolder(View v) {
                super(v);

                imageView = v.findViewById(R.id.image);
                textView = v.findViewById(R.id.text_view);
                relativeLayout = v.findViewById(R.id.relative);
                date_text = v.findViewById(R.id.date_text);
            }
        }
    }
    /**
     * Works only where the fragment host still calls setUserVisibleHint, such as a pager; visible
     * calls try the playlist fetch until one has started (playList sets isFragmentLoaded).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only on a visible hint while no fetch has started; a hidden hint does nothing.
        if(isVisibleToUser && !isFragmentLoaded){
            playList();
        }
    }

    /**
     * Ends a fetch that brought nothing to show: on the UI thread the spinner is hidden, a playlist
     * may be tapped again, and the user is told why.
     */
    private void fetchEnded(final String message) {
        // Read once, on the worker thread that calls this. If the fragment is detached by then,
        // getActivity() returns null and nothing is shown.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared here as well, so another playlist can be tapped after a failed or
                    // empty load.
                    isLoadingItems = false;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
