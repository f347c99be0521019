// Small stand-in for SmartRefreshLayout 1.x, written for this app, with only the members the app
// calls. (The served 2.x kernel is built on the old android.support library, so it is not used.)
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (usually a RecyclerView). Pulling down at the top of the content and
 * letting go past the header starts a refresh; pulling up at the bottom, or (auto load-more)
 * scrolling a RecyclerView to its end, starts a load-more. A text header and footer show the
 * state. As in 1.x, load-more is off until setEnableLoadMore(true) or, if that was never called,
 * until a load-more listener is set. XML attributes (app:srl...) are not read.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;

    private int state = STATE_NONE;
    /** How far the content is moved: > 0 shows the header, < 0 the footer. */
    private float offset;
    private ValueAnimator animator;
    private float downY;
    private float lastY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int dragDirection;
    private RecyclerView watchedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = Math.round(60 * density);
        footerHeight = Math.round(50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeLabel(context, "下拉可以刷新", headerHeight);
        footer = makeLabel(context, "上拉加载更多", footerHeight);
    }

    private TextView makeLabel(Context context, String text, int height) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(Color.parseColor("#666666"));
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return label;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            header.setText("刷新完成");
            animateTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        footer.setText("没有更多数据了");
        return finishLoadMore();
    }

    /** The wrapped view: the first child that is not the header or footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = getContent();
        if (content instanceof RecyclerView && content != watchedList) {
            watchedList = (RecyclerView) content;
            watchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        header.layout(0, -headerHeight, width, 0);
        footer.layout(0, height, width, height + footerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDragIfPulled(ev.getY());
                } else {
                    dragBy((ev.getY() - lastY) / 2);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(float y) {
        View content = getContent();
        if (dragDirection != 0 || state != STATE_NONE || content == null) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            dragDirection = -1;
        }
        if (dragDirection != 0) {
            lastY = y;
            if (animator != null) {
                animator.cancel();
            }
            if (dragDirection > 0) {
                header.setText("下拉可以刷新");
            } else if (!noMoreData) {
                footer.setText("上拉加载更多");
            }
        }
    }

    private void dragBy(float dy) {
        if (dragDirection > 0) {
            setOffset(Math.max(0, Math.min(offset + dy, headerHeight * 3)));
            header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
        } else {
            setOffset(Math.min(0, Math.max(offset + dy, -footerHeight * 3)));
            if (!noMoreData) {
                footer.setText(-offset >= footerHeight ? "释放立即加载" : "上拉加载更多");
            }
        }
    }

    private void release() {
        boolean started = false;
        if (dragDirection > 0 && offset >= headerHeight) {
            startRefresh();
            started = true;
        } else if (dragDirection < 0 && -offset >= footerHeight) {
            started = startLoadMore();
        }
        if (!started) {
            animateTo(0);
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        noMoreData = false;
        header.setText("正在刷新...");
        footer.setText("上拉加载更多");
        animateTo(headerHeight);
        // With no refresh listener, this stub ends the refresh at once. SmartRefreshLayout 1.x
        // instead stays in the refreshing state and finishes it itself after about three seconds.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    /** Starts a load-more if one may run now; false if not. */
    private boolean startLoadMore() {
        if (state != STATE_NONE || !enableLoadMore || noMoreData || loadMoreListener == null) {
            return false;
        }
        state = STATE_LOADING;
        footer.setText("正在加载...");
        animateTo(-footerHeight);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
