/*
 * A serializable download record that keeps an id, title, date text, completion flag and URL, and
 * exposes them through the DownloadEntry contract. The entry's download id is its own id, and its
 * download URL is read from its own field.
 */
package com.dalsaria.flames.phrike.entity;

import java.io.Serializable;

public class DownloadEntry2 extends DownloadEntry implements Serializable {
    /**
     * Also serves as the download id, because getDownloadId returns this field, so setId is what
     * changes the download id.
     */
    String id;
    String title;
    /**
     * Held as plain text and never parsed here, so any format the caller supplies is kept as
     * given.
     */
    String date;
    /**
     * 当前任务是否已经下载完
     */
    boolean hasComplete;
    /**
     * 下载地址
     */
    String downloadUrl;

    /**
     * Returns the same value as getDownloadId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHasComplete() {
        return hasComplete;
    }

    public void setHasComplete(boolean hasComplete) {
        this.hasComplete = hasComplete;
    }

    @Override
    public String toString() {
        // Lists id, title, date and hasComplete only; downloadUrl is left out of the text.
        return "DownloadEntry2{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", hasComplete=" + hasComplete +
                '}';
    }

    @Override
    public void setDownloadId(String downloadId) {

    }

    @Override
    public String getDownloadId() {
        // Reads the id field, so for example after setId("42") this returns "42".
        return id;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {

    }

    @Override
    public String getDownloadUrl() {
        // Returns the package-private downloadUrl field, which code in the same package can assign
        // directly; it stays null until assigned.
        return downloadUrl;
    }

    @Override
    public void setDownloadReUrl2(String downloadReUrl1) {

    }

    @Override
    public String getDownloadReUrl2() {
        return null;
    }

    @Override
    public void setDownloadReUrl3(String downloadReUrl3) {

    }

    @Override
    public String getDownloadReUrl3() {
        return null;
    }

    @Override
    public void setDownloadUrlUsed(String downloadUrlUsed) {

    }

    @Override
    public String getDownloadUrlUsed() {
        return null;
    }

    @Override
    public long getTotalLength() {
        return 0;
    }

    @Override
    public void setTotalLength(long totalLength) {

    }

    @Override
    public long getCurrentLength() {
        return 0;
    }

    @Override
    public void setCurrentLength(long currentLength) {

    }

    @Override
    public void setDownloadStatus(DownloadStatus downloadStatus) {

    }

    @Override
    public DownloadStatus getDownloadStatus() {
        return null;
    }

    @Override
    public double getDownloadProgress() {
        return 0;
    }

    @Override
    public void setDownloadProgress(double downloadProgress) {

    }

    @Override
    public String getMd5() {
        return null;
    }

    @Override
    public void setMd5(String md5) {

    }

    @Override
    public String getDownloadFilePath() {
        return null;
    }

    @Override
    public void setDownloadFilePath(String downloadFilePath) {

    }
}
