package com.media.telugunewstv.telugunewstv;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * FM radio screen: hosts the TamilFM station grid, whose search menu sits on this screen's
 * toolbar, and the sleep-timer row.
 */
public class FmHomeActivity extends AppCompatActivity implements FmAdpater.Permission {

    /**
     * Static like MainActivity's, so SleepingTimer and ExoPlayerService can update the timer row
     * while this screen is open.
     */
    public static LinearLayout linearLayout;
    public static TextView live_timer_time;
    private static final int RequestPermissionCode = 1;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
            }
        });

        linearLayout = findViewById(R.id.time_liner);
        live_timer_time = findViewById(R.id.timer_time);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FmHomeActivity.this, SleepingTimer.class));
            }
        });

        // Live.FM_Telugu holds the station list JSON from the fm_telugu remote value.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fm_container, TamilFM.newInstance(Live.FM_Telugu, this))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        // The timer may have been set or cancelled in SleepingTimer meanwhile.
        if (!TextUtils.isEmpty(Constant.runningTimer)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void askPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, RequestPermissionCode);
        }
    }
}
