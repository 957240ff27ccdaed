/*
 * Builds tall cards for a focus strip from a list of News, each with an image, a headline panel
 * and a compact title panel. getView inflates the focusitem layout once per row, sizes and
 * positions every child through UIFactory and Axis, and keeps the views in a ViewHolder on the
 * row's tag. Every call, whether the row is fresh or recycled, then rebinds only the image URI,
 * the title into both title views, and the two content lines.
 */
package com.tv.topnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tv.topnews.R;
import com.tv.topnews.bean.News;
import com.tv.topnews.utils.Axis;
import com.tv.topnews.utils.UIFactory;

import java.util.List;

public class DangFocusViewAdapter extends BaseAdapter {


    private Context mContext;
    private List<News> mList;

    public DangFocusViewAdapter(Context context, List<News> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but with attachToRoot false gives the root layout params
            // suited to that parent without adding it, and those params are replaced right after.
            convertView = mInflater.inflate(R.layout.focusitem, parent, false);
            RelativeLayout.LayoutParams rlParams = UIFactory.createRelativeLayoutParams(0, 0, 680, 1080);
            // 715 + 365 and 859 + 221 both equal 1080, the last value given for the whole item, so
            // changing one number of a pair without the other breaks that sum.
            RelativeLayout.LayoutParams rlFocusParams = UIFactory.createRelativeLayoutParams(0, 715, 680, 365);
            RelativeLayout.LayoutParams rlunFocusParams = UIFactory.createRelativeLayoutParams(0, 859, 680, 221);

            convertView.setLayoutParams(rlParams);
            holder = new ViewHolder();
            holder.rlFocus = (RelativeLayout) convertView.findViewById(R.id.rl_focus);
            holder.rlFocus.setLayoutParams(rlFocusParams);

            holder.rlUnfocus = (RelativeLayout) convertView.findViewById(R.id.rl_unfocus);
            holder.rlUnfocus.setLayoutParams(rlunFocusParams);

            holder.ivFocus = (SimpleDraweeView) convertView.findViewById(R.id.main_iv);


            // CENTER_CROP fills the image view and trims what overflows, so images of any aspect
            // ratio cover their area.
            holder.ivFocus.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.tvFocusTitle = (TextView) convertView.findViewById(R.id.tv_headline_title);
            // These casts rely on each text view sitting directly in a RelativeLayout in
            // focusitem, or they throw ClassCastException; the existing params object is edited in
            // place, so any rules from the XML stay.
            RelativeLayout.LayoutParams tvFocusParams = (RelativeLayout.LayoutParams) holder.tvFocusTitle.getLayoutParams();
            tvFocusParams.leftMargin = Axis.scaleX(54);
            tvFocusParams.topMargin = Axis.scaleY(90);
            holder.tvFocusTitle.setLayoutParams(tvFocusParams);
            Axis.adaptionTextSize(holder.tvFocusTitle, 60);


            holder.tvUnFocusTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            // Both titles share text size 60 and the scaleX(54) left margin, while this unfocused
            // title gets a topMargin input of 100 against the headline's 90.
            RelativeLayout.LayoutParams tvUnFocusParams = (RelativeLayout.LayoutParams) holder.tvUnFocusTitle.getLayoutParams();
            tvUnFocusParams.leftMargin = Axis.scaleX(54);
            tvUnFocusParams.topMargin = Axis.scaleY(100);
            holder.tvUnFocusTitle.setLayoutParams(tvUnFocusParams);
            Axis.adaptionTextSize(holder.tvUnFocusTitle, 60);

            // The two content lines use text size 30 and sit at topMargin inputs of 208 and 257,
            // which is 49 apart.
            holder.tvFocusCont1 = (TextView) convertView.findViewById(R.id.tv_headline_cont1);
            RelativeLayout.LayoutParams tvFocusCont1Params = (RelativeLayout.LayoutParams) holder.tvFocusCont1.getLayoutParams();
            tvFocusCont1Params.leftMargin = Axis.scaleX(54);
            tvFocusCont1Params.topMargin = Axis.scaleY(208);
            holder.tvFocusCont1.setLayoutParams(tvFocusCont1Params);
            Axis.adaptionTextSize(holder.tvFocusCont1, 30);

            holder.tvFocusCont2 = (TextView) convertView.findViewById(R.id.tv_headline_cont2);
            RelativeLayout.LayoutParams tvFocusCont2Params = (RelativeLayout.LayoutParams) holder.tvFocusCont2.getLayoutParams();
            tvFocusCont2Params.leftMargin = Axis.scaleX(54);
            tvFocusCont2Params.topMargin = Axis.scaleY(257);
            holder.tvFocusCont2.setLayoutParams(tvFocusCont2Params);
            Axis.adaptionTextSize(holder.tvFocusCont2, 30);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, fresh or recycled, so no card keeps an earlier item's image
        // or text; the same title feeds both title views.
        holder.ivFocus.setImageURI(mList.get(position).getImgUrl());
        holder.tvUnFocusTitle.setText(mList.get(position).getNewsTitle());
        holder.tvFocusTitle.setText(mList.get(position).getNewsTitle());
        holder.tvFocusCont1.setText(mList.get(position).getNewsCont1());
        holder.tvFocusCont2.setText(mList.get(position).getNewsCont2());
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rlUnfocus;
        RelativeLayout rlFocus;
        SimpleDraweeView ivFocus;
        TextView tvFocusTitle;
        TextView tvUnFocusTitle;
        TextView tvFocusCont1;
        TextView tvFocusCont2;
    }
}
