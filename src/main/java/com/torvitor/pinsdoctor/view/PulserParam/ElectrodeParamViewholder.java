/*
 * Inflates one electrode-parameter row into a given parent and fills its TextViews from parameter
 * beans, each cell showing the matching bean member's parser text. The constructor must run before
 * any setter: it binds the fields through ButterKnife, keeps the inflated root in view and
 * attaches it to the parent. Every setter then writes into those bound cells and tints that root.
 * The three plain setParam overloads fill the same seven cells for three bean types. setParamG111
 * and setParam114R reuse the range cells for other members and hide or show label/value pairs, and
 * showG114 switches between the two visibility layouts.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamBean103;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamBean114;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamBean122;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamDetailBean;

public class ElectrodeParamViewholder {
    /**
     * Value cells; each setter reads `.parser` from a bean member straight away, so the member it
     * reads must be non-null or a NullPointerException is thrown.
     */
    @BindView(R.id.electrode)
    TextView electrode;
    @BindView(R.id.amp)
    TextView amp;
    @BindView(R.id.pw)
    TextView pw;
    @BindView(R.id.freq)
    TextView freq;
    @BindView(R.id.amp_range)
    TextView ampRange;
    @BindView(R.id.pw_range)
    TextView pwRange;
    @BindView(R.id.freq_range)
    TextView freqRange;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.wait_time)
    TextView waitTime;
    @BindView(R.id.threshold)
    TextView threshold;

    /**
     * Labels paired with value cells: text1 with electrode, text6 with pwRange, text7 with
     * freqRange, text8 with duration, text9 with threshold and text10 with waitTime; the setters
     * hide or retitle each pair together.
     */
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.text7)
    TextView text7;
    @BindView(R.id.text8)
    TextView text8;
    @BindView(R.id.text9)
    TextView text9;
    @BindView(R.id.text10)
    TextView text10;

    /**
     * Root of the inflated row; every setter sets its background colour, so it must be assigned
     * before a setter runs.
     */
    View view;

    public ElectrodeParamViewholder(ViewGroup parent) {
        // Inflated with attachToRoot false so the parent's layout params apply; the row is added
        // explicitly once the fields are bound and the root is stored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pulser_electrode_param, parent, false);
        ButterKnife.bind(this, view);
        this.view = view;
        parent.addView(view);
    }

    /**
     * Only blue and green change the background; any other style, including null, keeps the
     * layout's colour. Visibility is not touched, so a row earlier switched by showG114(true)
     * keeps its electrode cell hidden.
     */
    public void setParam(ParamDetailBean electrodeParamBean, ColorStyle colorStyle) {
        electrode.setText(electrodeParamBean.polarity.parser);
        amp.setText(electrodeParamBean.amp.parser);
        pw.setText(electrodeParamBean.pw.parser);
        freq.setText(electrodeParamBean.freq.parser);
        ampRange.setText(electrodeParamBean.amp_range.parser);
        pwRange.setText(electrodeParamBean.pw_range.parser);
        freqRange.setText(electrodeParamBean.freq_range.parser);
        if (colorStyle == ColorStyle.blue) {
            view.setBackgroundColor(UiUtils.getColor(R.color.C_F1F8FF));
        } else if (colorStyle == ColorStyle.green) {
            view.setBackgroundColor(Color.parseColor("#ECF6E2"));
        }
    }

    /**
     * Same seven cells and colouring as the overload above, taken from a ParamBean103 program
     * entry.
     */
    public void setParam(ParamBean103.ProgramParamBean electrodeParamBean, ColorStyle colorStyle) {
        electrode.setText(electrodeParamBean.polarity.parser);
        amp.setText(electrodeParamBean.amp.parser);
        pw.setText(electrodeParamBean.pw.parser);
        freq.setText(electrodeParamBean.freq.parser);
        ampRange.setText(electrodeParamBean.amp_range.parser);
        pwRange.setText(electrodeParamBean.pw_range.parser);
        freqRange.setText(electrodeParamBean.freq_range.parser);
        if (colorStyle == ColorStyle.blue) {
            view.setBackgroundColor(UiUtils.getColor(R.color.C_F1F8FF));
        } else if (colorStyle == ColorStyle.green) {
            view.setBackgroundColor(Color.parseColor("#ECF6E2"));
        }
    }

    /**
     * Hides the electrode pair, retitles text6 and shows ontime in the pwRange cell. The style
     * then picks the freqRange content: offtime for blue, mag_ctrl for green. For any other style,
     * text7 and freqRange keep whatever text they had before.
     */
    public void setParamG111(ParamDetailBean electrodeParamBean, ColorStyle colorStyle) {

        UiUtils.hide(electrode);
        UiUtils.hide(text1);
        amp.setText(electrodeParamBean.amp.parser);
        pw.setText(electrodeParamBean.pw.parser);
        freq.setText(electrodeParamBean.freq.parser);
        ampRange.setText(electrodeParamBean.amp_range.parser);
        text6.setText(electrodeParamBean.ontime.name);
        pwRange.setText(electrodeParamBean.ontime.parser);

        if (colorStyle == ColorStyle.blue) {
            view.setBackgroundColor(UiUtils.getColor(R.color.C_F1F8FF));
            text7.setText(electrodeParamBean.offtime.name);
            freqRange.setText(electrodeParamBean.offtime.parser);
        } else if (colorStyle == ColorStyle.green) {
            view.setBackgroundColor(Color.parseColor("#ECF6E2"));
            text7.setText(electrodeParamBean.mag_ctrl.name);
            freqRange.setText(electrodeParamBean.mag_ctrl.parser);
        }
    }


    /**
     * Same seven cells and colouring as the first overload, taken from a ParamBean122.
     */
    public void setParam(ParamBean122 electrodeParamBean, ColorStyle colorStyle) {
        electrode.setText(electrodeParamBean.polarity.parser);
        amp.setText(electrodeParamBean.amp.parser);
        pw.setText(electrodeParamBean.pw.parser);
        freq.setText(electrodeParamBean.freq.parser);
        ampRange.setText(electrodeParamBean.amp_range.parser);
        pwRange.setText(electrodeParamBean.pw_range.parser);
        freqRange.setText(electrodeParamBean.freq_range.parser);
        if (colorStyle == ColorStyle.blue) {
            view.setBackgroundColor(UiUtils.getColor(R.color.C_F1F8FF));
        } else if (colorStyle == ColorStyle.green) {
            view.setBackgroundColor(Color.parseColor("#ECF6E2"));
        }
    }

    /**
     * Uses GONE rather than INVISIBLE so hidden pairs take no space. false restores exactly the
     * opposite state of true: the electrode pair is visible and the three extra pairs are gone.
     */
    public void showG114(boolean show) {
        if (show) {
            text1.setVisibility(View.GONE);
            electrode.setVisibility(View.GONE);
            text8.setVisibility(View.VISIBLE);
            text9.setVisibility(View.VISIBLE);

            duration.setVisibility(View.VISIBLE);
            threshold.setVisibility(View.VISIBLE);

            text10.setVisibility(View.VISIBLE);
            waitTime.setVisibility(View.VISIBLE);
        } else {
            text1.setVisibility(View.VISIBLE);
            electrode.setVisibility(View.VISIBLE);
            text8.setVisibility(View.GONE);
            text9.setVisibility(View.GONE);

            duration.setVisibility(View.GONE);
            threshold.setVisibility(View.GONE);

            text10.setVisibility(View.GONE);
            waitTime.setVisibility(View.GONE);
        }
    }

    public void setParam114R(ParamBean114 electrodeParamBean, ColorStyle colorStyle) {
        // Makes all three extra pairs visible first; each style branch below then hides the ones
        // it does not use.
        showG114(true);
        amp.setText(electrodeParamBean.amp.parser);
        pw.setText(electrodeParamBean.pw.parser);
        freq.setText(electrodeParamBean.freq.parser);
        ampRange.setText(electrodeParamBean.amp_range.parser);
        pwRange.setText(electrodeParamBean.pw_range.parser);
        freqRange.setText(electrodeParamBean.freq_range.parser);

        duration.setText(electrodeParamBean.ontime.parser);

        // text9 is never retitled here, so the threshold label keeps the layout's text.
        text8.setText(electrodeParamBean.ontime.name);
        // Example: blue keeps duration and wait time (offtime) visible; green keeps only duration;
        // any other style keeps duration and threshold.
        if (colorStyle == ColorStyle.blue) {
            view.setBackgroundColor(UiUtils.getColor(R.color.bg_gray_2));
            text9.setVisibility(View.GONE);
            threshold.setVisibility(View.GONE);

            text10.setText(electrodeParamBean.offtime.name);
            waitTime.setText(electrodeParamBean.offtime.parser);
            text10.setVisibility(View.VISIBLE);
            waitTime.setVisibility(View.VISIBLE);
        } else if (colorStyle == ColorStyle.green) {
            view.setBackgroundColor(Color.parseColor("#ECF6E2"));
            text9.setVisibility(View.GONE);
            threshold.setVisibility(View.GONE);

            text10.setVisibility(View.GONE);
            waitTime.setVisibility(View.GONE);
        } else {
            view.setBackgroundColor(Color.parseColor("#FFFAE5"));
            threshold.setText(electrodeParamBean.threshold.parser);
            text10.setVisibility(View.GONE);
            waitTime.setVisibility(View.GONE);
        }
    }
}
