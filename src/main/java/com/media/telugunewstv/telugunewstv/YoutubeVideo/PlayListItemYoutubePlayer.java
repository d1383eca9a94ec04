/*
 * Plays the videos of the playlist that PlayList loaded into Constant.PlayList_Item, with the
 * player above and a list of the items below. onCreate starts the YouTube player fragment
 * asynchronously and builds the list. Once the player is ready it loads the first item, and
 * tapping a row loads that row's video and updates the shared title, view-source id and share link
 * in Constant. The "view source" label opens the current video's watch page in another app, and
 * playback pauses and resumes with the activity.
 */
package com.media.telugunewstv.telugunewstv.YoutubeVideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.media.telugunewstv.telugunewstv.Constant;
import com.media.telugunewstv.telugunewstv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PlayListItemYoutubePlayer extends AppCompatActivity{

    /**
     * The label whose click opens the current video's watch page through youtubeViewSource.
     */
    private TextView view_source;
    private RecyclerView recyclerView;

    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Null until the player initializes, and it stays null if initialization fails; each use
     * outside the success callback checks it.
     */
    private YouTubePlayer youTubePlayer;
    private String video;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtubeplayer);

        TextView channel_name = findViewById(R.id.channel_name);
        view_source=findViewById(R.id.view_soruce);
        channel_name.setText(Constant.Channelname);

        // Plays the slide-in animation pair; onBackPressed plays the matching exit pair.
        overridePendingTransition(R.anim.right, R.anim.right_leave);

        // Keeps the screen on while this window is shown, so the screen timeout does not cut
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The player initializes asynchronously; until its callback runs, row taps do not change
        // the video.
        initializeYoutubePlayer();
        setUpRecyclerView();
        populateRecyclerView();

        video = getIntent().getStringExtra("id");


        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Seeds the view-source id with the first item's id, which is the video the player loads
        // first, so the label opens it before any row is tapped. An empty id gives "".
        if(Constant.PlayList_Item.size()>0)
        {
            Constant.viewSourceString=!TextUtils.isEmpty(Constant.PlayList_Item.get(0).get("id"))?Constant.PlayList_Item.get(0).get("id"):"";
        }

    }
    private void initializeYoutubePlayer() { //method for youtubeplayer

        youTubePlayerFragment = (YouTubePlayerSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment);

        // Without the fragment in the layout no player is set up, and youTubePlayer stays null.
        if (youTubePlayerFragment == null) return;

        youTubePlayerFragment.initialize(Constant.DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {
                // On a restored player the previous video state is kept, so the first item is not
                // reloaded; the player is kept either way.
                youTubePlayer = player;
                if (!wasRestored) {
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    // get(0) needs a non-empty list, which PlayList provides by starting this
                    // screen only after adding at least one item.
                    youTubePlayer.cueVideo(Constant.PlayList_Item.get(0).get("id"));
                    youTubePlayer.loadVideo(Constant.PlayList_Item.get(0).get("id"));
                    Log.e("id", Constant.PlayList_Item.get(0).get("id"));
                    // The player handles orientation itself on entering fullscreen, and goes
                    // fullscreen whenever the device is in landscape.
                    youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION |
                            YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
                    youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean isFullscreen) {
                            Log.d(null, "Now fullScreen");
                        }
                    });

                }
            }

            // Nothing is done here, so youTubePlayer stays null and row taps, pause and resume
            // leave playback alone.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult result) {
            }
        });
    }
    private void setUpRecyclerView() {
        recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
    }
    private void populateRecyclerView() {

        // A span count of 1 gives a single vertical column.
        layoutManager=new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new NewsAdapter();
        recyclerView.setAdapter(adapter);

        // RecyclerViewOnClickListener reports the tapped row's position; the tap plays that item
        // and updates the shared fields in Constant.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnClickListener(this, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("play", Constant.PlayList_Item.get(position).get("id"));
                // Before the player is ready, a tap only logs the id.
                if (youTubePlayerFragment != null && youTubePlayer != null) {

                    video = Constant.PlayList_Item.get(position).get("id");
                    youTubePlayer.cueVideo(Constant.PlayList_Item.get(position).get("id"));
                    youTubePlayer.loadVideo(Constant.PlayList_Item.get(position).get("id"));

                    Constant.sharetitle=Constant.PlayList_Item.get(position).get("title");
                    Constant.viewSourceString=Constant.PlayList_Item.get(position).get("id");
                    // The share link is the watch URL of the tapped video.
                    Constant.sharenewsid =" https://www.youtube.com/watch?v="+Constant.PlayList_Item.get(position).get("id");

                }
            }
        }));
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);

    }
    /**
     * Runs only for changes this activity handles itself. The fullscreen button is hidden in
     * landscape, where the player is always fullscreen, and shown again in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (youTubePlayer != null)
                youTubePlayer.setShowFullscreenButton(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (youTubePlayer != null)
                youTubePlayer.setShowFullscreenButton(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity: it is paused here and played again in onResume, once a
        // player exists.
        if (youTubePlayer != null)
            youTubePlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (youTubePlayer != null)
            youTubePlayer.play();

    }

    /**
     * One row for each entry of Constant.PlayList_Item, read afresh on every call.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
        @Override
        public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
            return new NewsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            Glide.with(getApplicationContext())
                    .load(Constant.PlayList_Item.get(position).get("image"))
                    .placeholder(R.drawable.waterfall)
                    .into(holder.imageView);
            // The same listener is set on the shared label at each bind; every one of them does
            // the same thing.
            view_source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    youtubeViewSource();
                }
            });

            Log.e("player_video",Constant.PlayList_Item.get(position).get("id"));
            holder.textView.setText(Constant.PlayList_Item.get(position).get("title"));
            Typeface typeface = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
            holder.textView.setTypeface(typeface);

            // Read up to the seconds, so dates with or without a fraction of seconds parse.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            long mConversionDate = 0;

            try {
                Log.e("getdate",Constant.PlayList_Item.get(position).get("date"));
                if (Constant.PlayList_Item.size() > 0) {
                    mConversionDate = dateFormat.parse(Constant.PlayList_Item.get(position).get("date")).getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A failed parse leaves 0, and then no age is shown.
            CharSequence output = DateUtils.getRelativeTimeSpanString(mConversionDate, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
            holder.date_text.setText(mConversionDate == 0 ? "" : output);

            // The row's own click listener does nothing; taps that play a video come through the
            // RecyclerView touch listener.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return Constant.PlayList_Item.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {


            private ImageView imageView;
            TextView textView,date_text;
            RelativeLayout relativeLayout;

            private ViewHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.image);
                textView = v.findViewById(R.id.text_view);
                date_text = v.findViewById(R.id.date_text);
                relativeLayout = v.findViewById(R.id.relative);
            }
        }
    }
    //youtube view source function

    private void youtubeViewSource() {

        try {
            // Opens the watch page of Constant.viewSourceString in whatever app handles the URL.
            // When no app does, the exception is caught and nothing happens.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Constant.viewSourceString));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {

        }

    }
}
