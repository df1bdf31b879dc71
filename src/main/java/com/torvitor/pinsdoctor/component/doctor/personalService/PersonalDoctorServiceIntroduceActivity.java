package com.torvitor.pinsdoctor.component.doctor.personalService;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.IntroduceBean;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.PrivateDoctorApplyBean;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.utils.JsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * "服务介绍": the doctor's private-doctor packages (getPrivateDoctorApplyList), each with its free counts and
 * the entries of its package_introduce (a JSON list of IntroduceBean).
 */
public class PersonalDoctorServiceIntroduceActivity extends BaseActivity {

    /** A PrivateDoctorApplyBean (package header) or an IntroduceBean (one of its entries). */
    List<Object> rows = new ArrayList<>();

    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof PrivateDoctorApplyBean ? 0 : 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(viewType == 0
                    ? R.layout.item_personal_doctor_package : R.layout.item_personal_doctor_introduce, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof PrivateDoctorApplyBean) {
                PrivateDoctorApplyBean bean = (PrivateDoctorApplyBean) row;
                holder.setText(R.id.package_name, bean.package_name);
                holder.setText(R.id.package_count, "免费图文问诊 " + bean.package_inquiry_count + " 次 , 视频 / 远程 " + bean.package_video_count + " 次");
            } else {
                IntroduceBean bean = (IntroduceBean) row;
                ImageUtils.display((ImageView) holder.get(R.id.icon), bean.icon);
                holder.setText(R.id.title, bean.title);
                TextView content = holder.get(R.id.content);
                content.setText(bean.content);
                if (bean.content == null) UiUtils.hide(content); else UiUtils.show(content);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_doctor_service_introduce;
    }

    @Override
    protected void build() {
        setTitle("服务介绍");
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        ant.run(apiService.getPrivateDoctorApplyList(newParam().addParam("doctor_id", userId)), new Callback<List<PrivateDoctorApplyBean>>() {
            @Override
            public void onSuccess(List<PrivateDoctorApplyBean> data) {
                rows.clear();
                for (PrivateDoctorApplyBean bean : data) {
                    rows.add(bean);
                    if (bean.package_introduce != null) {
                        rows.addAll(JsonTools.fromJsonToList(bean.package_introduce, IntroduceBean.class));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
