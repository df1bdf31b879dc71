// Stand-in for the app backend's business endpoints: one table row per endpoint the app's Retrofit
// interfaces declare ("path op collection shape [extras]"), run generically against the Store.
// path: after the api2/, api3/, api3/v1/ or pins-soft-api/v1/ prefix ({x} binds request field x).
// op: list | get | count | counts | exists | add | update | save (update by id, else add) | delete.
// shape of "data": L list, O object, I integer, B boolean, S string, V whatever the op gives.
// like=f,g fields matched as substrings; extras: k=v (a|b) fixed filter for reads, assignment for writes; key=f,g fields that pick the
// records a write touches; by=req:rec,... explicit filters; field=f answers that field of each
// record; has=f field that reads must find non-empty; msg=... error text when nothing matches; as=f exists
// answers {f: found} (shape O); rename=f:g stores request field f as g;
// counts: name=field:v1|v2 per counted field; idas=f on adds copies the new id to f; date=f>g,... on add/save writes millis field f as yyyy-MM-dd text g
// (time=f>g: as yyyy-MM-dd HH:mm).
// key f:g: request f against record g (g|h: either). mirror=col:f=g:h=k (update) also sets h=k on col's records whose f
// equals the updated record's g (one fact the server keeps in two tables). within=f:D|M|R reads records whose
// date f (when they hold one) falls on the request's f day, month, or f..end_date. join=col:f=g:h>k,... (writes)
// sets k to field h of the col record whose g equals request field f (what the server knows of it). weeks: the
// weeks (Monday on) holding the matching records' start_date. repeat=f (add): 4 weekly copies if f. unset=f:g (add): a request with f
// deletes the records whose g equals it instead (a toggle's second tap). step=f:g (update): f of the
// updated records goes up by one, or down by one when the request has g (not stored). page=f:d (get): the
// answer's list f paged as lists are (newest d first, after the createdate cursor). zero=f,g (get): with
// no record, these fields as 0. born=f>g (writes): g is the millis of January 1 of the year f (an age)
// years back. but=f (exists): a record whose f equals the request's f is left out.
// show=f>g (shape O): the answer also carries the record's f as g. also=f>g,... (add): the new record also gets its f as g.
// tally=f:col:g (get): f is the count of col's records whose g equals the record's g.
package com.torvitor.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Routes {
    static final String[] TABLE = {
        "account/bankcard/check get bankcard O",
        "account/bill/list list bill L",
        "account/bill/relevance list bill L",
        "account/bill/statistic get billstatistic O",
        "account/deposit get deposit O",
        "account/deposit/bill list depositbill L",
        "account/doctor-delete delete doctor V key=doctor_id",
        "address/area/list list area L",
        "address/city/list list city L",
        "address/province/list list province L",
        "applet/replyNotice add replynotice V",
        "appointment/deleteTimeSet delete timeset V key=timeset_id:id",
        "appointment/doctor/PendingList list appointment L appointment_state=211",
        "appointment/doctor/pendingList list appointment L appointment_state=211",
        "appointment/doctor/waitingList list appointment L appointment_state=214",
        "appointment/doctor/servingList list appointment L appointment_state=215",
        "appointment/doctor/historyList list appointment L appointment_state=217|212|213|216|218",
        "appointment/doctor/getCount counts appointment O pendingCount=appointment_state:211 waitingCount=appointment_state:214 servingCount=appointment_state:215 historyCount=appointment_state:217|212|213|216|218",
        "appointment/doctorConfirm update appointment V appointment_state=214 mirror=order:relation_id=id:service_status=appointment_state",
        "appointment/doctorRefuse update appointment V appointment_state=213 mirror=order:relation_id=id:service_status=appointment_state",
        "appointment/patientCancel update appointment V appointment_state=216 mirror=order:relation_id=id:service_status=appointment_state",
        "appointment/doctorCancel/3 update appointment V appointment_state=216",
        "appointment/getAppointmentDetail get appointment O",
        "appointment/user/getAllOrderList list appointment L",
        "appointment/getMedicineHistory list remotectrlmedicine L",
        "appointment/getRemoteCtrlRecord list remotectrlrecord L",
        "appointment/getMonthTimeSet list timeset L within=start_date:M",
        "appointment/getTimesetDetail get timeset O by=timeset_id:id",
        "appointment/timeset/add add timeset V repeat=is_repeat",
        "appointment/doctor/getTimeSet list timeset L within=start_date:D",
        "appointment/doctor/getTimeSetByDay list timeset L within=start_date:R",
        "appointment/doctor/getTimeSetByWeek weeks timeset L",
        "appointment/doctor/getTimeSetPatientList list appointment L",
        "appointment/timeSet/doctor/getTimeSetPatientList list appointment L",
        "article/addCollection add collection I unset=collect_id:id",
        "article/getCollectionList list collection L",
        "article/getArticleDetail get article O",
        "article/getArticleList list article L",
        "article/getArticlePicture list articlepicture L",
        "assistant/doctor/get get doctor O",
        "assistant/doctor/list list doctor L",
        "billing/cycle/detail list billdetail L",
        "billing/cycle/list list billcycle L",
        "billing/income get income O",
        "billing/income/list list billdetail L",
        "caseHistory/applicant/reject update applicant V state=2 status=103",
        "caseHistory/applicant/list list applicant L state=0",
        "doctor/outpatientCopy/record/getFromList list applicant L",
        "caseHistory/check/legitimacy count applicant I state=0",
        "caseHistory/checkName exists patient O by=doctor_id,user_name as=duplication_name but=user_id",
        "caseHistory/convert get databaseid O",
        "caseHistory/createAndRelate add patient O",
        "caseHistory/createMyPatient update patient O idas=user_id also=createuserid>doctor_id born=age>user_birthday show=user_id>database_id",
        "doctor/createParkinsondbPatient add patient V",
        "caseHistory/delete delete patient V",
        "caseHistory/myPatient/delete delete patient V",
        "doctor/deletePatient delete patient V",
        "caseHistory/myPatient/list list patient L",
        "caseHistory/medicalRecord/list list patient L",
        "caseHistory/filterByPatientInfo list patient L",
        "doctor/established/getPatientList list patient L has=database_id",
        "doctor/findVisitPatient list patient L",
        "doctor/getAllPatientList list patient L",
        "doctor/getFollowerList list patient L has=patient_id",
        "caseHistory/myPatientDetail get patient O",
        "caseHistory/{doctor_id}/tagList list patienttag L",
        "doctor/getPatientInfo get patient O",
        "caseHistory/myPatient/addAlias update patient V",
        "caseHistory/myPatient/update update patient V",
        "doctor/updateParkinsondbPatient update patient V key=user_id:user_id|database_id",
        "doctor/updatePatientNote update patient V",
        "doctor/setDatebaseId update patient O",
        "doctor/cancel/setDatebaseId update patient V database_id=",
        "caseHistory/electronic/case/info get caseinfo O",
        "caseHistory/select/turn/caseInfo get caseinfo O",
        "caseHistory/image/save add image I",
        "caseHistory/image/delete delete image I",
        "caseHistory/update/image/details update image I",
        "caseHistory/operationRecord/details get operationrecord O",
        "caseHistory/toEvaluate update operationrecord V",
        "caseHistory/screening/details get screening O",
        "caseHistory/postscript/save add postscript I",
        "caseHistory/resource/add add resource V",
        "caseHistory/resource/add/v2 add resource V",
        "caseHistory/resource/update update resource V key=resource_id:id",
        "caseHistory/resource/update/v2 update resource V key=resource_id:id",
        "caseHistory/resource/delete delete resource V key=resource_id:id",
        "caseHistory/resource/delete/v2 delete resource V key=resource_id:id",
        "caseHistory/scaleEvaluate/save add scaleevaluate I",
        "caseHistory/scaleEvaluate/delete delete scaleevaluate V",
        "common/device/getBannerList list banner L",
        "manage/getBannerList list banner L",
        "common/device/sign add device V",
        "common/feedback/add add feedback V",
        "common/getNoticeList list notice L",
        "common/notice/markAllRead update notice V read_status=1 key=user_id",
        "common/setNoticeRead update notice V read_status=1",
        "common/getUnreadNoticeSize count notice I read_status=0",
        "api3/v1/common/notice/getUnreadCount count notice I read_status=0",
        "common/notice/getUnreadCount counts notice O unread_count=read_status:0",
        "common/getProfileList list profile L",
        "scheme/getProfileList list profile L",
        "common/setProfile update profile V",
        "scheme/setProfile update profile V",
        "common/getUpdateFile get update O",
        "soft/get/update/info get update O",
        "consult/addCollection add collection I unset=collect_id:id",
        "consult/addConsult add consult I",
        "consult/getConsultDetail get consult O by=id",
        "consult/getConsultList list consult L",
        "consult/praise update consult I",
        "consult/addReply add reply V",
        "consult/deleteReply delete reply V",
        "consult/getReplyList list reply L",
        "consult/getReplyListByParentUser list reply L by=user_id:parent_user_id",
        "consult/getReplyListByUser list reply L by=user_id:createuserid",
        "consult/praiseReply update reply I rename=reply_id:id step=praise_count:praise_id",
        "coupon/doctor/list list coupon L",
        "coupon/doctor/send/list list couponrecord L",
        "declare/get/declareInfo get declare O",
        "manage/getDeclareInfo get declare O",
        "support/getDeclareInfo get declare O",
        "diary/allDbsList list dbsdiary L",
        "diary/allSnmList list snmdiary L",
        "diary/allVnsList list vnsdiary L",
        "diary/app/getDiaryList list diary L",
        "diary/getDbsDiaryList list diary L within=keep_date:D",
        "followup/getDiaryList list diary L by=id:followup_id",
        "diary/getAppSignList list diarysign L",
        "diary/getDbsChartData get dbschart O within=createDate:D",
        "diary/getSnmDiaryList get snmdiarypage O within=event_date:D",
        "diary/getVnsDiaryList get vnsdiarypage O within=keep_date:D",
        "doctor/addParkinsondbTrmt add treatment V idas=trmtchief_id also=user_id>database_id,trmtchief_doctorid>doctor_id join=patient:user_id=user_id:user_name>user_name,doctor:trmtchief_doctorid=id:name>doctor_name",
        "doctor/updateParkinsondbTrmt update treatment V",
        "doctor/archivedParkinsondbTrmt update treatment V archived=true",
        "doctor/deleteParkinsondbTrmt delete treatment V",
        "treatment/getListByDoctor list treatment L",
        "treatment/getUserTreatmentInfo get usertreatment O",
        "doctor/getMyBankCardList list bankcard L",
        "doctor/bindBankCard add bankcard S",
        "doctor/call-assistant add assistantcall V",
        "doctor/common-word/add add commonword V rename=common_word:text",
        "doctor/common-word/del/{id} delete commonword V",
        "doctor/common-word/list list commonword L",
        "doctor/disease/search list disease L",
        "prescription/disease/search list disease L",
        "doctor/getDetail/{id} get doctor O tally=my_patient_size:patient:doctor_id",
        "doctor/getDetail/5 get doctor O tally=my_patient_size:patient:doctor_id",
        "doctor/setLoginInfo get doctor O",
        "doctor/setDoctorDetail update doctor V key=doctor_id",
        "doctor/protocol/set update doctor V key=doctor_id",
        "doctor/registerInfo/edit update doctor V key=doctor_id",
        "doctor/registerInfo/submit update doctor V key=doctor_id auth=1",
        "doctor/only-auth/submit update doctor V key=id status=101",
        "user/bind/doctor/telephone update doctor B key=doctor_id",
        "user/doctor/telephone/exist/{doctor_id} exists doctor B has=telephone",
        "doctor/getSignUpInfo/{telephone} get doctor O has=telephone",
        "doctor/startRegister get doctor O",
        "doctor/signup add signup V",
        "doctor/getExtractDetail get extract O",
        "doctor/getIncomeDetail get incomedetail O",
        "doctor/getHospitalList list hospital L like=hospital_name",
        "doctor/getServiceTel get servicetel O",
        "doctor/idCard/verify exists idcard V msg=身份证号与姓名不匹配",
        "user/idCardCheck get idcard O",
        "doctor/outpatient/allow/list list referto L",
        "followup/doctor/add save followup V status=101 list_type=101 date=start_date>start_date,end_date>end_date join=scale:task_name_code=module:name>task_name,taskname:task_name_code=code:name>task_name",
        "followup/doctor/delete delete followup V",
        "followup/doctor/getList list followup L",
        "followup/patient/getDetail get followup O",
        "followup/getSummaryCount counts followup O ongo_count=status:101|102 finish_count=status:103|104",
        "followup/getInquiryList list inquiry L by=id:followup_id",
        "followup/getQuestionList list question L by=id:followup_id has=followup_id",
        "gy/medicine/info/{goods_id} get medicine O",
        "inquiry/medicine/getList list medicine L like=name",
        "medicine/list list medicine L",
        "medicine/check count medicine I",
        "prescription/medicine/check count medicine I",
        "medicine/getStatus get medicine S field=status",
        "inquiry/doctor/getServicesList list checkin L",
        "inquiry/doctor/getServicesDetail get checkin O",
        "inquiry/accept/onlineServices update checkin V check_status=1",
        "inquiry/refuse/onlineServices update checkin V check_status=2",
        "inquiry/doctor/checkInquiry get inquiry O",
        "inquiry/doctor/checkInquiry/1 get inquiry O",
        "inquiry/doctor/getAllList/1 get todayservice O",
        "inquiry/doctor/openInquiry update doctor V key=doctor_id",
        "inquiry/doctor/submit update inquiry I key=doctor_id,patient_id status=215",
        "inquiry/getInquiryInfoByInquiryId get inquiry O by=inquiry_id:id",
        "inquiry/patient/getInquiryDetail/2 get inquiry O",
        "order/getInquiryInfo get inquiry O",
        "order/getInquiryInfo/{id} get inquiry O",
        "inquiry/doctor/setReply update inquiry V key=inquiry_id",
        "inquiry/assistant/setReply update inquiry V key=inquiry_id",
        "inquiry/assistant/setReply/{inquiry_id} update inquiry V key=inquiry_id",
        "inquiry/doctor/addDiagnose update inquiry V key=inquiry_id",
        "inquiry/finishInquiry update inquiry V key=inquiry_id status=217",
        "inquiry/user/cancel/3 update inquiry V status=4",
        "inquiry/user/confirm/1 update inquiry V status=1 mirror=order:relation_id=id:status=status",
        "inquiry/user/extend update inquiry V",
        "inquiry/assistant/addExtend update inquiry V key=inquiry_id",
        "inquiry/assistant/addVideoTime update inquiry V key=inquiry_id time=expect_time>expect_text mirror=order:relation_id=id:expect_time=expect_text",
        "inquiry/user/addVideoTime update inquiry V",
        "inquiry/sendVideoIntroduce add introduce V",
        "inquiry/assistant/sendVideoIntroduce/{inquiry_id} add introduce V",
        "inquiry/videoCall/push add videocall V",
        "inquiry/user/getAllOrderList list inquiry L",
        "inquiry/user/getCheckedList list inquiry L",
        "user/getCheckPendingList list inquiry L",
        "inquiry/doctor/getPrescriptionList list prescription L",
        "prescription/getDoctorList list prescription L",
        "inquiry/getPrescriptionDetail get prescription O",
        "prescription/getDetail/{id} get prescription O",
        "inquiry/sendPrescription add prescription I",
        "prescription/send save prescription I",
        "prescription/preview save prescription I",
        "prescription/editSend update prescription I status=101 status_name=审核中 status_desc=药师正在审核处方",
        "meetingplace/get/meeting/info get meeting O",
        "meetingplace/select/is/sign get meetingsign O",
        "meetingplace/save/sign/record update meetingsign B key=id,doctor_id is_sign=true",
        "menu/service/getCount get servicecount O zero=inquiry_count,inquiry_ongoing,video_count,appointment_pending_count,appointment_today_count,appointment_wait_count",
        "menu/service/getCount/2 get servicecount O zero=inquiry_count,inquiry_ongoing,video_count,appointment_pending_count,appointment_today_count,appointment_wait_count",
        "order/doctor/getAllList list order L",
        "order/doctor/getAllList/1 list order L",
        "order/doctor/getCount get ordercount O",
        "order/getOrderDetail get order O",
        "order/getOrderDetail/{id} get order O",
        "packageOrder/doctorList/{doctor_id} list packageorder L",
        "patient/getUserDetail/{patient_id} get patientuser O",
        "user/getUserDetail/1 get patientuser O",
        "picture/addDoctorPicture add picture V",
        "picture/deleteDoctorPicture delete picture V",
        "picture/getDoctorPicture list picture L",
        "picture/getPatientPicture list picture L",
        "picture/getPatientPicture/{patient_id} list picture L",
        "picture/updateDoctorMessage update picture V",
        "pinsmed3/getTeleproList get telepro O page=list_data:tele_createdate",
        "pinsmed3/getTeleproPatient list telepropatient L",
        "question/getAnswerList list answer L",
        "question/getQuestionList list question L",
        "question/getQuestionList/{module} list question L has=module",
        "question/getRecordSize get recordsize O",
        "scale/doctor/getAllRecord list scaleresult L by=doctor_id:createuserid",
        "scale/getAnswerDetail/2 get scaleanswer O",
        "scale/getAnswerDetailByDoctor get scaleresult O",
        "scale/getAnswerList list scaleresult L",
        "scale/setAnswer add scaleanswer O",
        "scale/getCategoryList list scalecategory L",
        "scale/getDiagnoseModuleList list diagnosemodule L",
        "scale/getDoctorRecordByModule get scalemodulerecord O",
        "scale/getDoctorRecordSize list scalecount L",
        "scale/getPatientRecordSize list scalecount L",
        "scale/getDoctorScaleList list scale L",
        "scale/getPatientScaleList list scale L",
        "scale/setPatientInfo add scalepatient O",
        "scsServicePack/userDisease/list list userdisease L field=name",
        "scsServicePack/userDiseaseGroup/list list userdiseasegroup L field=names",
        "special/doctor/getMyPrivatePatientList list privatepatient L",
        "special/doctor/getPrivateDoctorDetail get privateorder O",
        "special/getPrivateDoctorgetList list privateapply L",
        "videoRecording/start add videorecording O idas=sid",
        "videoRecording/addDuration update videorecording V",
        "videoRecording/stop update videorecording V status=2",
        "videoRecording/addFile add videofile O",
    };

    /** Request fields that page or search rather than filter. */
    static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList("size", "page", "page_num", "pageNum",
            "page_size", "pageSize", "createdate", "createDate", "search_word", "keyword", "search_tag", "text"));

    static final class Row {
        final Pattern pattern;
        final List<String> vars = new ArrayList<>();
        final String op, col;
        final char shape;
        final Map<String, String> extra = new LinkedHashMap<>();

        Row(String line) {
            String[] f = line.split(" ");
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(f[0]);
            while (m.find()) vars.add(m.group(1));
            pattern = Pattern.compile(f[0].replaceAll("\\{\\w+}", "([^/]+)"));
            op = f[1];
            col = f[2];
            shape = f[3].charAt(0);
            for (int i = 4; i < f.length; i++) extra.put(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
        }
    }

    static final List<Row> ROWS = new ArrayList<>();
    static {
        for (String l : TABLE) ROWS.add(new Row(l));
        ROWS.sort(Comparator.comparingInt(r -> r.vars.size()));
    }

    /** The row for an api path (full form tried first), binding path variables into req. */
    static Row find(String full, String norm, JsonObject req) {
        for (String p : new String[]{full, norm})
            for (Row r : ROWS) {
                Matcher m = r.pattern.matcher(p);
                if (!m.matches()) continue;
                for (int i = 0; i < r.vars.size(); i++) req.addProperty(r.vars.get(i), m.group(i + 1));
                return r;
            }
        return null;
    }

    static JsonElement run(Row r, JsonObject req, Store s) {
        Map<String, String> fixed = new LinkedHashMap<>(r.extra);
        for (String k : new String[]{"key", "by", "field", "has", "msg", "date", "idas", "as", "like", "rename", "mirror", "within", "repeat", "unset", "step", "page", "zero", "born", "but", "show", "tally", "also", "join", "time"}) fixed.remove(k);
        for (String d : new String[]{"date", "time"}) if (r.extra.containsKey(d)) for (String p : r.extra.get(d).split(","))
            if (req.has(p.split(">")[0])) req.addProperty(p.split(">")[1], new java.text.SimpleDateFormat(d.equals("date") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm").format(new java.util.Date(Store.millis(req.get(p.split(">")[0])))));
        String[] born = r.extra.containsKey("born") ? r.extra.get("born").split(">") : null;
        if (born != null && notEmpty(req.get(born[0]))) {
            java.util.Calendar c = day(System.currentTimeMillis());
            c.set(c.get(java.util.Calendar.YEAR) - (int) Store.num(req.get(born[0])), java.util.Calendar.JANUARY, 1);
            req.addProperty(born[1], c.getTimeInMillis());
        }
        if (r.extra.containsKey("rename")) for (String p : r.extra.get("rename").split(",")) {
            String[] kv = p.split(":");
            if (req.has(kv[0])) req.add(kv[1], req.remove(kv[0]));
        }
        String[] unset = r.extra.containsKey("unset") ? r.extra.get("unset").split(":") : null;
        if (unset != null && req.has(unset[0])) return new JsonPrimitive(s.remove(r.col, o -> Store.text(req.get(unset[0])).equals(Store.text(o.get(unset[1])))));
        if (r.extra.containsKey("join")) for (String p : r.extra.get("join").split(",")) {
            String[] j = p.split("[:=>]");
            s.find(j[0], o -> o.has(j[3]) && String.valueOf(Store.text(o.get(j[2]))).equals(Store.text(req.get(j[1])))).stream().findFirst().ifPresent(o -> req.add(j[4], o.get(j[3])));
        }
        switch (r.op) {
            case "list": {
                JsonArray out = new JsonArray();
                for (JsonObject o : page(s.find(r.col, matches(r, req, fixed, s.all(r.col))), "createdate", req)) out.add(pick(r, o));
                return out;
            }
            case "get": {
                List<JsonObject> found = s.find(r.col, matches(r, req, fixed, s.all(r.col)));
                if (found.isEmpty()) {
                    if (!r.extra.containsKey("zero")) return JsonNull.INSTANCE;
                    JsonObject zero = new JsonObject();
                    for (String f : r.extra.get("zero").split(",")) zero.addProperty(f, 0);
                    return zero;
                }
                if (!r.extra.containsKey("page")) return tally(r, pick(r, found.get(0)), s);
                String[] pf = r.extra.get("page").split(":");
                JsonObject o = found.get(0).deepCopy();
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray(pf[0])) items.add(e.getAsJsonObject());
                JsonArray a = new JsonArray();
                for (JsonObject e : page(items, pf[1], req)) a.add(e);
                o.add(pf[0], a);
                return o;
            }
            case "count":
                return new JsonPrimitive(s.find(r.col, matches(r, req, fixed, s.all(r.col))).size());
            case "counts": {
                JsonObject out = new JsonObject();
                for (Map.Entry<String, String> e : fixed.entrySet()) {
                    String[] kv = e.getValue().split(":", 2);
                    Map<String, String> one = new LinkedHashMap<>();
                    one.put(kv[0], kv[1]);
                    out.addProperty(e.getKey(), s.find(r.col, matches(r, req, one, s.all(r.col))).size());
                }
                return out;
            }
            case "exists": {
                String but = r.extra.get("but");
                boolean any = !s.find(r.col, matches(r, req, fixed, s.all(r.col))
                        .and(o -> but == null || !req.has(but) || !String.valueOf(Store.text(req.get(but))).equals(Store.text(o.get(but))))).isEmpty();
                if (!any && r.extra.containsKey("msg")) throw new Backend.Fail(400, r.extra.get("msg"));
                if (r.shape == 'O') { JsonObject o = new JsonObject(); o.addProperty(r.extra.get("as"), any); return o; }
                return r.shape == 'B' ? new JsonPrimitive(any) : JsonNull.INSTANCE;
            }
            case "weeks": {
                java.util.TreeSet<Long> mondays = new java.util.TreeSet<>();
                for (JsonObject o : s.find(r.col, matches(r, req, fixed, s.all(r.col)))) {
                    java.util.Calendar c = day(Store.millis(o.get("start_date")));
                    c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
                    if (c.getTimeInMillis() + 7 * 86400000L > System.currentTimeMillis()) mondays.add(c.getTimeInMillis());
                }
                JsonArray out = new JsonArray();
                for (long m : mondays) {
                    JsonObject w = new JsonObject();
                    w.addProperty("start_date", m);
                    w.addProperty("end_date", m + 7 * 86400000L - 1);
                    w.add("scheduleList", new JsonArray());
                    out.add(w);
                }
                return out;
            }
            case "save":
                if (req.has("id")) fixed.clear();
            case "add":
                if (r.op.equals("add") || !req.has("id")) {
                    int n = r.extra.containsKey("repeat") && "true".equals(Store.text(req.get(r.extra.get("repeat")))) ? 4 : 1;
                    JsonObject first = null;
                    for (int i = 0; i < n; i++) {
                        JsonObject o = assign(req.deepCopy(), fixed);
                        for (String f : new String[]{"start_date", "end_date", "call_time"})
                            if (i > 0 && o.has(f)) o.addProperty(f, Store.millis(o.get(f)) + i * 7 * 86400000L);
                        JsonObject added = idAs(r, s.add(r.col, o));
                        if (first == null) first = added;
                    }
                    return answer(r, first);
                }
            case "update": {
                String[] st = r.extra.containsKey("step") ? r.extra.get("step").split(":") : null;
                int step = st == null ? 0 : req.remove(st[1]) == null ? 1 : -1;
                List<JsonObject> found = s.find(r.col, keyMatch(r, req, s.all(r.col)));
                if (found.isEmpty() && r.extra.containsKey("key")) return r.shape == 'B' ? new JsonPrimitive(false) : JsonNull.INSTANCE;
                if (found.isEmpty()) return answer(r, idAs(r, s.add(r.col, assign(req.deepCopy(), fixed))));
                for (JsonObject o : found) {
                    for (Map.Entry<String, JsonElement> e : req.entrySet()) if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
                    assign(o, fixed);
                    if (st != null) o.addProperty(st[0], (long) Store.num(o.get(st[0])) + step);
                }
                String[] mi = r.extra.containsKey("mirror") ? r.extra.get("mirror").split("[:=]") : null;
                if (mi != null) for (JsonObject o : found) for (JsonObject p : s.all(mi[0]))
                    if (String.valueOf(Store.text(o.get(mi[2]))).equals(Store.text(p.get(mi[1])))) p.add(mi[3], o.get(mi[4]));
                return answer(r, found.get(0));
            }
            case "delete": {
                int n = s.remove(r.col, keyMatch(r, req, s.all(r.col)));
                return r.shape == 'B' ? new JsonPrimitive(n > 0) : new JsonPrimitive(n);
            }
            default:
                throw new Backend.Fail(500, "未知操作 " + r.op);
        }
    }

    /** A page of records: newest (date field d) first, after the request's createdate cursor, size a page. */
    private static List<JsonObject> page(List<JsonObject> found, String d, JsonObject req) {
        found.sort(Comparator.comparingLong((JsonObject o) -> Store.millis(o.get(d))).reversed());
        long cursor = Store.millis(req.has("createdate") ? req.get("createdate") : req.get("createDate"));
        if (cursor > 0) found.removeIf(o -> Store.millis(o.get(d)) >= cursor);
        int size = req.has("size") ? (int) Store.num(req.get("size")) : req.has("page_size") ? (int) Store.num(req.get("page_size")) : 0;
        JsonElement pg = req.has("page") ? req.get("page") : req.has("page_num") ? req.get("page_num") : req.get("pageNum");
        int from = Math.min(found.size(), pg != null && size > 0 ? Math.max(0, (int) Store.num(pg) - 1) * size : 0);
        return found.subList(from, size > 0 ? Math.min(found.size(), from + size) : found.size());
    }

    private static JsonElement pick(Row r, JsonObject o) {
        String f = r.extra.get("field");
        return f != null ? (o.has(f) ? o.get(f) : JsonNull.INSTANCE) : o.has("password") ? hide(o) : o;
    }

    private static JsonObject hide(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("password");
        return c;
    }

    private static JsonElement answer(Row r, JsonObject rec) {
        switch (r.shape) {
            case 'O': {
                JsonObject o = rec.has("password") ? hide(rec) : rec;
                if (!r.extra.containsKey("show")) return o;
                String[] f = r.extra.get("show").split(">");
                o = o.deepCopy();
                o.add(f[1], rec.get(f[0]));
                return o;
            }
            case 'B': return new JsonPrimitive(true);
            case 'S': return new JsonPrimitive(Store.text(rec.get("id")));
            default: return rec.get("id");
        }
    }

    private static JsonElement tally(Row r, JsonElement rec, Store s) {
        if (!r.extra.containsKey("tally")) return rec;
        String[] t = r.extra.get("tally").split(":");
        JsonObject o = rec.getAsJsonObject().deepCopy();
        o.addProperty(t[0], s.find(t[1], x -> String.valueOf(Store.text(x.get(t[2]))).equals(Store.text(o.get(t[2])))).size());
        return o;
    }

    private static JsonObject idAs(Row r, JsonObject rec) {
        if (r.extra.containsKey("idas")) rec.add(r.extra.get("idas"), rec.get("id"));
        if (r.extra.containsKey("also")) for (String p : r.extra.get("also").split(",")) rec.add(p.split(">")[1], rec.get(p.split(">")[0]));
        return rec;
    }

    private static JsonObject assign(JsonObject o, Map<String, String> fixed) {
        for (Map.Entry<String, String> e : fixed.entrySet()) {
            String v = e.getValue().split("\\|", -1)[0];
            o.add(e.getKey(), v.matches("-?\\d+") ? new JsonPrimitive(Long.parseLong(v)) : new JsonPrimitive(v));
        }
        return o;
    }

    /** Read filter: explicit by= pairs, else every scalar request field the record holds; plus fixed values. */
    private static Predicate<JsonObject> matches(Row r, JsonObject req, Map<String, String> fixed, List<JsonObject> col) {
        Map<String, String> want = new LinkedHashMap<>();
        if (r.extra.containsKey("by")) {
            for (String p : r.extra.get("by").split(",")) {
                String[] kv = p.split(":");
                if (req.has(kv[0])) want.put(kv.length > 1 ? kv[1] : kv[0], Store.text(req.get(kv[0])));
            }
        } else {
            for (Map.Entry<String, JsonElement> e : req.entrySet())
                if (!NOT_FILTERS.contains(e.getKey()) && e.getValue().isJsonPrimitive()) want.put(e.getKey(), Store.text(e.getValue()));
        }
        String word = Store.text(req.has("search_word") ? req.get("search_word") : req.has("keyword") ? req.get("keyword") : req.get("text")), tag = Store.text(req.get("search_tag"));
        List<String> like = Arrays.asList(r.extra.getOrDefault("like", "").split(","));
        String[] win = r.extra.containsKey("within") && req.has(r.extra.get("within").split(":")[0]) ? r.extra.get("within").split(":") : null;
        long[] span = new long[2];
        if (win != null) {
            want.remove(win[0]);
            want.remove("end_date");
            java.util.Calendar c = day(Store.millis(req.get(win[0])));
            if (win[1].equals("M")) c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            span[0] = win[1].equals("R") ? Store.millis(req.get(win[0])) : c.getTimeInMillis();
            c.add(win[1].equals("M") ? java.util.Calendar.MONTH : java.util.Calendar.DAY_OF_MONTH, 1);
            span[1] = win[1].equals("R") ? Store.millis(req.get("end_date")) : c.getTimeInMillis() - 1;
        }
        String has = r.extra.get("has");
        return o -> {
            if (has != null && !notEmpty(o.get(has))) return false;
            if (win != null && o.has(win[0]) && (Store.millis(o.get(win[0])) < span[0] || Store.millis(o.get(win[0])) > span[1])) return false;
            for (Map.Entry<String, String> w : want.entrySet())
                if (o.has(w.getKey()) && !(like.contains(w.getKey()) ? String.valueOf(Store.text(o.get(w.getKey()))).contains(w.getValue()) : w.getValue().equals(Store.text(o.get(w.getKey()))))) return false;
            for (Map.Entry<String, String> f : fixed.entrySet()) {
                String v = o.has(f.getKey()) ? Store.text(o.get(f.getKey())) : "";
                if (!Arrays.asList(f.getValue().split("\\|", -1)).contains(v)) return false;
            }
            if (tag != null && !tag.isEmpty() && !Store.contains(o.get("doctor_tags"), tag)) return false;
            return word == null || word.isEmpty() || Store.contains(o, word);
        };
    }

    /** Records a write touches: key= fields, else id, else every *_id request field the records hold. */
    private static Predicate<JsonObject> keyMatch(Row r, JsonObject req, List<JsonObject> col) {
        List<String> keys = new ArrayList<>();
        if (r.extra.containsKey("key")) keys.addAll(Arrays.asList(r.extra.get("key").split(",")));
        else if (req.has("id")) keys.add("id");
        else for (String k : req.keySet()) if (k.endsWith("_id") && col.stream().anyMatch(o -> o.has(k))) keys.add(k);
        if (keys.isEmpty()) return o -> false;
        return o -> {
            for (String k : keys) {
                JsonElement v = req.get(k.split(":")[0]);
                boolean hit = false;
                for (String rk : k.substring(k.indexOf(':') + 1).split("\\|"))
                    if (v != null && o.has(rk)) for (JsonElement x : v.isJsonArray() ? v.getAsJsonArray() : single(v)) hit |= Store.text(x).equals(Store.text(o.get(rk)));
                if (!hit) return false;
            }
            return true;
        };
    }

    private static java.util.Calendar day(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        for (int f : new int[]{java.util.Calendar.HOUR_OF_DAY, java.util.Calendar.MINUTE, java.util.Calendar.SECOND, java.util.Calendar.MILLISECOND}) c.set(f, 0);
        return c;
    }

    private static JsonArray single(JsonElement v) {
        JsonArray a = new JsonArray();
        a.add(v);
        return a;
    }

    private static boolean notEmpty(JsonElement e) {
        String t = Store.text(e);
        return t != null && !t.isEmpty();
    }
}
