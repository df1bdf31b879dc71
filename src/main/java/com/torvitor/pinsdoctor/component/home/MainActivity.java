/*
 * Runs the app's three-page home screen. A ViewPager is filled by MyAdapter with the workspace,
 * patient-list and doctor pages, and a TabLayout gets custom tab views that carry red-dot
 * drawables. build() checks the account and makes the status bar transparent and full-screen. It
 * then wires the pager and tabs and starts watching IM online status, which onDestroy() stops.
 * onResume() reloads notices, profile and doctor detail, EventBus subscribers update the dots or
 * switch pages, and initXinstall() picks a page from each incoming intent.
 */
package com.torvitor.pinsdoctor.component.home;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.OnViewPagerChangeListener;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.doctor.business.UnreadBean;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.EventHome;
import com.torvitor.pinsdoctor.component.home.business.EventImNotice;
import com.torvitor.pinsdoctor.component.home.business.EventNotice;
import com.torvitor.pinsdoctor.component.home.business.EventPatientCount;
import com.torvitor.pinsdoctor.component.home.business.EventUserProfile;
import com.torvitor.pinsdoctor.component.home.business.UserProfile;
import com.torvitor.pinsdoctor.component.patient.MyPatientListFragment;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.EasyToCallKt;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.PermissionUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.RedPointDrawable;
import com.taobao.tao.log.TLogInitializer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;

    private MyAdapter mAdapter;

    /**
     * Red-dot icon for the second tab (patient list); showRed() toggles it.
     */
    RedPointDrawable myPatientDrawable;
    /**
     * Red-dot icon for the first tab (workspace); eventImNotice() toggles it.
     */
    RedPointDrawable patientDrawable;
    /**
     * Red-dot icon for the third tab; nothing in this class changes its dot.
     */
    RedPointDrawable mineDrawable;

    /**
     * 医生详情
     */
    DoctorDetail detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Tab titles. Their length also sets the adapter's page count and the offscreen limit, so
     * tabNames, tabIcons and MyAdapter.getItem must stay in step.
     */
    private int[] tabNames = {
            R.string.main_tab_workspace,
            R.string.main_tab_consult,
            R.string.main_tab_mine
    };

    private int[] tabIcons = {
            R.drawable.selector_main_tab_home,
            R.drawable.selector_main_tab_2,
            R.drawable.selector_main_tab_4
    };


    @Override
    protected void build() {

        // Sent first. If the server reports no phone number for this doctor, the callback logs out
        // and closes every service and activity.
        checkDoctorTelephoneExist();
        // Tags the user only when a positive user id is stored.
        if (SpTools.getInt("KEY_USER_ID") > 0) {
            SysUtils.userSignTag(this);
        }


        SysUtils.registerEvent(this);
        hideToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fully transparent colour, so content drawn under the status bar shows through.
            getWindow().setStatusBarColor(0x00000000);
        }

        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the pages draw behind the status bar. The page
        // listener re-applies these flags when the first page is selected again.
        getWindow().
                getDecorView()
                .
                        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        // The adapter must exist before buildUI(), which attaches it to the pager.
        mAdapter = new MyAdapter(getSupportFragmentManager());
        buildUI();

        // Registers the listener (true); onDestroy() unregisters the same instance with false.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imOnlineListener, true);

        //上传作日志
        TLogService.logv("PINS_LOG","PINS_LOG","TEST");
        TLogService.logv("PINS_LOG","PINS_LOG","TEST");
        LogUtils.log(TLogInitializer.getUTDID());//获得UTDID
        initXinstall(context, getIntent());
    }

    /**
     * 初始化xinstall
     */
    private void initXinstall(BaseActivity activity, Intent intent) {
        // Runs only when "index_item" is present and non-empty; otherwise the current page stays
        // as it is. Known names map to pages 0 to 3, and any other name falls back to page 0, so
        // "second" selects the patient list.
        if (intent.getStringExtra("index_item") != null && !intent.getStringExtra("index_item").isEmpty()) {
            String itemName = intent.getStringExtra("index_item");
            if (itemName.equals("first")) {
                viewPager.setCurrentItem(0);
            } else if (itemName.equals("second")) {
                viewPager.setCurrentItem(1);
            } else if (itemName.equals("third")) {
                viewPager.setCurrentItem(2);
            } else if (itemName.equals("fourth")) {
                viewPager.setCurrentItem(3);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
        // Scheme data is read only when a scheme string is stored. Any exception is caught so a
        // bad link cannot stop the screen from opening.
        if (SpTools.getString("XINSTALL_SCHEME") != null) {
            try {
                EasyToCallKt.getSchemeData(activity);
            } catch (Exception e) {
            }
        }
    }


    /**
     * 校验医生手机号码是否存在，不存在则退出登录
     */
    private void checkDoctorTelephoneExist() {
        // A false result logs out without the extra flag, then ends all services and activities so
        // no screen stays behind the logout.
        Ant.fly(context, apiJyService.doctorTelephoneExist(userId), new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(!aBoolean) {
                    SysUtils.logout(context, false);
                    UiUtils.finishAllServices();
                    UiUtils.finishAllActivities();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Called when the activity is reused, so a later link can still switch the page.
        initXinstall(context, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loaders return at once for a logged-out user.
        loadNotice();
        loadProfile();
        // 请求医生数据
        SysUtils.loadDoctorDetail(this);
        // showRed() uses myPatientDrawable, which buildUI() creates, so build() must have run
        // before onResume().
        detail = SysUtils.getUserDetail();
        showRed(detail.outpatient_copy_count);
    }

    private void buildUI() {
        viewPager.setAdapter(mAdapter);
        // A limit equal to the tab count (3) keeps every page alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(tabNames.length);
        // Must come before the tab loop: setupWithViewPager creates one tab per adapter page, and
        // getTabAt(i) reads those tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new OnViewPagerChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The first page asks for phone and storage permissions and restores light
                // status-bar icons. On API 23+ every other page sets the light-status-bar flag for
                // dark icons.
                if(position == 0){
                    PermissionUtils permissionUtils = new PermissionUtils();
                    permissionUtils.setListener(result ->{
                        if(result){

                        }
                        return null;
                    });
                    permissionUtils.checkPermission(MainActivity.this,permissionUtils.PHONE_STORAGE);
                    getWindow().
                            getDecorView()
                            .
                                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().
                            getDecorView()
                            .
                                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                }
                // Selecting the patient page while logged out opens phone registration, but the
                // pager still shows that page.
                if (position == 1) {
                    if (!SysUtils.isLogin()) {
                        startActivity(new Intent(context, RegisterPhoneCheckActivity.class));
                    }

                }

            }
        });

        // With three icons, indexes 0, 1 and 2 each get a RedPointDrawable wrapping the matching
        // selector. The plain-icon branch applies only if more icons are added.
        for (int i = 0; i < tabIcons.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.indicator_navigate, null);
            TextView tv = view.findViewById(R.id.textview);
            tv.setText(tabNames[i]);
            if (i == 0) {
                patientDrawable = new RedPointDrawable(this, getResources().getDrawable(R.drawable.selector_main_tab_home));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, patientDrawable, null, null);

            } else if (i == 2) {
                mineDrawable = new RedPointDrawable(this, getResources().getDrawable(R.drawable.selector_main_tab_4));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, mineDrawable, null, null);
            } else if (i == 1) {
                myPatientDrawable = new RedPointDrawable(this, getResources().getDrawable(R.drawable.selector_main_tab_2));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, myPatientDrawable, null, null);

            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[i], 0, 0);
            }

            tabAt.setCustomView(view);
        }

        // Logs in to IM once the tabs exist, so IM notices can reach patientDrawable.
        SysUtils.loginIM();
    }
    @Override
    public void setStatusBarBgColor(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The argument is set as a colour value directly, and only on API 23 and above.
            getWindow().setStatusBarColor(resId);
        }
    }
    public ViewPager getViewPager() {

        return viewPager;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back and other keys go to the base class's exit handling.
        return onKeyExit(keyCode, keyEvent);
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position whose fragment the manager does not
     * already hold.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // An empty Fragment is returned for any position outside 0 to 2.
            Fragment fragment = new Fragment();
            switch (position) {
                case 0:
                    fragment = new WorkspaceFragment();
                    break;
                case 1:
                    fragment = new MyPatientListFragment();
                    break;
                case 2:
                    fragment = new DoctorFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager treats every
            // page as removed and rebuilds it.
            return -2;
        }
    }

    @Subscribe
    public void eventImNotice(EventImNotice eventImNotice) {
        // Shows the first tab's dot for a positive size and clears it for zero.
        patientDrawable.setShowRedPoint(eventImNotice.getSize() > 0);
    }

    @Subscribe
    public void onHomeEvent(EventHome eventHome) {
        if (eventHome == null) {
            return;
        }
        // Jumps straight to the page index the event carries.
        viewPager.setCurrentItem(eventHome.item);
    }


    @Subscribe
    public void eventCount(EventPatientCount eventPatientCount) {
        if (eventPatientCount == null) {
            return;
        }
        // Only positive counts reach showRed(). For example, size 3 shows the dot, but a size of 0
        // leaves it as it was, so this handler never clears it.
        if (eventPatientCount.getSize() > 0) {
            showRed(eventPatientCount.getSize());
        }
    }


    private void showRed(int count) {
        myPatientDrawable.setShowRedPoint(count > 0);
    }

    private void loadProfile() {
        if (!SysUtils.isLogin()) {
            return;
        }
        DoctorApi doctorApi = RetrofitTools.createApi(DoctorApi.class);
        // The user id is sent as a string, unlike loadNotice(), which passes userId as is.
        ParamMap paramMap = newParam().addParam("user_id", String.valueOf(userId));

        Ant.fly(context, doctorApi.getProfileList(paramMap), new Callback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> o) {
                // The profile list is cached before EventUserProfile is posted, so subscribers
                // read the new data.
                SysUtils.putUserProfile(o);
                EventBus.getDefault().post(new EventUserProfile());
            }

        });
    }

    private void loadNotice() {
        if (!SysUtils.isLogin()) {
            return;
        }
        Ant.fly(context, apiService.getUnreadNoticeSize(new ParamMap().addParam("user_id", userId)), new Callback<UnreadBean>() {
            @Override
            public void onSuccess(UnreadBean unreadBean) {
                // Passes the unread count on as an EventNotice for other screens to show.
                postEvent(new EventNotice(unreadBean.getUnread_count()));
            }
        });
    }

    Observer<StatusCode> imOnlineListener = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only a kick-out, by the server or by another client, opens AlarmFinishActivity;
            // other status codes are ignored.
            if (StatusCode.KICKOUT == code
                    || StatusCode.KICK_BY_OTHER_CLIENT == code) {
                UiUtils.openActivity(context, AlarmFinishActivity.class);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imOnlineListener, false);

    }
}
