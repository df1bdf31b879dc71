/*
 * Fieldless event type with one shared static instance; the constructor stays public.
 */
package com.torvitor.pinsdoctor.component.patient.business;

/**
 * 已修改随访指标事件
 */

public class FollowupChange {

    public static FollowupChange instance = new FollowupChange();

    public FollowupChange() {
    }
}
