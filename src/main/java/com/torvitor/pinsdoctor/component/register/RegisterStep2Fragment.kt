/*
 * Runs the second registration step, where a doctor attaches a portrait, both sides of an ID card,
 * two pages each of two certificates, optional title-certificate pages, a handwritten signature
 * and agreement consent. Each picture is addressed by a slot index from 0 to 8, and the signature
 * is read from cache slot 9. The host RegisterInfoActivity owns every cached path, so this
 * fragment only reads and writes that cache. A tap on an upload area records its slot in
 * currentIndex, checks permissions and opens a camera/album menu; the picked image returns through
 * onActivityResult and is shrunk, watermarked, saved, shown and cached. checkState recomputes each
 * section's finished flag from the cache after every change and after a restore.
 */
package com.torvitor.pinsdoctor.component.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.netease.nim.uikit.api.NimUIKit
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.cameralibrary.util.FileUtil
import com.torvitor.common.view.ScsSignPopupWindow
import com.torvitor.imageselector.utils.ImageSelector
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.common.CameraActivity
import com.torvitor.pinsdoctor.component.common.WebNewActivity
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.PermissionUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.MenuWindow
import kotlinx.android.synthetic.main.fragment_register_step2.*

import java.io.File

class RegisterStep2Fragment : BaseFragment() {

    /**
     * Assigned in build by casting the host activity, so the fragment works only inside
     * RegisterInfoActivity; any other host makes build throw ClassCastException.
     */
    private lateinit var registerInfoActivity: RegisterInfoActivity
    /**
     * Slot chosen by the most recent upload tap, read later by handleImage when the picked image
     * comes back; only one value is kept, so the latest tap decides which slot receives the image.
     */
    private var currentIndex = 0

    /**
     * Sample image URLs opened in the preview screen by initImageClick; their order must match the
     * iv_temp_N_1 views that read them by index.
     */
    private var photoList: List<String> = listOf(
        "https://static.clinic-cdn.example/public_register/myphoto.png"
    );

    private var idCardList: List<String> = listOf(
        "https://static.clinic-cdn.example/public_register/idcard2.png",
        "https://static.clinic-cdn.example/public_register/idcard1.png"
    );

    /**
     * Three samples, one per title-certificate column; initImageClick reads indexes 0, 1 and 2.
     */
    private var zczList: List<String> = listOf(
        "https://static.clinic-cdn.example/public_register/zhicheng3.png",
        "https://static.clinic-cdn.example/public_register/zhicheng1.png",
        "https://static.clinic-cdn.example/public_register/zhicheng2.png"
    );

    var zgzList: List<String> = listOf(
        "https://static.clinic-cdn.example/public_register/zige1.png",
        "https://static.clinic-cdn.example/public_register/zige2.png"
    );

    var zyzList: List<String> = listOf(
        "https://static.clinic-cdn.example/public_register/zhiye1.png",
        "https://static.clinic-cdn.example/public_register/zhiye2.png"
    );

    /**
     * Labels under the sample images, one per sample URL in the matching list, so each pair of
     * lists must stay the same length.
     */
    var tempPhotoList : List<String> = listOf("示例图1")
    private var tepmIdCardList : List<String> = listOf("示例图2","示例图3")
    private var tempZyzList : List<String> = listOf("示例图4","示例图5")
    private var tempZgzList : List<String> = listOf("示例图6","示例图7")
    private var tempZczList : List<String> = listOf("示例图8","示例图9","示例图10")

    /**
     * Order matters: sections get their content before listeners are bound, and menuWindow exists
     * before any upload tap can use it. initCacheData restores the cache and runs checkState.
     * initAgreement comes last, so the checkbox value restored by initCacheData does not trigger
     * the listener and write back to the cache.
     */
    override fun build() {
        registerInfoActivity = activity as RegisterInfoActivity
        initTempData()
        initTitleClick()
        initUpload()
        initImageSelect()
        initCacheData()
        initImageClick()
        initSign()
        initAgreement()
    }

    private fun initAgreement() {
        // Every change to the checkbox, whether from a tap on the box or from tv_agree_1, reaches
        // the cache through this single listener.
        mCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            registerInfoActivity.setAgreeCache(isChecked)
        }
        tv_agree_1.setOnClickListener {
            mCheckBox.isChecked = !mCheckBox.isChecked
        }
        // Opens the service agreement page in WebNewActivity, passing the page URL and its title.
        tv_agree_2.setOnClickListener {
            WebNewActivity.start(
                context,
                "https://static.clinic-cdn.example/html/protocol/protocol_service_doctor_3.3.1.html",
                "康和优选医生协议"
            )
        }
    }

    private fun initSign() {
        // The prompt text and the signature area both open the same signature popup.
        tv_sign.setOnClickListener {
            showSingDialog()
        }
        cl_sign.setOnClickListener {
            showSingDialog()
        }
    }

    private fun showSingDialog() {
        // The message passed to the popup says the signature will be filed with the
        // internet-hospital regulator.
        val signPopupWindow = ScsSignPopupWindow(
            requireContext(),
            "该签名将用于在互联网医院监管平台备案"
        )
        // Anchored at the bottom of the activity's ll_parent view; if that view is missing, the
        // anchor is null.
        signPopupWindow.showAtLocation(
            activity?.findViewById<View>(R.id.ll_parent),
            Gravity.BOTTOM,
            0,
            0
        )
        // On confirm, the drawn bitmap is saved as a JPEG under the media folder with a
        // timestamped name. The prompt is then swapped for the image view, the saved file is
        // displayed, and the local path is cached as the signature.
        signPopupWindow.mConfirmListener = { bitmap ->
            val path = FileUtil.saveBitmap("/PINS/PinsDoctor/media/", "124_" + System.currentTimeMillis() +".jpg", bitmap);
            UiUtils.hide(tv_sign)
            UiUtils.show(ic_sign)
            ImageUtils.displayNoScaleType(ic_sign,path)
            registerInfoActivity.setSighCache(path)
        }
    }

    /**
     * The cover layout and the hint text of each area both lead to the same slot: photo 0, ID card
     * 1 and 2, zyz 3 and 4, zgz 5 and 6, zcz 7 and 8. zcz binds only its second and third areas,
     * which matches the empty first hint set in initTempData.
     */
    private fun initUpload() {
        upload_photos.findViewById<LinearLayout>(R.id.rl_cover_1_2).setOnClickListener {
            selectImageAndHandle(0)
        }
        upload_photos.findViewById<TextView>(R.id.tv_content_1_2).setOnClickListener {
            selectImageAndHandle(0)
        }
        upload_idcards.findViewById<LinearLayout>(R.id.rl_cover_1_2).setOnClickListener {
            selectImageAndHandle(1)
        }
        upload_idcards.findViewById<TextView>(R.id.tv_content_1_2).setOnClickListener {
            selectImageAndHandle(1)
        }
        upload_idcards.findViewById<LinearLayout>(R.id.rl_cover_2_2).setOnClickListener {
            selectImageAndHandle(2)
        }
        upload_idcards.findViewById<TextView>(R.id.tv_content_2_2).setOnClickListener {
            selectImageAndHandle(2)
        }
        upload_certificate_zyz.findViewById<LinearLayout>(R.id.rl_cover_1_2)
            .setOnClickListener {
                selectImageAndHandle(3)
            }
        upload_certificate_zyz.findViewById<TextView>(R.id.tv_content_1_2)
            .setOnClickListener {
                selectImageAndHandle(3)
            }
        upload_certificate_zyz.findViewById<LinearLayout>(R.id.rl_cover_2_2)
            .setOnClickListener {
                selectImageAndHandle(4)
            }
        upload_certificate_zyz.findViewById<TextView>(R.id.tv_content_2_2)
            .setOnClickListener {
                selectImageAndHandle(4)
            }
        //医生资格证
        upload_certificate_zgz.findViewById<LinearLayout>(R.id.rl_cover_1_2)
            .setOnClickListener {
                selectImageAndHandle(5)
            }
        upload_certificate_zgz.findViewById<TextView>(R.id.tv_content_1_2)
            .setOnClickListener {
                selectImageAndHandle(5)
            }
        upload_certificate_zgz.findViewById<LinearLayout>(R.id.rl_cover_2_2)
            .setOnClickListener {
                selectImageAndHandle(6)
            }
        upload_certificate_zgz.findViewById<TextView>(R.id.tv_content_2_2)
            .setOnClickListener {
                selectImageAndHandle(6)
            }
        upload_certificate_zcz.findViewById<LinearLayout>(R.id.rl_cover_2_2)
            .setOnClickListener {
                selectImageAndHandle(7)
            }
        upload_certificate_zcz.findViewById<TextView>(R.id.tv_content_2_2)
            .setOnClickListener {
                selectImageAndHandle(7)
            }
        upload_certificate_zcz.findViewById<LinearLayout>(R.id.rl_cover_3_2)
            .setOnClickListener {
                selectImageAndHandle(8)
            }
        upload_certificate_zcz.findViewById<TextView>(R.id.tv_content_3_2)
            .setOnClickListener {
                selectImageAndHandle(8)
            }
    }

    private fun selectImageAndHandle(current: Int) {
        // The slot is recorded and the menu shown only when the camera and storage permissions are
        // granted; on a refusal currentIndex keeps its previous value and nothing opens.
        PermissionUtils().apply {
            setListener { result: Boolean ->
                if (result) {
                    currentIndex = current
                    // The menu is anchored to the fragment's content view; while menuWindow is
                    // still null this call is skipped.
                    menuWindow?.show(contentView)
                }
            }
            checkPermission(requireActivity(), AUDIO_CAMERA_STORAGE)
        }

    }

    /**
     * Created in initImageSelect and null until then; build calls initImageSelect before any tap
     * can reach selectImageAndHandle.
     */
    var menuWindow: MenuWindow? = null

    private fun initImageSelect() {
        // Requires the fragment's context to be an Activity, because MenuWindow is given one.
        menuWindow = MenuWindow(context as Activity)
        menuWindow!!.addButton("拍摄") {
            // Each button dismisses the menu before launching, so the popup does not stay over the
            // next screen.
            menuWindow!!.dismiss()
            val intent = Intent(getActivity(), CameraActivity::class.java)
            intent.putExtra("P_FEATURE", 0x101)
            // Request code 1 must match the camera branch in onActivityResult; the result is
            // requested by the host activity.
            activity?.startActivityForResult(intent, 1)
        }
        menuWindow!!.addButton("从相册选择") {
            menuWindow!!.dismiss()
            // Request code 20 must match the album branch in onActivityResult; one image at most,
            // and the picker's own camera is off.
            ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setMediaType(1)
                .setMaxSelectCount(1) // 图片的最大选择数量
                .start(getActivity() as Activity?, 20)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so a cancelled or failed pick leaves the slot and cache
        // untouched.
        if (resultCode != -1) {
            return
        }
        if (requestCode == 1) {
            //相机回来
            val path = data!!.getStringExtra("path")
            // The camera returns its file in the "path" extra; a missing extra becomes an empty
            // path.
            handleImage(path ?: "")
        } else if (requestCode == 20) {
            //相册返回
            if (data == null) {
                return
            }
            // The album returns a "select_result" list; only its first entry is used.
            val fileList = data.getStringArrayListExtra("select_result") ?: arrayListOf()
            handleImage(fileList[0])
        }
    }

    /**
     * Shrinks large images, stamps a watermark, saves the result as a new JPEG in the app's first
     * external DCIM directory, shows it in slot currentIndex, caches the path and refreshes the
     * finished flags.
     */
    private fun handleImage(path: String) {
        //图片压缩
        val path2 =
            ContextCompat.getExternalFilesDirs(NimUIKit.getContext() as Context,Environment.DIRECTORY_DCIM)[0].absolutePath
        // Decoded once; every compression round below starts from the previous round's bitmap, not
        // from this original.
        var bitmap = ImageUtils.getBitmapByPath(path)
        //文件大小超过200Kb，尝试压缩图
        if ((File(path).length() / 1024) > 200) {
            //压缩图片至200Kb之内
            val tempFileName = System.currentTimeMillis().toString() + "_temp.jpg"
            // Used only to measure each attempt's size and deleted afterwards; just the bitmap in
            // memory goes on to be watermarked.
            val newPotoFile = File(path2, tempFileName)
            ImageUtils.saveImage(newPotoFile.absolutePath, bitmap)
            //压缩至200Kb，每轮尺寸在上一轮基础上按比例缩小
            var temWith = 720f
            var temHeight = 1080f
            var scale = 1.0f
            // Stops once the saved attempt is at most 200 KiB or scale has fallen to zero or
            // below.
            while ((newPotoFile.length() / 1024) > 200 && scale > 0) {
                try {
                    val bitmap1: Bitmap
                    //删除文件重新写入
                    if (newPotoFile.exists()) {
                        // Removed before each rewrite, so the length checked next is that of the
                        // new attempt only.
                        newPotoFile.delete()
                    }
                    // The scale multiplies the box left by the previous round, so the shrink
                    // compounds from round to round.
                    temWith *= scale
                    temHeight *= scale
                    bitmap1 = ImageUtils.sizeCompres(bitmap, temWith, temHeight)
                    try {
                        ImageUtils.saveImage(newPotoFile.absolutePath, bitmap1)
                    } catch (e: java.lang.Exception) {
                        bitmap = bitmap1
                        break
                    }
                    // Each round lowers the factor by 0.05, so later rounds shrink the image
                    // faster.
                    scale -= 0.05f
                    bitmap = bitmap1
                } catch (e: java.lang.Exception) {
                    // Any other failure during a round ends compression with the last bitmap that
                    // was assigned.
                    break
                }
            }
            //删除文件
            if (newPotoFile.exists()) {
                newPotoFile.delete()
            }
        }
        //待上传图片
        val text = bitmap.height
        // Every image is stamped with a white, size-15 notice saying it is only for this app's
        // certification, whether or not it was compressed.
        val bitmap2 = ImageUtils.drawTextToRightBottom(
            getContext(),
            bitmap, "仅供康和优选认证使用", 15, Color.WHITE, 0, (text / 2)
        )
        // A timestamped name keeps each saved image from overwriting earlier ones in the same
        // directory.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val newPotoFile = File(path2, fileName)
        ImageUtils.saveImage(newPotoFile.absolutePath, bitmap2)
        showImage(currentIndex, newPotoFile.absolutePath)
        //写入内存
        registerInfoActivity.setImageCache(currentIndex, newPotoFile.absolutePath)
        //检查上传状态
        checkState()
    }

    /**
     * A section counts as finished only when every slot it needs has a non-empty cached path.
     */
    private fun checkState() {
        val cacheData = registerInfoActivity.getCacheData()
        upload_photos.setFinish(cacheData.uploadImage_0.isNotEmpty())
        upload_idcards.setFinish(cacheData.uploadImage_1.isNotEmpty() && cacheData.uploadImage_2.isNotEmpty())
        upload_certificate_zyz.setFinish(cacheData.uploadImage_3.isNotEmpty() && cacheData.uploadImage_4.isNotEmpty())
        upload_certificate_zgz.setFinish(cacheData.uploadImage_5.isNotEmpty() && cacheData.uploadImage_6.isNotEmpty())
        // The title certificate needs only one of its two pages, matching its note that one kind
        // is enough.
        upload_certificate_zcz.setFinish(cacheData.uploadImage_7.isNotEmpty() || cacheData.uploadImage_8.isNotEmpty())
    }

    private fun showImage(currentIndex: Int, path: String) {
        // Remote paths are signed through PinsOssManager for this userId, and the first signed URL
        // is shown; if none comes back, the raw path is used. Local paths are shown directly.
        if (path.contains("http")) {
            PinsOssManager.instance.signUrl(path, userId.toString()) { result ->
                updateView(currentIndex, if (result.isNotEmpty()) result[0] else path)
            }
        } else {
            updateView(currentIndex,path)
        }
    }

    /**
     * Runs on the UI thread because it is also called from the signUrl callback. For the slot, it
     * hides the cover layout, shows the content layout and loads the image with Glide into the
     * matching ImageView; an index outside 0 to 8 changes nothing.
     */
    fun updateView(currentIndex: Int, mPath: String) {
        context.runOnUiThread(Runnable {
            when (currentIndex) {
                // Slot 0 is the single portrait area.
                0 -> {
                    UiUtils.hide(upload_photos.findViewById<LinearLayout>(R.id.rl_cover_1_2));
                    UiUtils.show(
                        upload_photos.findViewById<RelativeLayout>(R.id.rl_content_1_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_photos.findViewById<ImageView>(R.id.iv_content_1_2)
                    );
                }
                // Slots 1 and 2 are the front and emblem sides of the ID card, in the first and
                // second columns.
                1 -> {
                    UiUtils.hide(upload_idcards.findViewById<LinearLayout>(R.id.rl_cover_1_2));
                    UiUtils.show(
                        upload_idcards.findViewById<RelativeLayout>(R.id.rl_content_1_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_idcards.findViewById<ImageView>(R.id.iv_content_1_2)
                    );
                }
                2 -> {
                    UiUtils.hide(upload_idcards.findViewById<LinearLayout>(R.id.rl_cover_2_2));
                    UiUtils.show(
                        upload_idcards.findViewById<RelativeLayout>(R.id.rl_content_2_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_idcards.findViewById<ImageView>(R.id.iv_content_2_2)
                    );
                }
                // Slots 3 and 4 are the two zyz pages.
                3 -> {
                    UiUtils.hide(upload_certificate_zyz.findViewById<LinearLayout>(R.id.rl_cover_1_2));
                    UiUtils.show(
                        upload_certificate_zyz.findViewById<RelativeLayout>(R.id.rl_content_1_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_certificate_zyz.findViewById<ImageView>(R.id.iv_content_1_2)
                    );
                }
                4 -> {
                    UiUtils.hide(upload_certificate_zyz.findViewById<LinearLayout>(R.id.rl_cover_2_2));
                    UiUtils.show(
                        upload_certificate_zyz.findViewById<RelativeLayout>(R.id.rl_content_2_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_certificate_zyz.findViewById<ImageView>(R.id.iv_content_2_2)
                    );
                }
                // Slots 5 and 6 are the two zgz pages.
                5 -> {
                    UiUtils.hide(upload_certificate_zgz.findViewById<LinearLayout>(R.id.rl_cover_1_2));
                    UiUtils.show(
                        upload_certificate_zgz.findViewById<RelativeLayout>(R.id.rl_content_1_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_certificate_zgz.findViewById<ImageView>(R.id.iv_content_1_2)
                    );
                }
                6 -> {
                    UiUtils.hide(upload_certificate_zgz.findViewById<LinearLayout>(R.id.rl_cover_2_2));
                    UiUtils.show(
                        upload_certificate_zgz.findViewById<RelativeLayout>(R.id.rl_content_2_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_certificate_zgz.findViewById<ImageView>(R.id.iv_content_2_2)
                    );
                }
                // Slots 7 and 8 fill only the second and third zcz columns; zcz's first column has
                // no upload slot.
                7 -> {
                    UiUtils.hide(upload_certificate_zcz.findViewById<LinearLayout>(R.id.rl_cover_2_2));
                    UiUtils.show(
                        upload_certificate_zcz.findViewById<RelativeLayout>(R.id.rl_content_2_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_certificate_zcz.findViewById<ImageView>(R.id.iv_content_2_2)
                    );
                }
                8 -> {
                    UiUtils.hide(upload_certificate_zcz.findViewById<LinearLayout>(R.id.rl_cover_3_2));
                    UiUtils.show(
                        upload_certificate_zcz.findViewById<RelativeLayout>(R.id.rl_content_3_2)
                    );
                    Glide.with(requireActivity()).load(mPath).into(
                        upload_certificate_zcz.findViewById<ImageView>(R.id.iv_content_3_2)
                    );
                }
            }
        })

    }

    /**
     * Gives each section its title, an optional note, sample URLs, per-area hints and sample
     * labels. The last flag is true only for the portrait section.
     */
    private fun initTempData() {
        upload_photos
            .initContent(
                "个人照片",
                "",
                photoList,
                listOf("点击上传个人白底免冠照片"),
                tempPhotoList,
                true
            )
        upload_idcards
            .initContent(
                "身份证正反面照片",
                "",
                idCardList,
                listOf("点击上传身份证正面", "点击上传身份证国徽面"),
                tepmIdCardList,
                false
            )
        upload_certificate_zyz
            .initContent(
                "执业证", "",
                zyzList, listOf(
                    "点击上传执业证第一页",
                    "点击上传执业证第二页"
                )
                , tempZyzList, false
            )

        upload_certificate_zgz.initContent("资格证", "", zgzList, listOf("点击上传资格证第一页", "点击上传资格证第二页"), tempZgzList, false)
        // The first hint is empty because zcz's first column has no upload area; only columns two
        // and three take files.
        upload_certificate_zcz.initContent(
            "职称证",
            "1. 如示例图8或图9、10所示（上传一种即可）",
            zczList,
            listOf("", "点击上传职称证第一页", "点击上传职称证第二页"),
            tempZczList,
            false
        )
    }

    /**
     * Restores step state from the host cache. Remote paths are shown directly. A local path is
     * shown only if its file still exists; otherwise the slot is cleared, so checkState below
     * stops counting it. For example, a cached slot-3 file that was deleted resets slot 3 to "",
     * and zyz shows as unfinished.
     */
    fun initCacheData() {
        val cacheData = registerInfoActivity.getCacheData()
        // The zcz section and its view_certificate_zcz view are shown or hidden together, as the
        // host decides.
        if (registerInfoActivity.showUploadCert()) {
            UiUtils.show(upload_certificate_zcz)
            UiUtils.show(view_certificate_zcz)
        } else {
            UiUtils.hide(upload_certificate_zcz)
            UiUtils.hide(view_certificate_zcz)
        }
        //加载个人照片
        if (cacheData.uploadImage_0.isNotEmpty()) {
            // A path containing "http" is treated as remote and skips the file check.
            if(cacheData.uploadImage_0.contains("http")){
                showImage(0, registerInfoActivity.getCacheData().uploadImage_0)
            }else{
                if (File(cacheData.uploadImage_0).exists()) {
                    //如果文件存在则加载到列表
                    showImage(0, registerInfoActivity.getCacheData().uploadImage_0)
                }else{
                    // Clearing the stale path keeps the cache from pointing at a missing file.
                    registerInfoActivity.setImageCache(0,"")
                }
            }
        }
        //身份证正反面照片
        if (cacheData.uploadImage_1.isNotEmpty()) {
            if(cacheData.uploadImage_1.contains("http")){
                showImage(1, registerInfoActivity.getCacheData().uploadImage_1)
            }else{
                if (File(cacheData.uploadImage_1).exists()) {
                    //如果文件存在则加载到列表
                    showImage(1, registerInfoActivity.getCacheData().uploadImage_1)
                }else{
                    registerInfoActivity.setImageCache(1,"")
                }
            }
        }
        if (cacheData.uploadImage_2.isNotEmpty()) {
            if(cacheData.uploadImage_2.contains("http")){
                showImage(2, registerInfoActivity.getCacheData().uploadImage_2)
            }else{
                if (File(cacheData.uploadImage_2).exists()) {
                    //如果文件存在则加载到列表
                    showImage(2, registerInfoActivity.getCacheData().uploadImage_2)
                }else{
                    registerInfoActivity.setImageCache(2,"")
                }
            }
        }
        //加载执业证
        if (cacheData.uploadImage_3.isNotEmpty()) {
            if(cacheData.uploadImage_3.contains("http")){
                showImage(3, registerInfoActivity.getCacheData().uploadImage_3)
            }else{
                if (File(cacheData.uploadImage_3).exists()) {
                    //如果文件存在则加载到列表
                    showImage(3, registerInfoActivity.getCacheData().uploadImage_3)
                }else{
                    registerInfoActivity.setImageCache(3,"")
                }
            }
        }
        if (cacheData.uploadImage_4.isNotEmpty()) {
            if(cacheData.uploadImage_4.contains("http")){
                showImage(4, registerInfoActivity.getCacheData().uploadImage_4)
            }else{
                if (File(cacheData.uploadImage_4).exists()) {
                    //如果文件存在则加载到列表
                    showImage(4, registerInfoActivity.getCacheData().uploadImage_4)
                }else{
                    registerInfoActivity.setImageCache(4,"")
                }
            }
        }

        //加载资格证
        if (cacheData.uploadImage_5.isNotEmpty()) {
            if(cacheData.uploadImage_5.contains("http")){
                showImage(5, registerInfoActivity.getCacheData().uploadImage_5)
            }else{
                if (File(cacheData.uploadImage_5).exists()) {
                    //如果文件存在则加载到列表
                    showImage(5, registerInfoActivity.getCacheData().uploadImage_5)
                }else{
                    registerInfoActivity.setImageCache(5,"")
                }
            }
        }
        if (cacheData.uploadImage_6.isNotEmpty()) {
            if(cacheData.uploadImage_6.contains("http")){
                showImage(6, registerInfoActivity.getCacheData().uploadImage_6)
            }else{
                if (File(cacheData.uploadImage_6).exists()) {
                    //如果文件存在则加载到列表
                    showImage(6, registerInfoActivity.getCacheData().uploadImage_6)
                }else{
                    registerInfoActivity.setImageCache(6,"")
                }
            }
        }
        //加载职称
        if (cacheData.uploadImage_7.isNotEmpty()) {
            if(cacheData.uploadImage_7.contains("http")){
                showImage(7, registerInfoActivity.getCacheData().uploadImage_7)
            }else{
                if (File(cacheData.uploadImage_7).exists()) {
                    //如果文件存在则加载到列表
                    showImage(7, registerInfoActivity.getCacheData().uploadImage_7)
                }else{
                    registerInfoActivity.setImageCache(7,"")
                }
            }
        }
        if (cacheData.uploadImage_8.isNotEmpty()) {
            if(cacheData.uploadImage_8.contains("http")){
                showImage(8, registerInfoActivity.getCacheData().uploadImage_8)
            }else{
                if (File(cacheData.uploadImage_8).exists()) {
                    //如果文件存在则加载到列表
                    showImage(8, registerInfoActivity.getCacheData().uploadImage_8)
                }else{
                    registerInfoActivity.setImageCache(8,"")
                }
            }
        }
        // Slot 9 holds the signature. Unlike the other slots, it always goes through signUrl
        // whatever its form, and the raw value is used when no signed URL comes back.
        if (cacheData.uploadImage_9.isNotEmpty()) {
            UiUtils.hide(tv_sign)
            UiUtils.show(ic_sign)
            PinsOssManager.instance.signUrl(cacheData.uploadImage_9, userId.toString()) { result ->
                context.runOnUiThread {
                    ImageUtils.displayNoScaleType(ic_sign,if(result.isNotEmpty()){result[0]}else{cacheData.uploadImage_9})
                }
            }
        }
        // Set before initAgreement attaches its listener, so restoring this value does not write
        // back to the cache.
        mCheckBox.isChecked = cacheData.isagree
        // Recomputed after stale slots have been cleared above, so the flags reflect only images
        // that still exist.
        checkState()
    }

    private fun initTitleClick() {
        // Tapping a section title calls clickTitle on that section and closes the other four, so
        // opening one section collapses the rest.
        upload_photos.findViewById<ConstraintLayout>(R.id.cl_title).setOnClickListener {
            upload_photos.clickTitle()
            upload_idcards.closeContent()
            upload_certificate_zyz.closeContent()
            upload_certificate_zgz.closeContent()
            upload_certificate_zcz.closeContent()
        }
        upload_idcards.findViewById<ConstraintLayout>(R.id.cl_title).setOnClickListener {
            upload_photos.closeContent()
            upload_idcards.clickTitle()
            upload_certificate_zyz.closeContent()
            upload_certificate_zgz.closeContent()
            upload_certificate_zcz.closeContent()
        }
        upload_certificate_zyz.findViewById<ConstraintLayout>(R.id.cl_title)
            .setOnClickListener {
                upload_photos.closeContent()
                upload_idcards.closeContent()
                upload_certificate_zyz.clickTitle()
                upload_certificate_zgz.closeContent()
                upload_certificate_zcz.closeContent()
            }
        upload_certificate_zgz.findViewById<ConstraintLayout>(R.id.cl_title)
            .setOnClickListener {
                upload_photos.closeContent()
                upload_idcards.closeContent()
                upload_certificate_zyz.closeContent()
                upload_certificate_zgz.clickTitle()
                upload_certificate_zcz.closeContent()
            }
        upload_certificate_zcz.findViewById<ConstraintLayout>(R.id.cl_title)
            .setOnClickListener {
                upload_photos.closeContent()
                upload_idcards.closeContent()
                upload_certificate_zyz.closeContent()
                upload_certificate_zgz.closeContent()
                upload_certificate_zcz.clickTitle()
            }
    }

    /**
     * Tapping an uploaded image opens a preview of that slot's cached path. The path is read at
     * tap time, so it is the latest one. Tapping a sample opens the fixed sample URL at that
     * view's index.
     */
    private fun initImageClick() {
        upload_photos.findViewById<ImageView>(R.id.iv_content_1_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_0)
        }

        upload_idcards.findViewById<ImageView>(R.id.iv_content_1_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_1)
        }

        upload_idcards.findViewById<ImageView>(R.id.iv_content_2_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_2)
        }

        upload_certificate_zyz.findViewById<ImageView>(R.id.iv_content_1_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_3)
        }
        upload_certificate_zyz.findViewById<ImageView>(R.id.iv_content_2_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_4)
        }

        upload_certificate_zgz.findViewById<ImageView>(R.id.iv_content_1_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_5)
        }
        upload_certificate_zgz.findViewById<ImageView>(R.id.iv_content_2_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_6)
        }

        upload_certificate_zcz.findViewById<ImageView>(R.id.iv_content_2_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_7)
        }
        upload_certificate_zcz.findViewById<ImageView>(R.id.iv_content_3_2).setOnClickListener {
            signPic(registerInfoActivity.getCacheData().uploadImage_8)
        }

        upload_photos.findViewById<ImageView>(R.id.iv_temp_1_1).setOnClickListener {
            // iv_temp_N_1 opens list entry N-1 of the section's sample list; changing a list's
            // order changes which sample each view previews.
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",photoList?.get(0))
            startActivity(intent)
        }

        upload_idcards.findViewById<ImageView>(R.id.iv_temp_1_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",idCardList?.get(0))
            startActivity(intent)
        }

        upload_idcards.findViewById<ImageView>(R.id.iv_temp_2_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",idCardList?.get(1))
            startActivity(intent)
        }

        upload_certificate_zyz.findViewById<ImageView>(R.id.iv_temp_1_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",zyzList?.get(0))
            startActivity(intent)
        }

        upload_certificate_zyz.findViewById<ImageView>(R.id.iv_temp_2_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",zyzList?.get(1))
            startActivity(intent)
        }

        upload_certificate_zgz.findViewById<ImageView>(R.id.iv_temp_1_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",zgzList?.get(0))
            startActivity(intent)
        }

        upload_certificate_zgz.findViewById<ImageView>(R.id.iv_temp_2_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",zgzList?.get(1))
            startActivity(intent)
        }

        upload_certificate_zcz.findViewById<ImageView>(R.id.iv_temp_1_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",zczList?.get(0))
            startActivity(intent)
        }

        upload_certificate_zcz.findViewById<ImageView>(R.id.iv_temp_2_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",zczList?.get(1))
            startActivity(intent)
        }

        upload_certificate_zcz.findViewById<ImageView>(R.id.iv_temp_3_1).setOnClickListener {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",zczList?.get(2))
            startActivity(intent)
        }
    }

    /**
     * Follows the same remote-versus-local rule as showImage, but opens the preview screen instead
     * of filling an ImageView.
     */
    fun signPic(path : String){
        if(path.contains("http")){
            PinsOssManager.instance.signUrl(path, userId.toString()) { result ->
                toRegisterPicPreviewActivity(if (result.isNotEmpty()) result[0] else path)
            }
        }else{
            toRegisterPicPreviewActivity(path)
        }
    }

    fun toRegisterPicPreviewActivity(path:String){
        // Posted to the UI thread because signPic can call this from the signUrl callback.
        context.runOnUiThread(Runnable {
            val intent = Intent(getContext(),RegisterPicPreviewActivity::class.java)
            intent.putExtra("REGISTER_IMAGE",path)
            startActivity(intent)
        })
    }


    /**
     * Layout inflated for this step; it holds every view used through the synthetic imports.
     */
    override fun getLayoutId(): Int = R.layout.fragment_register_step2

}
