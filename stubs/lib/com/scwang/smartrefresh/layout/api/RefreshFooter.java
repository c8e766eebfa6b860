// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (not served here): the view shown while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Only getView here, unlike the library's footer interface, which also declares the drag and
 * finish callbacks.
 */
public interface RefreshFooter {
    View getView();
}
