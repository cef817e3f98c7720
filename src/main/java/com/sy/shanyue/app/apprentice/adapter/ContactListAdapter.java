package com.sy.shanyue.app.apprentice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baseframe.enity.ContactsInfo;
import com.sy.shanyue.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact rows for the ListView. The letter header is shown on the first row of each letter, so
 * the list must come sorted by letter. The ListView argument is not used.
 */
public class ContactListAdapter extends android.widget.BaseAdapter implements SectionIndexer {
    private List<ContactsInfo> list = new ArrayList<>();
    private Context mContext;

    public ContactListAdapter(Context mContext, ListView listView, List<ContactsInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 数据改变时调用此方法来更新ListView
     */
    public void updateListView(List<ContactsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.apprentice_contact_list_item, null);
        }
        TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
        TextView tv_contact_number = (TextView) convertView.findViewById(R.id.tv_contact_number);
        ImageView iv_contact_select = (ImageView) convertView.findViewById(R.id.iv_contact_select);
        ContactsInfo item = list.get(position);
        //该字母的第一个联系人显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(item.getLetter());
        } else {
            tv_letter.setVisibility(View.GONE);
        }
        tv_contact_name.setText(item.getName());
        tv_contact_number.setText(item.getNumber());
        iv_contact_select.setImageResource(item.isSelected ? R.drawable.ic_contact_selected : R.drawable.ic_contact_unselected);
        return convertView;
    }

    /**
     * The first position whose letter starts with the char section, or -1 when there is none.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
