/*
 * Holds one remote-programming order row in two styles. The order id, names, note, service time
 * and createdate are public fields read directly. The face URL, status name, appointment state,
 * appointment time and note are private behind getters.
 */
package com.torvitor.pinsdoctor.data.response;

/** A remote-programming order row. appointment_state 216: cancelled, 217: completed. */
public class RemoteOrderListBean {
    public int relation_app_order_id;
    public String patient_name;
    public String patient_note;
    public String user_name;
    public String service_time;
    public long createdate;
    private String patient_face_url;
    private String status_name;
    private int appointment_state;
    private String appointment_time;
    private String note;

    public String getPatientFaceUrl() {
        return patient_face_url;
    }

    public String getStatusName() {
        return status_name;
    }

    public int getAppointmentState() {
        return appointment_state;
    }

    public String getAppointmentTime() {
        return appointment_time;
    }

    public String getNote() {
        return note;
    }
}
