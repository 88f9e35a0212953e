/*
 * Shows scanned Wi-Fi networks in a RecyclerView through RcWifiAdapter. The adapter's select
 * callback stores the chosen ssid and an int type in this window's fields. Confirm hands the
 * stored values to the listener, cancel calls onCancle, and both always dismiss. The wifis list is
 * shared with the adapter, and setWifis refills it in place and then notifies the adapter.
 */
package com.peldelia.doorbell.widget.popwindow;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.RcWifiAdapter;
import com.peldelia.doorbell.base.BasePopWindow;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseWifiPopWindow extends BasePopWindow {

    /**
     * This object is handed to the adapter in initView. setWifis clears and refills it rather than
     * reassigning it. With the list constructor it is the caller's own list, so setWifis changes
     * that list too.
     */
    private List<ScanResult> wifis = new ArrayList<>();
    private Context mainContext;
    private TextView txConfirm, txCancle;
    private RecyclerView rcWifi;
    private RcWifiAdapter wifiAdapter;
    /**
     * Must be set before initView, because initView passes it to the adapter only once.
     */
    private boolean isSupport5GWifi = false;

    /**
     * These stay null and 0 until the adapter reports a selection. Confirming before any selection
     * passes those defaults.
     */
    private String wifiSsid;
    private int capabType;

    public void setOnConfirmOrCancelListener(OnConfirmOrCancelListener onConfirmOrCancelListener) {
        this.onConfirmOrCancelListener = onConfirmOrCancelListener;
    }

    private OnConfirmOrCancelListener onConfirmOrCancelListener;
    private RcWifiAdapter.SelectWifiListener selectWifiListener;

    /**
     * This constructor leaves isSupport5GWifi false.
     */
    public ChooseWifiPopWindow(Context context, List<ScanResult> wifis) {
        super(context);
        this.mainContext = context;
        this.wifis = wifis;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popwindow_choose_wifi, null);
        setContentView(view);
        initView(view);
    }

    /**
     * This constructor starts with an empty list that the caller fills later through setWifis.
     */
    public ChooseWifiPopWindow(Context mainContext, boolean isSupport5GWifi) {
        super(mainContext);
        this.mainContext = mainContext;
        this.isSupport5GWifi = isSupport5GWifi;
        LayoutInflater layoutInflater = (LayoutInflater) mainContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popwindow_choose_wifi, null);
        setContentView(view);
        initView(view);
    }

    public ChooseWifiPopWindow(Context context) {
        this(context, false);
    }

    private void initView(View view) {
        txConfirm = (TextView) view.findViewById(R.id.tx_confirm);
        txCancle = (TextView) view.findViewById(R.id.tx_cancel);
        rcWifi = (RecyclerView) view.findViewById(R.id.rc_wifi);
        RecyclerViewLinearManager linearManager = new RecyclerViewLinearManager(mainContext);
        rcWifi.setLayoutManager(linearManager);
        wifiAdapter = new RcWifiAdapter(mainContext, wifis);
        wifiAdapter.setSupport5GWifi(isSupport5GWifi);
        rcWifi.setAdapter(wifiAdapter);
        // initListener must run before setSelectWifiListener, or the adapter would receive a null
        // listener.
        initListener();
        wifiAdapter.setSelectWifiListener(selectWifiListener);

        txConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmOrCancelListener != null) {
                    onConfirmOrCancelListener.onConfirm(wifiSsid, capabType);
                }
                dismiss();
            }
        });
        txCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmOrCancelListener != null) {
                    onConfirmOrCancelListener.onCancle();
                }
                dismiss();
            }
        });
    }

    private void initListener() {
        // Because of the null check, the callback is created only once and the same instance is
        // reused.
        if (selectWifiListener == null) {
            selectWifiListener = new RcWifiAdapter.SelectWifiListener() {
                @Override
                public void onSelect(String ssid, int type) {
                    wifiSsid = ssid;
                    capabType = type;
                }
            };
        }
    }

    public interface OnConfirmOrCancelListener {
        void onConfirm(String ssid, int type);

        void onCancle();
    }

    public void setWifis(List<ScanResult> wifis) {
        // Clearing comes before addAll. If the passed list is this same object, the clear empties
        // it and nothing is added back.
        this.wifis.clear();
        this.wifis.addAll(wifis);
        // wifiAdapter is always set by the time this runs, because every constructor calls
        // initView.
        wifiAdapter.notifyDataSetChanged();
    }
}
