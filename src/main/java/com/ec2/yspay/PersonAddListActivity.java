/*
 * Lists a shop's staff from the shared StaffManager and lets each row be deleted by swiping. A
 * swipe shows a single delete item, which asks for confirmation and then calls deleteStaff.
 * deleteStaff sends a status change for that staff member's phone, and on success removes the
 * entry from the adapter. The add button opens the add form with the shop code and name this
 * screen received.
 */
package com.ec2.yspay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.adapter.StaffAdapter;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.StaffManager;
import com.ec2.yspay.request.ChangeStatusTask;
import com.ec2.yspay.widget.MyTitle;

public class PersonAddListActivity extends BaseActivity {
    private MyTitle titleBar;
    private SwipeMenuListView listView;
    private Button addContinueButton;
    StaffAdapter adapter;
    /**
     * Shared staff store; its list feeds the adapter, and deleteStaff indexes into the same list
     * by row position.
     */
    StaffManager staffManager = StaffManager.getInstance(context);
    String shopCode;
    String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_add_list);

        listView = (SwipeMenuListView)findViewById(R.id.listView);
        addContinueButton = (Button)findViewById(R.id.btn_add_continue);
        titleBar = (MyTitle)findViewById(R.id.rl_top);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Shop identity from the caller, passed on unchanged to the add form.
        shopCode = getIntent().getStringExtra("shopCode");
        shopName = getIntent().getStringExtra("shopName");

        addContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays in the back stack; the add form starts a fresh copy of it
                // after a successful add.
                Intent intent = new Intent(PersonAddListActivity.this, PersonalAddActivity.class);
                intent.putExtra("shopCode", shopCode);
                intent.putExtra("shopName", shopName);
                startActivity(intent);
            }
        });

        // The adapter is built on the manager's list, so a swipe position refers to the same entry
        // in staffManager.getStaffList().
        adapter = new StaffAdapter(context, staffManager.getStaffList());
        listView.setAdapter(adapter);
        AppUtils.setListViewHeight(listView);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Builds the only menu item, a red delete button 90 dp wide converted to pixels;
                // being the first item added, it arrives as index 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                        getResources().getDisplayMetrics()));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // set MenuItemClickListener
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item; the confirm button calls deleteStaff for this row,
                // and the cancel button only closes the dialog.
                switch (index) {
                    case 0:
                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("确定要删除?")
                                .setPositiveButton(R.string.sure,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                deleteStaff(position);
                                            }
                                        })
                                .setNegativeButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {

                                            }
                                        }).create().show();
                        break;
                }
                return false;
            }
        });
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // Returning true marks long presses as handled, so they trigger nothing else.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long simpleListItem1) {
                return true;
            }
        });
    }

    /**
     * Sends status "4" for the phone of the staff member at position; the callback looks that
     * position up in the list again when the response arrives and removes the entry found there
     * from the adapter.
     */
    void deleteStaff(final int position) {
        ChangeStatusTask changeStatusTask = new ChangeStatusTask(context);
        changeStatusTask.setPhone(staffManager.getStaffList().get(position).getPhone());
        changeStatusTask.setStatus("4");
        changeStatusTask.setShowProgress(true);
        changeStatusTask.setCallback(new DataCallback() {
            @Override
            public void execute(Object data) {
                adapter.remove(staffManager.getStaffList().get(position));
                adapter.notifyDataSetChanged();
            }
        });
        changeStatusTask.execute();
    }

}
