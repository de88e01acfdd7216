/*
 * Checks a server for a newer app build when the activity is created and, if one is found,
 * downloads the apk into the cache directory and hands it to the system installer. The task
 * callbacks do no UI work themselves: they post messages to a handler on the main looper, which
 * moves the flow through start, progress, complete and install and owns all dialog handling. The
 * downloading and installing flags, the apk file and the view fields are shared across these
 * steps, and the Event hook reads the flags to bring dialogs back. Results are reported through
 * sendEvent as "update failed" or "update_done".
 */
package com.yz.game.oversea.sdk.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.action.net.DownloadApkTask;
import com.yz.game.oversea.sdk.action.net.ForceUpdateApkTask;
import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.base.SimpleResponseHandle;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.model.SDKParams;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.VelratixLog;
import com.yz.game.oversea.sdk.utils.SimpleUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateAction extends LifeCycleAction {

    /**
     * Handler message codes: MSG_PROGRESS carries the percent in arg1, while MSG_COMPLETE and
     * MSG_INSTALL carry the apk File in obj.
     */
    private final static int
            MSG_START = 0x1,
            MSG_PROGRESS = 0x2,
            MSG_COMPLETE = 0x3,
            MSG_INSTALL = 0x4;

    private View downloadView;
    private AlertDialog installWarringDialog;
    private AlertDialog netWarringDialog;
    AlertDialog downLoadDialog;

    final Activity mActivity;

    // 安装apk回调的requestCode
    private static final int REQUEST_INSTALL_CODE = 0x9001;

    public UpdateAction(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The warning does not stop the check; checkUpdate still runs, and the dialog's only
        // button finishes the activity.
        if(!AppStatusHelper.checkNetwork()){
            showWarringDialog();
        }
        checkUpdate();
    }

    private void checkUpdate(){
        ForceUpdateApkTask.Build()
                .setArgs()
                .setCallback(new SimpleResponseHandle() {
                    @Override
                    protected void onFail(String msg) {
                        sendEvent("update failed");
                    }

                    @Override
                    protected void onValidCallback(String content) {
                        JSONObject json = JSON.parseObject(content);
                        String version = json.getString("version");
                        // A missing or empty version ends the check without sending any event.
                        if(TextUtils.isEmpty(version))return;
                        int nVersionCode = Integer.parseInt(version);
                        // Example: server version "12" against an installed code of 11 starts
                        // forceUpdate with the "url" field, while "11" or lower reports
                        // "update_done".
                        if(nVersionCode>AppStatusHelper.getAppVersionCode()){
                            forceUpdate(json.getString("url"));
                        }else {
                            sendEvent("update_done");
                        }
                    }
                }).start();
    }

    /**
     * Set on MSG_START and MSG_INSTALL and read by Event to decide which dialog to show again;
     * downloading is cleared on MSG_COMPLETE.
     */
    boolean installing = false;
    boolean downloading = false;

    /**
     * Bound to the main looper so every view and dialog change happens on the UI thread, whatever
     * thread the task callbacks use.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_START:
                    downloading = true;
                    // Must run before the next lines, because it looks up the view fields they
                    // use; the file name comes from apk, set earlier by forceUpdate.
                    showDownloadView();
                    tvFileName.setText(apk.getName());
                    break;
                case MSG_PROGRESS:
                    // Example: arg1 of 42 moves the bar to 42 and shows "42%".
                    progressBar.setProgress(msg.arg1);
                    tvPercentage.setText(msg.arg1+"%");
                    break;
                case MSG_COMPLETE:
                    if(downLoadDialog!=null && downLoadDialog.isShowing()){
                        downLoadDialog.dismiss();
                    }
                    downloading = false;
                    // A failed download or save comes without a file.
                    if(msg.obj == null){
                        sendEvent("update failed");
                        break;
                    }
                    // Passes the same file on as MSG_INSTALL after a 100 ms delay.
                    sendMessageDelayed(obtainMessage(MSG_INSTALL,msg.obj),100);
                    break;
                case MSG_INSTALL:
                    installing = true;
                    SDKParams.getParams().setUpdating(true);
                    // The dialog stays up beside the installer, and its button re-sends
                    // MSG_INSTALL so the installer can be opened again.
                    showInstallDialog();
                    installApk((File)msg.obj);
                    break;
            }
        }
    };


    private void downloadFile(String url, final File file){
        DownloadApkTask task = DownloadApkTask.Build()
                .setArgs(url)
                .setCallback(new SimpleResponseHandle() {
                    // Last percent posted; repeats are dropped, so progress 5, 5, 6 posts only two
                    // messages.
                    private int percentage=0;

                    @Override
                    protected void onFail(String msg) {
                        // An empty MSG_COMPLETE has a null obj, which the handler treats as
                        // failure.
                        handler.sendEmptyMessage(MSG_COMPLETE);
                    }

                    @Override
                    public void onStart() {
                        handler.sendEmptyMessage(MSG_START);
                    }

                    @Override
                    public void onProgress(int progress) {
                        if(percentage!=progress){
                            percentage = progress;
                            handler.sendMessage(handler.obtainMessage(MSG_PROGRESS,progress,0));
                        }
                    }

                    @Override
                    protected void onValidCallback(String content) {

                    }

                    @Override
                    public void onComplete(byte[] result) {
                        ByteArrayInputStream bip = new ByteArrayInputStream(result);
                        // saveApk returns null on an IOException, which sends this path into the
                        // same failure branch; the result also replaces the apk field.
                        apk = saveApk(file,bip);
                        handler.sendMessage(handler.obtainMessage(MSG_COMPLETE,apk));
                    }
                });
        task.start();
    }

    File apk;

    public void forceUpdateTest(){
        forceUpdate("https://qd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk");
    }

    final void forceUpdate(String url){
        String fileName = generateFileNameForUrl(url);
        // The file takes the URL's last path segment, so a URL ending in "/game-12.apk" gives
        // "<cacheDir>/game-12.apk".
        apk = new File(mActivity.getCacheDir().toString()+"/"+fileName);
        // A cached apk is installed only when it is a whole build newer than the installed one.
        PackageInfo cached = mActivity.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        // A cached file of the same or an older version code is downloaded again, overwriting it.
        if(apk.exists() && cached != null && cached.versionCode > AppStatusHelper.getAppVersionCode()){
            handler.sendMessage(handler.obtainMessage(MSG_COMPLETE,apk));
        } else {
            // The apk field already points to the target file, so MSG_START can show its name
            // before the save finishes.
            downloadFile(url,apk);
        }
    }

    /**
     * Returns everything after the last '/'; with no '/', lastIndexOf gives -1 and the whole url
     * comes back.
     */
    private String generateFileNameForUrl(String url) {
        return url.substring(url.lastIndexOf('/')+1,url.length());
    }

    TextView tvPercentage;
    ProgressBar progressBar;
    TextView tvFileName;

    /**
     * Inflates the layout and builds the dialog only once, but repeats the view lookups on every
     * call.
     */
    final void showDownloadView(){

        if(downloadView==null) {
            downloadView = mActivity.getLayoutInflater().inflate(R.layout.dialog_progress_layout, null);
        }
        if(downLoadDialog==null){
            // Not cancelable, so back or an outside touch cannot close it during a download.
            downLoadDialog = new AlertDialog.Builder(mActivity,AppStatusHelper.getStyle("DialogPanel"))
                    .setView(downloadView)
                    .setCancelable(false)
                    .create();
        }

        tvPercentage = downloadView.findViewById(R.id.tv_content_update);
        progressBar = downloadView.findViewById(R.id.pg_download);
        tvFileName = downloadView.findViewById(R.id.tv_download_file);
        downLoadDialog.show();
    }

    /**
     * Built once and then reused; the button sends whatever file the apk field holds at click
     * time.
     */
    final void showInstallDialog(){
        if (installWarringDialog ==null) {
            installWarringDialog = new AlertDialog.Builder(mActivity, AppStatusHelper.getStyle("DialogPanel"))
                    .setMessage(R.string.text_install_msg)
                    .setPositiveButton(R.string.text_install_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.sendMessage(handler.obtainMessage(MSG_INSTALL,apk));
                        }
                    }).setCancelable(false)
                    .create();
        }
        installWarringDialog.show();

    }

    private void showWarringDialog(){
        // The unbraced if guards only the builder, so show runs on every call.
        if(netWarringDialog==null)
        netWarringDialog = new AlertDialog.Builder(mActivity,AppStatusHelper.getStyle("DialogPanel"))
                .setMessage(R.string.text_not_network)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                })
                .setCancelable(false)
                .create();
        netWarringDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void Event(String action) {
        // "resume_dialog" shows the download or install dialog again if its state flag is set and
        // the dialog is hidden.
        if(action.equals("resume_dialog")){
            if(downloading && !downLoadDialog.isShowing()){
                showDownloadView();
            }
            if(installing && !installWarringDialog.isShowing()){
                showInstallDialog();
            }

        }
    }

    public void installApk(File file) {
        // 创建一个安装的意图
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Does nothing if the file is gone; otherwise the installer is given a content-compatible
        // Uri with read permission so it can open the cache file.
        if (file.exists()) {
            Uri uri = SimpleUtil.getCompatibleFileUri(mActivity,file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 设置Uri和Type
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // 启动安装Activity
            mActivity.startActivityForResult(intent, REQUEST_INSTALL_CODE);
        }
    }

    /**
     * Copies the stream into the file in 4 KB chunks; FileOutputStream truncates any old content
     * first. Both streams are closed in finally, and the return is the file on success or null
     * after an IOException.
     */
    public File saveApk(File file,InputStream is){
        VelratixLog.d("save Apk : "+file.getPath());
        OutputStream os = null;
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            int len = 0;
            //每次读取4096个字节
            byte buffer[] = new byte[1024*4];
            //当没读完时候，继续写入文件
            while((len = is.read(buffer)) != -1){
                os.write(buffer, 0, len);
            }
            os.flush();
        }catch(IOException e){
            e.printStackTrace();
            // A partial file is not kept, and null tells the caller that the save failed.
            file.delete();
            file = null;
        }finally{
            try{
                if(os != null)
                    os.close();
                if(is != null)
                    is.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    protected void onResume() {
        // Resuming passes straight on to CallUnityHelper's onResumeUnity.
        CallUnityHelper.getInstance().onResumeUnity();
    }

}
