// Stand-in for toolsfinal's list adapter base (cn.finalteam.toolsfinal.adapter.ViewHolderAdapter),
// part of the working replacement of the photo picker library: a BaseAdapter over a list that makes
// and binds view holders.
package cn.finalteam.toolsfinal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list. getView calls onCreateViewHolder only when no recycled view is given,
 * and stores the holder in that view's tag. It then binds every position through onBindViewHolder.
 */
public abstract class ViewHolderAdapter extends BaseAdapter {

    private final Context context;
    private final List list;

    public ViewHolderAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public List getDatas() {
        return list;
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    public static class ViewHolder {
        public final View view;

        public ViewHolder(View itemView) {
            this.view = itemView;
        }
    }
}
