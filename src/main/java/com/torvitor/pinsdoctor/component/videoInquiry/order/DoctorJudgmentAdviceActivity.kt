/*
 * Shows a diagnosis and advice passed in through intent extras. build copies both extras into
 * fields and then writes them into two TextViews.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.order

import android.widget.TextView
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity

class DoctorJudgmentAdviceActivity : BaseActivity() {
    var disposal_advice :String=""
    var primary_diagnosis :String=""
    override fun getLayoutId() = R.layout.activity_docotor_judgment_advice
    override fun build() {
        title="诊断与建议"
        // A missing extra becomes an empty string, so neither TextView is given null.
        this.disposal_advice = intent.getStringExtra("disposal_advice")?:""
        this.primary_diagnosis = intent.getStringExtra("primary_diagnosis")?:""
        findViewById<TextView>(R.id.mJudgmentTv).text =
            this.primary_diagnosis
        findViewById<TextView>(R.id.mAdviceTv).text =
            disposal_advice
    }

}
