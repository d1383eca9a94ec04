package com.media.telugunewstv.telugunewstv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a station list JSON, {"details":[...]}, as given by the fm_telugu remote value and
 * stored under "arrayList" in the "Array" preferences.
 */
public class FmEntity {

    @SerializedName("details")
    @Expose
    private List<Details> details;

    public List<Details> getDetails() {
        return details;
    }

}
