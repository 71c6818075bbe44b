// Stands in for the repackaged async task library of the cast SDK (com.hpplay.common.asyncmanager).
package com.hpplay.common.asyncmanager;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs runnables, callables, HTTP requests, downloads and uploads off the main thread and hands
 * each result to its listener on the main thread. "WithoutParallel" jobs run one at a time.
 */
public class AsyncManager {
    private static final AsyncManager sInstance = new AsyncManager();
    private final ExecutorService parallel = Executors.newCachedThreadPool();
    private final ExecutorService serial = Executors.newSingleThreadExecutor();
    private final Set<AsyncFileJob> running = ConcurrentHashMap.newKeySet();

    public static AsyncManager getInstance() {
        return sInstance;
    }

    /**
     * Runs runnable off the main thread; then a Runnable then is run on the same thread, an
     * AsyncRunnableListener is told the result on the main thread.
     */
    public AsyncTask exeRunnable(Runnable runnable, Object then) {
        return run(parallel, () -> {
            runnable.run();
            if (then instanceof Runnable) {
                ((Runnable) then).run();
            }
            return 1;
        }, r -> {
            if (then instanceof AsyncRunnableListener) {
                ((AsyncRunnableListener) then).onRunResult(r instanceof Integer ? (Integer) r : 0);
            }
        });
    }

    public AsyncTask exeCallable(Callable<?> callable, AsyncCallableListener listener) {
        return run(parallel, callable, r -> {
            if (listener != null) {
                listener.onCallResult(r instanceof Exception ? null : r);
            }
        });
    }

    public AsyncTask exeCallableWithoutParallel(Callable<?> callable, AsyncCallableListener listener) {
        return run(serial, callable, r -> {
            if (listener != null) {
                listener.onCallResult(r instanceof Exception ? null : r);
            }
        });
    }

    public AsyncTask exeHttpTask(AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
        return run(parallel, () -> request(parameter), r -> {
            if (listener != null) {
                listener.onRequestResult(parameter);
            }
        });
    }

    public AsyncTask exeHttpTaskWithoutParallel(AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
        return run(serial, () -> request(parameter), r -> {
            if (listener != null) {
                listener.onRequestResult(parameter);
            }
        });
    }

    public AsyncFileJob exeFileTask(AsyncFileParameter parameter, AsyncFileRequestListener listener) {
        return run(parallel, () -> download(parameter), r -> {
            if (listener != null) {
                listener.onDownloadFinish(parameter);
            }
        });
    }

    public AsyncTask exeUploadFileTask(AsyncUploadFileParameter parameter, AsyncHttpRequestListener listener) {
        return run(parallel, () -> upload(parameter), r -> {
            if (listener != null) {
                listener.onRequestResult(parameter);
            }
        });
    }

    public void cancelAllTask() {
        for (AsyncFileJob job : running) {
            job.cancel(true);
        }
        running.clear();
    }

    public int getTaskSize() {
        return running.size();
    }

    void finished(AsyncFileJob job) {
        running.remove(job);
    }

    private AsyncFileJob run(ExecutorService executor, Callable<?> work, AsyncFileJob.Done done) {
        AsyncFileJob job = new AsyncFileJob(work, done);
        running.add(job);
        job.executeOnExecutor(executor);
        return job;
    }

    private static Object request(AsyncHttpParameter p) {
        AsyncHttpParameter.Out out = new AsyncHttpParameter.Out();
        out.resultType = 1;
        for (int i = 0; i < Math.max(1, p.in.tryCount) && out.resultType != 0; i++) {
            HttpURLConnection c = null;
            try {
                boolean post = p.in.requestMethod == 1;
                String url = p.in.requestUrl;
                if (!post && p.in.params != null && !p.in.params.isEmpty()) {
                    url += (url.contains("?") ? "&" : "?") + p.in.params;
                }
                c = open(url, p.in.requestHeaders);
                if (post) {
                    c.setDoOutput(true);
                    try (OutputStream os = c.getOutputStream()) {
                        os.write(p.in.params == null ? new byte[0] : p.in.params.getBytes("UTF-8"));
                    }
                }
                out.responseCode = c.getResponseCode();
                out.result = read(out.responseCode < 400 ? c.getInputStream() : c.getErrorStream());
                out.resultType = out.responseCode == HttpURLConnection.HTTP_OK ? 0 : 1;
            } catch (Exception e) {
                out.resultType = 1;
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
        }
        p.out = out;
        return out;
    }

    private static Object download(AsyncFileParameter p) {
        HttpURLConnection c = null;
        try {
            c = open(p.in.url, null);
            p.out.responseCode = c.getResponseCode();
            if (p.out.responseCode != HttpURLConnection.HTTP_OK) {
                p.out.resultType = 1;
                return p;
            }
            File file = new File(p.in.localPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                copy(in, os);
            }
            p.out.resultType = AsyncFileParameter.RESULT_DOWNLOADED;
        } catch (Exception e) {
            p.out.resultType = 1;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        return p;
    }

    private static Object upload(AsyncUploadFileParameter p) {
        AsyncHttpParameter.Out out = new AsyncHttpParameter.Out();
        out.resultType = 1;
        String boundary = "----hpplay" + System.nanoTime();
        HttpURLConnection c = null;
        try {
            c = open(p.in.requestUrl, p.in.requestHeaders);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream os = new DataOutputStream(c.getOutputStream())) {
                if (p.fields != null) {
                    for (Map.Entry<String, String> e : p.fields.entrySet()) {
                        os.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                        os.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
                        os.writeBytes("\r\n");
                    }
                }
                for (String path : p.files) {
                    File f = new File(path);
                    os.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + f.getName() + "\"\r\n\r\n");
                    try (InputStream in = new FileInputStream(f)) {
                        copy(in, os);
                    }
                    os.writeBytes("\r\n");
                }
                os.writeBytes("--" + boundary + "--\r\n");
            }
            out.responseCode = c.getResponseCode();
            out.result = read(out.responseCode < 400 ? c.getInputStream() : c.getErrorStream());
            out.resultType = out.responseCode == HttpURLConnection.HTTP_OK ? 0 : 1;
        } catch (Exception e) {
            out.resultType = 1;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        p.out = out;
        return out;
    }

    private static HttpURLConnection open(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(15000);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                c.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream is = in) {
            copy(is, bos);
        }
        return bos.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
