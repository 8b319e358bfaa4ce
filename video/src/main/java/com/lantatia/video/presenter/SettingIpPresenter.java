/*
 * Presenter behind the server-address settings screen. It checks that an IPv4 string is well
 * formed, probes a TCP connection to ip:port, fetches configuration from the server, opens APK
 * files for installation and starts file downloads. Results go to the attached SettingIpFragment
 * through getMvpView(), and every callback skips the view when that returns null.
 * hasNetworkConnection connects synchronously on the calling thread and reports success or failure
 * to the same view that the config requests use.
 */
package com.lantatia.video.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.download2.DownloadListener;
import com.lantatia.video.download2.DownloadManager2;
import com.lantatia.video.download2.TaskInfo2;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.ui.fragment.SettingIpFragment;

import ralritix.janusclientapi.model.ConfigInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class SettingIpPresenter extends BasePresenter<SettingIpFragment> {

    /**
     * Hands the raw string result to loadConfig. On error, the ""+ prefix turns a null exception
     * message into the text "null" rather than passing null to the toast.
     */
    public void requesConfig(String mhrid) {
        HomeApi.requesConfig(mhrid)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (getMvpView() != null) {
                            getMvpView().loadConfig(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getMvpView() != null) {
                            getMvpView().showToastMsg(""+throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Success here means the request emitted a non-null ConfigInfo. A null emission is reported as
     * a server-side configuration problem, while an error keeps the exception message and appends
     * a hint about IP, port and organisation code.
     */
    public void requesConfig(String ip, String port) {
        HomeApi.requesIpConfig(ip, port)
                .subscribe(new Action1<ConfigInfo>() {
                    @Override
                    public void call(ConfigInfo configInfo) {
                        if (getMvpView() != null && configInfo != null) {
                            getMvpView().requesConfigSucceed();
                        } else if (getMvpView() != null) {
                            getMvpView().requesConfigFailure("请检查服务端后台配置信息是否正确");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getMvpView() != null) {
                            getMvpView().requesConfigFailure(throwable.getMessage() + ",请检查服务端IP地址、端口号、机构码是否配置正确");
                        }
                    }
                });
    }

    public boolean isIPAddr(String ipAddr) {
        if (ipAddr.length() < 7 || ipAddr.length() > 15 || "".equals(ipAddr)) {
            return false;
        }

        // The first octet must be 1-255 and the other three 0-255, each with no leading zero.
        // find() may match only part of the string, which is why the split-and-parse step below is
        // still needed.
        String regEx1 = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern p;
        Matcher m;
        boolean ipAddress = false;
        p = Pattern.compile(regEx1);
        m = p.matcher(ipAddr);
        ipAddress = m.find();
        if (ipAddress == true) {
            String[] ips = ipAddr.split("\\.");
            if (ips.length == 4) {
                try {
                    for (String ip : ips) {
                        if (Integer.parseInt(ip) < 0 || Integer.parseInt(ip) > 255) {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }
        // Reached only when find() found no match, so this is always false.
        return ipAddress;
    }

    /**
     * Resolves ip (a DNS lookup if it is a host name) and tries a TCP connect, blocking the caller
     * up to the timeout. An IOException is passed to requesConfigFailure and gives false. A
     * non-numeric port throws NumberFormatException, which this catch does not handle.
     */
    public boolean hasNetworkConnection(Context context, String ip, String port, String orgCode) {
        boolean NetworkConnection = false;
        try {
            Socket socket = new Socket();

            InetAddress addr = InetAddress.getByName(ip);
            SocketAddress sockaddr = new InetSocketAddress(addr, Integer.parseInt(port));

            //连接5秒超时
            socket.connect(sockaddr, 5000);

            NetworkConnection = true;
            socket.close();
        } catch (IOException e) {
            if (getMvpView() != null) {
                getMvpView().requesConfigFailure(e.getMessage());
            }
            NetworkConnection = false;
        }
        // On success, ip, port and orgCode are forwarded unchanged so the view can carry on with
        // the same values.
        if(NetworkConnection && getMvpView() != null) {
            getMvpView().hasNetworkConnectionSucceed(ip, port, orgCode);
        }
        return NetworkConnection;
    }

    public void isAPK(Context context, String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        if (!fileName.endsWith(".apk")) {
            return;
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same install intent built with ACTION_INSTALL_PACKAGE. API 24 is Android N, and here the
     * FileProvider authority is the fixed "com.lantatia.video.fileprovider" instead of being built
     * from the context's package name.
     */
    private void autoInstallApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context,
                    "com.lantatia.video.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * The target File is built from the url argument, and any existing file at that path is
     * deleted before DownloadManager2 starts. Every onUpdate call is forwarded to the view as
     * onDownloadSucceed along with the task info and file.
     */
    public void downloadFile(String downLoadDir, String fileName, String url) {
        File downLoadFile = new File(url);
        if (downLoadFile.exists()) {
            downLoadFile.delete();
        }
        DownloadManager2.getInstance()
                .download(fileName, downLoadDir, downLoadFile, new DownloadListener() {
                    @Override
                    public void onUpdate(TaskInfo2 taskInfo, File file) {
                        if (getMvpView() != null) {
                            getMvpView().onDownloadSucceed(taskInfo, file);
                        }
                    }

                    public void onDownloadFailure(TaskInfo2 taskInfo, File file) {
                    }
                });
    }
}
