/*
 * A single static map, kept in insertion order, links each emoticon code to its drawable id. It is
 * filled once when the class loads and handed out by getEmoticons. Insertion order is the display
 * order, so entry n (counting from 0) goes to page n / 20 at slot n % 20. For example, entry 20,
 * [鼓掌], opens the second page at its first slot.
 */
package com.raldeno.workershome.config;

import com.raldeno.workershome.R;

import java.util.LinkedHashMap;

/**
 * The emoticons of the forum: the code written into the text, such as "[微笑]", and its image, in
 * the order of the picker's pages (20 a page).
 */
public class Expression {
    /**
     * A LinkedHashMap keeps the put order, which a HashMap would not, and that order places each
     * emoticon on its page. Keys are unique, so putting an existing code again would replace its
     * image while keeping its first position.
     */
    private static final LinkedHashMap<String, Integer> EMOTICONS = new LinkedHashMap<>();

    static {
        // There are forty codes in all, which fill exactly two pages; one more entry would start a
        // third page.
        EMOTICONS.put("[微笑]", R.drawable.expression_01);
        EMOTICONS.put("[大笑]", R.drawable.expression_02);
        EMOTICONS.put("[开心]", R.drawable.expression_03);
        EMOTICONS.put("[害羞]", R.drawable.expression_04);
        EMOTICONS.put("[调皮]", R.drawable.expression_05);
        EMOTICONS.put("[得意]", R.drawable.expression_06);
        EMOTICONS.put("[惊讶]", R.drawable.expression_07);
        EMOTICONS.put("[疑问]", R.drawable.expression_08);
        EMOTICONS.put("[流泪]", R.drawable.expression_09);
        EMOTICONS.put("[大哭]", R.drawable.expression_10);
        EMOTICONS.put("[生气]", R.drawable.expression_11);
        EMOTICONS.put("[发怒]", R.drawable.expression_12);
        EMOTICONS.put("[委屈]", R.drawable.expression_13);
        EMOTICONS.put("[难过]", R.drawable.expression_14);
        EMOTICONS.put("[困]", R.drawable.expression_15);
        EMOTICONS.put("[睡觉]", R.drawable.expression_16);
        EMOTICONS.put("[晕]", R.drawable.expression_17);
        EMOTICONS.put("[酷]", R.drawable.expression_18);
        EMOTICONS.put("[可爱]", R.drawable.expression_19);
        EMOTICONS.put("[再见]", R.drawable.expression_20);
        EMOTICONS.put("[鼓掌]", R.drawable.expression_21);
        EMOTICONS.put("[握手]", R.drawable.expression_22);
        EMOTICONS.put("[点赞]", R.drawable.expression_23);
        EMOTICONS.put("[胜利]", R.drawable.expression_24);
        EMOTICONS.put("[加油]", R.drawable.expression_25);
        EMOTICONS.put("[拥抱]", R.drawable.expression_26);
        EMOTICONS.put("[亲亲]", R.drawable.expression_27);
        EMOTICONS.put("[爱心]", R.drawable.expression_28);
        EMOTICONS.put("[心碎]", R.drawable.expression_29);
        EMOTICONS.put("[玫瑰]", R.drawable.expression_30);
        EMOTICONS.put("[礼物]", R.drawable.expression_31);
        EMOTICONS.put("[蛋糕]", R.drawable.expression_32);
        EMOTICONS.put("[咖啡]", R.drawable.expression_33);
        EMOTICONS.put("[太阳]", R.drawable.expression_34);
        EMOTICONS.put("[月亮]", R.drawable.expression_35);
        EMOTICONS.put("[闪电]", R.drawable.expression_36);
        EMOTICONS.put("[干杯]", R.drawable.expression_37);
        EMOTICONS.put("[奋斗]", R.drawable.expression_38);
        EMOTICONS.put("[抓狂]", R.drawable.expression_39);
        EMOTICONS.put("[偷笑]", R.drawable.expression_40);
    }

    /**
     * This returns the shared map itself, so a caller that changes it changes it for every other
     * caller as well.
     */
    public static LinkedHashMap<String, Integer> getEmoticons() {
        return EMOTICONS;
    }
}
