/*
 * Loads the same path and title as its parent, but against the qy site address.
 */
package cn.allelin.app.activity;

import cn.allelin.app.R;

public class WebViewActivityQy extends WebViewActivityMt {
    @Override
    protected int site() {
        return R.string.qy_site;
    }
}
