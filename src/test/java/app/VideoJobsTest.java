/*
 * Plays small test videos through DartSide.play on a fresh MainActivity and checks every event the
 * video player sends, in arrival order, as text.
 */
package app;

import static org.junit.Assert.assertEquals;

import com.creatorclub.creator_club_mobile.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The texture video jobs, through TextureVideoPlayer as the video plugin builds it. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private List<String> play(String video, boolean crop) throws Exception {
        List<String> sent = new ArrayList<>();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file is read from src/test/resources relative to the working directory.
        DartSide.play(activity, new File("src/test/resources", video), crop, event -> sent.add(event.toString()));
        return sent;
    }

    @Test
    public void initializedEventGivesTheVideosRotationUnlessTheProducerHandlesIt() throws Exception {
        // rot90.mp4 reports width 48 and height 64 with rotation 90; when the producer handles
        // crop and rotation itself, rotation is sent as 0.
        assertEquals("initialized {\"duration\":1000,\"width\":48,\"height\":64,\"rotation\":90}", play("rot90.mp4", false).get(0));
        assertEquals("initialized {\"duration\":1000,\"width\":48,\"height\":64,\"rotation\":0}", play("rot90.mp4", true).get(0));
    }

    @Test
    public void disposeReleasesThePlayerAndTheSurfaceProducer() throws Exception {
        // Dispose releases the surface producer before the player.
        assertEquals(List.of("initialized {\"duration\":1000,\"width\":64,\"height\":48,\"rotation\":0}",
                "released surface producer", "released player"), play("rot0.mp4", false));
    }
}
