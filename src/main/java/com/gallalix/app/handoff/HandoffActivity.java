/*
 * Runs when a saved video is to be sent: it reads a video id from the launching intent, updates
 * the "ready" notification, dispatches the video, reports the outcome in a toast and closes. All
 * of this work happens only on a fresh start with an id present. A recreated activity or an intent
 * without an id simply finishes.
 */
package com.gallalix.app.handoff;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.video.SavedVideo;
import app.video.VideoSaver;

import app.result.FailedShareResult;
import app.result.NotInstalledResult;
import app.result.ShareResult;
import app.result.SuccessShareResult;

import download.ReadyNotifier;

import app.dispatch.ShareDispatcherKt;

import kotlin.NoWhenBranchMatchedException;

public final class HandoffActivity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String id = getIntent().getStringExtra("id");
		if (savedInstanceState == null && id != null) {
			// Holding ReadyNotifier.lock makes the read of the active id and the notification
			// change one step for other code using that lock.
			synchronized (ReadyNotifier.lock) {
				String activeId = ReadyNotifier.getActiveVideoId(this, "ready");
				// another video still owns the ready notification
				if (activeId != null && activeId.length() != 0 && !activeId.equals(id)) {
					ReadyNotifier.showPendingReady(this, id);
				} else {
					ReadyNotifier.dismissNotification(this, "ready", id);
				}
			}

			SavedVideo video = VideoSaver.INSTANCE.getStore(this).findById(id);

			// A video that is no longer stored, or has sentAt set, is never dispatched. Each case
			// becomes a failure message instead.
			ShareResult shared = (video == null) ?
					new FailedShareResult("This video is no longer saved") :
					((video.sentAt != null) ?
							new FailedShareResult("Already sent to WristReel") :
							ShareDispatcherKt.dispatch(this, video));

			if (shared.equals(SuccessShareResult.INSTANCE)) {
				// nothing to report
			} else if (shared.equals(NotInstalledResult.INSTANCE)) {
				Toast.makeText(getApplicationContext(), "Install WristReel from Google Play to send videos to your watch", Toast.LENGTH_LONG).show();
			} else {
				// Any result type other than the three handled here throws.
				if (shared instanceof FailedShareResult) {
					Toast.makeText(getApplicationContext(), ((FailedShareResult) shared).message, Toast.LENGTH_LONG).show();
				} else {
					throw new NoWhenBranchMatchedException();
				}
			}

		}

		// Every path ends here, so the activity never stays on screen.
		this.finish();
	}
}
