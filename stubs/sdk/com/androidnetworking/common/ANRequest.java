// Stand-in for Fast Android Networking's ANRequest: a multipart upload sent with OkHttp. The call
// runs on the executor given to the builder (else on a new thread). A response below 400 goes to
// onResponse on that executor (without one, on the main thread); an error status or a failed
// connection goes to onError, and upload progress to its listener, on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private final Request.Builder request;
    private final MultipartBody body;
    private final Executor executor;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private UploadProgressListener uploadProgressListener;

    private ANRequest(MultiPartBuilder builder) {
        request = builder.request;
        body = builder.body.build();
        executor = builder.executor;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return this;
    }

    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        Call call = AndroidNetworking.getClient().newCall(request.post(new ProgressBody()).build());
        Runnable send = () -> {
            try {
                Response response = call.execute();
                if (response.code() >= 400) {
                    ANError error = new ANError(response.code(), response.body().string());
                    response.close();
                    mainThread.post(() -> listener.onError(error));
                } else if (executor != null) {
                    listener.onResponse(response);
                } else {
                    mainThread.post(() -> listener.onResponse(response));
                }
            } catch (IOException e) {
                // A cancelled call ends here with no callback, while the library reports a
                // cancelled request to onError.
                if (!call.isCanceled()) {
                    mainThread.post(() -> listener.onError(new ANError(e)));
                }
            }
        };
        // The whole call, not only the delivery of the response, runs on the given executor and
        // holds it until the response comes; the library sends the request on its own threads and
        // only hands the response to the executor.
        if (executor != null) {
            executor.execute(send);
        } else {
            new Thread(send).start();
        }
    }

    /** The multipart body, counting the bytes written for the progress listener. */
    private class ProgressBody extends RequestBody {
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long done = written;
                    UploadProgressListener listener = uploadProgressListener;
                    if (listener != null) {
                        mainThread.post(() -> listener.onProgress(done, total));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    public static class MultiPartBuilder {
        private final Request.Builder request;
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private Executor executor;

        public MultiPartBuilder(String url) {
            request = new Request.Builder().url(url);
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            body.addFormDataPart(key, file.getName(), RequestBody.create(file, mediaType));
            return this;
        }

        public MultiPartBuilder addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            return this;
        }

        public MultiPartBuilder doNotCacheResponse() {
            request.cacheControl(new CacheControl.Builder().noStore().build());
            return this;
        }

        /** OkHttp runs requests in the order they come, so the priority has no effect. */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public MultiPartBuilder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
