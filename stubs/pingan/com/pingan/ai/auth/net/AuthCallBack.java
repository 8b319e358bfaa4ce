package com.pingan.ai.auth.net;

/**
 * Stand-in for the Ping An auth SDK's licence-request callback: the server's reply, or a failed request.
 */
public interface AuthCallBack {
    void success(String obj);

    void failed();
}
