// Stand-in for the video plugin's base player: plays the media item into the producer's
// surface and reports through the listener that a(...) makes.
package p3;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.view.TextureRegistry.SurfaceProducer;

import q3.d_2;

public abstract class a0_2 {
    private final ExoPlayer a;
    public final b0_2 b;
    public final SurfaceProducer c;

    public a0_2(b0_2 events, MediaItem mediaItem, f0_2 playerProvider, SurfaceProducer surfaceProducer, d_2 options) {
        this.b = events;
        this.c = surfaceProducer;
        this.a = playerProvider.get();
        this.a.setMediaItem(mediaItem);
        this.a.setVideoSurface(surfaceProducer.getSurface());
        this.a.addListener(a(this.a, surfaceProducer));
        this.a.prepare();
    }

    public abstract i_2 a(ExoPlayer player, SurfaceProducer surfaceProducer);

    /** Releases the player. */
    public void b() {
        this.a.release();
    }
}
