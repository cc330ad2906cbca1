/*
 * Shows a full-screen payment chooser built from the server's "pay" list, then hands the chosen
 * method to a per-method payer or back to the caller. start() filters that list into mPayMethods,
 * which the adapter and the click listeners both read and write; the "checked" flag in each entry
 * is the single-selection state. The alipay and weixin payers report through a local NBResult that
 * swaps the dialog content to a success or failure page. The platform-currency option, the close
 * buttons and those pages report to mBelsanoResult with code 302, 304, 305 or 306, plus the order
 * id, amount and goods id. The dialog is created on the first start() and reused, with its content
 * replaced, when the failure page calls start() again.
 */
package com.belsano.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBResFinder;
import com.belsano.helper.NBResult;
import com.belsano.helper.NBUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
class NBPay {
    private final String TAG = "NBPay";
    /**
     * Only entries whose method is one of these three strings are shown; any other method in the
     * server list is skipped.
     */
    private Set<String> mSupportAllPayMethodNames = new HashSet<String>(Arrays.asList("pf", "alipay", "weixin"));
    /**
     * Static, so each new NBPay replaces the activity that every instance uses for inflation and
     * resource lookups.
     */
    private static Activity sContext;
    private NBPayInfo mPayInfo;
    /**
     * Server order data: read for the "pay" list, "sdk_order_amount" in hundredths, "sdk_order_id"
     * and "pf_goods_id".
     */
    private JSONObject mSdkPayInfo;
    /**
     * Created on the first start() of this instance and kept; later calls and the result pages
     * only replace its content view.
     */
    private Dialog mPayDialog;
    /**
     * One map per shown method with keys method, name, intro, img (a drawable id) and checked; the
     * list index equals the list-view position.
     */
    private List<Map<String, Object>> mPayMethods = new ArrayList<Map<String, Object>>();
    private NBResult mBelsanoResult;
    
    protected NBPay(Activity context, NBPayInfo payInfo, JSONObject sdkPayInfo, NBResult belsanoResult) {
        sContext = context;
        mPayInfo = payInfo;
        mSdkPayInfo = sdkPayInfo;
        mBelsanoResult = belsanoResult;
    }
    // 1.跳转支付
    protected void start() {
        NBUtils.log(TAG, "NBPay开始");
        JSONArray methods = mSdkPayInfo.optJSONArray("pay");
        // Cleared so a second start() from the failure page rebuilds the list instead of appending
        // duplicates.
        mPayMethods.clear();
        for (int i = 0; i < methods.length(); i++) {
            try {
                JSONObject p = methods.optJSONObject(i);
                String method = p.optString("method");
                if (!mSupportAllPayMethodNames.contains(method)) continue;
                Map<String, Object> pm = new HashMap<String, Object>();
                pm.put("method", method);
                pm.put("name", p.optString("name"));
                pm.put("intro", p.optString("intro"));
                // The icon is found by name as pay_icon_ plus the method, e.g. pay_icon_alipay.
                pm.put("img", NBResFinder.getId(sContext, "drawable", "pay_icon_" + method));
                // Only the first accepted entry starts checked, because size() is still 0 at that
                // point; a skipped or failing entry does not take that slot.
                pm.put("checked", mPayMethods.size() == 0); // 第一个选中
                mPayMethods.add(pm);
            } catch (Exception e) {
                NBUtils.log(TAG, "支付配置错误，忽略此支付项:" + i);
                e.printStackTrace();
            }
        } // for
        
        // view:
        View payView = LayoutInflater.from(sContext).inflate(NBResFinder.getId(sContext, "layout", "nbpay"), null);
        TextView goodsNameTv = (TextView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_goods_name"));
        goodsNameTv.setText(mPayInfo.getGoodsName());
        TextView amountTv = (TextView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_amount"));
        // The amount is stored in hundredths, so 1250 shows as 12.50元.
        amountTv.setText(String.format("%.2f元", mSdkPayInfo.optInt("sdk_order_amount")/100.0));
        ListView lv = (ListView) payView.findViewById(NBResFinder.getId(sContext, "id", "pay_method"));
        PayAdapter payAdapter = new PayAdapter(sContext);
        lv.setAdapter(payAdapter);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setDivider(new ColorDrawable(Color.GRAY));
        lv.setDividerHeight(1);
        // 算出ListView的总长度(各项高度加上分隔线高度)
        int totalHeight = 0;
        // Each row is built and measured with an unspecified size (measure spec 0), so the list
        // can be sized to show every row at once instead of scrolling inside the outer scroll
        // view.
        for (int i = 0; i < payAdapter.getCount(); i++) {
            View listItem = payAdapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Dividers sit only between rows: three rows of 60px with 1px dividers give 180 + 2 = 182.
        params.height = totalHeight + (lv.getDividerHeight() * (payAdapter.getCount() - 1));
        lv.setLayoutParams(params);
        // currChecked was set by the getView() calls in the measuring loop above, so this marks
        // the first accepted method.
        lv.setItemChecked(payAdapter.getCurrChecked(), true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only One Checked
                for (int i = 0; i < mPayMethods.size(); i++) {
                    mPayMethods.get(i).put("checked", false);
                }
                // The redraw below makes getView() record this position as currChecked, which the
                // submit button reads.
                mPayMethods.get(position).put("checked", true);
                payAdapter.notifyDataSetChanged(); // adapter调用
            }
        });
        // 关闭动作
        payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_close")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing from the chooser reports 306 with the order fields; the dismiss
                        // also clears the paying flag through the dismiss listener.
                        mPayDialog.dismiss();
                        Map<String, String> result = new HashMap<String, String>();
                        result.put("sdkOrderId", mSdkPayInfo.optString("sdk_order_id"));
                        result.put("sdkOrderAmount", mSdkPayInfo.optString("sdk_order_amount"));
                        result.put("sdkGoodsId", mSdkPayInfo.optString("pf_goods_id"));
                        mBelsanoResult.onResult(306, result);
                    }});
        // Receives results from the per-method payers: 304 swaps to the success page, 306 (the
        // payer's own close) leaves this chooser showing, and any other code shows the failure
        // page.
        NBResult nbpayResult = new NBResult() {
            @Override
            public void onResult(int resultCode, Map<String, String> result) {
                switch (resultCode) {
                case 304:
                    showNBPaySuccess(result);
                    break;
                case 306:
                    break;
                default: // 默认为失败:305
                    showNBPayFailed(result);
                    break;
                }
            }
        };
        // 确认支付按钮
        payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_submit")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The method of the entry that getView() last drew as checked.
                        String method = (String) (mPayMethods.get(payAdapter.getCurrChecked()).get("method"));
                        NBUtils.log(TAG, "NBPay:选择支付方式：" + method);
                        // Each click makes a new NBPayAli, whose own dialog is shown on top of
                        // this one.
                        if (method.equals("alipay")) {
                            NBPayAli payAli = new NBPayAli(sContext);
                            payAli.start(mPayInfo, mSdkPayInfo, nbpayResult);
                        } else if (method.equals("weixin")) {
                            NBPayWx payWx = new NBPayWx(sContext);
                            payWx.start(mPayInfo, mSdkPayInfo, nbpayResult);
                        } else { // 这是选择"平台币支付"项
                            // Only this branch closes the chooser itself, handing the order to the
                            // caller with 302.
                            mPayDialog.dismiss();
                            Map<String, String> msg = new HashMap<String, String>();
                            msg.put("sdkOrderId", mSdkPayInfo.optString("sdk_order_id"));
                            msg.put("sdkOrderAmount", mSdkPayInfo.optString("sdk_order_amount"));
                            msg.put("sdkGoodsId", mSdkPayInfo.optString("pf_goods_id"));
                            mBelsanoResult.onResult(302, msg); // 转到平台币支付
                        }
                    }
                });
        
        // On a repeat start() the existing dialog only gets the new content; its listeners and
        // size are kept.
        if (mPayDialog == null) {
            DisplayMetrics dm = new DisplayMetrics();
            sContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mPayDialog = new Dialog(sContext, NBResFinder.getId(sContext, "style", "FullScreen"));
            mPayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPayDialog.setContentView(payView);
            mPayDialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismissal, whatever the path, clears the paying flag on the NB
                    // singleton.
                    NB.getInstance().setPaying(false);
                }
            });
            // The back key closes the dialog as its close button would, so the game hears the result.
            mPayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The chooser has nbpay_close, while the success and failure pages have
                    // nbpay_finish_close, so the second lookup makes back on those pages act like
                    // their close button.
                    View close = mPayDialog.findViewById(NBResFinder.getId(sContext, "id", "nbpay_close"));
                    if (close == null) {
                        close = mPayDialog.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_close"));
                    }
                    close.performClick();
                }
            });
            mPayDialog.show();
        } else {
            mPayDialog.setContentView(payView);
        }
        ScrollView sv = (ScrollView)payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_scrollview"));
        // Scrolls the outer view 20px down from the top of the newly set content.
        sv.smoothScrollTo(0, 20);
    }
    
    // 内部类ViewHolder与PayAdapter
    private final class ViewHolder {
        public ImageView img;
        public TextView name;
        public TextView intro;
        public RadioButton radioBtn;
    }
    private class PayAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Position of the last row drawn with checked true; it is updated only in getView(), so it
         * follows the flags only after the list redraws.
         */
        private int currChecked;
        public PayAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return mPayMethods.size();
        }
        @Override
        public Object getItem(int position) {
            return mPayMethods.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(NBResFinder.getId(sContext, "layout", "pay_method"), null);
                holder.img = (ImageView) convertView.findViewById(NBResFinder.getId(sContext, "id", "pay_method_img"));
                holder.name = (TextView) convertView.findViewById(NBResFinder.getId(sContext, "id", "pay_method_name"));
                holder.intro = (TextView) convertView.findViewById(NBResFinder.getId(sContext, "id", "pay_method_intro"));
                holder.radioBtn = (RadioButton) convertView.findViewById(NBResFinder.getId(sContext, "id", "pay_method_radio"));
                // 设置字体颜色
                holder.name.setTextColor(Color.parseColor("#000000")); // 这里可以设定颜色
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Boolean checked = (Boolean) mPayMethods.get(position).get("checked");
            // The radio state comes from the flags in mPayMethods, not from the list view's own
            // check state.
            if (checked) currChecked = position;
            holder.img.setImageResource((Integer) mPayMethods.get(position).get("img"));
            holder.name.setText((String) mPayMethods.get(position).get("name"));
            holder.intro.setText((String) mPayMethods.get(position).get("intro"));
            holder.radioBtn.setChecked(checked);
            
            return convertView;
        }
        public int getCurrChecked() {
            return currChecked;
        }
    }
    
    // NBPayResult 失败(默认)(305)
    private void showNBPayFailed(final Map<String, String> result) {
        View payView = LayoutInflater.from(sContext).inflate(NBResFinder.getId(sContext, "layout", "nbpay_finish"), null);
        payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_close")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPayDialog.dismiss();
                        Map<String, String> msg = new HashMap<String, String>();
                        msg.put("sdkOrderId", mSdkPayInfo.optString("sdk_order_id"));
                        msg.put("sdkOrderAmount", mSdkPayInfo.optString("sdk_order_amount"));
                        msg.put("sdkGoodsId", mSdkPayInfo.optString("pf_goods_id"));
                        mBelsanoResult.onResult(305, msg);
                    }
                });
        ImageView icon = (ImageView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_icon"));
        icon.setImageResource(NBResFinder.getId(sContext, "drawable", "icon_no"));
        TextView title = (TextView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_title"));
        title.setText("充值失败");
        title.setTextColor(Color.RED);
        TextView intro = (TextView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_intro"));
        intro.setText("如支付平台已扣费，请勿重复发起支付");
        TextView extra = (TextView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_extra"));
        extra.setText("仍有问题，请联系客服");
        Button submit = (Button) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_btn"));
        submit.setText("切换支付方式");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }});
        mPayDialog.setContentView(payView);
    }
    
    // NBPayResult 成功(304)
    private void showNBPaySuccess(final Map<String, String> result) {
        View payView = LayoutInflater.from(sContext).inflate(NBResFinder.getId(sContext, "layout", "nbpay_finish"), null);
        payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_close")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPayDialog.dismiss();
                    }
                });
        ImageView icon = (ImageView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_icon"));
        TextView title = (TextView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_title"));
        title.setText("充值成功");
        title.setTextColor(Color.GREEN);
        TextView intro = (TextView) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_intro"));
        intro.setText("如超过5分钟仍未到帐，请尝试重新登录游戏");
        Button submit = (Button) payView.findViewById(NBResFinder.getId(sContext, "id", "nbpay_finish_btn"));
        submit.setText("返回游戏");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayDialog.dismiss();
            }});
        mPayDialog.setContentView(payView);
        Map<String, String> msg = new HashMap<String, String>();
        msg.put("sdkOrderId", mSdkPayInfo.optString("sdk_order_id"));
        msg.put("sdkOrderAmount", mSdkPayInfo.optString("sdk_order_amount"));
        msg.put("sdkGoodsId", mSdkPayInfo.optString("pf_goods_id"));
        mBelsanoResult.onResult(304, msg);
    }
    
}
