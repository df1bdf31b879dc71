/*
 * Declares patient-side Retrofit calls: creating a patient record, adding, updating, deleting and
 * listing treatment entries, and reading patient info, medicine and remote-control history and
 * treatment info, plus setting a patient note. Every method takes a header map and a params body
 * map, POSTs relative to the base URL and returns an Observable of an HttpResponse. The write
 * calls are typed Object, so only the wrapper is meaningful. The read calls bind the payload to a
 * model class or to a List of one.
 */
package com.torvitor.pinsdoctor.network.joinpins;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.patient.business.PatientPksdbInfo;
import com.torvitor.pinsdoctor.component.patient.business.TreatmentBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.RemotectrlMedicine;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.RemotectrlRecord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PatientApi {


    /**
     * Add, update and delete for Parkinsondb treatment entries each have their own path. The
     * params map alone tells the server which entry and fields are affected, so its keys must
     * match what each path expects.
     */
    @POST("api3/doctor/addParkinsondbTrmt")
    Observable<HttpResponse<Object>> addParkinsondbTrmt(@HeaderMap Map<String, String> header,
                                                        @Body Map<String, Object> params);

    /**
     * Creates the patient record under the api2 path, while the add, update and delete treatment
     * calls use api3.
     */
    @POST("api2/doctor/createParkinsondbPatient")
    Observable<HttpResponse<Object>> createParkinsondbPatient(@HeaderMap Map<String, String> header,
                                                              @Body Map<String, Object> params);


    @POST("api3/doctor/deleteParkinsondbTrmt")
    Observable<HttpResponse<Object>> deleteParkinsondbTrmt(@HeaderMap Map<String, String> header,
                                                           @Body Map<String, Object> params);


    /**
     * Medicine history and getRemoteCtrlRecord both read lists from the appointment paths, bound
     * to RemotectrlMedicine and RemotectrlRecord.
     */
    @POST("api2/appointment/getMedicineHistory")
    Observable<HttpResponse<List<RemotectrlMedicine>>> getMedicineHistory(@HeaderMap Map<String, String> header,
                                                                          @Body Map<String, Object> params);

    @POST("api2/doctor/getPatientInfo")
    Observable<HttpResponse<PatientDetail>> getPatientInfo(@HeaderMap Map<String, String> header,
                                                           @Body Map<String, Object> params);

    @POST("api2/appointment/getRemoteCtrlRecord")
    Observable<HttpResponse<List<RemotectrlRecord>>> getRemoteCtrlRecord(@HeaderMap Map<String, String> header,
                                                                 @Body Map<String, Object> params);

    /**
     * Returns a List of TreatmentBean for the doctor, while getUserTreatmentInfo returns one
     * PatientPksdbInfo for a single user.
     */
    @POST("api3/treatment/getListByDoctor")
    Observable<HttpResponse<List<TreatmentBean>>> getTrmtListByDoctor(@HeaderMap Map<String, String> header,
                                                                      @Body Map<String, Object> params);

    @POST("api2/treatment/getUserTreatmentInfo")
    Observable<HttpResponse<PatientPksdbInfo>> getUserTreatmentInfo(@HeaderMap Map<String, String> header,
                                                                    @Body Map<String, Object> params);

    @POST("api3/doctor/updateParkinsondbTrmt")
    Observable<HttpResponse<Object>> updateParkinsondbTrmt(@HeaderMap Map<String, String> header,
                                                           @Body Map<String, Object> params);


    /**
     * 设置患者备注
     */
    @POST("api2/doctor/updatePatientNote")
    Observable<HttpResponse<Object>> updatePatientNote(@HeaderMap Map<String, String> header,
                                                         @Body Map<String, Object> params);
}
