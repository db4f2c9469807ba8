/*
 * Builds a non-cancelable test menu dialog with three rows separated by dividers: test record,
 * switch account and quit account. The test record row reads each stored "submitUserInfo"
 * snapshot, numbered 1 to JSMasterApplication.submitUserInfoCount, through SharedPreferencesUtil.
 * It formats them into one text block in a scrollable second dialog. The switch row hands the
 * SDK's stored switch callback back to the SDK. The quit row runs the platform quit flow and, on
 * confirmation, tears down the SDK and ends the process. Each row dismisses this menu before
 * acting.
 */
package com.lib.jsmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.midevio.master.callback.JSMasterQuitCallBack;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.utils.ConfigUtil;
import com.lib.jsmaster.sdk.JSMasterApplication;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.mk.game.union.sdk.common.utils_base.utils.ScreenUtil;

public class TestDialog extends AlertDialog {
    /**
     * Kept so the row and divider factories and the click handlers can build views and show toasts
     * after the constructor returns.
     */
    private Context context;
    /**
     * Both layout params are built at the start of the constructor, and createTextView reads
     * vgParams, so rows must be created after these assignments.
     */
    private LinearLayout.LayoutParams llParams;
    private ViewGroup.LayoutParams vgParams;
    /**
     * System colours are resolved once in the constructor and then shared by every row and
     * divider.
     */
    private int black, gray, white;
    /**
     * One ScrollView instance is created per menu dialog and becomes the content of the record
     * dialog built in the test record handler.
     */
    private ScrollView scrollView;

    /**
     * The only way to obtain an instance, since the constructor is private; it returns a new,
     * unshown dialog each time.
     */
    public static TestDialog createDialog(Context context, JSMasterGotUserInfo info) {
        return new TestDialog(context, info);
    }

    private TestDialog(final Context context, JSMasterGotUserInfo userInfo) {
        super(context);
        this.context = context;
        // Each row is a fixed 45dp high and the dividers are 1dp, both converted to pixels through
        // ScreenUtil.
        vgParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ScreenUtil.dip2px(context, 45));
        // The container wraps its content height, so the menu is as tall as its children: three
        // 45dp rows plus two 1dp dividers gives 137dp.
        llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(context);
        black = context.getResources().getColor(android.R.color.black);
        gray = context.getResources().getColor(android.R.color.darker_gray);
        white = context.getResources().getColor(android.R.color.white);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(white);
        linearLayout.setLayoutParams(llParams);
        // Rows get their shared look from createTextView; only text and click behaviour differ per
        // row.
        TextView testRecord = createTextView();
        testRecord.setText("测试记录");
        testRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed first so the record dialog is the only one on screen.
                dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                TextView recordText;

                recordText = new TextView(context);
                scrollView.addView(recordText);
                recordText.setBackgroundColor(Color.WHITE);
                recordText.setTextColor(Color.BLACK);
                // Padding values are raw pixels, unlike the dp-converted row heights.
                recordText.setPadding(30, 20, 0, 10);
                recordText.setTextSize(11);
                JSMasterSaveData data;
                StringBuilder sb = new StringBuilder();
                // Loops JSMasterApplication.submitUserInfoCount times. If it is 0 the text is empty,
                // but the dialog still shows.
                for (int i = 0; i < JSMasterApplication.submitUserInfoCount; i++) {
                    // Records are numbered from 1, so pass i reads the (i + 1)th snapshot.
                    data = SharedPreferencesUtil.getSaveData(context, "submitUserInfo" + (i + 1));
                    // The game id is read from configuration on every pass, so each record shows
                    // the same current id rather than one stored with the snapshot.
                    sb.append("GameId: " + ConfigUtil.getAppgameAppId(context));
                    sb.append("\n");
                    sb.append("接口:" + data.getMethod());
                    sb.append("\n");
                    sb.append("调用次数:" + "第" + (i + 1) + "次");
                    sb.append("\n");
                    if (data.isScreen()) {
                        sb.append("屏幕状态：" + "横屏");
                        sb.append("\n");
                    } else {
                        sb.append("屏幕状态：" + "竖屏");
                        sb.append("\n");
                    }
                    // A true debug flag is labelled as the test environment, and false as the
                    // production environment.
                    if (data.isDebug()) {
                        sb.append("当前环境：" + "测试环境");
                        sb.append("\n");
                    } else {
                        sb.append("当前环境：" + "正式环境");
                        sb.append("\n");
                    }
                    sb.append("zoneName:" + data.getZoneName());
                    sb.append("\n");
                    sb.append("profession:" + data.getProfession());
                    sb.append("\n");
                    sb.append("action:" + data.getAction());
                    sb.append("\n");
                    sb.append("friend:" + data.getFriend());
                    sb.append("\n");
                    sb.append("gameLevel:" + data.getGameLevel());
                    sb.append("\n");
                    sb.append("gender:" + data.getGender());
                    sb.append("\n");
                    sb.append("guildName:" + data.getGuildName());
                    sb.append("\n");
                    sb.append("guildTitleName:" + data.getGuildTitleName());
                    sb.append("\n");
                    sb.append("roleId:" + data.getRoleId());
                    sb.append("\n");
                    sb.append("roleName:" + data.getRoleName());
                    sb.append("\n");
                    sb.append("userName:" + data.getUserName());
                    sb.append("\n");
                    sb.append("vipLevel:" + data.getVipLevel());
                    sb.append("\n");
                    sb.append("guildId:" + data.getGuildId());
                    sb.append("\n");
                    sb.append("guildTitleId:" + data.getGuildTitleId());
                    sb.append("\n");
                    sb.append("professionId:" + data.getProfessionId());
                    sb.append("\n");
                    sb.append("roleCTime:" + data.getRoleCTime());
                    sb.append("\n");
                    sb.append("zoneId:" + data.getZoneId());
                    sb.append("\n");
                    // A dashed line closes each record so consecutive snapshots are visually
                    // separated.
                    sb.append("------------------------------------------------------------------------");
                    sb.append("\n");
                }
                // The whole StringBuilder is passed as a CharSequence, so all records land in one
                // TextView.
                recordText.setText(sb);
                // Wrapping the text in the scroll view lets the list grow beyond the screen height
                // when many snapshots were saved.
                builder.setView(scrollView);
                // The only button just dismisses the record dialog; it does not reopen the menu.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        TextView switchAccount = createTextView();
        switchAccount.setText("切换账号");
        switchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The switch callback must have been stored on the SDK earlier; without it a toast
                // asks the game to call setFloatViewSwitchAccountListener.
                if (JSMasterSDK.getInstance().switchCallBack != null) {
                    JSMasterSDK.getInstance().setFloatViewSwitchAccountListener(context, JSMasterSDK.getInstance().switchCallBack);
                } else {
                    Toast.makeText(context, "请调用setFloatViewSwitchAccountListener接口", Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView quit = createTextView();
        quit.setText("退出账号");
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The platform quit flow is used only when the SDK reports a platform quit UI;
                // otherwise a toast tells the game to use its own quit UI.
                if (JSMasterSDK.getInstance().hadPlatformQuitUI()) {
                    JSMasterSDK.getInstance().quit(context, new JSMasterQuitCallBack() {
                        @Override
                        public void quit() {
                            // The SDK is destroyed before System.exit so its teardown runs while
                            // the process is still alive.
                            JSMasterSDK.getInstance().destroySDK(context);
                            // 游戏关闭
                            System.exit(0);
                        }

                        // Cancelling does nothing; the menu is already dismissed, so the user
                        // simply stays in the game.
                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    Toast.makeText(context, "使用游戏退出UI", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each divider is its own View because one view can have only one parent; the addView
        // order below fixes the top-to-bottom row order.
        View topDivider = createDivider();
        View bottomDivider = createDivider();
        linearLayout.addView(testRecord);
        linearLayout.addView(topDivider);
        linearLayout.addView(switchAccount);
        linearLayout.addView(bottomDivider);
        linearLayout.addView(quit);

        setView(linearLayout);
        // Back presses and outside taps do not close the menu, so it closes only when a row is
        // tapped or through a dismiss call.
        setCancelable(false);
    }

    /**
     * Every row shares the fixed-height vgParams, black text, 20px left padding and vertical
     * centring.
     */
    private TextView createTextView() {
        TextView result = new TextView(context);
        result.setLayoutParams(vgParams);
        result.setTextColor(black);
        result.setPadding(20, 0, 0, 0);
        result.setGravity(Gravity.CENTER_VERTICAL);
        return result;
    }

    /**
     * Returns a full-width gray line one dp tall, converted to pixels for the current screen.
     */
    private View createDivider() {
        View result = new View(context);
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ScreenUtil.dip2px(context, 1)));
        result.setBackgroundColor(gray);
        return result;
    }

    /**
     * Returns this so a caller can chain the listener between createDialog and show.
     */
    public TestDialog withOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }
}
