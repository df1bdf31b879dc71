package com.torvitor.pinsdoctor.constant;

import android.util.SparseArray;

import com.torvitor.pinsdoctor.component.patient.follow.TaskNameCode;

public interface CommonConst {
    /** Assessment titles by module code: the same table as TaskNameCode's. */
    SparseArray<String> ASSESS_TITLE = TaskNameCode.ASSESS_TITLE;
}
