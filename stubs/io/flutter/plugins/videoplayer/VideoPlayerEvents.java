// Stand-in for the video plugin's event channel to the Dart side, holding its queue.
package io.flutter.plugins.videoplayer;

import java.util.function.Consumer;

public final class VideoPlayerEvents {
    public final QueuingEventSink eventSink;

    public VideoPlayerEvents(Consumer<Object> sink) {
        this.eventSink = new QueuingEventSink(sink);
    }
}
