package com.torvitor.pinsdoctor.component.home.business;

import com.google.gson.Gson;

/** Login answer: the doctor's detail plus the session fields. */
public class DoctorLoginBean extends DoctorDetail {
    public String token;
    public String username;
    public boolean auth;
    public boolean is_able_login;
    public boolean is_bind_telephone;

    public DoctorDetail convertToDoctorDetail() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), DoctorDetail.class);
    }
}
