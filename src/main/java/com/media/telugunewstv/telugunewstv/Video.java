/*
 * Shows a three-column grid of channel tiles built in order from the Data entries that
 * fill_with_data returns, and routes a tap on a tile's logo through a chain of checks. If
 * Live.AppUpdate is set, the tap only offers the store page for Live.Package_URL. Otherwise, if
 * either of two older packages is installed, a dialog offers to uninstall it. Otherwise the tile's
 * stream and position go into the static Constant fields and, with an active network, the stream
 * opens in VideoWebviewActivity or ChannelHome. HorizontalAdapter is an inner class so its click
 * handlers can call the activity's dialogs and startActivity directly.
 */
package com.media.telugunewstv.telugunewstv;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.media.telugunewstv.telugunewstv.YoutubeVideo.ChannelHome;

import java.util.ArrayList;
import java.util.List;

public class Video extends AppCompatActivity {

    /**
     * These three fields are set once in onCreate, and the adapter keeps the same list for as long
     * as the activity lives.
     */
    HorizontalAdapter horizontalAdapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_videos);

        System.gc();

        // Lifts every StrictMode thread check for the main thread, so disk or network work done on
        // it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Logs an app event.
        Bundle bundle1 = new Bundle();
        // The same fixed event is logged on every run of onCreate, including when a configuration
        // change recreates the activity.
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "98");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "RecentVideo");
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "RecentVideo");
        bundle1.putString(FirebaseAnalytics.Param.VALUE, "RecentVideo");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "RecentVideo");
        mFirebaseAnalytics.logEvent("RecentVideo", bundle1);

        // This back button only finishes the activity, with no audio player call, unlike the back
        // handling in VideoWebviewActivity.
        findViewById(R.id.recent_back).setOnClickListener(view -> finish());


        // List order is grid order: with three columns, index 4 lands in the second row, second
        // column, and that index is what a tap stores in Constant.position.
        List<Data> verticalList = fill_with_data();

        recyclerView = findViewById(R.id.recent_recycler_view);

        // With span count 3, the 22 entries fill seven full rows plus an eighth row holding one
        // tile.
        layoutManager = new GridLayoutManager(Video.this,3);
        recyclerView.setLayoutManager(layoutManager);

        horizontalAdapter=new HorizontalAdapter(verticalList,Video.this);

        recyclerView.setAdapter(horizontalAdapter);
    }


    /**
     * Builds a new list on each call, and the position of each entry is what a tap later stores in
     * Constant.position. Each stream that starts with "http" is a page opened in the web view, and
     * the one bare id is routed to ChannelHome.
     */
    public List<Data> fill_with_data() {

        List<Data> data = new ArrayList<>();

        data.add(new Data(R.drawable.abn_andhra_pradhesh_news,"ABN Telugu","https://m.youtube.com/c/abntelugutv/videos"));
        data.add(new Data(R.drawable.hmtv_telugu,"HMTV Live","https://m.youtube.com/c/hmtvnewslive/videos"));
        // Unlike its neighbours, this entry's stream is a bare channel id, not a URL. A tap on it
        // opens ChannelHome, whose API calls use it as Constant.Channel_id.
        data.add(new Data(R.drawable.ap_news,"AP24x7 LIVE","UCpbW96xFi7vbTM98vGMQh-g"));
        data.add(new Data(R.drawable.v_six_news,"V6 News","https://m.youtube.com/c/V6NewsTelugu/videos"));
        data.add(new Data(R.drawable.tv_9_mews,"TV9 Telugu","https://m.youtube.com/c/tv9telugulive/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.tv5_news_money,"TV5 News","https://m.youtube.com/c/tv5news/videos"));
        data.add(new Data(R.drawable.ntv_telugu_news,"NTV Telugu","https://m.youtube.com/c/ntvtelugu/videos"));
        data.add(new Data(R.drawable.tentv_telugu_news,"10TVNews","https://m.youtube.com/c/10TVNewsTelugu/videos"));
        data.add(new Data(R.drawable.mahaa_news,"Mahaa News","https://m.youtube.com/c/mahaanews/videos"));
        data.add(new Data(R.drawable.nine_news,"99TV Telugu","https://m.youtube.com/c/99TVTelugu/videos"));
        data.add(new Data(R.drawable.raj_news_telugu,"RAJ NEWS Telugu","https://m.youtube.com/channel/UCLF6LTfTX_eO-LeLbarKlvw/videos"));
        data.add(new Data(R.drawable.prime_nine_news,"Prime9 News","https://m.youtube.com/c/Prime9News/videos"));
        data.add(new Data(R.drawable.cvr_news,"CVR Telugu News","https://m.youtube.com/cvrnewstv/videos?disable_polymer=true&itct=CBQQ8JMBGAEiEwjliZzng9bwAhV3yHMBHcLAD6o%3D"));
        data.add(new Data(R.drawable.sakshi_tv,"Sakshi TV Live","https://m.youtube.com/channel/UCQ_FATLW83q-4xJ2fsi8qAw/videos"));
        data.add(new Data(R.drawable.i_news,"I News","https://m.youtube.com/user/inews/videos"));
        data.add(new Data(R.drawable.tn_ews,"T News Live","https://m.youtube.com/c/TnewsTelugu/videos"));
        // This entry and the next share one logo resource, so only their captions tell the two
        // tiles apart.
        data.add(new Data(R.drawable.etv_andhra_pradhesh_news,"ETV News","https://m.youtube.com/etvnews/videos?view=0&flow=list&itct=CBgQui8iEwjDxsKGqNb0AhUsjtgFHY1OAzk%3D"));
        data.add(new Data(R.drawable.etv_andhra_pradhesh_news,"ETV Telangana","https://m.youtube.com/c/etvtelangana/videos"));
        data.add(new Data(R.drawable.a1_tv,"A1 TV","https://m.youtube.com/c/At24newstelugu/videos"));
        data.add(new Data(R.drawable.svbc,"SVBC","https://m.youtube.com/user/svbcttd/videos"));
        data.add(new Data(R.drawable.sai_tv,"Sai Tv","https://m.youtube.com/c/SAITVLiveTelugu/videos"));
        data.add(new Data(R.drawable.bakthi_tv,"Bhakthi Tv","https://m.youtube.com/c/bhakthitv/videos"));

        return data;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when no package has that name, which is
     * turned into false; flag 0 asks for no extra info. Only that exception is caught.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Shown only when the first old package is found. ACTION_DELETE with a "package:" data URI
     * asks the system to show its uninstall screen for that package. Any exception from starting
     * it is caught and dropped, so the dialog just closes.
     */
    private void unInstallApp() {
        @SuppressLint("NewApi") AlertDialog alertDialog = new AlertDialog
                .Builder(this)
                .setTitle("Uninstall your old App")
                .setMessage("Please uninstall your old App. Now you are using new updated version of app.")
                .setPositiveButton("YES! UnInstall Old App", (dialog, which) -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DELETE);
                        intent.setData(Uri.parse("package:com.media.telugu.telugunews"));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }).setNegativeButton("CANCEL",
                        (dialog, which) -> dialog.dismiss()).create();
        alertDialog.show();
        // Button colours are set after show(), because the dialog's buttons are only built once it
        // is shown, and getButton can return null before that.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
    }

    /**
     * This is the same dialog as unInstallApp, for the other old package,
     * com.media.telugunews.telugunews.
     */
    private void unInstallApp1() {
        // dialog box
        @SuppressLint("NewApi") AlertDialog alertDialog = new AlertDialog
                .Builder(this)
                .setTitle("Uninstall your old App")
                .setMessage("Please uninstall your old App. Now you are using new updated version of app.")
                .setPositiveButton("YES! UnInstall Old App", (dialog, which) -> {
                    // uninstall app link
                    try {
                        Intent intent = new Intent(Intent.ACTION_DELETE);
                        intent.setData(Uri.parse("package:com.media.telugunews.telugunews"));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }).setNegativeButton("CANCEL",
                        (dialog, which) -> dialog.dismiss()).create();
        // Colours are set after show() here too, for the same reason as in unInstallApp.
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each entry holds the logo resource, the tile caption and the address that is sent to
     * VideoWebviewActivity (or the channel id that opens ChannelHome).
     */
    public static class Data {
        public int imageId;
        public String txt, stream;

        Data(int imageId, String txt, String stream) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
        }
    }

    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        List<Data> horizontalList;
        Context context;

        // View Holder class which extends RecyclerView.ViewHolder
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView txtview;

            MyViewHolder(View view) {
                super(view);

                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);

            }
        }

        // Constructor of the class
        HorizontalAdapter(List<Data> horizontalList, Context context) {
            // The adapter keeps the caller's list object itself, so later changes to that list
            // appear here too.
            this.horizontalList = horizontalList;
            this.context = context;
        }

        /**
         * The item layout is inflated with the parent only for layout params and attachToRoot
         * false, because RecyclerView adds item views itself.
         */
        @NonNull
        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // infalte the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu,parent, false);
            return new HorizontalAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Set the channel logo and name for the selected position

            holder.imageView.setImageResource(horizontalList.get(position).imageId);
            holder.txtview.setText(horizontalList.get(position).txt);

            // The listener is replaced on every bind and captures that bind's position. Only the
            // logo reacts to taps, not the caption.
            holder.imageView.setOnClickListener(view -> {

                // While this static flag is true, every tile tap only offers the store dialog, and
                // none of the checks below run.
                if (Live.AppUpdate){

                    @SuppressLint("NewApi") AlertDialog alertDialog = new AlertDialog
                            .Builder(Video.this)
                            .setTitle("Download New App in Play Store New App Available")
                            .setMessage("New Version Available on PlayStore Please Update")
                            .setPositiveButton("YES! Install New App", (dialog, which) -> {
                                // The market: scheme opens the store app. The flags start it in
                                // its own task, kept out of history.
                                Uri uri = Uri.parse("market://details?id=" + Live.Package_URL);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                try {
                                    startActivity(intent);

                                } catch (ActivityNotFoundException e) {
                                    // Falls back to the store's web page when nothing handles the
                                    // market: link.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + Live.Package_URL)));
                                }
                            }).setNegativeButton("CANCEL",
                                    (dialog, which) -> dialog.dismiss()).create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
                }
                else {
                    // Both checks run on each tap, and the first package wins. If both are
                    // installed, the second dialog only appears on a later tap, once the first
                    // package is gone.
                    boolean isOldAppInstalled = isAppInstalled(Video.this, "com.media.telugu.telugunews");
                    boolean isOldAppInstalled1 = isAppInstalled(Video.this, "com.media.telugunews.telugunews");

                    if (isOldAppInstalled) {
                        unInstallApp();
                    }
                    else if (isOldAppInstalled1) {
                        unInstallApp1();
                    }
                    else {

                        // Channel_id and position are written before the network check, so they
                        // change even when only the offline toast is shown. Channelname is set
                        // only when a network is available.
                        Constant.Channel_id = horizontalList.get(position).stream;
                        Log.e("youtube",String.valueOf(Constant.Channel_id));
                        Constant.position = position;

                        // getSystemService can return null here, and getActiveNetworkInfo returns
                        // null when there is no default network. Either way the code falls through
                        // to the toast.
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = null;
                        if (connectivityManager != null) {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        }
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

                            Constant.Channelname = horizontalList.get(position).txt;
                            // The shared audio player is paused before the video page opens.
                            // VideoWebviewActivity.onBackPressed resumes it when the web view has
                            // no history left. A stream that is not an http(s) address is a
                            // channel id and opens ChannelHome instead.
                            AudioPlayerManager.getSharedInstance(Video.this).pausePlayer();

                            Intent intent1 = new Intent(Video.this, horizontalList.get(position).stream.startsWith("http") ? VideoWebviewActivity.class : ChannelHome.class);
                            intent1.putExtra("video", horizontalList.get(position).stream);
                            startActivity(intent1);


                        }
                        else {
                            Toast.makeText(Video.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        // Return the size of your data
        @Override
        public int getItemCount() {
            // Equals the list size, 22 for the list that fill_with_data builds.
            return horizontalList.size();
        }
    }
}
