package com.media.telugunewstv.telugunewstv.englishNewsPaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.telugunewstv.telugunewstv.Constant;
import com.media.telugunewstv.telugunewstv.NewsPaperAdapter;
import com.media.telugunewstv.telugunewstv.R;

/**
 * English newspapers in the same three-column grid as the News Paper tab. The rows are kept in
 * Constant.English_News_Paper.
 */
public class EnglishNewsPaper extends AppCompatActivity {

    NewsPaperAdapter newsPaperAdapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.english_news_paper);

        findViewById(R.id.english_back).setOnClickListener(view -> finish());

        fill_with_data();

        recyclerView = findViewById(R.id.english_recycler_view);
        layoutManager = new GridLayoutManager(EnglishNewsPaper.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        newsPaperAdapter = new NewsPaperAdapter(Constant.English_News_Paper, EnglishNewsPaper.this);
        recyclerView.setAdapter(newsPaperAdapter);
    }

    public void fill_with_data() {

        Constant.English_News_Paper.clear();
        Constant.English_News_Paper.add(NewsPaperAdapter.paper("The Hindu", "https://www.thehindu.com"));
        Constant.English_News_Paper.add(NewsPaperAdapter.paper("Deccan Chronicle", "https://www.deccanchronicle.com"));
        Constant.English_News_Paper.add(NewsPaperAdapter.paper("The Hans India", "https://www.thehansindia.com"));
        Constant.English_News_Paper.add(NewsPaperAdapter.paper("Telangana Today", "https://telanganatoday.com"));
        Constant.English_News_Paper.add(NewsPaperAdapter.paper("Times of India", "https://timesofindia.indiatimes.com"));
        Constant.English_News_Paper.add(NewsPaperAdapter.paper("The New Indian Express", "https://www.newindianexpress.com"));
    }
}
