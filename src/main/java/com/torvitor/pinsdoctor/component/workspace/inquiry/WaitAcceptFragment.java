/*
 * Shows the patient inquiries waiting to be accepted, with filters for all, image-text and video,
 * and a banner for inquiries booked on later days. build sets up three selector states and the
 * list, and loadData is triggered by onResume, by pull-to-refresh and by the activity through
 * refreshData. loadData asynchronously rebuilds the shared lists from the recent contacts, then
 * updates the tab count, the selector labels and the banner. The adapter always draws whatever
 * list dataList currently points to. clickSelector and changePage let the hosting
 * InquiryNewActivity switch the filter and receive the selector states.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lihang.ShadowLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.IInquiryActivityListener;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.SelectorState;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 待接诊fragment
 */
public class WaitAcceptFragment extends BaseFragment implements IInquiryActivityListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    InquiryNewActivity activity;

    @BindView(R.id.otherDaySl)
    ShadowLayout otherDaySl;
    @BindView(R.id.emptyCl)
    ConstraintLayout emptyCl;

    private FriendService friendService;

    /**
     * Points at one of allList, graphicList or videoList rather than a copy, so refilling those
     * lists in loadData changes the shown data until notifyDataSetChanged runs.
     */
    List<RecentContact> dataList = new ArrayList<>();
    List<RecentContact> allList = new ArrayList<>();
    /**
     * graphicList and videoList are subsets of allList, split on the "type" extension.
     */
    List<RecentContact> graphicList = new ArrayList<>();
    List<RecentContact> videoList = new ArrayList<>();
    /**
     * Holds entries whose start_time is after today; it only decides whether the banner is shown.
     */
    List<RecentContact> otherDayVideoList = new ArrayList<>();
    /**
     * Holds three entries, with index 0 meaning all, 1 image-text and 2 video; exactly one is
     * active after any click or sync.
     */
    List<SelectorState> stateList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uncompleted_graphic_inquiry;
    }

    @Override
    protected void build() {
        // All three labels start as 全部 and only index 0 is active; loadData later relabels indexes
        // 1 and 2 with their counts.
        for (int i = 0; i < 3; i++) {
            boolean active = false;
            if (i == 0) {
                active = true;
            }
            stateList.add(new SelectorState(active, "全部"));
        }

        // The hosting context must be an InquiryNewActivity or this cast throws
        // ClassCastException.
        activity = (InquiryNewActivity) context;
        friendService = NIMClient.getService(FriendService.class);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        recyclerview.setAdapter(adapter);

        // Before reloading, the index of the active state is pushed to the activity as its current
        // selector, so the sync in loadData keeps the same filter after a refresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            for (int i = 0; i < stateList.size(); i++) {
                SelectorState selectorState = stateList.get(i);
                if (selectorState.getActivie()) {
                    //重置选择
                    activity.setCurSelectorItem(i);
                }
            }
            loadData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();

    }

    @Override
    public void refreshData() {
        loadData();
    }

    /**
     * Runs the recent-contact query asynchronously, so the lists change only inside the callback;
     * nothing is rebuilt if the result code is not 200 or the list is null.
     */
    private void loadData() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {

                        final String extension = "type";
                        if (code == 200 && recents != null) {
                            // The lists are cleared and refilled in place, which keeps any list
                            // that dataList already points to in step with the new data.
                            allList.clear();
                            graphicList.clear();
                            videoList.clear();
                            otherDayVideoList.clear();
                            for (RecentContact item : recents) {
                                int status = OtherDayInquiryActivityKt.getFriendExtension(item, "status", 215);
                                int rStatus = OtherDayInquiryActivityKt.getFriendExtension(item, "r_status", 0);
                                // An entry is kept if its status reads 214, or if status read with
                                // 102 as the third argument equals 102 while r_status reads 0;
                                // every other entry is skipped.
                                if (status == 214 || (OtherDayInquiryActivityKt.getFriendExtension(item, "status", 102) == 102 && rStatus == 0)) {
                                    long startTime = ((Number) OtherDayInquiryActivityKt.getFriendExtension(item, "start_time", 1L)).longValue();
                                    // start_time today or earlier goes to allList. Later days go
                                    // to otherDayVideoList, which feeds the banner.
                                    if (TimeUtil.isBeforeToday(startTime) || TimeUtil.isToday(startTime)) {
                                        //所有待接诊数据
                                        allList.add(item);
                                    } else {
                                        //下次视频问诊
                                        otherDayVideoList.add(item);
                                    }
                                }
                            }

                            // A type of 1 counts as image-text and any other type counts as video;
                            // for example, five entries with three of type 1 give the labels 图文(3)
                            // and 视频(2).
                            for (RecentContact item : allList) {
                                if (OtherDayInquiryActivityKt.getFriendExtension(item, extension, 1) == 1) {
                                    graphicList.add(item);
                                } else {
                                    videoList.add(item);
                                }
                            }

                            // The banner is updated after the lists are rebuilt, so it reflects
                            // the new otherDayVideoList.
                            showOtherDayView();

                            stateList.get(1).setContent("图文" + "(" + graphicList.size() + ")");
                            stateList.get(2).setContent("视频" + "(" + videoList.size() + ")");

                            //更新tab数。
                            activity.changeTabName(allList.size(), 0);
                            // The list first falls back to allList; when the first pager page is
                            // current, the switch below replaces it with the list chosen by the
                            // selector.
                            setDataList(allList);

                            // The selector states are pushed to the activity only while the first
                            // pager page is current.
                            if (activity.getCurPagerItem() == 0) {
                                //同步当前selector状态，针对refresh
                                for (int i = 0; i < stateList.size(); i++) {
                                    // This copies the activity's selector index into the states,
                                    // so a filter set through the activity is reflected here.
                                    stateList.get(i).setActivie(i == activity.getCurSelectorItem());
                                }

                                switch (activity.getCurSelectorItem()) {
                                    case 0:
                                        setDataList(allList);
                                        break;
                                    case 1:
                                        setDataList(graphicList);
                                        break;
                                    case 2:
                                        setDataList(videoList);
                                        break;
                                }
                                activity.setSelectorGroup(stateList);
                            }
                        }
                        // Called on every result, success or failure, so the refresh spinner
                        // always stops.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * The empty view turns INVISIBLE rather than GONE, so it keeps its layout space when data is
     * present.
     */
    private void setDataList(List<RecentContact> datalist) {
        if (datalist.isEmpty()) {
            emptyCl.setVisibility(View.VISIBLE);
        } else {
            emptyCl.setVisibility(View.INVISIBLE);
        }
        dataList = datalist;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clickSelector(int position) {

        for (int i = 0; i < stateList.size(); i++) {
            SelectorState selectorState = stateList.get(i);
            if (i == position) {
                selectorState.setActivie(true);
            } else {
                selectorState.setActivie(false);
            }
        }

        switch (position) {
            default:
                setDataList(allList);
                break;
            case 1:
                setDataList(graphicList);
                break;
            case 2:
                setDataList(videoList);
                break;
        }

        // Banner visibility reads the activity's current selector item, not position, so the
        // activity's selector must already be updated for the banner to match this click.
        showOtherDayView();
        adapter.notifyDataSetChanged();

        activity.setSelectorGroup(stateList);
    }

    private void showOtherDayView() {
        // The banner is hidden when no entries start after today or when the image-text filter is
        // selected; otherwise it stays visible.
        if (otherDayVideoList.isEmpty() || activity.getCurSelectorItem() == 1) {
            otherDaySl.setVisibility(View.GONE);
        } else {
            otherDaySl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.otherDayCl)
    protected void otherDayClick() {
        startActivity(new Intent(context, OtherDayInquiryActivity.class));
    }

    /**
     * activity is null until build runs, so an early call does nothing.
     */
    @Override
    public void changePage() {
        if (activity != null) {
            activity.setSelectorGroup(stateList);
        }
    }

    /**
     * Created when the fragment is constructed, and it reads dataList on each bind, so it follows
     * whichever list setDataList assigned last.
     */
    RecyclerView.Adapter<ViewHolder> adapter =
            new RecyclerView.Adapter<ViewHolder>() {
                @NonNull
                @Override
                public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view =
                            LayoutInflater.from(context)
                                    .inflate(R.layout.item_inquiry_uncompleted, parent, false);
                    return new ViewHolder(view);
                }

                @SuppressLint({"SetTextI18n", "StringFormatMatches"})
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    final RecentContact recentContact = dataList.get(position);

                    ImageView icon = holder.get(R.id.arrow_next);
                    ImageView consultIcon = holder.get(R.id.consult_icon);
                    TextView edit = holder.get(R.id.number_edit);
                    TextView name = holder.get(R.id.user_name);
                    //主诉
                    TextView inquiry = holder.get(R.id.inquiry_name);
                    TextView consultTime = holder.get(R.id.consult_time);
                    TextView record_tv = holder.get(R.id.last_record);
                    ConstraintLayout needAcceptCl = holder.get(R.id.needAcceptCl);

                    TextView acceptTimeTv = holder.get(R.id.acceptTimeTv);
                    String sessionId = recentContact.getContactId();
                    // The friend record may be null; only the description lookup inside the try
                    // uses it, and it is checked there.
                    Friend friend = friendService.getFriendByAccount(sessionId);
                    UserInfo userInfo =
                            NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
                    // Without provider info the default patient image is used; the avatar is drawn
                    // into the view bound from arrow_next.
                    if (userInfo != null) {
                        ImageUtils.displayRound(icon, userInfo.getAvatar(), R.mipmap.icon_default_patient);
                    } else {
                        icon.setImageResource(R.mipmap.icon_default_patient);
                    }
                    //未读为0时隐藏未读数
                    if (recentContact.getUnreadCount() == 0) {
                        UiUtils.hide(edit);
                    } else {
                        holder.setText(R.id.number_edit, String.valueOf(recentContact.getUnreadCount()));
                        UiUtils.show(edit);
                    }
                    final String extension = "type";
                    // Type 1 gets the image-text icon and any other type gets the video icon,
                    // matching the split in loadData.
                    if (OtherDayInquiryActivityKt.getFriendExtension(recentContact, extension, 1) == 1) {
                        consultIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_inquiry));
                    } else {
                        consultIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_video));
                    }
                    // For example, a type 2 entry starting at 15:00 today shows its accept time at
                    // 10:00 but hides it at 16:00, because the start is no longer in the future.
                    long startTime = ((Number) OtherDayInquiryActivityKt.getFriendExtension(recentContact, "start_time", 1L)).longValue();
                    //今天尚未开始的视频问诊显示接诊时间
                    if (OtherDayInquiryActivityKt.getFriendExtension(recentContact, extension, 1) == 2
                            && TimeUtil.isToday(startTime)
                            && startTime > System.currentTimeMillis()) {
                        needAcceptCl.setVisibility(View.VISIBLE);
                        acceptTimeTv.setText("接诊时间:" + TimeUtil.getTimeShowString(startTime, false));
                    } else {
                        needAcceptCl.setVisibility(View.GONE);
                    }

                    // Any exception here leaves the later text fields of this row unset.
                    try {
                        //昵称显示
                        name.setText(
                                UserInfoHelper.getUserDisplayName(recentContact.getContactId()));
                        //问诊描述
                        final String text = "text";
                        Object desc = friend != null && friend.getExtension() != null
                                ? friend.getExtension().get(text) : null;
                        // A missing extension, or one whose string form is "null", is shown as 无.
                        if (desc == null || "null".equals(desc.toString())) {
                            inquiry.setText("主诉：" + "无");
                        } else {
                            inquiry.setText("主诉：" + desc);
                        }

                        //问诊时间
                        consultTime.setText((TimeUtil.getInquiryTime(recentContact.getTime())));
                        // context is cast to InquiryNewActivity to build the summary of the last
                        // message.
                        record_tv.setText(((InquiryNewActivity) context).descOfMsg(recentContact));
                    } catch (Exception e) {

                    }
                    // The listener is rebound on every bind, so a recycled row opens the chat for
                    // its current contact.
                    holder.itemView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    InquiryMessageActivity.start(getActivity(), recentContact.getContactId());
                                }
                            });
                }

                @Override
                public int getItemCount() {
                    return dataList.size();
                }
            };
}
