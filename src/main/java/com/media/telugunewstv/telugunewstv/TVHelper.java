/*
 * Holds app-wide values in one shared object. getSharedInstance creates it on the first call and
 * hands back that same object afterwards, so a value set by one screen, such as the current
 * version from SplashScreen, can be read by another. Each field is a plain getter and setter pair
 * with no checks.
 */
package com.media.telugunewstv.telugunewstv;

import java.util.List;

public class TVHelper {


    private List<Details> mFilteredList;
    private String version;
    private boolean forceUpdate = false;
    private boolean appUpdate = false;
    private String packagename;
    private static TVHelper mInstance = null;
    private boolean isStopStartAppAd = false;
    /**
     * Starts empty and stays so until SplashScreen sets the installed version name.
     */
    private String currentVersion="";

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(boolean appUpdate) {
        this.appUpdate = appUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public TVHelper() {

        super();
    }

    public static TVHelper getSharedInstance() {

        // Lazy creation: the first call builds the instance, and every later call returns it.
        if (mInstance == null) {
            mInstance = new TVHelper();

        }
        return mInstance;
    }

    public List<Details> getFilteredList() {
        return mFilteredList;
    }

    public void setFilteredList(List<Details> mFilteredList) {
        this.mFilteredList = mFilteredList;
    }

    public boolean isStopStartAppAd() {
        return isStopStartAppAd;
    }

    public void setStopStartAppAd(boolean stopStartAppAd) {
        isStopStartAppAd = stopStartAppAd;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
