/*
 * Shows a scrollable list of fixed UTC offsets with Chinese and English labels, marks the one
 * equal to a given default, and reports the offset the user taps. Each constructor sets the layout
 * and then calls initView. initView builds one MultTimeZone per offset, binds the list through a
 * MultiTypeAdapter and scrolls to the preselected row. The click listener and initView share items
 * and oldChoosePosition, which together keep at most one row flagged as chosen.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.TimeZoneBinder;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.multitype.entity.MultTimeZone;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.recyclerview.ItemDecor.TimeZoneSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ChooseTimeZoneDialog extends BaseDialog {

    private RecyclerView rcTimeZone;
    private MultiTypeAdapter adapter;
    private List<MultTimeZone> items;
    /**
     * 999 equals no offset in time_zone_number, so a dialog built without a default starts with
     * nothing selected.
     */
    private double defaultTimeZone = 999;
    /**
     * Index of the row currently flagged as chosen, or -1 while none is.
     */
    private int oldChoosePosition = -1;
    private ChooseTimeZoneLisener chooseTimeZoneLisener;
    // 时区偏移（小时），与下方中英文描述按下标一一对应
    private double[] time_zone_number={-11,-10,-9,-8,-7,-6,-5,-4,-3.5,-3,-2,-1,0,1,2,3,3.5,4,4.5,5,5.5,6,6.5,7,8,9,9.5,10,11,12};
    private String[] time_zone_zh={"萨摩亚群岛","夏威夷","阿拉斯加","太平洋时间\u00a0(美国和加拿大)","奇瓦瓦、拉巴斯、马萨特兰","瓜达拉哈拉、墨西哥城、蒙特雷","波哥大、利马、基多","大西洋时间(加拿大)","纽芬兰","巴西利亚","协调世界时-02","佛得角群岛","格林威治","阿姆斯特丹、柏林、罗马","安曼","巴格达","德黑兰","阿布扎比、马斯喀特","喀布尔","塔什干","钦奈、加尔各答、孟买","阿斯塔纳","仰光","克拉斯诺亚尔斯克","北京、香港特别行政区、乌鲁木齐","大阪、札幌、东京","阿德莱德","布里斯班","马加丹","奥克兰、惠灵顿"};
    private String[] time_zone_es = {"Samoa", "Hawaii", "Alaska", "Pacific\u00a0Time\u00a0(US\u00a0&\u00a0Canada)", "Chihuahua,La\u00a0Paz,Mazatlan", "Guadalajara,Mexico\u00a0City,Monterrey", "Bogota,Lima,Quito", "Atlantic\u00a0Time\u00a0(Canada)", "Newfoundland", "Brasilia", "Coordinated\u00a0Universal\u00a0Time-02", "Cape\u00a0Verde\u00a0Is", "Greenwich", "Amsterdam,Berlin,Rome", "Amman", "Baghdad", "Tehran", "Abu\u00a0Dhabi,Muscat", "Kabul", "Tashkent", "Chennai,Kolkata,Mumbai", "Astana", "Yangon\u00a0(Rangoon)", "Krasnoyarsk", "Beijing,Hong\u00a0Kong,Urumqi", "Osaka,Sapporo,Tokyo", "Adelaide", "Brisbane", "Magadan", "Auckland,Wellington", "Auckland,Wellington"};
    public ChooseTimeZoneDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choose_time_zone);
        initView();
    }


    public ChooseTimeZoneDialog(Context context, double defaultTimeZone) {
        super(context);
        this.defaultTimeZone = defaultTimeZone;
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.dialog_choose_time_zone);
        initView();
    }

    public ChooseTimeZoneDialog(Context context, double defaultTimeZone, ChooseTimeZoneLisener chooseTimeZoneLisener) {
        super(context);
        this.defaultTimeZone = defaultTimeZone;
        this.chooseTimeZoneLisener = chooseTimeZoneLisener;
        setContentView(R.layout.dialog_choose_time_zone);
        initView();
    }


    private void initView() {
        rcTimeZone = findViewById(R.id.rc_time_zone);
        rcTimeZone.setLayoutManager(new RecyclerViewLinearManager(getContext()));
        rcTimeZone.addItemDecoration(new TimeZoneSpaceItemDecoration(15));
        items = new ArrayList<>();
        for (int i = 0; i < time_zone_number.length; i++) {
            MultTimeZone multTimeZone = new MultTimeZone();
            multTimeZone.setTimeZone(time_zone_number[i]);
            // This is an exact double comparison. A default of 5.5 matches index 20 (Chennai), so
            // that row is flagged and later scrolled to; a value such as 5.4 matches nothing.
            if (time_zone_number[i] == defaultTimeZone) {
                multTimeZone.setChoose(true);
                oldChoosePosition = i;
            }
            // If reading the label array throws, the row gets an empty description instead of
            // failing the whole list.
            try {
                multTimeZone.setDescriptionZh(time_zone_zh[i]);
            } catch (Exception e) {
                multTimeZone.setDescriptionZh("");
            }
            try {
                multTimeZone.setDescriptionEs(time_zone_es[i]);
            } catch (Exception e) {
                multTimeZone.setDescriptionEs("");
            }
            items.add(multTimeZone);
        }
        adapter = new MultiTypeAdapter(items);
        TimeZoneBinder cameraBinder = new TimeZoneBinder();
        cameraBinder.setListner(impViewBinder);
        adapter.register(MultTimeZone.class, cameraBinder);
        rcTimeZone.setAdapter(adapter);
        // Brings the preselected row into view when the dialog opens.
        rcTimeZone.scrollToPosition(oldChoosePosition);
    }

    private BaseViewBinderListner<MultTimeZone> impViewBinder = new BaseViewBinderListner<MultTimeZone>() {
        @Override
        public void onItemClickListner(MultTimeZone bean, int position) {
            // The previous row is unflagged and redrawn first so only one row shows as chosen.
            // Tapping the same row again simply sets it back to true.
            if (oldChoosePosition != -1) {
                items.get(oldChoosePosition).setChoose(false);
                adapter.notifyItemChanged(oldChoosePosition);
            }
            items.get(position).setChoose(true);
            adapter.notifyItemChanged(position);
            oldChoosePosition = position;

            // Without a listener the dialog stays open with the new highlight; with one, the
            // offset is reported and the dialog closes.
            if (chooseTimeZoneLisener != null) {
                chooseTimeZoneLisener.chooseTimeZone(bean.getTimeZone());
                dismiss();
            }
        }
    };


    /**
     * Receives the chosen offset in hours, for example -3.5 for Newfoundland.
     */
    public interface ChooseTimeZoneLisener {
        void chooseTimeZone(double time);
    }


}
