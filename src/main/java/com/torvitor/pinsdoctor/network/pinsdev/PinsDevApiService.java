/*
 * Declares the device-side calls as a Retrofit interface: app update and declaration info, video
 * recording, appointment time sets, remote-control history and telepro lists. Each call is a POST
 * whose body is a key-value map. Its reply is an RxJava Observable of HttpResponse wrapping the
 * typed data, so nothing is sent until the caller subscribes. Two calls also take a header map.
 */
package com.torvitor.pinsdoctor.network.pinsdev;

import com.torvitor.common.config.VideoData;
import com.torvitor.common.config.VideoRecord;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.home.business.DeclareInfoBean;
import com.torvitor.pinsdoctor.component.home.business.TeleproItemBean;
import com.torvitor.pinsdoctor.component.home.business.TeleproPatientBean;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.RemotectrlMedicine;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.RemotectrlRecord;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentMonthTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.ScheduleDetail;
import com.torvitor.pinsdoctor.component.workspace.remote.business.ShareScheduleBean;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.pojo.UpdateInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/** The device-side service: the legacy network.APIService's and component PatientApi's calls the screens make on it. */
public interface PinsDevApiService {
    /**
     * The base URL comes from APIService, so both service interfaces resolve their paths against
     * the same base.
     */
    static String baseUrl() {
        return APIService.baseUrl();
    }

    /**
     * Paths carry no leading slash, so Retrofit resolves them relative to the base URL's path
     * rather than to its host root.
     */
    @POST("api3/common/getUpdateFile")
    Observable<HttpResponse<UpdateInfo>> getAppUpdateInfo(@Body Map<String, Object> bodyMap);

    @POST("api2/support/getDeclareInfo")
    Observable<HttpResponse<DeclareInfoBean>> getDeclareInfo(@Body Map<String, Object> bodyMap);

    /**
     * The four videoRecording calls share one path prefix: start returns VideoData and addFile
     * returns VideoRecord, while addDuration and stop return an untyped Object.
     */
    @POST("api3/videoRecording/addDuration")
    Observable<HttpResponse<Object>> addDuring(@Body Map<String, Object> bodyMap);

    @POST("api3/videoRecording/addFile")
    Observable<HttpResponse<VideoRecord>> addRecordFile(@Body Map<String, Object> bodyMap);

    @POST("api3/videoRecording/start")
    Observable<HttpResponse<VideoData>> startVideoRecording(@Body Map<String, Object> bodyMap);

    @POST("api3/videoRecording/stop")
    Observable<HttpResponse<Object>> stopVideoRecording(@Body Map<String, Object> bodyMap);

    /**
     * getMonthTimeSet is the only time-set call under api2; adding, deleting and the doctor
     * lookups by period, day or week are under api3.
     */
    @POST("api2/appointment/getMonthTimeSet")
    Observable<HttpResponse<List<AppointmentMonthTimeSetBean>>> getAppointmentMonthTimeSet(@Body Map<String, Object> bodyMap);

    @POST("api3/appointment/timeset/add")
    Observable<HttpResponse<Object>> addAppointmentTimeSet(@Body Map<String, Object> bodyMap);

    @POST("api3/appointment/deleteTimeSet")
    Observable<HttpResponse<Object>> deleteAppointmentTimeSet(@Body Map<String, Object> bodyMap);

    @POST("api3/appointment/doctor/getTimeSet")
    Observable<HttpResponse<List<AppointmentTimeSetBean>>> getAppointmentTimeSet(@Body Map<String, Object> bodyMap);

    @POST("api3/appointment/doctor/getTimeSetByDay")
    Observable<HttpResponse<List<ScheduleDetail>>> getTimeSetByDay(@Body Map<String, Object> bodyMap);

    @POST("api3/appointment/doctor/getTimeSetByWeek")
    Observable<HttpResponse<List<ShareScheduleBean>>> getTimeSetByWeek(@Body Map<String, Object> bodyMap);

    @POST("api3/appointment/getTimesetDetail")
    Observable<HttpResponse<AppointmentTimeSetBean>> getTimesetDetail(@Body Map<String, Object> bodyMap);

    /**
     * These two calls take their headers from the caller as a map, so each request carries
     * whatever header values it is given alongside the body.
     */
    @POST("api2/appointment/getMedicineHistory")
    Observable<HttpResponse<List<RemotectrlMedicine>>> getMedicineHistory(@HeaderMap Map<String, String> header,
                                                                          @Body Map<String, Object> params);

    @POST("api2/appointment/getRemoteCtrlRecord")
    Observable<HttpResponse<List<RemotectrlRecord>>> getRemoteCtrlRecord(@HeaderMap Map<String, String> header,
                                                                 @Body Map<String, Object> params);

    /**
     * The patient call returns a list, while getTeleproList returns a single TeleproItemBean.
     */
    @POST("api3/pinsmed3/getTeleproPatient")
    Observable<HttpResponse<List<TeleproPatientBean>>> pinsmed3GetTeleproPatientList(@Body Map<String, Object> bodyMap);

    @POST("api3/pinsmed3/getTeleproList")
    Observable<HttpResponse<TeleproItemBean>> pinsmed3GetTeleproList(@Body Map<String, Object> bodyMap);
}
