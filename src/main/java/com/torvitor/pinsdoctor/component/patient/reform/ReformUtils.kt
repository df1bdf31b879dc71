/*
 * Keeps one TreatmentAllBean as JSON under a single preferences key and edits its selection flags.
 * Every edit follows the same cycle: getAllReformData parses the stored JSON into a fresh object,
 * the caller changes flags or lists on it, and saveAllReformData writes it back, so a change made
 * without saving is lost. The changeAll methods set or clear isSelect across one list; for
 * screening records, changeScreenData and changeAsses carry that choice down to assessments,
 * images and remark. The get…SelectData methods read the stored bean again and return only the
 * selected ids, or filtered copies of the selected records.
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.text.TextUtils
import com.torvitor.base_common.utils.SpTools
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.component.patient.business.PatientPicOrVideoBean
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses
import com.torvitor.pinsdoctor.component.patient.business.TreatmentBean
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.utils.JsonTools
import com.torvitor.utils.OkHttpTools

/**
 * Holds only a companion object, so every member is used as ReformUtils.name without an instance.
 */
class ReformUtils {
    companion object{
        var ISREFORM="isReform"
        /**
         * Preferences key under which the whole TreatmentAllBean is stored as one JSON string.
         */
        var REFORMDATA="reformData"
        /**
         * This and the following three tags are the values savePartReformData compares source
         * against to pick which list to replace.
         */
        var FROM_ASSES="from_asses"
        var IMAGE_DATA_LIST="image_data_list"
        var VISIT_RECORD_LIST="visit_record_list"
        var PREOPERATIVE_SCREENING_LIST="preoperative_screening_list"
        var OPERATION_RECORDS="operation_records"

        /**
         * 来自于
         */
        fun getReformText(name: String): String{
            // Joins a fixed prefix, the name and a fixed suffix with no spaces; an empty name
            // yields just prefix plus suffix.
            return "来自于" + name +"医生"
        }

        /**
         * 清除保存的全部数据
         */
        fun clearAllReformData(){
            // Writes an empty string instead of removing the key; getAllReformData treats that as
            // nothing stored and returns null.
            SpTools.saveProp(REFORMDATA, "")
        }

        fun saveAllReformData(treatmentAllBean: TreatmentAllBean?){
            clearAllReformData()
            val treatmentAllJson= JsonTools.toJson(treatmentAllBean)
            // The unicode conversion applies only to the logged text; the value stored below is
            // the unconverted JSON.
            LogUtils.log("treatmentAllJson="+OkHttpTools.unicodeToUTF_8(treatmentAllJson))
            SpTools.saveProp(REFORMDATA, treatmentAllJson)
        }

        fun getAllReformData(): TreatmentAllBean? {
            val treatmentAllJson = SpTools.getString(REFORMDATA, "")
            // Null both when the key was never written (the default is "") and after
            // clearAllReformData.
            return if(TextUtils.isEmpty(treatmentAllJson)) null else {
                JsonTools.fromJson(
                    treatmentAllJson,
                    TreatmentAllBean::class.java
                )
            }
        }

        /**
         * Loads the stored bean, swaps in the given data, and saves it again; data must be a whole
         * TreatmentAllBean or a list whose element type matches source.
         */
        fun savePartReformData(data: Any?, source: String, record_type: Int=101){
            var treatmentAllBean =getAllReformData()
            if(treatmentAllBean!=null){
                // A full bean replaces the stored one outright, whatever source says.
                if(data is TreatmentAllBean){
                    treatmentAllBean = data
                    saveAllReformData(treatmentAllBean)
                }else {
                    // The casts check only that data is a MutableList at runtime; a list of the
                    // wrong element type is stored unnoticed, while a non-list throws
                    // ClassCastException here.
                    if (source == FROM_ASSES) {
                        treatmentAllBean.asses_list = data as MutableList<AssesAnswerList>
                    } else if (source == IMAGE_DATA_LIST) {
                        treatmentAllBean.image_data_list_v2 = data as MutableList<PatientPicOrVideoBean>
                    } else if (source == VISIT_RECORD_LIST) { //问诊记录
                        treatmentAllBean.visit_record_list = data as MutableList<TreatmentBean>
                    } else if (source == PREOPERATIVE_SCREENING_LIST) { // 术前筛查
                        treatmentAllBean.preoperative_screening_list = data as MutableList<ScreenMainData>
                    } else if(source== OPERATION_RECORDS){ // 手术记录
                        treatmentAllBean.operation_records = data as MutableList<MutableList<ScreenMainData>>
                    }

                    // If source matches none of the tags, no list is replaced and the bean is
                    // saved unchanged.
                    saveAllReformData(treatmentAllBean)
                }
            }
            // Runs after both branches, so a found bean is written a second time; when nothing was
            // stored, neither branch runs and null is passed to saveAllReformData.
            saveAllReformData(treatmentAllBean)
        }
        //全选、全不选 问诊数据
        fun changeAllInquiryData(isSelect: Boolean){
            val treatmentAllBean=getAllReformData()
            if(treatmentAllBean!=null) {
                // The list is changed in place through the parsed bean, so assigning it back below
                // passes the same reference; only the save makes the change last.
                var mlist=treatmentAllBean.visit_record_list
                for(i in 0 until mlist.size){
                    val data=mlist[i]
                    data.isSelect=isSelect
                }
                treatmentAllBean.visit_record_list=mlist
                saveAllReformData(treatmentAllBean)
            }
        }

        fun changeAllAssesData(isSelect: Boolean){
            val treatmentAllBean=getAllReformData()
            if(treatmentAllBean!=null) {
                var mlist=treatmentAllBean.asses_list
                for(i in 0 until mlist.size){
                    val data=mlist[i]
                    data.isSelect=isSelect
                }
                treatmentAllBean.asses_list=mlist
                saveAllReformData(treatmentAllBean)
            }
        }

        fun changeAllPreoperativeData(isSelect: Boolean){
            SpTools.getInt("KEY_USER_ID")
            val treatmentAllBean=getAllReformData()
            if(treatmentAllBean!=null) {
                var mlist=treatmentAllBean.preoperative_screening_list
                // Returns without saving when there are no screening records, leaving storage
                // untouched.
                if(mlist==null||mlist.size==0)return
                val size=mlist.size
                for(i in 0 until size){
                    // Module 104 makes changeScreenData check assessments regardless of each
                    // record's record_type.
                    changeScreenData(isSelect,mlist[i],104)
                }
                treatmentAllBean.preoperative_screening_list=mlist
                saveAllReformData(treatmentAllBean)
            }
        }

        fun changeAllOperationRecordsData(isSelect: Boolean){
            val treatmentAllBean=getAllReformData()
            if(treatmentAllBean!=null) {
                var mlist=treatmentAllBean.operation_records
                // A null or empty outer list skips the loop, but the bean is still saved below.
                if(mlist!=null&&mlist.size>0) {
                    for (i in 0 until mlist.size) {
                        val minList = mlist[i]
                        // Null or empty groups are skipped; each record in the other groups is
                        // updated with module 105.
                        if(minList!=null&&minList.size>0) {
                            for (j in 0 until minList.size)
                                changeScreenData(
                                    isSelect,
                                    minList[j], 105
                                )
                        }
                    }
                }
                treatmentAllBean.operation_records=mlist
                saveAllReformData(treatmentAllBean)
            }
        }

        //按选中状态修改单条筛查数据及其量表、图片、备注
        fun changeScreenData(isSelect: Boolean,mScreenMainData: ScreenMainData,module: Int): ScreenMainData {
            // Reset first, so a record ends up selected only when one of the checks below confirms
            // it has content to select.
            mScreenMainData.isSelect=false
            if(module== 104){
                var mlist=mScreenMainData.scale_evaluate_records
                if(mlist!=null&&mlist.size>0) {
                    // changeAsses returns isSelect only when some assessment is complete; with
                    // isSelect true and no completed assessments, the record stays deselected.
                    if(changeAsses(isSelect,mlist)==isSelect){
                        mScreenMainData.isSelect=isSelect
                    }
                }
            }
            else {
                // Outside module 104, assessments are considered only for records whose
                // record_type is 101; other types leave them untouched.
                if (mScreenMainData.record_type == 101) {

                    var mlist = mScreenMainData.scale_evaluate_records
                    if (mlist != null && mlist.size > 0) {
                        if (changeAsses(isSelect, mlist) == isSelect) { // 当前选中
                            mScreenMainData.isSelect = isSelect
                        }
                    }
                }
            }
            var mlist=mScreenMainData.image_list
            if(mlist!=null&&mlist.size>0) {
                // Images are all switched together, and having any images sets the record flag to
                // isSelect even if the assessment check did not.
                changeImage(isSelect,mlist)
                mScreenMainData.isSelect=isSelect
            }
            var mremark=mScreenMainData.remark
            // A non-empty remark sets both the record flag and remarkIsSelect; with no remark,
            // remarkIsSelect keeps its previous value.
            if(mremark!=null&&mremark.isNotEmpty()) {
                mScreenMainData.isSelect=isSelect
                mScreenMainData.remarkIsSelect=isSelect
            }
            return mScreenMainData
        }

        //只有已完成的评估可被选中
        private fun changeAsses(isSelect: Boolean,mlist:MutableList<TreatmentAsses>): Boolean {
            // Example: completeness [0, 2] with isSelect true clears the first, selects the second
            // and returns true; with isSelect false it always returns false.
            var isSelectAll=false // 如果全是未完成的就是false
            for (i in 0 until mlist.size) {
                if(mlist[i].is_complete_evaluate>0){
                    mlist[i].isSelect = isSelect
                    isSelectAll=isSelect
                }else{
                    // Incomplete assessments are always deselected, even when selecting all.
                    mlist[i].isSelect = false //未完成的评估不可选
                }

            }
            return isSelectAll
        }

        private fun changeImage(isSelect: Boolean, mlist: MutableList<PicOrVideoBean>) {
            for (i in 0 until mlist.size)
                mlist[i].isSelect = isSelect
        }


        fun changeAllImageData(isSelect: Boolean){
            val treatmentAllBean=getAllReformData()
            if(treatmentAllBean!=null) {
                var mlist=treatmentAllBean.image_data_list_v2
                for(i in 0 until mlist.size){
                    val data=mlist[i]
                    data.isSelect=isSelect
                }
                treatmentAllBean.image_data_list_v2=mlist
                saveAllReformData(treatmentAllBean)
            }
        }

        /**
         * Returns the scale_record_id of each selected assessment; when nothing is stored, the !!
         * throws and the catch returns null instead of an empty list.
         */
        fun getAssesSelectData(): List<Int>? {
            try {
                val mList = mutableListOf<Int>()
                val treatmentAllData = getAllReformData()
                val mdataList = treatmentAllData?.asses_list!!
                for (i in 0 until mdataList.size) {
                    if (mdataList[i].isSelect)
                        mList.add(mdataList[i].scale_record_id)
                }
                return mList
            } catch (e: Exception) {
                return null
            }
        }


        /**
         * Same as getAssesSelectData but collects resource_id from the selected image entries.
         */
        fun getImageSelectData(): List<Int>? {
            try {
                val mList = mutableListOf<Int>()
                val treatmentAllData = getAllReformData()
                val mdataList = treatmentAllData?.image_data_list_v2!!
                for (i in 0 until mdataList.size) {
                    if (mdataList[i].isSelect)
                        mList.add(mdataList[i].resource_id)
                }
                return mList
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Same as getAssesSelectData but collects trmtchief_id from the selected visit records.
         */
        fun getInquirySelectData(): List<Int>? {
            try {
                val mList = mutableListOf<Int>()
                val treatmentAllData = getAllReformData()
                val mdataList = treatmentAllData?.visit_record_list!!
                for (i in 0 until mdataList.size) {
                    if (mdataList[i].isSelect)
                        mList.add(mdataList[i].trmtchief_id)
                }
                return mList
            } catch (e: Exception) {
                return null
            }
        }

        fun getOperationRecordsSelectData(): List<List<ScreenMainData>>? {
            val treatmentAllData = getAllReformData()
            if (treatmentAllData != null) { // 把选中的筛选出来
                val mOperationList = treatmentAllData.operation_records
                val mOperationOuterList = mutableListOf<MutableList<ScreenMainData>>()
                // Builds a new outer list holding filtered copies, so the stored bean is not
                // changed and is not saved.
                for (i in 0 until mOperationList.size) {
                    //内层筛选
                    var mOneOpeartionList = mOperationList[i]
                    // Null or empty groups are dropped, so the result can have fewer groups than
                    // the stored data.
                    if (mOneOpeartionList != null && mOneOpeartionList.size > 0) {
                        val mNewOneOpeartionList= mutableListOf<ScreenMainData>()
                        for (j in 0 until mOneOpeartionList.size) {
                            val outerData =  mOneOpeartionList[j]
                            if(outerData.isSelect){ //选中后，外层的数据
                                val copyScreenMainData = getScreenSelect(outerData, 105)
                                //添加外层
                                mNewOneOpeartionList.add(copyScreenMainData)
                            }
                        }
                        // A group is added even when none of its records was selected, giving an
                        // empty inner list.
                        mOperationOuterList.add(mNewOneOpeartionList)
                    }
                }
                return mOperationOuterList
            }
            return null
        }

        fun getPreoperativeSelectData(): List<ScreenMainData>? { //把选中的筛选出来
            val treatmentAllData = getAllReformData()
            if (treatmentAllData != null) {
                val mPreoperativeList = treatmentAllData.preoperative_screening_list
                val mPreoperativeOuterList = mutableListOf<ScreenMainData>()
                // Only records flagged as selected are kept, each replaced by a filtered copy
                // built with module 104.
                for (i in 0 until mPreoperativeList.size) {
                    var outerData = mPreoperativeList[i]
                    if(outerData.isSelect) {
                        val copyScreenMainData = getScreenSelect(outerData, 104)
                        mPreoperativeOuterList.add(copyScreenMainData)
                    }
                }
                return mPreoperativeOuterList
            }
            return null
        }


        /**
         * Builds a new ScreenMainData that keeps the source's ids, type, doctor fields, date and
         * both flags but holds only the selected assessments, the selected images and, if chosen,
         * the remark.
         */
        fun getScreenSelect(mData: ScreenMainData, module: Int): ScreenMainData{
            // The copy starts with "[]", two new empty lists and null; the code below fills in
            // only what was selected.
            val copyScreenMainData = ScreenMainData(mData.id,mData.database_id
                ,"[]",mData.record_type, mutableListOf(), mutableListOf(),
                null, mData.from_doctor_id,
                mData.from_doctor_level, mData.from_doctor_name,
                mData.createdate, mData.isSelect,mData.remarkIsSelect)
            // 把含有的数据筛选进去,还会走一遍，但是此刻不改变
            if(module==104){ // 包含在术前筛查
                // Module 104 filters assessments whatever the record_type, matching the rule in
                // changeScreenData.
                if(mData.scale_evaluate_records!=null) {
                    var mCopyInnerIds = mutableListOf<Int>()
                    for (in_i in 0 until mData.scale_evaluate_records!!.size) {
                        val innerData = mData.scale_evaluate_records!![in_i]
                        if (innerData.isSelect) {
                            mCopyInnerIds.add(innerData.id)
                            copyScreenMainData.scale_evaluate_records?.add(innerData)
                        }
                    }
                    // Records the ids of the kept assessments; selected ids 7 and 9 give the
                    // string form of [7, 9], and none selected gives the form of an empty list.
                    copyScreenMainData.scale_evaluate_ids=JsonTools.toString(mCopyInnerIds)
                }

            }
            else {
                // For other modules assessments are copied only for record_type 101; otherwise the
                // copy keeps "[]" and no assessments.
                if(mData.record_type== 101) {
                    if(mData.scale_evaluate_records!=null) {
                        var mCopyInnerIds = mutableListOf<Int>()
                        for (in_i in 0 until mData.scale_evaluate_records!!.size) {
                            val innerData = mData.scale_evaluate_records!![in_i]
                            if (innerData.isSelect) {
                                mCopyInnerIds.add(innerData.id)
                                copyScreenMainData.scale_evaluate_records?.add(innerData)
                            }
                        }
                        copyScreenMainData.scale_evaluate_ids=JsonTools.toString(mCopyInnerIds)
                    }
                }
            }
            // A null image_list is treated as an empty list.
            val mImageList=mData.image_list.orEmpty()
            for (in_i in 0 until mImageList.size) {
                val innerData = mImageList[in_i]
                if (innerData.isSelect) {
                    // The selected entries are added by reference, so the copy and the stored
                    // record share the same image and assessment objects.
                    copyScreenMainData.image_list?.add(innerData)
                }
            }
            // The remark is copied only when it was selected; otherwise the copy keeps the value
            // it was built with.
            if (mData.remarkIsSelect) {
                copyScreenMainData.remark=mData.remark
            }
            return copyScreenMainData
        }

        /**
         * True when the record has at least one completed assessment, any image, or a non-empty
         * remark; unlike changeScreenData, it ignores module and record_type.
         */
        fun showScreen(mData: ScreenMainData):Boolean{
            var isShow = false
            var mlist = mData.scale_evaluate_records
            if(mlist!=null&&mlist.size>0) {
                for (j in 0 until mlist.size) {
                    // Incomplete assessments do not count, so a record whose assessments are all
                    // unfinished and that has no images or remark returns false.
                    if (mlist[j].is_complete_evaluate > 0) {//false 就直接滤过，没有。这样 就不能标题后没数据。
                        isShow = true
                    }
                }
            }
            var mImagelist = mData.image_list
            if(mImagelist!=null&&mImagelist.size>0) {
                isShow = true
            }

            if(!mData.remark.isNullOrEmpty()) {
                isShow = true
            }
            return isShow
        }
    }
}
