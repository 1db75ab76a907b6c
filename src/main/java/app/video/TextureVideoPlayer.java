package app.video;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.Log;
import io.flutter.plugins.videoplayer.PlayerEventListener;
import io.flutter.plugins.videoplayer.VideoPlayer;
import io.flutter.plugins.videoplayer.VideoPlayerEvents;
import io.flutter.plugins.videoplayer.VideoPlayerOptions;
import io.flutter.view.TextureRegistry.SurfaceProducer;

public final class TextureVideoPlayer extends VideoPlayer implements SurfaceProducer.Callback {
    public boolean surfaceProducerEnabled;

    public TextureVideoPlayer(VideoPlayerEvents events, MediaItem mediaItem, ExoPlayerProvider playerProvider, SurfaceProducer surfaceProducer, VideoPlayerOptions options) {
        super(events, mediaItem, playerProvider, surfaceProducer, options);
    }

    @Override
    public final PlayerEventListener createEventListener(ExoPlayer player, SurfaceProducer surfaceProducer) {
        // The producer's handlesCropAndRotation flag decides whether the listener applies format
        // rotation. A null producer is passed to Log.e and yields null.
        if (surfaceProducer != null) {
            return new ExoPlayerEventListener(player, this.events, surfaceProducer.handlesCropAndRotation());
        }
        Log.e("surfaceProducer cannot be null to create an ExoPlayerEventListener for TextureVideoPlayer.");
        return null;
    }

    @Override
    public final void dispose() {
        // Base teardown runs first, then the surface producer is released.
        super.dispose();
        this.surfaceProducer.release();
    }
}
