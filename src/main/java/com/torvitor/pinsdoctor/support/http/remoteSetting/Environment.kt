/*
 * Closed set of three singleton environments, so a when over Environment needs no else branch.
 */
package com.torvitor.pinsdoctor.support.http.remoteSetting

sealed class Environment {

    /**
     * 测试环境
     */
    object DevEnvironment : Environment()

    /**
     * 预发布环境
     */
    object TestEnvironment : Environment()

    /**
     * 正式环境
     */
    object ProductionEnvironment : Environment()

}
