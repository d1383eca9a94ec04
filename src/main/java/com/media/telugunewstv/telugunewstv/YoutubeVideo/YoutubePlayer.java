/*
 * An activity that plays one YouTube video, whose id comes in the intent, and lists channel videos
 * under the player from the shared Constant.Home list. The adapter reads that list directly.
 * Tapping a row loads that row's video into the same player and updates the static share fields on
 * Constant. When the last row is bound, Pagenation fetches the next search page on a worker thread
 * and appends it to Constant.Home on the UI thread. Paging state lives in Constant.Homepagetoken,
 * Constant.stoppagenation and the isPageLoading flag, which together stop the same page from being
 * fetched twice.
 */
package com.media.telugunewstv.telugunewstv.YoutubeVideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.media.telugunewstv.telugunewstv.Constant;
import com.media.telugunewstv.telugunewstv.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The player, its fragment and the current video id are fields so that the tap handler, the
 * lifecycle callbacks and the view-source button all act on the same video.
 */
public class YoutubePlayer extends AppCompatActivity {


    /**
     * Stays null until initialization succeeds, so every use below checks it for null first.
     */
    private YouTubePlayer youTubePlayer;

    private YouTubePlayerSupportFragment youTubePlayerFragment;

    /**
     * Set from the intent in onCreate and replaced on each row tap; youtubeViewSource reads it.
     */
    private String video;

    private RecyclerView recyclerView;

    /**
     * Being static, it outlives this activity, so the value compared in populateRecyclerView can
     * come from an earlier adapter instance.
     */
    public static int listSize;

    /**
     * Kept as a field so the UI-thread callbacks in Pagenation can notify it after rows are
     * appended.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    private TextView view_source;

    /** True while Pagenation fetches a page, so binding the last row again does not refetch it. */
    private boolean isPageLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups would find
        // nothing.
        setContentView(R.layout.youtubeplayer);

        TextView channel_name =  findViewById(R.id.channel_name);
        view_source =  findViewById(R.id.view_soruce);


        channel_name.setText(Constant.Channelname);

        // The screen stays on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        System.gc();

        // Initialization is asynchronous and reads the id from the intent itself, so it does not
        // depend on video being assigned further down.
        initializeYoutubePlayer();

        setUpRecyclerView();
        populateRecyclerView();

        overridePendingTransition(R.anim.right,R.anim.right_leave);

        // Lifts all StrictMode thread checks for the current thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        video = getIntent().getStringExtra("id");

        Constant.sharetitle = getIntent().getStringExtra("title");

        // These share fields are static on Constant, and each row tap overwrites them with the
        // tapped video's values.
        Constant.sharenewsid = " https://www.youtube.com/watch?v=" +getIntent().getStringExtra("id");


    }

    /**
     * If the layout has no player fragment, nothing is initialized and youTubePlayer stays null,
     * so taps, pause, resume and orientation handling all skip the player.
     */
    private void initializeYoutubePlayer() {
        youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_player_fragment);

        if (youTubePlayerFragment == null)
            return;

        youTubePlayerFragment.initialize(Constant.DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player keeps its existing state, so the video is cued and listeners
                // are set only on a fresh initialization; the player is kept either way.
                youTubePlayer = player;
                if (!wasRestored) {
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youTubePlayer.cueVideo(getIntent().getStringExtra("id"));
                    // loadVideo loads the id and starts playing it, so the video plays at once
                    // rather than waiting to be tapped.
                    youTubePlayer.loadVideo(getIntent().getStringExtra("id"));

                    // With these flags, the player controls orientation when it enters fullscreen
                    // and goes fullscreen whenever the device is in landscape.
                    youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION |
                            YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);

                    youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean b) {
                            Log.d(null,"Now fullScreen");
                        }
                    });
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

    }

    private void setUpRecyclerView() {

        recyclerView = findViewById(R.id.recycler_view);
        // Tells RecyclerView that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);


    }
    private void populateRecyclerView() {

        // A grid with one span in the vertical direction lays rows out as a single-column list.
        layoutManager = new GridLayoutManager(getApplicationContext(),1,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);

        // Example: with listSize 20, a Constant.position of 5 scrolls to row 6, while a position
        // of 20 scrolls back to row 0.
        if (recyclerView.getLayoutManager() != null) {
            // listSize holds the list size recorded by getItemCount. When Constant.position equals
            // it, the list starts at the top; otherwise it starts one row past that position.
            if (listSize == Constant.position){
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
            else{
                recyclerView.getLayoutManager().scrollToPosition(Constant.position+1);
            }

        }

        // The position passed to onItemClick indexes Constant.Home, the same list the adapter
        // shows, so the tapped row and its data match.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnClickListener(this, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

                if (youTubePlayerFragment!=null && youTubePlayer!=null) {

                    // A tap does nothing until the player exists. After that it switches the
                    // played video, the view-source id and both share fields together.
                    video = Constant.Home.get(position).get("id");
                    youTubePlayer.cueVideo(Constant.Home.get(position).get("id"));
                    youTubePlayer.loadVideo(Constant.Home.get(position).get("id"));

                    Constant.viewSourceString = Constant.Home.get(position).get("id");

                    Constant.sharetitle = Constant.Home.get(position).get("title");

                    Constant.sharenewsid = " https://www.youtube.com/watch?v=" +Constant.Home. get(position).get("id");

                }
            }
        }));


    }

    /**
     * The adapter keeps no list of its own: its count and every row read Constant.Home, so
     * appended rows appear only after a notify call.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item,parent,false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull NewsAdapter.ViewHolder holder, int position) {


            // Glide shows the waterfall drawable until the row's thumbnail arrives.
            Glide.with(getApplicationContext()).load(Constant.Home.get(position).get("image")).placeholder(R.drawable.waterfall).into(holder.imageView);


            // The shared view-source button gets a fresh listener on every bind. All of them open
            // the video this screen plays.
            view_source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    youtubeViewSource();
                }
            });

            // The spinner is tinted on every bind, because a recycled holder may come from any
            // row.
            holder.progressBar.getIndeterminateDrawable()
                    .setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

            // Load the next page once the last item is bound, unless the last page was reached
            if (Constant.Home.size()-1==position && Constant.stoppagenation != 1 && !isPageLoading){

                holder.progressBar.setVisibility(View.VISIBLE);

                // Pagenation is given this row's spinner and hides it when the page is appended,
                // comes back empty, or fails.
                Pagenation(holder.progressBar);

            }

            holder.textView.setText(Constant.Home.get(position).get("title"));

            // The typeface is created from the asset again on every bind.
            Typeface tf = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
            holder.textView.setTypeface(tf);

            // Dates arrive as ISO timestamps, with or without milliseconds, and a literal Z; they
            // are read up to the seconds, as GMT.
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            // If the date fails to parse, time stays 0 and no age is shown.
            long time = 0;

            try {
                Date parsed = sourceFormat.parse(Constant.Home.get(position).get("date"));
                time = parsed.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Relative age at minute resolution; for example, a video published 90 minutes ago
            // shows as one hour ago.
            CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
            holder.date_text.setText(time == 0 ? "" : timeAgo);

        }
        @Override
        public int getItemCount() {
            // The static listSize is refreshed every time the RecyclerView asks for the count. The
            // scroll choice in populateRecyclerView depends on it.
            listSize =  Constant.Home.size();
            return Constant.Home.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not search the view tree
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            TextView textView,date_text;
            ProgressBar progressBar;

            private ViewHolder(View v) {
                super(v);

                imageView = v.findViewById(R.id.image);
                textView = v.findViewById(R.id.text_view);
                date_text = v.findViewById(R.id.date_text);
                progressBar = v.findViewById(R.id.progress);

            }
        }

    }

    @Override
    public void onBackPressed() {
        // finish is called first so that overridePendingTransition applies the back animation to
        // this closing activity.
        YoutubePlayer.this.finish();

        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Under the flags set at initialization, landscape is always fullscreen, so the fullscreen
        // button is hidden there and shown again in portrait.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
           if (youTubePlayer!=null)
            youTubePlayer.setShowFullscreenButton(false);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if (youTubePlayer!=null)
            youTubePlayer.setShowFullscreenButton(true);
        }

    }

    /**
     * The flag is set before the thread starts, so a second bind of the last row cannot start a
     * parallel fetch. The worker thread parses the response into new rows, and only the UI-thread
     * callbacks clear the flag again.
     */
    private void Pagenation(final ProgressBar progressBar) {
        isPageLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    WebClient webClient=new WebClient();
                    try {
                        // Requests the channel's search results with the snippet and id parts,
                        // newest first, 20 per page, starting at the stored page token.
                        String json=webClient.doGetReq("https://www.googleapis.com/youtube/v3/search?key="+Constant.developer_key+
                                "&channelId="+Constant.Channel_id+"&part=snippet,id&order=date&maxResults=20&pageToken="+Constant.Homepagetoken);
                        Log.d("Home_page_Array :",json);
                        if (json!=null) {
                            JSONObject jsonobject = new JSONObject(json);

                            // The token is replaced only when the response carries one. Otherwise
                            // this was the last page and paging stops, as in Home.
                            if (jsonobject.has("nextPageToken")){

                                Constant.Homepagetoken = jsonobject.getString("nextPageToken");
                                Log.e("pagenation",Constant.Homepagetoken);
                            }else {
                                // Once this is 1, the check in onBindViewHolder no longer starts a
                                // fetch for this list.
                                Constant.stoppagenation = 1;
                            }

                            // getJSONArray throws when the response has no items, and the outer
                            // catch then routes that to loadFailed.
                            JSONArray array = jsonobject.getJSONArray("items");

                            if (array.length() > 0){

                                // image and date are declared outside the loop, so an item
                                // missing one of these fields keeps the previous item's value.
                                // Title is reset for every item.
                                String id="";
                                String image = "";
                                String date = "";
                                // The rows are collected in a new list off the UI thread, and it
                                // is final so the UI runnable can capture it.
                                final ArrayList<HashMap<String,String>> rows = new ArrayList<>();

                                for (int j = 0; j< array.length();j++){

                                    JSONObject object = array.getJSONObject(j);

                                    JSONObject idObject = null;
                                    if (object.has("id")){
                                        idObject = object.getJSONObject("id");
                                    }

                                    // For a result whose id object has no videoId, id keeps its
                                    // old value here, but the check just below skips that result
                                    // anyway.
                                    if (idObject!=null && idObject.has("videoId")){
                                        id = idObject.getString("videoId");
                                    }
                                    // A channel or playlist result has no videoId and is no video
                                    // to list.
                                    if (idObject==null || !idObject.has("videoId")){
                                        continue;
                                    }

                                    JSONObject snippet = null;
                                    if (object.has("snippet")){
                                        snippet = object.getJSONObject("snippet");
                                    }

                                    if (snippet!=null && snippet.has("publishedAt")){
                                        date = snippet.getString("publishedAt");
                                    }

                                    // Title starts empty for each result, so a result without a
                                    // snippet title is listed with an empty title.
                                    String title = "";
                                    if (snippet!=null && snippet.has("title")){
                                        title = snippet.getString("title");
                                    }

                                    JSONObject thumbnails = null;
                                    if (snippet!=null && snippet.has("thumbnails")){
                                        thumbnails = snippet.getJSONObject("thumbnails");
                                    }

                                    JSONObject medium =null;
                                    if (thumbnails!=null && thumbnails.has("medium")){
                                        medium = thumbnails.getJSONObject("medium");
                                    }
                                    if (medium!=null && medium.has("url")){

                                        image = medium.getString("url");

                                    }
                                    HashMap<String,String> data = new HashMap<>();

                                    data.put("id",id);
                                    data.put("title",title);
                                    data.put("image",image);
                                    // Every row built here is marked with ad set to 0.
                                    data.put("ad","0");
                                    data.put("date",date);

                                    Log.e("welcome",image);

                                    rows.add(data);

                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The rows are appended to Constant.Home here, on the UI
                                        // thread where the adapter reads it, and these calls make
                                        // the adapter pick them up.
                                        Constant.Home.addAll(rows);
                                        isPageLoading = false;
                                        progressBar.setVisibility(View.GONE);
                                        // notifyItemInserted flags only the last position;
                                        // notifyDataSetChanged then makes the list rebind every
                                        // row, including the new ones.
                                        adapter.notifyItemInserted(Constant.Home.size()-1);
                                        adapter.notifyDataSetChanged();

                                    }
                                });

                            }
                            else{
                                // An empty page adds no rows, so only the loading flag and the
                                // spinner are reset.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isPageLoading = false;
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }

                        }

                    } catch ( IOException e) {
                        // I/O errors from doGetReq land here, while JSON errors and the rest reach
                        // the outer catch; both report through loadFailed.
                        e.printStackTrace();
                        loadFailed(progressBar);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed(progressBar);
                }
            }
        }).start();
    }

    /**
     * A page that failed to load: on the UI thread the row spinner is hidden, paging may start
     * again, and the user is told.
     */
    private void loadFailed(final ProgressBar progressBar) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPageLoading = false;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(YoutubePlayer.this, "Could not load the videos, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        // Playback pauses when the activity leaves the foreground and resumes in onResume; both
        // are skipped while the player is missing.
        super.onPause();
        if (youTubePlayer!=null)
            youTubePlayer.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (youTubePlayer!=null)
            youTubePlayer.play();
    }

    /**
     * Opens the current video's watch page through any app that handles ACTION_VIEW. If no app
     * does, the exception is caught and nothing happens.
     */
    private void youtubeViewSource() {

        Intent intent = null;

        try {
            // video is the id this screen plays: the one it was opened with, then each tapped row's.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" +video ));
            startActivity(intent);

        } catch (ActivityNotFoundException e) {}

    }

}
