/*
 * Feeds a grouped RecyclerView with bill groups. Each group shows a header with its bill time and
 * an arrow and, when expanded, one child row per bill entry. The expand flag lives on each group
 * bean: getChildrenCount returns 0 for collapsed groups, and expandGroup or collapseGroup flip the
 * flag and then notify the adapter. Child rows pick an icon and label from the source text, colour
 * the amount by its sign, and show the patient name only for some settlement types or sources.
 * Callers replace the data through setmGroups or clear it, and the list is held by reference.
 */
package com.torvitor.pinsdoctor.component.income.business;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.torvitor.base_common.utils.MoneyFormat;
import com.torvitor.pinsdoctor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpandBillAdapter extends GroupedRecyclerViewAdapter {
    /**
     * setmGroups replaces this list, while clear empties it in place, so a list the caller passed
     * in is emptied as well.
     */
    public List<DoctorBillBean> mGroups = new ArrayList<>();
    private OnClickListener onClickListener;
    private boolean isBillDetail = false;//是否是账单详情页面


    public ExpandBillAdapter(Context context) {
        super(context);
    }

    /**
     * No method here sets this, so it stays true and hasHeader returns true for every group.
     */
    private boolean showHead = true;

    public ExpandBillAdapter(Context context, List<DoctorBillBean> groups, boolean isBillDetail) {
        super(context);
        // The caller's list is stored as is, not copied, so later changes to it show up after the
        // next notify.
        this.mGroups = groups;
    }

    public void clear() {
        this.mGroups.clear();
        notifyDataChanged();
    }

    public void setmGroups(List<DoctorBillBean> mGroups) {
        this.mGroups = mGroups;
        notifyDataChanged();
    }

    public List<DoctorBillBean> getmGroups() {
        return mGroups;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returning 0 here is what hides the rows of a collapsed group. A null bill list also
        // counts as zero children.
        if (!isExpand(groupPosition)) {
            return 0;
        }

        List<DoctorBillListBean> billListBeans = mGroups.get(groupPosition).getDoctorBillListBean();
        return billListBeans != null ? billListBeans.size() : 0;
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
        return R.layout.item_bill_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_bill_new_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        DoctorBillBean bean = mGroups.get(groupPosition);

        TextView time = (TextView) holder.get(R.id.time);
        ImageView arrow = (ImageView) holder.get(R.id.arrow);
        View mView = (View) holder.get(R.id.mView);

        time.setText(bean.getBillTime());
        // When the group is expanded, the arrow points up and the header's mView is shown. When it
        // is collapsed, the arrow points down and mView is hidden.
        if (bean.isExpand()) {
            arrow.setImageResource(R.mipmap.icon_arrow_black_up);
            mView.setVisibility(View.VISIBLE);
        } else {
          arrow.setImageResource(R.mipmap.icon_arrow_black_down);
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        // This only runs for child positions below getChildrenCount, so the group is expanded and
        // its bill list is non-null here.
        DoctorBillListBean bean = mGroups.get(groupPosition).getDoctorBillListBean().get(childPosition);

        ImageView mIconImg = (ImageView) holder.get(R.id.mIconImg);
        TextView mBillName = (TextView) holder.get(R.id.mBillName);
        TextView mBillCount = (TextView) holder.get(R.id.mBillCount);
        TextView mBillPerson = (TextView) holder.get(R.id.mBillPerson);
        TextView mCreateDateTv = (TextView) holder.get(R.id.mCreateDateTv);
        TextView mBillNumber = (TextView) holder.get(R.id.mBillNumber);
        TextView mBillContent = (TextView) holder.get(R.id.mBillContent);
        View mView = (View) holder.get(R.id.mView);

        mBillName.setText(bean.getSource());
        // The divider is hidden under the last child of the group. For example, with 3 children,
        // positions 0 and 1 show it and position 2 hides it, and a single child hides it.
        if (mGroups.get(groupPosition).getDoctorBillListBean().size() == 1) {
            mView.setVisibility(View.GONE);
        } else {
            if (childPosition == mGroups.get(groupPosition).getDoctorBillListBean().size() - 1) {
                mView.setVisibility(View.GONE);
            } else {
                mView.setVisibility(View.VISIBLE);
            }
        }

        // A null or empty source, or any text not in the list below, gets the fallback icon and
        // overwrites the name set just above with the fallback label.
        if (bean.getSource() == null || bean.getSource().isEmpty()) {
            mIconImg.setImageResource(R.drawable.icon_other_bill);
            mBillName.setText("其他");
        } else {
            if (bean.getSource().equals("图文问诊")) {
                mIconImg.setImageResource(R.drawable.icon_inquiry_bill);
            } else if (bean.getSource().equals("视频问诊")) {
                mIconImg.setImageResource(R.drawable.icon_video_bill);
            } else if (bean.getSource().equals("远程程控")) {
                mIconImg.setImageResource(R.drawable.icon_remote_bill);
            } else if (bean.getSource().equals("活动价")) {
                mIconImg.setImageResource(R.drawable.icon_discount_bill);
            } else if (bean.getSource().equals("优惠券")) {
                mIconImg.setImageResource(R.drawable.icon_couopon_bill);
            } else if (bean.getSource().equals("私人医生")) {
                mIconImg.setImageResource(R.drawable.icon_private_doctor_bill);
            } else if (bean.getSource().equals("历史收入")) {
                mIconImg.setImageResource(R.drawable.icon_history_bill);
            } else {
                mIconImg.setImageResource(R.drawable.icon_other_bill);
                mBillName.setText("其他");
            }
        }
        // Only a positive price gets a "+" and the dark colour. Zero and negative prices take the
        // red colour with no added sign, so a price of 0 shows in red.
        if (bean.getPrice() > 0) {
            mBillCount.setText("+" + MoneyFormat.fenToYuan(bean.getPrice()));
            mBillCount.setTextColor(Color.parseColor("#313233"));
            mBillContent.setTextColor(Color.parseColor("#313233"));
        } else {
            mBillCount.setText(MoneyFormat.fenToYuan(bean.getPrice()));
            mBillCount.setTextColor(Color.parseColor("#FF4D4F"));
            mBillContent.setTextColor(Color.parseColor("#FF4D4F"));
        }
        // createdate is formatted as epoch milliseconds.
        mCreateDateTv.setText("入账时间: " + getBillTime(bean.getCreatedate()));
        if (bean.getRelate_order_sn() != null && !bean.getRelate_order_sn().isEmpty()) {
            mBillNumber.setVisibility(View.VISIBLE);
            mBillNumber.setText("关联订单号: " + bean.getRelate_order_sn());
        } else {
            mBillNumber.setVisibility(View.GONE);
        }
        mBillContent.setText(bean.getSettlement_type());

        // The patient name is shown for the two listed settlement types, or otherwise for the
        // private-doctor source. It stays hidden when the name is null or empty.
        if ((bean.getSettlement_type() != null && bean.getSettlement_type().equals("用户实付")) ||
                (bean.getSettlement_type() != null && bean.getSettlement_type().equals("用户退款"))) {
            if (bean.getPatient_name() != null && !bean.getPatient_name().isEmpty()) {
                mBillPerson.setText(bean.getPatient_name());
                mBillPerson.setVisibility(View.VISIBLE);
            } else {
                mBillPerson.setVisibility(View.GONE);
            }
        } else {
            if (bean.getSource() != null && bean.getSource().equals("私人医生")) {
                if (bean.getPatient_name() != null && !bean.getPatient_name().isEmpty()) {
                    mBillPerson.setText(bean.getPatient_name());
                    mBillPerson.setVisibility(View.VISIBLE);
                } else {
                    mBillPerson.setVisibility(View.GONE);
                }
            } else {
                mBillPerson.setVisibility(View.GONE);
            }
        }
    }

    public String getBillTime(long time) {
        // A new formatter is built on each call and uses the device's default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * With animate set, only this group's children are reported as inserted; otherwise the whole
     * list is refreshed. The flag is set first so that getChildrenCount already returns the new
     * count.
     */
    public void expandGroup(int groupPosition, boolean animate) {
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
        // With animate set, only this group's children are reported as removed; otherwise the
        // whole list is refreshed.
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

    public void setOnClick(OnClickListener onClick){
        onClickListener = onClick;
    }

    public interface OnClickListener{
        void callback();
    }
}
