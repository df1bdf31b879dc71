// Stand-in for Alibaba's com.taobao.tao.log.TLogInitializer: the device's UTDID, random for the process's life.
package com.taobao.tao.log;

import java.util.UUID;

public class TLogInitializer {
    private static final String UTDID = UUID.randomUUID().toString().replace("-", "").substring(0, 24);

    public static String getUTDID() { return UTDID; }
}
