package com.elvazo.ltadsdk.core.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvazo.ltadsdk.impl.DownloadRecord;

/**
 * One download the SDK runs for an ad: the file's URL and where it goes, the app it installs, and
 * its state (status: 0 new, 1 waiting, 2 downloading, 3 paused, 4 done, 5 failed, 6 installing,
 * 7 installed) and progress. Passed between the app and the download service as a Parcelable.
 */
public class SYDownloadTask implements Parcelable {
    private String url = "";
    private String downloadId = "";
    private String appPkgName = "";
    private String appName = "";
    private String appVersion = "";
    private String appIcon = "";
    private String requestId = "";
    private String filePath = "";
    private String checksum = "";
    private String suffixType = "apk";
    private int allowNetType = 0;
    private int notificationId = 0;
    private int status = 0;
    private int priority = 5;
    private long createTime = 0;
    private long downloadedBytes = 0;
    private long totalBytes = 0;

    public SYDownloadTask() {
    }

    protected SYDownloadTask(Parcel in) {
        url = nonNull(in.readString());
        downloadId = nonNull(in.readString());
        appPkgName = nonNull(in.readString());
        appName = nonNull(in.readString());
        appVersion = nonNull(in.readString());
        appIcon = nonNull(in.readString());
        requestId = nonNull(in.readString());
        filePath = nonNull(in.readString());
        checksum = nonNull(in.readString());
        suffixType = nonNull(in.readString());
        allowNetType = in.readInt();
        notificationId = in.readInt();
        status = in.readInt();
        priority = in.readInt();
        createTime = in.readLong();
        downloadedBytes = in.readLong();
        totalBytes = in.readLong();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Listeners follow a download by the app's package name. */
    public String getUniqueKey() {
        return appPkgName;
    }

    /**
     * The database record of this task, for its first insert. A new task gets its id from the URL,
     * a notification id of its own (from that id) and its file in the SDK's download folder
     * (files/yltmbad/dld).
     */
    public DownloadRecord convertToInsertRecord() {
        if (downloadId.isEmpty()) {
            downloadId = java.util.UUID.nameUUIDFromBytes(url.getBytes()).toString();
        }
        if (notificationId == 0) {
            notificationId = downloadId.hashCode();
        }
        android.content.Context context = com.elvazo.ltadsdk.impl.AppContextHolder.INSTANCE.getAppContext();
        if (filePath.isEmpty() && context != null) {
            java.io.File file = new java.io.File(context.getFilesDir(), "yltmbad/dld/" + downloadId + "." + suffixType);
            file.getParentFile().mkdirs();
            filePath = file.getPath();
        }
        if (createTime == 0) {
            createTime = System.currentTimeMillis();
        }
        DownloadRecord r = new DownloadRecord();
        r.setDownloadId(downloadId);
        r.setDownloadUrl(url);
        r.setAppPkgName(appPkgName);
        r.setAppVersion(appVersion);
        r.setAppName(appName);
        r.setAppIcon(appIcon);
        r.setDestFilePath(filePath);
        r.setStatus(status);
        r.setDownloadedBytes(downloadedBytes);
        r.setTotalBytes(totalBytes);
        r.setCreateTime(createTime);
        r.setChecksum(checksum);
        r.setPriority(priority);
        r.setAllowNetType(allowNetType);
        r.setNotificationId(notificationId);
        r.setRequestId(requestId);
        r.setSuffixType(suffixType);
        return r;
    }

    /** True for an app package, which is installed once it is downloaded. */
    public boolean isDownloadApk() {
        return "apk".equals(suffixType);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getSuffixType() {
        return suffixType;
    }

    public void setSuffixType(String suffixType) {
        this.suffixType = suffixType;
    }

    public int getAllowNetType() {
        return allowNetType;
    }

    public void setAllowNetType(int allowNetType) {
        this.allowNetType = allowNetType;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(downloadId);
        dest.writeString(appPkgName);
        dest.writeString(appName);
        dest.writeString(appVersion);
        dest.writeString(appIcon);
        dest.writeString(requestId);
        dest.writeString(filePath);
        dest.writeString(checksum);
        dest.writeString(suffixType);
        dest.writeInt(allowNetType);
        dest.writeInt(notificationId);
        dest.writeInt(status);
        dest.writeInt(priority);
        dest.writeLong(createTime);
        dest.writeLong(downloadedBytes);
        dest.writeLong(totalBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SYDownloadTask{id=" + downloadId + ", url=" + url + ", pkg=" + appPkgName + ", status=" + status
                + ", " + downloadedBytes + "/" + totalBytes + "}";
    }

    public static final Creator<SYDownloadTask> CREATOR = new Creator<SYDownloadTask>() {
        @Override
        public SYDownloadTask createFromParcel(Parcel in) {
            return new SYDownloadTask(in);
        }

        @Override
        public SYDownloadTask[] newArray(int size) {
            return new SYDownloadTask[size];
        }
    };
}
