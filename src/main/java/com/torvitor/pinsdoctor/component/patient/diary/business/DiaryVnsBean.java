/*
 * Groups three public lists of effect, note and medicine beans, with no behaviour of its own.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.util.List;

public class DiaryVnsBean {
    public List<DiaryVnsEffectBean> vns_effect_list;
    public List<DiaryVnsNoteBean> vns_note_list;
    public List<DiaryVnsMedicineBean> vns_medicine_list;
}
