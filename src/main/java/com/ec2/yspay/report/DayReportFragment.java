/*
 * Shows a one-day sales report for the current shop. The screen has a header with total amount and
 * order count, a date picker, a shop picker, and two tabs that switch between a summary fragment
 * and a detail fragment. The fragment owns year, month (one-based) and day, which the listener and
 * callback classes in this package read and write directly. Changing the date or the shop triggers
 * loadSummary and loadDetails, and their callbacks fill totalAmountText, countText,
 * summaryFragment and detailFragment. Two custom layouts act as the tab strip, while the TabHost
 * holds placeholder content and its change listener swaps the real fragments in.
 */
package com.ec2.yspay.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.request.DaySummaryTask;
import com.ec2.yspay.request.YearSummaryTask;
import com.ec2.yspay.widget.DateTimePickerDialog;

/**
 * 每日
 *
 */
public class DayReportFragment extends Fragment implements View.OnClickListener {


    /**
     * 布局渲染器
     */
    private LayoutInflater inflater;

    /**
     * 主视图
     */
    private View rootView;

    /**
     * 上下文
     */
    Context context;

    /**
     * 选项卡切换控制器
     */
    TabHost tabHost;

    /**
     * tab标签
     */
    private RelativeLayout leftTab, rightTab;

    /**
     * tab文本
     */
    private TextView detailTabText, summaryTabText;

    /**
     * 当前年份
     */
    int year;

    /**
     * 当前月份
     */
    int month;

    /**
     * 当前天
     */
    int day;

    /**
     * 年份显示
     */
    TextView yearText;

    /**
     * 天显示
     */
    TextView dayText;

    /**
     * 日期选择器
     */
    private LinearLayout dateLayout;

    /**
     * 明细
     */
    ReportRightFragment detailFragment;

    /**
     * 报表汇总
     */
    ReportLeftFragment summaryFragment;

    /**
     * 总额
     */
    TextView totalAmountText;

    /**
     * 总单数
     */
    TextView countText;

    /**
     * 商铺名
     */
    private TextView shopNameText;

    /**
     * 商铺布局
     */
    private RelativeLayout shopLayout;

    /**
     * Builds every view and listener before any request is sent. This order matters because
     * loadDetails calls detailFragment.showLoading, and the callbacks read tabHost and the header
     * labels. The method ends by selecting the right tab and requesting data for today.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;

        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_report_day, null);

        // The hosting activity serves as the context for toasts, intents and SessionManager
        // lookups throughout this package.
        context = getActivity();

        // Starts on today's date as given by DateUtils; the other classes treat month as
        // one-based, as DayDatePickListener shows by adding 1 to the picker's month.
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getDay();

        // 初始化左右tab控件
        leftTab = (RelativeLayout) rootView.findViewById(R.id.rl_tab_left);
        rightTab = (RelativeLayout) rootView.findViewById(R.id.rl_tab_right);
        totalAmountText = (TextView) rootView.findViewById(R.id.tv_money);
        countText = (TextView) rootView.findViewById(R.id.tv_count);

        // 设置左右点击监听
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        // 年份显示
        yearText = (TextView) rootView.findViewById(R.id.tv_year);

        // 日显示
        dayText = (TextView) rootView.findViewById(R.id.tv_day);

        // 初始化商铺信息
        shopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shop);
        shopLayout.setOnClickListener(new DayShopClickListener(this));
        shopNameText = (TextView) rootView.findViewById(R.id.tv_shopName);
        // The shop name comes from SessionManager; onActivityResult reads it again after the shop
        // list screen returns.
        shopNameText.setText(SessionManager.getInstance(context).getShopName());


        // Same label format that DayDatePickListener writes: year Y and month 5 give "Y年5月".
        yearText.setText(year + "年" + month + "月");
        dayText.setText(day + "");

        // 日期选择
        dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date);

        dateLayout.setOnClickListener(new DayDateClickListener(this));

        // tab文本
        detailTabText = (TextView) rootView.findViewById(R.id.tv_mingxi);
        summaryTabText = (TextView) rootView.findViewById(R.id.tv_baobiao);

        //创建报表与明细碎片
        summaryFragment = new ReportLeftFragment();
        // New instances are created with each view; DayTabChangeListener places them into
        // android.R.id.tabcontent.
        detailFragment = new ReportRightFragment();

        // 初始化选项卡与切换监听
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        // setup() must run before addTab because this TabHost is looked up by id rather than
        // hosted by a TabActivity.
        tabHost.setup();
        // Registered before the tabs are added, so the first tab selection made while adding tabs
        // also goes through DayTabChangeListener.
        tabHost.setOnTabChangedListener(new DayTabChangeListener(this));


        // Tag "first" maps to summaryFragment and "second" to detailFragment in
        // DayTabChangeListener; the tab bodies themselves are empty placeholders.
        tabHost.addTab(tabHost.newTabSpec("first").setIndicator("First").setContent(new PlaceholderTabFactory(context)));
        tabHost.addTab(tabHost.newTabSpec("second").setIndicator("Second").setContent(new PlaceholderTabFactory(context)));


        //初始化日报 默认
        onClick(rightTab);

        // Both requests use the initial date; only loadSummary turns on the progress indicator.
        loadSummary();

        loadDetails();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // rl_tab_right paints the right layout purple and selects tab index 1 (detail).
        // rl_tab_left paints the left layout purple and selects tab 0 (summary). Any other view is
        // ignored.
        switch (v.getId()) {
            case R.id.rl_tab_right:
                detailTabText.setTextColor(getResources().getColor(R.color.text_gray));
                summaryTabText.setTextColor(getResources().getColor(R.color.white));
                leftTab.setBackgroundColor(getResources().getColor(R.color.white));
                rightTab.setBackgroundColor(getResources().getColor(R.color.report_purple));

                tabHost.setCurrentTab(1);
                break;
            case R.id.rl_tab_left:
                detailTabText.setTextColor(getResources().getColor(R.color.white));
                summaryTabText.setTextColor(getResources().getColor(R.color.text_gray));
                leftTab.setBackgroundColor(getResources().getColor(R.color.report_purple));
                rightTab.setBackgroundColor(getResources().getColor(R.color.white));
                tabHost.setCurrentTab(0);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the current selection as text such as "Y年5月3日 14:44", where the time part is fixed
     * text. DayDatePickListener then applies the chosen date.
     */
    public void showDatePicker() {
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(context, year + "年" + month + "月" + day + "日 14:44");

        dateTimePickerDialog.setOnDateTimeSetListener(new DayDatePickListener(this));

        dateTimePickerDialog.show2();
    }

    /**
     * 报表数据加载
     */
    final void loadSummary() {

        // The date string is not zero-padded: year Y, month 5 and day 3 give "Y-5-3".
        DaySummaryTask task = new DaySummaryTask(context, year + "-" + month + "-" + day);
        task.setShowProgress(true);
        task.setShopId(SessionManager.getInstance(context).getShopId());
        task.setCallback(new DaySummaryCallback(this));
        task.execute();
    }

    /**
     * 明细加载
     */
    final void loadDetails() {

        // Puts the detail fragment into its loading state before the request starts;
        // DayDetailCallback later fills it or clears it.
        detailFragment.showLoading();

        // The detail list is fetched with the full year-month-day string, whereas
        // MonthReportFragment passes only year-month to the same task type.
        YearSummaryTask task = new YearSummaryTask(context, year + "-" + month + "-" + day);
        task.setShopId(SessionManager.getInstance(context).getShopId());

        task.setCallback(new DayDetailCallback(this));

        task.execute();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code that DayShopClickListener uses to open the shop list. Only
        // result code 100 leads to showing the new shop name and reloading both parts for the
        // current date.
        if (requestCode == 101 && resultCode == 100) {
            shopNameText.setText(SessionManager.getInstance(context).getShopName());
            loadDetails();
            loadSummary();
        }
    }

    /**
     * TabFactory
     */
    static class PlaceholderTabFactory implements TabHost.TabContentFactory {

        private Context mContext;

        public PlaceholderTabFactory(Context context) {
            mContext = context;
        }

        /**
         * Returns a zero-sized empty ImageView for each tab, so the TabHost's own content stays
         * blank while fragment transactions supply what is shown.
         */
        public View createTabContent(String tag) {
            View v = new ImageView(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

}
