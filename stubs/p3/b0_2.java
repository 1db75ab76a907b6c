// Stand-in for the video plugin's event channel to the Dart side, holding its queue.
package p3;

import java.util.function.Consumer;

public final class b0_2 {
    public final x_2 a;

    public b0_2(Consumer<Object> sink) {
        this.a = new x_2(sink);
    }
}
