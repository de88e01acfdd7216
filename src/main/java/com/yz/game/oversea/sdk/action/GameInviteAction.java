/*
 * Handles invites and QR codes: it builds invite links, sends them by Facebook game request, QR
 * image or chat share, and reads links that come back. Incoming links arrive through the launching
 * intent, onNewIntent, a Facebook request id or the QR scanner's activity result. All of them end
 * in handleResult, which stores invite or room info in SDKParams and tells the game through
 * CallUnityHelper. A Facebook request id seen before login is kept and resolved once the "login
 * success" event sets isAlreadyLogin. The CallbackManager and AppEventsLogger come from the
 * FacebookAction passed in.
 */
package com.yz.game.oversea.sdk.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.bean.FbInviteBean;
import com.yz.game.oversea.sdk.bean.MsgContentBean;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.model.SDKParams;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.VelratixLog;
import com.yz.game.oversea.sdk.utils.SimpleUtil;
import com.yz.game.oversea.sdk.zxing.activity.CaptureActivity;

import java.io.File;

public class GameInviteAction extends LifeCycleAction {
    /**
     * qrType values that getQRParams writes into links and handleResult matches. getQRParams also
     * compares SDKParams' unity message type against these same numbers.
     */
    private static final int PERSONAL_TYPE = 1000;
    private static final int ROOM_TYPE = 1100;

    private GameRequestDialog gameRequestDialog;

    /**
     * Request id taken from a Facebook app link and held until login, when getInviteCode looks it
     * up.
     */
    private String fbInviteId;
    /**
     * Intent action that marks a Facebook app link; it is read once, when the class loads.
     */
    public static final String fbAction = AppStatusHelper.getFbAction();

    private final CallbackManager callbackManager;
    private final AppEventsLogger appEventsLogger;
    private final Activity mActivity;
    private boolean isAlreadyLogin;

    public GameInviteAction(Activity activity,FacebookAction facebookAction) {
        super(activity);
        this.mActivity = activity;
        this.callbackManager = facebookAction.getCallbackManager();
        this.appEventsLogger = facebookAction.getAppEventsLogger();

        // The launching intent is checked at construction; later intents come through onNewIntent.
        checkIntent(this.mActivity.getIntent());
    }

    private void checkIntent(Intent intent) {
        assert intent != null && intent.getData() != null;
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data == null) return;
        // For a Facebook link, the id is stored and looked up now only if login has already
        // finished; otherwise Event does the lookup later. A VIEW intent carries the invite link
        // itself.
        if (fbAction.equals(action)) {
            fbInviteId = data.getQueryParameter("request_ids");
            if (isAlreadyLogin)getInviteCode();

        } else if ("android.intent.action.VIEW".equals(action)) {
            handleResult(data.toString());
        }

    }

    private String getQRParams(MsgContentBean bean) {
        String url = null;
        switch (SDKParams.getParams().getUnityMsgType()) {
            case PERSONAL_TYPE:
                url = "http://"+mActivity.getString(R.string.myhost)+"/qrcode?"+"qrType"+"="+PERSONAL_TYPE+"&"+"perUid"+"="+bean.getQrCodeText();
                break;
            case ROOM_TYPE:
                url = "http://"+mActivity.getString(R.string.myhost)+"/qrcode?"+"qrType"+"="+ROOM_TYPE+"&"+"roomUid"+"="+bean.getRoomUid()+"&"+"addFriend"+"="+bean.isAddFriend();
                break;
        }
        return url;
    }

    /**
     * Only links on the myhost host are read; parsed info is stored in SDKParams and sent to the
     * game. A missing qrType or roomType also ends in the catch, since parsing null throws
     * NumberFormatException.
     */
    final void handleResult(String result) {
        if (result == null) return;
        Uri uri = Uri.parse(result);
        if (getContext().getString(R.string.myhost).equals(uri.getHost())) {
            int qrType;
            try {
                qrType = Integer.parseInt(uri.getQueryParameter("qrType"));
            } catch (NumberFormatException e) {
                return;
            }
            switch (qrType) {
                case PERSONAL_TYPE:
                    String uid = uri.getQueryParameter("perUid");
                    SDKParams.getParams().setInviteInfo(new SDKParams.InviteInfo(uid));
                    // A personal invite also stores the uid as the invite code in LoginUserInfo
                    // and tells the game.
                    sendInviteCode(uid);
                    break;
                case ROOM_TYPE:
                    String room_uid = uri.getQueryParameter("roomUid");
                    String addFriend = uri.getQueryParameter("addFriend");
                    String roomType = uri.getQueryParameter("roomType");
                    int roomTypeValue;
                    try {
                        roomTypeValue = Integer.parseInt(roomType);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // addFriend counts only when it is exactly "true"; any other value, or none,
                    // gives false.
                    SDKParams.getParams().setInfo(new SDKParams.RoomInfo(room_uid, "true".equals(addFriend),roomTypeValue));
                    CallUnityHelper.getInstance().onInviteRoomSuccess();
                    break;
            }

        }
    }

    /**
     * Acts only when the com.whatsapp package is installed; otherwise nothing happens. The link
     * text follows two line breaks, and the image comes from the path in the content.
     */
    private void roomWhInvite(MsgContentBean bean) {
        if (SimpleUtil.hasInstallPackage(getContext(), "com.whatsapp")) {
            Intent wh_share = new Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setPackage("com.whatsapp")
                    .putExtra(Intent.EXTRA_TEXT, "\n\n" + getQRParams(bean))
                    .putExtra(Intent.EXTRA_STREAM, SimpleUtil.getCompatibleImageUri(getContext(), new File(bean.getImagePath())));
            // onActivityResult does not read this chooser's result; it acts only on scanner
            // results.
            mActivity.startActivityForResult(Intent.createChooser(wh_share, "Choose Share App"), 65537);
        }
    }
    private void sendInviteCode(String code) {
        LoginUserInfo.getUser().setInviteCode(code);
        CallUnityHelper.getInstance().onInviteCodeSuccess();
    }

    @Override
    protected void Event(String event) {
        // Marks login as done and resolves any request id that arrived before it.
        if (event.equals("login success")){
            this.isAlreadyLogin = true;
            if (!TextUtils.isEmpty(fbInviteId))getInviteCode();
        }
    }

    /**
     * Looks up the stored request id through the Graph API with the current token. The response's
     * data field is treated as an invite link and passed to handleResult; a response without JSON
     * is dropped.
     */
    public void getInviteCode() {
        if (!TextUtils.isEmpty(fbInviteId)) {
            new GraphRequest(AccessToken.getCurrentAccessToken(),fbInviteId+"?access_token="+ AccessToken.getCurrentAccessToken().getToken(), null, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (response.getJSONObject() != null) {
                        FbInviteBean inviteBean = new Gson().fromJson(response.getJSONObject().toString(), FbInviteBean.class);
                        handleResult(inviteBean.getData());
                    }
                }
            }).executeAsync();
        }
    }

    /**
     * Encodes the url as a 500 by 500 QR matrix, then paints set modules black and the rest white
     * into an ARGB_8888 bitmap. An empty url or an encoding error gives null.
     */
    public Bitmap getQRCode(String url) {
        Bitmap bitmap = null;
        int WIDTH = 500;

        int HEIGHT = 500;
        if (!TextUtils.isEmpty(url)) {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = null;
            try {
                bitMatrix = multiFormatWriter.encode(url, BarcodeFormat.QR_CODE, WIDTH, HEIGHT);
            } catch (WriterException e) {
                VelratixLog.e("error make up");
            }
            if (bitMatrix == null)return null;
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            // pixels is row-major: the module at (x, y) lands at index y * w + x.
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, WIDTH, 0, 0, w, h);
        }
        return bitmap;
    }

    /**
     * roomInviteType 1 sends a Facebook game request, 2 shows a QR code and 3 shares to the chat
     * app; any other value does nothing.
     */
    public void invite(MsgContentBean bean) {
        int roomInviteType = bean.getRoomInviteType();
        if (roomInviteType == 1) {
            roomFbInvite(bean);
        } else if (roomInviteType == 2){
            makeQRCode(bean);
        } else if (roomInviteType == 3) {
            roomWhInvite(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads only results with this request code, the scanner's RESULT_SCAN_OK and data
        // present. The link is in the "result" extra.
        if (requestCode == SCAN_QRCODE_REQUEST && resultCode == CaptureActivity.RESULT_SCAN_OK && data != null){
            handleResult(data.getStringExtra("result"));
        }
    }

    /**
     * The dialog and its callback are made once and reused. Results reach the callback only
     * because FacebookAction forwards activity results to the shared CallbackManager. deep is sent
     * as the request data, name becomes the dialog title and title becomes the message.
     */
    public void inviteFbFriends(String deep,String name,String title) {
        if (gameRequestDialog == null) {
            gameRequestDialog = new GameRequestDialog(mActivity);
            gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
                @Override
                public void onSuccess(GameRequestDialog.Result result) {
                    VelratixLog.d("Facebook Invite Friends Success" +result.getRequestId() +result.getRequestRecipients());
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    VelratixLog.d("-----"+error.toString());
                }
            });
        }
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(title)
                .setData(deep)
                .setTitle(name)
                .build();
        gameRequestDialog.show(content);
    }

    /**
     * The room link becomes the request data, and the title and message are fixed.
     */
    public void roomFbInvite(final MsgContentBean bean) {

        inviteFbFriends(getQRParams(bean),"Room Invite","Go go go!");
    }



    /**
     * Request code the scanner is expected to be started with; onActivityResult matches against
     * it.
     */
    public static final int SCAN_QRCODE_REQUEST = 0x1111122;

    /**
     * Shows the QR code of the link centred over the game; a tap on it removes it. Without a link
     * nothing shows.
     */
    public void makeQRCode(MsgContentBean bean) {
        Bitmap qrCode = getQRCode(getQRParams(bean));
        if (qrCode == null) return;
        ImageView imageView = new ImageView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        imageView.setImageBitmap(qrCode);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });
        // addContentView lays the image over the existing game view rather than replacing it.
        mActivity.addContentView(imageView, params);
    }




    /**
     * Acts only when com.whatsapp is installed. The text puts title, subject and image_url with
     * ?code= and the invite code on three lines. Unlike roomWhInvite, no package is set, so any
     * app that accepts the share can be chosen.
     */
    public void inviteFriends(String inviteCode,String title,String subject,String image_url,String path) {
        if (SimpleUtil.hasInstallPackage(getContext(), "com.whatsapp")) {
            Intent wh_share = new Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_TEXT, title+"\n"+subject+"\n"+image_url+"?code="+inviteCode)
                    .putExtra(Intent.EXTRA_STREAM, SimpleUtil.getCompatibleImageUri(mActivity, new File(path)));
            mActivity.startActivityForResult(Intent.createChooser(wh_share, "Choose Share App"), 65537);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An intent delivered to the running activity goes through the same check as the launching
        // one.
        checkIntent(intent);
    }
}
