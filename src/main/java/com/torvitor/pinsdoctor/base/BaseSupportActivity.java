/*
 * Sets up a base activity in portrait orientation, installs a container layout for fragment
 * navigation and then hands control to the subclass's build(). It keeps a key–value map that its
 * fragments read and write through their own helpers. For network calls it shows one blocking
 * progress dialog through the ProcessIndicator callbacks. It forwards activity results to each
 * attached fragment, and on destroy it unregisters from EventBus and clears the Ant instance.
 */
package com.torvitor.pinsdoctor.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvitor.network.Ant;
import com.torvitor.network.ProcessIndicator;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseSupportActivity extends SupportActivity implements ProcessIndicator
{
    /**
     * Set in onCreate, so it is null before then; processShow builds its dialog from it.
     */
    protected BaseSupportActivity context;
    /**
     * Lives as long as this activity instance and is shared by all its fragments through
     * BaseSupportFragment's local-data helpers.
     */
    final ParamMap paramMap = new ParamMap();
    protected Ant ant = Ant.build(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The container must exist before build() runs, since loadRootFragment(fragment) places
        // fragments into R.id.container.
        super.setContentView(R.layout.activity_base_container);

        build();
    }

    protected abstract void build();

    protected void setLocalData(String key, Object obj)
    {
        paramMap.put(key, obj);
    }

    /**
     * The cast is unchecked: a stored value of another type fails with ClassCastException where
     * the caller assigns it, and a missing key gives null.
     */
    protected <T> T getLocalData(String key)
    {
        return (T) paramMap.get(key);
    }

    protected ParamMap getLocalData()
    {
        return paramMap;
    }

    protected void clearLocalData()
    {
        paramMap.clear();
    }

    protected void loadRootFragment(ISupportFragment fragment)
    {
        loadRootFragment(R.id.container, fragment);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Only unregisters when registered, since this class itself never registers with EventBus.
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        ant.clear();
    }

    ProgressDialog progressDialog;

    @Override
    public void processShow()
    {
        // Each call creates a new dialog and first closes the earlier one, so the field always
        // holds the only dialog shown.
        if(this.progressDialog != null)
        {
            this.progressDialog.cancel();
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_blue));
        // Not cancelable by the back key or by an outside touch, so the dialog stays until
        // processClose runs or the negative button is pressed, which as an AlertDialog button also
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which)->{
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        progressDialog.setMessage("通信中，请稍候...");
        progressDialog.show();
        this.progressDialog = progressDialog;
    }

    @Override
    public void processClose()
    {
        if(progressDialog != null)
        {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to each fragment in the support manager, so fragments receive
        // results delivered to the activity.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0)
        {
            for (Fragment fragment : getSupportFragmentManager().getFragments())
            {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator()
    {
        return new DefaultHorizontalAnimator();
    }
}
