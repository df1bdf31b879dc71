/*
 * Builds and sequences the startup popups of the workspace screen: a declaration alert, an
 * optional app-update dialog and a cooperation-protocol dialog. On creation it launches a
 * coroutine on the fragment's lifecycle scope that fetches update info, the declaration and the
 * doctor detail, in that order. It queues a dialog into mDialogList for each result that applies,
 * then shows index 0. The queued dialogs' listeners call showDialog to move on. needUpdate must be
 * set before checkDeclareInfo runs, because it decides whether the update dialog is queued.
 */
package com.torvitor.pinsdoctor.component.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.tool.NetworkUtils
import com.torvitor.base_common.utils.SpTools
import com.torvitor.base_common.view.AlertDialog
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.component.home.business.DeclareInfoBean
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail
import com.torvitor.pinsdoctor.component.patient.reform.PopIntroduceDialog
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.DeclareService
import com.torvitor.pinsdoctor.network.pinsdev.KotlinPinsDevApiService
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.AppUpdateDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class DialogHolder(val fragment: WorkspaceFragment) {
    var needUpdate = false  //是否需要更新app
    var declareInfo: DeclareInfoBean? = null        //申明
    var doctorDetail: DoctorDetail? = null          //合作协议

    val declareService = RetrofitTools.createApi(DeclareService::class.java)
    val pinsDevApiService = RetrofitTools.createApi(KotlinPinsDevApiService::class.java)

    //当前版本
    val versionNameSplitArray = "4.8.28.2025.09.23".split(".")
    /**
     * Read once at construction; it is sent as user_id in the declaration and protocol requests
     * even when not logged in.
     */
    val userId = SpTools.getInt("KEY_USER_ID")

    /**
     * Holds the dialogs in display order; when the declaration alert is queued it sits at index 0.
     */
    val mDialogList = java.util.ArrayList<Any>()
    var currentToShow = 0

    //Initialize
    init {
        fragment.lifecycleScope.launch {
            var map = ParamMap()
            // user_id is added to the update request only when logged in.
            if (SysUtils.isLogin()) {
                map.addParam("user_id", userId)
            }
            map.addParam("unique_identity", "android_joinpins_doctor")
            // With no network a toast is shown and nothing is fetched, so no dialog appears.
            if (!NetworkUtils.isNetworkConnected(fragment.requireContext())) {
                showToast("连接不到网络，请检查网络后重试")
                return@launch
            }

            // A failure in any request skips all later steps, including showDialog(0), so no
            // dialog is shown.
            try {
                // 获取版本更新信息
                var updateRes = pinsDevApiService.getAppUpdateInfo(map)
                val tmpUpdate = updateRes.data?.version_code
                // True only when the response has a version_code and versionCode exceeds 103.
                needUpdate = if (tmpUpdate != null && 103 < updateRes.data!!.versionCode) {
                    true
                } else {
                    false
                }

                var params: MutableMap<String, Any> = mutableMapOf()
                // Only the first three dot-separated parts of the version string are sent, e.g.
                // "4.8.28".
                params["app_version"] =
                    versionNameSplitArray[0] + "." + versionNameSplitArray[1] + "." + versionNameSplitArray[2]
                params["unique_identity"] = "android_joinpins_doctor"
                params["user_id"] = userId
                val declareInfoRes = pinsDevApiService.getDeclareInfo(params)
                // The declaration is checked before the doctor detail, so its alert and update
                // dialog come before the protocol dialog in the list.
                checkDeclareInfo(declareInfoRes)

                var doctorDetailRes = declareService.getDoctorInfo(userId)
                checkDetailRes(doctorDetailRes)

                showDialog(0)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops with the fragment's
                // lifecycle.
                if (e is CancellationException) throw e
            }
        }
    }

    /**
     * A failed response keeps any earlier declareInfo.
     */
    private fun checkDeclareInfo(declareInfoRes: HttpResponse<DeclareInfoBean>) {
        if (declareInfoRes.success) {
            declareInfo = declareInfoRes.data
        }
        declareInfo?.let { info ->
            // 在这里处理dialog的取消显示逻辑
            if (SpTools.getBoolean("KEY_USER_DECLARE" + info.id, false) && declareInfo?.cancel_btn_show != 0) {
                return
            }
            val alertDialog = AlertDialog(fragment.requireContext()).apply {
                setOnOkListener {
                    // Index 1 is the dialog queued right after this alert; showDialog wraps to 0
                    // when the list is shorter.
                    showDialog(1)
                    //当确定按钮事件含有下载字段，则显示更新
                    val bShowVersionUpdate = info.ok_btn_event.contains("update")
                    // When no update dialog was queued, an "update" ok event still triggers a
                    // direct update check.
                    if (bShowVersionUpdate && !needUpdate) {
                        val updateDialog = AppUpdateDialog(fragment.requireContext(), info.id)
                        updateDialog.checkAppUpdate(true)
                    }
                    true
                }
                // 点击取消时移除版本升级弹窗，并记录不再显示
                setOnCancelListener { view: View? ->
                    val iterator = mDialogList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() is AppUpdateDialog) {
                            iterator.remove()
                        }
                    }
                    showDialog(1)
                    // This flag, keyed by declaration id, suppresses the alert on later launches
                    // through the check above.
                    SpTools.saveProp("KEY_USER_DECLARE" + info.id, true)

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                // Added before the update dialog so the alert always precedes it.
                mDialogList.add(this)

                //确定按钮事件含有update且需要更新时，加入升级弹窗
                val bShowVersionUpdate = info.ok_btn_event?.contains("update") ?: false
                if (bShowVersionUpdate && needUpdate) {
                    val dialog = AppUpdateDialog(fragment.requireContext(), info.id)
                    dialog.setDialogHolder(this@DialogHolder)
                    mDialogList.add(dialog)
                }
            }
        }
    }

    /**
     * Queues the protocol popup only when sign_protocol is 1; a failed response keeps any earlier
     * doctorDetail.
     */
    private fun checkDetailRes(doctorDetailRes: HttpResponse<DoctorDetail>) {
        if (doctorDetailRes.success) {
            doctorDetail = doctorDetailRes.data
        }
        doctorDetail?.let { detail ->
            if (detail.sign_protocol == 1) {
                val dialog = PopIntroduceDialog(fragment.requireContext(), detail.name)
                dialog.setOnOkListener(object : PopIntroduceDialog.OnOkListener {
                    override fun callback() {
                        // Both ok and cancel report sign_protocol 3; ok also opens the
                        // introduction page.
                        submit(3)
                        // 打开协议介绍页面
                        UiUtils.openActivity(fragment.requireContext(), WebIntroduceActivity::class.java)
                    }
                })
                dialog.setOnCancelListener { view ->
                    submit(3)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
                mDialogList.add(dialog)
            }
        }
    }

    /**
     * Posts the sign value in its own coroutine. A failed request is swallowed, but the toast for
     * sign 2 and the doctor-detail reload still run afterwards.
     */
    private fun submit(sign: Int) {
        fragment.lifecycleScope.launch {
            val map = mapOf("doctor_id" to userId, "sign_protocol" to sign)
            try {
                val response = declareService.setSign(map)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
            }
            if (sign == 2) {
                UiUtils.showToast(fragment.requireContext(), "已签约，可在【我的】查看合作协议。")
            }
            SysUtils.loadDoctorDetail(fragment.requireActivity())
        }
    }

    fun showToast(msg: String) {
        // If the fragment is detached, activity is null and no toast is shown.
        fragment.activity?.runOnUiThread {
            UiUtils.showToast(fragment.requireContext(), msg)
        }
    }


    /**
     * 显示列表中第step个弹窗，超出范围时从第一个开始
     */
    fun showDialog(step: Int) {
        // E.g. step 1 with one queued dialog resets to 0, so that dialog is shown again.
        currentToShow = step
        if (currentToShow >= mDialogList.size) {
            currentToShow = 0
        }
        // This check comes after the reset, so an empty list leaves currentToShow at 0 and shows
        // nothing.
        if (mDialogList.size == 0) {
            return
        }

        // 显示弹窗
        val item = mDialogList[currentToShow]
        if (item is PopIntroduceDialog) {
            item.show(fragment.requireActivity().supportFragmentManager, "")
        } else if (item is AlertDialog) {
            val info = declareInfo
            val dialog = item

            // Text and buttons are applied after show(). Touching outside or pressing back cannot
            // dismiss it, so one of its buttons must be pressed.
            if (info != null) {
                dialog.show()
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.setMsg(
                    info.dialog_content
                );
                // The cancel button is visible only when cancel_btn_show is exactly 1.
                dialog.showCancelButton(info.cancel_btn_show == 1)
                dialog.setOkLabel(
                    info.ok_btn_label
                );
                dialog.setCancelBtnLabel(
                    info.cancel_btn_label
                );
                dialog.setTitle(
                    info.dialog_title
                )
            }
        } else if (item is AppUpdateDialog) {
            item.isRunning.set(false)
            item.checkAppUpdate(true)
        }
    }
}
