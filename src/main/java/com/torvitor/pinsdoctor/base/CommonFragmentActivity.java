/*
 * Hosts the fragment class passed in the intent and loads it as the root fragment, with the bundle
 * extra as its arguments.
 */
package com.torvitor.pinsdoctor.base;

import android.os.Bundle;

import com.torvitor.pinsdoctor.utils.LogUtils;

public class CommonFragmentActivity extends BaseSupportActivity
{
    public static final String P_FRAGMENT = "P_FRAGMENT";
    public static final String P_BUNDLE = "P_BUNDLE";

    @Override
    protected void build()
    {
        Class<BaseSupportFragment> fragment = (Class<BaseSupportFragment>) getIntent().getSerializableExtra(P_FRAGMENT);
        try
        {
            Bundle bundle = getIntent().getBundleExtra(P_BUNDLE);
            // Needs a public no-arg constructor. A missing class extra, a failing constructor or a
            // wrong type all end in the catch and leave an empty container.
            BaseSupportFragment fg = fragment.newInstance();
            fg.setArguments(bundle);
            loadRootFragment(fg);
        }
        catch(Exception e)
        {
            LogUtils.e("加载Fragment出错", e);
        }
    }
}
