// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment): image/video file attachment.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private final String path;

    public FileAttachment(String path) { this.path = path; }

    public String getPath() { return path; }

    public String getDisplayName() { return new File(path).getName(); }

    /**
     * Only path, send ignored; the SDK also writes url, md5.
     */
    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
