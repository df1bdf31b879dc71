/*
 * AndroidViewModel that holds only the Application passed to its constructor; it defines no state
 * or methods of its own.
 */
package com.torvitor.pinsdoctor.component.workspace.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class WorkspaceViewModel extends AndroidViewModel {


    public WorkspaceViewModel(@NonNull Application application) {
        super(application);

    }



}
