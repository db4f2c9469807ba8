/*
 * An abstract Android dialog that takes its style, layout and views from name strings and sizes
 * its window from the screen. onCreate removes the title, then runs four subclass hooks in a fixed
 * order: loadLayout, findViewById, processLogic and setListener. After the hooks it makes the
 * window background transparent and sets width, height and gravity from the constructor arguments.
 * Subclasses load layouts and find views by name through the string overloads. Touching outside
 * the dialog never cancels it.
 */
package com.lib.jsmaster.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mk.game.union.sdk.common.utils_base.utils.DynamicResource;
import com.mk.game.union.sdk.common.utils_base.utils.ScreenUtil;

public abstract class BaseDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Multiplier on the base dip sizes; it stays 0 unless a scale constructor sets it, and 0
     * leaves the window size to the theme unless mMatchParent is set.
     */
    private float mScale;
    private boolean mMatchParent;
    /**
     * Only read in landscape, as a fraction of the screen width; 0 keeps the default half width.
     */
    private float mWidthScale;

    /**
     * Only the int-gravity constructor changes this; every other constructor centers the dialog.
     */
    private int gravityDirection = Gravity.CENTER;
    public BaseDialog(Context context) {
        // Looks up the style by name at runtime; a missing "CSDialogStyle" resource gives id 0, so
        // the dialog takes the context's default dialog theme.
        super(context, DynamicResource.style(context, "CSDialogStyle"));
    }

    public BaseDialog(Context context, float scale) {
        super(context,DynamicResource.style(context, "CSDialogStyle"));
        mScale = scale;
    }

    public BaseDialog(Context context, float scale, float widthScale) {
        super(context, DynamicResource.style(context, "CSDialogStyle"));
        mScale = scale;
        mWidthScale = widthScale;
    }

    public BaseDialog(Context context, float scale, int gravityDirection) {
        super(context, DynamicResource.style(context, "CSDialogStyle"));
        mScale = scale;
        this.gravityDirection = gravityDirection;
    }

    public BaseDialog(Context context, float scale, String style) {
        super(context, DynamicResource.style(context, style));
        mScale = scale;
    }


    public BaseDialog(Context context, boolean matchParent) {
        super(context, DynamicResource.style(context, "CSDialogStyle"));
        mMatchParent = matchParent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before any content is set, and initView sets the content through loadLayout,
        // so this call comes before super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Full-screen sizing takes priority, so mScale and mWidthScale are ignored when
        // mMatchParent is true.
        if (mMatchParent) {
            params.width = ScreenUtil.widthPixels(getContext());
            params.height = ScreenUtil.heightPixels(getContext());
        } else if (mScale != 0){
            // In portrait the width is chosen by screen-width tier and the height follows it; with
            // a 1080px-wide screen and mScale 1, the width is 420dp converted to pixels.
            if (CommonUtil.getScreenDirection(getContext()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                int screenWidth = ScreenUtil.widthPixels(getContext());
                if (screenWidth >= 720) {
                    params.width = CommonUtil.dip2px(getContext(), 420 * mScale);
                } else if (screenWidth >= 480) {
                    params.width = CommonUtil.dip2px(getContext(), 380 * mScale);
                } else {
                    // Below 480px the width ignores mScale and uses 90% of the screen, e.g. 400px
                    // gives 360px.
                    params.width = ScreenUtil.widthPixels(getContext()) * 9 / 10;
                }
                // Height follows width at about 16:15, e.g. a 900px width gives 960px.
                params.height = (int) (params.width * 1.0666667f);
            } else {
                // In landscape the tiers use screen height to pick the height, and the width is
                // set on its own.
                int screenHeight = ScreenUtil.heightPixels(getContext());
                if (screenHeight >= 720) {
                    params.height =  CommonUtil.dip2px(getContext(), 420 * mScale);
                } else if (screenHeight >= 480) {
                    params.height = CommonUtil.dip2px(getContext(), 380 * mScale);
                } else {
                    // On short screens the height is 88% of the screen times mScale, e.g. 400px at
                    // scale 1 gives 352px.
                    params.height = (int) (ScreenUtil.heightPixels(getContext()) * 0.88f * mScale);
                }
                // Default width is half the screen, e.g. 1920px gives 960px; a nonzero mWidthScale
                // replaces it just below.
                params.width = ScreenUtil.widthPixels(getContext()) * 8 / 16;
                if (mWidthScale != 0){
                    params.width = (int) (ScreenUtil.widthPixels(getContext()) * mWidthScale);
                }
            }
        }
        params.gravity = gravityDirection;
        dialogWindow.setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // loadLayout has to set the content view before findViewById runs, or the view lookups
        // find nothing to bind.
        loadLayout();
        findViewById();
        processLogic();
        setListener();
    }

    /**
     * Resolves the layout by name at runtime instead of taking a compiled R id.
     */
    public void setContentView(String layoutName) {
        super.setContentView(DynamicResource.layout(getContext(), layoutName));
    }

    @Override
    public void setContentView(int layoutResourceId) {
        super.setContentView(layoutResourceId);
    }

    /**
     * Resolves the id by name and then does an ordinary view lookup in the dialog's content.
     */
    public View findViewById(String idName) {
        return super.findViewById(DynamicResource.id(getContext(), idName));
    }

    /**
     * Subclass sets the content view here, usually with setContentView(String).
     */
    protected abstract void loadLayout();
    /**
     * Subclass binds its views here; the content view is already set when this runs.
     */
    protected abstract void findViewById();
    /**
     * Runs after the views are bound, so it can fill them with data.
     */
    protected abstract void processLogic();
    /**
     * Runs last, once all views exist, so that click handlers can be attached.
     */
    protected abstract void setListener();
}
