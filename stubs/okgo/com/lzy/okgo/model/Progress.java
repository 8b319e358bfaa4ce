// Stand-in for OkGo's Progress (com.lzy.okgo.model.Progress): only named by the callbacks' upload
// and download hooks, which the project leaves empty, so it carries nothing and is never sent.
package com.lzy.okgo.model;

public class Progress {
}
