/*
 * Binds each ReferToBean to a referral row: the name, the office and position joined by a middle
 * dot, the hospital, and a round avatar that falls back to a default doctor icon.
 */
package com.torvitor.pinsdoctor.component.patient.refer

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.ReferToBean
import com.torvitor.pinsdoctor.utils.ImageUtils

class ToAdapter : BaseQuickAdapter<ReferToBean, BaseViewHolder>(R.layout.item_refer_to) {
    override fun convert(holder: BaseViewHolder, item: ReferToBean) {
        holder.setText(R.id.mNameTv, item.to_doctor_name)
            .setText(R.id.mPositionTv, "${item.to_doctor_office}·${item.to_doctor_position}")
            .setText(R.id.mHospitalTv, item.hospital_name)
        ImageUtils.displayRound(
            holder.getView(R.id.mDoctorImg),
            item.to_doctor_face_url,
            R.drawable.icon_default_doctor
        )
        // The activated state mirrors isActive, so the drawn selection updates when the activity
        // flips the flag and calls notifyItemChanged.
        holder.getView<View>(R.id.mSelectImg).isActivated = item.isActive
        holder.getView<View>(R.id.mView)
    }
}
