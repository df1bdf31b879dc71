/*
 * Renders a pulser's parameter report as a vertical stack of rows inside this LinearLayout.
 * setParamString stores a model code and a JSON string, then picks one build method by model. That
 * method parses the string with JsonTools into the matching PulserDetails bean and creates view
 * holders with this layout as their parent, in reading order: base info, an optional
 * group-activation row, electrode titles and parameter blocks, then function rows.
 * GroupActViewholder appends itself to its parent when it is constructed. Nothing is removed
 * first, so each call adds its rows after any rows already present.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamBean103;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamBean114;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamBean122;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamDetailBean;
import com.torvitor.pinsdoctor.view.PulserParam.bean.PulserDetails101;
import com.torvitor.pinsdoctor.view.PulserParam.bean.PulserDetails102;
import com.torvitor.pinsdoctor.view.PulserParam.bean.PulserDetails103;
import com.torvitor.pinsdoctor.view.PulserParam.bean.PulserDetails111;
import com.torvitor.pinsdoctor.view.PulserParam.bean.PulserDetails114;
import com.torvitor.pinsdoctor.view.PulserParam.bean.PulserDetails122;
import com.torvitor.pinsdoctor.view.PulserParam.bean.PulserDetails131;
import com.torvitor.utils.JsonTools;

public class PulserDetailView extends LinearLayout {
    /**
     * This comes from the constructor's context by cast, so the view must be created with a
     * BaseActivity context or construction throws ClassCastException.
     */
    BaseActivity activity;


    /**
     * JSON from the latest setParamString call. The build methods read this field instead of
     * taking a parameter, so it must be set before any of them runs.
     */
    String result;
    /**
     * Model code from the latest setParamString call; the switch itself uses the parameter.
     */
    int model;

    /**
     * Orientation is forced to vertical after super, overriding any orientation from the XML
     * attributes, so rows stack top to bottom.
     */
    public PulserDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        activity = (BaseActivity) context;
    }

    /**
     * Several model codes share one layout, so model 7 goes to build102 and model 30 goes to
     * build114. Codes with no case, such as 0, 24, 25 or 31, fall to default and add no rows.
     */
    public void setParamString(int model, String content) {
        this.model = model;
        this.result = content;
        switch (model) {
            case 1:
            case 5:
            case 6:
                build101();
                break;
            case 2:
            case 3:
            case 7:
            case 8:
                build102();
                break;
            case 4:
            case 11:
                build111();
                break;
            case 9:
            case 10:
            case 16:
                build131();
                break;
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 28:
            case 29:
            case 32:
            case 33:
                build103();
                break;
            case 15:
            case 30:
                build114();
                break;
            case 26:
            case 27:
                build122();
                break;
            default:
                break;
        }

    }

    /**
     * Multi-electrode layout: base info and group activation first. Each electrode then gets a
     * title from cure_area and imp_target, followed by one titled block per program. The report
     * ends with cycle, soft start, a frequency-sweep list and a schedule list. stim_param and each
     * electrode's stim_pulse must be present, because iterating a null list throws
     * NullPointerException.
     */
    private void build103() {
        PulserDetails103 bean = JsonTools.fromJson(result, PulserDetails103.class);
        BaseInfoViewholder baseInfoViewholder = new BaseInfoViewholder(this);
        baseInfoViewholder.setParam(bean.model, bean.sn, bean.stim_onoff);
        GroupActViewholder groupActViewholder = new GroupActViewholder(this);
        groupActViewholder.setParam(bean.group_act);

        // Electrode colors alternate by position: index 0 is blue, 1 is green, 2 is blue again,
        // and so on.
        int index = 0;
        for (ParamBean103 paramBean : bean.stim_param.parser) {
            ColorStyle style = ColorStyle.blue;
            if (index % 2 == 1) style = ColorStyle.green;
            index++;
            ElectrodeTitleViewholder electrodeTitleViewholder = new ElectrodeTitleViewholder(this);
            electrodeTitleViewholder.setParam(paramBean.cure_area, paramBean.imp_target, style);

            // Each program gets a 1-high spacer, a title from its name item's parser value, and
            // its parameter block, all in its electrode's color.
            for (ParamBean103.ProgramParamBean programParamBean : paramBean.stim_pulse.parser) {
                BlankViewholder blankViewholder = new BlankViewholder(this);
                blankViewholder.setHeight(1);
                ElectrodeSimpleTitleViewholder electrodeSimpleTitleViewholder = new ElectrodeSimpleTitleViewholder(this);
                electrodeSimpleTitleViewholder.setParam(programParamBean.name.parser, style);
                ElectrodeParamViewholder electrodeParamViewholder = new ElectrodeParamViewholder(this);
                electrodeParamViewholder.setParam(programParamBean, style);
            }
        }
        FunctionViewholder cycleViewholder = new FunctionViewholder(this);
        cycleViewholder.setParam(bean.cycle);
        FunctionViewholder softstartViewholder = new FunctionViewholder(this);
        softstartViewholder.setParam(bean.softstart);
        FunctionListViewholder vfsViewholder = new FunctionListViewholder(this);
        // setParam is called on the result of addItemHeader, so the column headers for frequency
        // and duration are added before the list data.
        vfsViewholder.addItemHeader("频率", "持续时间").setParam(bean.vfs);
        FunctionListViewholder scheduleViewholder = new FunctionListViewholder(this);
        // The schedule list uses the headers for program group and run period.
        scheduleViewholder.addItemHeader("程序组", "运行时间段").setParam(bean.schedule);
    }

    /**
     * Two-mode layout: stim_param entry 0 is drawn as the normal-mode block in blue and entry 1 as
     * the magnet-mode block in green, both through setParam114R. Entries past index 1 are skipped,
     * and a one-entry list shows only normal mode. Titles come from string resources.
     */
    protected void build114() {
        PulserDetails114 bean = JsonTools.fromJson(result, PulserDetails114.class);
        BaseInfoViewholder baseInfoViewholder = new BaseInfoViewholder(this);
        baseInfoViewholder.setParam(bean.model, bean.sn, bean.stim_onoff);
        GroupActViewholder groupActViewholder = new GroupActViewholder(this);
        groupActViewholder.setParam(bean.group_act);
        for (int i = 0; i < bean.stim_param.parser.size(); i++) {
            ParamBean114 paramBean = bean.stim_param.parser.get(i);
            if (i == 0) {
                ElectrodeSimpleTitleViewholder electrodeTitleViewholder = new ElectrodeSimpleTitleViewholder(this);
                electrodeTitleViewholder.setParam(getContext().getString(R.string.label_normal_mode), ColorStyle.blue);
                ElectrodeParamViewholder electrodeParamViewholder = new ElectrodeParamViewholder(this);
                electrodeParamViewholder.setParam114R(paramBean, ColorStyle.blue);
            } else if (i == 1) {
                ElectrodeSimpleTitleViewholder electrodeTitleViewholder = new ElectrodeSimpleTitleViewholder(this);
                electrodeTitleViewholder.setParam(getContext().getString(R.string.label_magnet_mode), ColorStyle.green);
                ElectrodeParamViewholder electrodeParamViewholder = new ElectrodeParamViewholder(this);
                electrodeParamViewholder.setParam114R(paramBean, ColorStyle.green);
            }
        }
        // Function rows appear in this fixed order: hr, magnet, fall, softstart, schedule.
        FunctionViewholder hrviewholder = new FunctionViewholder(this);
        hrviewholder.setParam(bean.hr);
        FunctionViewholder magnetviewholder = new FunctionViewholder(this);
        magnetviewholder.setParam(bean.magnet);
        FunctionViewholder fallviewholder = new FunctionViewholder(this);
        fallviewholder.setParam(bean.fall);
        FunctionViewholder softstartviewholder = new FunctionViewholder(this);
        softstartviewholder.setParam(bean.softstart);
        FunctionViewholder groupsviewholder = new FunctionViewholder(this);
        groupsviewholder.setParam(bean.schedule);

        // charge_pos is inherited from IPulserParser and is a ParamItem<String, Integer>, so it
        // goes through setSimple instead of setParam.
        FunctionViewholder chargeposviewholder = new FunctionViewholder(this);
        chargeposviewholder.setSimple(bean.charge_pos);
    }

    /**
     * The list must hold at least two stim_param entries: get(0) becomes the normal-mode block and
     * get(1) the magnet-mode block, both via setParamG111. A shorter list throws
     * IndexOutOfBoundsException. Unlike build114, the titles are literal strings and there is no
     * group-activation row.
     */
    private void build111() {
        PulserDetails111 bean = JsonTools.fromJson(result, PulserDetails111.class);
        BaseInfoViewholder baseInfoViewholder = new BaseInfoViewholder(this);
        baseInfoViewholder.setParam(bean.model, bean.sn, bean.stim_onoff);
        //正常模式和磁铁模式两个的协议结构一致
        ElectrodeSimpleTitleViewholder electrodeTitleViewholder = new ElectrodeSimpleTitleViewholder(this);
        electrodeTitleViewholder.setParam("正常模式参数", ColorStyle.blue);
        ElectrodeParamViewholder electrodeParamViewholder = new ElectrodeParamViewholder(this);
        electrodeParamViewholder.setParamG111(bean.stim_param.parser.get(0), ColorStyle.blue);

        ElectrodeSimpleTitleViewholder electrodeTitleViewholderg = new ElectrodeSimpleTitleViewholder(this);
        electrodeTitleViewholderg.setParam("磁铁模式参数", ColorStyle.green);
        ElectrodeParamViewholder electrodeParamViewholderg = new ElectrodeParamViewholder(this);
        electrodeParamViewholderg.setParamG111(bean.stim_param.parser.get(1), ColorStyle.green);

        FunctionViewholder softstartViewholder = new FunctionViewholder(this);
        softstartViewholder.setParam(bean.softstart);
    }

    /**
     * Single-program layout with group activation. Only the first stim_param entry is shown,
     * titled by stim_param's own name label, and an empty list throws IndexOutOfBoundsException.
     * Function rows follow in the order cycle, daycycle, softstart.
     */
    private void build131() {
        PulserDetails131 bean = JsonTools.fromJson(result, PulserDetails131.class);
        BaseInfoViewholder baseInfoViewholder = new BaseInfoViewholder(this);
        baseInfoViewholder.setParam(bean.model, bean.sn, bean.stim_onoff);
        GroupActViewholder groupActViewholder = new GroupActViewholder(this);
        groupActViewholder.setParam(bean.group_act);

        ElectrodeSimpleTitleViewholder electrodeTitleViewholder = new ElectrodeSimpleTitleViewholder(this);
        electrodeTitleViewholder.setParam(bean.stim_param.name, ColorStyle.blue);
        ElectrodeParamViewholder electrodeParamViewholder = new ElectrodeParamViewholder(this);
        electrodeParamViewholder.setParam(bean.stim_param.parser.get(0), ColorStyle.blue);

        FunctionViewholder cycleViewholder = new FunctionViewholder(this);
        cycleViewholder.setParam(bean.cycle);
        FunctionViewholder daycycleViewholder = new FunctionViewholder(this);
        daycycleViewholder.setParam(bean.daycycle);
        FunctionViewholder softstartViewholder = new FunctionViewholder(this);
        softstartViewholder.setParam(bean.softstart);
    }

    /**
     * Same shape as build131 but without the group-activation row, and the function rows are
     * ordered cycle, softstart, daycycle.
     */
    private void build101() {
        PulserDetails101 bean = JsonTools.fromJson(result, PulserDetails101.class);
        BaseInfoViewholder baseInfoViewholder = new BaseInfoViewholder(this);
        baseInfoViewholder.setParam(bean.model, bean.sn, bean.stim_onoff);
        ElectrodeSimpleTitleViewholder electrodeTitleViewholder = new ElectrodeSimpleTitleViewholder(this);
        electrodeTitleViewholder.setParam(bean.stim_param.name, ColorStyle.blue);
        ElectrodeParamViewholder electrodeParamViewholder = new ElectrodeParamViewholder(this);
        electrodeParamViewholder.setParam(bean.stim_param.parser.get(0), ColorStyle.blue);

        FunctionViewholder cycleViewholder = new FunctionViewholder(this);
        cycleViewholder.setParam(bean.cycle);
        FunctionViewholder softstartViewholder = new FunctionViewholder(this);
        softstartViewholder.setParam(bean.softstart);
        FunctionViewholder daycycleViewholder = new FunctionViewholder(this);
        daycycleViewholder.setParam(bean.daycycle);
    }

    /**
     * Two-electrode layout: entries 0 and 1 each get a title from cure_area and imp_target plus a
     * parameter block, blue first and then green. There must be at least two entries. Reassigning
     * the locals for the second pair leaves the first pair's holders in place, since they were
     * already created with this layout as parent.
     */
    private void build102() {
        PulserDetails102 bean = JsonTools.fromJson(result, PulserDetails102.class);
        BaseInfoViewholder baseInfoViewholder = new BaseInfoViewholder(this);
        baseInfoViewholder.setParam(bean.model, bean.sn, bean.stim_onoff);
            ParamDetailBean paramBean = bean.stim_param.parser.get(0);
            ElectrodeTitleViewholder electrodeTitleViewholder = new ElectrodeTitleViewholder(this);
            electrodeTitleViewholder.setParam(paramBean.cure_area, paramBean.imp_target, ColorStyle.blue);
            ElectrodeParamViewholder electrodeParamViewholder = new ElectrodeParamViewholder(this);
            electrodeParamViewholder.setParam(paramBean, ColorStyle.blue);

            paramBean = bean.stim_param.parser.get(1);
            electrodeTitleViewholder = new ElectrodeTitleViewholder(this);
            electrodeTitleViewholder.setParam(paramBean.cure_area, paramBean.imp_target, ColorStyle.green);
            electrodeParamViewholder = new ElectrodeParamViewholder(this);
            electrodeParamViewholder.setParam(paramBean, ColorStyle.green);
        FunctionViewholder cycleViewholder = new FunctionViewholder(this);
        cycleViewholder.setParam(bean.cycle);
        FunctionViewholder softstartViewholder = new FunctionViewholder(this);
        softstartViewholder.setParam(bean.softstart);
        FunctionViewholder daycycleViewholder = new FunctionViewholder(this);
        daycycleViewholder.setParam(bean.daycycle);
    }

    /**
     * Program-list layout: after base info and group activation comes a 4-high spacer. Each
     * stim_param entry then gets a 1-high spacer, a title from its name parser and a parameter
     * block, all in blue with no alternation, unlike build103. The report ends with cycle, soft
     * start, the frequency-sweep list, adaptive via setSimple, and the schedule list.
     */
    protected void build122() {
        PulserDetails122 bean = JsonTools.fromJson(result, PulserDetails122.class);
        BaseInfoViewholder baseInfoViewholder = new BaseInfoViewholder(this);
        baseInfoViewholder.setParam(bean.model, bean.sn, bean.stim_onoff);
        GroupActViewholder groupActViewholder = new GroupActViewholder(this);
        groupActViewholder.setParam(bean.group_act);

        BlankViewholder blankViewholder = new BlankViewholder(this);
        blankViewholder.setHeight(4);

        for (ParamBean122 paramBean122 : bean.stim_param.parser) {
            BlankViewholder b = new BlankViewholder(this);
            b.setHeight(1);
            ElectrodeSimpleTitleViewholder electrodeTitleViewholder = new ElectrodeSimpleTitleViewholder(this);
            electrodeTitleViewholder.setParam(paramBean122.name.parser, ColorStyle.blue);
            ElectrodeParamViewholder electrodeParamViewholder = new ElectrodeParamViewholder(this);
            electrodeParamViewholder.setParam(paramBean122, ColorStyle.blue);
        }
        FunctionViewholder cycleViewholder = new FunctionViewholder(this);
        cycleViewholder.setParam(bean.cycle);
        FunctionViewholder softstartViewholder = new FunctionViewholder(this);
        softstartViewholder.setParam(bean.softstart);
        FunctionListViewholder vfsViewholder = new FunctionListViewholder(this);
        vfsViewholder.addItemHeader("频率", "持续时间").setParam(bean.vfs);
        FunctionViewholder adaptiveViewholder = new FunctionViewholder(this);
        adaptiveViewholder.setSimple(bean.adaptive);
        FunctionListViewholder scheduleViewholder = new FunctionListViewholder(this);
        scheduleViewholder.addItemHeader("程序组", "运行时间段").setParam(bean.schedule);
    }



}
