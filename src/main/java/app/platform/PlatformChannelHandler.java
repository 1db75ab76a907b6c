/*
 * Handles Flutter method-channel calls for one of three features chosen by kind: 0 serves
 * key-value storage (write, read, delete), 1 launches the system document picker, and any other
 * value opens a cached attachment in another app. Storage and attachment calls answer the Result
 * before returning, with success, notImplemented for unknown method names, or a fixed error code
 * whose message hides the underlying exception. The picker branch shares state with the activity
 * through pendingCallback, which holds the pending Result and blocks a second pick while set.
 * Attachment opening checks the name, MIME type and path before exposing the file through a
 * FileProvider URI.
 */
package app.platform;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.creatorclub.creator_club_mobile.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * kind is fixed at construction and selects which feature onMethodCall serves; every value other
 * than 0 and 1 means attachment opening.
 */
public final class PlatformChannelHandler implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final MainActivity activity;

    public PlatformChannelHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Starts as 1, meaning a control character was found, and is cleared to 0 only when the
        // name scan reaches its end without a hit.
        int hasControlChar = 1;
        switch (this.kind) {
            case 0:
                // Dereferences call so a null call throws NullPointerException here, outside the
                // try, instead of becoming a secure_storage error.
                call.getClass();
                this.activity.getClass();
                try {
                    int action = 2;
                    String method = call.method;
                    Object arguments = call.arguments;
                    // String switch on the method name, compiled to a hash lookup
                    int hashCode = method.hashCode();
                    // Each hash branch is confirmed with equals, so another name with a colliding
                    // hash still ends at action -1 and notImplemented.
                    if (hashCode != -1335458389) {
                        if (hashCode != 3496342) {
                            if (hashCode != 113399775 || !method.equals("write")) {
                                action = -1;
                            } else {
                                // write expects a map; a non-map argument, a missing key or a
                                // non-string value reaches writeSecret as null, and anything it
                                // throws becomes the secure_storage error.
                                Map map = arguments instanceof Map ? (Map) arguments : null;
                                Object key = map != null ? map.get("key") : null;
                                String keyString = key instanceof String ? (String) key : null;
                                Object value = map != null ? map.get("value") : null;
                                this.activity.writeSecret(keyString, value instanceof String ? (String) value : null);
                                result.success(null);
                                return;
                            }
                        } else if (!method.equals("read")) {
                            action = -1;
                        } else {
                            MainActivity mainActivity = this.activity;
                            if (!(arguments instanceof String)) {
                                arguments = null;
                            }
                            // Unlike write, read takes the key itself as the argument rather than
                            // a map; a non-string argument is passed as null.
                            result.success(mainActivity.readSecret((String) arguments));
                            return;
                        }
                    } else if (!method.equals("delete")) {
                        action = -1;
                    } else {
                        action = 3;
                    }
                    switch (action) {
                        case 3:
                            MainActivity mainActivity = this.activity;
                            Object keyArgument = !(arguments instanceof String) ? null : arguments;
                            // validateKey runs before removal; any exception it throws skips the
                            // removal and becomes the secure_storage error.
                            MainActivity.validateKey((String) keyArgument);
                            // commit writes synchronously and returns false on failure, which is
                            // turned into an exception so it reaches the same secure_storage error
                            // as other failures.
                            if (mainActivity.getSharedPreferences("creator_club_secure_storage", Context.MODE_PRIVATE).edit().remove((String) keyArgument).commit()) {
                                result.success(null);
                                return;
                            }
                            throw new IllegalStateException("Check failed.");
                        default:
                            result.notImplemented();
                            return;
                    }
                } catch (Exception e) {
                    // The exception is dropped and a fixed message is returned, so the Dart side
                    // never sees keys or causes.
                    result.error("secure_storage", "Secure storage operation failed.", null);
                    return;
                }
            case 1:
                call.getClass();
                if (call.method.equals("pickFile")) {
                    MainActivity mainActivity = this.activity;
                    // Only one picker may be open: while an earlier Result is still stored, the
                    // new call fails with busy and the stored one is kept.
                    if (mainActivity.pendingCallback != null) {
                        result.error("busy", "A file picker is already open.", null);
                        return;
                    }
                    // Stored before launching; after a successful launch this branch returns
                    // without answering result, leaving it in pendingCallback.
                    mainActivity.pendingCallback = result;
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                    try {
                        this.activity.startActivityForResult(intent, 4107);
                        return;
                    } catch (Exception e) {
                        // Cleared on launch failure so later calls are not rejected as busy.
                        this.activity.pendingCallback = null;
                        result.error("picker", "File picker is unavailable.", null);
                        return;
                    }
                } else {
                    result.notImplemented();
                    return;
                }
            default:
                call.getClass();
                if (!call.method.equals("openFile")) {
                    result.notImplemented();
                    return;
                }
                this.activity.getClass();
                try {
                    Object openArguments = call.arguments;
                    // Each argument is checked in turn and the first missing or non-string one
                    // throws; every throw here ends as the fixed file_open error, so the exception
                    // texts only mark which check failed.
                    Map map = openArguments instanceof Map ? (Map) openArguments : null;
                    if (map == null) {
                        throw new IllegalArgumentException("arguments");
                    }
                    Object pathValue = map.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        throw new IllegalArgumentException("path");
                    }
                    Object nameValue = map.get("name");
                    String name = nameValue instanceof String ? (String) nameValue : null;
                    if (name == null) {
                        throw new IllegalArgumentException("name");
                    }
                    Object mimeValue = map.get("mime_type");
                    String mimeType = mimeValue instanceof String ? (String) mimeValue : null;
                    if (mimeType == null) {
                        throw new IllegalArgumentException("mime");
                    }
                    // The name must be 1 to 180 characters inclusive: a 180-character name passes,
                    // while an empty or 181-character one fails.
                    if (!(1 <= name.length() && name.length() < 181)) {
                        throw new IllegalArgumentException("metadata");
                    }
                    // Scans for any character below space (0 to 31) or DEL (127); for example
                    // "a\tb.pdf" stops at index 1 with hasControlChar still 1.
                    int index = 0;
                    while (true) {
                        if (index >= name.length()) {
                            hasControlChar = 0;
                            break;
                        } else if (name.charAt(index) < ' ' || name.charAt(index) == 127) {
                            break;
                        } else {
                            index++;
                        }
                    }
                    // A name containing a slash or backslash is rejected as well, for example
                    // "../x.pdf".
                    if ((hasControlChar != 0) || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0) {
                        throw new IllegalArgumentException("metadata");
                    }
                    // The MIME type must equal one of three exact strings; matching is
                    // case-sensitive, and an added parameter such as "; charset=utf-8" makes it
                    // fail.
                    String[] types = {"application/pdf", "application/zip", "text/plain"};
                    LinkedHashSet<String> allowedTypes = new LinkedHashSet<>(MapsKt.mapCapacity(3));
                    for (String type : types) {
                        allowedTypes.add(type);
                    }
                    if (!allowedTypes.contains(mimeType)) {
                        throw new IllegalArgumentException("metadata");
                    }
                    // Both paths are canonicalized, resolving .. and symbolic links, so a path
                    // like downloads/../other becomes a file directly in the cache directory and
                    // fails the prefix test.
                    File downloadsDir = new File(this.activity.getCacheDir(), "creator-club-downloads").getCanonicalFile();
                    // Appending the separator to the prefix keeps a sibling such as
                    // creator-club-downloads2/x from matching, and the directory itself cannot
                    // pass because the file must lie below it.
                    File file = new File(path).getCanonicalFile();
                    // Only readable, non-empty files inside the downloads cache may be shared
                    if (!file.getPath().startsWith(downloadsDir.getPath() + File.separator) || !file.isFile() || !file.canRead() || file.length() < 1) {
                        throw new IllegalArgumentException("file");
                    }
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths; the authority is the package name plus
                    // ".fileprovider".
                    Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getApplicationContext().getPackageName() + ".fileprovider", file);
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setDataAndType(uri, mimeType);
                    // The read grant lets the receiving app open the content URI, and the URI is
                    // also set as ClipData so the grant carries through the chooser intent.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    viewIntent.setClipData(ClipData.newRawUri("attachment", uri));
                    try {
                        this.activity.startActivity(Intent.createChooser(viewIntent, "打开附件"));
                    } catch (Exception e) {
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType(mimeType);
                        sendIntent.putExtra("android.intent.extra.STREAM", uri);
                        sendIntent.putExtra("android.intent.extra.TITLE", name);
                        // Read access only: unlike the view intent, no new-task flag is added.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.setClipData(ClipData.newRawUri("attachment", uri));
                        this.activity.startActivity(Intent.createChooser(sendIntent, "保存或打开附件"));
                    }
                    // Success is sent once either chooser starts; it does not mean the user opened
                    // the file.
                    result.success(null);
                    return;
                } catch (Exception e) {
                    result.error("file_open", "The attachment could not be opened.", null);
                    return;
                }
        }
    }
}
