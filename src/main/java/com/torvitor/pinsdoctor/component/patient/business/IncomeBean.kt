/*
 * Holds two mutable integer amounts in a data class that gets value equality and copy.
 */
package com.torvitor.pinsdoctor.component.patient.business

data class IncomeBean(var arrival_account: Int,var income: Int)
