/*
 * Shows a channel's latest videos as a one-column list backed by the shared static list
 * Constant.Home. onCreateView builds the views and an adapter that reads Constant.Home directly.
 * The first time the fragment becomes visible, setUserVisibleHint calls home(). home() clears the
 * list and, on a background thread, fetches the first page of search results, turning each video
 * into a map of id, title, image and date. When the adapter binds the last row, no page is loading
 * and Constant.stoppagenation is not 1, Pagenation fetches the next page using the token saved in
 * Constant.Homepagetoken, appends the rows, and notifies the adapter on the UI thread. Tapping a
 * row's image or title records its position and id in Constant and opens YoutubePlayer.
 */
package com.media.telugunewstv.telugunewstv.YoutubeVideo;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class Home extends Fragment {

    /**
     * Assigned in onCreateView and used by Pagenation's UI callback, so a page load that finishes
     * before onCreateView has run would find it null.
     */
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;


    /**
     * The list-level spinner, shown while home() loads. It is separate from each row's spinner,
     * which Pagenation hides.
     */
    ProgressBar progressBar;

    public Home() {
        // Required empty public constructor
    }
    /**
     * Makes sure home() runs only once per fragment instance, no matter how often the page becomes
     * visible again.
     */
    private boolean isFragmentLoaded = false;
    /**
     * True while Pagenation fetches a page, so binding the last row again does not fetch the same
     * page twice.
     */
    private boolean isPageLoading = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.home, container, false);

        recyclerView = root_view.findViewById(R.id.recycler_view);
        if (getActivity() != null) {
            // The keep-screen-on flag is added to the host activity's window and is never cleared
            // in this class.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        System.gc();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Logs a "Recent" analytics event every time this view is created, not only on the first
        // load.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Recent");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Recent");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Recent");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Recent");
        mFirebaseAnalytics.logEvent("Recent", bundle);
        progressBar = root_view.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);

        // A grid with a span count of 1 lays the rows out like a plain vertical list.
        layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds no data of its own. Its row count is always Constant.Home.size(), so
        // it shows whatever the shared list holds at bind time.
        adapter = new video();
        recyclerView.setAdapter(adapter);


        return root_view;
    }
    /**
     * FragmentPagerAdapter calls this when the page becomes current. That can happen before
     * onCreateView, which is why home() checks progressBar for null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isFragmentLoaded) {
            // Load your data here or do network operations here
            home();
            isFragmentLoaded = true;
        }
    }
    /**
     * Binds each row from the map at the same index in Constant.Home, reading the keys "image",
     * "title", "date" and "id" that home() and Pagenation write.
     */
    class video extends RecyclerView.Adapter<video.ViewHolder> {

        public video() {
        }

        @Override
        public video.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
            return new video.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(video.ViewHolder holder, final int position) {

            holder.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

            // reaching the last item loads the next page
            if (Constant.Home.size()-1 == position && Constant.stoppagenation != 1 && !isPageLoading) {

                holder.progressBar.setVisibility(View.VISIBLE);
                Pagenation(holder.progressBar);

            }

            // Glide shows the waterfall drawable until the thumbnail URL finishes loading.
            Glide.with(getActivity()).load(Constant.Home.get(position).get("image")).placeholder(R.drawable.waterfall).into(holder.imageView);
            // Titles are passed through Html.fromHtml, so HTML entities in the API text are shown
            // as characters.
            holder.textView.setText(Html.fromHtml(Constant.Home.get(position).get("title")));
            if (getActivity() != null) {
                // The font is loaded from assets on every bind, and only while the fragment is
                // attached.
                Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "Lato-Regular.ttf");
                holder.textView.setTypeface(custom_font);
            }
            long date = 0;
            // The pattern reads up to the seconds and parse ignores the rest, so the time parses
            // with or without a fraction of seconds. The trailing Z is not read as a zone, so the
            // zone is set to GMT by hand. An empty or unparsable date leaves date at 0 and no age
            // is shown.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
                 date = format.parse(Constant.Home.get(position).get("date")).getTime();
            } catch (ParseException e) {
                e.printStackTrace();

            }

            // With minute resolution, an item published 90 minutes ago shows as a one-hour span
            // and one published 30 seconds ago shows as zero minutes.
            CharSequence dateTimeAgo = DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
            holder.date_text.setText(date == 0 ? "" : dateTimeAgo);

            // The image and title listeners are identical. Each uses the position captured when
            // the row was bound, stores it and the video id in Constant, and passes the id and
            // title as extras to YoutubePlayer.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Constant.position = position;

                    Constant.viewSourceString = Constant.Home.get(position).get("id");
                    Intent intent = new Intent(getActivity(), YoutubePlayer.class);
                    intent.putExtra("id", Constant.Home.get(position).get("id"));
                    intent.putExtra("title",Constant.Home.get(position).get("title"));
                    startActivity(intent);
                }
            });

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Constant.position = position;

                    Constant.viewSourceString = Constant.Home.get(position).get("id");
                    Intent intent = new Intent(getActivity(), YoutubePlayer.class);
                    intent.putExtra("id", Constant.Home.get(position).get("id"));
                    intent.putExtra("title",Constant.Home.get(position).get("title"));
                    startActivity(intent);
                }
            });

        }



        @Override
        public int getItemCount() {
            return Constant.Home.size();
        }

        /**
         * Caches the four row views once per inflated row so binding does not repeat findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {


            ImageView imageView;
            TextView textView;
            TextView date_text;
            ProgressBar progressBar;


            private ViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.image);
                textView = itemView.findViewById(R.id.text_view);
                date_text = itemView.findViewById(R.id.date_text);
                progressBar = itemView.findViewById(R.id.progress);


            }
        }
    }
    /**
     * Loads the next page of results on a new thread and appends it to Constant.Home. It parses
     * each item the same way home() does, but sends the saved page token and notifies the adapter
     * when it finishes. The progress bar passed in is the spinner of the row that triggered the
     * load.
     */
    private void Pagenation(final ProgressBar progressBar){

        isPageLoading = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String id, title, image, date;

                    WebClient webClient = new WebClient();
                    try {
                        // Queries the YouTube Data API search endpoint for Constant.Channel_id,
                        // newest first, 20 results per page, continuing from the token the
                        // previous response saved.
                        String videodeatails = webClient.doGetReq("https://www.googleapis.com/youtube/v3/search?key="+Constant.developer_key +"&channelId=" + Constant.Channel_id + "&part=snippet,id&order=date&maxResults=20&pageToken="+Constant.Homepagetoken);
                        Log.d("Home_page_Array :", videodeatails);

                        if (videodeatails != null) {
                            JSONObject jsonObject = new JSONObject(videodeatails);
                            // When a token is present it is saved for the next call. When it is
                            // absent, stoppagenation is set to 1, which stops onBindViewHolder
                            // from starting more loads.
                            if (jsonObject.has("nextPageToken")){
                                Constant.Homepagetoken = jsonObject.getString("nextPageToken");
                                Log.e("pagenation",Constant.Homepagetoken);
                            }else {
                                //check stop pagenation
                                Constant.stoppagenation = 1;
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("items");

                            // An empty items array adds no rows and only hides the row spinner, in
                            // the else branch below.
                            if (jsonArray.length() > 0) {

                                // image and date keep the previous item's value when missing
                                id = "";
                                image = "";
                                date = "";
                                final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    JSONObject idObject = null;
                                    if (object.has("id")){
                                        idObject = object.getJSONObject("id");
                                    }
                                    if (idObject != null){
                                        if (idObject.has("videoId")) {
                                            id = idObject.getString("videoId");
                                        }
                                    }
                                    // A channel or playlist result has no videoId and is no video
                                    // to list.
                                    if (idObject == null || !idObject.has("videoId")) {
                                        continue;
                                    }

                                    JSONObject snippet = null;
                                    if (object.has("snippet")){
                                        snippet = object.getJSONObject("snippet");
                                    }

                                    if (snippet != null) {

                                        if (snippet.has("publishedAt")) {
                                            date = snippet.getString("publishedAt");
                                        }
                                    }
                                    // Unlike image and date, the title is reset for every
                                    // item, so a missing title gives an empty string rather than
                                    // the previous item's title.
                                    title = "";
                                    if (snippet != null) {
                                        if (snippet.has("title")) {
                                            title = snippet.getString("title");
                                        }
                                    }
                                    JSONObject thumbnails = null;
                                    if (snippet != null) {
                                        if (snippet.has("thumbnails")) {
                                            thumbnails = snippet.getJSONObject("thumbnails");
                                        }
                                    }
                                    JSONObject medium = null;
                                    if (thumbnails != null) {
                                        // Only the "medium" thumbnail size is read; if it is
                                        // missing, the image URL carried over from the previous
                                        // item is kept.
                                        if (thumbnails.has("medium")) {
                                            medium = thumbnails.getJSONObject("medium");
                                        }
                                    }
                                    if (medium != null) {
                                        if (medium.has("url")) {
                                            image = medium.getString("url");
                                        }
                                    }

                                    // Each row is a map keyed by the names onBindViewHolder reads.
                                    // "ad" is always "0".
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", id);
                                    map.put("title", title);
                                    map.put("image", image);
                                    map.put("ad", "0");
                                    map.put("date", date);
                                    Log.e("welcome",image);
                                    // Rows are collected here and appended to the shared list the
                                    // adapter reads on the UI thread.
                                    rows.add(map);

                                }
                                // UI work is posted to the main thread, and only while the
                                // fragment is still attached to an activity. After detaching, the
                                // rows are dropped and nothing is redrawn.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Constant.Home.addAll(rows);
                                            isPageLoading = false;
                                            progressBar.setVisibility(View.GONE);
                                            int loc = Constant.Home.size() - 1;
                                            // notifyItemInserted marks only the last index.
                                            // notifyDataSetChanged then rebinds every row,
                                            // including all the rows added from this page.
                                            adapter.notifyItemInserted(loc);
                                            adapter.notifyDataSetChanged();

                                        }
                                    });
                                }

                            }else {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            isPageLoading = false;
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadFailed(progressBar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed(progressBar);
                }

            }});

        thread.start();
    }

    /**
     * Loads the first page, with no page token, into an emptied Constant.Home. The spinner is
     * shown only if the view already exists.
     */
    private void home(){


            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // The list is cleared on the calling thread before the worker starts, so the worker
            // only ever appends to an empty list. The end-of-results flag is cleared with it, so
            // the new list can page again even if an earlier load reached the last page.
            Constant.Home.clear();
            Constant.stoppagenation = 0;
            Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String id, title, image, date;

                    WebClient webClient = new WebClient();
                    try {
                        // Same search request as Pagenation but without pageToken, so it always
                        // starts from the newest video.
                        String videodeatails = webClient.doGetReq("https://www.googleapis.com/youtube/v3/search?key="+Constant.developer_key +"&channelId=" + Constant.Channel_id + "&part=snippet,id&order=date&maxResults=20");
                        Log.d("Home_page_Array :", videodeatails);

                        if (videodeatails != null) {
                            JSONObject jsonObject = new JSONObject(videodeatails);
                            Log.e("getresponse",videodeatails);
                            // A first response with no nextPageToken sets stoppagenation to 1 at
                            // once, so a single-page channel never triggers Pagenation.
                            if (jsonObject.has("nextPageToken")){
                                Constant.Homepagetoken = jsonObject.getString("nextPageToken");
                                Log.e("pagenation",Constant.Homepagetoken);
                            }else {
                                //check stop pagenation
                                Constant.stoppagenation = 1;
                            }

                            // getJSONArray throws if "items" is missing. The outer catch then only
                            // prints the error, and no rows are added.
                            JSONArray jsonArray = jsonObject.getJSONArray("items");

                            if (jsonArray.length() > 0) {

                                // image and date keep the previous item's value when missing
                                id = "";
                                image = "";
                                date = "";
                                final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    JSONObject idObject = null;
                                    if (object.has("id")){
                                        idObject = object.getJSONObject("id");
                                    }
                                    if (idObject != null){
                                        if (idObject.has("videoId")) {
                                            id = idObject.getString("videoId");
                                        }
                                    }
                                    // A channel or playlist result has no videoId and is no video
                                    // to list.
                                    if (idObject == null || !idObject.has("videoId")) {
                                        continue;
                                    }

                                    JSONObject snippet = null;
                                    if (object.has("snippet")){
                                        snippet = object.getJSONObject("snippet");
                                    }

                                    if (snippet != null) {

                                        if (snippet.has("publishedAt")) {
                                            date = snippet.getString("publishedAt");
                                        }
                                    }
                                    title = "";
                                    if (snippet != null) {
                                        if (snippet.has("title")) {
                                            title = snippet.getString("title");
                                        }
                                    }
                                    JSONObject thumbnails = null;
                                    if (snippet != null) {
                                        if (snippet.has("thumbnails")) {
                                            thumbnails = snippet.getJSONObject("thumbnails");
                                        }
                                    }
                                    JSONObject medium = null;
                                    if (thumbnails != null) {
                                        if (thumbnails.has("medium")) {
                                            medium = thumbnails.getJSONObject("medium");
                                        }
                                    }
                                    // As in Pagenation, the medium thumbnail URL replaces the
                                    // image only when present, so the previous item's URL carries
                                    // forward otherwise.
                                    if (medium != null) {
                                        if (medium.has("url")) {
                                            image = medium.getString("url");
                                        }
                                    }

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", id);
                                    map.put("title", title);
                                    map.put("image", image);
                                    map.put("ad", "0");
                                    map.put("date", date);
                                    Log.e("welcome",image);
                                    // Rows are collected here and added on the UI thread, where the
                                    // adapter reads the same list.
                                    rows.add(map);

                                }

                                // The posted UI step hides the spinner and, like Pagenation,
                                // tells the adapter so the new rows are shown.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Constant.Home.addAll(rows);
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }

                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadFailed(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed(null);
                }

            }});

        thread.start();
    }

    /**
     * A load that failed: on the UI thread the list spinner and the given row spinner are hidden,
     * paging may start again, and the user is told.
     */
    private void loadFailed(final ProgressBar rowProgressBar) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isPageLoading = false;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (rowProgressBar != null) {
                        rowProgressBar.setVisibility(View.GONE);
                    }
                    Toast.makeText(activity, "Could not load the videos, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
