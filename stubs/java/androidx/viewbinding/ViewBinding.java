// Stand-in for AndroidX ViewBinding's androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, which no
// registry here serves): the interface PermissionX's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The top view of the bound layout. */
    View getRoot();
}
