/*
 * Drives the three channels as the Dart side would, through MethodChannel.send on a fresh
 * MainActivity per test, with each answer recorded as one line of text by DartSide.PrintedReply.
 * Storage is checked for its round trip and refusals, the picker for waiting, busy and failed
 * launches, and file opening for its view chooser, send fallback and refused attachments. The
 * answers list keeps every reply in order, so a call that answers later, as the picker does, shows
 * up in a later send's result.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.creatorclub.creator_club_mobile.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three channel jobs, through MainActivity's registered handlers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /** Its first startActivity fails, as when no app can view a file. */
    public static class NoViewerActivity extends MainActivity {
        /**
         * Only the first start throws, so the view attempt fails and the send chooser that follows
         * starts normally.
         */
        private boolean viewTried;

        @Override
        public void startActivity(Intent intent) {
            if (!viewTried) {
                viewTried = true;
                throw new ActivityNotFoundException();
            }
            super.startActivity(intent);
        }
    }

    private static final String STORAGE = "app/secure_storage", PICKER = "app/file_picker", OPEN = "app/file_open";
    private static final String SHARED = "content://com.creatorclub.creator_club_mobile.fileprovider/downloads/";
    private static final String NOT_OPENED = "error file_open The attachment could not be opened.";
    private final List<String> answers = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String send(String channel, String method, Object arguments) {
        MethodChannel.send(channel, new MethodCall(method, arguments), new DartSide.PrintedReply(answers::add));
        // The latest answer, which can belong to an earlier call when this one is still waiting;
        // null only when nothing has answered yet.
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    private Map<String, String> download(String path, String name, String mimeType) throws Exception {
        // A path ending in empty gets a zero-length file, one of the cases the refusal test
        // expects to fail.
        String file = DartSide.download(activity, path, path.endsWith("empty") ? "" : "hello").getPath();
        return Map.of("path", file, "name", name, "mime_type", mimeType);
    }

    @Test
    public void secureStorageWritesReadsAndDeletes() {
        assertEquals("success null", send(STORAGE, "write", Map.of("key", "token", "value", "abc")));
        assertEquals("success \"abc\"", send(STORAGE, "read", "token"));
        assertEquals("success null", send(STORAGE, "delete", "token"));
        assertEquals("success null", send(STORAGE, "read", "token"));
    }

    @Test
    public void secureStorageRefusesEmptyKeysMissingValuesAndUnknownMethods() {
        // One code and message for every refusal, whether the key is empty, the value is missing
        // or delete gets an empty key.
        String failed = "error secure_storage Secure storage operation failed.";
        assertEquals(failed, send(STORAGE, "write", Map.of("key", "", "value", "x")));
        assertEquals(failed, send(STORAGE, "write", Map.of("key", "token")));
        assertEquals(failed, send(STORAGE, "delete", ""));
        assertEquals("notImplemented", send(STORAGE, "list", null));
    }

    @Test
    public void filePickerAnswersWithThePickedDocumentOnceItCloses() {
        assertEquals(null, send(PICKER, "pickFile", null));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // A second call while the first still waits is refused at once with busy.
        assertEquals("error busy A file picker is already open.", send(PICKER, "pickFile", null));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/doc1")));
        // This is the first call's answer, delivered by the result above; the new call is now the
        // one waiting.
        assertEquals("success \"content://docs/doc1\"", send(PICKER, "pickFile", null));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("error busy A file picker is already open.", "success \"content://docs/doc1\"", "success null"), answers);
    }

    @Test
    public void filePickerThatCannotLaunchIsNotLeftBusy() {
        // Robolectric now throws ActivityNotFoundException when no activity resolves an intent, so
        // the picker cannot launch.
        shadowOf(activity.getApplication()).checkActivities(true);
        String unavailable = "error picker File picker is unavailable.";
        assertEquals(unavailable, send(PICKER, "pickFile", null));
        // The same error rather than busy shows the failed launch left no call waiting.
        assertEquals(unavailable, send(PICKER, "pickFile", null));
    }

    @Test
    public void openFileSharesTheDownloadInAViewChooserOrElseASendChooser() throws Exception {
        assertEquals("success null", send(OPEN, "openFile", download("creator-club-downloads/a.pdf", "a.pdf", "application/pdf")));
        // The started intent is a chooser; the view intent it offers is its EXTRA_INTENT.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // 268435457 is 0x10000001: FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
        // FLAG_GRANT_READ_URI_PERMISSION (1).
        assertEquals("android.intent.action.VIEW application/pdf " + SHARED + "a.pdf 268435457",
                view.getAction() + " " + view.getType() + " " + view.getData() + " " + view.getFlags());
        // FileProvider keeps the first roots it reads: the fallback uses this test's data folder.
        activity = Robolectric.buildActivity(NoViewerActivity.class).setup().get();
        Map<String, String> attachment = download("creator-club-downloads/b.txt", "b.txt", "text/plain");
        assertEquals("success null", send(OPEN, "openFile", attachment));
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Flags 1 is FLAG_GRANT_READ_URI_PERMISSION alone, and the attachment's name travels as
        // EXTRA_TITLE.
        assertEquals("android.intent.action.SEND text/plain " + SHARED + "b.txt b.txt 1",
                sent.getAction() + " " + sent.getType() + " " + sent.getParcelableExtra(Intent.EXTRA_STREAM) + " " + sent.getStringExtra(Intent.EXTRA_TITLE) + " " + sent.getFlags());
        // With no activity able to take the chooser either, opening fails with NOT_OPENED.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(NOT_OPENED, send(OPEN, "openFile", attachment));
    }

    @Test
    public void openFileRefusesBadNamesTypesAndFiles() throws Exception {
        String download = "creator-club-downloads/a.pdf", pdf = "application/pdf";
        // Refused cases: a slash or newline in the name, an empty name, a type other than the
        // PDF's, a file in a folder that only shares the download folder's prefix, and an empty
        // file.
        for (Map<String, String> attachment : List.of(download(download, "a/b.pdf", pdf), download(download, "a\nb.pdf", pdf),
                download(download, "", pdf), download(download, "a.pdf", "image/png"),
                download("creator-club-downloads2/a.pdf", "a.pdf", pdf), download("creator-club-downloads/empty", "a.pdf", pdf))) {
            assertEquals(attachment.toString(), NOT_OPENED, send(OPEN, "openFile", attachment));
        }
        assertEquals(NOT_OPENED, send(OPEN, "openFile", null));
        // None of the refusals started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
