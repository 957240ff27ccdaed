/*
 * Holds one push message and converts it to and from JSON, using the key constants declared at the
 * top. toMessageBean reads the same ten keys that toJson writes back out. getDownLoadEntry builds
 * a DownloadEntry from two sources: the comma-separated downurl list and the JSON object stored as
 * a string in appinfo. The poptype string selects a display mode, which isSilent, isNoAlert and
 * isTop test by exact match.
 */
package com.dalsaria.msg.push.provider.dal.db.model;

import android.text.TextUtils;

import com.dalsaria.msg.push.util.L;
import com.bridelor.downloader.entities.DownloadEntry;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBean implements Serializable {
    public static final String TABLE_NAME = "messages";
    public static final String MID = "id";
    public static final String TYPE = "type";

    public static final String PACKAGE_NAME = "packname";
    public static final String DOWNLOAD_URL = "downurl";
    public static final String RECOM_TEXT = "text";
    public static final String JUMP_URL = "jumpurl";
    public static final String POP_TYPE = "poptype";     //  1.quiet: 静默下载不弹框; 2.noalert: 不弹框; 3.rightup: 弹窗到右上角;

    public static final String APP_INFO = "appinfo"; //{"id","md5v","totalLength","packName"}
    public static final String APP_NAME = "appname";
    public static final String APP_ID = "appid";
    /**
     * Keys inside the appinfo JSON string, read only by getDownLoadEntry.
     */
    private static final String INFO_MD5 = "md5v";
    private static final String INFO_Length = "totalLength";
    private static final String INFO_PACKNAME = "packName";
    private static final String INFO_ID = "id";


    private String packname;
    private String downurl;
    private String text;
    private String jumpurl;

    private long id;
    private int type;

    private String poptype;

    private String appinfo;
    private String appname;
    private String appid;

    /**
     * Comparing from the literal side means a null or unrecognised poptype makes all three checks
     * return false instead of throwing.
     */
    public boolean isSilent() {
        return "quiet".equals(poptype);
    }

    public boolean isNoAlert() {
        return "noalert".equals(poptype);
    }

    public boolean isTop() {
        return "rightup".equals(poptype);
    }

    @Override public String toString() {
        return "MessageBean{" +
                "id=" + id +
                ", type=" + type +
                ", packname='" + packname + '\'' +
                ", downurl='" + downurl + '\'' +
                ", text='" + text + '\'' +
                ", jumpurl='" + jumpurl + '\'' +
                ", poptype='" + poptype + '\'' +
                ", appinfo='" + appinfo + '\'' +
                ", appname='" + appname + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }

    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values, so string fields that were never set are omitted from the
            // output rather than written as null; id and type are primitives and are always
            // present.
            jsonObject.putOpt(MID,id).putOpt(TYPE,type).putOpt(PACKAGE_NAME,packname).putOpt(DOWNLOAD_URL,downurl).putOpt(RECOM_TEXT,text)
                    .putOpt(JUMP_URL,jumpurl).putOpt(POP_TYPE,poptype).putOpt(APP_INFO, appinfo).putOpt(APP_ID, appid).putOpt(APP_NAME, appname);
        } catch (JSONException e) {
            // On failure the keys already put are kept, and the partial object is still serialised
            // below.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public DownloadEntry getDownLoadEntry() {
        // downurl must be non-null here, because split is called on it outside any try. Trailing
        // empty parts are dropped, so "a,," yields a one-element array.
        final String[] linkArr = downurl.split(",");
        String url1 = null;
        String url2 = null;
        String url3 = null;
        String md5 = null;
        int totalSize = 0;
        String packName = null;
        try {
            // Indexing past the array end throws and is caught below, so missing URLs stay null:
            // "a,b" gives url1 "a", url2 "b", url3 null.
            url1 = linkArr[0];
            url2 = linkArr[1];
            url3 = linkArr[2];
        } catch (RuntimeException ex) {
        }

        // If appinfo is empty or not valid JSON, md5 and packName stay null and totalSize stays 0.
        // If it parses, absent keys give "" and 0.
        if (!TextUtils.isEmpty(appinfo)) {
            try {
                final JSONObject jsonObject = new JSONObject(appinfo);
                jsonObject.optString(INFO_ID);
                md5 = jsonObject.optString(INFO_MD5);
                packName = jsonObject.optString(INFO_PACKNAME);
                totalSize = jsonObject.optInt(INFO_Length);
            } catch (JSONException ex) {
            }
        }
        // The packName used here comes from appinfo and fills two constructor positions; the
        // top-level packname field is not used.
        final DownloadEntry entry = new DownloadEntry(packName, url1, null, null, packName, md5, totalSize, url2, url3);
        L.e("getEntry" + entry.toString());
        return entry;
    }


    /**
     * Returns null for null input or unparseable JSON. Keys missing from valid JSON become "" for
     * strings and 0 for id and type, never null.
     */
    public static MessageBean toMessageBean(final String jsonStr) {
        if (jsonStr == null) return null;
        final MessageBean msg = new MessageBean();
        try {
            final JSONObject msgJson = new JSONObject(jsonStr);
            msg.setId(msgJson.optLong(MID));
            msg.setType(msgJson.optInt(TYPE));
            msg.setPackageName(msgJson.optString(PACKAGE_NAME));
            msg.setDownloadUrl(msgJson.optString(DOWNLOAD_URL));
            msg.setText(msgJson.optString(RECOM_TEXT));
            msg.setJumpUrl(msgJson.optString(JUMP_URL));
            msg.setPoptype(msgJson.optString(POP_TYPE));
            msg.setAppinfo(msgJson.optString(APP_INFO));
            msg.setAppid(msgJson.optString(APP_ID));
            msg.setAppname(msgJson.optString(APP_NAME));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return msg;
    }


    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packname;
    }

    public void setPackageName(String packName) {
        this.packname = packName;
    }

    public String getDownloadUrl() {
        return downurl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downurl = downloadUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJumpUrl() {
        return jumpurl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpurl = jumpUrl;
    }

    public String getPoptype() {
        return poptype;
    }

    public void setPoptype(String poptype) {
        this.poptype = poptype;
    }

    public String getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(String appinfo) {
        this.appinfo = appinfo;
    }

    public String getAppname() {
        return appname;
    }

    /**
     * Falls back to defaultName when appname is null or "".
     */
    public String getAppname(String defaultName) {
        return !TextUtils.isEmpty(appname) ? appname : defaultName;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
