package com.galtaria.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Hashtable;

class PaymentLauncher
        implements Runnable {
    private final Hashtable p;
    private final Context context;

    PaymentLauncher(Hashtable p, Context context) {
        this.p = p;
        this.context = context;
    }

    public void run() {
        boolean numJudge;
        double orderamount = 0.00;
        Bundle bundle = new Bundle();
        bundle.putString("MERCHANTID", (String) p.get("MERCHANTID"));
        if (TextUtils.isEmpty((CharSequence) p.get("SUBMERCHANTID"))) {
            bundle.putString("SUBMERCHANTID", "");
        } else {
            bundle.putString("SUBMERCHANTID", (String) p.get("SUBMERCHANTID"));
        }
        bundle.putString("BUSITYPE", (String) p.get("BUSITYPE"));
        bundle.putString("MAC", (String) p.get("MAC"));
        bundle.putString("MERCHANTPWD", (String) p.get("MERCHANTPWD"));
        bundle.putString("ORDERSEQ", (String) p.get("ORDERSEQ"));
        bundle.putString("ORDERREQTRANSEQ", (String) p.get("ORDERREQTRANSEQ"));
        bundle.putString("ORDERTIME", (String) p.get("ORDERTIME"));
        bundle.putString("ORDERVALIDITYTIME", (String) p.get("ORDERVALIDITYTIME"));
        bundle.putString("PRODUCTDESC", (String) p.get("PRODUCTDESC"));
        bundle.putInt("SDKVERSIONCODE", 1);
        bundle.putString("SESSIONKEY", (String) p.get("SESSIONKEY"));
        if (TextUtils.isEmpty((CharSequence) p.get("CUSTOMERID"))) {
            bundle.putString("CUSTOMERID", "");
        } else {
            bundle.putString("CUSTOMERID", (String) p.get("CUSTOMERID"));
        }
        if (TextUtils.isEmpty((CharSequence) p.get("PRODUCTAMOUNT"))) {
            bundle.putString("PRODUCTAMOUNT", "");
        } else {
            bundle.putString("PRODUCTAMOUNT", (String) p.get("PRODUCTAMOUNT"));
        }
        if (TextUtils.isEmpty((CharSequence) p.get("ATTACHAMOUNT"))) {
            bundle.putString("ATTACHAMOUNT", "");
        } else {
            bundle.putString("ATTACHAMOUNT", (String) p.get("ATTACHAMOUNT"));
        }
        bundle.putString("CURTYPE", (String) p.get("CURTYPE"));
        bundle.putString("BACKMERCHANTURL", (String) p.get("BACKMERCHANTURL"));
        if (TextUtils.isEmpty((CharSequence) p.get("ATTACH"))) {
            bundle.putString("ATTACH", "");
        } else {
            bundle.putString("ATTACH", (String) p.get("ATTACH"));
        }
        if (TextUtils.isEmpty((CharSequence) p.get("PRODUCTID"))) {
            bundle.putString("PRODUCTID", "");
        } else {
            bundle.putString("PRODUCTID", (String) p.get("PRODUCTID"));
        }
        bundle.putString("USERIP", (String) p.get("USERIP"));
        if (TextUtils.isEmpty((CharSequence) p.get("DIVDETAILS"))) {
            bundle.putString("DIVDETAILS", "");
        } else {
            bundle.putString("DIVDETAILS", (String) p.get("DIVDETAILS"));
        }
        bundle.putString("ACCOUNTID", (String) p.get("ACCOUNTID"));
        bundle.putString("KEY", (String) p.get("KEY"));
        if (TextUtils.isEmpty((CharSequence) p.get("USERACCOUNT"))) {
            bundle.putString("USERACCOUNT", "");
        } else {
            bundle.putString("USERACCOUNT", (String) p.get("USERACCOUNT"));
        }
        if (TextUtils.isEmpty((CharSequence) p.get("MERCHANTPHONE"))) {
            bundle.putString("MERCHANTPHONE", "");
        } else {
            bundle.putString("MERCHANTPHONE", (String) p.get("MERCHANTPHONE"));
        }
        Intent intent = new Intent();
        String orderamountstr = (String) p.get("ORDERAMOUNT");
        String paytype = (String) p.get("PAYTYPE");
        try {
            orderamount = Double.parseDouble(orderamountstr);
            numJudge = true;
        } catch (Exception ex) {
            numJudge = false;
        }
        if (numJudge) {
            if (orderamount > 0.00 && orderamountstr.contains(".")) {
                String afterPointStr = orderamountstr.substring(orderamountstr.lastIndexOf(".") + 1);
                if (afterPointStr.length() > 2) {
                    // 判断小数点后一位的数字的长度//大于两位
                    numJudge = false;
                }
            } else if (!orderamountstr.contains(".")) {
                // 如果不包含小数点
                BigDecimal big = new BigDecimal(orderamountstr);
                big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
                orderamount = Double.parseDouble(big.toString());
            } else {
                numJudge = false;
            }
        }

        if (!numJudge) {
            Toast.makeText(context, "金额输入不正确,单位是元,小数点后两位", Toast.LENGTH_SHORT).show();
        } else {
            DecimalFormat df2 = new DecimalFormat("0.00");
            if ("1".equals(paytype)) {
                if (orderamount > 50.00) {
                    UpdateManager.startCheckFailed(intent, "ORDAMOUNT_LIMIT");
                } else {
                    bundle.putString("ORDERAMOUNT", df2.format(orderamount));
                    intent.putExtras(bundle);
                    intent.setComponent(new ComponentName("com.chinatelecom.bestpayplugin", "com.chinatelecom.bestpayplugin.BillPayActivity"));
                }
            } else {
                bundle.putString("ORDERAMOUNT", df2.format(orderamount));
                intent.putExtras(bundle);
                intent.setComponent(new ComponentName("com.chinatelecom.bestpayplugin", "com.chinatelecom.bestpayplugin.PaymentActivity"));
            }
            try {
                ((Activity) context).startActivityForResult(intent, 1000);
            } catch (Exception e) {

            }
        }
    }
}
