// Stand-in for Fragmentation's me.yokeyword.fragmentation.anim.FragmentAnimator: the animations of a
// fragment's enter, exit, pop-enter and pop-exit.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter, exit, popEnter, popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter; this.exit = exit; this.popEnter = popEnter; this.popExit = popExit;
    }
}
