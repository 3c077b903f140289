/*
 * Shows pages that advance on a timer and ignore swipes until setScrollable(true) is called. The
 * constructor puts a custom scroller in by reflection and posts autoScrollTask, which shows the
 * page at index, reposts itself every 3000 ms and wraps to 0 past the last page. A touch down or
 * move cancels the pending task and a lift reposts it. Attaching to a window restarts the chain
 * and detaching cancels it, all through the one Handler.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class PreventViewPager extends ViewPager{
	/**
	 * Coordinates of the latest touch down and of the current event, written field by field on
	 * each touch while scrolling is on.
	 */
	PointF downP = new PointF();  
	PointF curP = new PointF();  
	protected boolean isVPagerCanScroll = false;
	 private static final int SCROLL_INTERVAL_TILE = 3000;  // 滚动间隔时间
	private static final int SCROLL_TIME_DURATION = 2000;  // 滚动时间
	private int index;
	private boolean isAutoScroll;
	private Handler handler;
	  
	public PreventViewPager(Context context) {
		this(context,null);
	}
	
    public PreventViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the field lookup or the set fails, the error is only printed and the pager keeps its
        // default scroller.
        try {
        	//通过反射替换ViewPager的Scroller,控制切换速度
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			Scroller mScroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator());
            //控制切换速度
            mScroller.extendDuration(SCROLL_TIME_DURATION);
			mField.set(this,mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built on the constructing thread, so posted tasks run on that thread's looper.
        handler = new Handler(); // 既执行滚动任务的Handler
        if(!isAutoScroll)
        	this.show();
    }
    
    public void setScrollable(boolean v){  
        isVPagerCanScroll = v;  
    } 
    /** 
     * 每次进行onTouch事件都记录当前的按下的坐标 
     */  
    @Override
    public boolean onTouchEvent(MotionEvent ev) {  
        // With scrolling off the event is not consumed here, so it goes back to the parent, and
        // the ViewPager's own dragging never sees it.
        if (isVPagerCanScroll) { 
            
            curP.x = ev.getX();  
            curP.y = ev.getY();  
  
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
                // 记录按下时候的坐标  
                // 切记不可用 downP = curP ，这样在改变curP的时候，downP也会改变  
                downP.x = ev.getX();  
                downP.y = ev.getY();  
                // 此句代码是为了通知他爹，别拦我，我自己能处理  
                getParent().requestDisallowInterceptTouchEvent(true);  
                
                // Holding a finger on the pager stops the timed advance until the finger lifts.
                handler.removeCallbacks(autoScrollTask);
            }  
  
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {  
                getParent().requestDisallowInterceptTouchEvent(true);  
                handler.removeCallbacks(autoScrollTask);
            }  
            // A lift restarts the full 3000 ms wait, counted from the lift.
            if(ev.getAction() == MotionEvent.ACTION_UP){
            	if(!isAutoScroll)
            		handler.postDelayed(autoScrollTask, SCROLL_INTERVAL_TILE);
            }
  
            return super.onTouchEvent(ev);  
        } else  
            return false;  
  
    }  

    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev)  
    {  
        // Returning true while scrolling is off takes every touch away from the page children, and
        // onTouchEvent then declines it.
        if (isVPagerCanScroll) {  
            return super.onInterceptTouchEvent(ev);  
        } else {  
            return true;  
        }  
  
    }
    
    // 自动滚动任务
    Runnable autoScrollTask = new Runnable() {

		@Override
		public void run() {
			if (!isAutoScroll) {
				// Example with 3 pages: index runs 0, 1, 2, then reaches 3, resets to 0 and the
				// first page shows again. With no adapter the count is 0, so index stays at 0.
				if (index >= (getAdapter() == null ? 0 : getAdapter().getCount())) {   // 如果已经滚动到最后一个，重新开始
					index = 0;
				}
				setCurrentItem(index);
				PreventViewPager.this.handler.postDelayed(this, SCROLL_INTERVAL_TILE);
				index++;
			}
		}  
    }; 
     
    private void show(){
    	handler.postDelayed(autoScrollTask, 50); 
    } 
    
    /**
     * Passing true ends the chain at its next run, and the touch-up and attach paths stop posting
     * the task.
     */
    public void setIsUnAutoScroll(boolean isAutoScroll ){
    	this.isAutoScroll = isAutoScroll;
    }

    /**
     * The advance stops while the pager is out of a window, so a closed screen is not held, and
     * starts again when it is back.
     */
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// Clearing first keeps a single pending task. The constructor has already posted one, and
    	// two chains would advance two pages per interval.
    	handler.removeCallbacks(autoScrollTask);
    	if(!isAutoScroll)
    		this.show();
    }

    @Override
    protected void onDetachedFromWindow() {
    	handler.removeCallbacks(autoScrollTask);
    	super.onDetachedFromWindow();
    }
}
