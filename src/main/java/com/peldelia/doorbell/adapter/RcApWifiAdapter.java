/*
 * Lists scanned Wi-Fi hotspots by SSID with a single-choice check icon. The chosen row is stored
 * as a list position in the adapter; a tap on another row moves the check, redraws the list and
 * reports the position to an optional listener.
 */
package com.peldelia.doorbell.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;

import java.util.List;

/**
 * 搜索到的ap热点列表
 */
public class RcApWifiAdapter extends RecyclerView.Adapter<RcApWifiAdapter.RcApWifiHodler> {

    private Context mainContext;
    /**
     * The caller's list is kept by reference, so its changes appear after the caller notifies the
     * adapter.
     */
    private List<ScanResult> list;
    /**
     * Position of the checked row; -1 means none, which matches no valid position.
     */
    private int selectId = -1;
    private SelectApWifiListener selectApWifiListener;

    public RcApWifiAdapter(Context mainContext, List<ScanResult> list) {
        this.mainContext = mainContext;
        this.list = list;
    }

    public void setSelectApWifiListener(SelectApWifiListener selectApWifiListener) {
        this.selectApWifiListener = selectApWifiListener;
    }

    @NonNull
    @Override
    public RcApWifiHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mainContext).inflate(R.layout.item_rc_ap_wifi, parent, false);
        return new RcApWifiHodler(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RcApWifiHodler hodler, int position) {
        if (hodler != null) {
            // SSID is shown as reported by the scan result.
            ScanResult scanResult = list.get(position);
            hodler.txApWifiName.setText(scanResult.SSID);//设置热点名称
            // 设置是否选择
            if (position == selectId) {
                hodler.ivIsChoose.setImageResource(R.drawable.ic_choose_check);
            } else {
                hodler.ivIsChoose.setImageResource(R.drawable.ic_choose_uncheck);
            }

            // 刷新是否选择
            hodler.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already checked does nothing and sends no callback;
                    // the position used is the one captured when the row was bound.
                    if (selectId != position) {
                        selectId = position;
                        // 通知刷新
                        notifyDataSetChanged();

                        // The whole list is redrawn before the callback so the previously checked
                        // row loses its icon; the listener is optional.
                        if (selectApWifiListener != null) {
                            selectApWifiListener.onSelect(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 清除选择的id
    public void clearSelectId() {
        // Only resets the field; checks on screen change after the next rebind.
        this.selectId = -1;
    }

    public interface SelectApWifiListener {
        /**
         * @param pos 选择的条目
         */
        void onSelect(int pos);
    }

    /**
     * Holds the row view, which takes the tap, plus the name text and check icon.
     */
    public class RcApWifiHodler extends RecyclerView.ViewHolder {
        private View view;
        private TextView txApWifiName;// 热点名称
        private ImageView ivIsChoose;// 是否选中图标

        public RcApWifiHodler(View itemView) {
            super(itemView);
            this.view = itemView;

            txApWifiName = itemView.findViewById(R.id.tx_ap_wifi_name);
            ivIsChoose = view.findViewById(R.id.iv_is_choose);
        }
    }
}
