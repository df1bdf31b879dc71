// Stand-in for Alibaba's network layer anet.channel.util.Utils: its application context, which the push SDK's
// init sets (PushServiceFactory.init).
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}
