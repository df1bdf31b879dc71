package com.torvitor.pinsdoctor.component.home.business;

import java.io.Serializable;

/** The logged-in doctor's detail (getDoctorInfo), cached as CACHE_USER_DETAIL. Prices are in fen. */
public class DoctorDetail implements Serializable {
    public int doctor_id;
    public int level_id;
    public int pinsmed_id;
    public int is_auth;
    public String name;
    public String face_url;
    public String hospital_name;
    public String office;
    public String position;
    public String skill;
    public String user_tel;
    public String assistant_tel;
    public String qrcode_url;
    public int sign_protocol;
    public String sign_protocol_url;
    public int my_patient_size;
    public int patient_ol_size;
    public int established_patient_size;
    public int outpatient_copy_count;
    public int tele_patient_count;
    public int income;
    public int arrival_account;
    public int reply_count;
    public int inquiry_count;
    public int inquiry_check;
    public int inquiry_open;
    public int inquiry_price;
    public int inquiry_discount_price;
    public int inquiry_display_discount;
    public int video_check;
    public int video_open;
    public int video_price;
    public int video_discount_price;
    public int video_display_discount;
    public int remotectrl_all;
    public int remotectrl_check;
    public int remotectrl_todo;
    public int remotectrl_open;
    public int remotectrl_price;
    public int remotectrl_discount_price;
    public int remotectrl_display_discount;
}
