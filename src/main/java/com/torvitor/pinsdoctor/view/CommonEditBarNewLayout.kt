/*
 * Builds a labelled form row that shows either an editable field or a read-only choice text, with
 * an optional icon, divider and trailing image. Only the XML constructor inflates the layout,
 * binds the child views and reads the CommonEditBarNewLayout styled attributes into public fields.
 * It then applies text, colors, hints and visibility from those fields once. The other two
 * constructors inflate nothing, so every child reference stays null and the ?. calls, including
 * those in setTitle, do nothing.
 */
package com.torvitor.pinsdoctor.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitor.pinsdoctor.R

class CommonEditBarNewLayout : ConstraintLayout {

    /**
     * These stay null until the two-argument constructor binds them from the inflated layout.
     */
    var mTitleTv: TextView? =null
    var mIconImg: ImageView? =null
    var mView: View? =null
    var mChooseTv: TextView? =null
    var divider: View? =null
    var mContentEt: EditText? =null
    var mDrawableImg: ImageView? = null
    var mTextView: TextView? = null

    constructor(context: Context) : super(context)

    @SuppressLint("Recycle")
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        inflate(context, R.layout.view_common_new_editbar, this)

        mTitleTv = findViewById(R.id.mTitleTv)
        mIconImg = findViewById(R.id.mIconImg)
        mView = findViewById(R.id.mView)
        mChooseTv = findViewById(R.id.mChooseTv)
        mContentEt = findViewById(R.id.mContentEt)
        mDrawableImg = findViewById(R.id.mDrawable)
        mTextView = findViewById(R.id.mTextView)

        divider = findViewById(R.id.divider_line)

        // Colors fall back to the given defaults when the attribute is unset, so the color fields
        // are non-null when the !! reads below run. The strings and the drawable may stay null.
        val typeArray = context.obtainStyledAttributes(attr, R.styleable.CommonEditBarNewLayout)
        mTitleContext = typeArray.getString(R.styleable.CommonEditBarNewLayout_titleContext)
        mTitleColor = typeArray.getColor(R.styleable.CommonEditBarNewLayout_titleColor, Color.parseColor("#313233"))
        mChooseColor = typeArray.getColor(R.styleable.CommonEditBarNewLayout_chooseColor, Color.parseColor("#313233"))
        mChooseContent = typeArray.getString(R.styleable.CommonEditBarNewLayout_chooseContext)
        mEditColor = typeArray.getColor(R.styleable.CommonEditBarNewLayout_editColor, Color.parseColor("#313233"))
        isEdit = typeArray.getBoolean(R.styleable.CommonEditBarNewLayout_isEdit, false)
        dividerView = typeArray.getBoolean(R.styleable.CommonEditBarNewLayout_dividerView, false)
        hideIcon = typeArray.getBoolean(R.styleable.CommonEditBarNewLayout_hideIcon, false)
        mHintContent = typeArray.getString(R.styleable.CommonEditBarNewLayout_editHint)
        mHintColor = typeArray.getColor(R.styleable.CommonEditBarNewLayout_editHintColor, Color.parseColor("#C4C7CC"))
        showDrawable = typeArray.getBoolean(R.styleable.CommonEditBarNewLayout_showDrawable, false)
        mDrawable = typeArray.getDrawable(R.styleable.CommonEditBarNewLayout_drawable)
        // All values are copied into fields before recycling, since the TypedArray cannot be read
        // afterwards.
        typeArray.recycle()

        mTitleTv?.text = mTitleContext
        mChooseTv?.text = mChooseContent
        mTitleTv?.setTextColor(mTitleColor!!)
        mChooseTv?.setTextColor(mChooseColor!!)
        mContentEt?.setTextColor(mEditColor!!)

        // One hint serves both views, since only one of them is visible at a time.
        mChooseTv?.hint = mHintContent
        mChooseTv?.setHintTextColor(mHintColor!!)
        mContentEt?.hint = mHintContent
        mContentEt?.setHintTextColor(mHintColor!!)

        // isEdit picks which of the two content views is shown; the other is GONE, so it takes no
        // space.
        if (isEdit) {
            mContentEt?.visibility = VISIBLE
            mChooseTv?.visibility = GONE
        } else {
            mContentEt?.visibility = GONE
            mChooseTv?.visibility = VISIBLE
        }

        // hideIcon swaps visibility between the icon and mView, so exactly one of them shows.
        if (hideIcon) {
            mView?.visibility = VISIBLE
            mIconImg?.visibility = GONE
        } else {
            mView?.visibility = GONE
            mIconImg?.visibility = VISIBLE
        }

        if (dividerView){
            divider?.visibility = VISIBLE
        } else {
            divider?.visibility = GONE
        }

        if (showDrawable) {
            mDrawableImg?.visibility = VISIBLE
            // Without a drawable attribute, the image stays visible but keeps whatever image the
            // layout gives it.
            if (mDrawable != null) mDrawableImg?.setImageDrawable(mDrawable!!)
        } else {
            mDrawableImg?.visibility = GONE
        }
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttrs: Int) : super(context, attr, defStyleAttrs)

    /**
     * Kotlin runs these initializers before the secondary constructor body, so the values read
     * from attributes are not reset to null or false. Changing a field later does not restyle the
     * views, because the fields are only read during construction.
     */
    public var mTitleContext : String? =null//标题
    public  var mTitleColor : Int? =null//标题字体颜色
    public  var mChooseColor : Int? =null
    public  var mChooseContent : String? =null
    public  var mEditColor : Int? =null
    public  var isEdit : Boolean = false// 是否是输入的文本框
    public var dividerView : Boolean =false //是否是下划线
    public  var hideIcon : Boolean = false//是否隐藏图标
    public  var mHintContent : String? =null//Hint
    public  var mHintColor : Int? =null
    public var showDrawable: Boolean = false
    public var mDrawable : Drawable? =null



    /**
     * This updates only the view, not mTitleContext, and does nothing when the layout was not
     * inflated.
     */
    fun setTitle(title: String) {
        mTitleTv?.text = title
    }


}
