package c.i.d.o;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Firebase Dynamic Links entry point (shrunk c.i.d.o.b_2; c() the instance). There
 * is no link service here: the launch lookup b(intent) reads the link from the intent's data (a
 * short link that the builder made stands for its long link; the "link" parameter of a long link,
 * else the data itself; no data gives null), and a() starts the link builder, which computes long
 * and short links locally.
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 c() {
        return INSTANCE;
    }

    public Task<c_2> b(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        data = a_2.shortened.getOrDefault(data.toString(), data);
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new c_2(link != null ? Uri.parse(link) : data));
    }

    public a_2.b_2 a() {
        return new a_2.b_2();
    }
}
