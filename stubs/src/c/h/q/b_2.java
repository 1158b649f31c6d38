package c.h.q;

/**
 * Stand-in for the download library's request builder (see c.h.g_2): a() builds the request.
 */
public class b_2 {
    final String url, dirPath, fileName;

    public b_2(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public a_2 a() {
        return new a_2(url, dirPath, fileName);
    }
}
