/*
 * Wraps each subclass layout in a shared page with a toolbar, binds the toolbar views with
 * ButterKnife and then calls build(). The many title helpers show, hide or wire those bound views,
 * so they work only between onCreateView and onDestroyView. The fragment depends on its host being
 * a BaseSupportActivity: local data, toasts, alerts and the back action all go through that
 * activity. Activity results are passed on to child fragments.
 */
package com.torvitor.pinsdoctor.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.R;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseSupportFragment extends SupportFragment implements java.io.Serializable
{
    protected Unbinder unbinder;
    /**
     * Taken from getActivity() in onCreateView; the cast throws ClassCastException if the host is
     * not a BaseSupportActivity.
     */
    protected BaseSupportActivity context;
    protected Ant ant;
    /**
     * Becomes true only after build() returns, so subclasses can tell whether their views have
     * been set up.
     */
    protected boolean hasBuild;
    protected View rootView;
    protected LayoutInflater layoutInflater;

    @BindView(R.id.activity_base_toolbar)
    protected Toolbar activityBaseToolbar;
    @BindView(R.id.left_btn)
    protected ImageView leftBtn;
    @BindView(R.id.icon_right)
    protected ImageView rightBtn;
    @BindView(com.torvitor.pinsdoctor.R.id.title_view)
    protected TextView titleView;
    @BindView(com.torvitor.pinsdoctor.R.id.title_right)
    protected TextView titleRightView;
    @BindView(com.torvitor.pinsdoctor.R.id.icon_right_2)
    protected ImageView iconRight2;
    @BindView(com.torvitor.pinsdoctor.R.id.linear_icon)
    protected LinearLayout linearIcon;
    @BindView(com.torvitor.pinsdoctor.R.id.text_icon)
    protected ImageView textIcon;

    protected ViewGroup contentView;
    protected APIService apiService = RetrofitTools.createApi(APIService.class);
    /**
     * Read once when the fragment object is constructed, so a user id stored later is not seen by
     * this instance.
     */
    protected int userId = SpTools.getInt("KEY_USER_ID");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        layoutInflater = inflater;

        this.context = (BaseSupportActivity) getActivity();
        ant = Ant.build(this.context);

        // The base page is inflated without attaching, since the fragment framework adds the
        // returned view to container itself.
        rootView = inflater.inflate(com.torvitor.pinsdoctor.R.layout.activity_base, container, false);
        contentView = (ViewGroup) rootView.findViewById(com.torvitor.pinsdoctor.R.id.content_layout);
        if(getLayoutId() != 0)
        {
            // Passing contentView as root attaches the subclass layout inside it; a zero id leaves
            // the content area empty.
            LayoutInflater.from(context).inflate(getLayoutId(), contentView);
        }
        // Binding against rootView lets ButterKnife find both the toolbar views and any bound
        // views that subclasses declare in their own layout.
        unbinder = ButterKnife.bind(this, rootView);
        // Default back action; a subclass can replace it by calling setTitleBack with another
        // listener inside build().
        setTitleBack(v -> {
            context.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        build();
        hasBuild = true;

        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void build();

    /**
     * color is a color resource id, resolved through ContextCompat; below API 23 the call does
     * nothing.
     */
    public void setStatusBarBgColor(int color)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            context.getWindow().setStatusBarColor(ContextCompat.getColor(context, color));
        }
    }

    public void setTiTleRightIcon2(int resid)
    {
        iconRight2.setImageResource(resid);
        // The icon is shown by making its LinearLayout wrapper visible, which is also what
        // hideTitleIconRight2 hides and where the click listener is set.
        linearIcon.setVisibility(View.VISIBLE);
    }

    public void hideTitleIconRight2()
    {
        UiUtils.hide(linearIcon);
    }

    public void setTitleRightIconListener2(View.OnClickListener v)
    {
        linearIcon.setOnClickListener(v);
    }

    public void setTextIcon(int resid)
    {
        textIcon.setImageResource(resid);
        UiUtils.show(textIcon);
    }

    public void hideToolbar()
    {
        UiUtils.hide(activityBaseToolbar);
    }

    public void setTitle(int resid)
    {
        titleView.setText(resid);
        UiUtils.show(titleView);
    }

    public void setTitle(CharSequence title)
    {
        titleView.setText(title);
        UiUtils.show(titleView);
    }

    public void hideTitleBack()
    {
        UiUtils.hide(leftBtn);
    }

    public void setTitleBack(int resid)
    {
        leftBtn.setImageResource(resid);
    }

    public void setTitleBack(View.OnClickListener v)
    {
        leftBtn.setOnClickListener(v);
    }

    public void hideTitleRight()
    {
        UiUtils.hide(titleRightView);
    }

    /**
     * Also makes the right text visible, even when b is false.
     */
    public void setTitleRightClickable(boolean b)
    {
        titleRightView.setClickable(b);
        UiUtils.show(titleRightView);
    }

    public void setTitleIconRight(int resid)
    {
        rightBtn.setImageResource(resid);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void setTitleIconRightListener(View.OnClickListener v)
    {
        rightBtn.setOnClickListener(v);
    }

    public void setTitleTextRight(int resid)
    {
        titleRightView.setText(resid);
        UiUtils.show(titleRightView);
    }

    public void setTitleTextRight(CharSequence content)
    {
        titleRightView.setText(content);
        UiUtils.show(titleRightView);
    }

    public void setTitleTextRight(View.OnClickListener v)
    {
        titleRightView.setOnClickListener(v);
    }

    public void setTitleTextColorRight(int resid)
    {
        titleRightView.setTextColor(resid);
    }

    public void finishActivity()
    {
        this.context.finish();
    }

    public void showToast(int id)
    {
        // Posted to the UI thread so toasts can be requested from any thread.
        context.runOnUiThread(() -> UiUtils.showToast(context, id));
    }

    public void showToast(String msg)
    {
        context.runOnUiThread(() -> UiUtils.showToast(context, msg));
    }

    protected void showAlert(String msg)
    {
        context.runOnUiThread(()->{
            AlertDialog.showDialog(context, msg);
        });
    }

    protected ParamMap newParam()
    {
        return new ParamMap();
    }

    /**
     * Stored in the host activity's map, so another fragment in the same activity can read it
     * after this one is gone.
     */
    protected void setLocalData(String key, Serializable obj)
    {
        context.setLocalData(key, obj);
    }

    protected <T> T getLocalData(String key)
    {
        // Unchecked cast like the activity's version; a wrong target type fails at the caller's
        // assignment.
        return (T) context.getLocalData(key);
    }

    protected ParamMap getLocalData()
    {
        return context.getLocalData();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        SysUtils.unRegisterEvent(this);
        // Clears all bound view fields: any title helper called after this throws
        // NullPointerException, and a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator()
    {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Does not call super; results are only passed on to child fragments, and each of them
        // receives every request code.
        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0)
        {
            for (Fragment fragment : getChildFragmentManager().getFragments())
            {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
