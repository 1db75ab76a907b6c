package app.video;

import a3.j_2;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Objects;

import p3.b0_2;
import p3.i_2;
import p3.k_2;
import p3.x_2;

public final class ExoPlayerEventListener extends i_2 {
    public final boolean cropAndRotation;

    public ExoPlayerEventListener(ExoPlayer player, b0_2 events, boolean handlesCropAndRotation) {
        super(player, events);
        this.cropAndRotation = handlesCropAndRotation;
    }

    @Override
    public final void i() {
        ExoPlayer playerImpl = this.b;
        VideoSize videoSize = playerImpl.getVideoSize();
        int width = videoSize.width;
        int height = videoSize.height;
        // Rotation keeps its default of 1 when either dimension is 0 or when the surface producer
        // handles crop and rotation itself. A degree value that j_2.a rejects also leaves it at 1.
        int rotation = 1;
        if (!(width == 0 || height == 0) && !this.cropAndRotation) {
            Format format = playerImpl.getVideoFormat();
            Objects.requireNonNull(format);
            int degrees = format.rotationDegrees;
            try {
                rotation = j_2.a(degrees);
            } catch (IllegalArgumentException e) {
            }
        }
        long duration = playerImpl.getDuration();
        int encodedRotation = j_2.e(rotation);
        k_2 event = new k_2(duration, width, height, encodedRotation);
        x_2 queue = c.a;
        queue.b.add(event);
        queue.n();
    }
}
