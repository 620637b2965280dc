/*
 * Staff search screen: the user types a keyword, and SearchStaffRequest is sent with
 * SearchCallback receiving the result, while matches are listed through PersonalSearchAdapter. The
 * adapter is built once in initViews over staffList and over the shop list taken from the
 * launching intent. A search starts from the search button, and again on every resume when the
 * field already holds text, so the list is requested afresh each time the screen returns to the
 * foreground. Item taps go to ResultItemClickListener.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.PersonalSearchAdapter;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.SearchStaffRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PersonalSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView searchButton;
    EditText searchEditText;
    private ListView resultListView;
    
    PersonalSearchAdapter resultAdapter;
    
    /**
     * Handed to the adapter at construction, so the adapter and this activity share this list
     * instance.
     */
    List<ShopInfo> staffList = new ArrayList<ShopInfo>();
    
    List<ShopItem> shopList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_search);
        // Read from the "shopList" intent extra; it is null when the caller did not supply it, and
        // is passed to the adapter as is.
        shopList = (List<ShopItem>) getIntent().getSerializableExtra("shopList");
        
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first launch the field is normally empty, so no request goes out until the user
        // searches.
        String key = searchEditText.getText().toString(); 
        if (!AppUtils.isEmpty(key)) {
            search(key);
        }
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.searchkey_edittext);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        
        // Runs ShowKeyboardTask once, 500 ms after setup, on the Timer's own background thread
        // rather than the UI thread.
        new java.util.Timer().schedule(
            new ShowKeyboardTask(PersonalSearchActivity.this),
            500);
                

        backButton = (ImageView) findViewById(R.id.ivTitleLeft);
        searchButton = (ImageView) findViewById(R.id.search_view);
        resultListView = (ListView) findViewById(R.id.lv_personallist);
        
        resultAdapter = new PersonalSearchAdapter(context, staffList, shopList);
        resultListView.setAdapter(resultAdapter);
        
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        
        resultListView.setOnItemClickListener(new ResultItemClickListener(this));
    }
    
    /**
     * Every call builds a fresh request with a progress dialog; nothing here cancels a request
     * that is still running.
     */
    private void search(String key) {
        SearchStaffRequest request = new SearchStaffRequest(context);
        request.setShowDialog(true);
        request.setKeyword(key);
        request.setCallback(new SearchCallback(this));
        request.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivTitleLeft:
            finish();
            break;
        case R.id.search_view:
            // Unlike onResume, there is no emptiness check here, so an empty keyword is sent as
            // is.
            String key = searchEditText.getText().toString();
            search(key);
            break;
        default:
            break;
        }
    }

}
