/*
 * Holds a title and string params; reading title before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.torvitor.pinsdoctor.component.home.business

class SummryModel {

  lateinit var title:String

  var params:MutableList<String> = mutableListOf<String>()
}
