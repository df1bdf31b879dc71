/*
 * Paired request and result codes: 1 requests and 2 returns a single choice, and 3 and 4 do the
 * same for a list.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

object MedicineCode
{
    //=================================请求code
    const val requestCode=1//请求code----单质查询
    const val requestCodeList=3//请求code----list查询
    //=================================结果code
    const val resultCode=2//返回code----单质选择
    const val resultCodeList=4//返回code----list选择
}
