/*
 * Runs MainActivity under Robolectric as one JUnit test that reads commands from standard input
 * and prints what the Dart side would see; main exits 0 or 1 by that test's result. A line is
 * picked with an optional URI, download with a name and text, video with a path and optional crop,
 * or a channel, method and optional JSON arguments. After every line the main looper is idled,
 * each activity started since is printed, and the latest document picker is remembered for a later
 * picked line.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import app.video.TextureVideoPlayer;

import com.creatorclub.creator_club_mobile.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.videoplayer.VideoPlayerEvents;
import io.flutter.plugins.videoplayer.VideoPlayerOptions;
import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/** The start: MainActivity under Robolectric, and this class as the Dart side and video plugin. */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(DartSide.class).wasSuccessful() ? 0 : 1);
    }

    /** Writes each answer to a call as the Dart side sees it. */
    record PrintedReply(Consumer<String> out) implements MethodChannel.Result {
        @Override
        public void success(Object result) {
            out.accept("success " + (result instanceof String ? JSONObject.quote((String) result).replace("\\/", "/") : result));
        }

        @Override
        public void error(String code, String message, Object details) {
            out.accept("error " + code + " " + message);
        }

        @Override
        public void notImplemented() {
            out.accept("notImplemented");
        }
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent picker = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // At most three words, so JSON in the third keeps its spaces: app/secure_storage write
            // {"key": "t", "value": "v"} splits into the channel, the method and the whole object.
            String[] words = line.trim().split(" ", 3);
            if (words[0].equals("picked") && picker == null) {
                System.out.println("no picker was started");
            } else if (words[0].equals("picked")) {
                // A bare picked means cancel: no data, so RESULT_CANCELED below and a null answer.
                Intent data = words.length > 1 ? new Intent().setData(Uri.parse(words[1])) : null;
                shadowOf(activity).receiveResult(picker, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            } else if (words[0].equals("download") && words.length == 3) {
                // Prints the saved path, to be passed as path in an openFile call.
                System.out.println(download(activity, "creator-club-downloads/" + words[1], words[2]).getPath());
            } else if (words[0].equals("video") && words.length > 1) {
                play(activity, new File(words[1]), words.length > 2 && words[2].equals("crop"), System.out::println);
            } else if (words.length > 1) {
                // Parsed with JSONTokener, so a quoted word arrives as a String and a top-level
                // object is copied into a Map; nested values stay as org.json parsed them.
                Object arguments = words.length > 2 ? new JSONTokener(words[2]).nextValue() : null;
                if (arguments instanceof JSONObject) {
                    JSONObject object = (JSONObject) arguments;
                    Map<String, Object> map = new HashMap<>();
                    object.keys().forEachRemaining(key -> map.put(key, object.opt(key)));
                    arguments = map;
                }
                MethodChannel.send(words[0], new MethodCall(words[1], arguments), new PrintedReply(System.out::println));
            }
            // Runs whatever the call posted to the main looper before the started activities are
            // read.
            ShadowLooper.idleMainLooper();
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // A chooser carries its target in EXTRA_INTENT; any other start is printed whole.
                Intent target = started.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("started " + (target == null ? started : "chooser " + target.getAction() + " type="
                        + target.getType() + " data=" + target.getData() + " flags=0x" + Integer.toHexString(target.getFlags())));
                // Only a document picker replaces the remembered one, so later chooser starts keep
                // it for the next picked line.
                picker = Intent.ACTION_OPEN_DOCUMENT.equals(started.getAction()) ? started : picker;
            }
        }
    }

    /** Saves a file under the cache folder, as the Dart side's download does. */
    static File download(Activity activity, String path, String text) throws Exception {
        File file = new File(activity.getCacheDir(), path);
        // Creates the folders on the path, so any subfolder name works; an existing file is
        // overwritten.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    /** The video plugin's part: plays the file until ready or failed, then disposes it. */
    static void play(Activity activity, File video, boolean crop, Consumer<Object> out) throws InterruptedException {
        // The device's decoder: a pass-through for H.264.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 4096, 4096))
                        .setColorFormats(new int[0]).build()).build());
        // Input and output buffers of 1 << 20 bytes (1,048,576) each; the codec copies every input
        // buffer unchanged to output.
        ShadowMediaCodec.addDecoder("avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (input, output) -> output.put(input)));
        ExoPlayer player = new ExoPlayer.Builder(activity).build();
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
                out.accept("released player");
            }
        });
        // The provider hands over this player, so the listener above sees the same player
        // released.
        TextureVideoPlayer videoPlayer = new TextureVideoPlayer(new VideoPlayerEvents(out), MediaItem.fromUri(Uri.fromFile(video)), () -> player,
                new TextureRegistry.SurfaceProducer() {
                    private final Surface surface = new Surface(new SurfaceTexture(0));

                    @Override
                    public Surface getSurface() {
                        return surface;
                    }

                    @Override
                    public boolean handlesCropAndRotation() {
                        return crop;
                    }

                    @Override
                    public void release() {
                        surface.release();
                        out.accept("released surface producer");
                    }
                }, new VideoPlayerOptions());
        // At most 3000 rounds of 10 ms looper time, 30 s in all, stopping early once the player is
        // ready or has failed.
        for (int round = 0; round < 3000 && player.getPlaybackState() != Player.STATE_READY && player.getPlayerError() == null; round++) {
            idle();
        }
        videoPlayer.dispose();
        // One more idle so release callbacks reach out before returning.
        idle();
    }

    private static void idle() throws InterruptedException {
        // ExoPlayer plays on its own thread, so the 1 ms sleep lets it progress between
        // main-looper steps.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        Thread.sleep(1);
    }
}
