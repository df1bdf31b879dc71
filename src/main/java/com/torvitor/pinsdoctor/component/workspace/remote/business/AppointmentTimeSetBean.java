/*
 * Describes one appointment time slot, with start and end dates, a call time, a count of
 * total_size places of which usage_size are taken, and a note. It can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle eight values in the
 * same order, and each Date is flattened to epoch milliseconds, with -1 standing for null.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 预约设置的时间片
 */
public class AppointmentTimeSetBean implements Parcelable {
    private int id;//ID
    private int doctor_id;
    private Date start_date;
    private Date end_date;
    /**
     * total_size and usage_size are set independently, and this bean does not compare one with the
     * other.
     */
    private int total_size;//总数
    private int usage_size;//已用数
    private Date call_time; //开始时间
    private String note; //备注说明

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public int getTotal_size() {
        return total_size;
    }

    public void setTotal_size(int total_size) {
        this.total_size = total_size;
    }

    public int getUsage_size() {
        return usage_size;
    }

    public void setUsage_size(int usage_size) {
        this.usage_size = usage_size;
    }

    public Date getCall_time() {
        return call_time;
    }

    public void setCall_time(Date call_time) {
        this.call_time = call_time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.doctor_id);
        // For example, a start_date whose getTime() is 5000 is written as 5000, and a null one is
        // written as -1.
        dest.writeLong(this.start_date != null ? this.start_date.getTime() : -1);
        dest.writeLong(this.end_date != null ? this.end_date.getTime() : -1);
        dest.writeInt(this.total_size);
        dest.writeInt(this.usage_size);
        dest.writeLong(this.call_time != null ? this.call_time.getTime() : -1);
        dest.writeString(this.note);
    }

    public AppointmentTimeSetBean() {
    }

    /**
     * Reads in writeToParcel's order; each date comes back as a new Date, or as null when -1 was
     * written.
     */
    protected AppointmentTimeSetBean(Parcel in) {
        this.id = in.readInt();
        this.doctor_id = in.readInt();
        long tmpStart_date = in.readLong();
        // A -1 read here restores a null start_date, and any other value becomes new Date(value).
        this.start_date = tmpStart_date == -1 ? null : new Date(tmpStart_date);
        long tmpEnd_date = in.readLong();
        this.end_date = tmpEnd_date == -1 ? null : new Date(tmpEnd_date);
        this.total_size = in.readInt();
        this.usage_size = in.readInt();
        long tmpCall_time = in.readLong();
        this.call_time = tmpCall_time == -1 ? null : new Date(tmpCall_time);
        this.note = in.readString();
    }

    /**
     * Android looks up this CREATOR by name when it rebuilds the bean from a Parcel.
     */
    public static final Parcelable.Creator<AppointmentTimeSetBean> CREATOR = new Parcelable.Creator<AppointmentTimeSetBean>() {
        @Override
        public AppointmentTimeSetBean createFromParcel(Parcel source) {
            return new AppointmentTimeSetBean(source);
        }

        @Override
        public AppointmentTimeSetBean[] newArray(int size) {
            return new AppointmentTimeSetBean[size];
        }
    };
}
