package app.video;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.Log;
import io.flutter.view.TextureRegistry.SurfaceProducer;

import p3.a0_2;
import p3.b0_2;
import p3.f0_2;
import p3.i_2;

import q3.d_2;

public final class TextureVideoPlayer extends a0_2 implements SurfaceProducer.Callback {
    public boolean surfaceProducerEnabled;

    public TextureVideoPlayer(b0_2 events, MediaItem mediaItem, f0_2 playerProvider, SurfaceProducer surfaceProducer, d_2 options) {
        super(events, mediaItem, playerProvider, surfaceProducer, options);
    }

    @Override
    public final i_2 a(ExoPlayer player, SurfaceProducer surfaceProducer) {
        // The producer's handlesCropAndRotation flag decides whether the listener applies format
        // rotation. A null producer is passed to Log.e and yields null.
        if (surfaceProducer != null) {
            return new ExoPlayerEventListener(player, this.b, surfaceProducer.handlesCropAndRotation());
        }
        Log.e("surfaceProducer cannot be null to create an ExoPlayerEventListener for TextureVideoPlayer.");
        return null;
    }

    @Override
    public final void b() {
        // Base teardown runs first, then c is released.
        super.b();
        this.c.release();
    }
}
