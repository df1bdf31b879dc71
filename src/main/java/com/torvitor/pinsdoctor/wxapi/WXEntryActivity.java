/*
 * The static share methods build a WXMediaMessage for a web page or a picture and pass it with the
 * chosen scene to send, which checks for the app before sending the request. As an activity it
 * takes the intent WeChat sends back, hands it to the SDK, and closes in onReq and onResp without
 * reading either.
 */
package com.torvitor.pinsdoctor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sharing (a web page or a picture, to a chat or the timeline) through the WeChat open SDK, and the entry
 * WeChat calls back with the share's result. Without WeChat on the device it says so and shares nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static IWXAPI api(Context context) {
        // A new API object per call, made from the application context, not the caller's.
        return WXAPIFactory.createWXAPI(context.getApplicationContext(), null, true);
    }

    public static void shareToWeixinSession(Context context, String title, String desc, String url) {
        shareToWeixinSession(context, title, desc, url, null);
    }

    public static void shareToWeixinSession(Context context, String title, String desc, String url, Bitmap thumb) {
        shareWeb(context, title, desc, url, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToWeixinTimeline(Context context, String title, String desc, String url) {
        shareToWeixinTimeline(context, title, desc, url, null);
    }

    public static void shareToWeixinTimeline(Context context, String title, String desc, String url, Bitmap thumb) {
        shareWeb(context, title, desc, url, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    public static void sharePicToWeixinSession(Context context, Bitmap bitmap) {
        sharePic(context, bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public static void sharePicToWeixinTimeline(Context context, Bitmap bitmap) {
        sharePic(context, bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareWeb(Context context, String title, String desc, String url, Bitmap thumb, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = desc;
        // The thumbnail is forced to 120 × 120 px whatever the image's aspect ratio.
        if (thumb != null) message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        send(context, message, "webpage", scene);
    }

    private static void sharePic(Context context, Bitmap bitmap, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail keeps the aspect ratio at 120 px wide: 600 × 400 gives 120 × 80;
        // max(width, 1) avoids dividing by zero.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1), true));
        send(context, message, "img", scene);
    }

    private static void send(Context context, WXMediaMessage message, String type, int scene) {
        IWXAPI api = api(context);
        if (!api.isWXAppInstalled()) {
            // Posted to the main looper so the toast shows even when send is called off the main
            // thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context.getApplicationContext(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show());
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Type plus current milliseconds, so requests made at different milliseconds get different
        // transaction ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK parses the intent and calls back onReq or onResp on this activity.
        api(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // The activity sets no content view; it only receives the callback, so it closes at once.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The result in resp is not examined; every response just closes the activity.
        finish();
    }
}
