package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

/**
 * One diary category (index = category code) as kept by DiaryCategoryFactory.
 */
public class DiaryCategory implements Serializable {
    public int category;
    public String name;
}
