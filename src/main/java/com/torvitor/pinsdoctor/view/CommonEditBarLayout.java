/*
 * A form row, inflated from view_common_editbar, with a left label, an editable value, an optional
 * unit label and an optional left icon. It reuses the CommonBarLayout styleable and its attribute
 * indices, but here the right text becomes the unit and the right hint becomes the edit text's
 * hint. Setters and getters work on the edit text, and showError and resetState switch the label's
 * colour.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;

/**
 * 默认控件：左：文字；右：文字单位，输入具体数值
 */
public class CommonEditBarLayout extends FrameLayout {

  @BindView(R.id.text)
  TextView textView;
  @BindView(R.id.textUnit)
  TextView textUnit;
  @BindView(R.id.edittext)
  EditText edittext;
  @BindView(R.id.icon)
  ImageView imageView;
  int imageViewResId;
  /**
   * Kept as a field so resetState can restore the original label colour after showError.
   */
  int textColor;
  View view;

  public CommonEditBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // 绑定控件
    LayoutInflater inflater = LayoutInflater.from(context);
    view = inflater.inflate(R.layout.view_common_editbar, this);
    ButterKnife.bind(this,view);

    // 获取属性
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonBarLayout);

    String text = typedArray.getString(4);// 左1文字
    textColor = typedArray.getColor(5,
        ContextCompat.getColor(context, R.color.C_212121));// 左1文字颜色
    String textRight = typedArray.getString(9);// 右1文字
    // The unit label's default colour is C_757575 here, unlike the layout's C_212121 default.
    int textRightColor = typedArray.getColor(6,
        ContextCompat.getColor(context, R.color.C_757575));// 右1字颜色
    String hintRight = typedArray.getString(8);// 右1提示文字

    Drawable imageLeft = typedArray.getDrawable(0);// 左2图片
    typedArray.recycle();

    textView.setText(text);
    textView.setTextColor(textColor);
    // A right text becomes the unit label and makes it visible. Without one, the unit keeps the
    // visibility set in the layout.
    if (!(textRight==null)) {
      textUnit.setText(textRight);
      textUnit.setTextColor(textRightColor);
      textUnit.setVisibility(VISIBLE);
    }
    // The hint is what makes the edit text visible from XML.
    if (!(hintRight==null)) {
      edittext.setHint(hintRight);
      edittext.setVisibility(VISIBLE);
    }
    if (!(imageLeft==null)) {
      imageView.setImageDrawable(imageLeft);
      imageView.setVisibility(VISIBLE);
    }
  }

  public void setText(CharSequence text) {
    textView.setText(text);
  }

  public void setTextColor(int textColor){
    textView.setTextColor(textColor);
  }

  /**
   * Writes the value into the edit text, not the unit label, and makes it visible.
   */
  public void setTextRight(String text){
    edittext.setText(text);
    edittext.setVisibility(VISIBLE);
  }

  public void setTextColorRight(int textColor){
    edittext.setTextColor(textColor);
  }

  public EditText getEditText(){
    return edittext;
  }

  public TextView getTextView(){
    return textView;
  }

  public ImageView getImageView(){
    return imageView;
  }

  public void setIcon(int id){
    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), id));
  }

  public boolean isEmpty(){
    return edittext.length() == 0;
  }

  public String getString(){
    return edittext.getText().toString();
  }

  /**
   * Replaces every existing input filter with a single length limit.
   */
  public void setInputLength(int len){
    edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
  }

  public void setInputType(int type){
    edittext.setInputType(type);
  }

  /** Marks the field as wrong (red title); resetState restores its colour. */
  public void showError(){
    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.C_FF4E3A));
  }

  public void resetState(){
    textView.setTextColor(textColor);
  }
}
