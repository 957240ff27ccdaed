/*
 * Holds one set of update-related values as a plain mutable bean: an int code and thirteen String
 * fields. Each field is public and has a getter and setter that read or write it directly, with no
 * checks or conversion.
 */
package com.dalsaria.update.bean;

import java.io.Serializable;

/**
 * Every field is a String or an int, and both are serializable, so default Java serialization
 * covers the whole object.
 */
public class ApkMessage implements Serializable {
    
    /**
     * Fields are public, so callers can skip the accessors. Either path reads and writes the same
     * field, and code stays 0 until set.
     */
    public int code;
    public String appkey;
    public String newVersion;
    public String apkUrl;
    public String updateLog;
    public String update;
    /**
     * size is held as text, not a number, so any parsing falls to the reader.
     */
    public String size;

    public String channel;
    public String updateTime;
    public String detail_url;
    public String dbsc_downurl;
    public String isMktUpt;
    public String appName;
    public String updateMdl;



    /**
     * Getters return the stored reference as is, so a field never set yields null.
     */
    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getChannel() {
        return channel;
    }

    public int getCode() {
        return code;
    }

    public String getDbsc_downurl() {
        return dbsc_downurl;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getIsMktUpt() {
        return isMktUpt;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getSize() {
        return size;
    }

    public String getUpdate() {
        return update;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getUpdateMdl() {
        return updateMdl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters accept any value, null included, and overwrite the previous one without validation.
     */
    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDbsc_downurl(String dbsc_downurl) {
        this.dbsc_downurl = dbsc_downurl;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setIsMktUpt(String isMktUpt) {
        this.isMktUpt = isMktUpt;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setUpdateMdl(String updateMdl) {
        this.updateMdl = updateMdl;
    }

    /**
     * Like every setter here it is not synchronized, so threads sharing one instance must
     * coordinate outside this class.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
