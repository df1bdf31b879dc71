/*
 * Singleton that builds a Retrofit-backed APIService and exposes request methods for the signed-in
 * doctor. Each method takes headers from HeaderUtils, builds or accepts the parameters, and passes
 * the resulting observable to the inherited executeRx along with the calling activity and
 * callback. The constructor gets its service from RetrofitTools.createApi, which uses the default
 * base URL, so RetrofitTools.init should run before the first getInstance call.
 */
package com.torvitor.pinsdoctor.network;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionDetail;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.support.http.HeaderUtils;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.utils.RetrofitTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class APIManager extends BaseManager {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance, not a half-constructed one.
     */
    private static volatile APIManager sInstance;
    APIService apiService;

    private APIManager() {
        apiService = RetrofitTools.createApi(APIService.class);
    }

    public static APIManager getInstance() {
        if (sInstance == null) {
            synchronized (APIManager.class) {
                if (sInstance == null) {
                    sInstance = new APIManager();
                }
            }
        }
        return sInstance;
    }

    public void getRemoteToWaitList(BaseActivity activity, CallBack<List<RemoteOrderListBean>> callBack) {
        Map<String, String> head = HeaderUtils.buildHeader();
        Map<String, Object> map = new HashMap<>(1);
        // The doctor id is read from SpTools under "KEY_USER_ID" and is the only parameter sent
        // with this request.
        map.put("doctor_id", SpTools.getInt("KEY_USER_ID"));
        executeRx(activity, callBack, apiService.getRemoteToWaitList(head, map));
    }

    public void getRemoteToProgramList(BaseActivity activity, CallBack<List<RemoteOrderListBean>> callBack) {
        Map<String, String> head = HeaderUtils.buildHeader();
        Map<String, Object> map = new HashMap<>(1);
        map.put("doctor_id", SpTools.getInt("KEY_USER_ID"));
        // This sends the same single doctor_id parameter as the wait list; only the service
        // endpoint differs.
        executeRx(activity, callBack, apiService.getRemoteToProgramList(head, map));
    }

    /**
     * The caller builds the whole ParamMap here, and this method adds only the headers.
     */
    public void getPrescriptionDetail(BaseActivity activity, ParamMap map, CallBack<PrescriptionDetail> callBack) {
        Map<String, String> head = HeaderUtils.buildHeader();
        executeRx(activity, callBack, apiService.getPrescriptionDetail(head, map));
    }
}
