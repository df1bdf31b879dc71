/*
 * Maps a questionnaire type code and its score to a severity degree and to two kinds of advice
 * text, one for the doctor and one for the patient. All three static methods switch on the same
 * type constants. For the scored types they split the score with the same inclusive upper bounds,
 * so the degree from getDegree lines up with the band of text that getDoctorText and
 * getPatientText choose for the same score. No state is kept: each call depends only on its
 * arguments, and an unrecognised type yields -1 or an empty string.
 */
package com.torvitor.base_common.utils;

public class DiagnosisDescriptionUtils {


    /**
     * Type codes 201 to 210 are the only values any switch below matches; any other value gets the
     * default result.
     */
    public static final int PARKINSON_DISEASE         = 201;//震颤量表
    public static final int MISOCCUPATIONAL_DISEASESE = 202;//MS量表
    public static final int MOTOR_LIMITATIONS         = 203;//躯体运动量表
    public static final int NON_MOTOR                 = 204;//非运动症状量表
    public static final int QOL                       = 205;
    public static final int HEALTH_NEED               = 206;
    public static final int LUT                       = 207;//LUT下尿路症状量表
    public static final int OA                        = 208;
    public static final int ACHE_PACHE                = 209;//疼痛问题测试表
    public static final int USER_EXPERIENCE           = 210;//用户体验指标


    /**
     * 根类型 和tag 获取程度等级 轻中重
     */
    public static int getDegree(int type, float value) {
        // Stays -1 when type matches no case, because the switch has no default branch.
        int degree = -1;
        switch (type) {
            // Types without a banded score get a fixed degree, 5 or 0, whatever value is passed;
            // only MOTOR_LIMITATIONS, QOL, LUT and ACHE_PACHE read value.
            case PARKINSON_DISEASE:
                degree = 5;
                break;
            case MISOCCUPATIONAL_DISEASESE:
                degree = 0;
                break;
            case MOTOR_LIMITATIONS:
                // Bounds are inclusive and compared as float: 2 gives 1, 2.5 gives 2, 16 gives 2,
                // 16.1 gives 3, and anything above 31 gives 4. Negative values land in degree 1.
                if (value <= 2) {
                    degree = 1;
                } else if (value <= 16) {
                    degree = 2;
                } else if (value <= 31) {
                    degree = 3;
                } else {
                    degree = 4;
                }
                break;
            case NON_MOTOR:
                degree = 0;
                break;
            case QOL:
                // Same four-band scheme with cut points 52, 62 and 72; for example, 60 fails the
                // first test, passes the second and returns 2.
                if (value <= 52) {
                    degree = 1;
                } else if (value <= 62) {
                    degree = 2;
                } else if (value <= 72) {
                    degree = 3;
                } else {
                    degree = 4;
                }
                break;
            case HEALTH_NEED:
                degree = 5;
                break;
            case LUT:
                // Cut points 2, 5 and 11; a value of 8 fails the first two tests and returns 3.
                if (value <= 2) {
                    degree = 1;
                } else if (value <= 5) {
                    degree = 2;
                } else if (value <= 11) {
                    degree = 3;
                } else {
                    degree = 4;
                }
                break;
            case OA:
                degree = 5;
                break;
            case ACHE_PACHE:
                // Degree 1 needs exactly 0, so 0.5 returns 2. A negative value also fails the
                // equality and returns 2 through the next test.
                if (value == 0) {
                    degree = 1;
                } else if (value <= 3) {
                    degree = 2;
                } else if (value <= 6) {
                    degree = 3;
                } else {
                    degree = 4;
                }
                break;
            case USER_EXPERIENCE:
                degree = 0;
                break;
        }
        return degree;
    }


    /**
     * 按诊断信息类型和tag值来获取不同的诊断提示信息
     */
    public static String getDoctorText(int type, int tag) {
        // An empty string is returned for any type outside the listed cases.
        String res = "";
        // This reference sentence is appended only in the MOTOR_LIMITATIONS branches, each time
        // followed by a reference address.
        String explains = "评分依据：参考《The MDS-UPDRS Part II (motor experiences of daily living ) resulted useful for assessment of disability in Parkinson’s disease 》 和";
        switch (type) {
            case PARKINSON_DISEASE://震颤量表
                res="我们如实向您展示患者的评估结果，帮助您更好的了解评估者目前的情况，若您对评估量表设计有其他建议，也可以向我们反馈，十分感谢您。";
                break;
            case MISOCCUPATIONAL_DISEASESE://MS量表
                res="我们如实向您展示患者的评估结果，帮助您更好的了解评估者目前的情况，若您对评估量表设计有其他建议，也可以向我们反馈，十分感谢您。";
                break;
            case MOTOR_LIMITATIONS://躯体运动量表
                // tag uses the same cut points as getDegree for this type, so the chosen sentence
                // matches its degree. Because tag is an int, a float score must be converted
                // first: a cast truncates 2.9 to 2 and selects the first text, while getDegree
                // with 2.9 returns 2.
                if (tag <= 2) {
                    res = "本次评分结果为正常，表明：评分者日常生活运动功能良好，平台建议评分者无需过度关注。"
                            +explains + " https://www.neurotoolkit.com/updrs/ ";
                } else if (tag <= 16) {
                    res = "本次评分结果为轻度，表明：评分者日常生活运动功能可能存在轻度问题，平台建议评分者多关注自身的健康情况，一段时间后（例如一个月）后再次评估，如果变严重，及时向医生咨询。"
                           +explains + "  https://www.neurotoolkit.com/updrs/";
                } else if (tag <= 31) {
                    res = "本次结果为中度，表明：评分者可能存在运动功能异常并可能影响他的日常生活，平台建议评分者及时向医生咨询了解详细情况，"
                            +explains + "   https://www.neurotoolkit.com/updrs/ ";
                } else {
                    res = "本次结果为重度，表明：评分者可能存在较为严重的运动功能异常并可能影响他的日常生活，平台建议评分者及时向医生咨询了解情况。"
                            +explains + "  https://www.neurotoolkit.com/updrs/ ";
                }
                break;


            case NON_MOTOR://非运动症状量表
                res="我们如实向您展示患者的非运动症状评估结果，帮助您更好的了解评估者目前的情况，若您对评估量表设计有其他建议，也可以向我们反馈，十分感谢您。";
                break;
            case QOL:
                // QOL, LUT and ACHE_PACHE repeat their getDegree bounds here and in
                // getPatientText, so a change to a cut point must be made in all three methods to
                // keep degree and texts in step.
                if (tag <= 52) {
                    res = "本次结果为正常，表明：评分者存在抑郁的可能性很低，平台建议评分者继续保持。";

                } else if (tag <= 62) {
                    res = "本次结果为轻度，表明：评分者可能轻度抑郁问题，平台建议评分者多关注自身的健康情况，一段时间（例如一个月）后再次评估，如果情况加重，请及时和您咨询。";

                } else if (tag <= 72) {
                    res = "本次结果为中度，表明：评分者可能存在中度抑郁问题，平台建议评分者及时和您咨询。";

                } else {
                    res = "本次结果为重度，表明：评分者的抑郁症状可能比较严重，平台建议评分者及时和您咨询。";
                }
                break;
            case HEALTH_NEED:
                res="目前暂无量化评估标准，一般情况下，分值越高则表示评分者的生活质量越差，若您有好的标准建议，可以反馈给我们，十分感谢您。";
                break;
            case LUT:
                if (tag <= 2) {
                    res = "本次结果为正常，表明：评估者存在膀胱过度活动症状（尿频、尿急或尿失禁等）的可能性很低，平台建议评分者继续保持。";

                } else if (tag <= 5) {
                    res = "本次结果为轻度，表明：评分者可能存在轻度膀胱过度活动症状（尿频、尿急或尿失禁等），平台建议评分者多关注自身的健康情况，一段时间（例如一个月）后再次评估，如果情况加重，请及时和您咨询。";

                } else if (tag <= 11) {
                    res = "本次结果为中度，表明：评分者可能存在中度膀胱过度活动症状（尿频、尿急或尿失禁等），平台建议评分者及时和您咨询了解详细情况。";

                } else {
                    res = "本次结果为重度，表明：评分者的膀胱过度活动症状（尿频、尿急或尿失禁等）可能比较严重，平台建议评分者及时和您咨询了解详细情况。";
                }
                break;
            case OA:
                res="目前暂无量化评估标准，一般情况下，分值越高则表示您的膀胱过度活动症越严重，若您有好的标准建议，可以反馈给我们，十分感谢您。";
                break;
            case ACHE_PACHE:
                // With an int tag the zero test is exact; any negative tag falls into the second
                // text.
                if (tag == 0) {
                    res = "本次结果为正常，表明：评分者存在疼痛问题的可能性很低，平台建议评分者继续保持。";

                } else if (tag <= 3) {
                    res = "本次结果为轻度，表明：评分者可能存在轻度疼痛问题，平台建议评分者多关注自身的健康情况，一段时间（例如一个月）后再次评估，如果情况加重，请及时和您咨询。";

                } else if (tag <= 6) {
                    res = "本次结果为中度，表明：评分者的疼痛问题可能会给他带来困扰，平台建议评分者及时和您咨询了解详细情况。";

                } else {
                    res = "本次结果为重度，表明：评分者的疼痛问题可能比较严重，平台建议评分者及时和您咨询。";
                }
                break;
            case USER_EXPERIENCE:
                res="我们如实向您展示患者的评估结果，帮助您更好的了解评估者目前的情况，若您对评估量表设计有其他建议，也可以向我们反馈，十分感谢您。";
                break;

        }
        return res;
    }

    /**
     * 根据类型和当前评分获取患者提示信息
     */
    public static String getPatientText(int type, float score) {
        // An empty string is returned for unknown types, as in getDoctorText.
        String res = "";
        switch (type) {
            case PARKINSON_DISEASE:
                // PARKINSON_DISEASE is split at 2 only for the patient text; getDegree always
                // returns 5 for this type, and getDoctorText gives one fixed text.
                if (score <= 2) {
                    res = "根据您的作答，不能判断您是否患有帕金森病，建议您定期体检，若已有症状持续不缓解请咨询神经专科医生。";
                } else {
                    res = "根据您的作答，您可能患有帕金森病，建议您咨询神经专科医生进一步诊断。";
                }
                break;
            // MISOCCUPATIONAL_DISEASESE, NON_MOTOR, HEALTH_NEED, OA and USER_EXPERIENCE each
            // return one fixed message regardless of score.
            case MISOCCUPATIONAL_DISEASESE:
                res="感谢您的耐心作答，您填写的信息将会发送到您的主治医生的手机上，有助于医生更好的了解您的症状的变化。";
                break;
            case MOTOR_LIMITATIONS:
                if (score <= 2) {
                    res = "感谢您的认真作答，您的评估结果为正常，表明：您的日常生活运动功能良好，您不需要做过多的关注。";
                } else if (score <= 16) {
                    res = "感谢您的认真作答，您的评估结果为轻度，表明：您的日常生活运动功能可能存在轻度问题，建议您多关注自身的健康情况，一段时间后（例如一个月）后再次评估，如果变严重，请及时咨询医生。";
                } else if (score <= 31) {
                    res = "感谢您的认真作答，您的评估结果为中度，表明：您可能存在运动功能异常并可能影响您的日常生活，建议您及时咨询医生如何缓解症状。";
                } else {
                    res = "感谢您的认真作答，您的评估结果为重度，表明：您可能存在较为严重的运动功能异常并可能影响您的日常生活，建议您及时咨询医生如何缓解症状。";
                }
                break;
            case NON_MOTOR://非运动症状量表
                res = "感谢您的认真作答，你的评估结果已上传，如果您通过本App向医生咨询，您的医生可以直接查看您的评估结果，这将帮助医生更准确的了解您的症状。";
                break;
            case QOL:
                if (score <= 52) {
                    res = "感谢您的认真作答，您的评估结果为正常，表明：您存在抑郁的可能性很低。";
                } else if (score <= 62) {
                    res = "感谢您的认真作答，您的评估结果为轻度，表明：您可能存在轻度抑郁问题，建议您多关注自身的健康情况，一段时间（例如一个月）后再次评估，如果情况加重，请及时咨询医生。";
                } else if (score <= 72) {
                    res = "感谢您的认真作答，您的评估结果为中度，表明：您可能存在中度抑郁问题，建议您及时咨询医生如何缓解症状。";
                } else {
                    res = "感谢您的认真作答，您的评估结果为重度，表明：您的抑郁症状可能比较严重，建议您及时咨询医生如何缓解症状。";
                }
                break;
            case HEALTH_NEED:
                res = "感谢您的认真作答，你的评估结果已上传，如果您通过本App向医生咨询，您的医生可以直接查看您的评估结果，这将帮助医生更准确的了解您的健康状况。一般情况下，分值越高则表示您的生活质量越差。";
                break;
            case LUT:
                if (score <= 2) {
                    res = "感谢您的认真作答，您的评估结果为正常，表明：您存在膀胱过度活动症状（尿频、尿急、或尿失禁等）的可能性很低。";
                } else if (score <= 5) {
                    res = "感谢您的认真作答，您的评分结果为轻度，表明：您可能存在轻度膀胱过度活动症状（尿频、尿急、或尿失禁等），建议您多关注自身的健康情况，一段时间（例如一个月）后再次评估，如果情况加重，请及时咨询医生。";
                } else if (score <= 11) {
                    res = "感谢您的认真作答，您的评估结果为中度，表明：您可能存在中度膀胱过度活动症状（尿频、尿急、或尿失禁等），建议您及时咨询医生如何缓解症状。";
                } else {
                    res = "感谢您的认真作答，您的评估结果为重度，表明：您的膀胱过度活动症状（尿频、尿急、或尿失禁等）可能比较严重，建议您及时咨询医生如何缓解症状。";
                }
                break;
            case OA:
                res = "感谢您的认真作答，你的评估结果已上传，如果您通过本App向医生咨询，您的医生可以直接查看您的评估结果，这将帮助医生更准确的了解您的健康状况。一般情况下，分值越高则表示您的膀胱过度活动症状（尿频、尿急或尿失禁等）越严重。";
                break;
            case ACHE_PACHE:
                // Comparing a float with == means only an exact 0 selects the first text; 0.1 goes
                // to the second.
                if (score == 0) {
                    res = "感谢您的认真作答，您的评估结果为正常，表明：您存在疼痛问题的可能性很低。";
                } else if (score <= 3) {
                    res = "感谢您的认真作答，您的评分结果为轻度，表明：您可能存在轻度疼痛问题，建议您多关注自身的健康情况，一段时间（例如一个月）后再次评估，如果情况加重，请及时咨询医生。";
                } else if (score <= 6) {
                    res = "感谢您的认真作答，您的评估结果为中度，表明：您的疼痛问题可能会给您带来困扰，建议您及时咨询医生改善症状。";
                } else {
                    res = "感谢您的认真作答，您的评估结果为重度，表明：您的疼痛问题可能比较严重，建议您及时咨询医生改善症状。";
                }
                break;
            case USER_EXPERIENCE:
                res="感谢您的耐心填写，您的意见对于我们来说非常宝贵，将帮助我们持续改善我们的产品和服务，如有疑问请拨打4005550100，谢谢~";
                break;
        }
        return res;
    }
}
