/*
 * A no-argument callback bound to a ShareActivity whose action is picked by kind: 0 closes the
 * activity, and any other value opens the app's store listing, trying a market: link first and a
 * web page only when no app can handle that link.
 */
package app.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.gallalix.app.ui.ShareActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareActionLambda implements Function0<Unit> {
    /**
     * Selector read on every invoke; only 0 is special, and all other values take the store path.
     */
    public final int kind;
    public final ShareActivity activity;

    public ShareActionLambda(ShareActivity shareActivity, int kind) {
        this.kind = kind;
        this.activity = shareActivity;
    }

    @Override
    public final Unit invoke() {
        Unit unitValue = Unit.INSTANCE;
        ShareActivity shareActivity = this.activity;
        switch (this.kind) {
            case 0:
                shareActivity.finish();
                break;
            default:
                try {
                    shareActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.wristreel")));
                } catch (ActivityNotFoundException unused) {
                    // No store app installed: fall back to the web page
                    try {
                        shareActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.wristreel")));
                    } catch (Throwable failure) {
                        // A failure of the web fallback is caught and wrapped here, so it does not
                        // escape invoke; failures of the first attempt other than
                        // ActivityNotFoundException are not caught.
                        ResultKt.createFailure(failure);
                    }
                }
                break;
        }
        return unitValue;
    }
}
