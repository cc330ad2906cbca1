/*
 * Runs a draggable floating ball overlaid on an Activity's window as a singleton: it inflates a
 * view, places it at a position saved in SecurePreferences, slides it to the nearer screen edge
 * after a drag and then hides half of it. show posts GetTokenRunnable, which makes up to ten
 * attempts 500 ms apart until the Activity's decor view has a window token, then adds the view
 * through WindowManager. close removes the view and clears the singleton, so the next getInstance
 * builds a new one. Touches are handled in initDrag. A short press counts as a click, and each
 * release starts AnimationTimerTask and queues a delayed handler message that runs hidePop. All of
 * these paths, plus a delayed position save, share and change mLayoutParams.
 */
package com.belsano.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBUtils;
import com.securepreferences.SecurePreferences;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class PassportFloatView {

    public interface FloatingLayerListener {
        void onClose();

        void onShow();

        void onClick();
    }

    private static final String TAG = "NBPOP";

    /**
     * Both static context fields are set to the same object by the constructor; the static image
     * helpers below use them.
     */
    private static Context mContext;
    private static Activity sContext;
    private static PassportFloatView sFloatingLayer;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Static store for the last saved ball position, written by setLayoutParamXY and read once
     * when the layout params are built.
     */
    private static SecurePreferences sPref;
    private float mPrevX;
    private float mPrevY;
    private View mPopView;
    private FloatingLayerListener mListener;
    private int mWidth;
    private int mHeight;
    private GetTokenRunnable mGetTokenRunnable;
    private Handler mHandler = new Handler();
    private AnimationTimerTask mAnimationTask;
    private Timer mAnimationTimer;
    /**
     * Period in ms between animation steps. A slide takes about ten steps, so roughly 160 ms.
     */
    private int mAnimationPeriodTime = 16;
    private BigDecimal mStartClickTime;

    public static boolean ISSHOW = false;

    private long mLastTouchDownTime;
    /**
     * A release within 150 ms of the last ACTION_DOWN counts as a click, however far the finger
     * moved.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    /**
     * Static side flag, set by initLayoutParams and by each AnimationTimerTask, and read by
     * hidePop to choose which edge to tuck into.
     */
    private static boolean isNearLeft = true;
    private WindowManager.LayoutParams halfPop_mLayoutParams;
    private float yDownInScreen;
    private float xDownInScreen;
    private float xInScreen;
    private float yInScreen;
    private static ImageView iv;
    private static ImageView pop;
    private long lastClickTime;
    /**
     * The x that hidePop last gave a ball half-hidden on the right; a release at exactly this x is
     * treated as a tap on the tucked ball.
     */
    private static float stickRightWidth;
    private boolean isMove = false;

    /**
     * Adds the view once the Activity has a window token. TYPE_APPLICATION_ATTACHED_DIALOG needs a
     * parent token, and the decor view has none until it is attached.
     */
    class GetTokenRunnable implements Runnable {

        private Activity mActivity;
        int count = 0;

        public GetTokenRunnable(Activity act) {
            mActivity = act;
        }

        @Override
        public void run() {
            if (mActivity == null) {
                return;
            }
            try {
                IBinder token = null;
                try {
                    token = mActivity.getWindow().getDecorView().getWindowToken();
                } catch (Exception e) {
                }
                if (token != null) {
                    mLayoutParams.token = token;
                    if (mWindowManager != null && mPopView != null && mLayoutParams != null) {
                        mWindowManager.addView(mPopView, mLayoutParams);
                    }
                    // Clearing the activity makes any later run of this same instance return at
                    // once.
                    mActivity = null;
                } else {
                    count += 1;
                    mLayoutParams.token = null;
                    if (count < 10) {
                        if (mLayoutParams != null) {
                            // Reposts the shared field that show set to this instance, so count
                            // carries over and at most ten attempts are made in all.
                            mHandler.postDelayed(mGetTokenRunnable, 500);
                        }
                    }
                }
            } catch (Exception e) {
                // 添加悬浮窗失败，稍后重试
                count += 1;
                // An exception thrown from addView is retried the same way and counts against the
                // same limit of ten attempts.
                mLayoutParams.token = null;
                if (count < 10) {
                    if (mLayoutParams != null) {
                        mHandler.postDelayed(mGetTokenRunnable, 500);
                    }
                }
            }
        }
    }

    /**
     * Moves the ball horizontally to the nearer edge on the timer thread, one step per period, and
     * posts each layout update to the main thread.
     */
    class AnimationTimerTask extends TimerTask {
        int mDestX = 0;
        int mStepX = 0;
        // The timer this task was scheduled on, so that on arrival it stops its own timer and not a
        // newer one.
        private final Timer mTimer = mAnimationTimer;

        public AnimationTimerTask() {
            super();
            // Left or right is chosen by the screen midpoint. Example on the right, with width
            // 1080 and a 100 px ball at x 800: the target is 980 and the step is 28, so the task
            // reaches 980 on its seventh run. Example on the left, with a ball tucked at -50: the
            // step is 5, and the ball reaches 0 after ten runs.
            if (mLayoutParams.x > mWidth / 2) {
                isNearLeft = false;
                mDestX = mWidth - mPopView.getWidth();
                mStepX = (mWidth - mLayoutParams.x) / 10;
            } else {
                isNearLeft = true;
                mDestX = 0;
                mStepX = -(mLayoutParams.x / 10);
            }
        }

        @Override
        public void run() {
            // The last step lands exactly on mDestX, so the equality check below can end the task.
            if (Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
                mLayoutParams.x = mDestX;
            } else {
                mLayoutParams.x += mStepX;
            }
            try {
                // The view is updated through mHandler, whose looper is that of the thread that
                // built the singleton, because the timer thread is not that thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            if (mLayoutParams.x == mDestX) {
                cancel();
                mTimer.cancel();
            }
        }
    }

    /**
     * initDrag needs the inflated view from initView. The final sendMsgToHidePop tucks the ball
     * into its edge 2.5 s after construction.
     */
    private PassportFloatView(Context ctx) {
        mContext = ctx;
        sContext = (Activity) ctx;
        sPref = new SecurePreferences(sContext, null);
        initView();
        initWindowManager();
        initLayoutParams();
        initDrag();
        sendMsgToHidePop();
    }

    /**
     * The context passed on later calls is ignored until close clears the instance.
     */
    public static PassportFloatView getInstance(Context ctx) {
        if (sFloatingLayer == null) {
            synchronized (PassportFloatView.class) {
                if (sFloatingLayer == null) {
                    sFloatingLayer = new PassportFloatView(ctx);
                }
            }
        }
        return sFloatingLayer;
    }

    //初始化控件
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) sContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root; its size and position come only from mLayoutParams once the
        // view is added.
        mPopView = layoutInflater.inflate(NBResFinder.getId(mContext, "layout", "passport_floating_view"), null);

        // 悬浮推送白边
        iv = (ImageView) mPopView.findViewById(NBResFinder.getId(mContext, "id", "barRed"));
        //悬浮球
        pop = (ImageView) mPopView.findViewById(NBResFinder.getId(mContext, "id", "pop"));
        popImageShow(false);

    }

    //初始化WindowManager
    private void initWindowManager() {
        mWindowManager = (WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE);
    }

    private void setLayoutParamXY(int x, int y) {
        // Each coordinate is committed separately, so each call writes to storage twice.
        sPref.edit().putInt("LayoutParamX", x).commit();
        sPref.edit().putInt("LayoutParamY", y).commit();
    }

    private int getLayoutParamX() {
        return sPref.getInt("LayoutParamX", 0);
    }

    private int getLayoutParamY() {
        // 9999000 is the default returned when no y has been saved; initLayoutParams checks for
        // this exact value.
        return sPref.getInt("LayoutParamY", 9999000);
    }


    //初始化悬浮窗布局参数，位置取自上次保存的坐标
    private void initLayoutParams() {
        // Screen size is read once here and used as the bound for dragging and for the snap
        // target.
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        int x = getLayoutParamX();
        int y = getLayoutParamY();

        // A positive saved x puts the ball on the right, 70 px left of the saved value, so a saved
        // 1030 starts at 960. With no saved y, the ball starts at 4/6 of the height using integer
        // division, so a height of 1920 gives 1280.
        mLayoutParams.x = x > 0 ? x - 70 : x;
        mLayoutParams.y = y == 9999000 ? mHeight / 6 * 4 : y;
        if (x > 0) {
            isNearLeft = false;
        }
    }

    // 初始化拖放
    private void initDrag() {
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取相对屏幕的坐标，即以屏幕左上角为原点
                        mLastTouchDownTime = System.currentTimeMillis();
                        // Cancels any pending half-hide so the ball does not jump while it is
                        // being touched.
                        handler.removeMessages(1);
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();
                        // 记录按下时候的坐标
                        // 切记不可用v.getX()和v.getY()，这是相对于父控件的
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        mStartClickTime = BigDecimal.valueOf(System.currentTimeMillis());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 如果手指离开屏幕时，贴边
                        if (isOnClickEvent()) {
                            if (!isFastDoubleClick()) {
                                Log.d("BELSANO -->HuChiFloatView", "点击悬浮球 ");
                                // When the switch is on, the click opens ConstSDK.LFF_KEFU_URL
                                // with ACTION_VIEW. Any exception, such as
                                // ActivityNotFoundException when nothing handles the URL, is
                                // swallowed.
                                if (ConstSDK.IS_SWITCH_LFF) {
                                    try {
                                        if (ConstSDK.LFF_KEFU_URL.equals("")) {
                                            Toast.makeText(sContext, "lff kf null !", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(ConstSDK.LFF_KEFU_URL));
                                            sContext.startActivity(intent);
                                        }
                                    } catch (Exception ex) {

                                    }
                                } else {
                                    // Otherwise the side popup from NB is shown at the left of the
                                    // decor view, and the ball image is reloaded with the normal
                                    // picture.
                                    NB.getInstance().getLeftPopupWindows().showAtLocation((sContext.getWindow().getDecorView()), Gravity.LEFT, 0, 0);
                                    popImageShow(false);
                                }

                            }

                            // 点击事件这里添加跳转或其他功能
                            if (mListener != null) {
                                // The listener is called for every click, including one dropped as
                                // a fast repeat above.
                                mListener.onClick();
                            }
                        }
                        // Example with width 1080 and a 100 px ball: after a snap to 980, hidePop
                        // tucks the ball to 1030 and records it. A tap without movement keeps
                        // 1030, so the ball comes back to 980 without animation. The early return
                        // skips both the slide and the position save.
                        if (mLayoutParams.x == stickRightWidth) {
                            mLayoutParams.x = mLayoutParams.x - mPopView.getWidth() / 2;
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                            sendMsgToHidePop();
                            return false;
                        }
                        // A new Timer and task are created for each release, after the previous
                        // release's timer is stopped; each task cancels its own timer on arrival.
                        if (mAnimationTimer != null) {
                            mAnimationTimer.cancel();
                        }
                        // The timer is assigned before the task is built, because the task
                        // captures mAnimationTimer when it is constructed.
                        mAnimationTimer = new Timer();
                        mAnimationTask = new AnimationTimerTask();
                        mAnimationTimer.schedule(mAnimationTask, 0, mAnimationPeriodTime);
                        // The half-hide fires 2500 ms later, well after the slide of about ten 16
                        // ms steps has ended.
                        sendMsgToHidePop();
                        // 3秒后保存位置坐标xy
                        Timer saveTimer = new Timer();
                        // Saves the position after 3 s so it is stored once the snap and half-hide
                        // have finished. The save runs on a timer thread, which ends after it.
                        saveTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The saved x is usually the tucked value, such as 1030 on the
                                // right, which initLayoutParams lowers by 70 on the next start.
                                setLayoutParamXY(mLayoutParams.x, mLayoutParams.y);
                                saveTimer.cancel();
                            }
                        }, 3000);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 手指移动的时候更新小悬浮窗的位置
                        float movedX = event.getRawX();
                        float movedY = event.getRawY();

                        // 更新浮动窗口位置参数
                        float dx = movedX - mPrevX;
                        float dy = movedY - mPrevY;
                        // The float delta is added and the sum is cast back to int by the compound
                        // assignment, so fractions of a pixel are dropped each event.
                        mLayoutParams.x += dx;
                        mLayoutParams.y += dy;

                        // 记录当前坐标作为下一次计算的上一次移动的位置坐标
                        xDownInScreen = movedX;
                        yDownInScreen = movedY;
                        mPrevX = movedX;
                        mPrevY = movedY;

                        //限定移动范围
                        if (mLayoutParams.x < 0) {
                            mLayoutParams.x = 0;
                        }
                        //悬浮球宽度添加进去
                        if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
                            mLayoutParams.x = mWidth - mPopView.getWidth();
                        }
                        if (mLayoutParams.y < 0) {
                            mLayoutParams.y = 0;
                        }
                        //距屏幕底部至少留出两倍悬浮球高度
                        if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2) {
                            // Example: with a height of 1920 and a 100 px ball, y is capped at
                            // 1720.
                            mLayoutParams.y = mHeight - mPopView.getHeight() * 2;
                        }

                        try {
                            // Failures such as the view not yet being attached are logged and the
                            // drag continues.
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }

                        break;
                }

                // 如果不想让点击事件传递给悬浮窗口，这里return true
                // 如果希望点击事件传递下去，这里需要返回false
                return false;
            }
        });
    }

    // 防止多次点击
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime changes only on an accepted click. With taps at 0, 300 and 600 ms, the one
        // at 300 is rejected and the one at 600 is accepted.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断屏幕是否产生了点击事件
     */
    protected boolean isOnClickEvent() {
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }

    // 显示
    public void show() {
        Log.d(TAG, "show =" + ISSHOW);
        // The flag is static; show does nothing until close resets it.
        if (ISSHOW == false) {
            mGetTokenRunnable = new GetTokenRunnable(sContext);
            // The first add attempt runs 500 ms after show.
            mHandler.postDelayed(mGetTokenRunnable, 500);
            ISSHOW = true;
        }
    }

    // 关闭
    public void close() {
        Log.d(TAG, "close =" + ISSHOW);
        try {
            if (ISSHOW) {
                // A view still waiting for the window token is not added after close, and only a
                // view that was added is removed, so the flag and the singleton are always reset.
                mHandler.removeCallbacks(mGetTokenRunnable);
                if (mPopView.getParent() != null) {
                    mWindowManager.removeViewImmediate(mPopView);
                }
                ISSHOW = false;
                if (mListener != null) {
                    mListener.onClose();
                }
                // Once the singleton is cleared, the next getInstance inflates a new view and
                // reads the saved position again.
                if (sFloatingLayer != null) {
                    sFloatingLayer = null;
                }

            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    // 隐藏
    public void hide() {
        if (mPopView != null) {
            Log.d(TAG, "hide ");
            // INVISIBLE keeps the view in the window and in layout; display restores it.
            mPopView.setVisibility(View.INVISIBLE);
        } else {
            Log.d(TAG, "null_hide");
        }
    }

    // 显示
    public void display() {
        if (mPopView != null) {
            mPopView.setVisibility(View.VISIBLE);
        }
    }

    // 显示白边
    public static void ImageViewVisible() {
        // These static helpers act on the views of the most recently built instance, if any.
        if (iv != null) {
            iv.setVisibility(View.VISIBLE);
        }
    }

    // 隐藏白边
    public static void ImageViewGone() {
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }
    }

    // 显示悬浮球图片，isGf 为 true 时加载 Gf 图片
    public static void popImageShow(boolean isGf) {
        if (pop != null) {
            try {
                // When the image load fails, Glide shows the bundled drawable instead; an
                // exception thrown while setting up the load is only logged.
                Glide.with(sContext).load(isGf ? NB.getInstance().getPopGfImageUrl() : NB.getInstance().getPopImageUrl())
                        .error(NBResFinder.getId(mContext, "drawable", "nb_wm_img_move"))
                        .into(pop);
            } catch (Exception ex) {
                NBUtils.log(TAG, "Glide加载悬浮球图片出现了错误，其中popImgUrl：" + NB.getInstance().getPopImageUrl() + "/pop:" + pop);
            }
        }
    }

    //加入监听事件
    public PassportFloatView setListener(FloatingLayerListener listener) {
        // After close the singleton is null, so the listener is not stored and null is returned.
        if (sFloatingLayer != null) {
            mListener = listener;
        }
        return sFloatingLayer;
    }

    //添加消息 使其一段时间后使自动到屏幕两侧 隐藏一半
    public void sendMsgToHidePop() {
        Message msg = new Message();
        msg.what = 1;
        // Each call queues another message. A release at time t tucks the ball at t + 2500 ms
        // unless an ACTION_DOWN removes the message first.
        handler.sendMessageDelayed(msg, 2500);
    }

    // 消息处理 to 悬浮球到屏幕边缘
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hidePop();
            }
        }
    };

    //悬浮球到屏幕边缘后隐藏一半
    private void hidePop() {
        // This is the same object as mLayoutParams, not a copy, so the tucked x stays in place and
        // the next drag, slide or save starts from it.
        halfPop_mLayoutParams = mLayoutParams;

        if (isNearLeft) {
            // On the left the ball is pushed out by half its width, so a 100 px ball goes to -50.
            halfPop_mLayoutParams.x = -(mPopView.getWidth() / 2);
        } else {
            // On the right half the width is added to the current x, so 980 becomes 1030. initDrag
            // compares against this recorded value to recognise a tap on the tucked ball.
            halfPop_mLayoutParams.x = mLayoutParams.x + (mPopView.getWidth() / 2);
            stickRightWidth = halfPop_mLayoutParams.x;
        }

        try {
            mWindowManager.updateViewLayout(mPopView, halfPop_mLayoutParams);

        } catch (Exception e) {
            Log.d(TAG, "mWindowManager.updateViewLayout 出错，e :" + e.toString());
        }

    }
}
