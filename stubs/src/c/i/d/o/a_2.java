package c.i.d.o;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a Firebase dynamic link (shrunk c.i.d.o.a_2; a() its URI) and its builder b_2: e sets
 * the deep link, d the domain prefix, c the Android parameters, f a long link to shorten. a() builds
 * the long link "prefix/?link=<deep link>"; b(suffix) gives a short link "prefix/<hash of the long
 * link>" through a task, which fails when there is nothing to link. The service keeps what it
 * shortened, so that the launch lookup (b_2) can resolve its short links.
 */
public class a_2 {
    /** Short link to the long link it was made from. */
    static final Map<String, Uri> shortened = new ConcurrentHashMap<>();
    private final Uri uri;

    a_2(Uri uri) {
        this.uri = uri;
    }

    public Uri a() {
        return uri;
    }

    public static class b_2 {
        private Uri link, longLink;
        private String domainUriPrefix;

        public b_2 e(Uri link) {
            this.link = link;
            return this;
        }

        public b_2 d(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public b_2 c(a_3 androidParameters) {
            return this;
        }

        public b_2 f(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public a_2 a() {
            if (link == null || domainUriPrefix == null) {
                throw new IllegalArgumentException("link and domain prefix are required");
            }
            return new a_2(Uri.parse(domainUriPrefix + "/").buildUpon()
                    .appendQueryParameter("link", link.toString()).build());
        }

        public Task<d_2> b(int suffixOption) {
            try {
                Uri full = longLink != null ? longLink : a().a();
                String hash = Integer.toString(full.toString().hashCode() & 0x7fffffff, 36);
                Uri shortLink = Uri.parse(full.getScheme() + "://" + full.getAuthority() + "/" + hash);
                shortened.put(shortLink.toString(), full);
                return Tasks.forResult(new d_2(shortLink));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }
    }

    /** Stand-in for the link's Android parameters; a_4 is their builder. */
    public static class a_3 {
        public static class a_4 {
            public a_3 a() {
                return new a_3();
            }
        }
    }
}
