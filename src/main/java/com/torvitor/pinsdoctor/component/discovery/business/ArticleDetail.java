/*
 * Holds the fuller form of an article record for Gson, with the same field names as ArticleBean
 * plus publish_status and article_content. It is not Parcelable and has only the default
 * constructor, so it is filled only by Gson or the setters. Several fields are declared as Object,
 * so their Java type depends on the JSON that arrives rather than on the class.
 */
package com.torvitor.pinsdoctor.component.discovery.business;

import com.google.gson.annotations.SerializedName;

public class ArticleDetail {

    private int id;
    private int module;
    private int column_id;
    private String title;
    private String source;
    /**
     * Maps the JSON key "abstract", which cannot be a Java field name, onto abstractX.
     */
    @SerializedName("abstract")
    private String abstractX;
    /**
     * Declared as Object so any JSON value fits; Gson stores a number here as a Double, text as a
     * String and JSON null as null, so readers must check the type before casting.
     */
    private Object order_weight;
    private int read_count_show;
    private int read_count;
    private String link_src;
    private String image_src;
    private int show_home;
    private int show_style;
    private long createdate;
    /**
     * Also an Object, so it may arrive as a Double, a String or null; casting it straight to
     * Integer would throw.
     */
    private Object createuserid;
    private long updatedate;
    private String updateuserid;
    private int delete_flg;
    /**
     * Unlike createdate and updatedate, which are long and stay 0 when absent, this stays null
     * when the JSON omits it or sends null, and otherwise takes whatever type Gson picks.
     */
    private Object deletedate;
    private int collect_count;
    private int collect_id;
    private int publish_status;
    /**
     * Holds the article body in whatever shape Gson builds for an Object, such as a String for
     * text or a Map or List for a JSON object or array.
     */
    private Object article_content;

    public Object getArticle_content() {
        return article_content;
    }

    public void setArticle_content(Object article_content) {
        this.article_content = article_content;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }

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

    public Object getOrder_weight() {
        return order_weight;
    }

    public void setOrder_weight(Object order_weight) {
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

    public Object getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(Object createuserid) {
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

    public Object getDeletedate() {
        return deletedate;
    }

    public void setDeletedate(Object deletedate) {
        this.deletedate = deletedate;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getPublish_status() {
        return publish_status;
    }

    public void setPublish_status(int publish_status) {
        this.publish_status = publish_status;
    }
}
