/*
 * Hosts the three remote-order tabs (to program, program day, history) in a ViewPager. It also
 * shows the count of orders awaiting review with a link to that list. startActivity passes the
 * starting tab index as the orderType extra, and build uses it to select the page. Counts come
 * from getRomoteCount. It runs once in build and again on each RefreshRemoteCount event posted by
 * the tab fragments, and showCount writes the numbers into the tab titles. The changePage flag
 * decides whether the pager adapter treats its pages as replaced when the data set changes.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.common.view.OnViewPagerChangeListener;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.RemoteProgramSettingActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.business.RefreshRemoteCount;
import com.torvitor.pinsdoctor.component.workspace.remote.business.RemoteCountBean;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;

public class RemoteOrderActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_content)
    ViewPager viewpagerContent;
    @BindView(R.id.toCheckList)
    ConstraintLayout toCheckList;
    @BindView(R.id.mWaitCheck)
    TextView mWaitCheck;


    /**
     * Changed in place by showCount, so getPageTitle returns the labels with counts once they have
     * loaded.
     */
    private String[] tabNames = {"待程控", "程控当天", "程控历史"};
    FragmentPagerAdapter adapter;

    /**
     * Set by onPageSelected and read by getItemPosition.
     */
    Boolean changePage=false;


    /**
     * Values match the ViewPager page indices used by getItem.
     */
    public @interface OrderType {
        int TO_BE_CONFIRM = 0;
        int TO_PROGRAM = 1;
        int ALL = 2;
    }

    /**
     * orderType is a int from OrderType, set the page index of the ViewPager
     */
    public static void startActivity(Context context, int orderType) {
        Intent intent = new Intent(context, RemoteOrderActivity.class);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    @Override
    protected void build() {
        hideToolbar();
        getRomoteCount();
        // Position 0 creates ToBeVerifyOrderFragment, 1 creates TobeRemoteOrderFragment and 2
        // creates AllRemoteOrderFragment. Any other index gets a blank Fragment.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ToBeVerifyOrderFragment();
                    case 1:
                        return new TobeRemoteOrderFragment();
                    case 2:
                        return new AllRemoteOrderFragment();
                    default:
                        return new Fragment();
                }
            }

            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes ViewPager drop and recreate pages on notifyDataSetChanged,
                // while POSITION_UNCHANGED keeps the existing ones.
                if (changePage) {
                    return POSITION_NONE;
                } else {
                    return POSITION_UNCHANGED;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabNames[position];
            }
        };

        viewpagerContent.addOnPageChangeListener(new OnViewPagerChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without the extra, changePage is forced false. With it, choosing a tab other
                // than the starting one sets it true. Nothing here clears it afterwards, so after
                // opening on tab 2 and selecting tab 0 it stays true.
                int orderType = getIntent().getIntExtra("orderType", -1);
                if (orderType==-1){
                    changePage=false;
                }else if (orderType!=position) {
                    changePage=true;
                }
            }
        });
        viewpagerContent.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any of the three pages, so all three fragments
        // stay alive while switching tabs.
        viewpagerContent.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewpagerContent);
        // Unlike the listener, this falls back to 0, so a start without the extra opens the first
        // tab.
        int orderType = getIntent().getIntExtra("orderType", 0);
        viewpagerContent.setCurrentItem(orderType);
        adapter.notifyDataSetChanged();

        // The @Subscribe onEvent below depends on this registration to receive RefreshRemoteCount
        // posts.
        SysUtils.registerEvent(this);
    }

    @Subscribe
    public void onEvent(RefreshRemoteCount refreshRemoteCount){
        getRomoteCount();
    }

    public void getRomoteCount( ) {
        ant.run(apiService.getRemoteCount(newParam().addParam("doctor_id", userId)), new Callback<RemoteCountBean>() {
            @Override
            public void onSuccess(RemoteCountBean bean) {
                showCount(bean);
            }
        });

    }

    public void showCount(RemoteCountBean bean) {

        // For example, a waiting count of 3 gives the title "待程控(3)".
        tabNames[0] = "待程控" + "(" + bean.getWaitingCount() + ")";
        tabNames[1] = "程控当天" + "(" + bean.getServingCount() + ")";
        tabNames[2] = "程控历史" + "(" + bean.getHistoryCount() + ")";

        // The review shortcut appears only while at least one order is pending.
        if(bean.getPendingCount()==0){
            UiUtils.hide(toCheckList);
        }else{
            UiUtils.show(toCheckList);
        }
        mWaitCheck.setText("待审核（"+bean.getPendingCount()+")");
        // Relies on setupWithViewPager having created one tab for each of the three names.
        for (int i = 0; i < tabNames.length; i++) {
            tabLayout.getTabAt(i).setText(tabNames[i]);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_tab_layout;
    }

    @OnClick(R.id.tv_left)
    public void leftClick(){
        finish();
    }
    @OnClick(R.id.tv_setting)
    public void settingClick(){
        UiUtils.openActivity(this, RemoteProgramSettingActivity.class);
    }
    @OnClick(R.id.tv_remote_introduce)
    public void introduceClick(){
        WebViewActivity.start(context, "远程程控服务介绍","https://static.example/html/service_instroduce/remote_control_3.3.2.html");
    }


    @OnClick(R.id.toCheckList)
    protected void toCheckList(){
        context.startActivity(new Intent(context,RemoteWaitCheckActivity.class));
    }
}
