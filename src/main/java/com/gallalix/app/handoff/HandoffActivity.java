package com.gallalix.app.handoff;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.video.SavedVideo;
import app.video.VideoStore;

import s5.FailedShareResult;
import s5.NotInstalledResult;
import s5.ShareResult;
import s5.SuccessShareResult;

import download.ReadyNotifier;

import o6.ShareDispatcherKt;

import v4.UnreachableStateException;

public final class HandoffActivity extends Activity {
	public static final int Handoff = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String id = getIntent().getStringExtra("id");
		// Skipped when recreated from saved state, so one tap never shares twice.
		if (savedInstanceState == null && id != null) {
			Object lock = ReadyNotifier.LOCK;
			// Same lock as ReadyNotifier, so checking and dismissing the ready notification can't
			// interleave with its updates.
			synchronized (lock) {
				String activeId = ReadyNotifier.getActiveVideoId(this, "ready");
				// another video still owns the ready notification
				if (activeId != null && activeId.length() != 0 && !activeId.equals(id)) {
					ReadyNotifier.showPendingReady(this, id);
				} else {
					ReadyNotifier.dismiss(this, "ready", id);
				}
			}

			SavedVideo video = VideoStore.Companion.getInstance(this).forId(id);

			// Videos already shared are refused rather than sent again.
			ShareResult shared = (video == null) ?
					new FailedShareResult("This video is no longer saved") :
					((video.sharedAt != null) ?
							new FailedShareResult("Already sent to WristReel") :
							ShareDispatcherKt.dispatch(this, video));

			if (shared.equals(SuccessShareResult.INSTANCE)) {
				// nothing to report
			} else if (shared.equals(NotInstalledResult.INSTANCE)) {
				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText(getApplicationContext(), "Install WristReel from Google Play to send videos to your watch", 1).show();
			} else {
				if (shared instanceof FailedShareResult) {
					String msg = ((FailedShareResult)shared).message;
					CharSequence cseq = msg;
					Toast.makeText(getApplicationContext(), cseq, 1).show();
				} else {
					throw new UnreachableStateException();
				}
			}

		}

		// Always finishes, even with no id, so the activity never stays open.
		this.finish();
	}
}
