/*
 * Shows two patient tabs, each a MyPatientFragment page, and keeps the tab titles updated with
 * patient counts. build reads the current DoctorDetail from SysUtils, connects a two-page adapter
 * to the ViewPager and TabLayout, and registers the fragment for events as its last step.
 * EventDoctorDetail and DoctorDetail events then rewrite tabNames and the visible tab text through
 * showDoctorInfo. A PatientChanged event is forwarded as an EventHome post, and the two click
 * handlers open the treatment list or the patient search screen.
 */
package com.torvitor.pinsdoctor.component.home;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.EventDoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.EventHome;
import com.torvitor.pinsdoctor.component.patient.MyPatientFragment;
import com.torvitor.pinsdoctor.component.patient.SearchPatientListActivity;
import com.torvitor.pinsdoctor.component.patient.business.PatientChanged;
import com.torvitor.pinsdoctor.component.patient.treatment.TreatmentListActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePatientFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_content)
    ViewPager viewpagerContent;
    /**
     * Base tab titles. The array's length sets the adapter's page count, and showDoctorInfo
     * overwrites its entries with count suffixes, so it is also the live title source.
     */
    private String[] tabNames = new String[]{"关注我的患者", "诊后患者"};
    /**
     * Snapshot taken in build; onEvent writes the two patient counts into this object in place
     * before redisplaying it.
     */
    DoctorDetail doctorDetail;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_patient;
    }

    @Override
    protected void build() {
        doctorDetail =SysUtils.getUserDetail();
        // Position 0 gets getInstance(102) and position 1 gets getInstance(101). Any other
        // position yields an empty Fragment, but getCount limits positions to tabNames.length,
        // which is 2.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                switch (position) {
                    case 0:
                        fragment = MyPatientFragment.getInstance(102);
                        break;
                    case 1:
                        fragment = MyPatientFragment.getInstance(101);
                        break;
                    default:
                        fragment = new Fragment();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Reads tabNames at call time, so after showDoctorInfo runs, a title lookup
                // returns the text with counts.
                return tabNames[position];
            }
        };
        viewpagerContent.setAdapter(pagerAdapter);
        viewpagerContent.setOffscreenPageLimit(3);
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why
        // showDoctorInfo can expect tabs at indexes 0 and 1.
        tabLayout.setupWithViewPager(viewpagerContent);
        SysUtils.registerEvent(this);
    }

    @Subscribe
    public void onEvent(EventDoctorDetail eventDoctorDetail) {
        // When count is false, both counts are copied from the event into doctorDetail before
        // redisplay. When it is true, the stored values are shown unchanged.
        if(!eventDoctorDetail.count){
            doctorDetail.patient_ol_size = eventDoctorDetail.getPatient_ol_size();
            doctorDetail.established_patient_size = eventDoctorDetail.getEstablished_patient_size();
            showDoctorInfo(doctorDetail);
        }else {
            showDoctorInfo(doctorDetail);
        }
    }

    /**
     * Runs both as a main-thread subscriber and as a direct call from onEvent. With
     * patient_ol_size 5 and established_patient_size 3, the two tab texts end in " (5)" and "
     * (3)". A null detail returns with nothing changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDoctorInfo(DoctorDetail userDetail) {
        if (userDetail == null){
            return;
        }
        if (tabNames != null && tabNames.length >= 2) {
            tabNames[0] = "关注我的患者 (" + userDetail.patient_ol_size + ")";
            tabNames[1] = "诊后患者 (" + userDetail.established_patient_size + ")";
            // tabNames is updated even when tabLayout is null. Only the visible tab text depends
            // on the layout being bound.
            if(tabLayout !=null) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                if (tabAt != null) {
                    tabAt.setText(tabNames[0]);
                }
                TabLayout.Tab tabAt1 = tabLayout.getTabAt(1);
                if (tabAt1 != null) {
                    tabAt1.setText(tabNames[1]);
                }
            }
        }
    }
    @Subscribe
    public void onEventDiscovery(PatientChanged patientChanged) {
        if (patientChanged == null) return;
        // Any non-null PatientChanged becomes an EventHome(1) on the default bus. Nothing from the
        // received event is read.
        EventBus.getDefault().post(new EventHome(1));
    }
    @OnClick(R.id.cl_enter_list)
    protected void clickToSearchTreament() {
        UiUtils.openActivity(context, TreatmentListActivity.class);
    }
    @OnClick(R.id.mSearchCl)
    protected void searchOnclick() {
        Intent intent = new Intent(context, SearchPatientListActivity.class);
        // Passes the selected tab index (0 or 1) as patientType. This is the tab position, not the
        // 102/101 values given to the pages.
        intent.putExtra("patientType", tabLayout.getSelectedTabPosition());
        startActivity(intent);
    }
}
