/*
 * Holds one appointment's detail: doctor, patient, hospital, date and time, state, an optional
 * CommentBean and a list of OperationsBean records. It can be filled field by field through
 * setters and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order and with the same types, because a
 * Parcel stores values by position and not by name. A field added to one of them must be added at
 * the same point in the other. The nullable Date is flattened to epoch milliseconds, with -1
 * standing for null, and getPatient_name returns a display name built by SysUtils rather than the
 * stored field.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvitor.pinsdoctor.utils.SysUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约详情
 */
public class AppointmentDetailBean implements Parcelable {

    private String doctor_name;//医生名称
    private String doctor_face_url;
    private String patient_name;//患者名称
    private String patient_face_url;
    private int hospital_id; //医院ＨＩＤ
    private String hospital_name;//医院名称
    /**
     * May be null; writeParcelable and readParcelable carry a null comment across the parcel as
     * null.
     */
    private AppointmentDetailBean.CommentBean comment;
    private int id;// ID
    private String patient_id;
    private int doctor_id;
    private int timeset_id;
    /**
     * The only nullable Date in this class; see the -1 encoding in writeToParcel and in the Parcel
     * constructor.
     */
    private Date appointment_date;//预约日期
    private String appointment_time;//预约时间
    private String telephone;
    private String note;
    private int appointment_type;//预约类型
    private int appointment_state;//预约状态
    private long createdate;//添加时间
    private String createuserid;
    private long updatedate;
    private String updateuserid;
    private int delete_flag;
    /**
     * getPatient_name reads this field together with patient_name, so changing it changes the
     * displayed patient name.
     */
    private String patient_note;//患者昵称
    private long deletedate;
    /**
     * Element order is kept across parcelling, and after unparcelling this field is a new
     * ArrayList, never null.
     */
    private List<AppointmentDetailBean.OperationsBean> operations;

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_face_url() {
        return doctor_face_url;
    }

    public void setDoctor_face_url(String doctor_face_url) {
        this.doctor_face_url = doctor_face_url;
    }

    /**
     * Returns SysUtils.showPatientName(null, patient_name, patient_note) rather than the raw
     * field, so a value passed to setPatient_name may not come back unchanged. writeToParcel still
     * writes the raw field, so a parcel round trip keeps the name and the note apart.
     */
    public String getPatient_name() {
        return SysUtils.showPatientName(null,patient_name,patient_note);
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPatient_note() {
        return patient_note;
    }

    /**
     * The value set here feeds getPatient_name as well as this getter.
     */
    public void setPatient_note(String patient_note) {
        this.patient_note = patient_note;
    }

    public String getPatient_face_url() {
        return patient_face_url;
    }

    public void setPatient_face_url(String patient_face_url) {
        this.patient_face_url = patient_face_url;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getTimeset_id() {
        return timeset_id;
    }

    public void setTimeset_id(int timeset_id) {
        this.timeset_id = timeset_id;
    }

    public Date getAppointment_date() {
        return appointment_date;
    }

    public void setAppointment_date(Date appointment_date) {
        this.appointment_date = appointment_date;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public void setAppointment_time(String appointment_time) {
        this.appointment_time = appointment_time;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getAppointment_type() {
        return appointment_type;
    }

    public void setAppointment_type(int appointment_type) {
        this.appointment_type = appointment_type;
    }

    public int getAppointment_state() {
        return appointment_state;
    }

    public void setAppointment_state(int appointment_state) {
        this.appointment_state = appointment_state;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(String createuserid) {
        this.createuserid = createuserid;
    }

    public long getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(long updatedate) {
        this.updatedate = updatedate;
    }

    public String getUpdateuserid() {
        return updateuserid;
    }

    public void setUpdateuserid(String updateuserid) {
        this.updateuserid = updateuserid;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    public long getDeletedate() {
        return deletedate;
    }

    public void setDeletedate(long deletedate) {
        this.deletedate = deletedate;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean and in any
     * later parcel.
     */
    public List<AppointmentDetailBean.OperationsBean> getOperations() {
        return operations;
    }

    public void setOperations(List<AppointmentDetailBean.OperationsBean> operations) {
        this.operations = operations;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doctor_name);
        dest.writeString(this.doctor_face_url);
        dest.writeString(this.patient_name);
        dest.writeString(this.patient_face_url);
        dest.writeInt(this.hospital_id);
        dest.writeString(this.hospital_name);
        // Writes the comment's class name and then its fields, so the reader needs CommentBean's
        // class loader to find its CREATOR; a null comment is written as a null marker.
        dest.writeParcelable(this.comment, flags);
        dest.writeInt(this.id);
        dest.writeString(this.patient_id);
        dest.writeInt(this.doctor_id);
        dest.writeInt(this.timeset_id);
        // The Date is stored as its getTime() millis, e.g. 1000 is written as 1000, while null is
        // written as -1 so that the reader can turn it back into null.
        dest.writeLong(this.appointment_date != null ? this.appointment_date.getTime() : -1);
        dest.writeString(this.appointment_time);
        dest.writeString(this.telephone);
        dest.writeString(this.note);
        dest.writeInt(this.appointment_type);
        dest.writeInt(this.appointment_state);
        // createdate, updatedate and deletedate are plain longs, written as they are with no null
        // marker.
        dest.writeLong(this.createdate);
        dest.writeString(this.createuserid);
        dest.writeLong(this.updatedate);
        dest.writeString(this.updateuserid);
        dest.writeInt(this.delete_flag);
        dest.writeString(this.patient_note);
        dest.writeLong(this.deletedate);
        // Writes the list size and then each OperationsBean as a tagged Parcelable value.
        dest.writeList(this.operations);
    }

    /**
     * Leaves every field at its Java default (null or 0), for beans that are filled through the
     * setters.
     */
    public AppointmentDetailBean() {
    }

    /**
     * Reads the 25 values in the exact order writeToParcel wrote them; one read out of step shifts
     * every later field onto the wrong value or type.
     */
    protected AppointmentDetailBean(Parcel in) {
        this.doctor_name = in.readString();
        this.doctor_face_url = in.readString();
        this.patient_name = in.readString();
        this.patient_face_url = in.readString();
        this.hospital_id = in.readInt();
        this.hospital_name = in.readString();
        // CommentBean's class loader lets readParcelable resolve the class name that
        // writeParcelable wrote.
        this.comment = in.readParcelable(CommentBean.class.getClassLoader());
        this.id = in.readInt();
        this.patient_id = in.readString();
        this.doctor_id = in.readInt();
        this.timeset_id = in.readInt();
        // Reverses the -1 encoding: -1 becomes null, and e.g. 1000 becomes new Date(1000).
        long tmpAppointment_date = in.readLong();
        this.appointment_date = tmpAppointment_date == -1 ? null : new Date(tmpAppointment_date);
        this.appointment_time = in.readString();
        this.telephone = in.readString();
        this.note = in.readString();
        this.appointment_type = in.readInt();
        this.appointment_state = in.readInt();
        this.createdate = in.readLong();
        this.createuserid = in.readString();
        this.updatedate = in.readLong();
        this.updateuserid = in.readString();
        this.delete_flag = in.readInt();
        this.patient_note = in.readString();
        this.deletedate = in.readLong();
        // readList appends into the list it is given, so a fresh list is created first; operations
        // is therefore non-null even when no operations were written.
        this.operations = new ArrayList<AppointmentDetailBean.OperationsBean>();
        // OperationsBean's class loader lets each tagged element find its CREATOR.
        in.readList(this.operations, OperationsBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR by name when it rebuilds the bean from a Parcel,
     * for example from an Intent extra.
     */
    public static final Parcelable.Creator<AppointmentDetailBean> CREATOR = new Parcelable.Creator<AppointmentDetailBean>() {
        @Override
        public AppointmentDetailBean createFromParcel(Parcel source) {
            return new AppointmentDetailBean(source);
        }

        @Override
        public AppointmentDetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the parcel code to fill.
            return new AppointmentDetailBean[size];
        }
    };

    /**
     * A comment left on an appointment, with three integer scores, a note and created/updated
     * audit fields; the outer bean parcels it through writeParcelable and readParcelable.
     */
    public static class CommentBean implements Parcelable {

        private int appointment_id;
        private String user_id;
        private int score1;
        private int score2;
        private int score3;
        private String note;
        private long createdate;
        private String createuserid;
        private long updatedate;
        private String updateuserid;

        public int getAppointment_id() {
            return appointment_id;
        }

        public void setAppointment_id(int appointment_id) {
            this.appointment_id = appointment_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getScore1() {
            return score1;
        }

        public void setScore1(int score1) {
            this.score1 = score1;
        }

        public int getScore2() {
            return score2;
        }

        public void setScore2(int score2) {
            this.score2 = score2;
        }

        public int getScore3() {
            return score3;
        }

        public void setScore3(int score3) {
            this.score3 = score3;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getCreateuserid() {
            return createuserid;
        }

        public void setCreateuserid(String createuserid) {
            this.createuserid = createuserid;
        }

        public long getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(long updatedate) {
            this.updatedate = updatedate;
        }

        public String getUpdateuserid() {
            return updateuserid;
        }

        public void setUpdateuserid(String updateuserid) {
            this.updateuserid = updateuserid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.appointment_id);
            dest.writeString(this.user_id);
            dest.writeInt(this.score1);
            dest.writeInt(this.score2);
            dest.writeInt(this.score3);
            dest.writeString(this.note);
            dest.writeLong(this.createdate);
            dest.writeString(this.createuserid);
            dest.writeLong(this.updatedate);
            dest.writeString(this.updateuserid);
        }

        public CommentBean() {
        }

        /**
         * Reads in writeToParcel's order: appointment_id, user_id, the three scores, note, then
         * the created pair and the updated pair.
         */
        protected CommentBean(Parcel in) {
            this.appointment_id = in.readInt();
            this.user_id = in.readString();
            this.score1 = in.readInt();
            this.score2 = in.readInt();
            this.score3 = in.readInt();
            this.note = in.readString();
            this.createdate = in.readLong();
            this.createuserid = in.readString();
            this.updatedate = in.readLong();
            this.updateuserid = in.readString();
        }

        /**
         * The outer bean's readParcelable reaches this CREATOR through CommentBean's class loader.
         */
        public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
            @Override
            public CommentBean createFromParcel(Parcel source) {
                return new CommentBean(source);
            }

            @Override
            public CommentBean[] newArray(int size) {
                return new CommentBean[size];
            }
        };
    }

    /**
     * One operation record on an appointment, with its own appointment_state, note and audit
     * fields; the outer bean parcels a list of these with writeList and readList.
     */
    public static class OperationsBean implements Parcelable {
        /**
         * id : 0
         * appointment_id : 0
         * user_id : string
         * appointment_state : 0
         * note : string
         * createdate : 0
         * createuserid : string
         * updatedate : 0
         * updateuserid : string
         * delete_flag : 0
         * deletedate : 0
         */

        private int id;//ID
        private int appointment_id;
        private String user_id;
        /**
         * Stored apart from the outer bean's appointment_state field; the two are never
         * synchronised here.
         */
        private int appointment_state;
        private String note;
        private long createdate;
        private String createuserid;
        private long updatedate;
        private String updateuserid;
        private int delete_flag;
        private long deletedate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAppointment_id() {
            return appointment_id;
        }

        public void setAppointment_id(int appointment_id) {
            this.appointment_id = appointment_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getAppointment_state() {
            return appointment_state;
        }

        public void setAppointment_state(int appointment_state) {
            this.appointment_state = appointment_state;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getCreateuserid() {
            return createuserid;
        }

        public void setCreateuserid(String createuserid) {
            this.createuserid = createuserid;
        }

        public long getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(long updatedate) {
            this.updatedate = updatedate;
        }

        public String getUpdateuserid() {
            return updateuserid;
        }

        public void setUpdateuserid(String updateuserid) {
            this.updateuserid = updateuserid;
        }

        public int getDelete_flag() {
            return delete_flag;
        }

        public void setDelete_flag(int delete_flag) {
            this.delete_flag = delete_flag;
        }

        public long getDeletedate() {
            return deletedate;
        }

        public void setDeletedate(long deletedate) {
            this.deletedate = deletedate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.appointment_id);
            dest.writeString(this.user_id);
            dest.writeInt(this.appointment_state);
            dest.writeString(this.note);
            dest.writeLong(this.createdate);
            dest.writeString(this.createuserid);
            dest.writeLong(this.updatedate);
            dest.writeString(this.updateuserid);
            dest.writeInt(this.delete_flag);
            dest.writeLong(this.deletedate);
        }

        public OperationsBean() {
        }

        /**
         * Reads the 11 values back in writeToParcel's order; the long timestamps sit at fixed
         * positions, so reordering one side without the other misreads every later field.
         */
        protected OperationsBean(Parcel in) {
            this.id = in.readInt();
            this.appointment_id = in.readInt();
            this.user_id = in.readString();
            this.appointment_state = in.readInt();
            this.note = in.readString();
            this.createdate = in.readLong();
            this.createuserid = in.readString();
            this.updatedate = in.readLong();
            this.updateuserid = in.readString();
            this.delete_flag = in.readInt();
            this.deletedate = in.readLong();
        }

        /**
         * readList in the outer bean reaches this CREATOR through OperationsBean's class loader.
         */
        public static final Parcelable.Creator<OperationsBean> CREATOR = new Parcelable.Creator<OperationsBean>() {
            @Override
            public OperationsBean createFromParcel(Parcel source) {
                return new OperationsBean(source);
            }

            @Override
            public OperationsBean[] newArray(int size) {
                return new OperationsBean[size];
            }
        };
    }
}
