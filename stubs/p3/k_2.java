// Stand-in for the video plugin's "initialized" event.
package p3;

public final class k_2 {
    private final String text;

    public k_2(long duration, int width, int height, int rotation) {
        this.text = "initialized {\"duration\":" + duration + ",\"width\":" + width + ",\"height\":" + height + ",\"rotation\":" + rotation + "}";
    }

    @Override
    public String toString() {
        return text;
    }
}
