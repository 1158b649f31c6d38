package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Dynamic Links' DynamicLink (getUri() its URI) and its Builder: setLink sets
 * the deep link, setDomainUriPrefix the domain prefix, setAndroidParameters the Android parameters,
 * setLongLink a long link to shorten. buildDynamicLink() builds the long link
 * "prefix/?link=<deep link>"; buildShortDynamicLink(suffix) gives a short link "prefix/<hash of the
 * long link>" through a task, which fails when there is nothing to link. The service keeps what it
 * shortened, so that the launch lookup (FirebaseDynamicLinks) can resolve its short links.
 */
public class DynamicLink {
    /** Short link to the long link it was made from. */
    static final Map<String, Uri> shortened = new ConcurrentHashMap<>();
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private Uri link, longLink;
        private String domainUriPrefix;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /**
         * Ignored here; Firebase adds these parameters to the long link.
         */
        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (link == null || domainUriPrefix == null) {
                throw new IllegalArgumentException("link and domain prefix are required");
            }
            return new DynamicLink(Uri.parse(domainUriPrefix + "/").buildUpon()
                    .appendQueryParameter("link", link.toString()).build());
        }

        /**
         * The suffix is ignored and the short path is derived locally, where Firebase's service
         * picks the short path and the suffix option sets its length.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(@ShortDynamicLink.Suffix int suffix) {
            try {
                Uri full = longLink != null ? longLink : buildDynamicLink().getUri();
                String hash = Integer.toString(full.toString().hashCode() & 0x7fffffff, 36);
                Uri shortLink = Uri.parse(full.getScheme() + "://" + full.getAuthority() + "/" + hash);
                shortened.put(shortLink.toString(), full);
                return Tasks.forResult(new ShortDynamicLink(shortLink));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }
    }

    /** Stand-in for the link's Android parameters, made by their Builder. */
    public static class AndroidParameters {
        public static class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }
}
