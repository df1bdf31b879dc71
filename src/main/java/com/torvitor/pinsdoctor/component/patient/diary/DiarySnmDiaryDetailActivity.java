/*
 * Shows one diary day read-only. startActivity packs the day as a JSON string and a date into an
 * Intent, build parses them back, and initData fills the summary rows and sets up two lists: pee
 * records and drinking records. Tapping a list header toggles it between collapsed and expanded.
 * The boolean state fields are read by each adapter's getItemCount, so the click handlers flip the
 * flag and then re-attach the adapter to refresh the row count. Both adapters read straight from
 * the shared diarySnmBean field, which must be set before any list is bound.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiarySnmBean;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.Locale;

public class DiarySnmDiaryDetailActivity extends BaseActivity {
  /**
   * Labels indexed directly by a record's anxious and difficulty levels, so those levels must lie
   * in 0 to 5; for example, level 3 picks the fourth label.
   */
  String[] peeArrays = new String[]{"0分","1分","2分", "3分","4分","5分"};

  /**
   * Extra key for the JSON form of the diary; build reads it under the same key that startActivity
   * writes.
   */
  private static final String P_DATA = "P_DATA";

  @BindView(R.id.time_get_up)
  CommonBarLayout timeGetUp;

  @BindView(R.id.time_sleep)
  CommonBarLayout timeSleep;

  @BindView(R.id.times_pee)
  CommonBarLayout timesPee;

  @BindView(R.id.tv_times_pee)
  TextView tvTimesPee;

  @BindView(R.id.ic_pee_arrow)
  ImageView icPeeArrow;

  @BindView(R.id.rv_pee)
  RecyclerView rvPee;

  @BindView(R.id.tv_times_drink)
  TextView tvTimesDrink;

  @BindView(R.id.ic_drink_arrow)
  ImageView icDrinkArrow;

  @BindView(R.id.rv_drink)
  RecyclerView rvDrink;

  @BindView(R.id.cl_pee)
  ConstraintLayout clPee;

  @BindView(R.id.cl_drink1)
  ConstraintLayout clDrink;

  /**
   * Expanded flags for the two lists, where false means collapsed to one row. They start false, so
   * each list first shows only its first record.
   */
  boolean icPeeArrowState = false;
  boolean icDrinkArrowState = false;

  Date date;

  private DiarySnmBean diarySnmBean;

  /**
   * Created in initData only when the matching list is non-empty, otherwise left null; in that
   * case its header is hidden, so no click can re-attach a null adapter.
   */
  PeeListAdapter peeListAdaper;

  DrinkListAdapter drinkListAdaper;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_diary_pee_detail;
  }

  @Override
  protected void build() {
    diarySnmBean = JsonTools.fromJson(
        getIntent().getStringExtra(P_DATA),
        DiarySnmBean.class);

    // This key literal must match the one used in startActivity; with no date the title is left
    // unchanged.
    date = (Date) getIntent().getSerializableExtra("P_DIARY_TIME");
    if (date != null) {
      setTitle(DateFormatUtils.formatDateZn(date));
    }

    // When parsing yields null, nothing is filled and no click handlers are installed, so the
    // layout keeps its defaults.
    if (diarySnmBean != null) {
      initView();
    }
  }

  private void initView() {
    initData(diarySnmBean);

    clPee.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The arrow is chosen from the state before toggling: a collapsed list gets the up arrow
        // because it is about to expand.
        if (!icPeeArrowState) {
          icPeeArrow.setImageResource(R.drawable.icon_arrow_gray_up);
        } else {
          icPeeArrow.setImageResource(R.drawable.icon_arrow_gray_down);
        }

        icPeeArrowState = !icPeeArrowState;
        // Re-attaching the same adapter makes the RecyclerView lay out again and re-read
        // getItemCount, which now sees the flipped flag; with 3 records, one tap goes from 1 row
        // to 3 and the next back to 1.
        rvPee.setAdapter(peeListAdaper);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    clDrink.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!icDrinkArrowState) {
          icDrinkArrow.setImageResource(R.drawable.icon_arrow_gray_up);
        } else {
          icDrinkArrow.setImageResource(R.drawable.icon_arrow_gray_down);
        }

        icDrinkArrowState = !icDrinkArrowState;
        rvDrink.setAdapter(drinkListAdaper);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  private void initData(DiarySnmBean diarySnmBean) {
    this.diarySnmBean = diarySnmBean;
    // In this class initData is only reached from initView, which already requires a non-null
    // bean.
    if (diarySnmBean == null) {
      return;
    }

    // With no day-info block all three summary rows show the same placeholder; otherwise each row
    // falls back to it on its own when its value is null.
    if (diarySnmBean.getDayinfo() == null) {
      timeGetUp.setTextRight("无");
      timeSleep.setTextRight("无");
      timesPee.setTextRight("无");
    } else {
      if (diarySnmBean.getDayinfo().getGetup_time() != null) {
        timeGetUp.setTextRight(DateFormatUtils.parseYYMMDDHHmm(diarySnmBean.getDayinfo().getGetup_time()));
      } else {
        timeGetUp.setTextRight("无");
      }
      if (diarySnmBean.getDayinfo().getSleep_time() != null) {
        timeSleep.setTextRight(DateFormatUtils.parseYYMMDDHHmm(diarySnmBean.getDayinfo().getSleep_time()));
      } else {
        timeSleep.setTextRight("无");
      }
      if (diarySnmBean.getDayinfo().getReplace_pad() != null) {
        // The count is shown with a fixed suffix appended, for example 2 followed by the suffix.
        timesPee.setTextRight(diarySnmBean.getDayinfo().getReplace_pad()+"次");
      } else {
        timesPee.setTextRight("无");
      }
    }

    // A null or empty list hides both the header and the list, so neither the adapter nor the
    // toggle is ever used for it.
    if (diarySnmBean.getPee() != null && diarySnmBean.getPee().size() != 0) {
      UiUtils.show(clPee);
      UiUtils.show(rvPee);

      tvTimesPee.setText(diarySnmBean.getPee().size() + "次");
      rvPee.setLayoutManager(new LinearLayoutManager(context));
      peeListAdaper = new PeeListAdapter();
      rvPee.setAdapter(peeListAdaper);
      // With a single record there is nothing to expand, so the arrow is hidden and the flag
      // forced to collapsed; getItemCount returns 1 in both states.
      if (diarySnmBean.getPee().size() == 1) {
        UiUtils.hide(icPeeArrow);
        icPeeArrowState = false;
      } else {
        UiUtils.show(icPeeArrow);
      }
    } else {
      UiUtils.hide(clPee);
      UiUtils.hide(rvPee);
    }

    if (diarySnmBean.getDrinking() != null && diarySnmBean.getDrinking().size() != 0) {
      UiUtils.show(clDrink);
      UiUtils.show(rvDrink);

      tvTimesDrink.setText(diarySnmBean.getDrinking().size() + "次");
      rvDrink.setLayoutManager(new LinearLayoutManager(context));
      drinkListAdaper = new DrinkListAdapter();
      rvDrink.setAdapter(drinkListAdaper);
      if (diarySnmBean.getDrinking().size() == 1) {
        UiUtils.hide(icDrinkArrow);
        icDrinkArrowState = false;
      } else {
        UiUtils.show(icDrinkArrow);
      }
    } else {
      UiUtils.hide(clDrink);
      UiUtils.hide(rvDrink);
    }
  }


  /**
   * Binds pee records from the shared bean, one row per record: time, voided and seep volumes in
   * mL, the two level labels, drainage amount, interrupt text and note.
   */
  class PeeListAdapter extends RecyclerView.Adapter<ViewHolder> {

    @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View animalPrevCloudView = layoutInflater.inflate(R.layout.item_diary_snm_pee_detail, parent, false);
      return new ViewHolder(animalPrevCloudView);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      DiarySnmBean.PeeBean peeBean = diarySnmBean.getPee().get(position);

      TextView tvTime = holder.get(R.id.tv_time);
      TextView tvPeeAmount = holder.get(R.id.tv_pee_amount);
      TextView tvAnxiousLevel = holder.get(R.id.tv_anxious_level);
      TextView tvSeepAmount = holder.get(R.id.tv_seep_amount);
      TextView tvDifficultyLevel = holder.get(R.id.tv_difficulty_level);
      TextView tvCatheterize = holder.get(R.id.tv_catheterize);
      TextView tvInterrupt = holder.get(R.id.tv_interrupt);
      TextView tvNote = holder.get(R.id.tv_note);

      tvTime.setText(DateFormatUtils.parseYYMMDDHHmm(peeBean.getTime()));
      tvPeeAmount.setText(String.format(Locale.getDefault(), "%dmL", peeBean.getAmount()));
      tvAnxiousLevel.setText(peeArrays[peeBean.getAnxious_level()]);
      tvSeepAmount.setText(String.format(Locale.getDefault(), "%dmL", peeBean.getSeep_amount()));
      tvDifficultyLevel.setText(peeArrays[peeBean.getDifficulty_level()]);

      tvCatheterize.setText(String.format(Locale.getDefault(), "%dmL", peeBean.getDrainage_amount()));
      tvInterrupt.setText(peeBean.getInterrupt());
      // TextUtils.isEmpty covers both null and empty notes, which show the placeholder instead of
      // a blank field.
      tvNote.setText(TextUtils.isEmpty(peeBean.getNote()) ? "无" : peeBean.getNote());
    }

    // Collapsed lists show only the first entry.
    @Override public int getItemCount() {
      if (icPeeArrowState){
        return diarySnmBean.getPee().size();
      } else {
        return 1;
      }
    }
  }

  /**
   * Follows the same pattern as PeeListAdapter for drinking records, reading the shared bean and
   * the drink flag.
   */
  class DrinkListAdapter extends RecyclerView.Adapter<ViewHolder> {

    @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View animalPrevCloudView = layoutInflater.inflate(R.layout.item_diary_snm_drinking_detail, parent, false);
      return new ViewHolder(animalPrevCloudView);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      DiarySnmBean.DrinkingBean drinkingBean = diarySnmBean.getDrinking().get(position);

      TextView tvTime = holder.get(R.id.tv_time);
      TextView tvType = holder.get(R.id.tv_type);
      TextView tvAmount = holder.get(R.id.tv_mount);
      TextView tvNote = holder.get(R.id.tv_note);

      tvTime.setText(DateFormatUtils.parseYYMMDDHHmm(drinkingBean.getTime()));
      tvType.setText(drinkingBean.getType());
      tvAmount.setText(String.format(Locale.getDefault(), "%dmL", drinkingBean.getAmount()));
      tvNote.setText(TextUtils.isEmpty(drinkingBean.getNote()) ? "无" : drinkingBean.getNote());
    }

    /**
     * This uses the same collapse rule as the pee list: one row until the drink header is tapped.
     */
    @Override public int getItemCount() {
      if (icDrinkArrowState){
        return diarySnmBean.getDrinking().size();
      } else {
        return 1;
      }
    }
  }


  /**
   * Returns a preconfigured builder for a wheel picker covering year through minute, with fixed
   * button and unit labels, non-cyclic wheels, theme colours from resources and 12-size item text.
   */
  public TimePickerDialog.Builder getTimeDialogBuilder() {
    return new TimePickerDialog.Builder()
        .setCancelStringId("取消")
        .setSureStringId("确定")
        .setTitleStringId("选择时间")
        .setYearText("年")
        .setMonthText("月")
        .setDayText("日")
        .setHourText("时")
        .setMinuteText("分")
        .setCyclic(false)
        .setThemeColor(ContextCompat.getColor(context, R.color.C_1A75D2))
        .setType(Type.ALL)
        .setWheelItemTextNormalColor(ContextCompat.getColor(context, R.color.C_757575))
        .setWheelItemTextSelectorColor(ContextCompat.getColor(context, R.color.C_1A75D2))
        .setWheelItemTextSize(12);
  }

  /**
   * The article must be the JSON of a DiarySnmBean so build can parse it; the date may be null, in
   * which case the title stays unchanged.
   */
  public static void startActivity(Context context, String article, Date date) {
    Intent intent = new Intent(context, DiarySnmDiaryDetailActivity.class);
    intent.putExtra(P_DATA, article);
    intent.putExtra("P_DIARY_TIME", date);
    context.startActivity(intent);
  }
}
