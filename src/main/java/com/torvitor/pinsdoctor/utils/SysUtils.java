/*
 * Static helpers for a doctor-facing Android app. They handle the login session, cached user
 * profile and detail, IM account login and request headers, plus formatting, validation, file and
 * view utilities. Session state lives in three shared places: SpTools keys such as KEY_USER_ID and
 * KEY_AUTHORIZATION, CacheFactory entries CACHE_USER_PROFILE and CACHE_USER_DETAIL, and a sticky
 * DoctorDetail on the default EventBus. onLogin saves the keys first, then stores the detail, then
 * starts the IM login after a delay. isLogin reads those keys and the stored detail, and it gates
 * setUserProfile, loginIM and the canaryFlag header; logout removes KEY_USER_ID, so isLogin turns
 * false afterwards.
 */
package com.torvitor.pinsdoctor.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_common.utils.SystemTools;
import com.torvitor.base_log.log.LogStorePrinter;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.MainApplication;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.DoctorLoginBean;
import com.torvitor.pinsdoctor.component.home.business.EventImNotice;
import com.torvitor.pinsdoctor.component.home.business.EventPatientCount;
import com.torvitor.pinsdoctor.component.home.business.UserProfile;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.cache.ACache;
import com.torvitor.pinsdoctor.support.cache.CacheFactory;
import com.torvitor.pinsdoctor.support.http.HeaderUtils;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils;
import com.torvitor.pinsdoctor.support.notice.PushServiceSetting;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds no instance state; every member is static and works on the shared preferences, caches and
 * SDK singletons.
 */
public class SysUtils {

    public static int getNextPageNum(List data) {
        // Assumes pages of 10. The quotient plus one is bumped again when a partial page remains:
        // 20 items give 3, and 25 items give 2 + 1 + 1 = 4.
        int page = data.size() / 10 + 1;
        if (data.size() % 10 > 0) {
            page++;
        }
        return page;
    }

    public static void setUserProfile(String key, String value) {
        // Profile changes are dropped when no session exists, so nothing is cached or sent before
        // login.
        if (!isLogin()) {
            return;
        }
        // An unchanged value is skipped, which avoids both a cache write and a server call. A null
        // value also matches an absent key.
        if (StringUtils.equals(value, getUserProfile(key))) {
            return;
        }
        // The local map is updated and saved before the request goes out, so readers see the new
        // value at once. A failed request is only logged and the cached value is kept.
        Map<String, String> profiles = CacheFactory.getObject("CACHE_USER_PROFILE", new TypeToken<Map<String, String>>() {
        });
        if (profiles == null) {
            profiles = new HashMap<>();
        }
        profiles.put(key, value);
        CacheFactory.putObject("CACHE_USER_PROFILE", profiles);

        DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
        int userId = SpTools.getInt("KEY_USER_ID");
        ParamMap paramMap = new ParamMap()
                .addParam("user_id", String.valueOf(userId))
                .addParam("key", key)
                .addParam("value", value);
        // The call runs on the IO scheduler and the result is delivered on the main thread. The
        // success handler is empty and errors are only logged.
        api.setProfile(HeaderUtils.buildHeader(), paramMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> LogUtils.e("【设置用户配置出错】", throwable));
    }

    public static void putUserProfile(List<UserProfile> userProfiles) {
        // Replaces the whole cached profile map instead of merging into it. For duplicate keys in
        // the list, the last entry wins.
        Map<String, String> map = new HashMap<>();
        for (UserProfile p : userProfiles) {
            map.put(p.key, p.value);
        }
        CacheFactory.putObject("CACHE_USER_PROFILE", map);
    }

    public static String getUserProfile(String key) {
        // Returns null both when nothing is cached yet and when the key is absent.
        Map<String, String> profiles = CacheFactory.getObject("CACHE_USER_PROFILE", new TypeToken<Map<String, String>>() {
        });
        if (profiles == null) {
            return null;
        }
        return profiles.get(key);
    }

    public static int getUserProfileInt(String key) {
        String v = getUserProfile(key);
        if (v == null) {
            return 0;
        }
        // A stored value that is not an integer makes Integer.valueOf throw NumberFormatException.
        // Only a missing value maps to 0.
        return Integer.valueOf(v);
    }

    public static boolean getUserProfileBoolean(String key) {
        String s = getUserProfile(key);
        // BooleanUtils.toBoolean returns true for "true", "yes" and "on" in any case, and false
        // for null or anything else.
        return BooleanUtils.toBoolean(s);
    }

    public static void loadDoctorDetail(Activity context) {
        // Fetches the detail for the stored doctor id. On success it marks KEY_AUTH, stores the
        // detail through putUserDetail and posts the patient count.
        Ant.fly(context, RetrofitTools.createApi(APIService.class).getDoctorInfo(getDoctorId()), new Callback<DoctorDetail>() {
            @Override
            public void onSuccess(DoctorDetail detailResponse) {
                // KEY_AUTH is only ever set to true here, never cleared, so a later is_auth other
                // than 1 leaves an earlier true in place.
                if (detailResponse.is_auth == 1) {
                    SpTools.saveProp("KEY_AUTH", true);
                }
                putUserDetail(detailResponse);
                EventBus.getDefault().post(new EventPatientCount(detailResponse.outpatient_copy_count));
            }

            @Override
            public boolean onAppError(HttpResponse<DoctorDetail> body) {
                switch (body.status_code) {
                    case 501:
                    case 503:
                        UiUtils.showToast(context, "请重新登录");
                        // Passes nowExit false, so no exit tag is sent, while the push account is
                        // still unbound with true.
                        logout(context, false);
                        UiUtils.finishAllActivities();
                        UiUtils.openActivity(context, RegisterPhoneCheckActivity.class);
                        break;
                    case 504:
                        UiUtils.showToast(context, "账号异常，请联系客服！");
                        UiUtils.finishAllActivities();
                        break;
                }
                return true;
            }
        });
    }

    public static void putUserDetail(DoctorDetail detail) {
        // Stores the detail in the IM user profile, the sticky EventBus slot, CacheFactory and the
        // preferences as JSON. getUserDetail reads the last three back in that order.
        updateImUserinfo(detail);
        // A sticky post keeps the latest detail in EventBus, so subscribers that register later
        // still receive it and getUserDetail can read it without touching the cache.
        EventBus.getDefault().postSticky(detail);
        CacheFactory.putObject("CACHE_USER_DETAIL", detail);
        SpTools.saveProp("CACHE_USER_DETAIL", JsonTools.toString(detail));
        // Tags stored logs with the doctor id and login name, and falls back to "UNKOWN" when no
        // login name is saved.
        LogStorePrinter.getInstance().setUserConfig(String.valueOf(detail.doctor_id),
                SpTools.getString("KEY_LOGIN_NAME", "UNKOWN"), "");

    }

    public static void updateImUserinfo(DoctorDetail detail) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        // A blank face_url is left out so that an existing IM avatar is not overwritten with an
        // empty value.
        if (StringUtils.isNotBlank(detail.face_url)) {
            fields.put(UserInfoFieldEnum.AVATAR, detail.face_url);
        }
        fields.put(UserInfoFieldEnum.Name, detail.name);
        ParamMap map = new ParamMap();
        map.addParam("xm", detail.name);
        map.addParam("hp", detail.hospital_name);
        map.addParam("ul", detail.level_id);
        // Name, hospital name and level id go into the IM extension field as a JSON object under
        // the keys xm, hp and ul.
        fields.put(UserInfoFieldEnum.EXTEND, JsonTools.toString(map));
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

    public static DoctorDetail getUserDetail() {
        // Takes the fastest source first: the in-memory sticky event, then CacheFactory, then the
        // JSON copy in preferences. The result is null only when all three are empty.
        DoctorDetail stickyEvent = EventBus.getDefault().getStickyEvent(DoctorDetail.class);
        if (stickyEvent == null) {
            stickyEvent = CacheFactory.getObject("CACHE_USER_DETAIL", DoctorDetail.class);
        }
        if (stickyEvent == null) {
            stickyEvent = JsonTools.fromJson(SpTools.getString("CACHE_USER_DETAIL"), DoctorDetail.class);
        }
        return stickyEvent;
    }

    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled after compression, and callers that pass true must not draw it
        // again.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Calendar getTodayCalendar() {
        // Gives the local midnight that starts the current day in the default time zone.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        return c;
    }

    /**
     * 获取SD卡中指定目录的绝对路径
     */
    public static String getPath(String folder) {
        Context context = SystemTools.getApplication();
        ContextWrapper cw = new ContextWrapper(context);
        // The folder string is appended to the app's external DCIM directory without a separator,
        // so it must start with "/", as in getCache.
        File directory = cw.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        String PATH = directory.getAbsolutePath() + folder;
        return PATH;
    }

    public static <T> T getLast(List<T> data) {
        if (data == null) {
            return null;
        }
        if (data.isEmpty()) {
            return null;
        }
        return data.get(data.size() - 1);
    }

    public static void registerEvent(Object object) {
        // EventBus throws when an object is registered twice, so this check makes repeated calls
        // harmless.
        if (EventBus.getDefault().isRegistered(object)) {
            return;
        }
        EventBus.getDefault().register(object);
    }

    public static void unRegisterEvent(Object object) {
        // Unregistering an object that was never registered is skipped in the same way.
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name first. The reflection fallback reads the
        // resource id from the internal R$dimen class.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                result = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                // When reflection fails, 75 pixels is returned as a fixed height.
                result = 75;
                e.printStackTrace();
            }

        }
        return result;
    }

    public static boolean validateIdcard(String idcard) {
        idcard = idcard.toUpperCase();
        // Accepts exactly 17 digits followed by a digit or an uppercase X; lowercase x counts
        // because the input was uppercased first.
        if (null == idcard || idcard.length() != 18 || !idcard.matches("\\d{17}[0-9X]")) {
            return false;
        }

        // Each of the first 17 digits is multiplied by the weight at the same index.
        int[] codesForWeight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

        // 前17位数字与对应权重相乘后求和
        int idCardWiSum = 0;
        for (int i = 0; i < 17; i++) {
            idCardWiSum += Character.getNumericValue(idcard.charAt(i)) * codesForWeight[i];
        }

        // 根据11进行取模，得到对应的校验码
        char[] json = "10X98765432".toCharArray();
        int checkSum = idCardWiSum % 11;
        return json[checkSum] == idcard.charAt(17);
    }

    public static boolean checkTelephoneNumber(final CharSequence phone_number) {
        // Matches exactly 11 digits beginning with 1, with nothing before or after.
        Pattern pattern = Pattern.compile("^(1)\\d{10}$");
        Matcher matcher = pattern.matcher(phone_number);
        return matcher.matches();
    }

    public static boolean checkPassword(final CharSequence password) {
        // Accepts 6 to 50 word characters, that is letters, digits or underscore; spaces and
        // punctuation fail.
        Pattern pattern = Pattern.compile("^\\w{6,50}$");
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public static ACache getCache() {
        // Creates the cache directory under the DCIM files path on demand before handing it to
        // ACache.
        String cachedir = SysUtils.getPath("/PINS/PinsDoctor/cache/");
        File indexDir2 = new File(cachedir);
        if (!indexDir2.exists()) indexDir2.mkdirs();
        return ACache.get(indexDir2);
    }

    public static boolean isDebug() {
        return false;
    }

    public static String setNewStar(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        // Unlike setStar, an input where start plus end equals the length still goes on with zero
        // stars.
        if (start + end > str.length()) {
            return str;
        }
        // Worked case: an input of "13812345678" with start 3 and end 4 gives 4 stars.
        int star_count = str.length() - start - end;

        // The pattern keeps the first start digits as group 1 and the last end word characters as
        // group 2, and it replaces the middle digits with stars. The example above becomes
        // 138****5678. If the leading or middle characters are not digits, the pattern does not
        // match and the input comes back unchanged.
        String regex = "(\\d{" + start + "})\\d{" + star_count + "}(\\w{" + end + "})";

        StringBuilder builder = new StringBuilder();
        builder.append("$1");
        for (int i = 0; i < star_count; i++) {
            builder.append("*");
        }
        builder.append("$2");

        String str2 = str.replaceAll(regex, builder.toString());

        //返回替换之后的字符串
        return str2;
    }

    public static String setStar(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        // When start and end cover the whole string, there is nothing to hide, so it is returned
        // as is.
        if (start + end >= str.length()) {
            return str;
        }
        int star_count = str.length() - start - end;
        // Keeps any characters, not just digits. For "abcdef" with start 1 and end 2 the result is
        // a***ef.
        String head = str.substring(0, start);
        String tail = str.substring(str.length() - end);
        String star = "";
        for (int i = 0; i < star_count; i++) {
            star += "*";

        }
        return head + star + tail;
    }

    public static boolean isLogin() {
        // All four preference keys and a stored user detail must be present. Removing KEY_USER_ID
        // in logout is enough to make this false.
        return SpTools.contains("KEY_AUTHORIZATION")
                && SpTools.contains("KEY_LOGIN_NAME")
                && SpTools.contains("KEY_USER_ID")
                && SpTools.contains("KAY_LEVEL_ID")
                && getUserDetail() != null;
    }

    public static boolean isVideoFile(String file) {
        if (StringUtils.isBlank(file)) {
            return false;
        }
        return file.endsWith(".mp4");
    }

    public static void logout(Activity activity, boolean nowExit) {
        // Always unbinds the push account, and sends the exit tag only when nowExit is true.
        logout(activity, true, nowExit);
    }

    public static void logout(Activity activity, boolean unbindbind, boolean nowExit) {
        PushServiceSetting.unbindAccount(unbindbind);
        if (nowExit) {
            // userExitTag runs on its own thread after a delay, so it may finish after the rest of
            // logout.
            userExitTag(activity);
        }
        SensorsDataAPI.sharedInstance().logout();
        NIMClient.getService(AuthService.class).logout();
        // Only the user id key is removed here; the token, login name and level id stay in
        // preferences.
        SpTools.remove("KEY_USER_ID");
        CacheFactory.init();
    }

    public static void onLogin(Activity activity, DoctorLoginBean loginBean, String username, String passwd) {

        // Saves every preference key that isLogin checks before anything else reads the session.
        SpTools.saveProp("KEY_LOGIN_NAME", username);
        SpTools.saveProp("KEY_PASSWORD", passwd);
        SpTools.saveProp("KEY_AUTHORIZATION", loginBean.token);
        SpTools.saveProp("KEY_USER_ID", loginBean.doctor_id);
        SpTools.saveProp("KAY_LEVEL_ID", loginBean.level_id);

        SensorsDataAPI.sharedInstance().login(username);
        AliHaAdapter.getInstance().updateUserNick(username);

        CacheFactory.init();

        // The token is nulled on the bean only after it has been saved to preferences, and before
        // the bean is turned into the stored user detail.
        loginBean.token = null;
        DoctorDetail detailResponse = loginBean.convertToDoctorDetail();
        putUserDetail(detailResponse);

        // The IM account setup and login run on the IO scheduler 2 seconds later. They read the
        // user id back from preferences rather than from the bean.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String account = setDebugSuffix(String.valueOf(SpTools.getInt("KEY_USER_ID")));
                        NimUIKit.setAccount(account);
                        AVChatKit.setAccount(account);
                        loginIM();
                    }
                });

        PushServiceSetting.bindAccount();
        userSignTag(activity);

        // The OSS manager is prepared with the headers from getHeader, which by now include the
        // saved token and, because the detail is stored, the canaryFlag.
        PinsOssManager.Companion.getInstance().prepare(String.valueOf(loginBean.doctor_id),
                com.torvitor.base_common.base.Environment.ProductionEnvironment.INSTANCE
                , SysUtils.getHeader());
    }

    public static Map<String, String> getHeader() {
        // A fresh map is built on every call, so the timestamp header reflects the moment of the
        // call.
        Map<String, String> headers = new HashMap<>(6);
        headers.put("Content-Type", "application/json");
        headers.put("pins-source", "3");
        headers.put("pins-app-version", "4.8.28.2025.09.23");
        headers.put("pins-device", SystemTools.getDeviceId());
        headers.put("pins-timestamp", String.valueOf(System.currentTimeMillis()));
        if (SpTools.contains("KEY_AUTHORIZATION")) {
            headers.put("Authorization", SpTools.getString("KEY_AUTHORIZATION"));
        } else {
            // Without a saved token, a fixed Authorization value is sent instead.
            headers.put("Authorization", "PINSV1");
        }

        if (SysUtils.isLogin()) {
            // The doctor id is sent as canaryFlag only while isLogin holds.
            headers.put("canaryFlag",  getDoctorId().toString());
        }
        return headers;
    }

    public static void userSignTag(Activity activity) {
        ParamMap params = new ParamMap();
        params.put("user_id", SpTools.getInt("KEY_USER_ID"));
        params.put("device_module", 1);
        try {
            // If the package lookup fails, the exception is ignored and the request goes out
            // without a version field. A null versionName is sent as the text "null".
            PackageInfo packageGetInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 1);
            if (null != packageGetInfo) {
                params.put("version", packageGetInfo.versionName == null ? "null" : packageGetInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        Ant.fly(activity, RetrofitTools.createApi(APIService.class).userSignTag(params), new Callback<Object>() {
            @Override
            public void onSuccess(Object respone) {

            }
        });
    }

    public static void userExitTag(final Activity context) {
        // Runs on a new thread that sleeps 500 ms before sending the request with an empty
        // parameter map.
        ThreadUtils.runOnNewThread(new Runnable() {
            public void run() {
                SystemClock.sleep(500);
                ParamMap params = new ParamMap();
                APIService api = RetrofitTools.createApi(APIService.class);
                Ant.fly(context, api.userExitTag(params), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object respone) {
                    }
                });
            }
        });

    }

    public static boolean isImLogined(Context context) {
        // Besides reporting the status, a session that is not logged in is logged out of the IM, a
        // new login is started and a toast is shown. A false result therefore means a retry is
        // already under way.
        if (NIMClient.getStatus().equals(StatusCode.LOGINED)) {
            return true;
        } else {
            NIMClient.getService(AuthService.class).logout();
            SysUtils.loginIM();
            UiUtils.showToast(context, "网络异常，请稍候重试");
            return false;
        }
    }

    public static void loginIM() {
        // Without an app session, no IM login is attempted.
        if (!isLogin()) {
            return;
        }
        DoctorDetail doctorDetail = getUserDetail();
        int userId = SpTools.getInt("KEY_USER_ID");
        // The IM account is the user id, with "_dev" added in the test environment. The same
        // string is used as both account and token in LoginInfo.
        String account = setDebugSuffix(String.valueOf(userId));
        LoginInfo info = new LoginInfo(account, account);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LogUtils.log("【IM】登录成功：" + account);
                        // The detail captured before login is pushed to the IM profile once login
                        // succeeds. Any unread count above zero is then posted as an
                        // EventImNotice.
                        updateImUserinfo(doctorDetail);
                        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        if (unreadNum > 0) {
                            EventBus.getDefault().post(new EventImNotice(unreadNum));
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // For codes 415 and 408 the method calls itself again at once; every other
                        // code is only logged.
                        if (code == 415 || code == 408) {
                            loginIM();
                            return;
                        }
                        LogUtils.log("【IM】登录失败：" + account + "，CODE:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.e("【IM】登录出错", exception);
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthday);
        int yearBirth = cal.get(Calendar.YEAR);
        Calendar cal2 = Calendar.getInstance();
        int yearNow = cal2.get(Calendar.YEAR);
        // Counts calendar years only: a birthday late in last year gives 1 even if only days have
        // passed. getFullAge takes the month and day into account. A null date gives 0.
        int myAge = yearNow - yearBirth;
        return myAge;
    }

    /**
     * Full years from the birthday to today: the calendar years, less one until this year's
     * birthday (month and day) has come.
     */
    public static int getFullAge(Date birthday) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthday);
        return getFullAge(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    /** As getFullAge(Date), for a birthday given as year, month (1 to 12) and day. */
    public static int getFullAge(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        // Encodes month and day as month * 100 + day, so dates within a year compare as plain
        // integers, for example 602 for month 6 day 2.
        int nowMonthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        // With a birthday of month 6 day 3, a nowMonthDay of 602 is below 603, so one year is
        // taken off the difference.
        return now.get(Calendar.YEAR) - year - (nowMonthDay < month * 100 + day ? 1 : 0);
    }

    public static String getSex(String sex) {
        if (sex == null) {
            return "";
        }
        // Only F and M are translated, in either case; any other code is passed through unchanged
        // and null becomes "".
        if ("F".equalsIgnoreCase(sex)) {
            return "女";
        } else if ("M".equalsIgnoreCase(sex)) {
            return "男";
        } else {
            return sex;
        }
    }

    public static String getTimes(Date startTime, Date endTime) {
        String st = DateFormatUtils.format(startTime, "HH:mm");
        String et = DateFormatUtils.format(endTime, "HH:mm");
        // Both times are formatted in 24-hour form and joined with a hyphen, as in 09:00-11:30.
        return String.format("%s-%s", st, et);
    }

    public static String setDebugSuffix(String account) {
        // The "_dev" suffix keeps IM accounts in the test environment apart from production ones;
        // loginIM and onLogin both build the account this way.
        if (RemoteSettingUtils.isTest()) {
            return account + "_dev";
        }
        return account;
    }

    public static Bitmap getBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Draws the view's current state into an ARGB_8888 bitmap that the caller owns.
        v.draw(c);
        return bmp;
    }

    public static boolean isHasScore(int vasCode) {
        // Is true for every code except 204 and 210.
        return vasCode != 204 && vasCode != 210;
    }

    public static boolean isHaveScore(int vasCode) {
        // Is true for every code except 213 and 210; the excluded set differs from isHasScore.
        return vasCode != 213 && vasCode != 210;
    }

    public static Uri getFileUri(Context context, File file) {
        Uri imageUri;
        // From Android N on, a file Uri shared with other apps is refused, so the FileProvider
        // authority gives a content Uri instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(context, "com.torvitor.pinsdoctor.fileProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    public static File uriToFile(Context context, Uri uri) {
        // For file Uris, the decoded path is looked up in the external images table by its DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                // If several rows match, the path and id from the last row win; with no rows, the
                // decoded path is kept.
                while (!cur.isAfterLast()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                    cur.moveToNext();
                }
                cur.close();

                // The content Uri built from the found id is only printed, and the method returns
                // a File for the path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }

            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // For content Uris, the file path is read from the first row's DATA column.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            String actualimagecursor = null;
            if (cursor.moveToFirst()) {
                int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor = cursor.getString(actual_image_column_index);
            }
            cursor.close();
            // No row or no file path: no file, as for any other scheme.
            File file = actualimagecursor == null ? null : new File(actualimagecursor);
            return file;
        }
        // Any other scheme yields null, as does a file Uri with no encoded path.
        return null;
    }

    public static void runOnNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static String showPatientName(String hz_name, String tjr_full_name, String tjr_note_name) {
        // Prefers the note name, then the full name. Blank values are skipped, so the patient name
        // is the last resort.
        if (StringUtils.isNotBlank(tjr_note_name)) {
            return tjr_note_name;
        }
        if (StringUtils.isNotBlank(tjr_full_name)) {
            return tjr_full_name;
        }
        return hz_name;
    }

    public static boolean isListEmpty(List dataList) {
        // Treats null and empty lists the same, which lets callers skip a separate null check.
        return dataList == null || dataList.size() == 0;
    }

    public static Integer getDoctorId() {
        // Returns the saved user id, which is the same id that setUserProfile and loginIM read.
        return SpTools.getInt("KEY_USER_ID");
    }

    public static int sizeOf(List dataList) {
        // Returns 0 for null instead of throwing.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    public static String toString(List<String> list, String str) {
        String result = "";
        for (String o : list) {
            // Builds the text with a leading separator each time and strips the first one at the
            // end. ["a", "b"] with "," gives ",a,b" and then "a,b"; an empty list gives "".
            result += str + o;
        }
        return result.isEmpty() ? result : result.substring(str.length());
    }


    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space, which becomes an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms from 65281 to 65374 are moved down by 65248 to ASCII 33 to 126, so
            // a full-width A (65313) becomes A (65).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static void setEditText(EditText editText, int decimal) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cuts any digits beyond the allowed number after the point. With decimal 2,
                // "3.456" becomes "3.45" and the cursor moves to the end.
                if (s.toString().contains(".")) { //如果包含小数点才小数点后的长度
                    if (s.length() - 1 - s.toString().indexOf(".") > decimal) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + decimal+1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." is turned into "0." and the cursor is put after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // A leading 0 may only be followed by a point, so "05" is cut back to "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public static Integer getDiseaseYear(String animationTime) {
        try {
            // Null or non-numeric text gives -1 instead of an exception.
            return Integer.valueOf(animationTime);
        } catch (Exception e) {
        }
        return -1;
    }

    public static int LongTel(String s) {

        // The length of the string; a null argument throws.
        return s.length();
    }

    public static String getChannel() {
        // Reads the channel written into the installed APK and returns "" when there is none.
        ChannelInfo info = WalleChannelReader.getChannelInfo(MainApplication.INSTANCE);

        return info != null ? info.getChannel() : "";
    }

    public static void showNoCheckDialog(Activity activity, String tjrName) {
        String msg = "该患者未进行诊后报到，无法查看的该患者的【" + tjrName + "】";
        AlertDialog.showDialog(activity, msg).setOkLabel("好的");
    }

    public static void showAlert(Activity context, String msg) {
        AlertDialog alertDialog = AlertDialog.showDialog(context, msg);
        alertDialog.setOkLabel("知道了");
        alertDialog.showCancelButton(false);
    }

    public static boolean isChinese(String text) {
        if (text == null) return false;
        char[] charText = text.toCharArray();
        for (char ch : charText) {
            // Is true as soon as one character is in the range; it does not require the whole text
            // to be in it.
            if (isChinese(ch)) return true;
        }
        return false;
    }

    public static boolean isChinese(char c) {
        // The range 0x4E00 to 0x9FA5 covers the basic CJK Unified Ideographs block only, not its
        // extensions or CJK punctuation.
        return c >= 0x4e00 && c <= 0x9fa5;
    }

    public static boolean containSpace(CharSequence target) {

        String check = "\\s+";

        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(target);
        // find looks for whitespace anywhere, so a single space or tab in any position makes this
        // true.
        return matcher.find();

    }

    public static float getScoreWidth(int vasCode, int vasValue) {
        // Divides the value by a fixed divisor for each code: code 203 with a value of 26 gives 26
        // / 52 = 0.5. Unlisted codes give 0.
        switch (vasCode) {
            case 203:
                return vasValue / 52f;
            case 204:
                return vasValue / 60f;
            case 205:
                return vasValue / 100f;
            case 206:
                return vasValue / 156f;
            case 201:
                return vasValue / 9f;
            case 208:
                return vasValue / 198f;
            case 209:
               return  vasValue / 10f;
            case 207:
                return  vasValue / 15f;
        }
        return 0;

    }

    public static String getString(String str) {
        // Turns null into "" so that callers can display the result without a null check.
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    public static String getTherapy(int modality_no) {
        // Maps the four known modality numbers to short labels; any other number gives "默认".
        switch (modality_no) {
            case 682:
                return "DBS";
            case 683:
                return "VNS";
            case 684:
                return "SNM";
            case 691:
                return "SCS";

        }
        return "默认";
    }
}
