/*
 * Shows a non-cancelable dialog with an image of a bundled drawable that has the user name,
 * password and the ConstSDK contact value drawn on it, and lets the user save that image to the
 * gallery. onCreate builds the bitmap once into textBitmap, which both save paths later reuse.
 * Saving checks storage write permission first. Without it, a PassportDialog explains why and, on
 * confirmation, XXPermissions asks for the permission before saving. Cancel, a completed save or a
 * denied request dismiss this dialog; declining the explanation closes only the explanation.
 */
package com.belsano.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.belsano.helper.NBImageUtil;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;

import java.util.List;

/**
 * 保存账号密码对话框
 */
public class PassportSaveAccountImage extends Dialog {
    private static final String TAG = "SaveAccountImageDialog";

    /**
     * Static, so the most recently constructed instance decides the Activity that every instance
     * uses.
     */
    private static Activity sContext;

	private String userName;
    private String passWord;
    /**
     * 构造方法
     *
     * @param context 上下文信息
     */
    public PassportSaveAccountImage(Context context) {
        // This constructor leaves userName and passWord null, and those nulls are what the drawing
        // step in onCreate receives.
        super(context);
        sContext = (Activity) context;
    }
	
	public PassportSaveAccountImage(Context context,String userName,String passWord) {
		super(context);
		sContext = (Activity) context;
		this.userName=userName;
		this.passWord=passWord;
	}
	
    /**
     * 当前的图片
     */
    ImageView saveImage;
    /**
     * Holds the latest drawn stage of the image; the save callbacks read it long after onCreate
     * has returned.
     */
    Bitmap textBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(NBResFinder.getId(sContext, "layout", "save_account_image"));
		
        /**
         * 初始化弹出框的控件
         */
        saveImage = findViewById(NBResFinder.getId(sContext, "id", "save_user_pwd_image"));
        // Any exception in decoding or drawing is swallowed. textBitmap stays at the last stage
        // that completed, or null if the first call failed, and the image view is left unset.
        try {
			 /**
         * 初始化图片基本信息
         */
			Bitmap adBitmap = BitmapFactory.decodeResource(sContext.getResources(), NBResFinder.getId(sContext,"drawable", "nb_save_user_pwd"));
			//添加账号密码信息
			textBitmap = NBImageUtil.drawTextToLeftBottom(sContext, adBitmap, userName, 12, Color.RED, 140, 135);
			// Each call draws on the bitmap returned by the previous one, so the three texts
			// accumulate. All three share size 12, red and 140, and differ only in the last
			// argument: 135, 80 and 25.
			textBitmap = NBImageUtil.drawTextToLeftBottom(sContext, textBitmap, passWord, 12, Color.RED, 140, 80);
			textBitmap = NBImageUtil.drawTextToLeftBottom(sContext, textBitmap, String.valueOf(ConstSDK.NB_KEFU_QQ), 12, Color.RED, 140, 25);
			saveImage.setImageBitmap(textBitmap);
		    NBUtils.log("SaveAccountImageDialog","保存截图时 userName："+userName+"\n KEFU_QQ:"+ConstSDK.NB_KEFU_QQ );
		} catch (Exception ignored) {
			
		}
        bt1 = findViewById(NBResFinder.getId(sContext, "id", "save_cancel_bt"));
        bt2 = findViewById(NBResFinder.getId(sContext, "id", "save_ok_bt"));
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Built on every click, even when permission is already held; in that branch it is
                // never shown and is only dismissed.
                final PassportDialog passportDialog = new PassportDialog(sContext, "提示",
                        "保存账户截图，需要您授予存储权限，否则无法保存，请您点击确认进行授权", "好的", "取消",false);
                if (XXPermissions.hasPermission(sContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    NBImageUtil.saveImageToGallery(sContext, textBitmap);
                    Toast.makeText(sContext, "已保存账号密码截图", Toast.LENGTH_SHORT).show();
                    dismiss();
                    passportDialog.dismiss();
                } else {
                    passportDialog.show();
                    passportDialog.setListener(new PassportDialog.onLister() {
                        @Override
                        public void yesCallback() {
                            passportDialog.dismiss();
                            // The outcome of this request arrives in noPermission or hasPermission
                            // below, after the explanation has already been closed.
                            XXPermissions.with(sContext)
                                    .constantRequest()
                                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request(new OnPermission() {
                                        @Override
                                        public void noPermission(List<String> denied, boolean never) {
                                            // A denial dismisses this dialog too. The never flag
                                            // picks the message for a permanent denial over the
                                            // one for a plain denial.
                                            dismiss();
                                            if (never) {
                                                Toast.makeText(sContext, "权限被永久拒绝，无法保存账户截图", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(sContext, "获取权限失败，无法保存账户截图", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            // Saves only when every requested permission was
                                            // granted; otherwise this dialog stays open with no
                                            // message.
                                            if (isAll) {
                                                NBImageUtil.saveImageToGallery(sContext, textBitmap);
                                                Toast.makeText(sContext, "已保存账号密码截图", Toast.LENGTH_SHORT).show();
                                                dismiss();
                                            }
                                        }

                                    });
                        }

                        @Override
                        public void noCallback() {
                            // Declining the explanation closes only the explanation, so the user
                            // can still press save again or cancel.
                            Toast.makeText(sContext, "获取权限失败，无法保存账户截图", Toast.LENGTH_SHORT).show();
                            passportDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Assigned in onCreate and used only by the click listeners set up there.
     */
    ImageView bt1, bt2;
}
