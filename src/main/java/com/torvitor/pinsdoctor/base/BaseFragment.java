package com.torvitor.pinsdoctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.network.Ant;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.HeaderUtils;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.Map;

/**
 * fragment 基类
 *
 *
 */
public abstract class BaseFragment extends Fragment {

    protected LayoutInflater layoutInflater;
    protected View contentView;
    protected boolean isBuild = false;
    protected Unbinder unbinder;
    /**
     * Set in onCreateView from the host activity. It is null before that, and the cast fails if
     * the host is not a BaseActivity.
     */
    public BaseActivity context;
    public Ant ant;
    /**
     * Read once at construction. A user id saved later is not seen.
     */
    public int userId = SpTools.getInt("KEY_USER_ID");
    public APIService apiService = RetrofitTools.createApi(APIService.class);

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.context = ((BaseActivity) getActivity());
        // Rebuilt each time the view is created.
        ant = Ant.build(context);
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (null == contentView) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        }
        // Kept so onDestroyView can release exactly this binding.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    protected abstract int getLayoutId();

    protected abstract void build();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound views are available by now. isBuild is never reset here, so it stays true after
        // onDestroyView.
        build();
        isBuild = true;
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Needs context, so it works only after onCreateView has run.
     */
    public void showToast(final int resId) {
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(BaseFragment.this.context, resId);
            }
        });
    }

    public void showToast(String str) {
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(BaseFragment.this.context, str);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SysUtils.unRegisterEvent(this);
        // Paired with the single bind in onCreateView. Unbinding twice throws.
        unbinder.unbind();
    }

    public Map<String, String> header() {
        return HeaderUtils.buildHeader();
    }

    protected ParamMap newParam() {
        return new ParamMap();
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
