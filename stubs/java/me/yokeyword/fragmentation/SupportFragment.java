// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportFragment.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Only the animator hook, without Fragmentation's navigation methods.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    @Override public FragmentAnimator onCreateFragmentAnimator() { return new DefaultHorizontalAnimator(); }
}
