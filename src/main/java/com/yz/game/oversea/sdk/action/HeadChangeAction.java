/*
 * Lets the player pick a gallery image or take a camera photo, crops it to a square, saves it as a
 * JPEG and uploads it as the head image. changeHead starts the picker or the camera, and
 * onActivityResult sends either result on to the system crop screen. The crop result is posted to
 * the handler, turned into a file by getPictureFromPhotos and handed to UploadHeadTask. The static
 * tempFile links the two halves: getTempFile sets it before the camera starts and the TAKEPHOTO
 * branch reads it, so it must not be replaced in between.
 */
package com.yz.game.oversea.sdk.action;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.yz.game.oversea.sdk.action.net.UploadHeadTask;
import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.base.SimpleResponseHandle;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.utils.ImgTools;
import com.yz.game.oversea.sdk.utils.SimpleUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HeadChangeAction extends LifeCycleAction {

    /**
     * Request codes keep the three flows apart in onActivityResult; callers pass one of the two
     * public ones to changeHead, while the crop code is only used inside this class.
     */
    public final static int REQUEST_CODE_TAKEPHOTO = 0xEEEEEE;
    public final static int REQUEST_CODE_PICKPIC = 0xFFFFFF;
    private static final int REQUEST_CODE_CROP = 0xDDDDDD;
    /**
     * Camera output file, shared by all instances because it is static; each getTempFile call
     * replaces it with a new timestamped file.
     */
    private static File tempFile;
    /**
     * Bound to the looper of the thread that builds this action; the crop result is handled in a
     * task posted to it, so that work runs after onActivityResult has returned.
     */
    private final Handler handler = new Handler();
    private final Activity mActivity;

    public HeadChangeAction(Activity context) {
        super(context);
        mActivity = context;
    }

    /**
     * A request code other than the two public ones does nothing. The camera path creates a fresh
     * temp file first, and onActivityResult later crops that same file.
     */
    public static void changeHead(Activity context, int requestCode) {
        if (REQUEST_CODE_PICKPIC == requestCode) {
            ImgTools.go2ImgFromPhotos(context, REQUEST_CODE_PICKPIC);
        }
        if (REQUEST_CODE_TAKEPHOTO == requestCode) {
            ImgTools.go2ImgFromCamera(context, getTempFile(), REQUEST_CODE_TAKEPHOTO);
        }
    }


    /**
     * Turns the cropped bitmap that the crop screen returns in its "data" extra, or else a returned
     * image Uri, into a local JPEG path: for a Uri it looks up the DATA column and downsamples.
     * The image is rewritten at quality 80. It returns null when decoding fails, when external
     * storage is not mounted, or on any exception.
     */
    final String getPictureFromPhotos(Intent data) {
        String filePath = null;
        try {
            Bitmap cropped = data.getParcelableExtra("data");
            Uri originalUri = data.getData();
            // The content resolver is queried only when the crop screen returned no bitmap; its
            // DATA column gives the file path that resizeImg decodes.
            Cursor cursor = cropped != null ? null : mActivity.getContentResolver().query(originalUri, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();

                    filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                } finally {
                    cursor.close();
                }
            }

            Bitmap besouceBitmap = cropped != null ? cropped : resizeImg(filePath);
            if (null == besouceBitmap) {
                return null;
            }
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The target is <cache dir>/source<thirdUid>.jpg, so uid 42 gives
                // .../source42.jpg; the old file is deleted first, and each run replaces the same
                // per-user file.
                filePath = mActivity.getCacheDir().getAbsolutePath() + "/source" + LoginUserInfo.getUser().getThirdUid()
                        + ".jpg";
                File file = new File(filePath);
                file.delete();
                file.getParentFile().mkdirs();
                FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                // JPEG at quality 80; the bitmap is recycled right after writing, and also on the
                // unmounted branch, so it cannot be used after this method.
                besouceBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                fileOutputStream.close();
                besouceBitmap.recycle();
            } else {
                besouceBitmap.recycle();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the early returns and the exception path.
            System.gc();
        }
        return filePath;
    }

    /**
     * Names the file IMG+<current millis>.jpg under the external DCIM/Camera folder and creates it
     * empty. On an exception the stack trace is printed and whatever tempFile then holds is
     * returned.
     */
    public static File getTempFile() {
        try {
            String fileName = "IMG" + "+" + System.currentTimeMillis() + ".jpg";
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + fileName;
            tempFile = new File(filePath);
            tempFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, and the second decodes with a sample
     * size equal to the longer side divided by 1024 in integer arithmetic. For example, 3000x2000
     * gives 3000/1024 = 2, about 1500x1000, while an image no larger than 1024 on both sides keeps
     * the default and decodes at full size. An IOException is swallowed and null is returned; a
     * null path makes new File throw a NullPointerException, which reaches the caller's catch.
     */
    private Bitmap resizeImg(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int w = 1024;
        int h = 1024;

        // downsample along the longer side when the image exceeds 1024px
        if ((options.outWidth > w || options.outHeight > h)) {
            if (options.outHeight > options.outWidth) {
                options.inSampleSize = options.outHeight / h;
            } else {
                options.inSampleSize = options.outWidth / w;
            }
        }

        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        Bitmap bitmap = null;
        InputStream inputStream;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (IOException e) {
        }finally {
            System.gc();
        }

        return bitmap;
    }

    /**
     * Does nothing; this action reacts to no events.
     */
    @Override
    protected void Event(String event) {

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        switch (requestCode) {
            // On RESULT_OK the work is posted to the handler; any other result code drops the crop
            // without a message.
            case REQUEST_CODE_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String path = getPictureFromPhotos(intent);
                            if (path != null) {
                                // Uploads the saved JPEG; the callback only prints progress and
                                // the response, and a failure is ignored.
                                UploadHeadTask.Build().setArgs(new File(path))
                                        .setCallback(new SimpleResponseHandle() {
                                            @Override
                                            protected void onFail(String s) {

                                            }

                                            @Override
                                            public void onProgress(int p) {
                                                System.out.println("-----" + p);
                                            }

                                            @Override
                                            protected void onValidCallback(String response) {
                                                System.out.println("-----" + response);
                                            }
                                        }).start();
                            }
                        }
                    });
                }
                break;
            case REQUEST_CODE_PICKPIC:
                // A pick with no intent or no Uri returns before falling through, because the crop
                // step needs that Uri.
                if (null == intent || null == intent.getData())
                    return;
                // a picked image continues to the crop step like a camera photo
            case REQUEST_CODE_TAKEPHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // A pick crops the returned Uri; a photo crops tempFile, converted to a Uri by
                    // SimpleUtil.getCompatibleImageUri.
                    Uri uri = requestCode == REQUEST_CODE_PICKPIC ? intent.getData() : SimpleUtil.getCompatibleImageUri(mActivity, tempFile);
                    Intent intentCrop = new Intent("com.android.camera.action.CROP");
                    // The read and write grants let the crop activity open the Uri.
                    intentCrop.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intentCrop.setDataAndType(uri, "image/*");
                    intentCrop.putExtra("crop", "true");
                    // Square 1:1 crop scaled to 1024x1024; return-data asks for the bitmap in the
                    // "data" extra, which getPictureFromPhotos reads before falling back to the
                    // Uri.
                    intentCrop.putExtra("aspectX", 1);
                    intentCrop.putExtra("aspectY", 1);
                    intentCrop.putExtra("outputX", 1024);
                    intentCrop.putExtra("outputY", 1024);
                    intentCrop.putExtra("scale", true);
                    intentCrop.putExtra("return-data", true);
                    intentCrop.putExtra("noFaceDetection", true);
                    mActivity.startActivityForResult(intentCrop, REQUEST_CODE_CROP);
                }
                break;
        }
    }

}
