// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (not served here).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only these members here; the library's RefreshLayout has many more, such as the enable switches
 * and no-argument finish calls.
 */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh state after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more state after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);

    /** Starts a refresh as a pull down would; false if one is already running. */
    boolean autoRefresh();

    /** Starts a load-more as a pull up would; false if one is already running. */
    boolean autoLoadMore();
}
