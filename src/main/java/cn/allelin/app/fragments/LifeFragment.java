/*
 * Builds a screen that pairs a paged grid of brand icons with a location-based deal list that can
 * be filtered by category, sorted and paged. When the view is created, setNav requests the icon
 * entries. Separately, the first GPSTool fix copies its coordinates into oldLng/oldLat and starts
 * a chain in which each network callback calls the next step: getLogLatToCity, then getMtClass,
 * then mtListAdapter. Pull-to-refresh runs that chain again from the latest fix, or relocates if
 * the last attempt failed. Load-more moves to the next page, and the category tabs and sort
 * buttons reload from page 1. Taps on icons, deals and the search title open web activities whose
 * relative URLs are built from the tapped item and from a user id fetched first.
 */
package cn.allelin.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.gcssloop.widget.PagerGridLayoutManager;
import cn.gcssloop.widget.PagerGridSnapHelper;
import cn.allelin.app.R;
import cn.allelin.app.activity.SysMessageActivity;
import cn.allelin.app.activity.WebViewActivityMt;
import cn.allelin.app.activity.WebViewActivityQy;
import cn.allelin.app.adapter.LifeIconAdapter;
import cn.allelin.app.adapter.MtChildAdapter;
import cn.allelin.app.api.BynApi;
import cn.allelin.app.api.bean.MtCategory;
import cn.allelin.app.api.bean.MtListBean;
import cn.allelin.app.api.interfaces.imp.ApiResult;
import cn.allelin.app.base.BaseLazyFragment;
import cn.allelin.app.bean.Response;
import cn.allelin.app.bean.SetBean;
import cn.allelin.app.common.T;
import cn.allelin.app.https.HttpUtils;
import cn.allelin.app.https.onOKJsonHttpResponseHandler;
import cn.allelin.app.utils.DrawableCenterTextView;
import cn.allelin.app.utils.GPSTool;
import cn.allelin.app.widget.indicator.MagicIndicator;
import cn.allelin.app.widget.indicator.buildins.commonnavigator.CommonNavigator;
import cn.allelin.app.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.allelin.app.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.allelin.app.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.allelin.app.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.allelin.app.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LifeFragment extends BaseLazyFragment {
    /**
     * Holds the instance that getInstance returns; onDestroy sets it back to null, so the next
     * getInstance call builds a fresh fragment.
     */
    public static LifeFragment fragment;
    @BindView(R.id.cityName)
    TextView tvCityName;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mt_list)
    GridView mtList;
    private View view;
    Unbinder unbinder;

    /**
     * Lazily creates one shared instance held in a static field, so every caller gets the same
     * fragment object until it is destroyed.
     */
    public static LifeFragment getInstance() {
        if (fragment == null) {
            fragment = new LifeFragment();
        }
        return fragment;
    }


    /*************************************
     * Icon Nav
     **************************************/

    RecyclerView navGrid;
    RadioGroup navBar;
    private LifeIconAdapter lifeIconAdapter;


    /*************************
     * 美团分类服务
     ********************************/
    private List<MtCategory.Category> mtBarItems = new ArrayList<>();
    @BindView(R.id.mtBar)
    MagicIndicator mtBar;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private GPSTool gpsTool;
    /**
     * Category id sent with the list and search requests; it stays empty until getMtClass picks
     * the first category or a tab is tapped.
     */
    private String cid0 = "";

    /*****************************
     * 美团人气广场
     ***************************/
    @BindView(R.id.mt_yh)
    DrawableCenterTextView mtYh;
    @BindView(R.id.mt_lwzj)
    DrawableCenterTextView mtLwzj;
    @BindView(R.id.mt_xl)
    DrawableCenterTextView mtXl;
    @BindView(R.id.mt_jg)
    DrawableCenterTextView mtJg;

    /**
     * Set to 1 on every refresh, tab or sort change and increased on load-more; after each
     * response it is overwritten with the page the server reports.
     */
    private int mtPageIndex = 1; //美团当前页的索引
    private MtChildAdapter mtChildAdapter;  //美团广场
    /**
     * Starts as "1", the same code the nearest button sets; each of the other three buttons
     * switches between its own two codes.
     */
    private String sort_type = "1";  //排序方式
    /**
     * lng/lat follow the most recent fix, while oldLng/oldLat are what the city and list requests
     * send; the fixed starting pair is used until a fix or a refresh copies coordinates in.
     */
    private String lng = "", lat = "", oldLng = "103.798704", oldLat = "25.5019"; //经纬度 存放
    /**
     * isLogLat makes only the first location fix, and the first after a relocating refresh, trigger
     * the city lookup. isLocation records whether the most recent location attempt succeeded.
     */
    private boolean isLogLat = false, isLocation = false; //是否获取过经纬度   和 当前是否定位成功

    /**
     * Filled in place by getNav, because lifeIconAdapter was built on this same list object.
     */
    private List<SetBean.Item> navItems = new ArrayList<>();
    /**
     * Deal rows shown by mtChildAdapter; cleared on a fresh load and appended to on load-more, in
     * place, because the adapter holds this reference.
     */
    private List<MtListBean.Item> mtItems = new ArrayList<>();
    /**
     * Set by getLogLatToCity; getMtClass reads its id, so categories can only be requested after a
     * city has arrived.
     */
    private MtListBean.UserCity userCity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_life, container, false);
        // Binding has to come before init and the setup below, since they use the bound
        // refreshLayout, mtBar and mtList.
        unbinder = ButterKnife.bind(this, view);

        showLoadingDialog();
        init();
        /*******************************  ICON NAV  ************************************************/
        setNav();
        /********************************** MEITUAN ACTIVITY  ***********************************************/
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mtBarItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView btn = new ClipPagerTitleView(context);
                btn.setText(mtBarItems.get(index).name);
                // The tag carries the index, so the click handler looks the category up in
                // whatever mtBarItems holds at click time.
                btn.setTag(index);
                btn.setTextColor(getResources().getColor(R.color.black));
                btn.setClipColor(getResources().getColor(R.color.color_p01));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = Integer.valueOf(view.getTag().toString());
                        MtCategory.Category item = mtBarItems.get(index);
                        cid0 = String.valueOf(item.id);  //设置cid0
                        // Choosing a category always starts again from page 1 and replaces the
                        // list (isLoad false).
                        mtPageIndex = 1;
                        showLoadingDialog();
                        mtListAdapter(false);

                        // No pager drives this indicator, so the selected title and the line
                        // position are set here by hand to move the highlight to the tapped tab.
                        mtBar.onPageSelected(index);
                        mtBar.onPageScrolled(index, 0, 0);
                    }
                });
                return btn;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.color_p01));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mtBar.setNavigator(commonNavigator);

        mtChildAdapter = new MtChildAdapter(getContext(), R.layout.layout_mt_list_item, mtItems);
        mtList.setAdapter(mtChildAdapter);
        mtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes mtItems because the grid adapter was built on that same list.
                final MtListBean.Item item = mtItems.get(i);
                if (item != null){
                    showLoadingDialog();
                    // The detail URL embeds the user id in sub_media, so it is fetched first; the
                    // loading dialog is closed in onSuccess just before the web page opens.
                    new BynApi(getContext()).UnionLoginUserID(new ApiResult<String>() {
                        @Override
                        public void onSuccess(String dataStr, String userId) {
                            Intent intent = new Intent(context, WebViewActivityMt.class);
                            intent.putExtra("title", item.shopInfo.shopName);
                            // Example: dealGroupId 42, userId 7 and shopId 9 give
                            // /detail/42?sub_media=YOUR_APP_KEY_7&plat=2&sid=9&cid= with an empty
                            // cid.
                            intent.putExtra("url","/detail/"+item.dealInfo.dealGroupId+"?sub_media=YOUR_APP_KEY_"+userId+"&plat=2&sid="+item.shopInfo.shopId+"&cid=");
                            closeLoadingDialog(); // 暂时隐藏 Loading
                            startActivity(intent); //打开 WEB
                        }
                    });
                }
            }
        });

        /**********************************  GPS 获取定位 *******************************************/
        // 开启定位
        gpsTool = new GPSTool(getContext(), getActivity(), new ApiResult<String>() {
            @Override
            public void onSuccess(String longitude, String latitude) {
                lng = longitude; //保存经度
                lat = latitude; //保存纬度

                // Only the first fix, and the first after a relocating refresh, fetches the city.
                // Later fixes just refresh lng/lat, which pull-to-refresh copies into oldLng/oldLat.
                if (!isLogLat) { //第一次调用的时候
                    isLogLat = true;
                    oldLng = longitude;
                    oldLat = latitude;
                    getLogLatToCity(); //获取所在城市
                }
                // Records success, so the next pull-to-refresh reuses lng/lat instead of asking
                // for a new location.
                isLocation = true;
            }

            @Override
            public void onFailure() {
                //需要打开定位
                isLocation = false;
                tvCityName.setText("定位失败");
                T.showShort(getContext(), "定位失败");
                // Ends the refresh animation, because a refresh that asked for a new location gets
                // no list response after a failure.
                refreshLayout.finishRefresh();
            }
        });

        return view;
    }

    //Init
    private void init(){
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mtPageIndex = 1;
                // With a working fix, the refresh copies the latest coordinates and runs the city,
                // category and list chain again. Otherwise, clearing isLogLat makes the next
                // successful fix start that chain from the GPS callback.
                if (isLocation) {
                    oldLng = lng;
                    oldLat = lat;
                    getLogLatToCity(); //获取所在城市
                } else {
                    //需要打开定位
                    isLogLat = false;
                    gpsTool.startLocation();
                }
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increased before the request; mtListAdapter then replaces it with the page
                // number the server returns.
                mtPageIndex++;
                mtListAdapter(true);
            }
        });
    }

    private void getLogLatToCity() {
        // Sends oldLng/oldLat rather than lng/lat, so the city, categories and deal list all use
        // the same coordinates.
        new BynApi(getContext()).MtGetLogLatToCity(oldLng,oldLat, new ApiResult<MtListBean.UserCity>() {
            @Override
            public void onSuccess(MtListBean.UserCity city) {
                userCity = city;
                tvCityName.setText(userCity.name);
                // Categories are requested only after the city, because getMtClass reads
                // userCity.id.
                getMtClass(); //获取美团分类
            }
        });
    }

    // 获取美团分类
    private void getMtClass(){
        new BynApi(getContext()).MtClassList(String.valueOf(userCity.id), new ApiResult<MtCategory>() {
            @Override
            public void onSuccess(MtCategory categories) {
                mtBarItems = categories.list;

                // The first category becomes the default filter and the list reloads from scratch.
                // With no categories there is nothing to load, so the pending refresh is finished
                // here instead.
                if (mtBarItems.size()>0){
                    cid0 = String.valueOf(mtBarItems.get(0).id);
                    mtListAdapter(false);
                }else {
                    refreshLayout.finishRefresh();
                }
                // Rebuilds the tab titles from the new list in both branches.
                commonNavigatorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests page mtPageIndex using the current sort_type, cid0 and oldLng/oldLat. With isLoad
     * false it replaces mtItems and ends the refresh; with true it appends and ends load-more.
     * Example: with totalPage 3, receiving page 3 turns off load-more, and the next fresh load
     * turns it back on.
     */
    private void mtListAdapter(boolean isLoad) {
        new BynApi(getContext()).MtList(mtPageIndex, sort_type, cid0, oldLng, oldLat, new ApiResult<MtListBean>() {
            @Override
            public void onSuccess(MtListBean deals) {
                // Takes the server's page number, so the next load-more counts up from the page
                // that actually arrived.
                mtPageIndex = deals.page;
                if (!isLoad) {
                    mtItems.clear();
                    // Clearing no-more-data here lets a new sort or category page again after an
                    // earlier list ran out.
                    refreshLayout.setNoMoreData(false);
                }
                for (MtListBean.Item item : deals.data) {
                    mtItems.add(item);
                }
                mtChildAdapter.notifyDataSetChanged();
                if (isLoad) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                // The end is detected only when page equals totalPage exactly.
                if (deals.totalPage == deals.page) {
                    // 将不会再次触发加载更多事件
                    refreshLayout.setNoMoreData(true);
                }
                closeLoadingDialog();
            }
        });
    }

    /*******************************  ADAPTER SET    **********************************************/
    private void setNav() {
        // These two views are looked up by id rather than bound, so this must run after view has
        // been inflated.
        navGrid = view.findViewById(R.id.nav_grid);
        navBar = view.findViewById(R.id.nav_bar);

        // The 2 and 4 give eight icons per page, the same 2 * 4 that getNav uses to count pages
        // and add radio buttons.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                2, 4, 1);
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
            }

            @Override
            public void onPageSelect(int selectedIndex) {
                // Checks the radio button whose id is the page index; getNav gives the buttons ids
                // 0 to pageCount - 1, so the dot follows the page.
                navBar.check(selectedIndex);
            }
        });
        layoutManager.setChangeSelectInScrolling(true);
        navGrid.setLayoutManager(layoutManager);

        // Snapping makes each swipe stop on a whole page of icons.
        new PagerGridSnapHelper().attachToRecyclerView(navGrid);

        lifeIconAdapter = new LifeIconAdapter(context, R.layout.life_grid_item, navItems);
        navGrid.setAdapter(lifeIconAdapter);
        lifeIconAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, WebViewActivityQy.class);
                intent.putExtra("title", navItems.get(position).name);
                // The brand id in the URL comes from the tapped entry's plat_id, looked up in
                // navItems by position.
                intent.putExtra("url", "/brand/goods?bid="+navItems.get(position).plat_id+"&app_key=YOUR_APP_KEY");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Called last, so the adapter and page listener exist before the response fills navItems.
        getNav();
    }

    private void getNav() {
        HttpUtils.post("http://api.example/app.php?c=Diy&a=getLife", new RequestParams(), new onOKJsonHttpResponseHandler<SetBean>(new TypeToken<Response<SetBean>>() {
        }) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Response<SetBean> response) {
                if (response.isSuccess()) {
                    // Cleared before refilling; only entries whose is_index_show equals "Y" are
                    // kept.
                    navItems.clear();

                    for (int i = 0; i < response.getData().moduleList.size(); i++) {
                        if ("Y".equals(response.getData().moduleList.get(i).is_index_show)){
                            navItems.add(response.getData().moduleList.get(i));
                        }
                    }
                    // Ceiling of size / 8. For example, 9 items gives ((9-1)/8)+1 = 2 pages and 8
                    // items gives 1. With 0 items it yields 1, because (-1)/8 truncates to 0.
                    int pageCount = ((navItems.size() - 1) / (2 * 4)) + 1;

                    for (int i = 0; i < pageCount; i++) {
                        // Each button's id is its page index, so onPageSelect can check it
                        // directly; page 0 starts checked.
                        RadioButton navButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_page_group, null);
                        navButton.setId(i);
                        if (i == 0) {
                            navButton.setChecked(true);
                        }
                        navBar.addView(navButton);
                    }
                    lifeIconAdapter.notifyDataSetChanged();
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /*********************************
     *  点击事件
     ******************************************/
    // 美团广场排序 重置
    private void mtOrderColor() {
        // Returns all four sort buttons to the normal color, so only the button recolored right
        // after it looks selected.
        mtYh.setTextColor(getResources().getColor(R.color.col_666));
        mtLwzj.setTextColor(getResources().getColor(R.color.col_666));
        mtXl.setTextColor(getResources().getColor(R.color.col_666));
        mtJg.setTextColor(getResources().getColor(R.color.col_666));
    }

    @OnClick({R.id.mt_yh, R.id.mt_lwzj, R.id.mt_xl, R.id.mt_jg, R.id.tv_title, R.id.top_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mt_yh: //美团人气 - 优惠
                mtOrderColor(); //首先进行美团按钮重置颜色
                mtYh.setTextColor(getResources().getColor(R.color.col_111));
                // Every sort change starts again from page 1 and replaces the list.
                mtPageIndex = 1;
                // A second tap on this button switches between 11 and 10; arriving from any other
                // code it starts at 11.
                if ("11".equals(sort_type)){
                    sort_type = "10";
                }else {
                    sort_type = "11";
                }
                showLoadingDialog();
                mtListAdapter(false);
                break;
            case R.id.mt_lwzj: //美团人气 - 离我最近
                mtOrderColor(); //首先进行美团按钮重置颜色
                mtLwzj.setTextColor(getResources().getColor(R.color.col_111));
                mtPageIndex = 1;
                // This button has only one code, so repeated taps just reload the same sort.
                sort_type = "1";
                showLoadingDialog();
                mtListAdapter(false);
                break;
            case R.id.mt_xl: //美团人气 - 销量
                mtOrderColor(); //首先进行美团按钮重置颜色
                mtXl.setTextColor(getResources().getColor(R.color.col_111));
                mtPageIndex = 1;
                // Same switching as above: from any other code it starts at 7, and a second tap
                // switches between 7 and 6.
                if ("7".equals(sort_type)){
                    sort_type = "6";
                }else {
                    sort_type = "7";
                }
                showLoadingDialog();
                mtListAdapter(false);
                break;
            case R.id.mt_jg: //美团人气 - 价格
                mtOrderColor(); //首先进行美团按钮重置颜色
                mtJg.setTextColor(getResources().getColor(R.color.col_111));
                mtPageIndex = 1;
                // From any other code it starts at 8; a second tap switches between 8 and 9.
                if ("8".equals(sort_type)){
                    sort_type = "9";
                }else {
                    sort_type = "8";
                }
                showLoadingDialog();
                mtListAdapter(false);
                break;
            case R.id.tv_title: //搜索
                showLoadingDialog();
                // Search also needs the user id for sub_media; cid0 adds the current category and
                // is still empty before categories load.
                new BynApi(getContext()).UnionLoginUserID(new ApiResult<String>() {
                    @Override
                    public void onSuccess(String dataStr, String userId) {
                        Intent intent = new Intent(context, WebViewActivityMt.class);
                        intent.putExtra("title", "美团 — 搜索");
                        intent.putExtra("url","/dianping/search?sub_media=YOUR_APP_KEY_"+userId+"&plat=2&cid="+cid0);
                        closeLoadingDialog(); // 暂时隐藏 Loading
                        startActivity(intent); //打开 WEB
                    }
                });

                break;
            case R.id.top_msg: //消息
                openActivity(SysMessageActivity.class);
                break;
        }
    }

    @Override
    protected void lazyload() {

    }

    @Override
    protected void ReceiverIsLoginMessage() {
        super.ReceiverIsLoginMessage();
    }

    @Override
    protected void ReceiverBroadCastMessage(String msg, String param, Serializable serializable, Intent intent) {
        super.ReceiverBroadCastMessage(msg, param, serializable, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings and the static instance together, so getInstance builds a new
        // fragment next time.
        unbinder.unbind();
        fragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
