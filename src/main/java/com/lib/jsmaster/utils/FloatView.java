/*
 * Shows a draggable image button in an application-level window, but only while the app's own
 * package owns the top task. createFloatView builds the window once and adds it hidden; showFloat
 * and hideFloat then only toggle visibility, and removeFloat detaches it so a later
 * createFloatView can build it again. onTouch follows a press on the image: after enough move
 * events the window tracks the finger through updatePosition, and on release autoMove snaps it to
 * the left or right side. One shared instance holds the context, window manager and layout params
 * these methods use.
 */
package com.lib.jsmaster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mk.game.union.sdk.common.utils_base.utils.ScreenUtil;

import java.util.List;

public class FloatView implements View.OnTouchListener {
    private static Object[] lock = new Object[0];
    /**
     * Static and set only by the constructor, so the context passed to the first getInstance call
     * is the one every later method uses.
     */
    private static Context mContext;    //上下文对象
    private static FloatView floatView;

    /**
     * Replaced by 58dp in pixels when createFloatView runs; updatePosition adds half of each so
     * the grab point stays under the finger.
     */
    private int viewWidth = 87;    //悬浮窗（显示图片）的大小
    private int viewHeight = 87;
    private int statusBarHeight = 0;//状态栏高度
    private LinearLayout view = null;
    private boolean isMoveFloat = false;//是否移动图片

    private View.OnClickListener onClickListener;

    private WindowManager windowManager;// 窗口对象
    private WindowManager.LayoutParams layoutParams;
    private GestureDetector gestureDetector; //手势识别，判断单双击或者长按或者拖动
    private ImageView mSprite;
    private int width;
    private int height; //屏幕宽高
    private float x, y, rawX, rawY; // 坐标

    private FloatView(Context context) {
        mContext = context;
    }

    //单例避免重复创建
    public static FloatView getInstance(Context context) {
        // Later calls return the existing instance and ignore their context argument.
        if (floatView == null) {
            synchronized (lock) {
                floatView = new FloatView(context);
            }
        }
        return floatView;
    }

    public void showFloat() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloat() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing view and windowManager lets the next createFloatView get past its early return and
     * add a new window.
     */
    public void removeFloat() {
        if (view != null) {
            view.setVisibility(View.GONE);
            windowManager.removeViewImmediate(view);
            view = null;
            windowManager = null;
        }
    }

    int moveCount = 0;

    public void createFloatView(View.OnClickListener onClickListener) {
        // The listener is stored before the early return, so calling again while a view exists
        // just swaps the click handler.
        this.onClickListener = onClickListener;
        if (view != null) {
            return;
        }

        // 获取最上层的activity，只有当该activity是游戏activity时才显示悬浮窗
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is asked for; if its top activity belongs to another package,
        // no window is built.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo topTask = tasks.get(0);
        String topPackageName = topTask.topActivity.getPackageName();
        if (mContext != null && !TextUtils.isEmpty(topPackageName) && !topPackageName.equals(mContext.getPackageName())) {
            return;
        }

        viewWidth = ScreenUtil.dip2px(mContext.getApplicationContext(), 58);
        viewHeight = ScreenUtil.dip2px(mContext.getApplicationContext(), 58);
        statusBarHeight = ScreenUtil.statusBarHeight(mContext.getApplicationContext());
        //获取WindowManager
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels; //屏幕宽
        height = metrics.heightPixels; //屏幕高

        //悬浮窗
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,     //设置为自适应大小
                viewHeight,     //悬浮窗体大小
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,//应用窗口层级
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        // With CENTER gravity, x and y are offsets of the window's center from the screen's
        // center, not from the top left corner.
        layoutParams.gravity = Gravity.CENTER;
        // On a 1080x1920 screen this asks for x = 1080 and y = -640, toward the right and a third
        // of the height above center.
        layoutParams.x = width;
        layoutParams.y = -height / 3;
        gestureDetector = new GestureDetector(mContext, new GestureListener());
        view = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        view.setLayoutParams(linearParams);

        mSprite = new ImageView(mContext);
        mSprite.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dip2px(mContext, 45), ScreenUtil.dip2px(mContext, 45)));
        mSprite.setImageBitmap(ResApkUtil.getBitmapFromAssets(mContext, "master_float.png"));
        view.addView(mSprite);
        // Touches on the image reach onTouch first; its return value decides whether the
        // ImageView's own click handling still sees the event.
        mSprite.setOnTouchListener(this);
        mSprite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FloatView.this.onClickListener != null) {
                    FloatView.this.onClickListener.onClick(v);
                }
            }
        });

        if (mContext == null || view == null || view.getParent() != null) {
            view = null;
            return;
        }
        windowManager.addView(view, layoutParams);
        // The window starts hidden; showFloat must be called before the image appears.
        view.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Screen coordinates are stored on every event because updatePosition reads them from
        // these fields.
        rawX = event.getRawX();
        rawY = event.getRawY();

        if (v.getId() == mSprite.getId()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveCount = 0;
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 移动超过10个事件才算拖动
                    if (++moveCount >= 10) {
                        // Dragging starts with the tenth move; a press with fewer moves leaves the
                        // window in place and can still end as a click.
                        isMoveFloat = true;
                        updatePosition();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release the button snaps to the nearest side edge and drag mode ends; the
                    // release of a drag is consumed, so it does not click.
                    autoMove();
                    // autoMove has already run, so even a tap snaps the window to a side; only a
                    // drag release returns early here.
                    if (isMoveFloat) {
                        isMoveFloat = false;
                        gestureDetector.onTouchEvent(event);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // GestureListener only calls through to SimpleOnGestureListener, whose boolean callbacks
        // return false, so on the usual path the ImageView still gets the event.
        return gestureDetector.onTouchEvent(event);
    }

    //更新拖动后的坐标
    private void updatePosition() {
        //x和y必须要去掉状态栏的高度，否则状态栏不消失的话，拖曳会有偏移量。
        layoutParams.x = (int) rawX - width / 2 - (int) x + viewWidth / 2;
        // Subtracting half the screen turns raw coordinates into center-based offsets, and
        // removing the grab point then adding half the view keeps that spot under the finger:
        // width 1080, viewWidth 174, rawX 900, grab x 40 gives x = 900 - 540 - 40 + 87 = 407. y
        // also drops half the status bar height.
        layoutParams.y = (int) rawY - height / 2 - (int) y + viewHeight / 2 - statusBarHeight / 2;
        windowManager.updateViewLayout(view, layoutParams);
    }

    //自动移动位置
    private void autoMove() {
        // Zero or negative x counts as the left side and moves to -width/2, otherwise to width/2;
        // on a 1080px screen x becomes -540 or 540.
        if (layoutParams.x <= 0) {
            layoutParams.x = -width / 2;
            windowManager.updateViewLayout(view, layoutParams);
        } else if (layoutParams.x > 0) {
            layoutParams.x = width / 2;
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    /**
     * Every override only calls the SimpleOnGestureListener version, so tap, long press and scroll
     * detection has no effect of its own here.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * 双击
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        /**
         * 长按
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        /**
         * 控制单击事件是否触发,(双击不会触发 )
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }
}
