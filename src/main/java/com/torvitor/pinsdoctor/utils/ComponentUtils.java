package com.torvitor.pinsdoctor.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.torvitor.base_common.utils.SystemTools;
import com.torvitor.pinsdoctor.base.BaseSupportFragment;
import com.torvitor.pinsdoctor.base.CommonFragmentActivity;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

public class ComponentUtils {

    public static void startService(Context context, Class<? extends Service> service) {
        Intent intent = new Intent(context, service);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * check is not login
     *
     * @param currentActivity the current activity;
     * @return return true if not logged in.
     */
    public static boolean checkNotLogin(Activity currentActivity) {
        if (SysUtils.isLogin()) {
            return false;
        }
        jumpActivity(currentActivity, RegisterPhoneCheckActivity.class);
        return true;
    }

    /**
     * check is not login and then jump to a fragment
     *
     * @param currentActivity the current activity;
     * @param fragment        the fragment to jump if there is already login
     * @return return true if already logged in and the fragment was opened.
     */
    public static boolean openFragmentOnLogin(Context currentActivity, Class<? extends BaseSupportFragment> fragment) {
        return openFragmentOnLogin(currentActivity, new Bundle(), fragment);
    }


    /**
     * check is not login and then jump to a fragment
     *
     * @param currentActivity the current activity;
     * @param args            the arguments put into the intent
     * @param fragment        the fragment to jump if there is already login
     * @return return true if already logged in and the fragment was opened.
     */
    @Deprecated
    public static boolean openFragmentOnLogin(Context currentActivity, Map<String, Object> args, Class<? extends BaseSupportFragment> fragment) {
        Intent intent = new Intent(currentActivity, CommonFragmentActivity.class);
        intent.putExtra("P_FRAGMENT", fragment);
        if (args != null) {
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                if (entry.getValue() instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                } else if (entry.getValue() instanceof Parcelable) {
                    intent.putExtra(entry.getKey(), (Parcelable) entry.getValue());
                }
            }
        }
        return openActivityOnLogin(currentActivity, intent);
    }

    /**
     * check is not login and then jump to a fragment
     *
     * @param currentActivity the current activity;
     * @param args            the arguments to the fragment
     * @param fragment        the fragment to jump if there is already login
     * @return return true if already logged in and the fragment was opened.
     */
    public static boolean openFragmentOnLogin(Context currentActivity, Bundle args, Class<? extends BaseSupportFragment> fragment) {
        Intent intent = new Intent(currentActivity, CommonFragmentActivity.class);
        intent.putExtra("P_FRAGMENT", fragment);
        intent.putExtra("P_BUNDLE", args);
        return openActivityOnLogin(currentActivity, intent);
    }

    /**
     * check is not login and then jump to a activity
     *
     * @param currentActivity the current activity;
     * @param activity        the activity to jump if there is already login
     * @return return true if already logged in and the activity was opened.
     */
    public static boolean openActivityOnLogin(Context currentActivity, Class<? extends Activity> activity) {
        return openActivityOnLogin(currentActivity, new Intent(currentActivity, activity));
    }

    /**
     * check is not login and then jump to a activity
     *
     * @param currentActivity the current activity;
     * @param intent          the activity to jump if there is already login
     * @return return true if already logged in and the activity was opened.
     */
    public static boolean openActivityOnLogin(Context currentActivity, Intent intent) {
        if (!SysUtils.isLogin()) {
            Intent loginIntent = new Intent(currentActivity, RegisterPhoneCheckActivity.class);
            loginIntent.putExtra("P_NEXT_INTENT", intent);
            if (!(currentActivity instanceof Activity)) {
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            currentActivity.startActivity(loginIntent);
            return false;
        }
        if (!(currentActivity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        currentActivity.startActivity(intent);
        return true;
    }

    public static void openActivity(Context context, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivity(Context context, Class<? extends Activity> activity, String key, int value) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(key, value);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivity(Context context, Class<? extends Activity> activityClass, String key, String value) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(key, value);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivityClearTop(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jumpActivity(Activity currentActivity, Class<? extends Activity> activity) {
        openActivity(currentActivity, activity);
        currentActivity.finish();
    }


    /**
     * 通过反射读取mMainThread中的mActivities记录，并逐个finish其中的Activity
     */
    public static void finishAllActivities() {
        try {
            Context appBaseContext = SystemTools.getApplication().getBaseContext();
            // 通过反射读取mMainThread字段
            Field mMainThreadField = appBaseContext.getClass().getDeclaredField("mMainThread");
            mMainThreadField.setAccessible(true);
            // 获得mMainThread的值
            Object mMainThreadObject = mMainThreadField.get(appBaseContext);

            Class<?> mainThreadClass = mMainThreadObject.getClass();
            // 获得其中的mActivities集合
            Field mActivitiesField = mainThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map<Object, Object> mActivitiesObject = (Map<Object, Object>) mActivitiesField.get(mMainThreadObject);
            if (mActivitiesObject == null || mActivitiesObject.isEmpty()) {
                return;
            }
            // 对每条记录取出activity字段并finish
            for (Object record : mActivitiesObject.values()) {
                final Class<?> recordClass = record.getClass();
                final Field activityField = recordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                final Object activityObject = activityField.get(record);
                ((Activity) activityObject).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void finishAllServices() {
        try {
            Context appBaseContext = SystemTools.getApplication().getBaseContext();
            Context appContext = SystemTools.getApplication().getBaseContext();
            // 通过反射读取mMainThread字段
            Field mMainThreadField = appContext.getClass().getDeclaredField("mMainThread");
            mMainThreadField.setAccessible(true);
            // 获得mMainThread的值
            Object mMainThreadObject = mMainThreadField.get(appBaseContext);

            Class<?> mainThreadClass = mMainThreadObject.getClass();
            // 获得其中的mServices集合
            Field mServiceField = mainThreadClass.getDeclaredField("mServices");
            mServiceField.setAccessible(true);
            Map<Object, Object> mServiceObject = (Map<Object, Object>) mServiceField.get(mMainThreadObject);
            if (mServiceObject == null || mServiceObject.isEmpty()) {
                return;
            }
            for (Object record : mServiceObject.values()) {
                if (record instanceof Service) {
                    ((Service) record).stopSelf();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
