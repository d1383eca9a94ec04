package com.media.telugunewstv.telugunewstv;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Station grid of the FM screen. The search filter narrows the shown stations by title, and
 * TVHelper's filtered list always holds what the grid shows, because FMCircleActivity builds its
 * carousel from it. A tap saves the station, restarts ExoPlayerService and opens FMCircleActivity.
 */
public class FmAdpater extends RecyclerView.Adapter<FmAdpater.ViewHolder> implements Filterable {

    /**
     * Implemented by the host screen, which asks for the phone-state permission that
     * ExoPlayerService's call listener needs. Playback starts whether or not it is granted.
     */
    public interface Permission {
        void askPermission();
    }

    private final List<Details> mArrayList;
    private List<Details> mFilteredList;
    private final Activity activity;
    private final String heaterTitle;
    private final String response;
    private final Permission permission;

    public FmAdpater(List<Details> arrayList, Activity activity, String heaterTitle, String response, Permission permission) {
        this.mArrayList = arrayList;
        this.mFilteredList = arrayList;
        this.activity = activity;
        this.heaterTitle = heaterTitle;
        this.response = response;
        this.permission = permission;
        TVHelper.getSharedInstance().setFilteredList(mFilteredList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_tv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Details details = mFilteredList.get(position);

        Glide.with(activity.getApplicationContext()).load(details.getRadioImg()).into(holder.imageView);

        holder.textView.setText(details.getRadioTitle());

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                permission.askPermission();

                // The service reads the position, the station list and the stream from the "Array"
                // preferences. The list saved is the one the grid shows, so its positions match the
                // carousel that FMCircleActivity builds from TVHelper's filtered list.
                Constant.preferences = activity.getSharedPreferences("Array", Activity.MODE_PRIVATE);

                if (Constant.preferences != null) {

                    Constant.preferencesEditor = Constant.preferences.edit();

                    Constant.preferencesEditor.putInt("position", position);

                    Constant.preferencesEditor.putString("arrayList", mFilteredList == mArrayList ? response
                            : new Gson().toJson(Collections.singletonMap("details", mFilteredList)));

                    Constant.preferencesEditor.putString("stream", details.getRadioUrl());

                    Constant.preferencesEditor.apply();

                }

                // Stopping first makes the next start create a new service, which reads the new
                // position in onCreate.
                Intent service = new Intent(activity, ExoPlayerService.class);
                activity.stopService(service);

                Intent start = new Intent(activity, ExoPlayerService.class);
                start.putExtra("fmActivity", true);
                start.putExtra("title", details.getRadioTitle());
                activity.startService(start);

                Intent intent = new Intent(activity, FMCircleActivity.class);
                intent.putExtra("title", details.getRadioTitle());
                intent.putExtra("image", details.getRadioImg());
                intent.putExtra("live", details.getRadioUrl());
                intent.putExtra("heaterTitle", heaterTitle);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * One filter for the adapter, so a newer query's result is never overwritten by an older one.
     * Titles are matched ignoring case; empty text restores every station.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            String text = charSequence.toString().toLowerCase();
            List<Details> filteredList;
            if (text.isEmpty()) {
                filteredList = mArrayList;
            } else {
                filteredList = new ArrayList<>();
                for (Details details : mArrayList) {
                    if (details.getRadioTitle().toLowerCase().contains(text)) {
                        filteredList.add(details);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            filterResults.count = filteredList.size();
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            mFilteredList = (List<Details>) filterResults.values;
            TVHelper.getSharedInstance().setFilteredList(mFilteredList);
            notifyDataSetChanged();
        }
    };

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
