// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.module): chat host hook for phoning the patient.
package com.netease.nim.uikit.business.session.module;

public interface CallPatient {
    void callPatient();
}
