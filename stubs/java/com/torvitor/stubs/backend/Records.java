// Stand-in for the backend's scale results and screening/operation records (joinpins.APIService scale/* and
// caseHistory/* calls that join several tables): answers are built from the store's records.
// Tables: scale (module, name, category_id, total_score), scalecategory, scaleanswer (setAnswer), scaleresult (one
// assessment: patient info + answers), patient (medical_record_response), operationrecord (module
// 104 screening / 105 operation stage), scaleevaluate (a scale of a record), image (a picture/video of a record),
// resource (a case's picture/video, relate_id = its database_id: the case info's image_data_list_v2), applicant (a
// referral: from_doctor_id refers patient_id's case database_id, with the visits trmtchief_ids, to to_doctor_id).
package com.torvitor.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Records {
    static final JsonObject NONE = new JsonObject();

    private Records() {
    }

    /** The answer of a joined call, or NONE when the path is not one of them. */
    static JsonElement handle(String path, JsonObject req, Store s) {
        switch (path) {
            case "scale/setAnswer": {
                JsonObject a = req.deepCopy();
                double score = 0;
                for (JsonElement q : JsonParser.parseString(Store.text(req.get("score_detail"))).getAsJsonArray())
                    for (JsonElement i : q.getAsJsonObject().getAsJsonArray("s")) score += Store.num(i.getAsJsonObject().get("score"));
                a.addProperty("score", score);
                return s.add("scaleanswer", a);
            }
            case "scale/setPatientInfo":
                return result(req, s);
            case "caseHistory/toEvaluate": {
                JsonObject r = result(req, s);
                for (JsonObject e : s.find("scaleevaluate", o -> same(o.get("id"), req.get("id")))) {
                    e.add("scale_result_id", r.get("id"));
                    e.addProperty("is_complete_evaluate", 1);
                }
                return JsonNull.INSTANCE;
            }
            case "scale/getDoctorRecordByModule": {
                JsonObject out = new JsonObject();
                for (JsonElement m : req.getAsJsonArray("modules")) {
                    JsonArray l = new JsonArray();
                    for (JsonObject r : results(s, req.get("database_id"))) if (same(r.get("module"), m)) l.add(r);
                    out.add(Store.text(m), l);
                }
                return out;
            }
            case "caseHistory/electronic/case/info":
                return caseInfo(req, s);
            case "caseHistory/transferOut/request": { // waits with the receiving doctor, named as the store knows them
                JsonObject a = req.deepCopy();
                a.addProperty("state", 0);
                a.addProperty("status", 101);
                a.add("doctor_id", req.get("to_doctor_id"));
                for (JsonObject p : s.find("patient", o -> same(o.get("patient_id"), req.get("patient_id")) && same(o.get("doctor_id"), req.get("from_doctor_id"))))
                    for (String[] f : new String[][]{{"user_name", "patient_name"}, {"user_sex", "patient_sex"}, {"user_birthday", "patient_birthday"}, {"user_disease", "patient_disease"}, {"face_url", "user_face_url"}})
                        if (p.has(f[0])) a.add(f[1], p.get(f[0]));
                for (String side : new String[]{"from", "to"})
                    for (JsonObject d : s.find("doctor", o -> same(o.get("id"), req.get(side + "_doctor_id")))) a.add(side + "_doctor_name", d.get("name"));
                for (JsonObject d : s.find("doctor", o -> same(o.get("id"), req.get("from_doctor_id")))) a.add("doctor_level", d.get("level_id"));
                return s.add("applicant", a).get("id");
            }
            case "caseHistory/diagnosis/history": {
                JsonObject out = new JsonObject();
                out.add("transfer_in_list", referrals(s, "to_doctor_id", req.get("doctor_id")));
                out.add("transfer_out_list", referrals(s, "from_doctor_id", req.get("doctor_id")));
                return out;
            }
            case "caseHistory/applicant/adopt": { // the receiving doctor gets the patient: their own record of the referrer's one
                JsonObject a = referral(req, s);
                a.addProperty("state", 1);
                a.addProperty("status", 102);
                List<JsonObject> own = s.find("patient", o -> same(o.get("patient_id"), a.get("patient_id")) && same(o.get("doctor_id"), a.get("to_doctor_id")));
                JsonObject p = own.isEmpty() ? null : own.get(0);
                if (p == null) {
                    List<JsonObject> from = s.find("patient", o -> same(o.get("patient_id"), a.get("patient_id")) && same(o.get("doctor_id"), a.get("from_doctor_id")));
                    p = from.isEmpty() ? new JsonObject() : from.get(0).deepCopy();
                    for (String f : new String[]{"id", "createdate", "alias", "doctor_tags"}) p.remove(f);
                    p.add("patient_id", a.get("patient_id"));
                    p.add("doctor_id", a.get("to_doctor_id"));
                    s.add("patient", p).add("user_id", p.get("id"));
                }
                JsonObject out = new JsonObject();
                out.add("database_id", p.get("user_id"));
                return out;
            }
            case "caseHistory/select/turn/caseInfo": { // the referred case with the visits the referral carries; incoming ones come from its doctor
                JsonObject a = referral(req, s), q = new JsonObject();
                q.add("database_id", a.get("database_id"));
                JsonObject out = caseInfo(q, s);
                JsonArray visits = new JsonArray();
                for (JsonElement v : out.getAsJsonArray("visit_record_list")) {
                    if (a.has("trmtchief_ids") && !in(v.getAsJsonObject().get("trmtchief_id"), a.get("trmtchief_ids"))) continue;
                    if ("101".equals(Store.text(req.get("type"))) && !v.getAsJsonObject().has("from_doctor_id"))
                        for (String f : new String[]{"from_doctor_id", "from_doctor_name"}) v.getAsJsonObject().add(f, a.get(f));
                    visits.add(v);
                }
                out.add("visit_record_list", visits);
                return out;
            }
            case "caseHistory/operationRecord/details":
            case "caseHistory/screening/details": {
                List<JsonObject> r = s.find("operationrecord", o -> same(o.get("id"), req.get("id")));
                if (r.isEmpty()) throw new Backend.Fail(500, "无查询结果，id传入有误");
                return record(r.get(0), s);
            }
            case "caseHistory/scaleEvaluate/save": {
                JsonObject rec = record(req, s, true);
                for (JsonElement e : req.has("scale_evaluate_ids") ? req.getAsJsonArray("scale_evaluate_ids") : new JsonArray())
                    for (JsonObject r : s.find("scaleresult", o -> same(o.get("id"), e))) {
                        JsonObject q = s.add("scaleevaluate", evaluate(rec, r.get("module"), s));
                        q.add("scale_result_id", r.get("id"));
                        q.addProperty("is_complete_evaluate", 1);
                    }
                for (JsonElement n : req.has("evaluate_name_list") ? req.getAsJsonArray("evaluate_name_list") : new JsonArray())
                    for (JsonObject sc : s.find("scale", o -> same(o.get("name"), n)))
                        s.add("scaleevaluate", evaluate(rec, sc.get("module"), s));
                return rec.get("id");
            }
            case "caseHistory/scaleEvaluate/delete":
                s.remove("scaleevaluate", o -> same(o.get("operation_id"), req.get("id")) && in(o.get("id"), req.get("scale_evaluate_ids")));
                return JsonNull.INSTANCE;
            case "caseHistory/image/save": {
                JsonObject rec = record(req, s, true);
                for (JsonElement i : req.getAsJsonArray("image_info_list")) {
                    JsonObject img = i.getAsJsonObject().deepCopy();
                    img.add("operation_id", rec.get("id"));
                    s.add("image", img);
                }
                return rec.get("id");
            }
            case "caseHistory/image/delete":
                return new JsonPrimitive(s.remove("image", o -> same(o.get("operation_id"), req.get("id")) && in(o.get("id"), req.get("delete_images"))));
            case "caseHistory/postscript/save": {
                JsonObject rec = record(req, s, true);
                rec.add("remark", req.get("remark"));
                return rec.get("id");
            }
            default:
                return NONE;
        }
    }

    private static JsonObject referral(JsonObject req, Store s) {
        List<JsonObject> r = s.find("applicant", o -> same(o.get("id"), req.get("id")));
        if (r.isEmpty()) throw new Backend.Fail(500, "无查询结果，id传入有误");
        return r.get(0);
    }

    /** The referrals whose field (to_doctor_id: received, from_doctor_id: sent) is the doctor, newest first. */
    private static JsonArray referrals(Store s, String field, JsonElement doctor) {
        List<JsonObject> found = s.find("applicant", o -> same(o.get(field), doctor));
        found.sort((x, y) -> Long.compare(Store.millis(y.get("createdate")), Store.millis(x.get("createdate"))));
        JsonArray out = new JsonArray();
        for (JsonObject o : found) out.add(o);
        return out;
    }

    /** A result made of the patient info of req and the answers it names (scale_result_id). */
    private static JsonObject result(JsonObject req, Store s) {
        JsonObject r = req.deepCopy();
        r.remove("id");
        for (JsonObject a : s.find("scaleanswer", o -> same(o.get("id"), req.get("scale_result_id"))))
            for (String f : new String[]{"module", "score_detail", "score"}) r.add(f, a.get(f));
        for (JsonObject sc : s.find("scale", o -> same(o.get("module"), r.get("module")))) {
            r.add("scale_name", sc.get("name"));
            r.add("total_score", sc.get("total_score"));
        }
        s.add("scaleresult", r);
        r.add("scale_record_id", r.get("id"));
        return r;
    }

    private static List<JsonObject> results(Store s, JsonElement databaseId) {
        return s.find("scaleresult", o -> same(o.get("database_id"), databaseId));
    }

    private static JsonObject caseInfo(JsonObject req, Store s) {
        JsonElement db = req.has("database_id") ? req.get("database_id") : req.get("id");
        List<JsonObject> found = s.find("caseinfo", o -> same(o.get("database_id"), db));
        JsonObject out = found.isEmpty() ? new JsonObject() : found.get(0).deepCopy();
        for (JsonObject p : s.find("patient", o -> same(o.get("user_id"), db))) {
            JsonObject mr = p.deepCopy();
            mr.add("name", p.get("user_name"));
            mr.add("sex", p.get("user_sex"));
            mr.add("birthday", p.get("user_birthday"));
            mr.add("database_id", p.get("user_id"));
            out.add("medical_record_response", mr);
        }
        Map<String, JsonObject> scales = new LinkedHashMap<>();
        for (JsonObject r : results(s, db)) {
            String key = Store.text(r.get("module")) + "/" + Store.text(r.get("from_doctor_id"));
            JsonObject t = scales.get(key);
            if (t == null) scales.put(key, t = evaluate(null, r.get("module"), s));
            t.add("id", r.get("id"));
            t.add("scale_result_id", r.get("id"));
            t.addProperty("size", (long) Store.num(t.get("size")) + 1);
            t.add("from_doctor_id", r.has("from_doctor_id") ? r.get("from_doctor_id") : new JsonPrimitive(0));
            t.add("from_doctor_name", r.get("from_doctor_name"));
        }
        JsonArray own = new JsonArray(), external = new JsonArray(), screening = new JsonArray(), stages = new JsonArray();
        for (JsonObject t : scales.values()) (Store.num(t.get("from_doctor_id")) > 0 ? external : own).add(t);
        Map<String, JsonArray> byDoctor = new LinkedHashMap<>();
        for (JsonObject o : s.find("operationrecord", o -> same(o.get("database_id"), db))) {
            if (same(o.get("module"), new JsonPrimitive(104))) screening.add(record(o, s));
            else byDoctor.computeIfAbsent(Objects.toString(Store.text(o.get("from_doctor_id")), "0"), k -> new JsonArray()).add(record(o, s));
        }
        JsonArray mine = byDoctor.remove("0");
        for (JsonArray a : byDoctor.values()) stages.add(a);
        stages.add(mine == null ? new JsonArray() : mine);
        out.add("from_oneself_scale", own);
        out.add("from_external_scale", external);
        out.add("preoperative_screening_list", screening);
        out.add("operation_records", stages);
        out.add("image_data_list_v2", resources(db, s));
        for (String f : new String[]{"asses_list", "visit_record_list"}) if (!out.has(f)) out.add(f, new JsonArray());
        return out;
    }

    /** The case's pictures and videos (resource, relate_id = the case): one added request's datas are one each. */
    private static JsonArray resources(JsonElement db, Store s) {
        JsonArray out = new JsonArray();
        java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonObject r : s.all("resource")) {
            List<JsonObject> items = new ArrayList<>();
            if (r.has("datas")) for (JsonElement d : r.getAsJsonArray("datas")) items.add(d.getAsJsonObject().deepCopy());
            else items.add(r.deepCopy());
            for (JsonObject i : items) {
                if (!same(i.get("relate_id"), db)) continue;
                i.add("resource_id", r.get("id"));
                for (String f : new String[]{"resource_name", "resource_description", "photograph_time"}) if (r.has(f)) i.add(f, r.get(f));
                if (!i.has("photograph_time")) i.add("photograph_time", i.get("resource_date"));
                JsonElement t = i.get("photograph_time");
                if (t != null && t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber())
                    i.addProperty("photograph_time", minute.format(new java.util.Date(t.getAsLong())));
                String type = Store.text(i.get("resource_type"));
                i.addProperty("resource_type", "102".equals(type) ? "V" : "101".equals(type) ? "P" : type);
                out.add(i);
            }
        }
        return out;
    }

    /** The record req names by id, or a new one for its database_id, module and record_type (when create). */
    private static JsonObject record(JsonObject req, Store s, boolean create) {
        List<JsonObject> found = req.has("id") ? s.find("operationrecord", o -> same(o.get("id"), req.get("id"))) : new ArrayList<>();
        if (!found.isEmpty()) return found.get(0);
        JsonObject rec = new JsonObject();
        for (String f : new String[]{"database_id", "module", "record_type"}) if (req.has(f)) rec.add(f, req.get(f));
        rec.add("createuserid", req.get("userid"));
        rec.addProperty("from_doctor_id", 0);
        return s.add("operationrecord", rec);
    }

    /** A record as ScreenMainData: its scales and images joined in. */
    private static JsonObject record(JsonObject o, Store s) {
        JsonObject r = o.deepCopy();
        JsonArray scales = new JsonArray(), images = new JsonArray();
        for (JsonObject e : s.find("scaleevaluate", x -> same(x.get("operation_id"), o.get("id")))) scales.add(e);
        for (JsonObject i : s.find("image", x -> same(x.get("operation_id"), o.get("id")))) images.add(i);
        r.add("scale_evaluate_records", scales);
        r.add("image_list", images);
        if (!r.has("record_type")) r.addProperty("record_type", 0);
        return r;
    }

    /** A scale of a record (TreatmentAsses), named and categorised from the scale table. */
    private static JsonObject evaluate(JsonObject rec, JsonElement module, Store s) {
        JsonObject e = new JsonObject();
        if (rec != null) e.add("operation_id", rec.get("id"));
        e.add("module", module);
        e.addProperty("size", 0);
        e.addProperty("is_complete_evaluate", rec == null ? 1 : 0);
        for (JsonObject sc : s.find("scale", o -> same(o.get("module"), module))) {
            e.add("scale_name", sc.get("name"));
            e.add("category_id", sc.get("category_id"));
            e.add("total_score", sc.get("total_score"));
            for (JsonObject c : s.find("scalecategory", o -> same(o.get("id"), sc.get("category_id")))) e.add("category_name", c.get("name"));
        }
        return e;
    }

    private static boolean same(JsonElement a, JsonElement b) {
        String x = Store.text(a);
        return x != null && x.equals(Store.text(b));
    }

    private static boolean in(JsonElement v, JsonElement list) {
        if (list == null || !list.isJsonArray()) return same(v, list);
        for (JsonElement e : list.getAsJsonArray()) if (same(v, e)) return true;
        return false;
    }
}
