/*
 * Holds only the Application given to its constructor; no state or methods beyond
 * AndroidViewModel's own.
 */
package com.torvitor.pinsdoctor.component.workspace.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class OrderViewModel  extends AndroidViewModel {


    public OrderViewModel(@NonNull Application application) {
        super(application);

    }



}
