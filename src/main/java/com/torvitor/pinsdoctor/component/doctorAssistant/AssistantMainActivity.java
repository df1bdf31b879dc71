package com.torvitor.pinsdoctor.component.doctorAssistant;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.communicate.CommunicationAssistantTabFragment;
import com.torvitor.pinsdoctor.component.home.AlarmFinishActivity;
import com.torvitor.pinsdoctor.component.home.business.EventHome;
import com.torvitor.pinsdoctor.component.home.business.EventImNotice;
import com.torvitor.pinsdoctor.component.home.business.EventNotice;
import com.torvitor.pinsdoctor.component.home.business.EventUserProfile;
import com.torvitor.pinsdoctor.component.home.business.UserProfile;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.NoScrollViewPager;
import com.torvitor.pinsdoctor.view.RedPointDrawable;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Assistant home screen with three pager tabs. Profile and unread count refresh on resume, and an
 * IM kick opens AlarmFinishActivity.
 */
public class AssistantMainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;


    CommunicationAssistantTabFragment communicationAssistantTabFragment;


    /**
     * tabNames and tabIcons are indexed like getItem's positions. getCount uses tabNames and the
     * tab loop uses tabIcons, so both arrays must stay the same length.
     */
    private int[] tabNames = new int[]{
            R.string.main_tab_workspace,
            R.string.main_tab_telephone,
            R.string.main_tab_mine
    };

    private int[] tabIcons = new int[]{
            R.drawable.selector_main_tab_home,
            R.drawable.selector_main_tab_5,
            R.drawable.selector_main_tab_4};
    private MyAdapter mAdapter;


    /**
     * getItem runs only when no fragment exists yet for a position.
     * communicationAssistantTabFragment is assigned only when page 1 is built here.
     */
    private class MyAdapter extends FragmentPagerAdapter {


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment item;
            switch (position) {
                case 0:
                    item = new WorkspaceAssistantFragment();
                    break;
                case 1: {
                    communicationAssistantTabFragment = new CommunicationAssistantTabFragment();
                    item = communicationAssistantTabFragment;
                    break;
                }

                case 2:
                    item = new DoctorAssistantFragment();
                    break;
                // Unreachable while getCount is 3. It keeps the return non-null.
                default:
                    item = new Fragment();
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so notifyDataSetChanged re-instantiates all pages
            // instead of keeping them in place.
            return POSITION_NONE;
        }

    }


    @Override
    protected void build() {

        // Registered first so onHomeEvent receives events from the start.
        SysUtils.registerEvent(this);
        hideToolbar();

        loadProfile();
        mAdapter = new MyAdapter(getSupportFragmentManager());
        // mAdapter must exist before buildUI, which attaches it to the pager.
        buildUI();
        //监听im 在线状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imOnlineListener, true);
    }

    /**
     * onDestroy unregisters by passing this same instance with false, so the field must not be
     * reassigned.
     */
    Observer<StatusCode> imOnlineListener = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {

            // Only kicks by the server or by another client open the alarm screen. Other status
            // changes, such as losing the network, are ignored.
            if (StatusCode.KICKOUT == code || StatusCode.KICK_BY_OTHER_CLIENT == code) {
                UiUtils.openActivity(context, AlarmFinishActivity.class);
            }
        }
    };

    /**
     * Refreshes the badge count and profile each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNotice();
        loadProfile();
    }

    RedPointDrawable mineDrawable;
    RedPointDrawable patientDrawable;

    private void buildUI() {
        viewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps all three pages alive, so switching tabs never
        // rebuilds them.
        viewPager.setOffscreenPageLimit(tabNames.length);
        // setupWithViewPager recreates the tabs from the adapter, so custom views must be set
        // after this call or they are lost.
        tabLayout.setupWithViewPager(viewPager);
        //创建tab
        for (int i = 0; i < tabIcons.length; i++) {


            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.indicator_navigate, null);
            TextView textView = view.findViewById(R.id.textview);
            textView.setText(tabNames[i]);


            // Tabs 0 and 2 wrap their selector in a RedPointDrawable kept in a field. Tab 1 uses
            // its selector resource directly.
            if (i == 0) {
                //根据状态选择图标
                patientDrawable = new RedPointDrawable(this, getResources().getDrawable(R.drawable.selector_main_tab_home));
                textView.setCompoundDrawablesWithIntrinsicBounds(null, patientDrawable, null, null);
            } else {
                if (i == 2) {
                    //根据状态选择图标
                    mineDrawable = new RedPointDrawable(this, getResources().getDrawable(R.drawable.selector_main_tab_4));
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, mineDrawable, null, null);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[i], 0, 0);
                }
            }

            tab.setCustomView(view);
        }

        SysUtils.loginIM();

    }

    public ViewPager getViewPager() {

        return viewPager;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKeyExit(keyCode, event);
    }


    /**
     * Switches to page event.item. ViewPager clamps out-of-range values to the first or last page.
     */
    @Subscribe
    public void onHomeEvent(EventHome event) {

        if (event == null) {
            return;
        }

        viewPager.setCurrentItem(event.item);
    }

    @Subscribe
    public void eventImNotice(EventImNotice event) {

    }

    /**
     * Does nothing when logged out. On success it stores the profiles and posts EventUserProfile.
     * Errors are dropped without an event.
     */
    private void loadProfile() {

        if (!SysUtils.isLogin()) {
            return;
        }

        sendRequsetBackground(new Function<String, ObservableSource<HttpResponse<List<UserProfile>>>>() {
            @Override
            public ObservableSource<HttpResponse<List<UserProfile>>> apply(String s) throws Exception {
                com.torvitor.pinsdoctor.component.home.business.DoctorApi api = RetrofitTools.createApi(com.torvitor.pinsdoctor.component.home.business.DoctorApi.class);
                ParamMap param = newParam();
                param.addParam("user_id", String.valueOf(userId));
                return api.getAssistantProfileList(header(), param);
            }
        }, new Consumer<HttpResponse<List<UserProfile>>>() {
            @Override
            public void accept(HttpResponse<List<UserProfile>> result) throws Exception {
                if (result.error()) {
                    return;
                }
                SysUtils.putUserProfile(result.data);
                EventBus.getDefault().post(new EventUserProfile());
            }
        });
    }


    /**
     * Posts the unread count as EventNotice. No event is posted on error, so listeners keep the
     * previous count.
     */
    private void loadNotice() {
        if (!SysUtils.isLogin()) {
            return;
        }

        sendRequsetBackground(new Function<String, ObservableSource<HttpResponse<Integer>>>() {
            @Override
            public ObservableSource<HttpResponse<Integer>> apply(String s) throws Exception {

                return RetrofitTools.createApi(DoctorApi.class).getUnreadNoticeSize(header());
            }
        }, new Consumer<HttpResponse<Integer>>() {
            @Override
            public void accept(HttpResponse<Integer> result) throws Exception {
                if (result.error()) {
                    return;
                }
                Integer size = result.data;
                postEvent(new EventNotice(size));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // false removes the listener, so IM stops calling back into a destroyed activity.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imOnlineListener, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_assistant_main;
    }
}
