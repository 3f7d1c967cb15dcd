/*
 * A ViewPager that stops paging while its focused child is a white edit card; with any other
 * focused child, or none, it swipes normally.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// 编辑中的白卡获得焦点时，不拦截也不处理触摸事件，页面不会滑动
public class EditCardViewPager extends ViewPager {
    public EditCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getFocusedChild returns the direct child that holds or contains focus, so paging stops
        // only when that page is an ItemWhiteEditCard. A focused black edit card still lets the
        // pager swipe.
        View v = this.getFocusedChild();
        if (v instanceof ItemWhiteEditCard) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View v = this.getFocusedChild();
        if (v instanceof ItemWhiteEditCard) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
