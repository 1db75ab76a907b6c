// Stand-in for the Flutter engine's texture surface producer, which the host hands in.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry$SurfaceProducer {
    Surface getSurface();

    boolean handlesCropAndRotation();

    void release();
}
