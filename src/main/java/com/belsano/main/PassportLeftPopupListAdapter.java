/*
 * Adapts the side-popup rows to a ListView and reuses row views through a ViewHolder kept in each
 * view's tag. Each row gets its name, an icon loaded by Glide, an optional red dot, and a
 * background marking the row whose index NB stores as last clicked. The list is held by reference
 * from the popup, so the popup's item changes followed by notifyDataSetChanged redraw these rows.
 */
package com.belsano.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsano.helper.NBResFinder;

import java.util.ArrayList;
import java.util.List;

public class PassportLeftPopupListAdapter extends BaseAdapter {

    /**
     * The empty list created here is replaced by the constructor argument, which is assigned
     * directly.
     */
    private List<PassportLeftPopupItemResp> listData = new ArrayList<PassportLeftPopupItemResp>();
    private LayoutInflater mLayoutInflater;
    private Context context;

    public PassportLeftPopupListAdapter(Context context, List<PassportLeftPopupItemResp> listData) {
        this.context = context;
        this.listData = listData;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    /**
     * The row id is simply the position.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tv;
        ImageView iv, ivRedPoint;

        // On first use the row is inflated and its three views are cached in a ViewHolder tag;
        // recycled rows reuse that holder and skip findViewById.
        if(convertView==null){
            // 获得ViewHolder对象
            convertView = mLayoutInflater.inflate(NBResFinder.getId(context, "layout", "passport_left_pop_item"), null);
            tv = ((TextView) convertView.findViewById(NBResFinder.getId(context, "id", "mm_TextV")));
            iv = ((ImageView) convertView.findViewById(NBResFinder.getId(context, "id", "mm_ImageV")));
            ivRedPoint = ((ImageView) convertView.findViewById(NBResFinder.getId(context, "id", "mm_ImageRed")));
            ViewHolder holder = new ViewHolder();
            holder.tvName = tv;
            holder.ivIcon = iv;
            holder.ivRedPoiont = ivRedPoint;
            convertView.setTag(holder);
        }else{
            // 取出ViewHolder对象
            ViewHolder holder = (ViewHolder)convertView.getTag();
            tv = holder.tvName;
            iv = holder.ivIcon;
            ivRedPoint = holder.ivRedPoiont;
        }

        PassportLeftPopupItemResp itemResp = listData.get(position);

        // 设置item title
        tv.setText(itemResp.getName());

        // 设置icon
        Glide.with(context).load(itemResp.getIcon()).into(iv);

        // 设置是否显示红点
        if (itemResp.isShowRedPoint()) {
            ivRedPoint.setVisibility(View.VISIBLE);
            // The dot is loaded by resource id each time it is shown. Hidden dots use GONE, so
            // they take up no space.
            Glide.with(context).load(NBResFinder.getId(context, "drawable", "pop_red")).into(ivRedPoint);
        } else {
            ivRedPoint.setVisibility(View.GONE);
        }

        // 设置当前选中或未选中
        if (position == NB.getInstance().getLeftPopupClickI()) {
            // The kefu row keeps the plain background even when it is the clicked index, matching
            // the click handler, where that row opens PassportQiYu instead of loading a page.
            if (!NB.getInstance().getKefuAppkey().equals("") && NB.getInstance().getKefuI() == position) {
                convertView.setBackgroundResource(NBResFinder.getId(context, "color", "nb_mm_listview"));
            } else {
                convertView.setBackgroundResource(NBResFinder.getId(context, "color", "nb_mm_listview_item"));
            }
        } else {
            convertView.setBackgroundResource(NBResFinder.getId(context, "color", "nb_mm_listview"));
        }

        return convertView;
    }

    private final class ViewHolder {
        public TextView tvName;
        public ImageView ivIcon, ivRedPoiont;
    }
}
