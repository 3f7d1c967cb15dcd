package com.example.zhouyuxuan.cardsagainsthumanity.infras;

import android.widget.BaseAdapter;

/**
 * Items are not looked up by position, so subclasses implement only getCount and getView.
 */
public abstract class BaseAdapterPartImpl extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
