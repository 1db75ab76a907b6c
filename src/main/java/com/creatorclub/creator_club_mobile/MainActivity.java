/*
 * Registers one handler per platform channel when created, keeps secrets in a private preferences
 * file, and answers a waiting file-picker call when its result comes back. The picker call sits in
 * pendingCallback until onActivityResult arrives with request code 4107, which answers it once and
 * clears it; a result with any other code leaves it waiting.
 */
package com.creatorclub.creator_club_mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.platform.PlatformChannelHandler;

import io.flutter.plugin.common.MethodChannel;

/** Flutter draws the screens; this activity answers the platform channels. */
public class MainActivity extends Activity {
    /** The file picker call waiting for the picker to close, or null when none is open. */
    public MethodChannel.Result pendingCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MethodChannel.register("app/secure_storage", new PlatformChannelHandler(this, 0));
        MethodChannel.register("app/file_picker", new PlatformChannelHandler(this, 1));
        MethodChannel.register("app/file_open", new PlatformChannelHandler(this, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodChannel.Result callback = this.pendingCallback;
        if (requestCode == 4107 && callback != null) {
            // Cleared before answering, so a repeated result for the same request finds no call to
            // answer.
            this.pendingCallback = null;
            // A cancel, or a result without data, answers success with null rather than an error.
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            callback.success(uri != null ? uri.toString() : null);
        }
    }

    public static void validateKey(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("key");
        }
    }

    public void writeSecret(String key, String value) {
        validateKey(key);
        if (value == null) {
            throw new IllegalArgumentException("value");
        }
        // commit writes at once and returns false on failure, which becomes an exception for the
        // caller.
        if (!getSharedPreferences("creator_club_secure_storage", MODE_PRIVATE).edit().putString(key, value).commit()) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public String readSecret(String key) {
        validateKey(key);
        return getSharedPreferences("creator_club_secure_storage", MODE_PRIVATE).getString(key, null);
    }
}
