/*
 * Holds mutable static state shared across the app's screens: listing and bookmark rows as string
 * maps, the current stream and channel, ad and API key strings, counters, and shared preferences.
 * The fields live for the whole process, are not synchronized or saved, and start at the values
 * shown. The lists start empty; the object fields and the unset ints start null or 0.
 */
package com.media.telugunewstv.telugunewstv;

import android.content.SharedPreferences;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public class Constant {
    public static ArrayList<String> FM_json = new ArrayList<>();
    public static ArrayList<String> Tab_Name = new ArrayList<>();
    public static FmAdpater fmAdpater;
    public static WebView webView;
    public static int vals;
    public static String Online_Version = "";
    public static String Current_Version = "";
    public static int Position;
    public static String DEVELOPER_KEY = "YOUR_DEVELOPER_API_KEY";
    public static String PlayList_id = "";
    public static String LIVE_NEWS = "";
    public static String video = "ZSoIx9mve1Q";
    public static int Music_stop_ad = 1;
    public static boolean isStartAppAd = false;
    public static String Stream_url = "";
    public static String Channelname = "";
    public static boolean CONTACT_PUBLISHER = false;
    /**
     * Each entry is one row stored as a map of string keys to string values.
     */
    public static ArrayList<HashMap<String, String>> English_News_Paper = new ArrayList<HashMap<String, String>>();
    public static String developer_key = "";
    public static String facebook_intertitial = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String facebook_banner = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static long InMobi_banner = 1575554341702L;
    public static long InMobi_Interstital = 1574829111757L;
    public static int LiveListSize;
    public static int stoppagenation = 0;
    public static String appurl = "https://play.google.com/store/apps/details?id=com.media.telugunews.telugunews";
    public static int stop_ad = 1;
    public static String StartAppAd = "YOUR_STARTAPP_APP_ID";
    public static String runningTimer;
    /**
     * JSON text with one details array of radio_title, radio_img and radio_url objects.
     * DatabaseAdapter.loadRadioBookmarks writes it, and its keys match those Details reads.
     */
    public static String FM_Response = "";
    public static String Channel_id = "";
    public static int stopyoutube = 1;
    public static int position = 0;
    public static boolean IsAdmobVersion = false;
    /**
     * Left null here; it must be assigned before any screen reads it or edits through
     * preferencesEditor.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    public static ArrayList<java.util.HashMap<String, String>> Home = new ArrayList<>();
    public static ArrayList<java.util.HashMap<String, String>> PlayList = new ArrayList<>();
    public static ArrayList<java.util.HashMap<String, String>> PlayList_Item = new ArrayList<>();
    /**
     * Rebuilt by DatabaseAdapter.loadVideoBookmarks. Each entry uses the keys name, video and
     * image.
     */
    public static ArrayList<java.util.HashMap<String, String>> Music = new ArrayList<>();
    /**
     * Rebuilt by DatabaseAdapter.loadRadioBookmarks with the same three keys as Music. There,
     * video holds a stream URL.
     */
    public static ArrayList<java.util.HashMap<String, String>> FM_Circle = new ArrayList<>();
    public static String Organic = "utm_source=google-play&utm_medium=organic";
    public static ArrayList<java.util.HashMap<String, String>> Youtube_Embedded = new ArrayList<>();
    public static String GoogleInterstial = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String type = "";
    public static String Homepagetoken = "";
    public static String viewSourceString = "";
    public static String sharenewsid = "";
    public static String sharetitle = "";


}
