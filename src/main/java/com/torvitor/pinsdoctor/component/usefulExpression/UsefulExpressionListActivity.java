/*
 * Lists the doctor's saved common phrases and reloads them from getCommonWordList in every
 * onResume, so returning from the editor shows fresh data. The title's right button toggles edit
 * mode between 编辑 and 完成. In edit mode each row shows delete, which confirms, calls delCommonWord
 * and reloads, and modify, which opens the editor with the phrase's text and id. When started with
 * EXTRA_SELECT_EXPRESSION set to true, tapping a row returns its text under EXTRA_EXPRESSION and
 * finishes. The adapter reads the shared fields commonWordList, modifyStatus and selectExpression
 * each time it binds a row.
 */
package com.torvitor.pinsdoctor.component.usefulExpression;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.usefulExpression.bean.CommonWordBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class UsefulExpressionListActivity extends BaseActivity {

    public static final String EXTRA_EXPRESSION = "com.torvitor.pinsdoctor.EXTRA_EXPRESSION";
    public static final String EXTRA_SELECT_EXPRESSION = "com.torvitor.pinsdoctor.EXTRA_SELECT_EXPRESSION";

    /**
     * Starts empty so the adapter reports zero rows before the first load; loadData replaces the
     * list rather than appending to it.
     */
    private List<CommonWordBean> commonWordList = new ArrayList<>();

    @BindView(com.torvitor.lifecommon.R.id.recycler_view)
    RecyclerView recyclerView;

    private boolean modifyStatus = false;

    private boolean selectExpression = false;

    /**
     * Adapter over commonWordList. Its row contents depend on modifyStatus at bind time, which is
     * why any change to that flag triggers a full redraw.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = layoutInflater.inflate(R.layout.item_useful_expression, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CommonWordBean bean = commonWordList.get(position);
            holder.setText(R.id.useful_expression, bean.text);

            TextView delete = holder.get(R.id.delete);
            TextView modify = holder.get(R.id.modify);

            // Delete and modify listeners are set only in edit mode; outside it the buttons are
            // hidden, so any listeners left over from earlier binds cannot be reached.
            if (modifyStatus) {
                delete.setVisibility(View.VISIBLE);
                modify.setVisibility(View.VISIBLE);

                delete.setOnClickListener(v -> {
                    AlertDialog.showDialog(context, "确定要删除吗", new AlertDialog.OnOkListener() {
                        @Override
                        public boolean callback() {
                            // Uses the bean captured at bind time. After a successful delete the
                            // whole list is fetched again instead of removing the row locally.
                            ant.run(apiService.delCommonWord(bean.id), new Callback<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    loadData();
                                }
                            });
                            return true;
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                modify.setOnClickListener(v -> {
                    // Passing the phrase's id makes the editor send it, so the call updates this
                    // phrase.
                    UsefulExpressionActivity.startActivity(context, bean.text, bean.id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            } else {
                delete.setVisibility(View.GONE);
                modify.setVisibility(View.GONE);
            }

            // The row listener is set on every bind in both modes; when selectExpression is false,
            // a tap only records tracking.
            holder.get(R.id.item_expression).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectExpression) {
                        // -1 is Activity.RESULT_OK, and the caller receives the tapped phrase's
                        // text.
                        setResult(-1, new Intent().putExtra(EXTRA_EXPRESSION, bean.text));
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        }

        @Override
        public int getItemCount() {
            return commonWordList.size();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_useful_expression_list;
    }

    @Override
    protected void build() {
        setTitle("常用语");
        setTitleRight("编辑");
        // Each tap flips the mode and swaps the label: 编辑 enters edit mode and 完成 leaves it.
        setTitleRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modifyStatus) {
                    setModifyStatus(false);
                    setTitleRight("编辑");
                } else {
                    setModifyStatus(true);
                    setTitleRight("完成");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setTitleBack(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The flag is read here but checked only when a row is clicked, so every row click made
        // after build sees it.
        selectExpression = getIntent().getBooleanExtra(EXTRA_SELECT_EXPRESSION, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, for example after the editor saves a change,
        // so the list always mirrors the server.
        loadData();
    }

    private void loadData() {
        ParamMap paramMap = new ParamMap().addParam("doctor_id", userId);
        ant.run(apiService.getCommonWordList(paramMap), new Callback<List<CommonWordBean>>() {
            @Override
            public void onSuccess(List<CommonWordBean> result) {
                // The result replaces the list wholesale, and notifyDataSetChanged then rebinds
                // every row.
                commonWordList = result;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setModifyStatus(boolean modifyStatus) {
        this.modifyStatus = modifyStatus;
        // A full redraw is needed because each row shows or hides its buttons according to this
        // flag.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.add_useful_expression)
    protected void addUsefulExpression() {
        // No extras are passed, so the editor opens in create mode with id -1.
        startActivity(new Intent(context, UsefulExpressionActivity.class));
    }
}
