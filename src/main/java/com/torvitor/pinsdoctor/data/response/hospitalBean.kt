/*
 * Holds a hospital's integer id and name, both reassignable.
 */
package com.torvitor.pinsdoctor.data.response

data  class hospitalBean(
    var hospital_id: Int,
    var hospital_name: String
)
