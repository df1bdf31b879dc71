// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.module.list): the chat's
// message adapter; each row's view holder class is the one registered for its attachment (or a built-in one).
package com.netease.nim.uikit.business.session.module.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderTip;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase base;

        Holder(View view, MsgViewHolderBase base) {
            super(view);
            this.base = base;
        }
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage m = data.get(position);
        Class<? extends MsgViewHolderBase> c = NimUIKitImpl.getViewHolder(m.getAttachment());
        if (c == null) c = m.getMsgType() == MsgTypeEnum.tip ? MsgViewHolderTip.class : MsgViewHolderText.class;
        int type = types.indexOf(c);
        if (type < 0) {
            types.add(c);
            type = types.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase base = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Holder(base.create(parent), base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(types.get(viewType) + " needs a (BaseMultiItemFetchLoadAdapter) constructor", e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.base.bind(data.get(position), position > 0 ? data.get(position - 1) : null);
    }
}
