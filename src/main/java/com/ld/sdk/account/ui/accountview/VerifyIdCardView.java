/*
 * Real-name verification form. When the current session already carries a real name, the name and
 * ID number are shown masked and read-only and the submit button is hidden. Otherwise a logged-in
 * user can submit a name and ID; a success rebuilds the form from the session and notifies the
 * listener with a view tagged VERIFIED. With no session, only an error toast is shown and no
 * submit handler is attached.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.LoginManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUtil;

import java.net.URLDecoder;

/**身份验证*/
public class VerifyIdCardView extends BaseAccountView {
    EditText verify_name;
    EditText verify_id_card;
    /**
     * May be null; it is checked before the success notification.
     */
    View.OnClickListener clickListener;
    public VerifyIdCardView(Context context,View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initView(context);
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void resetView() {

    }

    public void initView(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(getResources().getIdentifier("ld_account_verify_id_card", "layout", context.getPackageName()), this);
        verify_name = view.findViewById(getResources().getIdentifier("verify_name", "id", context.getPackageName()));
        verify_id_card = view.findViewById(getResources().getIdentifier("verify_id_card", "id", context.getPackageName()));
        final Button button =  view.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        final Session session = LoginManager.getInstance().getCurSession();
        if (session != null && session.realName != null && !session.realName.equals("")) {
            // The stored name is URL-decoded before masking, while the ID number is masked as
            // stored.
            String recordName = URLDecoder.decode(session.realName);
            // Keeps only the first character. Example: a three-character name gets index 1 and end
            // 3, so characters 1 and 2 become "**".
            replaceSymbol(verify_name, recordName, 1, recordName.length());
            // Keeps the first three and last four characters. Example: an 18-character ID gets
            // index 3 and end 14, so 11 stars replace the middle.
            replaceSymbol(verify_id_card, session.cardId, 3, session.cardId.length() - 4);
            button.setVisibility(View.GONE);
        } else if (session!=null){
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String nameStr = verify_name.getText().toString();
                    String idCardStr = verify_id_card.getText().toString();
                    if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(idCardStr)) {
                        // The label shows progress until the callback sets it back to "确定",
                        // whatever the result.
                        button.setText("正在验证...");
                        AccountApiImpl.getInstance().verifyIdCard(nameStr, idCardStr, new RequestListener() {
                            @Override
                            public void callback(int result, String msg) {
                                button.setText("确定");
                                // Result 1 means verified, 2 means the check is still pending, and
                                // any other value toasts the server's message.
                                if (result == 1) {
                                    // Inflates into this view again in place of the form,
                                    // the last child (a title bar may come first).
                                    removeViewAt(getChildCount() - 1);
                                    initView(context);
                                    LdToastUtil.toastMessage(context, "实名认证成功");
                                    if(clickListener != null){
                                        View flag = new View(context);
                                        flag.setTag(UserCenterPopupWindow.VERIFIED);
                                        clickListener.onClick(flag);
                                    }

                                } else if (result == 2) {
                                    LdToastUtil.toastMessage(context, "实名信息认证中...");
                                } else {
                                    LdToastUtil.toastMessage(context, msg);
                                }
                            }
                        });
                    } else {
                        LdToastUtil.toastMessage(context, "请输入身份信息");
                    }

                }
            });

        } else {
            LdToastUtil.toastMessage(context, "登录信息异常");
        }
    }

    /**
     * Builds one '*' for each position from index up to, but not including, length, then uses
     * String.replace, which swaps every occurrence of that substring. On any exception the
     * original text is shown unmasked and the field keeps its normal colour and focusability. For
     * example, a six-character ID gives an end of 2 below the start of 3, and substring throws.
     */
    private void replaceSymbol(EditText editText, String content, int index, int length) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = index; i < length; i++) {
                stringBuilder.append("*");
            }
            editText.setText(content.replace(content.substring(index, length), stringBuilder.toString()));
            editText.setTextColor(Color.parseColor("#a2a2a2"));
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }catch (Exception e){
            editText.setText(content);
        }
    }

}
