/*
 * Lists Wi-Fi scan results in a RecyclerView and lets the user pick one network at a time. The
 * adapter keeps the chosen row index in selectId. A tap on a selectable row stores that position,
 * reports the SSID and a security value to the registered listener, then redraws every row so that
 * only the chosen row shows the checked icon. Whether 5G networks can be picked depends on
 * setSupport5GWifi, which only takes effect when rows are next bound.
 */
package com.peldelia.doorbell.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.utils.WifiUtils;

import java.util.List;

public class RcWifiAdapter extends RecyclerView.Adapter<RcWifiAdapter.RcWifiHodler> {

    private List<ScanResult> wifis;
    private Context mainContext;

    /**
     * Position of the chosen row, or -1 when none is chosen. It is a list index, not a network
     * identity, so changing the list contents leaves it pointing at whatever row now sits at that
     * index.
     */
    private int selectId=-1;
    /**
     * When false, any network whose frequency Utils.is5GWifi flags is shown as unsupported and
     * can't be picked.
     */
    private boolean isSupport5GWifi=false;
    private SelectWifiListener selectWifiListener;

    public void setSupport5GWifi(boolean support5GWifi) {
        isSupport5GWifi = support5GWifi;
    }

    public void setSelectWifiListener(SelectWifiListener selectWifiListener) {
        this.selectWifiListener = selectWifiListener;
    }

    /**
     * The list is stored as given, and getItemCount reads its size on every call.
     */
    public RcWifiAdapter(Context mainContext, List<ScanResult> wifis) {
        this.mainContext = mainContext;
        this.wifis = wifis;
    }

    @Override
    public RcWifiHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mainContext).inflate(R.layout.item_rc_wifi, parent, false);
        return new RcWifiHodler(view);
    }

    @Override
    public void onBindViewHolder(RcWifiHodler holder, final int position) {
        if(holder==null)
            return;
        holder.txWifiName.setText(wifis.get(position).SSID);
        // A 5G network on a device without 5G support shows a note instead of the selector. This
        // branch clears the click listener, so it can't be picked from here.
        if (!isSupport5GWifi && Utils.is5GWifi(wifis.get(position).frequency) ) {
            holder.itemView.setOnClickListener(null);
            holder.ivSelect.setVisibility(View.GONE);
            holder.txNotSupport.setVisibility(View.VISIBLE);
            holder.txNotSupport.setText("("+mainContext.getResources().getString(R.string.device_not_support_wifi)+")");
        }else {
            // Visibility is reset in this branch too because holders are recycled, so a row that
            // last showed the 5G note gets its selector back.
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.txNotSupport.setVisibility(View.INVISIBLE);
            holder.txNotSupport.setText("");
            // Example: after the row at position 3 is tapped, selectId is 3 and only the holder
            // bound at position 3 gets the checked icon.
            if(position==selectId)
                holder.ivSelect.setImageResource(R.drawable.ic_choose_check);
            else
                holder.ivSelect.setImageResource(R.drawable.ic_choose_uncheck);
            // The listener captures the position it was bound with. The full notifyDataSetChanged
            // below rebinds every row, which replaces each captured position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already chosen does nothing, so the listener only
                    // fires when the choice changes.
                    if(selectId!=position) {
                        selectId=position;
                        if(selectWifiListener!=null)
                            selectWifiListener.onSelect(wifis.get(position).SSID , WifiUtils.getInstance().getSecurity(wifis.get(position).capabilities));
                        notifyDataSetChanged();
                    }
                }
            });
        }



    }

    @Override
    public int getItemCount() {
        return wifis.size();
    }

    public  class RcWifiHodler extends RecyclerView.ViewHolder {
        private TextView txWifiName;
        private TextView txNotSupport;
        private ImageView ivSelect;

        private RcWifiHodler(View v) {
            super(v);
            txWifiName=v.findViewById(R.id.tx_wifi_name);
            txNotSupport=v.findViewById(R.id.tx_not_support);
            ivSelect=v.findViewById(R.id.iv_select);
        }
    }
    /**
     * Receives the chosen SSID and the security value that WifiUtils.getSecurity computes from the
     * scan's capabilities string.
     */
    public interface  SelectWifiListener{
        void onSelect(String SSID,int security);
    }
}
