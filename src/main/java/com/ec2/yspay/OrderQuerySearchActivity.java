/*
 * Searches orders by keyword and shows the results, page by page, in a pull-to-refresh list. The
 * search button runs a page-1 query, and its callback stores the field's trimmed text in
 * searchKey. Refresh and load-more send that stored key, so paging follows the last search that
 * got a response. The autocomplete offers pay-type labels and swaps some picks for other query
 * text. Tapping a row opens the detail screen with that order's identifiers.
 */
package com.ec2.yspay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.adapter.OrderQueryAdapter;
import com.ec2.yspay.data.entity.OrderItem;
import com.ec2.yspay.request.OrderQueryTask;
import com.ec2.yspay.widget.PullToRefreshLayout;
import com.ec2.yspay.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderQuerySearchActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    private ImageView backButton;
    private ImageView searchButton;
    AutoCompleteTextView searchEdit;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;

    OrderQueryAdapter adapter;
    /**
     * Backing list shared with the adapter; every method changes it in place and then notifies, so
     * replacing the list object would leave the adapter showing stale rows.
     */
    List<OrderItem> searchResults = new ArrayList<OrderItem>();
    /**
     * Suggestions for the autocomplete; the item click handler below maps some of these labels to
     * different query strings.
     */
    String[] payTypes = new String[]{"支付宝", "微信支付", "现金", "翼支付", "银行卡"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_query_search);
        initViews();
    }

    private void initViews() {
        searchEdit = (AutoCompleteTextView) findViewById(R.id.searchkey_edittext);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        // Focus is requested here so that the delayed showSoftInput below has a focused field to
        // attach the keyboard to.
        searchEdit.requestFocus();

        // 延迟弹出软键盘
        Timer timer = new Timer(); //设置定时器
        // Shows the keyboard 500 ms after setup, and does so on the Timer's own thread rather than
        // the UI thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEdit, 0);
            }
        }, 500);
        // ArrayAdapter filtering matches the typed prefix against payTypes, so typing "微" suggests
        // "微信支付".
        ArrayAdapter<String> aa = new ArrayAdapter<String>(OrderQuerySearchActivity.this, android.R.layout.simple_list_item_1, payTypes);
        searchEdit.setAdapter(aa);
        searchButton = (ImageView) findViewById(R.id.search_view);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        backButton = (ImageView) findViewById(R.id.ivTitleLeft);
        listView = (PullableListView) findViewById(R.id.content_view);
        adapter = new OrderQueryAdapter(OrderQuerySearchActivity.this, searchResults);
        listView.setAdapter(adapter);
        // When a suggestion is picked, the field already holds its label, and this replaces it
        // with the query text, so "微信支付" becomes "wx"; "银行卡" maps to itself, and no search runs
        // until the search button is tapped.
        searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchEdit.getText().toString().equals("支付宝")) {
                    searchEdit.setText("alipay");
                } else if (searchEdit.getText().toString().equals("微信支付")) {
                    searchEdit.setText("wx");
                } else if (searchEdit.getText().toString().equals("现金")) {
                    searchEdit.setText("suyun");
                } else if (searchEdit.getText().toString().equals("翼支付")) {
                    searchEdit.setText("天翼支付");
                } else if (searchEdit.getText().toString().equals("银行卡")) {
                    searchEdit.setText("银行卡");
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod();
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so input that is only spaces starts no request.
                String key = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    search(key);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the end of searchResults are ignored, so get(position)
                // below cannot go out of range.
                if (position >= searchResults.size()) {
                    return;
                }
                // Passes the tapped row's order id, order number and POS code, plus a fixed "main"
                // value of 1.
                Intent intent = new Intent(context, OrderQueryDetailActivity.class);
                intent.putExtra("orderId", searchResults.get(position).getOrderId());
                intent.putExtra("orderNo", searchResults.get(position).getOrderNo());
                intent.putExtra("ispos", searchResults.get(position).getPosCode());
                intent.putExtra("main", 1);
                startActivity(intent);
            }
        });
    }

    String lastKeyword;

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Resets to page 1 and clears the rows at once, so old results disappear while the request
     * runs.
     */
    final void search(String keyWords) {
        page = 1;
        searchResults.clear();
        adapter.notifyDataSetChanged();

        OrderQueryTask orderQueryTask = new OrderQueryTask(context, String.valueOf(page), keyWords);
        orderQueryTask.setShowProgress(true);
        orderQueryTask.setCallback(new DataCallback() {
            @Override
            public void execute(Object data) {
                List<OrderItem> items = (List<OrderItem>) data;
                // Records the field's text at response time, not the keyWords argument; onRefresh
                // and onLoadMore send this value.
                OrderQuerySearchActivity.this.searchKey = searchEdit.getText().toString().trim();
                if (items != null && items.size() > 0) {
                    searchResults.clear();
                    searchResults.addAll(items);
                } else {
                    searchResults.clear();
                    adapter.notifyDataSetChanged();
                    showToast("没有搜索到更多结果");
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
        orderQueryTask.execute();
    }

    /**
     * Set true when load-more gets an empty page, and back to false after a refresh completes.
     */
    private boolean loading = false;
    /**
     * 1-based page number, sent to the server as a string.
     */
    private int page = 1;
    /**
     * Starts empty, so a pull-to-refresh before any search has returned queries with "".
     */
    String searchKey = "";

    /**
     * Reloads page 1 for searchKey; a non-empty result replaces the rows, and an empty one keeps
     * the current rows, while refreshFinish(0) runs in both cases to stop the indicator.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        this.page = 1;
        OrderQueryTask orderQueryTask = new OrderQueryTask(context, String.valueOf(page), searchKey);
        orderQueryTask.setShowProgress(true);
        orderQueryTask.setCallback(new DataCallback() {
            public void execute(Object o) {
                List<OrderItem> orders = (List<OrderItem>) o;
                if (orders != null && orders.size() > 0) {
                    searchResults.clear();
                    searchResults.addAll(orders);
                }
                adapter.notifyDataSetChanged();
                loading = false;
                pullToRefreshLayout.refreshFinish(0);
            }
        });
        orderQueryTask.execute();
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Incremented before the request, so after a search the first load-more asks for page 2;
        // an empty page does not roll it back, so the next pull asks for page 3.
        page++;
        OrderQueryTask orderQueryTask = new OrderQueryTask(context, String.valueOf(page), searchKey);
        orderQueryTask.setShowProgress(true);
        orderQueryTask.setCallback(new DataCallback() {
            @Override
            public void execute(Object o) {
                List<OrderItem> orders = (List<OrderItem>) o;
                if (orders != null && orders.size() > 0) {
                    // Appends to the current rows, unlike refresh, which replaces them.
                    searchResults.addAll(orders);
                }
                if (orders == null || orders.size() == 0) {// 判断是否还有更多数据
                    loading = true;
                }
                adapter.notifyDataSetChanged();
                pullToRefreshLayout.loadMoreFinish(0);
            }
        });
        orderQueryTask.execute();
    }
}
