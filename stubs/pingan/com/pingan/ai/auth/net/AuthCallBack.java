// Stand-in for the Ping An auth SDK's licence-request callback: the server's reply, or a failed request.
package com.pingan.ai.auth.net;

public interface AuthCallBack {
    void success(String obj);

    void failed();
}
