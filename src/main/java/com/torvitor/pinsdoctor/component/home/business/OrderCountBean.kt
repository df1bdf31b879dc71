/*
 * Immutable counts of inquiry, video and appointment orders, each a non-null Int.
 */
package com.torvitor.pinsdoctor.component.home.business

data class OrderCountBean(

    val inquiry_order_count :Int ,
    val video_order_count :Int ,
    val appointment_order_count :Int

)
