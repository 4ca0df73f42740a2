/*
 * Builds and immediately shows two kinds of AlertDialog for a given Context. One is a list of area
 * names, backed by a private adapter, whose row clicks go to ClickListener. The other is a confirm
 * dialog inflated from layout_download, whose OK button goes to OkClickListener. Both listeners
 * are read from their fields at click time, so they may be set before or after a dialog is
 * created.
 */
package com.raldeno.workershome.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.AreasBean;
import com.sdsanmi.framework.BaseAdapter;

import java.util.List;

public class DialogUtils {

    private Context mContext;
    private ClickListener listener;
    public int VIEWTYPE_EMPTY = 1;
    private OkClickListener okClickListener;

    public DialogUtils(Context mContext) {
        this.mContext = mContext;
    }

    public OkClickListener getOkClickListener() {
        return okClickListener;
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public ClickListener getListener() {
        return listener;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * 创建列表dialog
     */
    public AlertDialog creatArrayDialog(List<AreasBean.AreaBean> datas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        MyAdatper adatper = new MyAdatper(mContext, datas);
        builder.setAdapter(adatper, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onClickListener(dialog, which);
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog is already showing when it is returned; callers keep it only to dismiss or
        // inspect it.
        dialog.show();
        return dialog;
    }

    private class MyAdatper extends BaseAdapter {

        private Context mContext;
        private List<AreasBean.AreaBean> data;

        public MyAdatper(Context mContext, List<AreasBean.AreaBean> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public boolean isEmpty() {
            // A null or empty list counts as empty, and getCount then reports 0 rows.
            if (data == null || (data != null && data.size() <= 0)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions must lie in 0..getCount()-1; a null list gives null.
            return data != null ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions, so the third row has id 2.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled: a new row is inflated only when convertView is null, and its
            // holder is stored as the view tag for later reuse.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_drop_item, null);
                holder = new ViewHolder();
                // The root of the row layout is itself the TextView, so the inflated view is cast
                // directly.
                holder.tvArea = (TextView) convertView;
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            holder.tvArea.setText(data.get(position).getArea_name());
            return convertView;
        }

        class ViewHolder {
            TextView tvArea;
        }
    }

    public interface ClickListener {
        void onClickListener(DialogInterface dialog, int which);
    }

    /**
     * 通用dialog creat
     */
    public AlertDialog creatAlertDialog(String title, String okString, String cancleString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_download, null);
        final AlertDialog dialog = builder.create();
        builder.setView(inflate);
        dialog.setView(inflate);
        // Back presses and outside taps are disabled, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvOk = (TextView) inflate.findViewById(R.id.btn_ok);
        tvOk.setText(okString);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK callback runs before dismiss, so it still sees the dialog open.
                if (okClickListener != null)
                    okClickListener.onOkClickListener(v);
                dialog.dismiss();
            }
        });
        TextView tvCancle = (TextView) inflate.findViewById(R.id.btn_cancel);
        tvCancle.setText(cancleString);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no callback is fired.
                dialog.dismiss();
            }
        });
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        // The title argument fills the tv_content body text; no dialog title is set.
        tvContent.setText(title);
        dialog.show();
        return dialog;
    }

    public interface OkClickListener {
        void onOkClickListener(View v);
    }
}
