/*
 * onCreateView builds the sheet in code: a vertical layout on a light gray backing holds a 50 dp
 * row for each item. Rows are separated by 1 dp gaps that let the gray show through, and the
 * cancel row sits 8 dp lower. onStart then makes the dialog window transparent, full width and
 * anchored to the bottom, so only the rows are seen. Item rows run the listener stored on each
 * MenuItem, while the cancel row only dismisses the sheet.
 */
package com.raldeno.workershome.customview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.utils.DensityUtils;

import java.util.List;

/**
 * An action sheet at the bottom of the screen: one row per menu item, then 取消.
 */
public class BottomMenuFragment extends DialogFragment {
    /**
     * A null list means no item rows are built, and only 取消 is shown.
     */
    private List<MenuItem> menuItems;

    /**
     * Set before show.
     */
    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default theme for
        // that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.parseColor("#F5F5F5"));
        if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem item = menuItems.get(i);
                // The first row gets no top margin and each later row gets 1 dp, so for three
                // items the gaps are 0, 1 and 1 dp.
                menu.addView(row(item.getText(), R.color.textBlack, item.getMenuItemOnClickListener()), params(i == 0 ? 0 : 1));
            }
        }
        // 取消 is always added last, with an 8 dp gap above it.
        menu.addView(row("取消", R.color.textGray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), params(8));
        return menu;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background removes the default dialog frame, leaving the gray
        // layout as the only backdrop.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView row(String text, int colorId, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        // The color comes from the app's resources by id: textBlack for item rows and textGray for
        // 取消.
        row.setTextColor(getResources().getColor(colorId));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(listener);
        return row;
    }

    /**
     * Every row is full width and 50 dp tall. Only the top margin varies, and DensityUtils
     * converts it from dp to pixels.
     */
    private LinearLayout.LayoutParams params(int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getContext(), 50));
        params.topMargin = DensityUtils.dip2px(getContext(), topMarginDp);
        return params;
    }
}
