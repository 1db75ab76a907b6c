/*
 * Reports a player's readiness to the Flutter side: sendInitialized reads the video size and
 * duration, takes a rotation from the video format only when the size is nonzero and the surface
 * producer leaves rotation to this listener, and pushes one InitializedEvent through the shared
 * event sink.
 */
package app.video;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.plugins.videoplayer.InitializedEvent;
import io.flutter.plugins.videoplayer.PlayerEventListener;
import io.flutter.plugins.videoplayer.RotationDegrees;
import io.flutter.plugins.videoplayer.VideoPlayerEvents;

import java.util.Objects;

public final class ExoPlayerEventListener extends PlayerEventListener {
    /**
     * Taken from the surface producer at construction; when true, the format's rotation is
     * ignored.
     */
    public final boolean cropAndRotation;

    public ExoPlayerEventListener(ExoPlayer player, VideoPlayerEvents events, boolean handlesCropAndRotation) {
        super(player, events);
        this.cropAndRotation = handlesCropAndRotation;
    }

    @Override
    public final void sendInitialized() {
        VideoSize videoSize = this.exoPlayer.getVideoSize();
        int width = videoSize.width;
        int height = videoSize.height;
        // Rotation keeps its default of 1 when either dimension is 0 or when the surface producer
        // handles crop and rotation itself. A degree value that RotationDegrees.fromDegrees
        // rejects also leaves it at 1.
        int rotation = 1;
        if (!(width == 0 || height == 0) && !this.cropAndRotation) {
            Format format = this.exoPlayer.getVideoFormat();
            // Reached only with a nonzero size and no producer-side rotation; a null format here
            // throws NullPointerException out of sendInitialized.
            Objects.requireNonNull(format);
            int degrees = format.rotationDegrees;
            try {
                rotation = RotationDegrees.fromDegrees(degrees);
            } catch (IllegalArgumentException e) {
            }
        }
        long duration = this.exoPlayer.getDuration();
        // The chosen rotation is turned back into degrees for the event, so a skipped or rejected
        // format rotation is sent as whatever degrees the default maps to.
        int rotationDegrees = RotationDegrees.toDegrees(rotation);
        InitializedEvent event = new InitializedEvent(duration, width, height, rotationDegrees);
        // The event goes onto the sink's queue, and flush is called right after in the same
        // method.
        events.eventSink.eventQueue.add(event);
        events.eventSink.flush();
    }
}
