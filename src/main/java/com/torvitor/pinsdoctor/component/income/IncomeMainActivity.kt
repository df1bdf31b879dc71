/*
 * Hosts the income screens through activity_income_main and adds no behaviour of its own, since
 * build is empty.
 */
package com.torvitor.pinsdoctor.component.income

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity

class IncomeMainActivity:BaseActivity() {
    override fun getLayoutId(): Int {

        return R.layout.activity_income_main

    }

    override fun build() {
    }



}
