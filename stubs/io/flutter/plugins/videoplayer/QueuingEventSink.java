// Stand-in for the video plugin's event queue: flush() hands it to the Dart side's sink.
package io.flutter.plugins.videoplayer;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class QueuingEventSink {
    public final ArrayList<Object> eventQueue = new ArrayList<>();
    private final Consumer<Object> sink;

    public QueuingEventSink(Consumer<Object> sink) {
        this.sink = sink;
    }

    /**
     * Always delivers here; the plugin's sink waits for a delegate.
     */
    public void flush() {
        eventQueue.forEach(sink);
        eventQueue.clear();
    }
}
