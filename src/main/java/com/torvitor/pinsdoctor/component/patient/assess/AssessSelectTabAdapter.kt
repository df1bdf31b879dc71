/*
 * Supplies the two pager pages for AssessSelectTabActivity, choosing each fragment and its
 * arguments from the activity's fields at the moment the page is created. A positive type takes
 * precedence over typeEntry. Otherwise typeEntry 1 selects fragments built without arguments, and
 * any other value passes the patient fields read from the Intent.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AssessSelectTabAdapter(private val activity: AssessSelectTabActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return activity.mTabNames.size
    }

    override fun createFragment(position: Int): Fragment {
        // When type > 0, both positions get a record fragment built from identical arguments,
        // including the operation fields.
        return if (activity.type>0){

            if (position == 0) {
                AssesDoctorRecordFragment(1,activity.mPatientId,activity.database_id,activity.type,activity.operation_id,activity.operation_module)
            } else {
                AssesDoctorRecordFragment(1,activity.mPatientId,activity.database_id,activity.type,activity.operation_id,activity.operation_module)
            }
        }else{
            if (position == 0) {
                if (activity.typeEntry==1){
                    AssesSelectFragment()
                }else{
                    AssesSelectFragment(activity.patientInfo,activity.mPatientId,activity.database_id)
                }

            } else {
                if (activity.typeEntry==1){
                    AssesDoctorEnterRecordFragment()
                }else{
                    // Passes 0 for type and operation_module, so this page is built without the
                    // operation context.
                    AssesDoctorRecordFragment(1,activity.mPatientId!!,activity.database_id,0,activity.operation_id,0)
                }


            }
        }



    }
}
