package com.torvitor.pinsdoctor.support.http.pojo;

/** The latest app build the server offers. */
public class UpdateInfo {
    public Integer version_code;
    public String download_url;

    public int getVersionCode() {
        return version_code;
    }
}
