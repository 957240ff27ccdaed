/*
 * Renders a list of Blog entries as the body of an article detail screen, choosing for each entry
 * between an image row and an HTML text row. The choice depends on getState(): 4 means the content
 * string is an image URI shown in a SimpleDraweeView, and 3 or any other value means it is HTML
 * rendered into a TextView. getItemViewType follows the same split and getViewTypeCount declares
 * the two types, so a recycled row always carries the ViewHolder field that its state needs.
 */
package com.tv.topnews.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tv.topnews.R;
import com.tv.topnews.bean.Blog;
import com.tv.topnews.utils.Axis;
import com.tv.topnews.utils.UIFactory;

import java.util.List;

public class BlogDetailAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Blog> mList;

    public BlogDetailAdapter(Context context, List<Blog> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList = list;
    }


    @Override
    public int getCount() {
        // Equals the list size, so an empty list yields 0 rows.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Blog b = mList.get(position);
        ViewHolder holder;
        // The layout and holder are built only for a fresh row, and the layout is picked from the
        // entry's state; a recycled row is safe to reuse only because getItemViewType keeps image
        // rows and text rows in separate pools, since each holder fills only ivPIC or only
        // tvContent.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (b.getState()) {
                case 4:
                    convertView = mLayoutInflater.inflate(R.layout.article_detail_img_item, null);
                    holder.ivPIC = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
                    // The image view's params are replaced once at creation, and FIT_CENTER scales
                    // the whole picture to fit inside them without cropping.
                    RelativeLayout.LayoutParams ivPicParams = UIFactory.createRelativeLayoutParams(150, 0, 960, 540);
                    holder.ivPIC.setLayoutParams(ivPicParams);
                    holder.ivPIC.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 3:
                default:
                    convertView = mLayoutInflater.inflate(R.layout.article_detail_item, null);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.text);
                    break;
            }
            // Storing the holder as the row's tag lets later reuse skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (b != null) {
            switch (b.getState()) {
                case 4:
                    // For state 4 the content string is used as an image URI, not as text.
                    holder.ivPIC.setImageURI(b.getBlogCont());
                    break;
                case 3:
                default:
                    // Styling is reapplied on every bind: HTML markup becomes styled text, lines
                    // get 1.0 extra spacing plus a 1.2 multiplier, and the size and color are set.
                    holder.tvContent.setText(Html.fromHtml(b.getBlogCont()));
                    holder.tvContent.setLineSpacing(1.0f, 1.2f);
                    Axis.adaptionTextSize(holder.tvContent, 38);
                    holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.detail_face_color));
                    break;
            }
        }
        return convertView;
    }


    public static class ViewHolder {
        public SimpleDraweeView ivPIC;
        public TextView tvContent;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns 0 for image items (state 4) and 1 for text and all other items.
     */
    @Override
    public int getItemViewType(int position) {
        // Starts at 1 so any state other than 4 falls into the text pool; case 3 only restates
        // that value.
        int itemViewType = 1;
        switch (mList.get(position).getState()) {
            case 4:
                itemViewType = 0;
                break;
            case 3:
                itemViewType = 1;
                break;
            default:
                break;
        }
        return itemViewType;
    }
}
