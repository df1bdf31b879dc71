/*
 * Shows one private-service patient passed in through the launching Intent. startActivity packs a
 * PersonalPatientListBean as a serializable extra. build reads it back, fills the header views,
 * and splits the bean's package_introduce JSON into two groups. Entries of type 101 drive the
 * inquiry and video summary rows. Type 102 entries are collected into datalist1, which the inner
 * adapter renders as an icon-and-title list. Without the extra, only the title, list setup and
 * back handler are applied.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.PersonalPatientListBean;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.PrivateDoctorDetailBean;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PatientServiceDetailActivity extends BaseActivity {

    @BindView(R.id.patient_image)
    ImageView patientImage;
    @BindView(R.id.sex_year)
    TextView sexYear;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.patient_name)
    TextView patientName;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.inquiry_remain_count)
    TextView inquiryRemainCount;
    @BindView(R.id.video_remain_count)
    TextView videoRemainCount;
    @BindView(com.torvitor.lifecommon.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.inquiry)
    LinearLayout inquiry;
    @BindView(R.id.video)
    LinearLayout video;
    @BindView(R.id.inquiry_image)
    ImageView inquiryImage;
    @BindView(R.id.inquiry_free_count)
    TextView inquiryFreeCount;
    @BindView(R.id.video_remote_image)
    ImageView videoRemoteImage;
    @BindView(R.id.video_free_count)
    TextView videoFreeCount;

    /**
     * Key shared by startActivity when writing the bean and by build when reading it.
     */
    static final private String EXTRA_BEAN = "EXTRA_BEAN";

    /**
     * datalist holds every parsed package entry; datalist1 holds just the type 102 ones and is the
     * adapter's only source.
     */
    List<PrivateDoctorDetailBean> datalist = new ArrayList<>();
    List<PrivateDoctorDetailBean> datalist1 = new ArrayList<>();

    /**
     * Row count and row content both come from datalist1, so the entries added to it in build are
     * what the list shows.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_personal_doctor_detail, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // position indexes datalist1 directly, matching getItemCount below.
            PrivateDoctorDetailBean bean = datalist1.get(position);

            ImageView image = holder.get(R.id.icon);
            TextView title = holder.get(R.id.title);

            ImageUtils.display(image, bean.icon);
            title.setText(bean.title);
        }

        @Override
        public int getItemCount() {
            return datalist1.size();
        }
    };

    /**
     * The bean must be Serializable, because build reads it back with getSerializableExtra under
     * the same key.
     */
    public static void startActivity(Context context, PersonalPatientListBean bean) {
        Intent intent = new Intent(context, PatientServiceDetailActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        context.startActivity(intent);
    }

    PersonalPatientListBean listBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_service_detail;
    }

    @Override
    protected void build() {
        setTitle("服务患者");

        // This is null when the activity was started without EXTRA_BEAN; the guard below then
        // skips all data filling.
        listBean = (PersonalPatientListBean) getIntent().getSerializableExtra(EXTRA_BEAN);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context));
        recyclerView.setAdapter(adapter);


        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (listBean != null) {

            // Parses the package description JSON into entries, each of which the loop routes by
            // type and then by id.
            datalist = JsonTools.fromJsonToList(listBean.package_introduce, PrivateDoctorDetailBean.class);

            for (int i = 0; i < datalist.size(); i++) {
                PrivateDoctorDetailBean bean = datalist.get(i);
                // Example: type 101, id 1, count 3 shows the inquiry row with 3 as its free count
                // and listBean.inquiry_count as the remaining count. With count 0 the row is
                // hidden. A type 101 entry with any other id changes nothing.
                if (bean.type == 101) {
                    if (bean.id == 1) {
                        //判断免费次数
                        if (bean.count > 0) {
                            UiUtils.show(inquiry);
                            ImageUtils.display(inquiryImage, bean.icon);
                            inquiryFreeCount.setText(String.valueOf(bean.count));
                            inquiryRemainCount.setText(String.valueOf(listBean.inquiry_count));
                        } else {
                            UiUtils.hide(inquiry);
                        }
                    } else if (bean.id == 2) {
                        //判断免费次数
                        if (bean.count > 0) {
                            // Same rule as the inquiry row, but keyed on id 2 and using
                            // listBean.video_count for the remaining count.
                            UiUtils.show(video);
                            ImageUtils.display(videoRemoteImage, bean.icon);
                            videoFreeCount.setText(String.valueOf(bean.count));
                            videoRemainCount.setText(String.valueOf(listBean.video_count));
                        } else {
                            UiUtils.hide(video);
                        }
                    }

                } else if (bean.type == 102) {
                    // Only type 102 entries reach the list; entries whose type is neither 101 nor
                    // 102 are skipped.
                    datalist1.add(bean);
                }
            }
            // Header text is filled only after the loop, and only when a bean was passed in.
            showInfo(listBean);
        }
    }

    private void showInfo(PersonalPatientListBean bean) {
        // Shows a rounded avatar, with the default patient drawable as the fallback image.
        ImageUtils.displayRound(patientImage, bean.patient_face_url, R.drawable.icon_default_patient);

        patientName.setText(bean.patient_name);
        // A null sex clears the whole line, even when an age is present; otherwise sex and age are
        // joined with a space.
        if (bean.patient_sex == null) {
            sexYear.setText("");
        } else {
            sexYear.setText(bean.patient_sex + " " + bean.patient_age + "岁");
        }

        // A null health note is shown as a fixed "none" label rather than the text null.
        if (bean.patient_health_note == null) {
            content.setText("当前症状： 无");
        } else {
            content.setText("当前症状 : " + bean.patient_health_note);
        }


        price.setText("服务套餐 : " + bean.package_name);

        // Both ends of the service period go through formatDateDot and are joined with a tilde.
        serviceTime.setText("服务期 : " + DateFormatUtils.formatDateDot(bean.start_time) + " ~ " + DateFormatUtils.formatDateDot(bean.end_time));

    }


    /**
     * Only closes this screen; the title back handler calls it.
     */
    private void back() {
        finish();
    }
}
