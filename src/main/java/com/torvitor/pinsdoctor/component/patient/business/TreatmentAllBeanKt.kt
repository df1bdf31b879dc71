/*
 * Two top-level lookup tables map the same integer operation codes, 101–104 and 201–205, to a
 * Chinese display title and to an English path name, so one code yields both.
 */
@file:JvmName("TreatmentAllBeanKt")

package com.torvitor.pinsdoctor.component.patient.business

import android.util.SparseArray

/**
 * 手术类型名称
 */
var mOperationTitle: SparseArray<String> = object : SparseArray<String>() {
    // Entries are filled in the anonymous subclass's init block; a code not listed makes get
    // return null.
    init {
        put(101, "术前评估")
        put(102, "手术计划")
        put(103, "电生理监测")
        put(104, "围手术期随访")

        put(201, "测阻抗")
        put(202, "术中程控")
        put(203, "一期程控")
        put(204, "刺激器运行监测")
        put(205, "慢性随访")
    }
}

/**
 * 手术监测路径name
 */
var mOperationPathName: SparseArray<String> = object : SparseArray<String>() {
    // Uses the same keys as mOperationTitle, so each title code also finds its path name.
    init {
        put(101, "PreoperativeEvaluation")
        put(102, "OperationPlan")
        put(103, "ElectrophysiologicalMonitoring")
        put(104, "PerioperativeFollow-up")

        put(201, "Impedance")
        put(202, "IntraoperativeProgramming")
        put(203, "PhaseIProgramminng")
        put(204, "StimulatorOperationMonitoring")
        put(205, "ChronicFollow-up")
    }
}
