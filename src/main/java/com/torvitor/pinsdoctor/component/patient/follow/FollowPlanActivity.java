/*
 * Shows a patient's follow-up plan as two swipeable tabs of FollowListFragment lists, one per
 * order status, and opens the screen for making a follow-up task. build reads the patient id from
 * the launching intent, installs the pager adapter, links the tabs to the pager, then calls
 * loadData. The summary counts that loadData fetches are written back into the tab titles by
 * showFollowInfo, so titles start plain and gain counts once the request succeeds.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.EventHome;
import com.torvitor.pinsdoctor.component.patient.business.PatientChanged;
import com.torvitor.pinsdoctor.component.patient.business.SummaryCount;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowPlanActivity extends BaseActivity {
    public static final String EXTRA_DETAIL_ID = "EXTRA_DETAIL_ID";
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    /**
     * Mutable: showFollowInfo overwrites both entries with counted labels, and getPageTitle reads
     * them.
     */
    private String[] tabNames = {"已完成", "未完成"};
    PatientDetail patientDetail;
    String patientId;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpagerContent)
    ViewPager viewpagerContent;
    @BindView(R.id.make_follow_task)
    TextView makeFollowTask;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_up_task;
    }


    @Override
    protected void build() {
        setTitle("随访计划");

        // Null if the intent lacks this extra; the static startActivity below always sets it.
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);


        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 lists START orders and position 1 lists NO_START orders; getCount
                // returns 2, so the pager never asks for the default case.
                switch (position) {
                    case 0:
                        return FollowListFragment.getInstance(FollowupOrderStatus.START, patientDetail);
                    case 1:
                        return FollowListFragment.getInstance(FollowupOrderStatus.NO_START, patientDetail);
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
        viewpagerContent.setAdapter(adapter);
        // With only two pages, a limit of 3 keeps both fragments alive when switching tabs instead
        // of recreating them.
        viewpagerContent.setOffscreenPageLimit(3);
        // Creates the tabs from the adapter's page titles, so at this point they carry the initial
        // labels without counts.
        tabLayout.setupWithViewPager(viewpagerContent);
        loadData();
    }

    public void loadData() {
        // The summary request is scoped by both the patient id and the doctor id from SysUtils.
        ParamMap param = newParam()
                .addParam("patient_id", patientId)
                .addParam("doctor_id", SysUtils.getDoctorId());
        ant.run(apiService.getSummaryCount(param), new Callback<SummaryCount>() {
            @Override
            public void onSuccess(SummaryCount followUpSurvey) {
                showFollowInfo(followUpSurvey);
            }
        });
    }

    public void showFollowInfo(SummaryCount followupPlan) {
        tabLayout.setTabTextColors(getResources().getColor(R.color.C_212121), getResources().getColor(R.color.C_1A75D2));
        tabNames[0] = "已完成（" + followupPlan.finish_count + "）";
        tabNames[1] = "未完成（" + followupPlan.ongo_count + "）";
        // The tabs already exist from setupWithViewPager, so their text is set directly; the null
        // checks skip a tab that is not there. Example: finish_count 5 makes tab 0 show the first
        // label followed by （5）.
        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        if (tab1 != null) {
            tab1.setText(tabNames[0]);
        }
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        if (tab2 != null) {
            tab2.setText(tabNames[1]);
        }
    }

    @Subscribe
    public void onEventDiscovery(PatientChanged event) {
        // Ignores a null event, so nothing is posted and the page stays the same.
        if (null == event) return;
        EventBus.getDefault().post(new EventHome(1));
        // Jumps to page 1, the NO_START list, without the scroll animation.
        this.viewpagerContent.setCurrentItem(1, false);
    }

    @OnClick(R.id.make_follow_task)
    public void clickToMake() {
        // Passes patientDetail as this activity currently holds it.
        MakeFollowupTaskActivity.startActivity(this.context, patientId, null, null, patientDetail);
    }


    public static void startActivity(Context context, String patient_id) {
        Intent intent = new Intent(context, FollowPlanActivity.class);
        // Only the patient id is sent; EXTRA_DETAIL_ID is not set here.
        intent.putExtra(EXTRA_PATIENT_ID, patient_id);
        context.startActivity(intent);
    }
}
