/*
 * Single shared downloader that streams a URL to a file on the IO scheduler. It reports progress,
 * failure or the finished file to a listener on the main thread.
 */
package unnamed;

import java.io.*;
import java.net.*;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Downloader {
    public interface DownloadListener {
        void onDownloadSuccess(File apkFile);
        void onDownloading(int progress, long total);
        void onDownloadFailed(Exception e);
    }

    private static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance() { return INSTANCE; }

    public void download(String url, String path, String name, DownloadListener listener) {
        Observable.<long[]>create(emitter -> {
            URLConnection connection = new URL(url).openConnection();
            long total = connection.getContentLengthLong(), done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                // After each chunk is written, the loop emits the percentage and the total. With a
                // total of 32768, the first 8192-byte chunk gives 8192*100/32768 = 25.
                for (int n; (n = in.read(buffer)) > 0; emitter.onNext(new long[]{(done += n) * 100 / total, total})) out.write(buffer, 0, n);
            }
            // Completion, and so onDownloadSuccess, comes only after both streams are closed.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> listener.onDownloading((int) p[0], p[1]), e -> listener.onDownloadFailed((Exception) e), () -> listener.onDownloadSuccess(new File(path)));
    }
}
