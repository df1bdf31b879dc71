/*
 * Bottom sheet that shows a title over a vertical list of items, configured through chained
 * setters on an instance from getInstance. The setters only store values in fields, and initView
 * reads them once when the view is created, so title, data binder and list must be set before
 * show(). The adapter is built around the supplied data binder, which turns each Data item into a
 * row, and it receives the list once with a full refresh. The lifecycle overrides forward
 * visibility changes to the analytics tracker.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.List;

/**
 * 底部列表弹窗
 */
public class BottomSheetListDialogFragment<Data> extends BottomSheetDialogFragment {

    RecyclerView rvData;
    TextView tvTitle;

    /**
     * A new adapter is created on each view creation; it wraps whatever dataBinder holds at that
     * moment.
     */
    BaseRecyclerAdapter<Data> adapter;

    IBaseRecyclerDataBinder<Data> dataBinder;
    CharSequence title;
    private List<Data> dataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.dialog_fragment_bottom_sheet_list, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The title id comes from the uikit library's R class rather than the app's, so the layout
        // must contain a view with that id.
        tvTitle = (TextView) view.findViewById(com.netease.nim.uikit.R.id.tv_title);
        rvData = (RecyclerView) view.findViewById(R.id.rv_data);

        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A title left unset is null, which the TextView shows as empty text.
        tvTitle.setText(title);

        adapter = new BaseRecyclerAdapter<>(dataBinder);
        rvData.setAdapter(adapter);

        // Nothing reads dataList after this point, so a list passed through setDataList once the
        // view exists is not shown.
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param dataList 数据
     */
    public BottomSheetListDialogFragment<Data> setDataList(List<Data> dataList) {
        this.dataList = dataList;
        return this;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public BottomSheetListDialogFragment<Data> setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * 设置数据绑定器
     *
     * @param dataBinder 数据绑定器
     */
    public BottomSheetListDialogFragment<Data> setDataBinder(IBaseRecyclerDataBinder<Data> dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    /**
     * Every instance uses the same tag, so lookups by tag find whichever sheet was added last.
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "BottomSheetListDialogFragment");
    }

    /**
     * The type argument is inferred from the target, as in BottomSheetListDialogFragment<String>
     * sheet = getInstance().
     */
    public static <Data> BottomSheetListDialogFragment<Data> getInstance() {
        return new BottomSheetListDialogFragment<>();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
