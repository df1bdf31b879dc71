/*
 * Stores a picker's titles and the index chosen last, which callers read back to preselect that
 * entry; replacing the titles resets the index to 0.
 */
package com.torvitor.pinsdoctor.view.dialog;

/**
 * Keeps a picker's titles and the position chosen last, so reopening it starts at that choice.
 */
public class PickerDialogHelper<T extends String> {
    private T[] titles;
    private int position;

    public PickerDialogHelper(T[] titles) {
        this.titles = titles;
    }

    @SafeVarargs
    public PickerDialogHelper(T first, T... rest) {
        this(join(first, rest));
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] join(T first, T[] rest) {
        // Made with rest's runtime component type, so one title and no others yields a one-element
        // array of that type holding first.
        T[] all = (T[]) java.lang.reflect.Array.newInstance(rest.getClass().getComponentType(), rest.length + 1);
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    public T[] getTitles() {
        return titles;
    }

    public void setTitles(T[] titles) {
        this.titles = titles;
        position = 0;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
