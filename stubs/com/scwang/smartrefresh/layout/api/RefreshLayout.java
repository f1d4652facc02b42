// Stand-in for SmartRefreshLayout's unserved RefreshLayout: the type the listeners are handed.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing, unlike the library's RefreshLayout, which declares the layout's calls such as
 * finishRefresh.
 */
public interface RefreshLayout {
}
