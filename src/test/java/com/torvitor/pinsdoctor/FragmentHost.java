/*
 * Shows one fragment, named by class in the "fragment" extra, inside a BaseActivity, so fragments
 * that no screen attaches can be started and driven like any screen through Screens.start.
 */
package com.torvitor.pinsdoctor;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.torvitor.pinsdoctor.base.BaseActivity;

import org.robolectric.RuntimeEnvironment;

/** Test helper: a BaseActivity that shows one fragment (class name in the extra), for fragments nothing attaches. */
public class FragmentHost extends BaseActivity {
    public static Activity show(Class<? extends Fragment> cls) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class).putExtra("fragment", cls.getName()));
    }

    @Override
    protected void build() {
        hideToolbar();
        try {
            // Needs a public no-argument constructor; a missing extra, an unknown class or a class
            // that isn't a Fragment ends as an IllegalStateException thrown out of the activity's
            // start.
            Fragment f = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, f).commitNow();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
