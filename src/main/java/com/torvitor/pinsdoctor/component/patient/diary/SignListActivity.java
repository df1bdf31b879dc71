/*
 * Charts a patient's symptom-improvement sign records as a curve. build reads the patient id,
 * attaches the adapter and the selection callback, shows the empty-chart tip and starts the load.
 * On success the list is replaced, sorted and its last point selected. Both the adapter and the
 * callback read mSignList, so the chart and the labels follow the latest list from the server.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import com.torvitor.pinsdoctor.network.APIService;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.SignBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.curve.CurveView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignListActivity extends BaseActivity implements CommonCallback<Integer> {
    /**
     * This is the intent extra key for the patient id that is sent with the request.
     */
    public static final String P_PATIENT_ID = "P_PATIENT_ID";

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_date_effect)
    TextView tvDateEffect;
    @BindView(R.id.curve_view)
    CurveView curveView;
    @BindView(R.id.tv_graph_tip)
    TextView tvGraphTip;

    String patientId;

    /**
     * The list starts empty, so the adapter reports a count of 0 until data arrives.
     */
    private List<SignBean> mSignList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_signlist;
    }

    @Override
    protected void build() {

        Intent intent = getIntent();
        patientId = intent.getStringExtra(P_PATIENT_ID);

        setTitle("术后改善");
        curveView.setAdapter(mAdapter);
        curveView.setCallBack(this);
        // The tip is shown by default and is hidden only when the loaded list has at least one
        // record.
        tvGraphTip.setText("此图形需要记录至少1次\r\n症状改善情况。");
        UiUtils.show(tvGraphTip);

        loadData();
    }

    private void loadData() {
        // The request sends the patient id, the current time in milliseconds as createDate and a
        // size of 50.
        ParamMap map = newParam().addParam("patient_id", patientId)
                .addParam("createDate",System.currentTimeMillis())
                .addParam("size", 50);

        ant.run(RetrofitTools.createApi(APIService.class).getSignList(map), new Callback<List<SignBean>>() {
            @Override
            public void onSuccess(List<SignBean> data) {
                mSignList = data;
                if(mSignList.size()>0)UiUtils.hide(tvGraphTip);

                // Sorting uses SignBean's own compareTo, and the list from the server is sorted in
                // place.
                Collections.sort(mSignList);
                mAdapter.notifyDataSetChanged();
                // The last sorted entry is selected; with an empty list the index passed is -1.
                curveView.setCheck(mSignList.size() - 1);
            }
        });
    }

    CurveView.Adapter mAdapter = new CurveView.Adapter() {

        @Override
        public int getCount() {
            return mSignList.size();
        }

        @Override
        public int getLevel(int i) {
            return mSignList.get(i).getSign_type();
        }

        @Override
        public String getMonthDay(int i) {
            return DateFormatUtils.parseMonthDay(mSignList.get(i).getCreatedate());
        }

        @Override
        public String getYear(int i) {
            return DateFormatUtils.parseYear(mSignList.get(i).getCreatedate());
        }

        @Override
        public int getMaxLevel() {
            // Levels are plotted on a fixed scale from 0 to 5, whatever the data contains.
            return 5;
        }

        @Override
        public int getMinLevel() {
            return 0;
        }
    };

    @Override
    public void callback(Integer integer) {
        // Any index outside the list clears both labels; for example, with 3 records only 0 to 2
        // show a date, while -1 or 3 blank them.
        if (integer < 0 || integer > mSignList.size() - 1) {
            tvDate.setText("");
            tvDateEffect.setText("");
        } else {
            ///按选中索引显示签到信息
            tvDate.setText(DateFormatUtils.formatDateZn(mSignList.get(integer).getCreatedate()));
            tvDateEffect.setText(mSignList.get(integer).getSign_mind());
        }

    }

}
