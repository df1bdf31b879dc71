/*
 * Maps each destination constant to a fixed directory id, folder prefix, bucket name and OSS
 * endpoint through four independent when expressions that share no state. Each when lists every
 * constant without an else, so a new constant won't compile until all four methods cover it.
 */
package com.torvitor.base_oss.oss

enum class OSSBucketFolder {
    PRParkinsonAiUpload,
    PDPatientData,
    PRPatientData,
    PRFace,
    PRPicture,
    PDRegulation,
    PRRemotepc,
    PRSongTest,
    PDInquiry,
    PRS0x,
    pinsDeviceTester;

    /**
     * Ids are written out per constant rather than taken from ordinal, so reordering the constants
     * leaves them unchanged.
     */
    fun directoryId(): Int {
        return when(this){
            PRParkinsonAiUpload -> 2
            PDPatientData -> 5
            PRFace -> 16
            PRPicture -> 17
            PRPatientData -> 12
            PDRegulation -> 24
            PRRemotepc -> 25
            PRSongTest -> 27
            PDInquiry -> 37
            PRS0x -> 39
            pinsDeviceTester -> 54
        }
    }
    /**
     * The trailing slash lets a file name be appended directly: PRFace plus a.jpg gives
     * face/a.jpg.
     */
    fun folder(): String {
        return when(this){
            PRParkinsonAiUpload -> "parkinson_ai/upload/"
            // Same prefix as PRPatientData; the two differ only in bucket and endpoint.
            PDPatientData -> "patient-data/"
            PRFace -> "face/"
            PRPicture -> "picture/"
            PRPatientData -> "patient-data/"
            PDRegulation -> "regulation/"
            PRRemotepc -> "remotepc/"
            PRSongTest -> "song_test/"
            PDInquiry -> "inquiry/"
            PRS0x -> "s50x/"
            pinsDeviceTester -> "pinsDeviceTester/"
        }
    }

    /**
     * Every pins-document constant gets the Beijing endpoint and every pins-app-resources one gets
     * Qingdao, so keep this and endPoint() in step when editing.
     */
    fun bucket(): String {

        return when(this) {
            PRParkinsonAiUpload -> "pins-app-resources"
            PDPatientData -> "pins-document"
            PRFace -> "pins-app-resources"
            PRPicture -> "pins-app-resources"
            PRPatientData -> "pins-app-resources"
            PDRegulation -> "pins-document"
            PRRemotepc -> "pins-app-resources"
            PRSongTest -> "pins-app-resources"
            PDInquiry -> "pins-document"
            PRS0x -> "pins-document"
            pinsDeviceTester ->  "pins-app-resources"
        }
    }

    /**
     * Returns a bare host without scheme, e.g. PRFace gives oss-cn-qingdao.aliyuncs.com.
     */
    fun endPoint(): String {
        return when(this) {
            PRParkinsonAiUpload -> "oss-cn-qingdao.aliyuncs.com"
            PDPatientData -> "oss-cn-beijing.aliyuncs.com"
            PRFace -> "oss-cn-qingdao.aliyuncs.com"
            PRPicture -> "oss-cn-qingdao.aliyuncs.com"
            PRPatientData -> "oss-cn-qingdao.aliyuncs.com"
            PDRegulation -> "oss-cn-beijing.aliyuncs.com"
            PRRemotepc -> "oss-cn-qingdao.aliyuncs.com"
            PRSongTest -> "oss-cn-qingdao.aliyuncs.com"
            PDInquiry -> "oss-cn-beijing.aliyuncs.com"
            PRS0x -> "oss-cn-beijing.aliyuncs.com"
            pinsDeviceTester ->  "oss-cn-qingdao.aliyuncs.com"
        }
    }
}
