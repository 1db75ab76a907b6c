// Stand-in for the video plugin's base player listener: calls i() once, when the player is
// first ready.
package p3;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public abstract class i_2 implements Player.Listener {
    public final ExoPlayer b;
    public final b0_2 c;
    private boolean initialized;

    public i_2(ExoPlayer player, b0_2 events) {
        this.b = player;
        this.c = events;
    }

    public abstract void i();

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY && !initialized) {
            initialized = true;
            i();
        }
    }
}
