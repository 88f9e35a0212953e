/*
 * Shows a bottom-anchored dialog listing a fixed table of UTC offsets, each paired by index with a
 * Chinese and an English place description. initView builds one MultTimeZone row per offset and
 * marks the row equal to defaultTimeZone as chosen. It hands the rows to a MultiTypeAdapter whose
 * TimeZoneBinder reports clicks back to impViewBinder. A click moves the chosen mark and, when a
 * ChooseTimeZoneLisener was given, reports the offset and closes the dialog. The static
 * getDisplayTimeZone uses the same tables to turn an offset into a label without building a
 * dialog.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.TimeZoneBinder;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.multitype.BaseViewBinderListner;
import com.peldelia.libhilinkwork.multitype.entity.MultTimeZone;
import com.peldelia.libhilinkwork.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.libhilinkwork.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

public class ChooseTimeZoneDialog extends BaseDialog {
    private Context context;
    private RecyclerView rcTimeZone;
    /**
     * 999 matches no entry in time_zone_number, so the constructor without an offset leaves every
     * row unchosen and oldChoosePosition at -1.
     */
    private double defaultTimeZone = 999;
    private MultiTypeAdapter adapter;
    private List<MultTimeZone> items;
    /**
     * Index of the row currently marked chosen, or -1 when none; the click handler uses it to
     * clear the previous mark.
     */
    private int oldChoosePosition = -1;
    private ChooseTimeZoneLisener chooseTimeZoneLisener;
    /**
     * Offsets in hours, index-aligned with the two description arrays; fractional values such as
     * 3.5 and 5.5 are exact in binary, so the == comparisons in initView and getDisplayTimeZone
     * can match them.
     */
    private static double time_zone_number[] = {-11, -10, -9, -8, -7, -6, -5, -4, -3.5, -3, -2, -1, 0, 1, 2, 3, 3.5, 4, 4.5, 5, 5.5, 6, 6.5, 7, 8, 9, 9.5, 10, 11, 12};
    private static String time_zone_zh[] = {
            "萨摩亚群岛",
            "夏威夷",
            "阿拉斯加",
            "太平洋时间\u00a0(美国和加拿大)",
            "奇瓦瓦、拉巴斯、马萨特兰",
            "瓜达拉哈拉、墨西哥城、蒙特雷",
            "波哥大、利马、基多",
            "大西洋时间(加拿大)",
            "纽芬兰",
            "巴西利亚",
            "协调世界时-02",
            "佛得角群岛",
            "格林威治",
            "阿姆斯特丹、柏林、罗马",
            "安曼",
            "巴格达",
            "德黑兰",
            "阿布扎比、马斯喀特",
            "喀布尔",
            "塔什干",
            "钦奈、加尔各答、孟买",
            "阿斯塔纳",
            "仰光",
            "克拉斯诺亚尔斯克",
            "北京、香港特别行政区、乌鲁木齐",
            "大阪、札幌、东京",
            "阿德莱德",
            "布里斯班",
            "马加丹",
            "奥克兰、惠灵顿"
    };
    private static String time_zone_es[] = {
            "Samoa",
            "Hawaii",
            "Alaska",
            "Pacific\u00a0Time\u00a0(US\u00a0&\u00a0Canada)",
            "Chihuahua,La\u00a0Paz,Mazatlan",
            "Guadalajara,Mexico\u00a0City,Monterrey",
            "Bogota,Lima,Quito",
            "Atlantic\u00a0Time\u00a0(Canada)",
            "Newfoundland",
            "Brasilia",
            "Coordinated\u00a0Universal\u00a0Time-02",
            "Cape\u00a0Verde\u00a0Is",
            "Greenwich",
            "Amsterdam,Berlin,Rome",
            "Amman",
            "Baghdad",
            "Tehran",
            "Abu\u00a0Dhabi,Muscat",
            "Kabul",
            "Tashkent",
            "Chennai,Kolkata,Mumbai",
            "Astana",
            "Yangon\u00a0(Rangoon)",
            "Krasnoyarsk",
            "Beijing,Hong\u00a0Kong,Urumqi",
            "Osaka,Sapporo,Tokyo",
            "Adelaide",
            "Brisbane",
            "Magadan",
            "Auckland,Wellington",
            "Auckland,Wellington",
    };

    public ChooseTimeZoneDialog(Context context) {
        super(context);
        this.context = context;
        // The layout is set before initView, which looks up rc_time_zone and tx_cancel in it.
        setContentView(R.layout.plugin_dialog_choose_time_zone);
        initView();
    }

    public ChooseTimeZoneDialog(@NonNull Context context, double defaultTimeZone) {
        super(context);
        this.context = context;
        this.defaultTimeZone = defaultTimeZone;
        setContentView(R.layout.plugin_dialog_choose_time_zone);
        initView();
    }

    public ChooseTimeZoneDialog(@NonNull Context context, double defaultTimeZone, ChooseTimeZoneLisener chooseTimeZoneLisener) {
        super(context);
        this.context = context;
        // Assigned before initView runs so the matching row is preselected while the list is
        // built.
        this.defaultTimeZone = defaultTimeZone;
        this.chooseTimeZoneLisener = chooseTimeZoneLisener;
        setContentView(R.layout.plugin_dialog_choose_time_zone);
        initView();
    }

    private void initView() {
        rcTimeZone = findViewById(R.id.rc_time_zone);
        TextView txCancel = findViewById(R.id.tx_cancel);
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rcTimeZone.setLayoutManager(new RecyclerViewLinearManager(getContext()));
        items = new ArrayList<>();
        for (int i = 0; i < time_zone_number.length; i++) {
            MultTimeZone mztz = new MultTimeZone();
            mztz.setTimeZone(time_zone_number[i]);
            // Exact double comparison; with defaultTimeZone 8, the row at index 24 is marked and
            // oldChoosePosition becomes 24.
            if (time_zone_number[i] == defaultTimeZone) {
                mztz.setChoose(true);
                oldChoosePosition = i;
            }
            // If the description array is shorter than the offset table, the lookup throws and the
            // row gets an empty description instead of aborting the dialog.
            try {
                mztz.setDescriptionZh(time_zone_zh[i]);
            } catch (Exception e) {
                mztz.setDescriptionZh("");
            }
            try {
                mztz.setDescriptionEs(time_zone_es[i]);
            } catch (Exception e) {
                mztz.setDescriptionEs("");
            }
            items.add(mztz);
        }
        adapter = new MultiTypeAdapter(items);
        TimeZoneBinder binder = new TimeZoneBinder();
        binder.setListner(impViewBinder);
        adapter.register(MultTimeZone.class,binder);
        rcTimeZone.setAdapter(adapter);
    }

    private BaseViewBinderListner<MultTimeZone> impViewBinder = new BaseViewBinderListner<MultTimeZone>() {
        @Override
        public void onItemClickListner(MultTimeZone data, int position) {
            // Clears and redraws the previously chosen row so at most one row shows as chosen.
            if (oldChoosePosition != -1) {
                items.get(oldChoosePosition).setChoose(false);
                adapter.notifyItemChanged(oldChoosePosition);
            }
            items.get(position).setChoose(true);
            adapter.notifyItemChanged(position);
            oldChoosePosition = position;
            // Without a listener the dialog stays open and only the highlight moves.
            if (null != chooseTimeZoneLisener) {
                chooseTimeZoneLisener.chooseTimeZone(data.getTimeZone());
                ChooseTimeZoneDialog.this.dismiss();
            }
        }
    };

    /**
     * Finds the first index whose offset equals TimeZone and appends the matching description:
     * Chinese when the default locale language is zh, English otherwise. Concatenating a double
     * prints a decimal, so 8 gives "UTC8.0 " followed by the Beijing entry, while an unlisted
     * value such as 13 gives just "UTC13.0".
     */
    public static String getDisplayTimeZone(double TimeZone) {
        int index = -1;
        for (int i = 0; i < time_zone_number.length; i++) {
            if (time_zone_number[i] == TimeZone) {
                index = i;
                break;
            }
        }
        if (-1 == index) {
            return "UTC" + TimeZone;
        } else {
            String lang_postfix = "zh".equals(Locale.getDefault().getLanguage().toLowerCase()) ? time_zone_zh[index] : time_zone_es[index];
            return "UTC" + TimeZone + " " + lang_postfix;
        }
    }

    /**
     * Anchors the window to the bottom, lifts it by the dialog_normal_margin_buttom dimension,
     * stretches it to full width and insets its content by the left-margin dimension on both
     * sides; the attributes are written back with setAttributes before show so the first display
     * uses them.
     */
    public void showDialg() {
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.y = context.getResources().getDimensionPixelSize(R.dimen.dialog_normal_margin_buttom);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int leftmargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_normal_margin_left);
        win.getDecorView().setPadding(leftmargin, 0, leftmargin, 0);
        win.setAttributes(lp);
        this.show();
    }

    /**
     * Receives the offset of the clicked row, in hours as stored in time_zone_number.
     */
    public interface ChooseTimeZoneLisener {
        void chooseTimeZone(double TimeZone);
    }
}
