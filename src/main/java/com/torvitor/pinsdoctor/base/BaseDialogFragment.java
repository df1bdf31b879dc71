/*
 * Gives dialog fragments a layout-id contract and analytics hooks. onCreateView keeps the
 * superclass's view if it returns one, otherwise inflates getLayoutId, binds views to it and calls
 * build before returning. The lifecycle overrides call super first and then report the event to
 * FragmentTrackHelper.
 */
package com.torvitor.pinsdoctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public abstract class BaseDialogFragment extends DialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (null == view) {
            // Only inflated when the superclass supplied no view, which is the usual case.
            view = inflater.inflate(getLayoutId(), container, false);
        }
        // The returned Unbinder is not kept, so this class never clears the bound fields.
        ButterKnife.bind(this, view);
        // build runs inside onCreateView, before the view is returned to the framework and
        // attached.
        build();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void build();


    public void show(FragmentManager object) {
        // The tag is the simple class name, so two shown instances of one subclass share a tag.
        show(object, getClass().getSimpleName());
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
