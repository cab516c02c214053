/*
 * Static helpers shared across pages: toasts and alert dialogs, empty checks, Base64 text for
 * bytes, number and date formatting, code-string parsing and code-to-name lookups. Many methods
 * are thin aliases that forward to one another. A change to showToast, extractCode or formatNumber
 * therefore reaches all their aliases.
 */
package com.wellebex.winner.util;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.util.Base64;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.application.base.WinnerApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：提示、文字格式化、代码解析和交易页的 "代码-名称" 文字。
 */
public class CommonUtils {

    /** 提示文字（用应用的 Context，须在主线程调用） */
    public static void showToast(String message) {
        showToast(WinnerApplication.getInstance(), message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int resId) {
        Toast.makeText(WinnerApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void makeToast(String message) {
        showToast(message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /** 带"确定"按钮的提示框；context 须是 Activity */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /** 保存二进制数据用的文字（Base64），decodeBytes 还原 */
    public static String encodeBytes(byte[] data) {
        // NO_WRAP keeps the text on one line, and decodeBytes must use the same flag.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static int dipToPx(Context context, int dp) {
        // Density 1.5 turns 15 dp into 22.5, which Math.round makes 23 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 大数带单位：不足一万原样，过万以"万"、过亿以"亿"为单位，至多 decimals 位小数。
     * 例："123456789" → "1.23亿"。不是数字时原样返回。
     */
    public static String formatNumber(String number, int decimals) {
        double value;
        try {
            // Any parse failure returns the input unchanged, and null input returns null.
            value = Double.parseDouble(number);
        } catch (RuntimeException e) {
            return number;
        }
        String unit = "";
        // The test uses the absolute value, so negatives get units too: -25000 becomes "-2.5万".
        if (Math.abs(value) >= 1e8) {
            value /= 1e8;
            unit = "亿";
        } else if (Math.abs(value) >= 1e4) {
            value /= 1e4;
            unit = "万";
        }
        // Pattern "0" fixes no decimals, so trailing zeros drop: 12000 with two decimals gives
        // "1.2万".
        DecimalFormat format = new DecimalFormat("0");
        format.setMaximumFractionDigits(decimals);
        return format.format(value) + unit;
    }

    public static String formatAmount(String number, int decimals) {
        return formatNumber(number, decimals);
    }

    /** 两位小数的百分数数值格式（不含 "%"） */
    public static NumberFormat getPercentFormat() {
        return new DecimalFormat("0.00");
    }

    /** 解析一个 "代码-代码类型" 条目（如 "1A0001-4352"），不合格式时为 null */
    public static CodeInfo parseCodeInfo(String entry) {
        String text = entry == null ? "" : entry.trim();
        // The last dash splits code from type, so a code that contains a dash still parses. A
        // leading dash or no dash gives null.
        int dash = text.lastIndexOf('-');
        if (dash <= 0) {
            return null;
        }
        try {
            // A blank or non-numeric type after the dash throws NumberFormatException, which
            // becomes null.
            return new CodeInfo(text.substring(0, dash), Integer.parseInt(text.substring(dash + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** yyyyMMdd */
    public static String formatDate(Calendar calendar) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
    }

    /** "代码-名称"，extractCode 取回代码 */
    public static String joinCodeAndName(String code, String name) {
        return code + "-" + name;
    }

    public static String extractCode(String text) {
        if (text == null) {
            return null;
        }
        // Unlike parseCodeInfo, this splits at the first dash. Text without a dash comes back
        // whole.
        int dash = text.indexOf('-');
        return dash < 0 ? text : text.substring(0, dash);
    }

    public static String parseStatus(String text) {
        return extractCode(text);
    }

    /** "市场名-股东账号" → 股东账号 */
    public static String parseStockAccount(String text) {
        // With no dash, lastIndexOf gives -1, so the whole text is returned.
        return text == null ? null : text.substring(text.lastIndexOf('-') + 1);
    }

    /** 交易类别的市场名：1 上海，2 深圳，其余原样 */
    public static CharSequence getExchangeName(CharSequence exchangeType) {
        String type = String.valueOf(exchangeType);
        // String.valueOf turns a null type into the text "null", which is returned as it is.
        return "1".equals(type) ? "上海" : "2".equals(type) ? "深圳" : type;
    }

    public static SpinnerAdapter createSpinnerAdapter(Context context, List<CharSequence> items) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private static final String[] ID_KIND_NAMES = {"身份证", "护照", "军官证", "士兵证", "回乡证", "户口本"};

    /** 证件类别名称，未知类别为"其他证件" */
    public static CharSequence getIdKindName(String idKind) {
        try {
            // A non-number or an index outside the six names both throw RuntimeException and fall
            // back. For example, "1" gives 护照 and "6" gives 其他证件.
            return ID_KIND_NAMES[Integer.parseInt(idKind)];
        } catch (RuntimeException e) {
            return "其他证件";
        }
    }

    /** 安全风险分：设备未设锁屏密码时为 50（大于 30 时提示升级安全设置），否则为 0 */
    public static int getSafetyValue() {
        KeyguardManager keyguard = (KeyguardManager) WinnerApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as no lock.
        return keyguard != null && keyguard.isKeyguardSecure() ? 0 : 50;
    }

    /** 去掉符号的数值文字，如 "-1.25%" → "1.25%" */
    public static String formatAbs(String value) {
        // Only one leading sign is removed, and null passes through.
        return value != null && (value.startsWith("-") || value.startsWith("+")) ? value.substring(1) : value;
    }

    /** 沪深股票市场以外（港股、期货等）的代码类型 */
    public static boolean isSpecialCodeType(int codeType) {
        // Only the top four bits are compared. 0x1101 masks to 0x1000 and is not special, while
        // 0x4301 masks to 0x4000 and is.
        return (codeType & 0xF000) != 0x1000;
    }
}
