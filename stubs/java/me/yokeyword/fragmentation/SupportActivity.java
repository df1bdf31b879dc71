// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity: hosts a root fragment in a container.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    /** Puts toFragment into the container as the root of its stack (not on the back stack, no animation). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public FragmentAnimator onCreateFragmentAnimator() { return new DefaultHorizontalAnimator(); }
}
