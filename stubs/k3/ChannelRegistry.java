// Stand-in for the Flutter engine's method channels: handlers by channel name.
package k3;

import a2.b0_2;

import j3.j_2;

import java.util.HashMap;
import java.util.Map;

public final class ChannelRegistry {
    private static final Map<String, m> HANDLERS = new HashMap<>();

    public static void register(String channel, m handler) {
        HANDLERS.put(channel, handler);
    }

    /** Hands the Dart side's call to the channel's handler; without one, not implemented. */
    public static void send(String channel, b0_2 call, j_2 result) {
        m handler = HANDLERS.get(channel);
        if (handler == null) {
            result.b();
        } else {
            handler.L(call, result);
        }
    }
}
