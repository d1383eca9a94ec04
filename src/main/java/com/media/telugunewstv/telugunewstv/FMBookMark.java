/*
 * Shows the user's bookmarked radio stations in a three-column grid and starts playback when one
 * is tapped. onResume refills the shared Constant.FM_Circle list from the database and rebuilds
 * the adapter, or shows an empty message. A tap writes the station index, the stored FM response
 * and the stream URL into the "Array" preferences, then stops and restarts ExoPlayerService, which
 * reads those values. It then opens FMCircleActivity with the station's details as extras.
 */
package com.media.telugunewstv.telugunewstv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FMBookMark extends Activity {

    ProgressDialog progress;
    ProgressBar progressBar;
    DatabaseAdapter databaseAdapter;
    /**
     * Shown instead of the grid when no bookmarks are loaded.
     */
    private TextView noFavoriteItem;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.music);

        findViewById(R.id.ad_load).setVisibility(View.GONE);
        findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        noFavoriteItem = findViewById(R.id.no_favorite_item);

        // Lifts StrictMode's main-thread checks for this activity's thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        overridePendingTransition(R.anim.right, R.anim.right_leave);

        databaseAdapter = new DatabaseAdapter(this);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a "FMBookmark" analytics event each time the screen is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FMBookmark");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FMBookmark");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "FMBookmark");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "FMBookmark");
        mFirebaseAnalytics.logEvent("FMBookmark", bundle);

        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

        title = findViewById(R.id.title);
        // The heading comes from the launching intent and is passed on to FMCircleActivity as
        // "heaterTitle".
        title.setText(getIntent().getStringExtra("title"));
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        title.setTypeface(typeface);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
    }

    @Override
    protected void onResume() {
        super.onResume();


        try {

            // The list is cleared first so the size check below reflects only what
            // loadRadioBookmarks leaves in it, with no duplicates from earlier resumes.
            Constant.FM_Circle.clear();

            databaseAdapter.open();

            databaseAdapter.loadRadioBookmarks();

            // Any exception, for example from opening the database, is swallowed and leaves the
            // views as they were.
            if (Constant.FM_Circle.size() > 0) {

                noFavoriteItem.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on every resume, so bookmarks added or removed elsewhere
                // show up on return.
                layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new Music();
                recyclerView.setAdapter(adapter);

            } else {
                noFavoriteItem.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    class Music extends RecyclerView.Adapter<Music.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_tv_item, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            // Each row is a map keyed by "image", "name" and "video".
            Glide.with(getApplicationContext()).load(Constant.FM_Circle.get(position).get("image")).into(holder.imageView);

            holder.textView.setText(Constant.FM_Circle.get(position).get("name"));

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);

                    if (Constant.preferences != null) {

                        Constant.preferencesEditor = Constant.preferences.edit();

                        // ExoPlayerService uses this index into the details it parses from
                        // "arrayList", and plays the "stream" URL stored below.
                        Constant.preferencesEditor.putInt("position", position);

                        Constant.preferencesEditor.putString("arrayList", Constant.FM_Response);

                        Constant.preferencesEditor.putString("stream", Constant.FM_Circle.get(position).get("video"));

                        // apply updates the in-memory preferences at once, so the service started
                        // next reads the new values even before the write reaches disk.
                        Constant.preferencesEditor.apply();

                    }

                    // Stopping before starting makes onCreate run again, so position is re-read
                    // and the new stream starts from the fresh values.
                    Intent service = new Intent(FMBookMark.this, ExoPlayerService.class);
                    stopService(service);

                    Intent start = new Intent(FMBookMark.this, ExoPlayerService.class);
                    startService(start);

                    // FMCircleActivity gets the index, title, image and stream URL, plus flags
                    // marking a launch from bookmarks.
                    Intent intent = new Intent(FMBookMark.this, FMCircleActivity.class);

                    intent.putExtra("position", position);

                    intent.putExtra("bookmark", true);

                    intent.putExtra("title", Constant.FM_Circle.get(position).get("name"));

                    intent.putExtra("image", Constant.FM_Circle.get(position).get("image"));

                    intent.putExtra("live", Constant.FM_Circle.get(position).get("video"));

                    intent.putExtra("isFromBookMark", true);

                    intent.putExtra("heaterTitle", getIntent().getStringExtra("title"));

                    startActivity(intent);


                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so it must not change without the adapter being
            // notified.
            return Constant.FM_Circle.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView textView;


            private ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                textView = itemView.findViewById(R.id.txtview);
            }
        }
    }
}
