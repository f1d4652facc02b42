package cn.allelin.app.activity;

import cn.allelin.app.R;

/** Shows the brands site's page whose path and query come in the "url" extra. */
public class WebViewActivityQy extends WebViewActivityMt {
    @Override
    protected int site() {
        return R.string.qy_site;
    }
}
