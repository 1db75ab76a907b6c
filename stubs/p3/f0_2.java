// Stand-in for the video plugin's player provider, which the host hands in.
package p3;

import androidx.media3.exoplayer.ExoPlayer;

public interface f0_2 {
    ExoPlayer get();
}
