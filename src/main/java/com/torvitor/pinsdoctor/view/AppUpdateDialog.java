/*
 * Checks a server for a newer app build, asks the user to update, then downloads the APK on a
 * worker thread and hands it to the system installer. One AtomicBoolean does two jobs: it blocks
 * overlapping update checks, and it acts as the download's cancel flag, which is cleared when the
 * progress dialog is dismissed. UI work from the download thread is posted to the activity's main
 * thread. Step numbers are forwarded to an optional DialogHolder: step 0 after the update prompt
 * is cancelled, and step 1 when there is no update or the download ends or fails.
 */
package com.torvitor.pinsdoctor.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torvitor.base_common.utils.NetworkUtils;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.component.home.DialogHolder;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.network.pinsdev.PinsDevApiService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.pojo.UpdateInfo;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.IOUtils;

/**
 * APP下载安装界面
 */
public class AppUpdateDialog {

    public ProgressDialog progressDialog; // 进度对话框对象
    /**
     * Set true while a check or download is in progress. onComplete, an offline check and the
     * progress dialog's dismiss listener set it back to false.
     */
    public AtomicBoolean isRunning = new AtomicBoolean();
    File file;
    DialogHolder dialogHolder;
    int declareId = -1;
    AlertDialog alertDialog = null;
    Activity activity;
    /**
     * Read once, when the object is built, so a login after construction does not refresh it.
     */
    protected int userId = SpTools.getInt("KEY_USER_ID");

    public AppUpdateDialog(Context activity) {
        // The cast requires an Activity, because runOnUiThread and startActivity are called on it
        // later.
        this.activity = (Activity) activity;
    }

    public AppUpdateDialog(Context activity, int declareId) {
        this.activity = (Activity) activity;
        this.declareId = declareId;
    }

    public Boolean UpDialogShow() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * showUI decides whether the user sees feedback. It controls the offline toast, the "latest
     * version" toast and the two declare flags, and it picks Ant.build(activity) instead of
     * Ant.build().
     */
    public void checkAppUpdate(final boolean showUI) {
        // A second call while a check or download is running returns at once.
        if (isRunning.get()) {
            return;
        }

        isRunning.set(true);
        // The flag must be reset here, because returning early means no callback will ever clear
        // it.
        if (!NetworkUtils.isOnline()) {
            isRunning.set(false);
            if (!showUI) {
                return;
            }

            UiUtils.showToast(activity, R.string.network_error);
            return;
        }

        Ant ant = showUI ? Ant.build(activity) : Ant.build();
        ParamMap map = new ParamMap();
        if (SysUtils.isLogin()) {
            map.addParam("user_id", userId);
        }
        map.addParam("unique_identity", "android_joinpins_doctor");
        APIService APIService = RetrofitTools.createApi(APIService.class);

        PinsDevApiService pinsDevApiService = RetrofitTools.createApi(PinsDevApiService.class);

        // 获取最新版本信息
        ant.run(pinsDevApiService.getAppUpdateInfo(map), new Callback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                // A missing body or a missing version code is treated the same as being up to
                // date.
                if (updateInfo == null || updateInfo.version_code == null) {
                    if (showUI) {
                        UiUtils.showToast(activity, R.string.app_is_lastest);
                        // The preference keys are suffixed with declareId, which is -1 when the
                        // one-argument constructor was used.
                        SpTools.saveProp("KEY_USER_DECLARE" + declareId, true);
                        SpTools.saveProp("KEY_USER_DECLARE_ASSISTANT" + declareId, true);
                    }
                    showStep(1);
                    return;
                }

                // Only a server version code above 103 opens the prompt. For example, 104 shows
                // the dialog, while 103 takes the up-to-date branch.
                if (103 < updateInfo.getVersionCode()) {
                    showUpdateMsg(updateInfo);
                } else {
                    if (showUI) {
                        UiUtils.showToast(activity, R.string.app_is_lastest);
                        SpTools.saveProp("KEY_USER_DECLARE" + declareId, true);
                        SpTools.saveProp("KEY_USER_DECLARE_ASSISTANT" + declareId, true);
                    }
                    showStep(1);
                }
            }

            @Override
            public void onComplete() {
                isRunning.set(false);
            }
        });
    }
    public  void setDialogHolder(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    private void showStep(int step) {
        if (dialogHolder != null) {
            dialogHolder.showDialog(step);
        }
    }

    /**
     * 显示升级信息
     *
     * @param updateInfo 升级信息
     */
    private void showUpdateMsg(final UpdateInfo updateInfo) {
        // The dialog is kept in alertDialog so UpDialogShow can report whether it is visible.
        alertDialog = AlertDialog.showDialog(activity, activity.getString(R.string.app_update_msg),
                new AlertDialog.OnOkListener() {
                    @Override
                    public boolean callback() {
                        // The download does blocking network and file I/O, so it runs on a new
                        // thread instead of the dialog's click thread.
                        new Thread() {
                            @Override
                            public void run() {
                                updateApp(updateInfo);
                            }
                        }.start();

                        return true;
                    }
                });

        alertDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the prompt moves the holder to step 0, not step 1.
                showStep(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 升级
     *
     * @param updateInfo 升级信息
     */
    protected void updateApp(final UpdateInfo updateInfo) {
        // Runs on the worker thread. Any exception, including a malformed download_url, is caught
        // below and becomes step 1 plus an error dialog.
        String path = updateInfo.download_url;
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            // Only HTTP 200 counts as success. Any other status shows the error dialog without
            // advancing the step.
            if (conn.getResponseCode() != 200) {
                showNetworkError();
                return;
            }

            File dir = new File(SysUtils.getPath("/PINS/PinsDoctor/download/"));
            dir.mkdirs();

            // The file name comes from the Last-Modified header in milliseconds. Without that
            // header it is "0.apk". Any earlier file with the same name is deleted first.
            file = new File(dir, conn.getLastModified() + ".apk");
            file.delete();

            is = conn.getInputStream();
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            int total = 0;
            // This is -1 when the server sends no Content-Length.
            long fileSize = conn.getContentLength();
            // The dialog is built through runOnUiThread. Both it and each showProgress post go to
            // the main thread's queue in call order, so progressDialog exists before the first
            // progress update runs.
            buildProgressDialog(fileSize);
            isRunning.set(true);

            while ((read = (is.read(buffer))) != -1) {
                // Dismissing the progress dialog clears the flag. The next chunk then stops the
                // loop and deletes the partial file.
                if (!isRunning.get()) {
                    closeStream(is, os);
                    file.delete();
                    return;
                }

                // The byte count is an int, so files over 2 GB would overflow it.
                total += read;
                showProgress(total);
                os.write(buffer, 0, read);
            }

            closeStream(is, os);
            // Passes the full size so the bar reaches its maximum and the neutral button switches
            // to install.
            showProgress(fileSize);

            installApk();
        } catch (Exception e) {
            showStep(1);
            showNetworkError();
        } finally {
            // The streams may already be closed by closeStream. closeQuietly ignores that and any
            // close error.
            IOUtils.closeQuietly(os);
            IOUtils.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 (Android N) the installer needs read permission on the file URI it is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The MIME type is the standard one for Android package archives, which routes the intent
        // to the package installer.
        intent.setDataAndType(SysUtils.getFileUri(activity, file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 显示网络错误消息
     */
    protected void showNetworkError() {
        // Called from the worker thread, so the dialog has to be shown on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.showDialog(activity, activity.getString(R.string.network_error),
                        new AlertDialog.OnOkListener() {
                            @Override
                            public boolean callback() {
                                // Dismissing the progress dialog here also clears isRunning
                                // through its dismiss listener.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                return true;
                            }
                        });
            }
        });
    }


    /**
     * 显示下载了的字节数
     *
     * @param length 字节数
     */
    protected void showProgress(final long length) {
        // The progress value is in bytes and is cast to int to match setMax.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress((int) length);
                // Once the downloaded bytes reach the maximum, the neutral button becomes
                // "install". For example, with a max of 5,000,000, the call with 5,000,000 swaps
                // the button's listener to installApk.
                if (length >= progressDialog.getMax()) {
                    progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.app_install);
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.app_install), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            installApk();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                }
            }
        });
    }

    /**
     * 生成下载进度条
     *
     * @param fileSize 需要下载的文件的大小
     */
    protected void buildProgressDialog(final long fileSize) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Sets the progress bar's maximum to the file size and shows it only if the
                // activity is not finishing.
                progressDialog = new ProgressDialog(activity, 3);
                // Any dismissal clears the flag, which is what lets the download loop abort.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isRunning.set(false);
                    }
                });
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_blue));

                progressDialog.setMessage(activity.getString(R.string.app_update_download_msg));
                // Back and outside touches are ignored, so the neutral button is the only way to
                // cancel from the dialog.
                progressDialog.setCancelable(false);
                progressDialog.setTitle(activity.getString(R.string.app_update_title));
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing stops the download through the listener, and then the holder
                        // moves to step 1.
                        progressDialog.dismiss();
                        showStep(1);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                progressDialog.setProgress(0);
                // When the size is unknown, the maximum becomes -1.
                progressDialog.setMax((int) fileSize);

                if (!activity.isFinishing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * 关闭文件流
     *
     * @param is 读取文件流
     * @param os 输出文件流
     * @throws Exception
     */
    private void closeStream(InputStream is, OutputStream os) throws Exception {
        // Flushing before closing makes sure the buffered bytes are written to the APK before it
        // is installed.
        os.flush();
        IOUtils.closeQuietly(os);
        IOUtils.closeQuietly(is);
    }
}
