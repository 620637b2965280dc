/*
 * Shows a month sales report for the current shop, laid out like the day report: a header with
 * total amount and count, a year-month picker, a shop picker, and two tabs. MonthTabChangeListener
 * swaps summaryFragment and detailFragment in as the tab changes. year and month name the reported
 * month, and day marks the last day covered: today for the current month, otherwise the value
 * MonthDateSetListener sets. loadSummary and loadDetails send the requests. MonthSummaryCallback
 * combines the summary with buildDailyItems into a list of day entries, and MonthDetailCallback
 * feeds the detail fragment.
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
import com.ec2.yspay.model.DateInfo;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.request.MonthSummaryTask;
import com.ec2.yspay.request.YearSummaryTask;
import com.ec2.yspay.widget.YearMonthDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月报表
 *
 */
public class MonthReportFragment extends Fragment implements View.OnClickListener {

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
     * 月份显示
     */
    TextView monthText;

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
     * Sets up every view and listener before the two loads, because loadDetails calls
     * detailFragment.showLoading and the callbacks read tabHost and the header labels. On first
     * display, day is today, so the summary list runs from today back to day 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;

        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_report_month, null);

        context = getActivity();

        //设置时间
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getDay();

        // 初始化左右tab控件
        leftTab = (RelativeLayout) rootView.findViewById(R.id.rl_tab_left);
        rightTab = (RelativeLayout) rootView.findViewById(R.id.rl_tab_right);

        // 设置左右点击监听
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        totalAmountText = (TextView) rootView.findViewById(R.id.tv_money);
        countText = (TextView) rootView.findViewById(R.id.tv_count);


        // 年份显示
        yearText = (TextView) rootView.findViewById(R.id.tv_year);

        // 月份显示
        monthText = (TextView) rootView.findViewById(R.id.tv_month);

        // 默认显示当前年份
        yearText.setText(year + "年");

        // 默认显示当前月份
        monthText.setText(month + "");

        // 日期选择
        dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date);

        // The date area opens a YearMonthDatePickerDialog through MonthDateClickListener and
        // showDatePicker.
        dateLayout.setOnClickListener(new MonthDateClickListener(this));

        //初始化商铺信息
        shopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shop);
        shopLayout.setOnClickListener(new MonthShopClickListener(this));
        shopNameText = (TextView) rootView.findViewById(R.id.tv_shopName);
        // The name comes from SessionManager and is read again in onActivityResult after a shop is
        // picked.
        shopNameText.setText(SessionManager.getInstance(context).getShopName());


        // tab文本
        detailTabText = (TextView) rootView.findViewById(R.id.tv_mingxi);
        summaryTabText = (TextView) rootView.findViewById(R.id.tv_baobiao);

        //创建报表与明细碎片
        summaryFragment = new ReportLeftFragment();
        // New instances are created with each view; MonthTabChangeListener places them into
        // android.R.id.tabcontent.
        detailFragment = new ReportRightFragment();

        // 初始化选项卡与切换监听
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        // setup() must run before addTab because this TabHost is looked up by id.
        tabHost.setup();
        // Registered before the tabs are added, so the first tab selection made while adding tabs
        // is also routed through MonthTabChangeListener.
        tabHost.setOnTabChangedListener(new MonthTabChangeListener(this));


        // Tag "first" maps to summaryFragment and "second" to detailFragment in
        // MonthTabChangeListener; the tab bodies are empty placeholders.
        tabHost.addTab(tabHost.newTabSpec("first").setIndicator("First").setContent(new PlaceholderTabFactory(context)));
        tabHost.addTab(tabHost.newTabSpec("second").setIndicator("Second").setContent(new PlaceholderTabFactory(context)));


        //初始化月报 默认
        onClick(rootView.findViewById(R.id.rl_tab_right));

        // The right tab (index 1, detail) is active by now, and both requests go out for the
        // current month.
        loadSummary();

        loadDetails();

        return rootView;
    }


    @Override
    public void onClick(View v) {
        // rl_tab_right paints the right layout purple and selects tab 1 (detail). rl_tab_left
        // paints the left layout purple and selects tab 0 (summary). Other views are ignored.
        switch (v.getId()) {
            case R.id.rl_tab_right:
                // 右侧点击
                detailTabText.setTextColor(getResources().getColor(R.color.text_gray));
                summaryTabText.setTextColor(getResources().getColor(R.color.white));
                leftTab.setBackgroundColor(getResources().getColor(R.color.white));
                rightTab.setBackgroundColor(getResources().getColor(R.color.report_purple));

                tabHost.setCurrentTab(1);
                break;
            case R.id.rl_tab_left:
                // 左侧点击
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
     * Rebuilds a Calendar from the text "year-month" so the dialog gets Calendar's zero-based
     * month: month 5 arrives as MONTH 4. The parsed text has no day part, so the day handed over
     * comes from the parsed Date, not from the field day.
     */
    public void showDatePicker() {
        Calendar c = Calendar.getInstance();

        c.setTime(DateUtils.parse("yyyy-MM", year + "-" + month));

        // MonthDateSetListener receives the choice and adds 1 back to the month.
        YearMonthDatePickerDialog dialog = new YearMonthDatePickerDialog(context, new MonthDateSetListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    /**
     * 报表数据加载
     */
    final void loadSummary() {

        // Sends the year-month-day text with day as the end of the range, not zero-padded: month
        // 5, day 31 gives "Y-5-31".
        MonthSummaryTask task = new MonthSummaryTask(context, year + "-" + month + "-" + day);

        task.setShowProgress(true);
        task.setShopId(SessionManager.getInstance(context).getShopId());

        // 设置请求回调监听
        task.setCallback(new MonthSummaryCallback(this));

        // 执行任务
        task.execute();
    }

    /**
     * 获取当前天之前各天的日期集合
     */
    final List<DateInfo> buildDailyItems() {
        // Lists the days before day, newest first and without amounts: day 4 gives 3, 2, 1, and
        // day 1 gives an empty list. MonthSummaryCallback puts the end day, with its amount, in
        // front of these.
        List<DateInfo> itemList = new ArrayList<DateInfo>();

        for (int i = (day - 1); i > 0; i--) {
            itemList.add(new DateInfo(year, month, i));
        }
        return itemList;
    }

    /**
     * 明细加载
     */
    final void loadDetails() {

        // Puts the detail fragment into its loading state; MonthDetailCallback later fills it or
        // clears it.
        detailFragment.showLoading();

        // Only year-month is sent (month 5 gives "Y-5"), so the field day has no effect on the
        // detail request.
        YearSummaryTask task = new YearSummaryTask(context, year + "-" + month);
        task.setShopId(SessionManager.getInstance(context).getShopId());
        // 设置请求回调监听
        task.setCallback(new MonthDetailCallback(this));
        // 执行任务
        task.execute();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code that MonthShopClickListener uses; only result code 100 leads to
        // showing the new shop name and reloading both parts for the current month.
        if (requestCode == 101 && resultCode == 100) {

            shopNameText.setText(SessionManager.getInstance(context).getShopName());

            loadSummary();
            loadDetails();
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
         * Returns a zero-sized empty ImageView for each tab; what is visible comes from the
         * fragment transactions in MonthTabChangeListener.
         */
        public View createTabContent(String tag) {
            View v = new ImageView(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

}
