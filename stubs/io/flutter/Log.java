// Stand-in for the Flutter engine's log: e(...) writes an error message.
package io.flutter;

public final class Log {
    public static void e(String message) {
        // The tag is fixed here; Flutter's Log.e takes the tag as its first argument.
        android.util.Log.e("Flutter", message);
    }
}
