/*
 * Holds the integer codes for follow-up task types, along with two maps that convert between each
 * code and its text. ASSESS_TITLE maps all thirteen codes to strings, and ASSESS_CODE maps exactly
 * those strings back to the same codes. Adding a code therefore means adding a constant and one
 * entry in each map.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * As an annotation type, its fields are implicitly public static final, so the constants can be
 * used wherever an int is expected.
 */
public @interface TaskNameCode {

  /**
   * All thirteen values are distinct, which both maps rely on. Since ASSESS_201 is 227, ASSESS_207
   * is 229 and ASSESS_208 is 230, the numbers in these names do not match their values.
   */
  public static final int POSTOPERATIVE_SYMPTOM_IMPROVEMENT = 210;
  public static final int DIARY_NON_EXERCISE_SYMPTOM_FORM = 213;
  public static final int EXERCISE_SYMPTOMS_SELF_RATING_FORM = 214;
  public static final int PARKINSON_DIARY = 101;
  public static final int EPILEPSY_DIARY = 102;
  public static final int URINATION_DIARY = 103;
  public static final int INQUIRY = 104;
  public static final int DEPRESSION_SELF_RATION_FORM = 228;
  public static final int PARKINSON_DISEASE_LIFE_QUALITY = 226;
  public static final int ASSESS_201 = 227;
  public static final int ASSESS_207 = 229;
  public static final int ASSESS_208 = 230;
  public static final int VAS_PAIN_SCORE = 231;

  /**
   * Filled once at class initialisation through an anonymous subclass. get returns null for a code
   * with no entry.
   */
  public final static SparseArray<String> ASSESS_TITLE = new SparseArray<String>() {{
    put(POSTOPERATIVE_SYMPTOM_IMPROVEMENT, "术后两个月症状改善问卷");
    put(PARKINSON_DIARY, "帕金森日记");
    put(EPILEPSY_DIARY, "癫痫日记");
    put(URINATION_DIARY, "排尿日记");
    put(EXERCISE_SYMPTOMS_SELF_RATING_FORM, "MDS-UPDRS-第二部分日常生活运动症状体验（M-EDL）");
    put(DIARY_NON_EXERCISE_SYMPTOM_FORM, "MDS-UPDRS-第一部分B日常生活非运动症状体验（nM-EDL）");
    put(DEPRESSION_SELF_RATION_FORM, "抑郁自评量表（SDS）");
    put(PARKINSON_DISEASE_LIFE_QUALITY, "帕金森患者生活质量问卷（PDQ-39）");
    put(INQUIRY, "图文问诊");
    put(ASSESS_207, "膀胱过度活动症评分（OABSS）问卷表");
    put(ASSESS_208, "膀胱过度活动症调查表（OAB-q）");
    put(ASSESS_201, "帕金森筛查问卷");
    put(VAS_PAIN_SCORE, "VAS疼痛评分");
  }};

  /**
   * Lookup needs an exact string match, including the full-width brackets. An unknown string
   * yields null, and unboxing that into an int throws a NullPointerException.
   */
  public final static HashMap<String, Integer> ASSESS_CODE = new HashMap<String, Integer>() {
    {
      put("帕金森日记", PARKINSON_DIARY);
      put("癫痫日记", EPILEPSY_DIARY);
      put("排尿日记", URINATION_DIARY);
      put("图文问诊", INQUIRY);
      put("MDS-UPDRS-第二部分日常生活运动症状体验（M-EDL）", EXERCISE_SYMPTOMS_SELF_RATING_FORM);
      put("MDS-UPDRS-第一部分B日常生活非运动症状体验（nM-EDL）", DIARY_NON_EXERCISE_SYMPTOM_FORM);
      put("抑郁自评量表（SDS）", DEPRESSION_SELF_RATION_FORM);
      put("帕金森患者生活质量问卷（PDQ-39）", PARKINSON_DISEASE_LIFE_QUALITY);
      put("膀胱过度活动症评分（OABSS）问卷表", ASSESS_207);
      put("膀胱过度活动症调查表（OAB-q）", ASSESS_208);
      put("术后两个月症状改善问卷", POSTOPERATIVE_SYMPTOM_IMPROVEMENT);
      put("VAS疼痛评分", VAS_PAIN_SCORE);
      put("帕金森筛查问卷", ASSESS_201);
    }
  };


}
