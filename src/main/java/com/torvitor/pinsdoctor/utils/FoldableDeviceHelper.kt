/*
 * Classifies the device and its current fold posture from an Activity. Package-manager feature
 * flags decide whether the device counts as foldable, and display metrics give a diagonal size for
 * the tablet check. Jetpack WindowManager layout info is mapped to FoldableState in two ways:
 * continuously by getFoldableStateFlow, which observeFoldableState collects, and once by
 * getInitialFoldState through parseFoldState. Both pick the largest-area FoldingFeature, map
 * HALF_OPENED directly, and split FLAT into SEPARATING, FLAT or FOLDED with isFullyOpened. When no
 * FoldingFeature is reported, the feature flags choose between UNKNOWN and NOT_FOLDABLE. isFolded
 * and getFoldOrientation look only at the first reported feature.
 */
package com.torvitor.pinsdoctor.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Holds the Activity from the latest getInstance call; a call with a different Activity replaces
 * the instance.
 */
class FoldableDeviceHelper private constructor(private val activity: Activity) {
    companion object {
        @Volatile
        private var instance: FoldableDeviceHelper? = null

        fun getInstance(activity: Activity): FoldableDeviceHelper {
            // A cached helper is reused only when it holds the very same Activity, compared by
            // reference. Any other Activity gets a new helper that replaces the cached one, so
            // after a recreation the old Activity is no longer held here.
            return instance?.takeIf { it.activity === activity } ?: synchronized(this) {
                instance?.takeIf { it.activity === activity }
                    ?: FoldableDeviceHelper(activity).also { instance = it }
            }
        }
    }

    // 判断是否为可折叠设备
    fun isFoldableDevice(): Boolean {
        val packageManager = activity.packageManager
        // 方式1: 检查系统折叠特性标识
        val hasNativeFoldFeature = packageManager.hasSystemFeature("android.hardware.foldable") ||
                packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle") ||  // 检测铰链传感器
                packageManager.hasSystemFeature("com.samsung.android.hardware.folding_screen") ||
                packageManager.hasSystemFeature("com.huawei.android.hardware.foldable")
        // Any single listed feature name is enough. A device that declares none of them is treated
        // as not foldable, even if WindowManager reports a fold for it.
        val hasVendorFeature = packageManager.hasSystemFeature("com.xiaomi.device.foldable") ||
                packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism") ||
                packageManager.hasSystemFeature("com.vivo.hardware.foldable")
        return hasNativeFoldFeature || hasVendorFeature
    }
    // 通过物理屏幕比例判断
    private fun isFoldableByPhysicalCheck(): Boolean {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)

        // 获取物理比例（长边 / 短边）
        val physicalWidth = minOf(metrics.widthPixels, metrics.heightPixels)
        val physicalHeight = maxOf(metrics.widthPixels, metrics.heightPixels)
        val aspectRatio = physicalHeight.toFloat() / physicalWidth

        return aspectRatio > 2.0f
    }
    fun isTablet(): Boolean {
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // 计算屏幕尺寸 = sqrt((w/xdpi)^2 + (h/ydpi)^2)
        val widthInches = metrics.widthPixels / metrics.xdpi
        val heightInches = metrics.heightPixels / metrics.ydpi
        val diagonalInches = sqrt((widthInches * widthInches) + (heightInches * heightInches))

        // 大尺寸平板：≥6.5英寸且不是可折叠设备
        return diagonalInches >= 6.5 && !isFoldableDevice()
    }

    // 监听折叠状态变化，返回Flow
    fun getFoldableStateFlow(): Flow<FoldableState> {
        // Each window layout emission is mapped to exactly one state. distinctUntilChanged then
        // drops repeats, so collectors are called only when the state actually changes.
        return WindowInfoTracker.getOrCreate(activity)
            .windowLayoutInfo(activity)
            .map { layoutInfo ->
                val foldingFeatures = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>()

                if (foldingFeatures.isEmpty()) {
                    if (isFoldableDevice()) {
                        FoldableState.UNKNOWN // 检测到可折叠设备但无特性信息
                    } else {
                        FoldableState.NOT_FOLDABLE
                    }
                } else {
                    // When several fold features are reported, the one with the largest bounds
                    // area wins. For example, a 20x2000 feature is chosen over a 0x2000 one, whose
                    // area is 0.
                    val primaryFoldingFeature = foldingFeatures.maxByOrNull {
                        it.bounds.width() * it.bounds.height()
                    }

                    primaryFoldingFeature?.let { feature ->
                        when {
                            feature.state == FoldingFeature.State.FLAT -> {
                                // 判断是否为分离状态
                                if (feature.isSeparating) {
                                    FoldableState.SEPARATING
                                } else if (isFullyOpened(feature)) {
                                    FoldableState.FLAT
                                } else {
                                    FoldableState.FOLDED
                                }
                            }

                            feature.state == FoldingFeature.State.HALF_OPENED -> {
                                FoldableState.HALF_OPENED
                            }

                            else -> {
                                FoldableState.FOLDED
                            }
                        }
                    } ?: FoldableState.UNKNOWN
                }
            }
            .distinctUntilChanged()
    }

    // 获取当前状态（非Flow方式）
    suspend fun getInitialFoldState(): FoldableState {
        // Reads only the first layout emission, on the main dispatcher. Any exception is logged
        // and returned as UNKNOWN instead of reaching the caller.
        return withContext(Dispatchers.Main) {
            try {
                val layoutInfo = WindowInfoTracker.getOrCreate(activity)
                    .windowLayoutInfo(activity)
                    .first()

                parseFoldState(layoutInfo)
            } catch (e: Exception) {
                LogUtils.log("获取初始状态失败: ${e.message}")
                FoldableState.UNKNOWN
            }
        }
    }

    /**
     * Applies the same mapping as getFoldableStateFlow to a single layout snapshot, so a change to
     * one needs the same change in the other.
     */
    private fun parseFoldState(layoutInfo: WindowLayoutInfo): FoldableState {
        val foldingFeatures = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>()

        if (foldingFeatures.isEmpty()) {
            return if (isFoldableDevice()) {
                FoldableState.UNKNOWN
            } else {
                FoldableState.NOT_FOLDABLE
            }
        }

        val primaryFoldingFeature = foldingFeatures.maxByOrNull {
            it.bounds.width() * it.bounds.height()
        }

        return primaryFoldingFeature?.let { feature ->
            when (feature.state) {
                FoldingFeature.State.FLAT -> {
                    // 关键：判断是否完全展开
                    if (feature.isSeparating) {
                        FoldableState.SEPARATING
                    } else if (isFullyOpened(feature)) {
                        FoldableState.FLAT  // 完全展开状态
                    } else {
                        FoldableState.FOLDED  // 折叠状态
                    }
                }

                FoldingFeature.State.HALF_OPENED -> FoldableState.HALF_OPENED
                else -> FoldableState.FOLDED
            }
        } ?: FoldableState.UNKNOWN
    }



    // 按设备类型判断是否完全展开
    private fun isFullyOpened(feature: FoldingFeature): Boolean {
        // 三星折叠设备
        val isSamsungFoldable = activity.packageManager.hasSystemFeature("com.samsung.foldable")

        // The vendor checks run in order, so a device declaring both feature names takes the first
        // branch. In that branch, a 1000 px wide screen needs fold bounds at least 900 px wide to
        // count as fully opened. Callers reach this method only with a FLAT, non-separating
        // feature, so the fallback branch returns true for them.
        return when {
            // 三星设备：铰链宽度不小于屏幕宽度的90%
            isSamsungFoldable -> {
                val screenWidth = activity.resources.displayMetrics.widthPixels
                val hingeWidth = feature.bounds.width()
                hingeWidth >= screenWidth * 0.9
            }
            // Surface 设备：铰链横向
            activity.packageManager.hasSystemFeature("com.microsoft.surface") -> {
                // Here only a horizontal fold counts as fully opened. The fold's width is not
                // checked on this branch.
                feature.orientation == FoldingFeature.Orientation.HORIZONTAL
            }
            // 其他设备：不分离且持平即展开
            else -> !feature.isSeparating && feature.state == FoldingFeature.State.FLAT
        }
    }

    // 观察折叠状态变化
    suspend fun observeFoldableState(
        lifecycleOwner: LifecycleOwner,
        onStateChanged: (FoldableState) -> Unit
    ) {
        // Delivers only while the owner is at least STARTED, resumes after a restart and is
        // cancelled once it is destroyed; the callback runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            lifecycleOwner.whenStarted {
                getFoldableStateFlow()
                    .collect { state ->
                        onStateChanged(state)
                    }
            }
        }
    }

    /**
     * 获取当前窗口的 FoldingFeature 信息
     */
    fun getCurrentFoldingFeature(layoutInfo: WindowLayoutInfo): FoldingFeature? {
        // Takes the first FoldingFeature in reported order, not the largest by area as the state
        // mapping does. Returns null when no fold is reported.
        return layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
    }

    /**
     * 判断是否处于折叠状态
     */
    suspend fun isFolded(): Boolean {
        val layoutInfo = WindowInfoTracker.getOrCreate(activity)
            .windowLayoutInfo(activity)
            .first()
        val feature = getCurrentFoldingFeature(layoutInfo)
        // A missing feature counts as not folded, and HALF_OPENED counts as folded. Unlike
        // getInitialFoldState, this neither switches dispatcher nor catches failures.
        return feature != null && feature.state != FoldingFeature.State.FLAT
    }

    /**
     * 获取折叠方向（水平/垂直）
     */
    fun getFoldOrientation(layoutInfo: WindowLayoutInfo): FoldOrientation? {
        val feature = getCurrentFoldingFeature(layoutInfo) ?: return null
        // Orientation values other than HORIZONTAL and VERTICAL map to null, as does the absence
        // of any fold.
        return when (feature.orientation) {
            FoldingFeature.Orientation.HORIZONTAL -> FoldOrientation.HORIZONTAL
            FoldingFeature.Orientation.VERTICAL -> FoldOrientation.VERTICAL
            else -> null
        }
    }
}
