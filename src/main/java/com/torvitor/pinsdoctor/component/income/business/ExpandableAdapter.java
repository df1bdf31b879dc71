/*
 * Renders monthly bill groups in a grouped RecyclerView. Each header shows a month label with that
 * month's income and expenses, and an expanded group lists its bill rows. Header labels compare
 * the group's year and month with a date taken when the adapter is created. Each child row gets
 * its name, type text and signed amount from the bill's module code, its status, and whether the
 * stored user id is the payer or the payee. Expand flags live on the group beans, and taps on a
 * header's time or arrow go to the optional OnClickListener.
 */
package com.torvitor.pinsdoctor.component.income.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.MoneyFormat;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.FormatUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The first three constructors copy the caller's list into this one, while the TimeBean
     * constructor uses the bean's list directly.
     */
    List<MonthBillsBean> mGroups = new ArrayList<>();
    TimeBean timeBean = new TimeBean();
    /**
     * This is read once at construction, so header labels stay tied to the month in which the
     * adapter was created.
     */
    Calendar nowTime = Calendar.getInstance();
    /**
     * Each header bind overwrites this and arrow, so they point at the views of the last header
     * bound.
     */
    private TextView time;
    private OnClickListener onClickListener;
    public ImageView arrow;

    public ExpandableAdapter(Context context, List<MonthBillsBean> groups) {
        super(context);
        mGroups.clear();
        // addAll throws if groups is null.
        this.mGroups.addAll(groups);
        notifyDataChanged();
    }

    public ExpandableAdapter(Context context, List<MonthBillsBean> groups, boolean showImage) {
        super(context);
        mGroups.clear();
        this.mGroups.addAll(groups);
        this.showImage = showImage;
        notifyDataChanged();
    }

    /**
     * When this is false, headers are hidden and child dividers are handled per group instead of
     * per child.
     */
    private boolean showHead = true;

    public ExpandableAdapter(Context context, List<MonthBillsBean> groups, boolean showImage, boolean showHead) {
        super(context);
        mGroups.clear();
        this.mGroups.addAll(groups);
        this.showImage = showImage;
        this.showHead = showHead;
        notifyDataChanged();
    }

    /**
     * 是否展示右侧箭头图片
     */
    private boolean showImage = false;

    public ExpandableAdapter(Context context, TimeBean bean, boolean showImage) {
        super(context);
        this.timeBean = bean;
        this.showImage = showImage;
        mGroups = bean.getMonth_bills();
    }

    public void clear() {
        this.mGroups.clear();
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        // A null month list, possible through the TimeBean constructor, counts as zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children, and so does a group whose bill list is null.
        if (!isExpand(groupPosition)) {
            return 0;
        }

        List<BillsBean> billsBeans = mGroups.get(groupPosition).getBills();
        return billsBeans != null ? billsBeans.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        if (!showHead) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_bill_parent;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_bill_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        MonthBillsBean bean = mGroups.get(groupPosition);

        time = (TextView) holder.get(R.id.time);
        TextView income = (TextView) holder.get(R.id.income);
        arrow = (ImageView) holder.get(R.id.arrow);
        int year = nowTime.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added before comparing with the bean's month.
        int month = nowTime.get(Calendar.MONTH) + 1;

        // In another year, the label is the year alone when the month is 0, otherwise the year, a
        // dash and the month, so month 3 gives the year followed by "-3". In the current year, the
        // current month gets its own label, month 0 shows the year, and any other month shows its
        // number followed by the month suffix.
        if (year != bean.year) {
            if (bean.getMonth() == 0) {
                time.setText(String.valueOf(bean.year));
            } else {
                time.setText(String.valueOf(bean.year) + "-" + String.valueOf(bean.getMonth()));
            }
        } else {
            if (month == bean.getMonth()) {
                time.setText("本月");
            } else {
                if (bean.getMonth() == 0) {
                    time.setText(String.valueOf(bean.year));
                } else {
                    time.setText(String.valueOf(bean.getMonth()) + " 月");
                }
            }
        }
        // Both listeners are set again on every bind. Each one calls the callback if one is set,
        // then reports the click to the Sensors analytics helper.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.callback();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.callback();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (showImage) {
            UiUtils.show(arrow);
        } else {
            UiUtils.hide(arrow);
        }
        TextView expenses = (TextView) holder.get(R.id.expenses);
        income.setText("收入 " + FormatUtils.getMoneyFormatWithSymbol(MoneyFormat.fenToYuan(bean.getIn())));
        expenses.setText("支出 " + FormatUtils.getMoneyFormatWithSymbol(MoneyFormat.fenToYuan(bean.getOut())));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        BillsBean bean = mGroups.get(groupPosition).getBills().get(childPosition);

        TextView name = (TextView) holder.get(R.id.name);
        TextView type = (TextView) holder.get(R.id.type);
        TextView time = (TextView) holder.get(R.id.time);
        TextView text = (TextView) holder.get(R.id.text);
        TextView number = (TextView) holder.get(R.id.number);
        View mView = (View) holder.get(R.id.mView);
        // Without headers, the divider marks the gaps between groups and is hidden for the last
        // group or when there is only one group. With headers, it is hidden under the last child
        // of each group.
        if (!showHead) {
            if (mGroups.size() <= 1) {
                UiUtils.hide(mView);
            } else {
                if (groupPosition == mGroups.size() - 1) {
                    UiUtils.hide(mView);
                } else {
                    UiUtils.show(mView);
                }
            }
        } else {
            if (mGroups.get(groupPosition).getBills().size() <= 1) {
                UiUtils.hide(mView);
            } else {
                if (childPosition == mGroups.get(groupPosition).getBills().size() - 1) {
                    UiUtils.hide(mView);
                } else {
                    UiUtils.show(mView);
                }
            }
        }

        // Module 105 shows the last four characters of to_id, so to_id must be at least four
        // characters long; for example, "abcd1234" gives "1234".
        if (bean.getModule() == 105) {
            name.setText("银行卡(" + bean.getTo_id().substring(bean.getTo_id().length() - 4, bean.getTo_id().length()) + ")");
        } else if (bean.getModule() == 0) {
            name.setText("示例医疗机构");
        } else {
            name.setText(bean.getPatient_name());
        }

        // Status 101, the same value as BillStatus.WAIT_ADD, gets the pending text. Every other
        // status clears it, so a reused row does not keep stale text.
        if (bean.getStatus() == 101) {
            text.setText("待入账");
        } else {
            text.setText("");
        }
        // The module code sets the type only when one side is "admin". Otherwise the type is the
        // bill's pay title.
        if (bean.getFrom_id().equals("admin") || bean.getTo_id().equals("admin")) {
            if (bean.getModule() == 101) {
                type.setText("图文问诊");
            } else if (bean.getModule() == 102) {
                type.setText("远程程控");
            } else if (bean.getModule() == 103) {
                type.setText("视频问诊");
            } else if (bean.getModule() == 104) {
                type.setText("私人医生");
            } else if (bean.getModule() == 105) {
                type.setText("自动提现");
            } else if (bean.getModule() == 0) {
                type.setText("历史结余");
            }
        } else {
            type.setText(bean.getPay_title());
        }

        // The stored user id becomes a string so it can be compared with the bill's from and to
        // ids.
        String uid = String.valueOf(SpTools.getInt("KEY_USER_ID"));

        // A pending bill shows no sign. Otherwise the amount shows "-" when the user is the payer
        // and "+" when the user is the payee. The payer check comes first, so a bill whose from
        // and to ids both match the user shows "-".
        if (bean.getStatus() == 101) {
            number.setText(MoneyFormat.fenToYuan(bean.getPay_price()));
        } else if (bean.getFrom_id().equals(uid)) {
            number.setText("-" + MoneyFormat.fenToYuan(bean.getPay_price()));
        } else if (bean.getTo_id().equals(uid)) {
            number.setText("+" + MoneyFormat.fenToYuan(bean.getPay_price()));
        } else {
            number.setText(MoneyFormat.fenToYuan(bean.getPay_price()));
        }

        // The time shows the month and day, then the hour and minute.
        time.setText(DateFormatUtils.parse_month_day(bean.getCreatedate()) + " " +
                DateFormatUtils.formatHHmm(bean.getCreatedate()));
    }

    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying so that getChildrenCount already reflects the
        // expansion.
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    public void collapseGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void notifyDataChang() {
        notifyDataChanged();
    }

    /**
     * Storing null is allowed, because the header click handlers check for it before calling back.
     */
    public void setOnClick(OnClickListener onClick) {
        onClickListener = onClick;
    }

    public interface OnClickListener {
        void callback();
    }
}
