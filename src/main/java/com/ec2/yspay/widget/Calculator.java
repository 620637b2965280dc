/*
 * Implements an on-screen keypad that builds an addition and multiplication expression as text,
 * keeping × for display, and evaluates it with a BeanShell Interpreter. onClick drives a small
 * state machine over state and inputCount that caps operand digits and decimals, rewrites
 * expression, and after each accepted key calls notifyResult. notifyResult evaluates a cleaned
 * copy and reports it to the OnResultListener. evaluate signals failure by setting hasError and
 * returning -1, and the next key press then restarts from "0". restoreState rebuilds state and
 * inputCount from the expression text, and two helper listeners receive this instance for the calc
 * and delete buttons.
 */
package com.ec2.yspay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bsh.Interpreter;

import com.ec2.yspay.R;
import com.ec2.yspay.common.ToastUtil;

import java.util.Arrays;

public class Calculator extends LinearLayout implements View.OnClickListener {
    /**
     * 0 按钮
     */
    private Button zeroButton;
    /**
     * 1 按钮
     */
    private Button oneButton;
    /**
     * 2 按钮
     */
    private Button twoButton;
    /**
     * 3 按钮
     */
    private Button threeButton;
    /**
     * 4 按钮
     */
    private Button fourButton;
    /**
     * 5 按钮
     */
    private Button fiveButton;
    /**
     * 6 按钮
     */
    private Button sixButton;
    /**
     * 7 按钮
     */
    private Button sevenButton;
    /**
     * 8 按钮
     */
    private Button eightButton;
    /**
     * 9 按钮
     */
    private Button nineButton;
    /**
     * . 按钮
     */
    private Button pointButton;

    /**
     * + 按钮
     */
    private Button plusButton;

    /**
     * C 按钮
     */
    private Button clearButton;

    /**
     * = 按钮
     */
    private Button equalButton;

    /**
     * Shown, with the = button hidden, once = has produced a result.
     */
    private RelativeLayout calcButton;


    private LinearLayout numberLayout;


    public void setMaxDigits(int maxDigits) {
        this.maxDigits = maxDigits;
    }

    /**
     * Upper bound on digits per operand in the start and operation states; the point state uses a
     * fixed limit of 2 instead.
     */
    private int maxDigits = 7;

    private Context context;

    /**
     * 状态机
     * start - 开始 :0~maxDigits *
     * point - 输入小数时:0~2 *
     * operation - 操作运算:0~maxDigits *
     * equal - 得出运算结果
     */
    String state = "start";

    /**
     * Returns the text to "0" and the state to start; listeners are not notified here.
     */
    public void reset() {
        this.expression = "0";
        this.state = "start";
    }

    /**
     * 当前状态下的有效输入位数
     */
    int inputCount = 0;


    public Calculator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates directly into this view, so the findViewById calls in bindViews search the
        // calculator's own children.
        inflater.inflate(R.layout.widget_calculator, this);
        expression = "0";

        bindViews();
    }

    public void bindViews() {
        zeroButton = (Button) findViewById(R.id.btn_zero);
        oneButton = (Button) findViewById(R.id.btn_one);
        twoButton = (Button) findViewById(R.id.btn_two);
        threeButton = (Button) findViewById(R.id.btn_three);
        fourButton = (Button) findViewById(R.id.btn_four);
        fiveButton = (Button) findViewById(R.id.btn_five);
        sixButton = (Button) findViewById(R.id.btn_six);
        sevenButton = (Button) findViewById(R.id.btn_seven);
        eightButton = (Button) findViewById(R.id.btn_eight);
        nineButton = (Button) findViewById(R.id.btn_night);
        pointButton = (Button) findViewById(R.id.btn_point);
        plusButton = (Button) findViewById(R.id.btn_plus);
        clearButton = (Button) findViewById(R.id.btn_clear);
        equalButton = (Button) findViewById(R.id.btn_equal);
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        pointButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        equalButton.setOnClickListener(this);

        numberLayout = (LinearLayout) findViewById(R.id.ll_number);

        calcButton = (RelativeLayout) findViewById(R.id.btn_cal);
        // The calc and delete buttons get dedicated listeners holding this calculator instead of
        // going through onClick, which casts every view it receives to Button.
        calcButton.setOnClickListener(new CalculatorButtonListener(this));
        ImageButton deleteButton = (ImageButton) findViewById(R.id.btn_del_one);
        deleteButton.setOnClickListener(new CalculatorBackspaceListener(this));
    }

    @Override
    public void onClick(View v) {
        Button clicked = (Button) v;
        String expression = this.expression;

        // A failed evaluation from the previous key wipes the text back to "0"; the local copy
        // taken above still holds the old text for this key.
        if (hasError) {
            hasError = false;
            this.expression = "0";
            state = "start";
            inputCount = 0;
        }

        if (clicked.getText().equals("=")) {
            if (expression == null || expression.trim().length() == 0)
                return;
            // A trailing operator is dropped so "12+" evaluates as "12".
            if (expression.endsWith("+") || expression.endsWith("×")) {
                expression = expression.substring(0, expression.length() - 1);
            }

            expression = expression.replaceAll("×", "*");

            double total = evaluate(expression);
            // Results above 9999999 are rejected with a toast and the expression is left
            // unchanged.
            if (total > 9999999) {
                ToastUtil.show(context, "金额过大");
                return;
            }
            // evaluate returns -1 on failure, so only a non-negative total replaces the text;
            // otherwise the entered expression stays.
            if (total >= 0) {
                expression = String.valueOf(total);
            }

            // Trims a whole-number result to its integer digits, e.g. "12×3" gives 36.0 and is
            // shown as "36".
            if (expression.endsWith(".0")) {
                expression = expression.substring(0, expression.indexOf(".0"));
            }
            this.expression = expression;

            notifyResult(false);
            calcButton.setVisibility(View.VISIBLE);
            equalButton.setVisibility(View.GONE);


            state = "equal";
            inputCount = 0;
        } else if (clicked.getText().equals("+") || clicked.getText().equals("×")) {
            if (expression == null || expression.trim().length() == 0)
                return;
            // Pressing an operator right after another replaces it, so "12+" followed by × becomes
            // "12×"; a lone operator is left alone.
            if (expression.endsWith("+") || expression.endsWith("×")) {
                if (expression.length() < 2)
                    return;
                expression = expression.substring(0, expression.length() - 1);
            }
            // The value is discarded; the call only lets evaluate set hasError, for example when
            // the running total exceeds its limit.
            evaluate(expression.replaceAll("×", "*"));
            this.expression = expression + clicked.getText();
            state = "operation";
            inputCount = 0;
            notifyResult(false);
        } else if (clicked.getText().equals(".")) {
            // Blocks a second point in the same operand and a point directly after a result.
            if (expression.endsWith(".") || state.equals("point") || state.equals("equal")) {
                return;
            }
            // A point straight after an operator gets a leading zero, so "12+" becomes "12+0.".
            if (expression.endsWith("+") || expression.endsWith("×"))
                expression += "0";
            this.expression = expression + clicked.getText();
            state = "point";
            inputCount = 0;
            notifyResult(false);
        } else if (clicked.getId() == R.id.btn_clear) {
            this.expression = "0";
            state = "start";
            // Set to 1, but the first digit typed in start replaces the lone "0" and resets this
            // count to 0.
            inputCount = 1;
            notifyResult(false);
        } else {
            // 数字被点击
            if (state.equals("point")) {
                if (inputCount >= 2)
                    return;
            } else if (state.equals("operation")) {
                if (inputCount >= maxDigits)
                    return;
            } else if (state.equals("start")) {
                // Replaces the initial "0" rather than appending, so pressing 5 gives "5" and not
                // "05".
                if (this.expression.length() == 1 && this.expression.equals("0")) {
                    this.expression = "";
                    inputCount = 0;
                }
                if (inputCount >= maxDigits)
                    return;
            } else if (state.equals("equal")) {
                this.expression = "";
                inputCount = 0;
                state = "start";
            }
            inputCount++;
            this.expression += clicked.getText();
            notifyResult(false);
        }

    }

    String expression;

    boolean hasError = false;
    private String errorMessage;

    /**
     * Recomputes state and inputCount from the text by scanning backwards for the nearest operator
     * or point; index 0 is never examined. Example: "12+3.45" finds the point at index 4, giving
     * point with inputCount 7 - 1 - 4 = 2, while "12+34" finds the + at index 2, giving operation
     * with inputCount 2. With no marker found the whole length counts as start digits; after an
     * error the text is emptied instead.
     */
    final void restoreState() {
        if (!hasError) {
            String expr = expression.replaceAll("×", "*");
            state = "start";
            int pointIndex = -1;
            int operationIndex = -1;
            for (int i = expr.length() - 1; i > 0; i--) {
                if (expr.charAt(i) == '+' || expr.charAt(i) == '*') {
                    state = "operation";
                    operationIndex = i;
                    inputCount = expr.length() - 1 - operationIndex;
                    break;
                } else if (expr.charAt(i) == '.') {
                    state = "point";
                    pointIndex = i;
                    inputCount = expr.length() - 1 - pointIndex;
                    break;
                }

            }
            if (state.equals("start"))
                inputCount = expr.length();
        } else {
            inputCount = 1;
            state = "start";
            expression = "";
        }
    }

    /**
     * A fresh Interpreter is created on every call. Any exception and any result above 10000000000
     * both set hasError, store a message and return -1.
     */
    private double evaluate(String expression) {
        Interpreter interpreter = new Interpreter();
        double result;
        try {
            expression = formatForEval(expression);
            result = ((Number) interpreter.eval(expression)).doubleValue();
            if (result > 10000000000d) {
                hasError = true;
                errorMessage = "已超过最大数字";
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
            hasError = true;
            errorMessage = "算数公式错误";
        }
        return result;
    }

    /**
     * Appends ".0" to each operand that precedes an operator and has no point, so BeanShell does
     * the arithmetic in double: "12*3" becomes "12.0*3". The final operand is left as is.
     */
    private String formatForEval(String expression) {
        String[] strArr = expression.split("");
        int start = 0;
        for (int i = 1; i < strArr.length; i++) {
            String arrItem = strArr[i];
            // The class "+-/" is a range from + to /, which also matches the point, so the point
            // is excluded explicitly.
            if (arrItem.matches("[+-/()*]") && !arrItem.equals(".")) { // 获取运算符位置
                String str = expression.substring(start, i - 1);
                if (str.trim().length() > 0 && str.indexOf(".") < 0) {
                    strArr[i - 1] = strArr[i - 1] + ".0";
                }
                // 获取下一个数字起始位置
                start = i - 1 + 1;
            }
        }
        // Rejoins the pieces by removing the brackets, commas and spaces that Arrays.toString
        // adds, e.g. "[1, 2.0, *, 3]" becomes "12.0*3".
        return Arrays.toString(strArr).replaceAll("[\\[\\], ]", "");
    }

    /* ---------- 内部回调接口 --------------*/

    public interface OnResultListener {
        void onResult(String expression, double result, boolean hasError);
    }

    private OnResultListener resultListener;

    public void setResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    /**
     * Does nothing on empty text. Otherwise it evaluates the text without a trailing operator and
     * with × turned into *, and passes the listener the raw display text, the value, and the flag
     * argument rather than the hasError field.
     */
    void notifyResult(boolean hasError) {
        String expression = this.expression;
        if (expression == null || expression.trim().length() == 0)
            return;
        if (expression.endsWith("+") || expression.endsWith("×")) {
            expression = expression.substring(0, expression.length() - 1);
        }
        expression = expression.replaceAll("×", "*");
        if (resultListener != null){
            resultListener.onResult(this.expression, evaluate(expression), hasError);
        }
    }

    /**
     * A disabled plus key gets the pressed background so it looks different from the active one.
     */
    public void setPlusEnabled(boolean b){
        plusButton.setEnabled(b);
        if (b == true){
            plusButton.setBackgroundResource(R.drawable.btn_calculator);
        }else {
            plusButton.setBackgroundResource(R.drawable.btn_calculator_pressed);
        }
    }

}
