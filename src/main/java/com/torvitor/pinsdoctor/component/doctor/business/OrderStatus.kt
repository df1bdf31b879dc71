/*
 * Maps description strings to order statuses and order types, each carrying an integer code. Both
 * lookups compare the whole string exactly. Any text they don't recognise falls back to the first
 * constant, ALL or All_TYPE.
 */
package com.torvitor.pinsdoctor.component.doctor.business

enum class OrderStatus(val description: String, val code: Int) {

    ALL("全部", 0),
    WAIT_CHECK("待审核", 1),
    ONGOING("待服务", 2),
    FINISHED("服务中", 3),
    CANCELED("完成/取消", 4);

    companion object {
        fun getOrderStatusByDescription(description: String): OrderStatus {
            return when (description) {
                "全部" -> ALL
                "待审核" -> WAIT_CHECK
                "待服务" -> ONGOING
                "服务中" -> FINISHED
                "完成/取消" -> CANCELED
                else -> ALL // 默认情况下返回ALL
            }
        }

        /**
         * This sits on OrderStatus's companion but returns the nested OrderType. For example, an
         * unknown description yields All_TYPE with code 0.
         */
        fun getOrderTypeByDescription(description: String): OrderType {
            return when (description) {
                "全部" -> OrderType.All_TYPE
                "图文" -> OrderType.INQUIRY_TYPE
                "视频" -> OrderType.VIDEO_TYPE
                "远程" -> OrderType.REMOTE_TYPE
                else -> {
                    OrderType.All_TYPE
                }
            }
        }
    }

    enum class OrderType(val description: String, val code: Int) {
        All_TYPE("全部", 0),
        INQUIRY_TYPE("图文", 1),
        VIDEO_TYPE("视频", 2),
        REMOTE_TYPE("远程", 3);
    }
}
