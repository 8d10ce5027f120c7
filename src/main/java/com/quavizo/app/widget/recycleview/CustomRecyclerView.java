/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and forwards pull-to-refresh, scroll-state and
 * load-more events to one OnListEventListener. The view keeps showFooter, loadState and the
 * listener itself and copies them into the adapter in setAdapter and again whenever they change,
 * so they may be set before or after the adapter. Load-more fires when scrolling stops at the end
 * while no load is running. The caller reports each outcome through setLoadState, which stops the
 * refresh spinner and rebinds the footer row, the adapter's last item.
 */
package com.quavizo.app.widget.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.core.util.ScreenUtils;

/**
 * 下拉刷新、滑到底加载更多的列表; 列表末尾是显示加载状态的 footer
 */
public class CustomRecyclerView extends FrameLayout {

    /**
     * 加载状态: 加载中
     */
    public static final int STATE_LOADING = 0;
    /**
     * Complete and error behave the same in this class: both hide the footer spinner and let the
     * next scroll to the end ask for more.
     */
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_ERROR = 2;

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private OnListEventListener listener;
    private boolean showFooter = true;
    private int loadState = STATE_COMPLETE;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            } else {
                // With no listener, nothing else would end the refresh, so the spinner is stopped
                // at once.
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (listener == null) {
                    return;
                }
                listener.onScrollStateChanged(newState);
                //滑到底 (不能再往后滑) 时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadState != STATE_LOADING
                        && !rv.canScrollVertically(1) && !rv.canScrollHorizontally(1)) {
                    // Checking both directions lets vertical and horizontal lists use the same
                    // test. The loadState check stops a second request only if the caller has set
                    // STATE_LOADING through setLoadState, because nothing in this class sets it.
                    listener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(BaseRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        adapter.showFooter = showFooter;
        adapter.onItemClickListener = listener;
        adapter.loadState = loadState;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // In a grid the footer spans the whole row and every other position takes one span.
            // Example: with 3 spans and 7 items, the rows hold 3, 3 and 1 items, and the footer,
            // which needs 3 spans, moves to a row of its own.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == BaseRecyclerAdapter.TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setup(BaseRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapter(adapter, layoutManager);
    }

    public void setListener(OnListEventListener listener) {
        this.listener = listener;
        if (adapter != null) {
            // The adapter gets the same listener object in its protected item-click field, so
            // subclasses can call onItemClick on it.
            adapter.onItemClickListener = listener;
        }
    }

    public void setListListener(OnListEventListener listener, boolean showFooter) {
        this.showFooter = showFooter;
        if (adapter != null) {
            adapter.showFooter = showFooter;
            // Turning the footer on or off changes the view type of the last row, so the whole
            // list is rebound.
            adapter.notifyDataSetChanged();
        }
        setListener(listener);
    }

    /**
     * item 间距 (dp); includeEdge 时列表四周也留出间距
     */
    public void setItemSpace(int space, boolean includeEdge) {
        // Each call adds a further decoration, and RecyclerView adds up the offsets of all of
        // them.
        GridSpaceDecoration decoration = new GridSpaceDecoration(getContext(), space);
        recyclerView.addItemDecoration(decoration);
        if (includeEdge) {
            // Neighbouring items are already a full space apart, half from each side. Padding the
            // list by another half gives the outer items a full space too. Example: if dp2px gives
            // 16px for 8dp, half is 8px, so neighbours sit 16px apart and outer items 8 + 8 = 16px
            // from the edge.
            recyclerView.setPadding(decoration.half, decoration.half, decoration.half, decoration.half);
            // Lets items scroll through the padded band instead of being cut off at it.
            recyclerView.setClipToPadding(false);
        }
    }

    /**
     * 0 加载中, 1 加载完成, 2 加载失败
     */
    public void setLoadState(int state) {
        loadState = state;
        if (state != STATE_LOADING) {
            // Any finished state ends a pull-to-refresh; a loading state leaves the spinner as it
            // is.
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.loadState = state;
            // Only the footer row is rebound, and only when a footer is shown and at least one row
            // exists, because getItemCount counts the footer as the last position.
            if (adapter.showFooter && adapter.getItemCount() > 0) {
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        }
    }

    public interface OnListEventListener {
        void onRefresh();

        void onLoadMore();

        default void onItemClick(int position) {
        }

        default void onScrollStateChanged(int newState) {
        }
    }

    /**
     * 每个 item 四周留出 space/2 (dp), 相邻 item 间即为 space
     */
    public static class GridSpaceDecoration extends RecyclerView.ItemDecoration {
        /**
         * Integer halving drops an odd pixel: for example, 15px gives 7.
         */
        private final int half;

        public GridSpaceDecoration(Context context, int space) {
            half = ScreenUtils.dp2px(context, space) / 2;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(half, half, half, half);
        }
    }

    /**
     * 末尾带 footer 的 adapter: 子类的 getItemCount 含 footer 这一项, footer 的 viewType 取 super.getItemViewType
     */
    public abstract static class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_FOOTER = Integer.MIN_VALUE;

        protected boolean showFooter = true;
        protected OnListEventListener onItemClickListener;
        int loadState = STATE_COMPLETE;

        public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

        public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public int getItemViewType(int position) {
            // Example: with three items and a footer, getItemCount is 4, so position 3 is the
            // footer; with showFooter false, every position reports 0.
            return showFooter && position == getItemCount() - 1 ? TYPE_FOOTER : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout footer = new FrameLayout(parent.getContext());
                footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                // The progress bar is the footer's only child, and onBindViewHolder reaches it as
                // child 0.
                footer.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            return onCreateItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer rows never reach onBindItemHolder; they only show the spinner while loading
            // and remove it from the layout otherwise.
            if (getItemViewType(position) == TYPE_FOOTER) {
                ((ViewGroup) holder.itemView).getChildAt(0).setVisibility(loadState == STATE_LOADING ? View.VISIBLE : View.GONE);
                return;
            }
            onBindItemHolder(holder, position);
        }
    }
}
