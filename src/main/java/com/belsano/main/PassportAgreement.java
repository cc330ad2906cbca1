/*
 * Shows a consent dialog that can't be cancelled and has two states in one layout. One state shows
 * the agreement text with agree and disagree buttons. The other shows a "think again" text with
 * exit and think buttons, and the disagree and think buttons switch between the two states by
 * swapping visibility. Agree records consent on the Passport singleton and starts its login, while
 * exit records refusal and ends the process. The agreement text is a spannable string whose two
 * clickable ranges open the register and privacy pages in a browser, and all layout and view ids
 * are looked up by name through NBResFinder.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsano.helper.NBResFinder;

class PassportAgreement extends Dialog {
    /**
     * Static, so every instance shares it and each new dialog overwrites it with its own activity;
     * the constructor casts the context, so anything that is not an Activity fails with a
     * ClassCastException.
     */
    private static Activity sContext;
    private TextView mAgreement;
    /**
     * 同意、不同意按钮布局Layout
     * */
    private LinearLayout isAgreeLl;
    private LinearLayout isThinkLl;
    private TextView thinkAgreementTv;


    public PassportAgreement(Context context) {
        super(context);
        sContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must run before setContentView below, or it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //dialog不可取消
        this.setCancelable(false);

        this.setContentView(NBResFinder.getId(sContext, "layout", "passport_agreement_dialog") );
        //加载Layout
        isAgreeLl = (LinearLayout)findViewById(NBResFinder.getId(sContext,"id", "isAgreeLl"));
        isThinkLl = (LinearLayout)findViewById(NBResFinder.getId(sContext, "id", "isThinkLl"));

        // This view must be found before explanatoryTextInit runs, since that method writes the
        // spannable text into it.
        mAgreement = (TextView) findViewById(NBResFinder.getId(sContext, "id", "agreementTv"));
        //加载协议文本
        explanatoryTextInit();

        thinkAgreementTv = (TextView)findViewById(NBResFinder.getId(sContext, "id", "thinkAgreementTv"));

        //不同意-注册协议
        this.findViewById(NBResFinder.getId(sContext, "id", "noAgreementBtn")).setOnClickListener(noAgreementBtnClick());
        //同意-注册协议
        this.findViewById(NBResFinder.getId(sContext, "id", "yesAgreementBtn")).setOnClickListener(yesAgreementClick());
        //退出-注册协议
        this.findViewById(NBResFinder.getId(sContext, "id", "exitAppBtn")).setOnClickListener(exitAppBtnClick());
        //我再想想-注册协议
        this.findViewById(NBResFinder.getId(sContext, "id", "thinkingBtn")).setOnClickListener(thinkingBtnClick());

    }

    /**
     * 点击不同意-注册协议
     * 显示think页面
     * */
    private View.OnClickListener noAgreementBtnClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the agreement text and buttons for the "think again" text and its
                // exit/think buttons.
                mAgreement.setVisibility(View.GONE);
                thinkAgreementTv.setVisibility(View.VISIBLE);

                isAgreeLl.setVisibility(View.GONE);
                isThinkLl.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * 点击同意-注册协议
     * */
    private View.OnClickListener yesAgreementClick(){
        return new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The consent flag is set before login starts so the login flow sees it; this
                // handler does not dismiss the dialog itself.
                Passport.getInstance().setAgreeAgreement(true);
                Passport.getInstance().loginIng();
            }
        };
    }

    /**
     * 点击退出-注册协议
     * */
    private View.OnClickListener exitAppBtnClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusal is stored first, then the activity is finished and the process killed,
                // so nothing after these lines runs in this process.
                Passport.getInstance().setAgreeAgreement(false);

                sContext.finish();
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        };
    }

    /**
     * 点击-我再想想-注册协议
     * */
    private  View.OnClickListener thinkingBtnClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAgreement.setVisibility(View.VISIBLE);
                thinkAgreementTv.setVisibility(View.GONE);

                isAgreeLl.setVisibility(View.VISIBLE);
                isThinkLl.setVisibility(View.GONE);
            }
        };
    }

    /**
     * 读取注册协议本文
     * 加载法律文本，协议标签可点击，点击用浏览器打开；
     * */
    private void explanatoryTextInit(){
        SpannableStringBuilder agreement = new SpannableStringBuilder();
           // The spans below use fixed character offsets into this exact text, so any edit before
           // or inside the bracketed titles shifts what those offsets cover and they must be
           // recounted.
           agreement.append("\n　　感谢您信任并使用本产品，请您务必仔细阅读并透彻理解相关条款内容，在确认充分理解并同意后使用本产品或其服务。" +
                "点击同意即代表您已阅读并同意 《注册协议》 及 《隐私协议》，如果您不同意，将可能影响使用本产品及其服务。\r\n" +
                "\n　　我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。\n");



        //设置注册协议和隐私协议标签的点击
        ClickableSpan registerSpan = new ClickableSpan(){
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The address is host + path + game id, joined with no separator; any
                    // exception from starting the activity, such as no app able to handle the
                    // link, is swallowed and the tap does nothing.
                    Uri content_url = Uri.parse(ConstNB.API_HOST + ConstNB.REGISTER_POLICY_URL + ConstNB.GAME_ID);
                    intent.setData(content_url);
                    sContext.startActivity(intent);
                } catch (Exception e) {
                }
            }
            //去掉下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan(){
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Same as the register link but with the privacy path; failures are also
                    // swallowed.
                    Uri content_url = Uri.parse(ConstNB.API_HOST + ConstNB.PRIVACY_POLICY_URL + ConstNB.GAME_ID);
                    intent.setData(content_url);
                    sContext.startActivity(intent);
                } catch (Exception e) {
                }
            }
            //去掉下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Covers characters 71 through 76 (the end index is exclusive); with EXCLUSIVE_INCLUSIVE,
        // text inserted right after the range joins the span but text inserted right before it
        // does not.
        agreement.setSpan(registerSpan,71,77, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreement.setSpan(privacySpan, 80,86,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        mAgreement.setText(agreement);
        // A white highlight replaces the default tint drawn behind a link while it is pressed.
        mAgreement.setHighlightColor(Color.parseColor("#ffffff"));
        // LinkMovementMethod routes touches to the ClickableSpans; without it the spans still draw
        // but never receive clicks.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
