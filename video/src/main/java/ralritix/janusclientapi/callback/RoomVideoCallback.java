/*
 * Receives video from a room: raw local and remote frames, plus a StreamModel whenever a local or
 * remote stream appears or is removed.
 */
package ralritix.janusclientapi.callback;

import ralritix.janusclientapi.model.StreamModel;

import org.webrtc.VideoFrame;

public interface RoomVideoCallback {

    /** 获取本地图像帧
     */
    void onLocalFrame(String userId, VideoFrame frame);
    /** 获取远端图像帧
     */
    void onRemoteFrame(String userId, VideoFrame frame);
    /** 本地视频数据
     */
    void localVideo(StreamModel localModel);
    /** 远端视频数据
     */
    void remoteVideo(StreamModel remoteModel);
    /** 移除视频数据
     */
    void removeVideo(StreamModel removeModel);

}
