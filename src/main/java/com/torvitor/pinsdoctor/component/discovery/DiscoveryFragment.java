/*
 * Hosts a two-tab pager for questions and articles, plus an overflow menu that links to the reply
 * screens. build styles the tab strip, creates the pager adapter and registers for events.
 * onEventDiscovery later uses the bound views to switch both the host activity's pager and this
 * fragment's inner pager.
 */
package com.torvitor.pinsdoctor.component.discovery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.consult.MyReplyActivity;
import com.torvitor.pinsdoctor.component.consult.ReplyToMeActivity;
import com.torvitor.pinsdoctor.component.discovery.business.EventDiscovery;
import com.torvitor.pinsdoctor.component.home.MainActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.CommonPopupWindow;
import com.torvitor.base_common.view.MenuItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DiscoveryFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpagerContent)
    ViewPager viewpagerContent;

    /**
     * Both the tab count and the titles come from this array. A name added here adds a page that
     * falls back to a plain Fragment unless getItem gets a matching case.
     */
    private String[] tabNames = {"问题", "文章"};

    @Override
    protected void build() {
        //apply divider
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.selector_click_blue_lightblue));

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ConsultListFragment();
                    case 1:
                        return new ArticleFragment();
                    default:
                        return new Fragment();
                }
            }

            @Override
            public int getCount() {
                return tabNames.length;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return tabNames[position];
            }
        };
        viewpagerContent.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two pages, so both child fragments are kept alive and are not
        // torn down when the user switches tabs.
        viewpagerContent.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewpagerContent);

        // Registration comes last, once the views that onEventDiscovery touches are set up.
        SysUtils.registerEvent(this);
    }

    @Subscribe
    public void onEventDiscovery(EventDiscovery event) {
        if (event == null) return;
        ((MainActivity) context).getViewPager().setCurrentItem(2, false);
        viewpagerContent.setCurrentItem(event.item, false);
    }


    @OnClick(R.id.more)
    protected void showPopupMenu(View view) {
        // A new popup and menu list are built on each click; the two items open the reply screens.
        CommonPopupWindow popupWindow = new CommonPopupWindow(context);
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem("回复我的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.openActivity(context, ReplyToMeActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        menuItems.add(new MenuItem("我的回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.openActivity(context, MyReplyActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        popupWindow.addMenuList(menuItems).showPopupWindow(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }
}
