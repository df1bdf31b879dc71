/*
 * Immutable record of one order's details, combining patient fields, a time span, inquiry and
 * video counts, price, status codes and package text; data-class equality compares every field.
 */
package com.torvitor.pinsdoctor.component.privateDoctor.bussiness

/**
 * Of the string fields, only patient_id is non-null, so it must be given to build one. database_id
 * is the only nullable number. start_time, end_time and createdate are plain Long values whose
 * unit the code does not fix.
 */
data class PrivateDoctorOrderDetailBean(val id: Long,
                                        val patient_id: String,
                                        val patient_name: String?,
                                        val patient_face_url: String?,
                                        val patient_age: Int,
                                        val patient_sex: String?,
                                        val patient_health_note: String?,
                                        val start_time: Long,
                                        val end_time: Long,
                                        val inquiry_count: Int,
                                        val video_count: Int,
                                        val createdate: Long,
                                        val order_id: Long,
                                        val price: Double,
                                        val module: Int,
                                        val status: Int,
                                        val package_introduce: String?,
                                        val package_name: String?,
                                        val is_refund: Int,
                                        val database_id: Int?)
