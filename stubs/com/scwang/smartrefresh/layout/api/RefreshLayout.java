// Stand-in for SmartRefreshLayout's RefreshLayout interface, which no registry serves: the type
// that the listeners are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
