/*
 * Singleton that builds request headers and bodies for remote-consultation list and
 * prescription-detail calls on APIService and runs them through BaseManager.executeRx. The
 * instance is created lazily with double-checked locking, and its constructor creates the
 * APIService proxy once from the base URL NetEnv holds for that interface. The two list calls send
 * the logged-in doctor's ID read from SpTools under KEY_USER_ID.
 */
package com.torvitor.pinsdoctor.network.joinpins;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionDetail;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.network.BaseManager;
import com.torvitor.pinsdoctor.network.CallBack;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.support.http.HeaderUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class APIManager extends BaseManager {
    APIService apiService;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile APIManager sInstance;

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

    /**
     * 远程待候诊列表
     */
    public void getRemoteToWaitList(BaseActivity activity, CallBack<List<RemoteOrderListBean>> callback) {
        Map<String, String> header = HeaderUtils.buildHeader();
        Map<String, Object> request = new HashMap<>(1);
        // The doctor ID is read from stored preferences each time a request is built, so it
        // reflects whichever user is stored at that moment.
        request.put("doctor_id", SpTools.getInt("KEY_USER_ID"));
        executeRx(activity, callback, apiService.getRemoteToWaitList(header, request));
    }

    /**
     * 远程待问诊列表
     */
    public void getRemoteToProgramList(BaseActivity activity, CallBack<List<RemoteOrderListBean>> callback) {
        Map<String, String> header = HeaderUtils.buildHeader();
        Map<String, Object> request = new HashMap<>(1);
        request.put("doctor_id", SpTools.getInt("KEY_USER_ID"));
        executeRx(activity, callback, apiService.getRemoteToProgramList(header, request));
    }

    /**
     * 获取处方详情
     */
    public void getPrescriptionDetail(BaseActivity activity, Integer id, CallBack<PrescriptionDetail> callback) {
        Map<String, String> header = HeaderUtils.buildHeader();
        executeRx(activity, callback, apiService.getPrescriptionDetail(header, id));
    }
}
