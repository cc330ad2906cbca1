/*
 * Wraps one KProgressHUD spinner behind a singleton. init builds a dimmed, non-cancellable spinner
 * for a context and label, and setLable, show and hide act on it, each returning the singleton for
 * chaining. The HUD and context are static, so each init replaces the previous HUD, and calls made
 * before any init do nothing.
 */
package com.belsano.helper;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class NBLoading {

    private static NBLoading sInstance;
    private static KProgressHUD sHud;
    private static Context sContext;

    private NBLoading() {
    }

    public synchronized static NBLoading getInstance() {
        if (sInstance == null) {
            synchronized (NBLoading.class) {
                if (sInstance == null) {
                    sInstance = new NBLoading();
                }
            }
        }
        return sInstance;
    }

    public NBLoading init(Context context, String msg) {
        this.sContext = context;
        // With setCancellable(false), the user can't dismiss the spinner; only hide closes it.
        sHud = KProgressHUD.create(sContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setDimAmount(0.5f)
                .setCancellable(false);
        return this;
    }

    public NBLoading setLable(String lable) {
        if (sHud != null) {
            sHud.setLabel(lable);
        }
        return this;
    }

    public NBLoading show() {
        if (sHud != null) {
            sHud.show();
        }
        return this;
    }

    public NBLoading hide() {
        if (sHud != null) {
            sHud.dismiss();
        }
        return this;
    }
}
