package com.torvitor.pinsdoctor;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Test helper: a MainActivity tab's view, by the tab's fragment class. */
public final class Tabs {
    private Tabs() {
    }

    public static View view(Activity main, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        return null;
    }
}
