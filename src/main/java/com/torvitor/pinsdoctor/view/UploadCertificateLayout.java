/*
 * A collapsible card built on FrameLayout. The constructor inflates the card and looks up its
 * views. initContent fills the title, the description and up to three image rows, and stores the
 * expanded height for that row count. OpenContent and closeContent switch mHeight between that
 * height and the 22 dp title height, then ask for a re-measure. onMeasure applies mHeight whenever
 * the height is WRAP_CONTENT. mIsShowTotal records the current state, and clickTitle flips it, so
 * initContent must run before toggling or the expanded height is zero.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;

import java.util.List;

public class UploadCertificateLayout extends FrameLayout {

    public UploadCertificateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.view_upload_certificate,
                this);
        // This id comes from another package's R class, so the lookup succeeds only if the
        // inflated layout uses that same id.
        tv_title = view.findViewById(com.netease.nim.uikit.R.id.tv_title);
        tv_des = view.findViewById(R.id.tv_des);
        iv_temp_1_1 = view.findViewById(R.id.iv_temp_1_1);
        iv_temp_2_1 = view.findViewById(R.id.iv_temp_2_1);
        iv_temp_3_1 = view.findViewById(R.id.iv_temp_3_1);
        tv_temp_1_1 = view.findViewById(R.id.tv_temp_1_1);
        tv_temp_2_1 = view.findViewById(R.id.tv_temp_2_1);
        tv_temp_3_1 = view.findViewById(R.id.tv_temp_3_1);

        rl_cover_1_2 = view.findViewById(R.id.rl_cover_1_2);
        rl_cover_2_2 = view.findViewById(R.id.rl_cover_2_2);
        rl_cover_3_2 = view.findViewById(R.id.rl_cover_3_2);
        tv_cover_des_1_2 = view.findViewById(R.id.tv_cover_des_1_2);
        tv_cover_des_2_2 = view.findViewById(R.id.tv_cover_des_2_2);
        tv_cover_des_3_2 = view.findViewById(R.id.tv_cover_des_3_2);

        rl_content_1_2 = view.findViewById(R.id.rl_content_1_2);
        rl_content_2_2 = view.findViewById(R.id.rl_content_2_2);
        rl_content_3_2 = view.findViewById(R.id.rl_content_3_2);
        iv_content_1_2 = view.findViewById(R.id.iv_content_1_2);
        iv_content_2_2 = view.findViewById(R.id.iv_content_2_2);
        iv_content_3_2 = view.findViewById(R.id.iv_content_3_2);

        rl_1_2 = view.findViewById(R.id.rl_1_2);
        rl_2_2 = view.findViewById(R.id.rl_2_2);
        rl_3_2 = view.findViewById(R.id.rl_3_2);

        ll_1 = view.findViewById(R.id.ll_1);
        ll_2 = view.findViewById(R.id.ll_2);
        ll_3 = view.findViewById(R.id.ll_3);


        cl_picture = view.findViewById(R.id.cl_picture);
        iv_state = view.findViewById(R.id.iv_state);
        tv_done_state = view.findViewById(R.id.tv_done_state);


    }

    View view;
    TextView tv_title;
    TextView tv_des;
    ImageView iv_temp_1_1;
    ImageView iv_temp_2_1;
    ImageView iv_temp_3_1;

    TextView tv_temp_1_1;
    TextView tv_temp_2_1;
    TextView tv_temp_3_1;

    LinearLayout rl_cover_1_2;
    LinearLayout rl_cover_2_2;
    LinearLayout rl_cover_3_2;

    TextView tv_cover_des_1_2;
    TextView tv_cover_des_2_2;
    TextView tv_cover_des_3_2;

    RelativeLayout rl_content_1_2;
    RelativeLayout rl_content_2_2;
    RelativeLayout rl_content_3_2;

    ImageView iv_content_1_2;
    ImageView iv_content_2_2;
    ImageView iv_content_3_2;

    RelativeLayout rl_1_2;
    RelativeLayout rl_2_2;
    RelativeLayout rl_3_2;

    LinearLayout ll_1;
    LinearLayout ll_2;
    LinearLayout ll_3;


    ConstraintLayout cl_picture;
    ImageView iv_state;
    TextView tv_done_state;

    /**
     * These hold the specs from the most recent onMeasure and are reused by the open and close
     * calls. Before the first measure pass they are 0, which is UNSPECIFIED with size 0.
     */
    int mHeightMeasureSpec;
    int mWidthMeasureSpec;

    int widthSize;

    /**
     * Field initializers run after super(context, attrs), so getContext() is already available
     * here. This value is the collapsed height.
     */
    int mTitleHeight=UiUtils.dpToPx(getContext(),22);

    /**
     * This stays 0 until initContent sees one to three images. With an empty list it keeps its
     * previous value.
     */
    int mTotalHeight=0;
    int mHeight=0;

    public boolean mIsShowTotal =false;

    String mDes="";

    /**
     * super measures the children first, then the card's own size is overridden. A WRAP_CONTENT
     * width becomes a fixed 348 dp, and a WRAP_CONTENT height becomes mHeight. For example,
     * match_parent by wrap_content measures widthSize by 22 dp when collapsed. With both
     * dimensions exact, super's result stands.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidthMeasureSpec=widthMeasureSpec;
        mHeightMeasureSpec=heightMeasureSpec;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width =UiUtils.dpToPx(getContext(),348);

        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT && getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, mHeight);
        } else if (getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, heightSize);
        } else if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, mHeight);
        }

    }

    /**
     * tempTexts and coverDes are read by position, so each must have at least as many entries as
     * imagesInfos. Shorter lists throw IndexOutOfBoundsException. More than three images matches
     * no case, leaving row visibility and mTotalHeight unchanged.
     */
    public void initContent(String title, String des,List<String> imagesInfos, List<String> coverDes, List<String> tempTexts,boolean isShowTotal){
        mIsShowTotal=isShowTotal;

        tv_title.setText(title);

        mDes = des;

        if(TextUtils.isEmpty(mDes)){
            UiUtils.hide(tv_des);

        }else {
            UiUtils.show(tv_des);
            tv_des.setText(mDes);

        }

        switch (imagesInfos.size()){
            case 0:

                break;
            case 1:
                UiUtils.show(ll_1);
                UiUtils.hide(ll_2);
                UiUtils.hide(ll_3);

                mTotalHeight=UiUtils.dpToPx(getContext(),133);

                tv_temp_1_1.setText(tempTexts.get(0));

                break;
            case 2:
                UiUtils.show(ll_1);
                UiUtils.show(ll_2);
                UiUtils.hide(ll_3);
                mTotalHeight=UiUtils.dpToPx(getContext(),240);

                tv_temp_1_1.setText(tempTexts.get(0));
                tv_temp_2_1.setText(tempTexts.get(1));
                break;
            case 3:
                UiUtils.show(ll_1);
                UiUtils.show(ll_2);
                UiUtils.show(ll_3);
                // Only the three-image case hides rl_1_2, and no case shows it again.
                UiUtils.hide(rl_1_2);

                mTotalHeight=UiUtils.dpToPx(getContext(),373);

                tv_temp_1_1.setText(tempTexts.get(0));
                tv_temp_2_1.setText(tempTexts.get(1));
                tv_temp_3_1.setText(tempTexts.get(2));
                break;
        }

        // This runs after mTotalHeight is set so that expanding uses the height for the current
        // row count. Collapsing here also hides the description just shown above.
        if(isShowTotal){
            OpenContent();

        }else {
            closeContent();
        }

        // Only indices 0 to 2 load an image and cover text; higher indices hit default and are
        // ignored.
        for(int i=0;i<imagesInfos.size();i++){

            switch (i){
                default:
                    break;
                case 0:
                    ImageUtils.display(iv_temp_1_1,imagesInfos.get(0));

                    tv_cover_des_1_2.setText(coverDes.get(0));

                    break;
                case 1:
                    ImageUtils.display(iv_temp_2_1,imagesInfos.get(1));

                    tv_cover_des_2_2.setText(coverDes.get(1));

                    break;
                case 2:
                    ImageUtils.display(iv_temp_3_1,imagesInfos.get(2));

                    tv_cover_des_3_2.setText(coverDes.get(2));

                    break;
            }
        }


    }

    public void setFinish(Boolean isFinish){
        // INVISIBLE keeps the label's space in the layout, so the card does not shift when the
        // state changes.
        tv_done_state.setVisibility(isFinish?VISIBLE:INVISIBLE);
    }

    /**
     * The card shrinks to the title height, and a re-measure is requested with the last stored
     * specs so onMeasure can apply it. The description is hidden regardless of its content.
     */
    public void closeContent(){
        mIsShowTotal=false;
        UiUtils.hide(cl_picture);
        mHeight=mTitleHeight;
        measure(mWidthMeasureSpec, mHeightMeasureSpec);

        UiUtils.hide(tv_des);

        iv_state.setImageResource(R.mipmap.ic_upload_certificate_down);
    }

    /**
     * mHeight takes the value chosen by initContent. The description reappears only when it is
     * non-empty.
     */
    public void OpenContent(){
        mIsShowTotal=true;
        UiUtils.show(cl_picture);
        mHeight=mTotalHeight;
        measure(mWidthMeasureSpec, mHeightMeasureSpec);
        if(!TextUtils.isEmpty(mDes)){
            UiUtils.show(tv_des);

        }

        iv_state.setImageResource(R.mipmap.ic_upload_certificate_up);
    }

    /**
     * This toggles based on mIsShowTotal, which initContent, OpenContent and closeContent all keep
     * current.
     */
    public void clickTitle(){
        if(mIsShowTotal){
            closeContent();
        }else {
            OpenContent();
        }
    }
}
