/*
 * A reusable two-button message dialog that can't be cancelled. The constructor takes an optional
 * title, a message and two button labels; onCreate hides the title bar when the title is empty and
 * hides any button whose label is empty. Both buttons only forward to the onLister given through
 * setListener, so the caller decides whether and when to dismiss. A flag swaps in two alternate
 * button backgrounds.
 */
package com.belsano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsano.helper.NBResFinder;

public class PassportDialog extends Dialog {

    private static final String TAG = "PassportDialog";
    private static Activity sContext;
    private String dialogMessage;
    private String dialogBt1;
    private String dialogBt2;
    private String TitleMessage;
    private TextView tvDialogMessage;
    private Button bt1;
    private Button bt2;
    private boolean isReplaceButtonColor = false;
    private RelativeLayout dialogTitle;
    /**
     * Must be set before either button is clicked, since the click handlers call it with no null
     * check.
     */
    private onLister lister;

    public PassportDialog(Context context, String titleMessage, String dialogMessage, String dialogBt1, String dialogBt2, boolean isReplaceButtonColor ) {
        super(context);
        sContext = (Activity) context;
        this.dialogMessage = dialogMessage;
        this.dialogBt1 = dialogBt1;
        this.dialogBt2 = dialogBt2;
        this.isReplaceButtonColor=isReplaceButtonColor;
        this.TitleMessage = titleMessage;
    }

    void setListener(onLister onLister){
        this.lister = onLister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setContentView(NBResFinder.getId(sContext, "layout", "passport_dialog"));

        dialogTitle = (RelativeLayout) this.findViewById(NBResFinder.getId(sContext, "id", "dialogTitle"));
        TextView textview = (TextView) this.findViewById(NBResFinder.getId(sContext, "id", "dialogTitleMessage"));
        // Only the title may be null; the button labels must not be null, because equals is called
        // on them below.
        if (TitleMessage !=null && !TitleMessage.equals("")){
            dialogTitle.setVisibility(View.VISIBLE);
            textview.setText(TitleMessage);
        }else {
            dialogTitle.setVisibility(View.GONE);
        }


        tvDialogMessage = (TextView) this.findViewById(NBResFinder.getId(sContext, "id", "dialogMessage"));
        bt1 = (Button) this.findViewById(NBResFinder.getId(sContext, "id", "dialogYES"));
        bt2 = (Button) this.findViewById(NBResFinder.getId(sContext, "id", "dialogNO"));

        // A button is hidden only when its label is exactly empty. A label of only spaces still
        // shows.
        if(dialogBt1.equals("")){
            bt1.setVisibility(View.GONE);
        }
        if(dialogBt2.equals("")){
            bt2.setVisibility(View.GONE);
        }


        // With the flag set, the first button gets bg_reg_btn and the second bg_qreg_btn;
        // otherwise both keep the layout's own backgrounds.
        if(isReplaceButtonColor){
            bt1.setBackgroundResource(NBResFinder.getId(sContext, "drawable", "bg_reg_btn"));
            bt2.setBackgroundResource(NBResFinder.getId(sContext, "drawable", "bg_qreg_btn"));
        }

        tvDialogMessage.setText(dialogMessage);
        bt1.setText(dialogBt1);
        bt2.setText(dialogBt2);

        // The first label and yesCallback belong to the dialogYES view; the second label and
        // noCallback belong to dialogNO.
        bt1.setOnClickListener(yesOnClickListener());
        bt2.setOnClickListener(noOnClickListener());
    }

    private View.OnClickListener yesOnClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lister.yesCallback();
            }
        };
    }

    private View.OnClickListener noOnClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lister.noCallback();
            }
        };
    }

    /**
     * Callback pair for the two buttons; this dialog never calls either one except from a button
     * click.
     */
    interface onLister{
        public void yesCallback();
        public void noCallback();
    }

}
