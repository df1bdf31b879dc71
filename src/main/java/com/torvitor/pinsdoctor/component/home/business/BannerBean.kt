/*
 * Holds one banner's id, optional title, image and link URLs, and createdata.
 */
package com.torvitor.pinsdoctor.component.home.business

data class BannerBean(
    val id :Long,
    val title :String? ,
    val img_url :String? ,
    val href_url :String? ,
    val createdata :Long

)
