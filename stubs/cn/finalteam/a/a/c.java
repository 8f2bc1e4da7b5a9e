// Stand-in for toolsfinal's list adapter base (cn.finalteam.a.a.c), part of the working replacement
// of the photo picker library: a BaseAdapter over a list that makes and binds view holders.
package cn.finalteam.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class c extends BaseAdapter {

    private final Context context;
    private final List list;

    public c(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public List b() {
        return list;
    }

    public View a(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public abstract a_2 b(ViewGroup parent, int viewType);

    public abstract void a(a_2 holder, int position);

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
        a_2 holder;
        if (convertView == null) {
            holder = b(parent, getItemViewType(position));
            convertView = holder.e;
            convertView.setTag(holder);
        } else {
            holder = (a_2) convertView.getTag();
        }
        a(holder, position);
        return convertView;
    }

    public static class a_2 {
        public final View e;

        public a_2(View itemView) {
            this.e = itemView;
        }
    }
}
