/*
 * A closed set of three singleton environments, so a `when` over them can cover every case.
 */
package com.torvitor.base_common.base

sealed class Environment {
    object DevEnvironment : Environment()
    object TestEnvironment : Environment()
    object ProductionEnvironment : Environment()
}
