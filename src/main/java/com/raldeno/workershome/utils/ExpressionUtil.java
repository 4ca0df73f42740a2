/*
 * Turns emoticon codes inside text into inline images. Each getExpressionString overload wraps the
 * text in a SpannableString and picks a regex. dealExpression then replaces every match that has a
 * nonzero id in Expression.getEmoticons() with an ImageSpan of the given dp size. Text without a
 * match comes back unchanged, and null input returns null.
 */
package com.raldeno.workershome.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.raldeno.workershome.config.Expression;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {

    /**
     * @param context
     * @param spannableString 需要检测并设置表情的字符串
     * @param patten          需要检测的正则
     * @param start           开始
     * @param emojisize       表情大小
     */
    public static void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start, int emojisize) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Matches that begin before start are skipped; both callers pass 0, so every match is
            // considered.
            if (matcher.start() < start) {
                continue;
            }
            Drawable drawable = null;
            try {
                try {
                    HashMap<String, Integer> expressionMap = Expression.getEmoticons();
                    // A key missing from the map throws here and is caught below, so that match
                    // stays plain text; a mapped id of 0 is skipped as well.
                    int resId = expressionMap.get(key);
                    if (resId != 0) {
                        // emojisize is given in dp and converted to pixels, and the bounds make
                        // the image a square of that size.
                        int size = DensityUtils.dip2px(context, emojisize);
                        drawable = context.getResources().getDrawable(resId);
                        drawable.setBounds(0, 0, size, size);
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        int end = matcher.start() + key.length();
                        spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {

            }
        }
    }

    public static SpannableString getExpressionString(Context context, String str, int emojisize) {
        if (str != null) {
            SpannableString spannableString = new SpannableString(str);
            // 正则表达式比配字符串里是否含有表情，如： 我好[开心]啊
            String zhengze = "\\[.{1,3}\\]";
            Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
            try {
                dealExpression(context, spannableString, sinaPatten, 0, emojisize);
            } catch (Exception e) {
                Log.e("dealExpression", e.getMessage());
            }
            return spannableString;
        }
        return null;
    }

    public static SpannableString getExpressionString(Context context, CharSequence str, int emojisize) {
        if (str != null) {
            SpannableString spannableString = new SpannableString(str);
            // 正则表达式比配字符串里是否含有表情，如： ee_01
            String zhengze = "(ee_0[1-9])|(ee_[1,2][0-9])|(ee_[3][0-5])";
            Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
            try {
                dealExpression(context, spannableString, sinaPatten, 0, emojisize);
            } catch (Exception e) {
                Log.e("dealExpression", e.getMessage());
            }
            return spannableString;
        }
        return null;
    }
}
