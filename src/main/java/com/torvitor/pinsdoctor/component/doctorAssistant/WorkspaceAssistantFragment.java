/*
 * Hosts a two-page pager (chat list and pending review) whose tab titles are rewritten with counts
 * when a ChangeTabEvent arrives on the main thread. Each resume also schedules a server request
 * for a notice one second later, and onPause cancels it. The notice is shown as a non-cancelable
 * dialog unless a stored flag, keyed by the notice id, says it was already handled. In some
 * handled cases an update check runs; if it reports a version code above 88, it sets needUpdate
 * and requests the notice again so the dialog appears.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.doctorAssistant.bean.ChangeTabEvent;
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.AssistantIMListFragment;
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.AssistantWaitingCheckFragment;
import com.torvitor.pinsdoctor.component.home.business.DeclareInfoBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.network.pinsdev.PinsDevApiService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.pojo.UpdateInfo;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.view.AppUpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkspaceAssistantFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_content)
    ViewPager viewpagerContent;
    @BindView(R.id.mLinear)
    LinearLayout mLinear;

    /**
     * Set when the notice's OK button starts an app update; loadDeclare checks it so a notice
     * never opens over a showing update dialog or its progress dialog.
     */
    AppUpdateDialog uploadDialog;
    /**
     * Base titles whose order matches the adapter's positions; getCount derives the page count
     * (two) from its length, and changeTabName overwrites entries with counted titles.
     */
    private String[] tabNames = new String[]{"聊天列表", "待审核"};

    // 可能需要强制更新
    private boolean needUpdate = false;

    private APIService apiService = RetrofitTools.createApi(APIService.class);
    /**
     * Message what 1 triggers the notice request; onResume posts it and onPause clears it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //申报
                    loadDeclare();
                    break;
            }
        }
    };

    @Override
    protected void build() {
        EventBus.getDefault().register(this);
        SysUtils.loadDoctorDetail(getActivity());

        // Positions 0 and 1 map to the two page fragments; the blank Fragment covers any other
        // index, which getCount's value of two keeps out of range.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @NonNull
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        return new AssistantIMListFragment();
                    case 1:
                        return new AssistantWaitingCheckFragment();
                }
                return new Fragment();
            }

            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return tabNames[i];
            }
        };

        viewpagerContent.setAdapter(adapter);
        // A limit of three exceeds the two pages, so both pages stay alive once created instead of
        // being rebuilt on swipe.
        viewpagerContent.setOffscreenPageLimit(3);

        // Tabs are created here from getPageTitle, so changeTabName can only find a tab after
        // build has run.
        tabLayout.setupWithViewPager(viewpagerContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_assistant_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaving the screen within the one-second delay cancels the request, because onPause
        // removes the pending message.
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending message and runnable of this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends user_id only when logged in. Only a version code above 88 sets needUpdate and re-runs
     * loadDeclare; there the declared-and-not-updating branch no longer fires, so the dialog path
     * is reached and repeated update checks stop.
     */
    private void checkUpdate() {
        ParamMap param = newParam();
        if (SysUtils.isLogin()) {
            param.addParam("user_id", userId);
        }
        param.addParam("device_type", 102);
        ant.run(RetrofitTools.createApi(PinsDevApiService.class).getAppUpdateInfo(param), new Callback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo data) {
                if (data != null && data.version_code != null && 88 < data.getVersionCode()) {
                    needUpdate = true;
                    //申报
                    loadDeclare();
                }
            }
        });
    }


    /**
     * Keeps the first three dot-separated parts of the version, joining them with dots after parts
     * 0 and 1 only: "4.8.14.2024.09.12" splits into six parts and becomes "4.8.14".
     */
    private void loadDeclare() {
        String appVersion = "4.8.14.2024.09.12";
        String[] s = appVersion.split("\\.");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 3 && i < s.length; i++) {
            stringBuilder.append(s[i]);
            if (i != 2) {
                stringBuilder.append(".");
            }
        }
        ParamMap param = newParam()
                .addParam("app_version", stringBuilder.toString())
                .addParam("model", 102)
                .addParam("user_id", userId);
        Ant.fly(context, RetrofitTools.createApi(PinsDevApiService.class).getDeclareInfo(param), new Callback<DeclareInfoBean>() {
            @Override
            public void onSuccess(DeclareInfoBean data) {
                if (data == null) {
                    return;
                }
                // The key includes the notice id, so a notice with a new id is shown even if
                // earlier notices were dismissed.
                boolean declared = SpTools.getBoolean("KEY_USER_DECLARE_ASSISTANT" + data.id, false);
                // Once handled, the notice stays hidden unless its OK event mentions "update" (or
                // is null) and it has no cancel button; only then, and only before an update was
                // found, is the update check run.
                if (declared && (data.ok_btn_event != null && !data.ok_btn_event.contains("update"))) {
                    return;
                }
                if (declared && data.cancel_btn_show == 1) {
                    return;
                }
                if (declared && !needUpdate) {
                    checkUpdate();
                    return;
                }

                if (uploadDialog != null && uploadDialog.UpDialogShow()) {
                    return;
                } else if (uploadDialog != null && uploadDialog.progressDialog != null && uploadDialog.progressDialog.isShowing()) {
                    return;
                }
                // An empty dialog_content shows nothing and saves no flag, so the request repeats
                // on the next resume.
                if (!TextUtils.isEmpty(data.dialog_content)) {
                    AlertDialog alertDialog = AlertDialog.showDialog(context, data.dialog_content);
                    alertDialog.setCancelable(false);
                    if (!TextUtils.isEmpty(data.dialog_title)) {
                        alertDialog.setTitle(data.dialog_title);
                    }
                    // Only a cancel_btn_show value of exactly 1 shows the cancel button; any other
                    // value hides it.
                    if (data.cancel_btn_show == 1) {
                        alertDialog.showCancelButton(true);
                    } else {
                        alertDialog.showCancelButton(false);
                    }
                    if (!TextUtils.isEmpty(data.ok_btn_label)) {
                        alertDialog.setOkLabel(data.ok_btn_label);
                    }
                    if (!TextUtils.isEmpty(data.cancel_btn_label) && data.cancel_btn_show == 1) {
                        alertDialog.setCancelBtnLabel(data.cancel_btn_label);
                    }
                    alertDialog.setOnOkListener1(new AlertDialog.OnOkListener() {
                        @Override
                        public boolean callback() {
                            // An update action opens the update dialog for this notice id without
                            // saving the flag, so the notice can return on later resumes; any
                            // other OK action marks the notice handled.
                            if (!TextUtils.isEmpty(data.ok_btn_label) && data.ok_btn_event != null && (data.ok_btn_event.contains("update"))) {
                                uploadDialog = new AppUpdateDialog(context, data.id);
                                uploadDialog.checkAppUpdate(true);
                            } else {
                                SpTools.saveProp("KEY_USER_DECLARE_ASSISTANT" + data.id, true);
                            }

                            return true;
                        }
                    });
                    // Cancel always marks the notice handled.
                    alertDialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SpTools.saveProp("KEY_USER_DECLARE_ASSISTANT" + data.id, true);
                        }
                    });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabName(ChangeTabEvent event) {
        // A position of two or more is ignored. Each title is rebuilt from the literal base text,
        // so repeated events replace the count rather than stacking it; for example, position 1
        // with size 5 gives "待审核（5）".
        int position = event.getPosition();
        int size = event.getSize();

        if (position >= tabNames.length) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        switch (position) {
            case 0:
                tabNames[position] = "聊天列表（" + size + "）";
                break;
            case 1:
                tabNames[position] = "待审核（" + size + "）";
                break;
        }
        tab.setText(tabNames[position]);
    }
}
