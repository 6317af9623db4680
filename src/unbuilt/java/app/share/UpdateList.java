/*
 * Adds the settings list items in a fixed order: intro help, then a target card and a notification
 * card, each only while its flag is false. Next come an empty marker when there are no videos, one
 * row per saved video, and the yt-dlp item. The app update item follows only when the update
 * address test is false, and the version help comes last. The rows share one list instance with
 * UpdateRow, so each row index points into the list that gave the count.
 */
package app.share;

import app.notifications.NotificationCardContent;
import app.target.TargetCardContent;

import java.util.List;

import app.links.c1_2;
import app.links.n2_2;

import s.h1_2;

/** Fills the settings list: intro, prompts, saved videos, yt-dlp, app update and version items. */
public final class UpdateList implements l6.c_2 {
    public final boolean targetReady;
    public final boolean notificationsAllowed;
    public final String appName;
    public final l6.a_2 onOpenTarget;
    public final l6.a_2 onRequestNotifications;
    public final n2_2 videosState;
    public final l6.c_2 primaryVideoAction;
    public final l6.c_2 secondaryVideoAction;
    public final l6.c_2 tertiaryVideoAction;
    public final n2_2 progressState;
    public final c1_2 nowState;

    public UpdateList(boolean targetReady, boolean notificationsAllowed, String appName, l6.a_2 onOpenTarget,
            l6.a_2 onRequestNotifications, n2_2 videosState, l6.c_2 primaryVideoAction,
            l6.c_2 secondaryVideoAction, l6.c_2 tertiaryVideoAction, n2_2 progressState, c1_2 nowState) {
        this.targetReady = targetReady;
        this.notificationsAllowed = notificationsAllowed;
        this.appName = appName;
        this.onOpenTarget = onOpenTarget;
        this.onRequestNotifications = onRequestNotifications;
        this.videosState = videosState;
        this.primaryVideoAction = primaryVideoAction;
        this.secondaryVideoAction = secondaryVideoAction;
        this.tertiaryVideoAction = tertiaryVideoAction;
        this.progressState = progressState;
        this.nowState = nowState;
    }

    @Override
    public final Object i(Object o) {
        a0.k_2 listScope = (a0.k_2) o;
        m6.j.e(listScope, "$this$LazyColumn");
        String name = appName;
        // HelpContent variant 3 forms the intro and variant 0 the closing version item; both
        // receive appName.
        HelpContent intro = new HelpContent(name, 3);
        a0.k_2.a(listScope, "intro", new x0.d_2(-575137852, true, intro));
        if (!targetReady) {
            TargetCardContent targetContent = new TargetCardContent(onOpenTarget, 2);
            a0.k_2.a(listScope, "target", new x0.d_2(1576103327, true, targetContent));
        }
        if (!notificationsAllowed) {
            NotificationCardContent notificationContent = new NotificationCardContent(name, onRequestNotifications, 1);
            a0.k_2.a(listScope, "notifications", new x0.d_2(374143126, true, notificationContent));
        }
        n2_2 videos = videosState;
        // The empty marker comes before the rows. With an empty list, count below is 0, so the
        // marker is the only item between the prompts and the yt-dlp item.
        if (((List) videos.getValue()).isEmpty()) {
            a0.k_2.a(listScope, "empty", AppScreensKt.emptyListItem);
        }
        // The same list instance goes to keyFactory, contentTypeFactory and UpdateRow, and count
        // is its size, so every index given to a row is valid for videos.get.
        List items = (List) videos.getValue();
        h1_2 keySelector = new h1_2(10);
        int count = items.size();
        b1.a_2 keyFactory = new b1.a_2(3, keySelector, items);
        b1.b_2 contentTypeFactory = new b1.b_2(items, 2);
        UpdateRow row = new UpdateRow(items, primaryVideoAction, secondaryVideoAction, tertiaryVideoAction,
                progressState, this.nowState);
        x0.d_2 rowContent = new x0.d_2(802480018, true, row);
        // Registers count items in one call, each with its key, content type and row builder.
        listScope.a.a(count, new a0.g(keyFactory, contentTypeFactory, rowContent));
        a0.k_2.a(listScope, "ytdlp", AppScreensKt.ytDlpItem);
        // This is the same address test as in PrivacyText's notice, so the update item and its
        // privacy sentence appear together.
        if (!u6.h_2.O("https://updates.example/update.json")) {
            a0.k_2.a(listScope, "update", AppScreensKt.appUpdateItem);
        }
        HelpContent versionContent = new HelpContent(name, 0);
        a0.k_2.a(listScope, "version", new x0.d_2(-2090416388, true, versionContent));
        return x5.t_2.a;
    }
}
