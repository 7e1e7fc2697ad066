// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written for this app:
// a RecyclerView adapter that binds rows through convert, with header/footer rows, item and
// item-child clicks, load-more and expanding of AbstractExpandableItem rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int HEADER_VIEW = 0x111;
    static final int LOADING_VIEW = 0x222;
    static final int FOOTER_VIEW = 0x333;
    static final int SECTION_HEADER_VIEW = 0x444;
    private static final int LOAD_IDLE = 0, LOAD_LOADING = 1, LOAD_END = 2, LOAD_FAIL = 3;

    protected Context mContext;
    List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private LoadMoreView mLoadMoreView;
    private int mLoadState = LOAD_IDLE;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    // Hooks for the multi-item and section variants.
    int getDefItemViewType(int position) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    void bindItem(K helper, T item) {
        convert(helper, item);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int loadRows = getLoadMoreViewCount();
        mData.addAll(newData);
        if (loadRows != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + mData.size() - newData.size(), newData.size());
        }
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // A second bind is not checked here, while the library throws when the adapter already has
        // a RecyclerView.
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void addHeaderView(View header) {
        mHeaderLayout = addToRow(mHeaderLayout, header, 0);
    }

    public void addFooterView(View footer) {
        mFooterLayout = addToRow(mFooterLayout, footer, getHeaderLayoutCount() + mData.size());
    }

    /** Adds view to the header or footer row (made when null), which shows at position once it has a view. */
    private LinearLayout addToRow(LinearLayout row, View view, int position) {
        if (row == null) {
            row = new LinearLayout(view.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(fullWidth());
        }
        row.addView(view);
        if (row.getChildCount() == 1) {
            notifyItemInserted(position);
        }
        return row;
    }

    private static RecyclerView.LayoutParams fullWidth() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Rows show without an animation in this stand-in (a pending fade would hide them in draws). */
    public void openLoadAnimation() {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * The recyclerView argument is ignored here, while the library keeps it as the adapter's
     * RecyclerView when none is set yet.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadState = LOAD_IDLE;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    /** Ends this round of loading; the next time the load-more row is bound, more is asked for. */
    public void loadMoreComplete() {
        setLoadState(LOAD_IDLE);
    }

    /** This round failed: the load-more row shows its fail state and asks again when tapped. */
    public void loadMoreFail() {
        setLoadState(LOAD_FAIL);
    }

    /** No more data: the load-more row shows its end state and asks no more. */
    public void loadMoreEnd() {
        setLoadState(LOAD_END);
    }

    private void setLoadState(int state) {
        mLoadState = state;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /** Puts the sub items of every collapsed expandable row right after it. */
    @SuppressWarnings("unchecked")
    public void expandAll() {
        // Only one level opens here: sub items inserted after i are never visited, so nested
        // expandable items stay collapsed, while the library's expandAll also opens nested levels.
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof AbstractExpandableItem) {
                AbstractExpandableItem<?> item = (AbstractExpandableItem<?>) mData.get(i);
                if (!item.isExpanded() && item.getSubItems() != null) {
                    item.setExpanded(true);
                    mData.addAll(i + 1, (List<T>) item.getSubItems());
                }
            }
        }
        notifyDataSetChanged();
    }

    /** 1 when there are header views (all of them share one row), else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) {
            return HEADER_VIEW;
        }
        if (p < mData.size()) {
            return getDefItemViewType(p);
        }
        return p - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    private static boolean isFullRow(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == LOADING_VIEW
                || viewType == SECTION_HEADER_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = detach(mHeaderLayout);
        } else if (viewType == FOOTER_VIEW) {
            view = detach(mFooterLayout);
        } else if (viewType == LOADING_VIEW) {
            view = mLoadMoreView != null
                    ? LayoutInflater.from(mContext).inflate(mLoadMoreView.getLayoutId(), parent, false)
                    : newDefaultLoadMoreRow();
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        // A plain BaseViewHolder is made here whatever K is, so an adapter typed with a
        // BaseViewHolder subclass fails where the holder is used as K, while the library creates
        // an instance of K's class by reflection.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private View newDefaultLoadMoreRow() {
        TextView text = new TextView(mContext);
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(fullWidth());
        return text;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            bindLoadMoreRow(holder.itemView);
            return;
        }
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            return;
        }
        if (mOnItemClickListener != null && !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (p != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, p - getHeaderLayoutCount());
                    }
                }
            });
        }
        bindItem(holder, mData.get(position - getHeaderLayoutCount()));
    }

    private void bindLoadMoreRow(View row) {
        if (mLoadState == LOAD_IDLE) {
            mLoadState = LOAD_LOADING;
            // Posted: the listener usually changes the data, which is not allowed during layout.
            row.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
        row.setOnClickListener(mLoadState != LOAD_FAIL ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadState(LOAD_IDLE);
            }
        });
        if (mLoadMoreView == null) {
            ((TextView) row).setText(mLoadState == LOAD_END ? "没有更多了" : mLoadState == LOAD_FAIL ? "加载失败，点击重试" : "正在加载...");
            return;
        }
        show(row, mLoadMoreView.getLoadingViewId(), mLoadState == LOAD_LOADING);
        show(row, mLoadMoreView.getLoadEndViewId(), mLoadState == LOAD_END);
        show(row, mLoadMoreView.getLoadFailViewId(), mLoadState == LOAD_FAIL);
    }

    private static void show(View row, int id, boolean visible) {
        View view = row.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullRow(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
