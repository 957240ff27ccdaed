/*
 * Binds RecommendData items into recommendation cards, each showing a title, a source-and-time
 * line, and either a picture or a text description. getView builds each card once and keeps its
 * views in a ViewHolder. On every call it rebinds the title, formats the item's timestamp in
 * seconds as HH:mm, and picks picture or description from the item's img and type fields. setList
 * only swaps the list reference, and nothing is signalled until notifyDataSetChanged from
 * TvBaseAdapter runs with an observable registered.
 */
package com.tv.topnews.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tv.topnews.R;
import com.tv.topnews.bean.RecommendData;
import com.tv.topnews.utils.Axis;
import com.tv.topnews.utils.ViewCalculate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecommendListAdapter extends TvBaseAdapter {

    private Context mContext;
    private List<RecommendData> list;

    public void setList(List<RecommendData> list) {
        this.list = list;
    }

    public RecommendListAdapter(Context context, List<RecommendData> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_item, null);
            // Making the card root focusable lets the card itself take focus instead of one of its
            // children.
            convertView.setFocusable(true);
            holder.focusTitle = (TextView) convertView.findViewById(R.id.tviv_text);
            Axis.adaptionTextSize(holder.focusTitle, 38);
            ViewCalculate.setViewSizeAndMargin(holder.focusTitle, 450, 105, 0, 94, 0, 0);

            holder.focusTime = (TextView) convertView.findViewById(R.id.tviv_timeText);
            ViewCalculate.setViewSizeAndMargin(holder.focusTime, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
            Axis.adaptionTextSize(holder.focusTime, 24);

            holder.focusDesp = (TextView) convertView.findViewById(R.id.tviv_desText);

            holder.focusPic = (SimpleDraweeView) convertView.findViewById(R.id.tviv_img);
            ViewCalculate.setViewSizeAndMargin(holder.focusPic, 450, 438, 0, -20, 0, 0);
            holder.focusPic.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.focusPic.setBackgroundResource(R.drawable.second_bg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.focusTitle.setText(list.get(position).getTitle());
        holder.focusTitle.setLineSpacing(1.0f, 1.2f);
        // This tag is set on the title view, while the holder lives on the card root's tag, so the
        // two do not clash.
        holder.focusTitle.setTag("itemtitle");

        // time is given in seconds
        String strDate = list.get(position).getTime();
        // An empty or null time is left as it is; otherwise it must parse as a long or
        // Long.valueOf throws NumberFormatException. For example, "90000" becomes 90000000 ms,
        // shown as 01:00 when the default time zone is UTC.
        if (!TextUtils.isEmpty(strDate)) {
            // The pattern uses the device's default time zone and keeps only hours and minutes, so
            // the date part is dropped.
            SimpleDateFormat dataformat = new SimpleDateFormat("HH:mm");
            Date date = new Date(Long.valueOf(strDate) * 1000L);
            strDate = dataformat.format(date);

        }

        // Two spaces separate source and time; with an empty time the line ends in those spaces.
        holder.focusTime.setText(list.get(position).getSource() + "  " + strDate);
        // Description mode is chosen unless the item has a non-empty img and a type of exactly
        // "2"; for example, type "1" with an image still shows the text.
        if (list.get(position).getImg() == null || TextUtils.isEmpty(list.get(position).getImg()) ||
                !list.get(position).getType().equals("2")) {
            holder.focusDesp.setVisibility(View.VISIBLE);
            // Clearing the image keeps a recycled card from showing the previous item's picture.
            holder.focusPic.setImageURI((String) null);
            // The description's size, text size and styling are set only here and not at creation,
            // so they are applied on each text-mode bind.
            ViewCalculate.setViewSizeAndMargin(holder.focusDesp, 450, 438, 0, 28, 0, 0);
            Axis.adaptionTextSize(holder.focusDesp, 32);
            holder.focusDesp.setText(list.get(position).getDesc());

            holder.focusDesp.setTextColor(mContext.getResources()
                    .getColor(R.color.common_normalTitle));
            holder.focusDesp.setLineSpacing(1.0f, 1.4f);
            holder.focusDesp.setTag("itemdesp");

        } else {
            // GONE removes the description from layout, so it takes no space in picture mode.
            holder.focusDesp.setVisibility(View.GONE);
            holder.focusPic.setImageURI(list.get(position).getImg());
        }


        return convertView;
    }

    static class ViewHolder {
        TextView focusTitle;
        TextView focusDesp;
        TextView focusTime;
        SimpleDraweeView focusPic;

    }
}
