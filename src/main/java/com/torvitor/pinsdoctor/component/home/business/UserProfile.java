package com.torvitor.pinsdoctor.component.home.business;

public class UserProfile {
    public String key;
    public String value;
}
