// Stand-in for the video plugin's event queue: events wait in b until n() hands them to the
// Dart side's sink.
package p3;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class x_2 {
    public final ArrayList<Object> b = new ArrayList<>();
    private final Consumer<Object> sink;

    public x_2(Consumer<Object> sink) {
        this.sink = sink;
    }

    public void n() {
        b.forEach(sink);
        b.clear();
    }
}
