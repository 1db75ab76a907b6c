// Stand-in for the video plugin's base listener: calls sendInitialized() when first ready.
package io.flutter.plugins.videoplayer;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public abstract class PlayerEventListener implements Player.Listener {
    public final ExoPlayer exoPlayer;
    public final VideoPlayerEvents events;
    private boolean initialized;

    public PlayerEventListener(ExoPlayer player, VideoPlayerEvents events) {
        this.exoPlayer = player;
        this.events = events;
    }

    public abstract void sendInitialized();

    /**
     * Handles only the first READY; the plugin's listener also reports buffering, completion and
     * errors.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY && !initialized) {
            initialized = true;
            sendInitialized();
        }
    }
}
