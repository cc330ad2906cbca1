/*
 * Downloads an image from a URL through Glide into external storage as "<name>.temp", where the
 * name is the URL's last path segment before ".jpg". Later, addText2Bitmap redraws that file onto
 * a new bitmap, draws a given name in yellow near the bottom, and saves the result as
 * "<name>.jpg". The two steps share the singleton's downloadImgName field, so addText2Bitmap needs
 * an earlier downloadImg on the same instance to have parsed a URL and finished writing.
 * compressImage is a separate helper that lowers JPEG quality to shrink an image.
 */
package com.belsano.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NBImageUtils {
    /**
     * Created lazily by getInstance; the synchronized method keeps concurrent first calls from
     * making two instances.
     */
    private static NBImageUtils instance;
    /**
     * Storage root plus a trailing separator, computed once when the singleton is created; every
     * path appends a name directly to it.
     */
    public final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    /**
     * Set by downloadImg only when it parses a name out of a URL, and read by addText2Bitmap to
     * find the source file; null until then.
     */
    private String downloadImgName = null;

    public static synchronized NBImageUtils getInstance() {
        if (instance == null) {
            instance = new NBImageUtils();
        }
        return instance;
    }

    public String getLocalOrgImagePath(String imgName) {
        // For example, "pic" gives IMAGE_PATH + "pic.temp", the downloaded, re-encoded bytes.
        return IMAGE_PATH + imgName + ".temp";
    }

    public String getLocalDstImagePath(String imgName) {
        // The finished image with text; addText2Bitmap treats its existence as "already done".
        return IMAGE_PATH + imgName + ".jpg";
    }

    //判断是否还有SDCard
    public boolean isExitSDCard() {
        String status = Environment.getExternalStorageState();
        // Only a read-write mount counts, so read-only storage also returns false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加载sd卡本地图片成bitmap
     */
    public Bitmap getLocalBitmap(String url) {
        // The stream closes on both paths; a missing file surfaces as an IOException and gives
        // null.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //压缩
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // The first pass is at full quality, so an image already 300 KB or smaller never enters
        // the loop.
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops by 15 per pass until the JPEG is at most 300 KB: 100, 85, 70 ... 10, the
        // lowest pass, since the next would be outside compress's 0-100 range.
        while (baos.toByteArray().length / 1024 > 300 && options > 10) {
            baos.reset();
            options -= 15;
            //通过这个方法质量压缩，质量范围：0-100
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        //baos入streamdecodeStream解码，生成bitmap
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The decoded bitmap keeps the original pixel dimensions; only the JPEG artifacts differ.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    //压缩图片，保存到SDCARD
    private boolean saveMyBitmap(Bitmap mBitmap, String imgName) {
        FileOutputStream fOut = null;
        try {
            // Replaces any existing file at that path.
            fOut = new FileOutputStream(getLocalDstImagePath(imgName));
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fOut != null) {
                try {
                    // Runs whether or not compress succeeded, so the stream is closed on both
                    // paths.
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    public boolean addText2Bitmap(String imgName) {
        if (!isExitSDCard()) {
            return false;
        }
        String imagePath = getLocalDstImagePath(imgName);
        File file = new File(imagePath);
        // Skipping an existing destination keeps the text from being drawn twice.
        if (file.exists()) {
            Log.i("belsano", "目标图已存在： " + imagePath);
            return true;
        }

        // The source comes from the last downloaded name, not from imgName, so the drawn text and
        // the source image are chosen independently.
        String orgimagePath = getLocalOrgImagePath(downloadImgName); //图片路径
        if (!new File(orgimagePath).exists()) {//判断图片是否已经被下载
            Log.i("belsano", "目标图不存在： " + imagePath);
            return false;
        }

        // getLocalBitmap returns null when the file can't be opened, and decodeStream can return
        // null for bad data; then there is nothing to draw on.
        Bitmap bitmap = getLocalBitmap(orgimagePath);
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        Log.v("belsano", "画图width = " + width + " height = " + height);
        // Canvas needs a mutable bitmap, and createBitmap supplies one the same size as the
        // source.
        Bitmap dstImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(dstImg); //将dstimg作为画布；

        // 将bitmap的内容绘制到画布上
        Paint ptBmp = new Paint();
        ptBmp.setAntiAlias(true);
        ptBmp.setDither(true);  //防抖动
        ptBmp.setFilterBitmap(true); //使位图过滤处理
        // Identical source and destination rectangles copy the image 1:1, with no scaling.
        cv.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), ptBmp);

        // 在bitmap的底部偏右位置绘制文字
        Paint ptFont = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        ptFont.setTextSize(40); // 设置字体大小
        ptFont.setTextAlign(Paint.Align.CENTER);
        ptFont.setTypeface(Typeface.DEFAULT_BOLD);
        ptFont.setTextSkewX(-0.25f);
        ptFont.setAntiAlias(true);   //抗锯齿
        ptFont.setColor(Color.YELLOW);
        // With center alignment, x is the text's midpoint, 95 px right of centre, and y is the
        // baseline, 30 px above the bottom. For 800x600 that is (495, 570). Text width isn't
        // checked against the image.
        cv.drawText(imgName, bitmap.getWidth() / 2 + 95, bitmap.getHeight() - 30, ptFont);

        // Nothing is drawn between save and restore, so together they leave the canvas as it was.
        cv.save(); //保存
        cv.restore(); //恢复
        // Only the source is recycled; dstImg stays live until saveMyBitmap has encoded it.
        bitmap.recycle();
        return saveMyBitmap(dstImg, imgName);
    }

    public void downloadImg(Activity activity, final String url) {
        if (!isExitSDCard()) {
            Log.e("belsano", "请检查SD卡是否可用");
            return;
        }

        // 下载原图到本地
        if (url == null || url.equals("")) {
            return;
        }

        File dirFile = new File(IMAGE_PATH);  //目录转化成文件夹
        if (!dirFile.exists()) {               //如果不存在，那就建立这个文件夹
            dirFile.mkdirs();
        }

        Log.i("belsano", "链接：" + url);
        try {
            // The name is the text between the last "/" and the first ".jpg", so "a/b/pic.jpg"
            // gives "pic". With no ".jpg", indexOf is -1 and substring throws; the catch then
            // returns and downloadImgName keeps its old value.
            int endIndex = url.indexOf(".jpg");
            int fileNameBeginIndex = url.lastIndexOf("/") + 1;   //最后一个/出现的位置
            downloadImgName = url.substring(fileNameBeginIndex, endIndex);   //从文件名开始到.jpg之前
            Log.i("belsano", " 图片名：" + downloadImgName);
        } catch (Exception e) {
            return;
        }

        final String orgimagePath = getLocalOrgImagePath(downloadImgName); //图片路径

        // An existing .temp file counts as downloaded, so the network is skipped.
        if (new File(orgimagePath).exists()) {//判断图片是否已经被下载
            Log.i("belsano", "图片已经存在" + IMAGE_PATH);
            return;
        }

        String new_url = url + "?dt=" + System.currentTimeMillis();  //加上时间戳，避免缓存的问题

        // Glide decodes to a Bitmap and re-encodes it as JPEG at quality 80, delivering the bytes
        // asynchronously. downloadImg returns before the file exists, so an immediate
        // addText2Bitmap can find no source.
        Glide.with(activity).load(new_url).asBitmap().toBytes(Bitmap.CompressFormat.JPEG, 80).into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                FileOutputStream orgImgFos = null;
                try {
                    orgImgFos = new FileOutputStream(orgimagePath);
                    // The file holds Glide's re-encoded bytes, not the server's original bytes.
                    orgImgFos.write(resource);
                    Log.i("belsano", "下载图片完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partial file would pass for a finished download later.
                    new File(orgimagePath).delete();
                } finally {
                    if (orgImgFos != null) {
                        try {
                            orgImgFos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
