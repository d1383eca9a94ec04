package com.media.telugunewstv.telugunewstv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Tiles of both newspaper grids, the News Paper tab and EnglishNewsPaper. Each row is a map with
 * "name", "video" (the paper's site) and "image" (a drawable id); a tap opens the site.
 */
public class NewsPaperAdapter extends RecyclerView.Adapter<NewsPaperAdapter.MyViewHolder> {

    List<HashMap<String, String>> horizontalList;
    Context context;

    public NewsPaperAdapter(List<HashMap<String, String>> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
    }

    /**
     * Builds one row; every paper shows the same placeholder logo.
     */
    public static HashMap<String, String> paper(String name, String site) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("video", site);
        map.put("image", String.valueOf(R.drawable.waterfall));
        return map;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txtview;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            txtview = view.findViewById(R.id.txtview);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.imageView.setImageResource(Integer.parseInt(horizontalList.get(position).get("image")));
        holder.txtview.setText(horizontalList.get(position).get("name"));

        // As in ShortNewsActivity, through its openInCustomTab(): a Custom Tab pinned to Chrome
        // when Chrome is installed, otherwise any handler of ACTION_VIEW.
        holder.imageView.setOnClickListener(view -> {
            String link = horizontalList.get(position).get("video");
            if (MainActivity.isAppInstalled(context, "com.android.chrome")) {
                ShortNewsActivity.openInCustomTab(context, link);
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }
}
