// Stand-in for Fragmentation's me.yokeyword.fragmentation.ISupportFragment.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Declares only the animator hook, unlike Fragmentation's larger interface.
 */
public interface ISupportFragment {
    FragmentAnimator onCreateFragmentAnimator();
}
