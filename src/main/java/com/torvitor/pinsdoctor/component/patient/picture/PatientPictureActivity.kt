/*
 * Shows the patient-uploaded imaging screen by supplying its layout and setting the screen title.
 */
package com.torvitor.pinsdoctor.component.patient.picture

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity

class PatientPictureActivity  : BaseActivity() {

    override fun getLayoutId(): Int {
       return R.layout.activity_patient_picture
    }

    override fun build() {
        setTitle("影像资料（患者上传）")
    }
}
