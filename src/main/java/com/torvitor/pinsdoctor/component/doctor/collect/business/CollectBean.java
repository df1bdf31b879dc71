package com.torvitor.pinsdoctor.component.doctor.collect.business;

import java.util.Date;

/**
 * One collected item. createdate also serves as the load-more cursor.
 */
public class CollectBean {
    /**
     * 主键
     */
    public int id;
    /**
     * 关注时间
     */
    public Date createdate;
    /**
     * 关注的业务ID
     */
    public int business_id;
    /**
     * 关注的业务标题
     */
    public String title;
    /**
     * 关注的业务图片
     */
    public String image_url;
    /**
     * 关注的业务描述
     */
    public String content;
    /** 模块 */
    public int module;
}
