// Stand-in for the video plugin's player options; nothing reads a member of them.
package io.flutter.plugins.videoplayer;

public final class VideoPlayerOptions {
}
