// Stand-in for the Flutter engine's method channels: call handlers by channel name, and replies.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public final class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * One static map for the process, so registering a name again replaces its handler; Flutter's
     * channels instead belong to a messenger.
     */
    private static final Map<String, MethodCallHandler> HANDLERS = new HashMap<>();

    public static void register(String channel, MethodCallHandler handler) {
        HANDLERS.put(channel, handler);
    }

    /** Hands the Dart side's call to the channel's handler; without one, not implemented. */
    public static void send(String channel, MethodCall call, Result result) {
        MethodCallHandler handler = HANDLERS.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
