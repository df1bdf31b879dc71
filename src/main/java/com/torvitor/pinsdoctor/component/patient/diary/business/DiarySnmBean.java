/*
 * Models one diary day as a day-info record plus lists of drinking and pee entries, each exposed
 * through getters and setters. DayinfoBean is plain data, while DrinkingBean and PeeBean implement
 * Parcelable so that single entries or arrays can be passed through an Android Parcel. In both
 * Parcelable types, writeToParcel and the Parcel constructor must handle the fields in the same
 * order with the same primitive types. The platform finds the CREATOR field by name to rebuild
 * them. Nullable Date fields are flattened to their millisecond value, with -1 standing for null.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class DiarySnmBean {

    /**
     * Day-level record; it stays null until setDayinfo is called.
     */
    private DayinfoBean dayinfo;
    /**
     * The setter stores the list reference it is given, so the getter returns that same list
     * object.
     */
    private List<DrinkingBean> drinking;
    /**
     * Held by reference like drinking.
     */
    private List<PeeBean> pee;

    public DayinfoBean getDayinfo() {
        return dayinfo;
    }

    public void setDayinfo(DayinfoBean dayinfo) {
        this.dayinfo = dayinfo;
    }

    public List<DrinkingBean> getDrinking() {
        return drinking;
    }

    public void setDrinking(List<DrinkingBean> drinking) {
        this.drinking = drinking;
    }

    public List<PeeBean> getPee() {
        return pee;
    }

    public void setPee(List<PeeBean> pee) {
        this.pee = pee;
    }

    /**
     * Day-level record with an id, owner, wake and sleep times, an event date and audit stamps;
     * unlike the entry beans it does not implement Parcelable.
     */
    public static class DayinfoBean {

        /**
         * Numeric record id; the create and update fields below hold audit stamps.
         */
        private int id;
        private String user_id;
        private Date getup_time;
        private Date sleep_time;
        /**
         * Boxed so it can stay null when unset, but setReplace_pad takes a primitive int, so a
         * value set through it is never null.
         */
        private Integer replace_pad;
        private Date event_date;
        /**
         * createdate and updatedate are plain longs, while the time fields use Date.
         */
        private long createdate;
        private String createuserid;
        private long updatedate;
        private String updateuserid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public Date getGetup_time() {
            return getup_time;
        }

        public void setGetup_time(Date getup_time) {
            this.getup_time = getup_time;
        }

        public Date getSleep_time() {
            return sleep_time;
        }

        public void setSleep_time(Date sleep_time) {
            this.sleep_time = sleep_time;
        }

        /**
         * Returns null when replace_pad was never set, so unboxing the result needs a null check.
         */
        public Integer getReplace_pad() {
            return replace_pad;
        }

        public void setReplace_pad(int replace_pad) {
            this.replace_pad = replace_pad;
        }

        public Date getEvent_date() {
            return event_date;
        }

        public void setEvent_date(Date event_date) {
            this.event_date = event_date;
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
    }

    /**
     * One drinking entry. It implements Parcelable so it can travel in a Parcel, with time and
     * event_date encoded as longs there.
     */
    public static class DrinkingBean implements Parcelable {

        private int id;
        private String user_id;
        /**
         * Held as Date in memory; the value becomes a long only inside the Parcel.
         */
        private Date time;
        private Date event_date;
        private String type;
        private int amount;
        private String note;
        private long createdate;
        private String createuserid;
        private long updatedate;
        private int updateuserid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }

        public Date getEvent_date() {
            return event_date;
        }

        public void setEvent_date(Date event_date) {
            this.event_date = event_date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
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

        /**
         * Returning 0 declares that the parcelled content holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.user_id);
            // A null Date is written as -1 and any other Date as its epoch milliseconds, so a Date
            // at 1000 ms is written as 1000.
            dest.writeLong(this.time != null ? this.time.getTime() : -1);
            dest.writeLong(this.event_date != null ? this.event_date.getTime() : -1);
            dest.writeString(this.type);
            dest.writeInt(this.amount);
            dest.writeString(this.note);
            dest.writeLong(this.createdate);
            dest.writeString(this.createuserid);
            dest.writeLong(this.updatedate);
            dest.writeInt(this.updateuserid);
        }

        /**
         * No-argument constructor; fields keep Java defaults (0 or null) until setters run.
         */
        public DrinkingBean() {
        }

        /**
         * Rebuilds an entry from a Parcel by reading fields in exactly the order writeToParcel
         * wrote them. Reading one out of order would shift every later value.
         */
        protected DrinkingBean(Parcel in) {
            this.id = in.readInt();
            this.user_id = in.readString();
            long tmpTime = in.readLong();
            // -1 maps back to null, and any other value becomes a Date with that millisecond
            // count.
            this.time = tmpTime == -1 ? null : new Date(tmpTime);
            long tmpEvent_date = in.readLong();
            this.event_date = tmpEvent_date == -1 ? null : new Date(tmpEvent_date);
            this.type = in.readString();
            this.amount = in.readInt();
            this.note = in.readString();
            this.createdate = in.readLong();
            this.createuserid = in.readString();
            this.updatedate = in.readLong();
            this.updateuserid = in.readInt();
        }

        /**
         * The Parcelable mechanism looks up this factory by the name CREATOR to rebuild single
         * entries and arrays.
         */
        public static final Parcelable.Creator<DrinkingBean> CREATOR = new Parcelable.Creator<DrinkingBean>() {
            @Override
            public DrinkingBean createFromParcel(Parcel source) {
                return new DrinkingBean(source);
            }

            @Override
            public DrinkingBean[] newArray(int size) {
                return new DrinkingBean[size];
            }
        };
    }

    /**
     * One pee entry with amount, level values, drainage amount, interrupt text and note; it is
     * parcelled the same way as DrinkingBean.
     */
    public static class PeeBean implements Parcelable {

        private int id;
        private String user_id;
        private Date time;
        private Date event_date;
        private int amount;
        private int anxious_level;
        private int seep_amount;
        private int difficulty_level;
        private int drainage_amount;
        /**
         * interrupt is text, unlike the neighbouring int level and amount fields.
         */
        private String interrupt;
        private String note;
        private long createdate;
        private String createuserid;
        private long updatedate;
        private int updateuserid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }

        public Date getEvent_date() {
            return event_date;
        }

        public void setEvent_date(Date event_date) {
            this.event_date = event_date;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getAnxious_level() {
            return anxious_level;
        }

        public void setAnxious_level(int anxious_level) {
            this.anxious_level = anxious_level;
        }

        public int getSeep_amount() {
            return seep_amount;
        }

        public void setSeep_amount(int seep_amount) {
            this.seep_amount = seep_amount;
        }

        public int getDifficulty_level() {
            return difficulty_level;
        }

        public void setDifficulty_level(int difficulty_level) {
            this.difficulty_level = difficulty_level;
        }

        public int getDrainage_amount() {
            return drainage_amount;
        }

        public void setDrainage_amount(int drainage_amount) {
            this.drainage_amount = drainage_amount;
        }

        public String getInterrupt() {
            return interrupt;
        }

        public void setInterrupt(String interrupt) {
            this.interrupt = interrupt;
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

        /**
         * Returning 0 declares that no file descriptors are included.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.user_id);
            // Null dates are written as -1, others as epoch milliseconds.
            dest.writeLong(this.time != null ? this.time.getTime() : -1);
            dest.writeLong(this.event_date != null ? this.event_date.getTime() : -1);
            dest.writeInt(this.amount);
            dest.writeInt(this.anxious_level);
            dest.writeInt(this.seep_amount);
            dest.writeInt(this.difficulty_level);
            dest.writeInt(this.drainage_amount);
            dest.writeString(this.interrupt);
            dest.writeString(this.note);
            dest.writeLong(this.createdate);
            dest.writeString(this.createuserid);
            dest.writeLong(this.updatedate);
            dest.writeInt(this.updateuserid);
        }

        public PeeBean() {
        }

        /**
         * Reads the sequence writeToParcel produced; the number and types of reads must match the
         * writes one for one.
         */
        protected PeeBean(Parcel in) {
            this.id = in.readInt();
            this.user_id = in.readString();
            long tmpTime = in.readLong();
            // -1 restores null; any other long becomes a Date with that millisecond value.
            this.time = tmpTime == -1 ? null : new Date(tmpTime);
            long tmpEvent_date = in.readLong();
            this.event_date = tmpEvent_date == -1 ? null : new Date(tmpEvent_date);
            this.amount = in.readInt();
            this.anxious_level = in.readInt();
            this.seep_amount = in.readInt();
            this.difficulty_level = in.readInt();
            this.drainage_amount = in.readInt();
            this.interrupt = in.readString();
            this.note = in.readString();
            this.createdate = in.readLong();
            this.createuserid = in.readString();
            this.updatedate = in.readLong();
            this.updateuserid = in.readInt();
        }

        /**
         * Required by name for Parcelable, and delegates to the Parcel constructor.
         */
        public static final Parcelable.Creator<PeeBean> CREATOR = new Parcelable.Creator<PeeBean>() {
            @Override
            public PeeBean createFromParcel(Parcel source) {
                return new PeeBean(source);
            }

            @Override
            public PeeBean[] newArray(int size) {
                return new PeeBean[size];
            }
        };
    }
}
