/*
 * Hosts a two-tab screen of channel videos together with a side navigation drawer. onCreate
 * installs the toolbar and connects the TabLayout to the ViewPager. It then calls setupViewPager,
 * which fills the inner adapter with the recent-videos page and the playlist page. Next it wires
 * the drawer header: a switch reads and writes a boolean in the "hindi_push" shared preferences
 * through the static fields on Constant. The other header rows open the main screen, a store page,
 * a web view, a share chooser, or feedback(), which builds a prefilled email intent and prefers a
 * Gmail handler when one is installed.
 */
package com.media.telugunewstv.telugunewstv.YoutubeVideo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.media.telugunewstv.telugunewstv.Constant;
import com.media.telugunewstv.telugunewstv.MainActivity;
import com.media.telugunewstv.telugunewstv.R;
import com.media.telugunewstv.telugunewstv.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelHome extends AppCompatActivity{


    /**
     * Bound in onCreate and read later by the tab listener, so it must be assigned before any tab
     * can be selected.
     */
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_home);
        System.gc();
        // Allows every kind of disk and network access on the main thread without StrictMode
        // reporting it, for the rest of this thread's life.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // transition
        overridePendingTransition(R.anim.right, R.anim.right_leave);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the default title, leaving the toolbar layout to supply its own header content.
        if (getSupportActionBar() !=null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        // The TabLayout is linked before the adapter exists. It builds its tabs from the adapter's
        // page titles when setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

        // All callbacks are empty, so page changes do no extra work here; keeping the tabs in step
        // with swipes is left to setupWithViewPager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Moves the pager to the chosen tab's index. The indexes line up because the tabs were
        // created from the same adapter, in the order given to addFragment.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        final NavigationView navigationView = findViewById(R.id.navigation_view);
        View header = navigationView.getHeaderView(0);

        final SwitchCompat button_switch = header.findViewById(R.id.swit);

        // The preference object is stored in a static field on Constant, so any other code that
        // reads that field shares this instance; the switch listener below reassigns it.
        Constant.preferences = getSharedPreferences("hindi_push",MODE_PRIVATE);
        if(Constant.preferences != null){

            // A missing key reads as true, so on first launch the switch shows as on even though
            // nothing has been written yet.
            boolean check_status = Constant.preferences.getBoolean("hindi_push",true);
            if (check_status){
                button_switch.setChecked(true);
            }
            else {
                button_switch.setChecked(false);
            }


        }

        // Attached only after the initial setChecked, so restoring the saved state does not
        // trigger a write back to preferences.
        button_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Both branches fetch the preferences again, store a new editor in Constant,
                    // and write the same key; they differ only in the boolean. apply() saves in
                    // the background without blocking the click.
                    Constant.preferences = getSharedPreferences("hindi_push",MODE_PRIVATE);
                    Constant.preferencesEditor = Constant.preferences.edit();
                    Constant.preferencesEditor.putBoolean("hindi_push", true);
                    Constant.preferencesEditor.apply();



                } else {

                    Constant.preferences = getSharedPreferences("hindi_push",MODE_PRIVATE);
                    Constant.preferencesEditor = Constant.preferences.edit();
                    Constant.preferencesEditor.putBoolean("hindi_push", false);
                    Constant.preferencesEditor.apply();


                }
            }
        });
        header.findViewById(R.id.home_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Starts MainActivity as a new activity on top of this one; this screen is not
                // finished and stays on the back stack.
                Intent  ui_main_screen  = new Intent (ChannelHome.this, MainActivity.class);
                startActivity(ui_main_screen);


            }
        });
        header.findViewById(R.id.rating_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An ACTION_VIEW intent lets the system choose which app opens the store listing.
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.hinditv.hindinews"));
                startActivity(myAppLinkToMarket);

            }
        });
        header.findViewById(R.id.policy_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                        Intent policy_screen = new Intent(ChannelHome.this, WebViewActivity.class);
                startActivity(policy_screen);


            }
        });



        header.findViewById(R.id.holy_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This row does not navigate; it only starts the feedback email flow.
                feedback();

            }
        });
        header.findViewById(R.id.audio_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringBuilder builder = new StringBuilder();
                // The text is built as HTML and passed through Html.fromHtml. Concatenating the
                // result with "" calls toString, which drops the bold styling and turns each <br>
                // into a newline. The message becomes the title line, a blank line, the link, and
                // trailing newlines.
                builder.append("<b>"+"Download Hindi News Live TV"+":</b>" + "<br><br>");
                builder.append("https://play.google.com/store/apps/details?id=com.hinditv.hindinews");
                builder.append("<br><br>");
                String contentss = "" + Html.fromHtml(builder.toString());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Hindi News Live TV");
                intent.putExtra(Intent.EXTRA_TEXT, contentss);
                startActivity(Intent.createChooser(intent, "Share app link"));

            }
        });
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Returning false means a tapped menu item is not shown as selected; no menu items
                // trigger any action.
                return false;
            }
        });
        final DrawerLayout drawer = findViewById(R.id.drawer);
        // The open and close overrides only call super; the toggle is what ties the toolbar's
        // drawer icon to the DrawerLayout.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };
        drawer.setDrawerListener(toggle);
        // Matches the toolbar icon to the drawer's current open or closed state. It must run after
        // the toggle is registered.
        toggle.syncState();


    }

    private void setupViewPager(ViewPager viewPager) {
        ChannelHome.ViewPagerAdapter adapter = new ChannelHome.ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes the tab positions: 0 is Home with the title "Recent" and
        // 1 is PlayList.
        adapter.addFragment(new Home(), "Recent");
        adapter.addFragment(new PlayList(), "PlayList");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Uses a separate pair of animations so leaving this screen plays its own transition
        // rather than the one set in onCreate.
        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
    }

    private void feedback() {

        String os_version = android.os.Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String app_version = "3.4";
        String app = "Hindi News Live TV 24X7" + " " + "Feedback";
        String info = " APP NAME:  " + app + " \n OS VERSION: " + os_version + ",\n APP VERSION: " + app_version + ",\n DEVICE: " + model;
        // Fifteen leading newlines leave empty space at the top of the email body, so the user
        // types above the device block. That block lists the app name, OS release, the fixed app
        // version "3.4", and Build.MODEL.
        String header = "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n" + "Don't delete this contents , Please enter your feedback on above of this contents" + " ( " + info + " ) ";

        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_SUBJECT, "Hindi News Live TV 24X7 Feedback");
        // The MIME type set here decides which apps queryIntentActivities returns below.
        i.setType("image/jpg");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        i.putExtra(Intent.EXTRA_TEXT, header);

        // prefer the Gmail app when it is installed
        ResolveInfo targetedIntent = null;
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> intentActivitiesList = packageManager.queryIntentActivities(i, 0);
        // Every handler is checked, and the last one whose package ends in ".gm" or whose activity
        // name contains "gmail" wins.
        for (ResolveInfo resolveInfo : intentActivitiesList) {
            if (resolveInfo.activityInfo.packageName.endsWith(".gm") ||
                resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
            targetedIntent = resolveInfo;
            }
        }
        // With a match, the intent becomes explicit and opens that activity directly. Without one
        // it stays implicit and the system resolves it.
        if (targetedIntent != null) {
            i.setClassName(targetedIntent.activityInfo.packageName, targetedIntent.activityInfo.name);
        }

        startActivity(i);
    }

    /**
     * Keeps two parallel lists that addFragment keeps aligned, so index i gives both the fragment
     * and its tab title. getCount comes from the fragment list alone.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();




        ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
