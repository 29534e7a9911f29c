// Stand-in for HMS Network Kit's httpclient Response: one HTTP answer, read over HttpURLConnection.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class Response implements Closeable {
    private final int code;
    private final HttpURLConnection connection;

    public Response(int code, HttpURLConnection connection) {
        this.code = code;
        this.connection = connection;
    }

    public int getCode() {
        return code;
    }

    public InputStream getBody() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
