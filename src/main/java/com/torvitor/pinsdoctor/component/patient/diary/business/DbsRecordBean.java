/*
 * Serializable day record that bundles six on/off lists and six symptom lists under matching
 * suffixes, plus eating, medicine and medicine_eat_sub lists. The chart entries need their own
 * init calls before their start, end or time values mean anything.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;
import java.util.List;

public class DbsRecordBean implements Serializable {
    public boolean diary_is_exist;//当日是否有录入项

    public List<DbsChartOnoff> onoff_list_zc;
    public List<DbsChartOnoff> onoff_list_fl;
    public List<DbsChartOnoff> onoff_list_jz;
    public List<DbsChartOnoff> onoff_list_yd;
    public List<DbsChartOnoff> onoff_list_btza;
    public List<DbsChartOnoff> onoff_list_ydch;

    public List<DbsChartSymptom> symptom_list_zc;
    public List<DbsChartSymptom> symptom_list_fl;
    public List<DbsChartSymptom> symptom_list_jz;
    public List<DbsChartSymptom> symptom_list_yd;
    public List<DbsChartSymptom> symptom_list_btza;
    public List<DbsChartSymptom> symptom_list_ydch;

    public List<EatingBean> eating_list;
    public List<DbsChartMedicine> medicine_list;

    public List<SubMidicine> medicine_eat_sub;
}
