/*
 * Hosts the Unity player and the SDK's action helpers, and turns calls from GameAppManager and
 * named events into logins, shares, invites, QR scans and Unity callbacks. onCreate registers this
 * activity with GameAppManager, builds each helper, then calls onDelayCreate. Event is the hub for
 * login results: each clears the logging flag in SDKParams, a failure also cancels pending
 * Facebook and visitor login tasks through TaskManager, and success first posts the uid statistics
 * update and then notifies Unity. Sharing and scanning start activities whose results come back
 * through onActivityResult.
 */
package com.yz.game.oversea.sdk.app;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;
import com.yz.game.oversea.sdk.action.AppStoreAdsAction;
import com.yz.game.oversea.sdk.action.FacebookAction;
import com.yz.game.oversea.sdk.action.GameInviteAction;
import com.yz.game.oversea.sdk.action.HeadChangeAction;
import com.yz.game.oversea.sdk.action.PermissionAction;
import com.yz.game.oversea.sdk.action.UpdateAction;
import com.yz.game.oversea.sdk.action.VisitorAction;
import com.yz.game.oversea.sdk.action.net.StatisticsTask;
import com.yz.game.oversea.sdk.action.net.TaskManager;
import com.yz.game.oversea.sdk.base.ActionActivity;
import com.yz.game.oversea.sdk.bean.MsgContentBean;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.model.SDKParams;
import com.yz.game.oversea.sdk.ui.AdsActivity;
import com.yz.game.oversea.sdk.ui.GooglePlayActivity;
import com.yz.game.oversea.sdk.utils.SimpleUtil;
import com.yz.game.oversea.sdk.zxing.activity.CaptureActivity;

import java.io.File;

public class SDKActivity extends ActionActivity {

    /**
     * Plat codes read from MsgContentBean: share sends FACEBOOK_TYPE to Facebook and every other
     * value to WhatsApp, while inviteFriends acts only on these two.
     */
    private static final int FACEBOOK_TYPE = 1;
    private static final int WHATSAPP_TYPE = 2;

    // 登陆方式的一些固定变量
    public static final int FACEBOOK_LOGIN_TYPE = 1;
    /**
     * doLogout compares these with the user's platform id; the same values go out as plat in
     * FbLoginTask and VisitorLoginTask.
     */
    public static final int VISITOR_LOGIN_TYPE = 2;

    private FacebookAction facebookAction;
    private GameInviteAction gameInviteAction;
    private HeadChangeAction headChangeAction;
    private VisitorAction visitorAction;
    private AppStoreAdsAction appStoreAdsAction;
    private PermissionAction permissionAction;
    private UpdateAction updateAction;
    private LocationManager locationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
        GameAppManager.getInstance().setSdkActivity(this);//把创建的activity设置在app管理类中
        facebookAction = new FacebookAction(this);
        // facebookAction must already exist here, since the invite helper is built on it.
        gameInviteAction = new GameInviteAction(this, facebookAction);
        headChangeAction = new HeadChangeAction(this);
        visitorAction = new VisitorAction(this);
        appStoreAdsAction = new AppStoreAdsAction(this);
        permissionAction = new PermissionAction(this);
        updateAction = new UpdateAction(this);
        // Called last, once every helper field is set.
        onDelayCreate(savedInstanceState);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    // 二维码启动测试代码
    private void testQRCode() {
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        imageView.setVisibility(View.VISIBLE);
        imageView.setLayoutParams(params);
        // Renders a QR bitmap for a fixed invite URL and shows it centred in the inherited
        // viewGroup.
        imageView.setImageBitmap(gameInviteAction.getQRCode("http://game-a.example/invite?qrType" +
                "=1000&perUid" +
                "=112233"));
        viewGroup.addView(imageView);
    }

    public void InviteFriendsTest() {
        // 邀请好友测试方法
        gameInviteAction.inviteFriends("abcdefg", "Game Request",
                "Come play with me this game!!!",
                "http://game-b.example/invite", "/storage/emulated/0/Pictures/Screenshots/Screenshot_2018051" +
                        "6-220339.jpg");
    }

    public void updateTest() {
        //测试安装程序
        updateAction.installApk(new File("/storage/emulated/0/app-velratix-debug.apk"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x00010001 is the request code share gives the WhatsApp chooser, and only result code 1
        // reports a share success to Unity; other request codes are left to super.
        if (requestCode == 0x00010001) {
            if (resultCode == 1) {
                CallUnityHelper.getInstance().onShareSuccess();
            }
        }
    }

    @Override
    protected void Event(String eventName) {
        switch (eventName) {
            case "login success":
                // Each of the three login results clears the logging flag in SDKParams.
                SDKParams.getParams().setLogging(false);
                StatisticsTask.Build().setArgs(StatisticsTask.UPDATE_UID_TYPE).start();//在登陆成功后更新统计的uid
                CallUnityHelper.getInstance().onLoginSuccess();
                break;
            case "login_action":
                doLogin();
                break;
            case "login cancel":
                SDKParams.getParams().setLogging(false);
                Snackbar.make(viewGroup, "User Login Cancel.", Snackbar.LENGTH_LONG).show();
                break;
            case "login FAILED":
                SDKParams.getParams().setLogging(false);
                // Cancels any still-running task whose action equals facebookAction or
                // visitorAction.
                TaskManager.getInstance().stopTask(facebookAction, visitorAction);
                Snackbar.make(viewGroup, "Login Failed.\nCheck your network and account state", Snackbar.LENGTH_LONG).show();
                break;
            case "update_done":
                CallUnityHelper.getInstance().onUpdateDone();
                break;
            case "qr_action":
                openScanner();
                break;

        }

    }

    /**
     * Facebook sharing decodes the image file into a bitmap and shows the share dialog, with its
     * callback registered on facebookAction's CallbackManager; only success reaches Unity, while
     * cancel and error do nothing. Any other plat type goes to WhatsApp.
     */
    public void share(MsgContentBean msgContentBean) {
        switch (msgContentBean.getPlatType()) {
            case FACEBOOK_TYPE:
                SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(BitmapFactory.decodeFile(msgContentBean.getImagePath())).build();
                SharePhotoContent shareContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.registerCallback(facebookAction.getCallbackManager(), new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result sharerResult) {
                        CallUnityHelper.getInstance().onShareSuccess();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
                shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
                break;
            default:
                // Without com.whatsapp installed, only a toast is shown and nothing is shared.
                if (SimpleUtil.hasInstallPackage(this, "com.whatsapp")) {
                    // The text is the title, a newline and the share content; the image goes as a
                    // Uri from getCompatibleImageUri, which FLAG_GRANT_READ_URI_PERMISSION lets
                    // the receiving app read.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND).setType("image/*").addFlags
                            (Intent.FLAG_ACTIVITY_MULTIPLE_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setPackage("com.whatsapp").putExtra(Intent
                            .EXTRA_TEXT, msgContentBean.getTitle() + "\n" + msgContentBean.getShareContent()).putExtra
                            (Intent.EXTRA_STREAM, SimpleUtil.getCompatibleImageUri(this, new File(msgContentBean.getImagePath())));
                    startActivityForResult(Intent.createChooser(shareIntent, "Choose Share App"), 0x00010001);
                } else {
                    showToast("Whatsapp应用未安装!");
                }
                break;
        }

    }

    public void inviteFriends(MsgContentBean msgContentBean) {
        // Facebook invites pass only code, title and text; WhatsApp invites also pass the invite
        // URL and picture path; other plat types do nothing.
        switch (msgContentBean.getInvitePlatType()) {
            case FACEBOOK_TYPE:
                gameInviteAction.inviteFbFriends(msgContentBean.getInviteCode(), msgContentBean.getInviteTitle(),
                        msgContentBean.getInviteText());
                break;
            case WHATSAPP_TYPE:
                gameInviteAction.inviteFriends(msgContentBean.getInviteCode(), msgContentBean.getInviteTitle(),
                        msgContentBean.getInviteText(), msgContentBean.getInviteUrl(),
                        msgContentBean.getInvitePicPath());
                break;

        }
    }

    public void showQRCode(MsgContentBean msgContentBean) {
        gameInviteAction.makeQRCode(msgContentBean);
    }

    public void checkFacebookToken() {
        facebookAction.checkFacebookToken();
    }

    public void ads() {
        startActivity(new Intent(this, AdsActivity.class));
    }

    public FacebookAction getFacebookAction() {
        return facebookAction;
    }

    public VisitorAction getVisitorAction() {
        return visitorAction;
    }

    /**
     * Without a call to super, the back key does nothing and never finishes the game activity.
     */
    @Override
    public void onBackPressed() {

    }

    public void doLogout() {
        // The switch reads the user's platform id, so it has to run before LoginUserInfo.reset;
        // only Facebook logins need reLogin, and every logout then resets both stores.
        switch (LoginUserInfo.getUser().getPlatID()) {
            case FACEBOOK_LOGIN_TYPE:
                facebookAction.reLogin();
                break;

        }
        SDKParams.reset();
        LoginUserInfo.reset();
    }

    /**
     * Every call starts a new GooglePlayActivity, whatever login type is stored; synchronized
     * locks this activity for the call.
     */
    public synchronized void doLogin() {
        Intent intent = new Intent(this, GooglePlayActivity.class);
        startActivity(intent);
    }

    public void roomInvite(MsgContentBean msgContentBean) {
        gameInviteAction.invite(msgContentBean);
    }

    public synchronized void openScanner() {
        // Without the camera permission it is asked for first; the grant sends "qr_action",
        // which opens the scanner.
        if (permissionAction.checkPermission(Manifest.permission.CAMERA, "qr_action")) {
            Intent intent = new Intent(this, CaptureActivity.class);
            // The scan result comes back under GameInviteAction.SCAN_QRCODE_REQUEST, which
            // onActivityResult here leaves to super.
            startActivityForResult(intent, GameInviteAction.SCAN_QRCODE_REQUEST);
        } else {
            permissionAction.requestPermissionsSingle(Manifest.permission.CAMERA);
        }
    }

    public void resumeDialog() {
        // Sent through the inherited sendEvent when the game calls GameAppManager.onHandleResume.
        sendEvent("resume_dialog");
    }
}
