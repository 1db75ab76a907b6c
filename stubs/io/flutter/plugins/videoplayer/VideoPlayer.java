// Stand-in for the video plugin's base player: plays into the producer's surface.
package io.flutter.plugins.videoplayer;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.view.TextureRegistry.SurfaceProducer;

public abstract class VideoPlayer {
    public interface ExoPlayerProvider {
        ExoPlayer get();
    }

    private final ExoPlayer exoPlayer;
    public final VideoPlayerEvents events;
    public final SurfaceProducer surfaceProducer;

    /**
     * Options are ignored here; the plugin applies their mixWithOthers to the player's audio
     * attributes.
     */
    public VideoPlayer(VideoPlayerEvents events, MediaItem mediaItem, ExoPlayerProvider playerProvider, SurfaceProducer surfaceProducer, VideoPlayerOptions options) {
        this.events = events;
        this.surfaceProducer = surfaceProducer;
        this.exoPlayer = playerProvider.get();
        exoPlayer.setMediaItem(mediaItem);
        exoPlayer.setVideoSurface(surfaceProducer.getSurface());
        exoPlayer.addListener(createEventListener(exoPlayer, surfaceProducer));
        exoPlayer.prepare();
    }

    public abstract PlayerEventListener createEventListener(ExoPlayer player, SurfaceProducer surfaceProducer);

    public void dispose() {
        exoPlayer.release();
    }
}
