/*
 * Builds and shows the privacy consent prompt. createContent assembles an AlertDialog with a
 * linked message and two buttons, and showPrivacy attaches the button handlers and shows it.
 * Agreeing dismisses the prompt, reports agree() to the caller and stores the consent through
 * SPUtil. Cancelling shows a short reminder toast up to the given number of times, then reports
 * refuse() and ends the process. createContent must run before showPrivacy, because mDialog is
 * only assigned there.
 */
package com.evrimex.libmetax.internal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrimex.libmetax.inter.IUserChoose;
import com.evrimex.libmetax.util.SPUtil;

final class PolicyDialog extends Dialog {
    private final Context mContext;
    private AlertDialog mDialog;
    /**
     * Counts the reminder toasts this instance has already shown; each cancel tap compares it
     * against the hint limit.
     */
    private int nShownHint = 0;

    protected PolicyDialog(Context context) {
        super(context);
        mContext = context;
    }

    protected void createContent(String url) {
        // 创建一个SpannableString对象
        String strMyPrivacy = "        欢迎游玩我司提供的休闲游戏，我司非常重视您的隐私保护，请认真阅读《隐私政策》全部条款。我们将严格按照各项条款，为您提供更好的服务。";
        SpannableString sStr = new SpannableString(strMyPrivacy);
        // 设置点击事件（《隐私政策》）
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoUrl(url);
            }
        };
        // Offsets 40 to 46 (end exclusive) cover exactly the bracketed policy title that follows
        // the eight leading spaces, so any edit to the text must move them.
        sStr.setSpan(clickableSpan, 40, 46, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvContent = new TextView(mContext);
        tvContent.setText(sStr);
        // Without LinkMovementMethod the TextView ignores taps on the span, and the link never
        // opens.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 添加View
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("隐私政策");
        builder.setView(tvContent);
        // Null listeners here only create the buttons; the real handlers are attached in onShow,
        // so a tap does not dismiss the dialog automatically.
        builder.setPositiveButton("同意并进入", null);
        builder.setNegativeButton("取消", null);
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
    }

    protected void showPrivacy(IUserChoose action, int hint) {
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the buttons only once the dialog is shown, which is why the
                // handlers are wired inside the OnShowListener.
                Button btnYes = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        action.agree();
                        PolicyDialog.this.agreePrivacy();
                    }
                });
                Button btnNo = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With hint 2, the first two cancel taps show the toast and the third
                        // refuses and exits; with hint 0, the first tap exits.
                        if (nShownHint < hint) {
                            showHint();
                            nShownHint++;
                        } else {
                            action.refuse();
                            PolicyDialog.this.exitGame();
                        }
                    }
                });
            }
        });
        mDialog.show();
    }

    private void gotoUrl(String url) {
        if ("".equals(url))
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets startActivity work even when mContext is not an Activity; an empty url
        // turns the link into a no-op.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void showHint() {
        String hint = "同意后才能进入游戏哟。";
        Toast.makeText(mContext, hint, Toast.LENGTH_SHORT).show();
    }

    private void agreePrivacy() {
        SPUtil.userOk();
    }

    private void exitGame() {
        // Terminates the whole process right after refuse() returns, so nothing scheduled for
        // later by the caller runs.
        System.exit(0);
    }
}
