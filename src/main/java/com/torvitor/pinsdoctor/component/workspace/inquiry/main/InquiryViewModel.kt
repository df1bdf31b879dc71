/*
 * Holds the selector button states so they survive activity recreation and drive the UI.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class InquiryViewModel : ViewModel() {
    val selectorGroup = MutableLiveData<List<SelectorState>>()
}
