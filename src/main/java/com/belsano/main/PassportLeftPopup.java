/*
 * Builds a 320 dp side popup whose menu list drives a WebView. Tapping a row loads the URL at the
 * same index in mUrl, or hands the tap to PassportQiYu when it is the configured kefu row. Rows
 * and URLs come from the constructor or, when those are null, from NB. The selected index is kept
 * in NB, where the adapter reads it to highlight a row. The WebView watches navigations for marker
 * substrings and forwards guest binding and authentication events to Passport. Show and hide
 * notify an optional listener, and setWindowAlpa fades the host activity's window.
 */
package com.belsano.main;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsano.helper.NBResFinder;

import java.util.List;

public class PassportLeftPopup extends PopupWindow {

    private Context context;
    private PassportLeftPopupListener listener;

    private View mMenuView;
    private ImageView im;
    private ListView lv;
    private WebView wv;

    private List<PassportLeftPopupItemResp> listData;
    private PassportLeftPopupListAdapter adapter;
    /**
     * Indexed in step with listData: a row's position is used directly as the index here.
     */
    private String[] mUrl;

    public PassportLeftPopup(
            Activity context, List<PassportLeftPopupItemResp> listData,
            String[] url, PassportLeftPopupListener listener) {

        super(context);
        this.context = context;
        this.listener = listener;
        this.listData = listData;
        this.mUrl = url;

        // Null arguments fall back to NB's stored data. If either is still null, Init is skipped:
        // there is no content view, wv stays null and loadNewUrl does nothing.
        if (listData == null) { this.listData = NB.getInstance().getlistData(); }
        if (this.mUrl == null) { this.mUrl = NB.getInstance().getLeftPopupUrl(); }
        if (this.listData != null && this.mUrl != null) {
            Init();
        }
    }

    private void Init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(NBResFinder.getId(context, "layout", "passport_left_pop"), null);
        setContentView(mMenuView);
        setAnimationStyle(NBResFinder.getId(context, "style", "AnimationLeftFade"));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // At density 2.0 this gives 640 px.
        setWidth(dpToPx(context, 320));  // 宽度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        im = (ImageView) mMenuView.findViewById(NBResFinder.getId(context, "id", "mm_im_back"));
        lv = (ListView) mMenuView.findViewById(NBResFinder.getId(context, "id", "mm_ListV"));
        wv = (WebView) mMenuView.findViewById(NBResFinder.getId(context, "id", "mm_WebV"));

        im.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PassportLeftPopup.this.dismiss();
            }
        });

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top edge of the nbmm view counts as outside the panel: the
                // popup closes and the dim fades back. Returning true consumes every touch on the
                // root view.
                int height = mMenuView.findViewById(NBResFinder.getId(context, "id", "nbmm")).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        PassportLeftPopup.this.dismiss();
                        setWindowAlpa(false);
                    }
                }
                return true;
            }
        });
        listviewInit();
        // The WebView starts on NB's default row, the same index listviewInit marks as selected.
        webInit(NB.getInstance().getListViewDefaultI());
    }

    @Override
    public void dismiss() {
        // Runs for every dismissal, whether from the back image, an outside tap or an outside
        // caller, so each of these reports onHide.
        super.dismiss();
        if (listener != null) { listener.onHide(); }
        Log.d("NB", "##### 侧滑隐藏 pop");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // setWindowAlpa(true) also calls onShow, on each animation frame.
        if (listener != null) { listener.onShow(); }
        Log.d("NB", "##### 侧滑显示 pop");
    }

    public interface PassportLeftPopupListener {
        void onShow();
        void onHide();
    }

    /** 更新左侧TabView */
    private void listviewInit() {

        adapter = new PassportLeftPopupListAdapter(context, listData);
        lv.setAdapter(adapter);
        lv.setSelector(NBResFinder.getId(context, "color", "nb_mm_listview_item"));
        // Seeds NB's selected index with the default row so the adapter highlights it on the first
        // draw.
        NB.getInstance().setLeftPopupClickI(NB.getInstance().getListViewDefaultI());

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideRed(position);
                NB.getInstance().setLeftPopupClickI(position);

                // The kefu row is treated specially only when a kefu appkey is set; otherwise it
                // loads its URL like any other row. In both cases the tapped row becomes the
                // selected index first.
                if (!NB.getInstance().getKefuAppkey().equals("") && NB.getInstance().getKefuI() == position) {
                    PassportQiYu.getInstance().QiYuonClick();
                } else {
                    loadNewUrl(position);
                }
            }
        });
    }

    /**
     * An out-of-range index, or a call made before the adapter exists, throws inside the try and
     * is ignored.
     */
    private void hideRed(int i) {
        try {
            listData.get(i).setShowRedPoint(false);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {}
    }

    /** 显示小红点 */
    public void showRed(int i) {
        try {
            listData.get(i).setShowRedPoint(true);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {}
    }

    /** 显示七鱼小红点 */
    public void showKefuRed() {
        try {
            // Any exception from NB or from showRed is swallowed here.
            showRed(NB.getInstance().getKefuI());
        } catch (Exception e) {}
    }

    /** 隐藏七鱼小红点 */
    public void hideKefuRed() {
        try {
            hideRed(NB.getInstance().getKefuI());
        } catch (Exception e) {}
    }

    /** 更新WEB */
    private void webInit(int num) {
        WebSettings mWebSettings = wv.getSettings();
        // A wide viewport combined with overview mode scales the page to the panel's width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets pages load resources over mixed HTTP and HTTPS; this setter exists only from
            // Lollipop on.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // "手机绑定游客账号"成功
                if (url.contains("belsano_g6x2hmsw_succ")) {
                    Uri u = Uri.parse(url);
                    String uid = u.getQueryParameter("uid");
                    String phone = u.getQueryParameter("mobile");
                    // Applied only when the uid in the URL matches the locally stored guest uid.
                    if (Passport.getInstance().getGuestUid().equals(uid)) {
                        Passport.getInstance().phoneBindFinsh(uid, phone, false, false);
                    }
                }

                // "游客账号绑定身份证"成功
                if (url.contains("belsano_u0ippw2q_succ")) {
                    Uri u = Uri.parse(url);
                    String uid = u.getQueryParameter("uid");
                    Passport.getInstance().guestAuthenticationFinsh(uid);
                }

                // 点击游客"显示身份认证"
                if (url.contains("belsano_ym58f8jg_succ")) {

                    String force, uid;
                    Uri u = Uri.parse(url);
                    uid = u.getQueryParameter("uid");
                    force = u.getQueryParameter("force");
                    // A missing or empty force counts as "0", so only force=1 makes the prompt
                    // forced. The second flag tells whether the uid belongs to the local guest.
                    if (force == null || force.equals("")) {
                        force = "0";
                    }
                    Passport.getInstance().showGuestAuthentication(force.equals("1"),
                            Passport.getInstance().getGuestUid().equals(uid), uid, "");
                }
                // Each navigation is tested against all three markers, and more than one can match
                // the same URL. The base method returns false, so the WebView still loads the URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        loadNewUrl(num);
    }

    private void loadNewUrl(int i) {
        if (mUrl != null && wv != null) {
            // i must be a valid index into mUrl; the null checks cover the case where Init never
            // ran.
            wv.loadUrl(mUrl[i]);
        }
    }

    /**
     * true fades the activity window from alpha 1.0 to 0.5 over 400 ms, and false fades it back;
     * each frame writes the alpha through setAttributes. Below Honeycomb the method returns early,
     * since ValueAnimator does not exist there.
     */
    public void setWindowAlpa(boolean b) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_DIM_BEHIND is set in both directions and is never cleared here.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator animator;
        if (b) {
            animator = ValueAnimator.ofFloat(1.0F, 0.5F);
        } else {
            animator = ValueAnimator.ofFloat(0.5F, 1.0F);
        }
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onAnimationUpdate(ValueAnimator animator) {
                lp.alpha = (Float) animator.getAnimatedValue();
                window.setAttributes(lp);
                // Only the dimming that goes with showing reports the popup as shown.
                if (b && listener != null) { listener.onShow(); }
            }
        });
        animator.start();
    }

    /** 像素转换 */
    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
        // plus 0.5 is 18.0, which gives 18.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
