/*
 * Holds the mutable state of one download as public fields with matching getters and setters.
 * Nothing here validates or synchronizes the values, so callers decide what the type and
 * downloadState codes mean.
 */
package app.ads.nativead;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    /**
     * Stays -1 until a type is assigned.
     */
    public int type=-1;
    public int downloadState=0;
    public String downloadUrl="";
    public  String path="";
    /**
     * volatile makes a list swapped in by setList visible across threads, but changes to the
     * ArrayList's contents are not synchronized.
     */
    public volatile List<DownloadGroup.DownloadItem> list;
    public int progress=0;
    public String pkgName="";
    public String appName="";

    public DownloadTask() {
       // Starts with an empty list, so getList returns null only if setList was given null.
       list=new ArrayList<>();
    }

    public String getAppName() {
        return appName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<DownloadGroup.DownloadItem> getList() {
        return list;
    }

    public String getPath() {
        return path;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setList(List<DownloadGroup.DownloadItem> list) {
        this.list = list;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }
}
