/*
 * Integer status codes for remote-programming appointment orders, covering payment, confirmation,
 * programming, completion, comments, refunds and the patient, doctor and system cancellation
 * paths.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

public interface AppointmentOrderStatus {
    /**
     * 待付款
     */
    int TO_BE_PAID = 100;

    /**
     * 待确认
     */
    int TO_BE_CONFIRMED = 101;
    /**
     * 待程控
     */
    int TO_PROGRAM = 102;
    int CANCELED_DOCTOR_AUDIT_NOT_PASSED = 103;

    /**
     * AllRemoteOrderFragment shows 104 as a finished service.
     */
    int COMPLETE = 104;
    int CANCELED_DOCTOR = 106;
    /**
     * 客户端-已取消
     */
    int CANCELED_PATIENT = 105;
    /**
     * 系统-已取消
     */
    int CANCELED_SYSTEM = 107;

    int TO_PROGRAM_START = 108;//到程控时间

    int TO_COMMENT = 109;//待医生评论

    int REFUNDED = 110;//订单已退款

    int PAY_TIME_OUT = 111;//医生审核-支付超时

    int CANCELED_PAY = 112;//医生审核-取消支付
}
