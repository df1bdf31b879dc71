/*
 * Shows a two-tab screen whose pages are fragments in a ViewPager. build sets the title, draws
 * dividers between tabs, builds an adapter that maps positions to fragments and to titles from
 * tabNames, then links the TabLayout to the pager, so both bound views must exist before build
 * runs.
 */
package com.torvitor.pinsdoctor.component.doctor.collect;

import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_content)
    ViewPager viewpagerContent;
    private String[] tabNames = {"问题", "文章"};

    @Override
    protected void build() {
        setTitle("我的收藏");
        // A TabLayout's first child is the strip holding the tab views, so the divider drawable is
        // set on that LinearLayout to draw between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.selector_click_blue_lightblue));
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives the consult fragment and 1 the article fragment; any other
                // position falls through to an empty Fragment.
                switch (position) {
                    case 0:
                        return new CollectConsultFragment();
                    case 1:
                        return new CollectArticleFragment();
                }
                return new Fragment();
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
        viewpagerContent.setAdapter(adapter);
        viewpagerContent.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewpagerContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_fragment;
    }


}
