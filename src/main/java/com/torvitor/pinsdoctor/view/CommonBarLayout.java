/*
 * A settings-style row, inflated from view_common_bar, with a left label and optional left icon
 * plus an optional right text or hint and right icon. The constructor reads the row's XML
 * attributes by index from the CommonBarLayout styleable and applies them to the bound child
 * views. The setters and getters then work on those same views.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;

/**
 * 默认控件：左：文字；右：文字、/箭头
 */
public class CommonBarLayout extends FrameLayout {

    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.text2)
    TextView textView2;
    @BindView(R.id.icon)
    ImageView imageView;
    @BindView(R.id.icon2)
    ImageView imageView2;
    @BindView(R.id.mView)
    View mView;
    int imageViewResId;
    /**
     * The inflated root, which is the view ButterKnife binds against.
     */
    View view;

    public CommonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 绑定控件
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the layout's content directly inside this
        // FrameLayout.
        view = inflater.inflate(R.layout.view_common_bar, this);
        ButterKnife.bind(this, view);

        // 获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonBarLayout);

        // Attributes are read by position in the styleable, so reordering its attrs changes what
        // each index means.
        String text = typedArray.getString(4);// 左1文字
        int textColor = typedArray.getColor(5,
                ContextCompat.getColor(context, R.color.C_212121));// 左1文字颜色
        String textRight = typedArray.getString(9);// 右1文字
        int textRightColor = typedArray.getColor(6,
                ContextCompat.getColor(context, R.color.C_212121));// 右1字颜色
        String hintRight = typedArray.getString(8);// 右1提示文字
        // Index 6 supplies both the right text colour and the hint colour, with C_212121 as the
        // default when it is unset.
        int hintRightColor = typedArray.getColor(6,
                ContextCompat.getColor(context, R.color.C_212121));// 右1提示文字颜色

        Drawable imageLeft = typedArray.getDrawable(0);// 左2图片
        Drawable imageRight = typedArray.getDrawable(1);// 右2图片
        // The right icon is visible by default, while the bottom divider (mView) is hidden by
        // default.
        boolean visibleImageRight = typedArray.getBoolean(2, true);// 右2图片是否显示
        boolean visibleMView = typedArray.getBoolean(3, false);// 底部横线
        typedArray.recycle();

        textView.setText(text);
        textView.setTextColor(textColor);
        textView2.setTextColor(textRightColor);

        if (visibleMView) {
            mView.setVisibility(VISIBLE);
        } else {
            mView.setVisibility(GONE);
        }

        if (!(textRight == null)) {
            textView2.setText(textRight);
            textView2.setVisibility(VISIBLE);
        }
        // Either a right text or a right hint makes textView2 visible. Otherwise it keeps its
        // visibility from the layout.
        if (!(hintRight == null)) {
            textView2.setHint(hintRight);
            textView2.setHintTextColor(hintRightColor);
            textView2.setVisibility(VISIBLE);
        }
        if (!(imageLeft == null)) {
            imageView.setImageDrawable(imageLeft);
            imageView.setVisibility(VISIBLE);
        }
        if (!(imageRight == null)) {
            imageView2.setImageDrawable(imageRight);
        }
        // A right drawable alone does not change visibility. Only a false attribute hides the
        // right icon.
        if (!visibleImageRight) {
            imageView2.setVisibility(GONE);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }


    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextRight(String text) {
        textView2.setText(text);
        textView2.setVisibility(VISIBLE);
    }

    /**
     * Counts only real text in the right view, so a row that shows only a hint is empty.
     */
    public boolean isEmpty() {
        return (textView2.length()) == 0;
    }

    public void setTextColorRight(int textColor) {
        textView2.setTextColor(textColor);
    }

    public TextView getTextViewRight() {
        return textView2;
    }

    public ImageView getImageViewRight() {
        return imageView2;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setIcon(int id) {
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), id));
    }

    /**
     * Returns the right-hand text, not the left label.
     */
    public String getString() {
        return textView2.getText().toString();
    }

    /**
     * The Boolean tag on the left icon records the selection so callers can read it back later.
     */
    public void setSelectedReform(Boolean isSelected) {
        if (isSelected) {
            imageView.setImageResource(R.drawable.ic_reform_select);
            imageView.setTag(true);
        } else {
            imageView.setImageResource(R.drawable.ic_reform_unselect);
            imageView.setTag(false);
        }
    }
}
