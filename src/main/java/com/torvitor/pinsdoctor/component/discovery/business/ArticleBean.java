/*
 * Holds one article record as plain fields that Gson can fill from JSON by field name, and lets it
 * travel between Android components as a Parcelable. writeToParcel flattens the fields into a
 * Parcel, and the protected Parcel constructor, reached through CREATOR, rebuilds an instance from
 * them. The Parcel carries no tags or lengths, so both sides must handle the same fields in the
 * same order with the same types; a field added to one side but not the other shifts every later
 * read.
 */
package com.torvitor.pinsdoctor.component.discovery.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleBean implements Parcelable {

    private int id;
    private int module;
    private int column_id;
    private String title;
    private String source;
    /**
     * abstract is a reserved word in Java, so the field takes another name and this annotation
     * keeps the JSON key "abstract" mapped to it for Gson in both directions.
     */
    @SerializedName("abstract")
    private String abstractX;
    private int order_weight;
    private int read_count_show;
    private int read_count;
    private String link_src;
    private String image_src;
    private int show_home;
    private int show_style;
    private long createdate;
    private int createuserid;
    private long updatedate;
    private String updateuserid;
    private int delete_flg;
    private long deletedate;
    private int collect_count;//收藏数
    private int collect_id;//收藏了这个文章的ID


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public int getOrder_weight() {
        return order_weight;
    }

    public void setOrder_weight(int order_weight) {
        this.order_weight = order_weight;
    }

    public int getRead_count_show() {
        return read_count_show;
    }

    public void setRead_count_show(int read_count_show) {
        this.read_count_show = read_count_show;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public String getLink_src() {
        return link_src;
    }

    public void setLink_src(String link_src) {
        this.link_src = link_src;
    }

    public String getImage_src() {
        return image_src;
    }

    public void setImage_src(String image_src) {
        this.image_src = image_src;
    }

    public int getShow_home() {
        return show_home;
    }

    public void setShow_home(int show_home) {
        this.show_home = show_home;
    }

    public int getShow_style() {
        return show_style;
    }

    public void setShow_style(int show_style) {
        this.show_style = show_style;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public int getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(int createuserid) {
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

    public int getDelete_flg() {
        return delete_flg;
    }

    public void setDelete_flg(int delete_flg) {
        this.delete_flg = delete_flg;
    }

    public long getDeletedate() {
        return deletedate;
    }

    public void setDeletedate(long deletedate) {
        this.deletedate = deletedate;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }

    /**
     * Returns 0 because only ints, longs and strings are written, with no file descriptors that
     * would call for the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 21 fields in declaration order and ignores flags. writeString accepts null, so a
     * missing title, source, abstract, link, image or update user id comes back as null instead of
     * failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.module);
        dest.writeInt(this.column_id);
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeString(this.abstractX);
        dest.writeInt(this.order_weight);
        dest.writeInt(this.read_count_show);
        dest.writeInt(this.read_count);
        dest.writeString(this.link_src);
        dest.writeString(this.image_src);
        dest.writeInt(this.show_home);
        dest.writeInt(this.show_style);
        dest.writeLong(this.createdate);
        dest.writeInt(this.createuserid);
        dest.writeLong(this.updatedate);
        dest.writeString(this.updateuserid);
        dest.writeInt(this.delete_flg);
        dest.writeLong(this.deletedate);
        dest.writeInt(this.collect_count);
        dest.writeInt(this.collect_id);
    }

    /**
     * Leaves every number at 0 and every string at null until the setters or Gson fill them.
     */
    public ArticleBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, for example an int for
     * id, then module, then column_id, then three strings; reading a long where an int was written
     * would misalign everything after it.
     */
    protected ArticleBean(Parcel in) {
        this.id = in.readInt();
        this.module = in.readInt();
        this.column_id = in.readInt();
        this.title = in.readString();
        this.source = in.readString();
        this.abstractX = in.readString();
        this.order_weight = in.readInt();
        this.read_count_show = in.readInt();
        this.read_count = in.readInt();
        this.link_src = in.readString();
        this.image_src = in.readString();
        this.show_home = in.readInt();
        this.show_style = in.readInt();
        this.createdate = in.readLong();
        this.createuserid = in.readInt();
        this.updatedate = in.readLong();
        this.updateuserid = in.readString();
        this.delete_flg = in.readInt();
        this.deletedate = in.readLong();
        this.collect_count = in.readInt();
        this.collect_id = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the class, so it must stay
     * public, static and named CREATOR; createFromParcel hands the Parcel to the protected
     * constructor and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ArticleBean> CREATOR = new Parcelable.Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel source) {
            return new ArticleBean(source);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };
}
