package com.torvitor.pinsdoctor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.torvitor.pinsdoctor.component.home.DoctorFragment;

/** Test helper: a MainActivity tab's view, by the tab's fragment class. */
public final class Tabs {
    private Tabs() {
    }

    public static View view(Activity main, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        return null;
    }

    /** Turns MainActivity to the mine tab (DoctorFragment) and returns its view once shown. */
    public static View mine(Activity main) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertTrue(Screens.waitFor(() -> view(main, DoctorFragment.class) != null, 5000));
        return view(main, DoctorFragment.class);
    }
}
