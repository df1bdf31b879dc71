/*
 * Shows a patient's image records as two tabbed pages, pictures and videos, each a
 * DoctorPictureOrVideoFragment held in a field of this activity. build wires the pager and tabs
 * and reads the ids and reform data from the intent, and the adapter copies them into each page's
 * arguments along with a media type. Other methods call the fragment fields directly, so
 * onAttachFragment keeps those fields pointing at the pages actually attached. Activity results go
 * to the page on the visible tab, and back presses are held by a confirm dialog while either page
 * reports an upload in progress.
 */
package com.torvitor.pinsdoctor.component.patient.picture

import android.content.Intent
import android.view.View
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.torvitor.common.view.AlertDialog
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.business.mediaTypeCode
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import kotlinx.android.synthetic.main.activity_pciture_and_video_main.*

class PictureAndVideoMainActivity : BaseActivity() {
    // Read from the intent only when no reform record id was given; otherwise it stays false, and
    // database_id and patient_id keep their defaults.
    var isReform: Boolean = false
    var database_id = 0
    var patient_id: String = ""
    private val tabNames = arrayOf("图片", "视频")
    private var reformId = 0
    private var reformType = 0
    var doctorvideoFragmentDoctor = DoctorPictureOrVideoFragment()
    var doctorPictureFragment = DoctorPictureOrVideoFragment()

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Pages restored from saved state replace the instances created with the activity.
        if (fragment is DoctorPictureOrVideoFragment) {
            when (fragment.arguments?.getInt(mediaTypeCode.TYPE)) {
                mediaTypeCode.PICTURE -> doctorPictureFragment = fragment
                mediaTypeCode.VIDEO -> doctorvideoFragmentDoctor = fragment
            }
        }
    }

    override fun build() {
        viewpager_content.adapter = adapter
        // Only two pages exist, so a limit of 3 keeps both pages alive once they are created.
        viewpager_content.offscreenPageLimit = 3
        tab_layout.setupWithViewPager(viewpager_content)
        reformId = intent.getIntExtra("REFORM_RECORD_ID", 0)
        reformType = intent.getIntExtra("REFORM_TYPE", 0)
        // Example: a REFORM_RECORD_ID of 12 skips this block, so the pages get database id 0, an
        // empty patient id and isReform false, along with the reform id and type.
        if (reformId == 0) {
            database_id = intent.getIntExtra("DATABASE_ID", 0)
            patient_id = intent.getStringExtra("PATIENT_ID") ?: ""
            isReform = intent.getBooleanExtra(ReformUtils.ISREFORM, false)
        }

        title = if (isReform) {
            "选择影像资料"
        } else {
            "影像资料"
        }
        setTitleBack {
            onBackPressed()
        }
    }

    var adapter = object :
        FragmentPagerAdapter(supportFragmentManager) {
        // Every page gets the same ids and reform data, plus a media type of picture or video. The
        // pages are the fragment instances that onActivityResult and onBackPressed also use.
        override fun getItem(position: Int): Fragment {
            val fragment: Fragment
            val bundle = Bundle()
            bundle.putInt("DATABASE_ID", database_id)
            bundle.putString("PATIENT_ID", patient_id)
            bundle.putBoolean(ReformUtils.ISREFORM, isReform)
            bundle.putInt("REFORM_RECORD_ID", reformId)
            bundle.putInt("REFORM_TYPE", reformType)
            when (position) {
                0 -> {
                    bundle.putInt(mediaTypeCode.TYPE, mediaTypeCode.PICTURE)
                    doctorPictureFragment.arguments = bundle
                    fragment = doctorPictureFragment
                }
                1 -> {
                    bundle.putInt(mediaTypeCode.TYPE, mediaTypeCode.VIDEO)
                    doctorvideoFragmentDoctor.arguments = bundle
                    fragment = doctorvideoFragmentDoctor
                }
                else -> {
                    // Not reached while getCount returns the two tab names.
                    fragment = Fragment()
                }
            }
            return fragment
        }

        override fun getCount(): Int {
            return tabNames.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabNames[position]
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pciture_and_video_main
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the page on the visible tab gets the result; for example, on tab 1 the video page
        // receives it and the picture page does not.
        if (viewpager_content.currentItem == 1) {
            doctorvideoFragmentDoctor.onActivityResult(requestCode, resultCode, data)
        }
        if (viewpager_content.currentItem == 0) {
            doctorPictureFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Checking isInitialized avoids the exception a lateinit property throws when it is read
    // before onBackPressed first assigns it.
    fun dialogInitialized(): Boolean {
        return ::dialog.isInitialized
    }
    lateinit var dialog: AlertDialog

    override fun onBackPressed() {
        if (dialogInitialized()) {
            // A press while the dialog is showing is ignored, so dialogs do not stack.
            if (dialog.isShowing) {
                return
            }
        }
        //true 代表有图片或视频在上传中
        if (doctorPictureFragment.isUploading || doctorvideoFragmentDoctor.isUploading) {
            dialog = AlertDialog.showDialog(
                this, "有正在上传的图片/视频，请等待上传完成。",
                {
                    // On confirm, the visible tab's page reloads its data only if that page has
                    // finished uploading.
                    if (viewpager_content.currentItem == 1) {
                        if (!doctorvideoFragmentDoctor.isUploading) {
                            doctorvideoFragmentDoctor.initData()
                        }
                    }
                    if (viewpager_content.currentItem == 0) {
                        if (!doctorPictureFragment.isUploading) {
                            doctorPictureFragment.initData()
                        }
                    }
                    true
                }, true
            )
            dialog.setOkLabel("等待")
            dialog.setCancelBtnLabel("终止上传并返回")
            // The cancel button closes the activity through finish.
            dialog.setOnCancelListener(View.OnClickListener { finish() })

        } else {
            finish()
        }
    }

}
