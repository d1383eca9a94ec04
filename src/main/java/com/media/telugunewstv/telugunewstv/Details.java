/*
 * Gson model for one radio entry. Each field is filled from the JSON key named in its
 * SerializedName. Expose only matters when Gson is built to exclude fields without that
 * annotation. The objects that loadRadioBookmarks puts in Constant.FM_Response supply only
 * radio_title, radio_img and radio_url. The id and the two type fields therefore stay null when
 * those objects are parsed.
 */
package com.media.telugunewstv.telugunewstv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Details {

    @SerializedName("radio_id")
    @Expose
    private Integer radioId;
    @SerializedName("radio_title")
    @Expose
    private String radioTitle;
    @SerializedName("radio_img")
    @Expose
    private String radioImg;
    @SerializedName("radio_url")
    @Expose
    private String radioUrl;
    @SerializedName("radio_type")
    @Expose
    private String radioType;
    @SerializedName("type")
    @Expose
    private String type;

    public Integer getRadioId() {
        return radioId;
    }

    public void setRadioId(Integer radioId) {
        this.radioId = radioId;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    public String getRadioImg() {
        return radioImg;
    }

    public void setRadioImg(String radioImg) {
        this.radioImg = radioImg;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
