/*
 * Shows a patient's assessment records as a paged list, optionally filtered to one module code.
 * build reads the patient id and module from the launching intent, sets up the list and its
 * load-more handler, and then requests the first page. loadData fetches ten records at a time and
 * either replaces dataList or appends after its last record. The adapter reads dataList and module
 * to draw each row, colors the score by a degree level, and opens AssessDetailActivity when a row
 * is tapped. startActivity puts both extras under the keys that build reads.
 */
package com.torvitor.pinsdoctor.component.patient.assess;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.DiagnosisDescriptionUtils;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.AnswerListBean;
import com.torvitor.pinsdoctor.component.patient.follow.TaskNameCode;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiaryApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.CornerChangeView;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AssessRecordActivity extends BaseActivity {
  @BindView(R.id.refreshLayout)
  RefreshLayout refreshLayout;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.emptyText)
  TextView emptyText;
  @BindView(R.id.image_explain)
  LinearLayout imageExplain;
  /**
   * Read from the PATIENT_ID extra and sent as user_id on every request.
   */
  String patientId;
  /**
   * Zero when the intent carries no module. In that case loadData omits the module parameter, and
   * the adapter still passes zero to the scoring helpers.
   */
  private int module;
  /**
   * Backs the adapter; it is created before setAdapter because the adapter's getItemCount reads
   * its size.
   */
  private List<AnswerListBean> dataList;
  private boolean isRecord;
  public static final String MODULE = "module";

  @Override
  protected int getLayoutId() {
    return R.layout.activity_patient_assess_record;
  }

  @Override
  protected void build() {

    module = getIntent().getIntExtra(MODULE, 0);
    patientId = getIntent().getStringExtra("PATIENT_ID");
    setTitle(TaskNameCode.ASSESS_TITLE.get(module));
    // The explanation panel is hidden for modules 201, 204, 206 and 208 and shown for any other
    // value, including 0 and 203.
    if (module == 204 || module == 206 || module == 208 || module == 201) {
     UiUtils.hide(imageExplain);
    } else {
      UiUtils.show(imageExplain);
    }
    dataList = new ArrayList<>();
    recyclerview.setLayoutManager(new LinearLayoutManager(context));
    recyclerview.addItemDecoration(new RecycleViewDivider(context));
    recyclerview.setAdapter(answerListAdapter);
    recyclerview.setNestedScrollingEnabled(false);

    // Pull-to-refresh is off, so after the first page only a load-more gesture starts another
    // request.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        loadData(true);
      }
    });
    loadData(false);
  }

  private void loadData(boolean isMore) {
    sendRequset(new Function<String, ObservableSource<HttpResponse<List<AnswerListBean>>>>() {
      @Override
      public ObservableSource<HttpResponse<List<AnswerListBean>>> apply(String s) throws Exception {
        // Pages hold ten records.
        ParamMap map = newParam().addParam("size", 10).addParam("user_id", patientId);
        if (module != 0) {
          map.addParam("module", module);
        }
        // Next page continues from the create date of the last loaded record
        AnswerListBean last = SysUtils.getLast(dataList);
        // When nothing has loaded yet, no createDate is sent even on load-more, so the request
        // carries no cursor.
        if (isMore && last != null) {
          map.addParam("createDate", last.getCreate_date());
        }

        return RetrofitTools.createApi(DiaryApi.class)
                            .getAnswerList(header(), map);
      }
    }, new Consumer<HttpResponse<List<AnswerListBean>>>() {
      @Override
      public void accept(HttpResponse<List<AnswerListBean>> listHttpResponse) throws Exception {
        // An unsuccessful response leaves the list untouched and only ends a pending load-more.
        if (!listHttpResponse.success) {
          if (isMore) {
            refreshLayout.finishLoadMore();
          }
          return;
        }
        // A load-more that returns an empty page keeps the list and only shows a toast. A
        // non-empty page is appended, so 10 loaded records plus 10 returned gives 20.
        if (isMore) {
          if (listHttpResponse.data.isEmpty()) {
            showToast(R.string.no_data_more);
          } else {
            dataList.addAll(listHttpResponse.data);
            answerListAdapter.notifyDataSetChanged();
          }
          refreshLayout.finishLoadMore();
        } else {
          // A first load replaces whatever the list held instead of appending to it.
          dataList.clear();
          dataList.addAll(listHttpResponse.data);
          answerListAdapter.notifyDataSetChanged();
          refreshLayout.finishRefresh();
        }
      }
    });
  }

  /**
   * Writes the extras under the same keys that build reads, so the screen should be started
   * through here.
   */
  public static void startActivity(Context context, String patientId, int module) {
    Intent intent = new Intent(context, AssessRecordActivity.class);
    intent.putExtra("PATIENT_ID", patientId);
    intent.putExtra(MODULE, module);
    context.startActivity(intent);
  }

  /**
   * Built as a field initializer, it reads dataList and module from the activity each time a row
   * binds, not when the adapter is created.
   */
  RecyclerView.Adapter<ViewHolder> answerListAdapter = new RecyclerView.Adapter<ViewHolder>() {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = layoutInflater.inflate(R.layout.adapter_assess, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      final AnswerListBean answerListBean = dataList.get(position);

      TextView unit = holder.get(R.id.unit);
      TextView score = holder.get(R.id.score);
      CornerChangeView changeBack = holder.get(R.id.change_back);
      // Degrees 1 to 4 each give the bar and both texts one shared color. Any other degree, such
      // as 0, falls back to a default bar color and a separate text color.
      int degree = DiagnosisDescriptionUtils.getDegree(module, answerListBean.getScore());
      // The bar width depends on module and score alone, independent of the color chosen below.
      changeBack.setColorWidth(SysUtils.getScoreWidth(module, answerListBean.getScore()));
      if (degree > 0 && degree <= 4) {
        if (degree == 1) {
          changeBack.setColorBack(getResources().getColor(R.color.C_39CEAE));
          score.setTextColor(getResources().getColor(R.color.C_39CEAE));
          unit.setTextColor(getResources().getColor(R.color.C_39CEAE));
        } else if (degree == 2) {
          changeBack.setColorBack(getResources().getColor(R.color.C_FDBE3E));
          score.setTextColor(getResources().getColor(R.color.C_FDBE3E));
          unit.setTextColor(getResources().getColor(R.color.C_FDBE3E));
        } else if (degree == 3) {
          changeBack.setColorBack(getResources().getColor(R.color.C_FF8201));
          score.setTextColor(getResources().getColor(R.color.C_FF8201));
          unit.setTextColor(getResources().getColor(R.color.C_FF8201));
        } else if (degree == 4) {
          changeBack.setColorBack(getResources().getColor(R.color.C_FE7074));
          score.setTextColor(getResources().getColor(R.color.C_FE7074));
          unit.setTextColor(getResources().getColor(R.color.C_FE7074));
        }
      } else {
        changeBack.setColorBack(getResources().getColor(R.color.C_4C8AFE));
        score.setTextColor(getResources().getColor(R.color.C_3072F6));
        unit.setTextColor(getResources().getColor(R.color.C_3072F6));
      }
      // Module 204 shows no score
      if (answerListBean.getModule() == 204) {
        score.setText("");
        unit.setText("");
      } else {
        // Every other record shows its numeric score followed by the unit text.
        score.setText(String.valueOf(answerListBean.getScore()));
        unit.setText("分");
      }

      holder.setText(R.id.time, DateFormatUtils.parseYYMMDDHHmm(answerListBean.getCreate_date()));
      // The listener captures this row's bean, so a tap opens the detail screen for the record
      // bound at that moment. The tracking call runs after that screen is started.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AssessDetailActivity.startActivity(context, answerListBean);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

    @Override
    public int getItemCount() {
      return dataList.size();
    }
  };

}
