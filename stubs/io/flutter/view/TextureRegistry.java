// Stand-in for the Flutter engine's texture registry: the surface producer that the host hands in.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        Surface getSurface();

        boolean handlesCropAndRotation();

        void release();

        /**
         * Empty here; Flutter's callback declares surface lifecycle methods.
         */
        interface Callback {
        }
    }
}
