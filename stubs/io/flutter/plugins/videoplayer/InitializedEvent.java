// Stand-in for the video plugin's "initialized" event.
package io.flutter.plugins.videoplayer;

public final class InitializedEvent {
    private final String text;

    public InitializedEvent(long duration, int width, int height, int rotation) {
        this.text = "initialized {\"duration\":" + duration + ",\"width\":" + width + ",\"height\":" + height + ",\"rotation\":" + rotation + "}";
    }

    @Override
    public String toString() {
        return text;
    }
}
