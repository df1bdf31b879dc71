/*
 * Holds two reassignable strings: service_tel and service_we_cart.
 */
package com.torvitor.pinsdoctor.data.response

data class serviceTelBean(
    var service_tel: String,
    var service_we_cart: String
)
