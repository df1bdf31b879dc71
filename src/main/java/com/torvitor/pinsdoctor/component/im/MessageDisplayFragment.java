/*
 * Shows one patient's one-to-one chat messages between a start and an end time as a read-only
 * list. start() packs the patient id and both times into the arguments and opens the fragment
 * through ComponentUtils.openFragmentOnLogin. build() reads them back, sets up a RecyclerView with
 * a MsgAdapter and asks the NIM message service for the history. The answer arrives later in a
 * callback that fills the adapter.
 */
package com.torvitor.pinsdoctor.component.im;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseSupportFragment;
import com.torvitor.pinsdoctor.utils.ComponentUtils;

import java.util.List;

/**
 * 只读的聊天记录：某位患者在问诊开始与结束之间的消息
 */
public class MessageDisplayFragment extends BaseSupportFragment {
    private static final String EXTRA_PATIENT_ID = "patient_id";
    private static final String EXTRA_START_TIME = "start_time";
    private static final String EXTRA_END_TIME = "end_time";

    public static void start(Context context, String patientId, long startTime, long endTime) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PATIENT_ID, patientId);
        args.putLong(EXTRA_START_TIME, startTime);
        args.putLong(EXTRA_END_TIME, endTime);
        ComponentUtils.openFragmentOnLogin(context, args, MessageDisplayFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_display;
    }

    @Override
    protected void build() {
        setTitle("聊天记录");
        Bundle args = getArguments();
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MsgAdapter adapter = new MsgAdapter();
        recyclerView.setAdapter(adapter);
        // The empty message only marks where the query begins: in the patient's P2P session at the
        // end time. The pull then walks toward older messages from there.
        IMMessage anchor = MessageBuilder.createEmptyMessage(args.getString(EXTRA_PATIENT_ID), SessionTypeEnum.P2P, args.getLong(EXTRA_END_TIME));
        // The query stops at the start time and at 500 messages; any older messages in the range
        // beyond those 500 are not shown.
        NIMClient.getService(MsgService.class)
                .pullMessageHistoryEx(anchor, args.getLong(EXTRA_START_TIME), 500, QueryDirectionEnum.QUERY_OLD, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // The result code is not checked: a null list leaves the screen empty. Any
                        // non-null list, even on a non-success code, is shown.
                        if (result == null) {
                            return;
                        }
                        // Appended to whatever the adapter already holds rather than replacing it.
                        adapter.getData().addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
