/*
 * Stores radio and video bookmarks in a local SQLite file and loads them back into Constant's
 * shared lists. The constructor makes a DatabaseBookmark helper and open() then puts the writable
 * database into the static field db. All other methods, including the static inserts, use db, so
 * open() must run first. Loads return null and publish their rows through Constant.FM_Circle,
 * Constant.FM_Response and Constant.Music. Counts and deletes match rows by exact title.
 */
package com.media.telugunewstv.telugunewstv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseAdapter {
    static final String DATABASE_CREATE = "create table radio( newsid text primary key,stream text,image text,title text); ";
    static final String DATABASE_CREATE_VIDEO = "create table video( newsid text primary key,stream text,image text,title text); ";
    static final String DATABASE_NAME = "Telugu.db";
    static final int DATABASE_VERSION = 4;
    public static final int NAME_COLUMN = 1;
    // Variable to hold the database instance
    public static SQLiteDatabase db;
    // Context of the application using the database.
    private static Context context;
    // Database open/upgrade helper
    private DatabaseBookmark dbHelper;

    DatabaseAdapter(Context _context) {
        context = _context;
        dbHelper = new DatabaseBookmark(context, DATABASE_NAME,
                null, DATABASE_VERSION);
    }

    public DatabaseAdapter open() throws SQLException {
        // On first use this creates the file and its tables. When DATABASE_VERSION is above the
        // stored version, it runs DatabaseBookmark's upgrade, which wipes both tables.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public SQLiteDatabase getDatabaseInstance() {
        return db;
    }

    /**
     * No duplicate check is made here. Callers can use fav_total_idbased first to see whether the
     * title is already stored.
     */
    public static void insert(String image, String url, String title) {
        ContentValues initialValues = new ContentValues();

        initialValues.put("image", image);
        initialValues.put("stream", url);
        initialValues.put("title", title);
        db.insert("radio", null, initialValues);

    }

    public static void insert_video(String image, String videoid, String title) {
        ContentValues initialValues = new ContentValues();

        initialValues.put("image", image);
        initialValues.put("stream", videoid);
        initialValues.put("title", title);
        db.insert("video", null, initialValues);

    }

    public String loadRadioBookmarks() {
        // An empty argument array is passed because the query has no ? placeholders.
        Cursor cursor = db.rawQuery("SELECT * FROM `radio` ORDER BY newsid DESC", new String[]{});
        HashMap<String, String> map = new HashMap<String, String>();

        JSONObject mainobject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        Constant.FM_Circle.clear();
        try {
            // mainobject keeps a reference to jsonArray, so objects put into the array later
            // appear in each mainobject.toString().
            mainobject.put("details", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before the rows are read, so with none it lists no station rather than older ones.
        Constant.FM_Response = mainobject.toString();


        if (cursor.moveToFirst()) {
            do {
                String url = cursor.getString(cursor.getColumnIndex("stream"));
                String img = cursor.getString(cursor.getColumnIndex("image"));
                String title = cursor.getString(cursor.getColumnIndex("title"));

                HashMap<String, String> maps = new HashMap<String, String>();
                // TextUtils.isEmpty is true for both null and an empty string. Example: with three
                // rows, one of them with a blank stream, FM_Circle and the details array get two
                // entries each.
                if (!TextUtils.isEmpty(url)) {

                    JSONObject jsonObject = new JSONObject();


                    try {
                        jsonObject.put("radio_title", title);
                        jsonObject.put("radio_img", img);

                        jsonObject.put("radio_url", url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonArray.put(jsonObject);


                    maps.put("name", title);
                    maps.put("video", url);
                    maps.put("image", img);
                    Constant.FM_Circle.add(maps);
                    // Refreshed after each row, so it lists every row added so far.
                    Constant.FM_Response = mainobject.toString();
                }

            } while (cursor.moveToNext());
        }


        cursor.close();


        // Always null. The results are only in Constant.FM_Circle and Constant.FM_Response.
        return null;
    }

    /**
     * Rebuilds Constant.Music from the video table; Constant.FM_Circle is left alone.
     */
    public String loadVideoBookmarks() {
        Cursor cursor = db.rawQuery("SELECT * FROM `video` ORDER BY newsid DESC", new String[]{});


        Constant.Music.clear();

        // Unlike the radio load, no row is skipped here, so a row with a null stream still adds a
        // map.
        if (cursor.moveToFirst()) {
            do {
                String videoid = cursor.getString(cursor.getColumnIndex("stream"));
                String img = cursor.getString(cursor.getColumnIndex("image"));
                String title = cursor.getString(cursor.getColumnIndex("title"));

                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("name", title);
                maps.put("video", videoid);
                maps.put("image", img);
                Constant.Music.add(maps);


            } while (cursor.moveToNext());
        }


        cursor.close();

        return null;
    }

    int fav_total_idbased(String title) {
        // count(*) always returns exactly one row, so moveToFirst succeeds and getInt(0) is 0 when
        // no title matches.
        Cursor cursor = db.rawQuery("select count(*) from radio WHERE title=?", new String[]{title});
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        return icount;
    }

    int fav_total_check_video(String title) {
        Cursor cursor = db.rawQuery("select count(*) from video WHERE title=?", new String[]{title});
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        return icount;
    }

    public void delete(String title) {
        // Removes every radio row with this exact title. Titles are not unique in the schema, so
        // more than one row can go.
        db.delete("radio", "title=?", new String[]{title});
    }

    public void deleteVideo(String title) {
        db.delete("video", "title=?", new String[]{title});
    }

    public void deleteDatabase() {
        // Null selection removes every row of radio. The video table is left untouched.
        db.delete("radio", null, null);
    }

}
