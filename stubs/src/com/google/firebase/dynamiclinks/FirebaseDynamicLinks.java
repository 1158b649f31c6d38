package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Firebase Dynamic Links entry point (getInstance() the instance). There is no link
 * service here: the launch lookup getDynamicLink(intent) reads the link from the intent's data (a
 * short link that the builder made stands for its long link; the "link" parameter of a long link,
 * else the data itself; no data gives null), and createDynamicLink() starts the link builder, which
 * computes long and short links locally.
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        data = DynamicLink.shortened.getOrDefault(data.toString(), data);
        // Short links not made by this process stay unresolved here, where Firebase's service
        // resolves any of its short links.
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
