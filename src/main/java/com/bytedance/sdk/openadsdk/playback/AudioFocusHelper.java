/*
 * Requests and releases transient audio focus for media playback when the SDK settings allow it,
 * and does nothing otherwise. The constructor reads the flag once and, only when it is on, creates
 * the listener and the AudioManager. requestFocus builds and stores the request that abandonFocus
 * later releases, so the two are meant to be called in that order. From API 26 the
 * AudioFocusRequest calls are used; older versions use the listener-based calls.
 */
package com.bytedance.sdk.openadsdk.playback;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.DecryptStringKt;

public class AudioFocusHelper {

    private boolean enabled = false;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioManager audioManager;
    private AudioAttributes audioAttributes;
    private AudioFocusRequest focusRequest;

    public AudioFocusHelper() {
        boolean enabled = SdkContext.getSettings().isAudioFocusEnabled();
        this.enabled = enabled;
        if (enabled) {
            this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
                // Focus changes are ignored; the listener exists so that the request and abandon
                // calls have the same object to register and match.
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
            this.audioManager = (AudioManager) SdkContext.getContext().getSystemService(DecryptStringKt.decodeString(new byte[] {}, 227));
        }
    }

    public void abandonFocus() {
        if (!this.enabled) {
            return;
        }
        // From API 26 the request stored by the last requestFocus identifies what to release;
        // older versions match by listener.
        if (Build.VERSION.SDK_INT >= 26) {
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                audioManager.abandonAudioFocusRequest(this.focusRequest);
                return;
            }
            return;
        }
        AudioManager audioManager2 = this.audioManager;
        if (audioManager2 != null) {
            audioManager2.abandonAudioFocus(this.focusListener);
        }
    }

    public int requestFocus() {
        if (!this.enabled) {
            return -1;
        }
        // -1 marks "disabled or no AudioManager", apart from AudioManager's own codes (0 failed, 1
        // granted, 2 delayed).
        int result = -1;
        if (Build.VERSION.SDK_INT >= 21) {
            // Usage 1 and content type 2 are AudioAttributes' media usage and music content type.
            this.audioAttributes = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Gain type 2 is transient gain; because delayed gain is accepted, the result may be
            // the delayed code rather than granted.
            AudioFocusRequest request = new AudioFocusRequest.Builder(2).setWillPauseWhenDucked(true).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(this.focusListener).setAudioAttributes(this.audioAttributes).build();
            this.focusRequest = request;
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                result = audioManager.requestAudioFocus(request);
            }
            return result;
        }
        AudioManager audioManager2 = this.audioManager;
        if (audioManager2 != null) {
            // Stream 3 is the music stream, with the same transient duration 2.
            result = audioManager2.requestAudioFocus(this.focusListener, 3, 2);
        }
        return result;
    }
}
