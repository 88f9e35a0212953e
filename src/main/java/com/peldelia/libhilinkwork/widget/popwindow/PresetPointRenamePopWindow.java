/*
 * Small popup offering rename and delete for a single preset point. The constructor inflates the
 * layout, measures it with unspecified constraints and sizes the window to that measured content.
 * Each option calls the registered listener and then dismisses itself. The caller stores the
 * chosen bean with setDatabean before showing, and reads it back with getDatabean when handling
 * the choice. showAsDropDown places the popup under the anchor and shifts it left or up when it
 * would go off screen.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.entity.PresetPointDatabean;
import com.peldelia.libhilinkwork.global.PluginManager;

public class PresetPointRenamePopWindow extends BasePopWindow {
    private Context mContext;
    private OnRevisePWItemClickListener mOnItemClickListener;
    private View mContentView;
    private PresetPointDatabean databean;

    public PresetPointRenamePopWindow(Context context) {
        super(context);
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = mInflater.inflate(R.layout.plugin_popupwindow_rename_presetpoint, null);
        // A spec of 0 means unspecified with size 0, so the content takes its natural size, which
        // setWidth and setHeight then use.
        inflate.measure(0,0);
        setContentView(inflate);
        setWidth(inflate.getMeasuredWidth());
        setHeight(inflate.getMeasuredHeight());
        mContentView = inflate;
        initView(mContentView);
    }

    private void initView(View contentView) {
        TextView mTVRename = (TextView) contentView.findViewById(R.id.tv_rename_preset_point);
        TextView mTVDelete = (TextView) contentView.findViewById(R.id.tv_delete_preset_point);

        // 重命名
        mTVRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onRenameClick();
                }
                // Dismisses whether or not a listener is set; the stored bean survives the
                // dismissal for the listener's dialogs.
                dismiss();
            }
        });
        // 删除
        mTVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onDeleteClick();
                }
                dismiss();
            }
        });
    }

    /**
     * 设置按钮点击监听
     */
    public void setOnPopWindowItemClickListener(OnRevisePWItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnRevisePWItemClickListener {
        void onRenameClick();
        void onDeleteClick();
    }

    /**
     * 在锚点View下方显示PopWindow，超出屏幕时修正位置
     */
    public void showAsDropDown(View anchorView, View parentView) {
        // Example: screen width 1080, anchor at x 900 and 100 px wide, popup 300 px wide: 900 +
        // 300 > 1080, so xPos = 900 + 100 - 300 = 700, aligning the popup's right edge with the
        // anchor's.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        
        int width = getWidth();
        int height = getHeight();

        int xPos = location[0];
        int yPos = location[1] + anchorView.getHeight();

        int padding = anchorView.getWidth();

        // 尝试向左修正偏离量
        if (location[0] + width > PluginManager.SCREENWIGHT){
            xPos = xPos + padding - width;
        }

        // 尝试向上修正偏离量
        if (location[1] + height > PluginManager.SCREENHIGHT){
            // The vertical check uses the anchor's top rather than yPos; when it triggers, the
            // popup's bottom is placed on the screen's bottom edge.
            yPos = PluginManager.SCREENHIGHT - height;
        }

        // 对位置进行显示
        showAtLocation(parentView, Gravity.TOP | Gravity.LEFT, xPos, yPos);
    }

    public PresetPointDatabean getDatabean() {
        return databean;
    }

    public void setDatabean(PresetPointDatabean databean) {
        this.databean = databean;
    }
}
