// Stand-in for the Flutter engine's error report: writes the message to the log.
package a2;

import android.util.Log;

public final class a_2 {
    public static void h(String message) {
        Log.e("Flutter", message);
    }
}
