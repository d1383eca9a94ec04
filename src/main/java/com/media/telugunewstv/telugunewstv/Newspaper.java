package com.media.telugunewstv.telugunewstv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The "News Paper" tab: a three-column grid of Telugu newspapers; a tile opens the paper's site.
 */
public class Newspaper extends Fragment {

    NewsPaperAdapter newsPaperAdapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.newspaper, container, false);

        recyclerView = root.findViewById(R.id.newspaper_recycler_view);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        newsPaperAdapter = new NewsPaperAdapter(fill_with_data(), getActivity());
        recyclerView.setAdapter(newsPaperAdapter);

        return root;
    }

    public List<HashMap<String, String>> fill_with_data() {

        List<HashMap<String, String>> data = new ArrayList<>();
        data.add(NewsPaperAdapter.paper("Eenadu", "https://www.eenadu.net"));
        data.add(NewsPaperAdapter.paper("Sakshi", "https://www.sakshi.com"));
        data.add(NewsPaperAdapter.paper("Andhra Jyothy", "https://www.andhrajyothy.com"));
        data.add(NewsPaperAdapter.paper("Namasthe Telangana", "https://www.ntnews.com"));
        data.add(NewsPaperAdapter.paper("Vaartha", "https://www.vaartha.com"));
        data.add(NewsPaperAdapter.paper("Prajasakti", "https://www.prajasakti.com"));
        return data;
    }
}
