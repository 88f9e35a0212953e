/*
 * Builds the manual add-device screen: a two-column RecyclerView of collapsible product groups fed
 * from InitOtherSdkUtils.productList. initView must run before initData. initData sorts visible
 * products into one title ItemBean per group type, wraps each as a collapsed TitleItem, and hands
 * them to a TreeRecyclerAdapter. Expanding a TitleItem builds one DeviceItem per product and
 * renumbers them so column and last-row decorations follow from their index, then may scroll the
 * group into view. Tapping a device image calls the fragment's shared listener, which opens
 * InputDeviceMatchWiFiActivity with the product and records an analytics event.
 */
package com.peldelia.doorbell.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.InputDeviceMatchWiFiActivity;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.contract.AddDeviceContract;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.entity.ProductConfigResult.Product;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.InitOtherSdkUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.treeview.adpater.TreeRecyclerAdapter;
import com.peldelia.doorbell.widget.treeview.adpater.TreeRecyclerType;
import com.peldelia.doorbell.widget.treeview.base.ViewHolder;
import com.peldelia.doorbell.widget.treeview.item.ItemHelperFactory;
import com.peldelia.doorbell.widget.treeview.item.TreeItem;
import com.peldelia.doorbell.widget.treeview.item.TreeItemGroup;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：添加设备手动配网的类型
 */

public class AddDeviceManualFragment extends BaseFragment {
    /**
     * Log tag, also used by the nested TitleItem in showCurrentGroup.
     */
    private static final String TAG = "AddDeviceManualFragment";

    /**
     * Bound through AddDeviceManualFragment_ViewBinding in initView and set back to null when
     * onDestroyView unbinds.
     */
    @BindView(R.id.rv_device)
    RecyclerView mRecycleView;
    /**
     * Set in initView and released in onDestroyView, so initView must have run before the view is
     * destroyed.
     */
    private Unbinder mUnBinder;
    private TreeRecyclerAdapter mTreeRecyclerAdapter;
    /**
     * Title rows in display order, filled by initData; the HiLink group ("6") is inserted at index
     * 0 instead of appended.
     */
    private List<ItemBean> mItemList = new ArrayList<>();
    // 网格列数
    public static final int SPAN_COUNT = 2;

    private AddDeviceContract.Presenter mPresenter;

    /**
     * Shared by every title and device ItemBean. It passes the whole product as an extra keyed by
     * the Product class's simple name, plus urlOperaAttr=addDevice. The activity starts even for a
     * null product, but the add_device event carrying the model is sent only when product is
     * non-null.
     */
    private final OpenMatchWiFiListener mOpenMatchWiFiListener = product -> {
        Intent intent = new Intent();
        intent.setClass(getContext(), InputDeviceMatchWiFiActivity.class);
        intent.putExtra(ProductConfigResult.Product.class.getSimpleName(), product);
        intent.putExtra("urlOperaAttr", "addDevice");
        startActivity(intent);

        if (product != null) {
            String model = product.getModel();
            BuriedPointUtils.trackCustomKVEvent(getContext(), "add_device", model);
        }
    };

    /**
     * Callback a DeviceItem fires with its own product when its image is tapped.
     */
    public interface OpenMatchWiFiListener {
        void onOpenMatchWiFi(ProductConfigResult.Product product);
    }

    public AddDeviceManualFragment() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_add_device_manual;
    }

    public void setPresenter(AddDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void initView(View view) {

        // Binds mRecycleView; the returned Unbinder is kept for onDestroyView.
        mUnBinder = ButterKnife.bind(this, view);
        mTreeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
        // SPAN_COUNT columns; DeviceItem reports its span through getSpanSize and picks its left
        // or right decoration from groupIndex parity.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), SPAN_COUNT);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setAdapter(mTreeRecyclerAdapter);

    }

    @Override
    protected void initData() {
        // Keyed by the raw product group type, so each distinct type yields one title ItemBean.
        HashMap<String, ItemBean> map = new HashMap<>();
        if (InitOtherSdkUtils.productList != null) {
            for (int i = 0; i < InitOtherSdkUtils.productList.size(); ++i) {
                Product product = InitOtherSdkUtils.productList.get(i);
                // Gives a product without a network config an empty one so the hidden check below
                // can read it; this writes into the product held in the shared list.
                if (product.getNetworkConfig() == null) {
                    product.setNetworkConfig(new ProductConfigResult.Product.NetworkConfigBean());
                }
                // Products whose shouldBeHidden is 1 are left out; any other value is shown.
                if (product.getNetworkConfig().getShouldBeHidden() != 1) {
                    ItemBean item = map.get(product.getGroupType());
                    if (item == null) {
                        // The first product of a type is the title's template (group type, avatar)
                        // and is also added as its first child.
                        item = new ItemBean(product, true);
                        item.addProduct(product);
                        item.setOpenMatchWiFiListener(mOpenMatchWiFiListener);
                        map.put(product.getGroupType(), item);
                    } else {
                        item.addProduct(product);
                        item.setOpenMatchWiFiListener(mOpenMatchWiFiListener);
                    }
                }
            }
        }
        // Group order follows HashMap iteration, which is unspecified; only group "6" gets a fixed
        // place, at the front.
        for (ItemBean item : map.values()) {
            // Skips groups with no products and any group type not contained in "0123456".
            if ((item.productList == null) || (item.productList.size() <= 0)
                    || (!"0123456".contains(item.groupType))) {
                continue;
            }
            // hilink 分组排在最前
            if ("6".equals(item.groupType)) {
                mItemList.add(0, item);
            } else {
                mItemList.add(item);
            }
        }
        // Wraps each ItemBean as a TitleItem with no parent; TitleItem.initChildList builds the
        // device rows.
        List<TreeItem> items = ItemHelperFactory.createItems(mItemList, TitleItem.class, null);
        for (TreeItem item : items) {
            // Only group rows are touched: they start collapsed and receive the RecyclerView that
            // their expand click and showCurrentGroup use, so this must happen before any expand
            // click.
            if (item instanceof TreeItemGroup) {
                ((TreeItemGroup) item).setExpand(false);  // 默认折叠一级标题
                ((TitleItem) item).setRecycleView(mRecycleView);
            }
        }
        // Replaces everything the adapter held with the new title items.
        mTreeRecyclerAdapter.getItemManager().replaceAllItem(items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecycleView through the binding; a second unbind throws IllegalStateException.
        mUnBinder.unbind();
    }

    /**
     * One row model used both for a group title (isTitle true, products in productList) and for a
     * device tile (isTitle false, one product). Its ordering drives the tile sort in
     * initChildList.
     */
    public static class ItemBean implements Comparable {
        // 1级标题，2级按钮
        public boolean isTitle;
        /**
         * Set by initChildList on the tiles of the last grid row; it selects the 28dp bottom
         * margin and the bottom drawable in DeviceItem.
         */
        public boolean isLastLine;
        // 分组类型：0图传门铃,1图传不带门铃,2云存,3灯,4电摇感应门铃,5低功耗门铃,6hilink
        public String groupType;
        // 组内排序
        public String groupIndex;
        /**
         * Title text from getTitle for titles, device name from DeviceUtils for tiles.
         */
        public String showText;
        /**
         * Product avatar, loaded with Glide by DeviceItem; title rows show a fixed icon from
         * getIcon instead.
         */
        public String showImage;
        public List<Product> productList;
        public Product product;
        public OpenMatchWiFiListener openMatchWiFiListener;

        /**
         * A null or empty group type or index falls back to "0", so such a product gets the
         * doorbell title text and compares as index 0.
         */
        public ItemBean(Product product, boolean isTitle) {
            this.isTitle = isTitle;
            this.groupType = product.getGroupType();
            if (TextUtils.isEmpty(product.getGroupType())) {
                this.groupType = "0";
            }
            this.groupIndex = product.getGroupIndex();
            if (TextUtils.isEmpty(product.getGroupIndex())) {
                this.groupIndex = "0";
            }
            if (isTitle) {
                this.showText = getTitle(groupType);
            } else {
                this.showText = DeviceUtils.getDeviceName(MyApp.app, product.getName());
            }
            this.showImage = product.getAvatar();
            this.product = product;
        }

        /**
         * Creates the list lazily, so productList stays null until the first add.
         */
        public void addProduct(Product product) {
            if (productList == null) {
                productList = new ArrayList<>();
            }
            productList.add(product);
        }

        public void setOpenMatchWiFiListener(OpenMatchWiFiListener openMatchWiFiListener) {
            this.openMatchWiFiListener = openMatchWiFiListener;
        }

        /**
         * Maps group types "0" to "6" to title strings; any other type keeps the doorbell title.
         */
        private String getTitle(String groupType) {
            String defaultName = MyApp.app.getResources().getString(R.string.add_device_title_doorbell);
            switch (groupType) {
                case "0":
                    defaultName = MyApp.app.getResources().getString(R.string.add_device_title_doorbell);
                    break;
                case "1":
                    defaultName = MyApp.app.getResources().getString(R.string.add_device_title_mini);
                    break;
                case "2":
                    defaultName = MyApp.app.getResources().getString(R.string.add_device_title_yun);
                    break;
                case "3":
                    defaultName = MyApp.app.getResources().getString(R.string.add_device_title_light);
                    break;
                case "4":
                    defaultName = MyApp.app.getResources().getString(R.string.add_device_title_qiang);
                    break;
                case "5":
                    defaultName = MyApp.app.getResources().getString(R.string.add_device_title_battery);
                    break;
                case "6":
                    defaultName = MyApp.app.getResources().getString(R.string.add_device_title_hilink);
                    break;
                default:
                    break;
            }
            return defaultName;
        }

        /**
         * Two titles compare by numeric groupType; any other pair compares by numeric groupIndex.
         * The result is -1 when this value is less than or equal to the other, 1 otherwise, and 0
         * only for a non-ItemBean. Both strings must parse as integers or Integer.valueOf throws
         * NumberFormatException. Example: "3" against "10" compares 3 with 10, so "3" sorts first,
         * unlike a string comparison.
         */
        @Override
        public int compareTo(Object object) {
            int ret = 0;
            if (!(object instanceof ItemBean)) {
                return ret;
            }
            if (this.isTitle && ((ItemBean) object).isTitle) {
                ret = Integer.valueOf(this.groupType) <= Integer.valueOf(((ItemBean) object).groupType)
                        ? -1 : 1;
            } else {
                ret = Integer.valueOf(this.groupIndex) <= Integer.valueOf(((ItemBean) object).groupIndex)
                        ? -1 : 1;
            }
            return ret;
        }
    }

    /**
     * Tree group row for one product type: it builds its device children, toggles expansion from
     * the arrow, and draws a bottom strip while expanded.
     */
    public static class TitleItem extends TreeItemGroup<ItemBean> {
        private Drawable mDivider = MyApp.app.getDrawable(R.drawable.bg_add_device_manual_decoration);
        private Rect mBounds = new Rect();
        /**
         * Set by initData through setRecycleView; the expand click and showCurrentGroup both read
         * it.
         */
        private RecyclerView recyclerView;

        @Override
        public List<TreeItem> initChildList(ItemBean item) {
            ArrayList<ItemBean> items = new ArrayList<>();
            ItemBean itemBean;
            // With no products the list stays empty, so the group has no children.
            if (item.productList != null && item.productList.size() > 0) {
                int size = item.productList.size();
                for (int i = 0; i < size; ++i) {
                    itemBean = new ItemBean(item.productList.get(i), false);
                    itemBean.setOpenMatchWiFiListener(item.openMatchWiFiListener);
                    items.add(itemBean);
                }
                // Sorts tiles by numeric groupIndex through ItemBean.compareTo, since none of them
                // is a title.
                Collections.sort(items);
                // Renumbers the tiles 0..n-1 after sorting, so in DeviceItem an even index means
                // the left column and an odd index the right column.
                for (int i = 0; i < items.size(); ++i) {
                    itemBean = items.get(i);
                    itemBean.groupIndex = i + "";
                }
                // The last tile always ends the grid. With an even count the last row holds two
                // tiles, so the one before it is marked too: 4 tiles mark indices 2 and 3, while 5
                // tiles mark only index 4.
                itemBean = items.get(items.size() - 1);
                itemBean.isLastLine = true;
                if (items.size() > 1 && items.size() % 2 == 0) {
                    itemBean = items.get(items.size() - 2);
                    itemBean.isLastLine = true;
                }
            }
            return ItemHelperFactory.createItems(items, DeviceItem.class, this);
        }

        @Override
        public void onBindViewHolder(final com.peldelia.doorbell.widget.treeview.base.ViewHolder holder) {// 打开或关闭还需要判断当前的状态
            // Icon, title and expand arrow are refreshed from the current state on every bind.
            holder.setImageResource(R.id.iv_icon, getIcon(getData().groupType));
            holder.setText(R.id.tx_title, getData().showText);
            if (isExpand()) {
                holder.setImageResource(R.id.iv_expand, R.drawable.ic_group_collapse);
            } else {
                holder.setImageResource(R.id.iv_expand, R.drawable.ic_group_expand);
            }
            holder.setOnClickListener(R.id.iv_expand, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling first and then checking isExpand() means scrolling happens only
                    // when a non-empty group is opened.
                    setExpand(!isExpand());
                    if (isExpand() && getExpandChild().size() > 0) {
                        // Posted on the list with a 50 ms delay instead of run inside the click.
                        // The range runs from the title's adapter position to that position plus
                        // its child count; a title at 3 with 4 children gives 3..7.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCurrentGroup(holder.getAdapterPosition(), holder.getAdapterPosition() + getExpandChild().size());
                            }
                        }, 50);
                    }
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_add_device_manual_title;
        }

        /**
         * Icon for group types "0" to "6"; unknown types get the mini icon.
         */
        public int getIcon(String groupType) {
            int icon = R.drawable.ic_group_mini;
            switch (groupType) {
                case "0":
                    icon = R.drawable.ic_group_drool;
                    break;
                case "1":
                    icon = R.drawable.ic_group_mini;
                    break;
                case "2":
                    icon = R.drawable.ic_group_yun;
                    break;
                case "3":
                    icon = R.drawable.ic_group_light;
                    break;
                case "4":
                    icon = R.drawable.ic_group_qiang;
                    break;
                case "5":
                    icon = R.drawable.ic_group_bettery;
                    break;
                case "6":
                    icon = R.drawable.ic_group_hilink;
                    break;
                default:
                    break;
            }
            return icon;
        }

        @Override
        public void getItemOffsets(Rect rect, RecyclerView.LayoutParams params, int itemPosition) {
            // 16dp gap above every title except the one at adapter position 0.
            if (itemPosition > 0) {
                rect.set(0, Utils.dip2px(MyApp.app, 16), 0, 0);
            } else {
                rect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void onDrawDecoration(Rect parent, Rect child, Canvas canvas, int itemPosition) {
            // 一级标题只绘制最后一个分割线
            if (isExpand()) {
                // While expanded, fills a 10dp strip at the bottom of the title with the divider
                // drawable.
                mBounds.set(child.left, child.bottom - Utils.dip2px(MyApp.app, 10),
                        child.right, child.bottom);
                mDivider.setBounds(mBounds);
                mDivider.draw(canvas);
            }
        }

        public void setRecycleView(RecyclerView recycleView) {
            this.recyclerView = recycleView;
        }

        /**
         * Scrolls the title to the top when the last completely visible position is at or before
         * the group's end. With lastIndex 7, if position 6 is the last fully shown, firstIndex is
         * scrolled to offset 0; if position 9 is fully visible nothing moves. The layout manager
         * must be the GridLayoutManager set in initView.
         */
        private void showCurrentGroup(int firstIndex, int lastIndex) {
            GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
            int visibleFirstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
            int visibleLastIndex = layoutManager.findLastCompletelyVisibleItemPosition();
            LogUtils.d(TAG, "showCurrentGroup visibleLastIndex is " + visibleLastIndex
                    + ", lastIndex=" + lastIndex);
            if (visibleLastIndex <= lastIndex) {
                layoutManager.scrollToPositionWithOffset(firstIndex, 0);
            }
        }

    }

    /**
     * Grid tile for one product: it loads the avatar with Glide, forwards taps to the listener,
     * and paints the gaps around itself.
     */
    public static class DeviceItem extends TreeItem<ItemBean> {
        /**
         * Static and computed when the class loads, so MyApp.app must already exist by then.
         */
        public static final int ITEM_DECORATION = Utils.dip2px(MyApp.app, 2);
        /**
         * Side margin that centres the two columns: half of the screen width minus 332dp. With
         * SCREENWIGHT 1080 and a dip2px(332) of 996, it is 42. It is shared by all tiles and can
         * change.
         */
        public static int ITEM_MARGIN = (MyApp.SCREENWIGHT - Utils.dip2px(MyApp.app, 332)) / 2;
        public static final int ITEM_MARGIN_LAST_LINE = Utils.dip2px(MyApp.app, 28);
        private Drawable mDivider = MyApp.app.getDrawable(R.drawable.bg_add_device_manual_decoration);
        private Drawable mDividerBottom = MyApp.app.getDrawable(R.drawable.bg_add_device_manual_title_bottom);
        private Rect mBounds = new Rect();

        @Override
        public int getLayoutId() {
            // A narrow screen gives a zero or negative margin, which is replaced by 36dp here.
            if (ITEM_MARGIN <= 0) {
                ITEM_MARGIN = Utils.dip2px(MyApp.app, 36);
            }
            return R.layout.item_add_device_manual_device;
        }

        @Override
        public void onBindViewHolder(final com.peldelia.doorbell.widget.treeview.base.ViewHolder holder) {
            holder.setText(R.id.tx_name, getData().showText);
            // The same drawable shows while loading and when the image fails to load.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_not_support_device_head).error(R.drawable.ic_not_support_device_head);
            Glide.with(holder.itemView.getContext()).load(getData().showImage).apply(options).into(holder.getImageView(R.id.iv_device));
            holder.setOnClickListener(R.id.iv_device, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tiles built in initChildList copy the title's listener; a tile without one
                    // ignores taps.
                    if (getData().openMatchWiFiListener != null) {
                        getData().openMatchWiFiListener.onOpenMatchWiFi(getData().product);
                    }
                }
            });
        }

        @Override
        public int getSpanSize(int position) {
            return position / SPAN_COUNT;
        }

        @Override
        public void getItemOffsets(Rect rect, RecyclerView.LayoutParams params, int itemPosition) {
            // Bottom gap is 28dp under the last grid row and 2dp everywhere else.
            int bottom = getData().isLastLine ? ITEM_MARGIN_LAST_LINE : ITEM_DECORATION;
            // Parity of the renumbered groupIndex picks the column: left tiles take the outer
            // margin on the left, right tiles on the right, with 2dp toward the middle.
            if (Integer.valueOf(getData().groupIndex) % SPAN_COUNT == 0) {// 左列
                rect.set(ITEM_MARGIN, ITEM_DECORATION, ITEM_DECORATION, bottom);
            } else {
                rect.set(ITEM_DECORATION, ITEM_DECORATION, ITEM_MARGIN, bottom);
            }
        }

        @Override
        public void onDrawDecoration(Rect parent, Rect child, Canvas canvas, int itemPosition) {
            // Every gap around the tile is painted: a strip above it, a strip or a full-width band
            // below it, and side strips whose extent depends on column and last-row state.
            mBounds.set(child.left, child.top - ITEM_DECORATION, child.right, child.top);
            mDivider.setBounds(mBounds);
            mDivider.draw(canvas);

            if (getData().isLastLine) {
                // The last row instead gets a full-width band as tall as ITEM_MARGIN_LAST_LINE,
                // drawn with the bottom drawable to match the offset from getItemOffsets.
                mBounds.set(0, child.bottom, parent.width(), child.bottom + ITEM_MARGIN_LAST_LINE);
                mDividerBottom.setBounds(mBounds);
                mDividerBottom.draw(canvas);
            } else {
                mBounds.set(child.left, child.bottom, child.right, child.bottom + ITEM_DECORATION);
                mDivider.setBounds(mBounds);
                mDivider.draw(canvas);
            }

            if (Integer.valueOf(getData().groupIndex) % SPAN_COUNT == 0) {// 左列
                if (getData().isLastLine) {
                    // Left tile on the last row: the outer margin gets the bottom drawable down to
                    // the band, and the divider fills everything to the right edge, covering the
                    // empty space when the row holds one tile.
                    mBounds.set(child.left - ITEM_MARGIN, child.top - ITEM_DECORATION, child.left, child.bottom + ITEM_MARGIN_LAST_LINE);
                    mDividerBottom.setBounds(mBounds);
                    mDividerBottom.draw(canvas);

                    mBounds.set(child.right, child.top - ITEM_DECORATION, parent.width(), child.bottom + ITEM_DECORATION);
                    mDivider.setBounds(mBounds);
                    mDivider.draw(canvas);
                } else {
                    // Left tile on other rows: divider from the left edge up to the tile, then
                    // across the middle gap, one pixel wider than ITEM_DECORATION.
                    mBounds.set(0, child.top - ITEM_DECORATION, child.left, child.bottom + ITEM_DECORATION);
                    mDivider.setBounds(mBounds);
                    mDivider.draw(canvas);

                    mBounds.set(child.right, child.top - ITEM_DECORATION, child.right + ITEM_DECORATION + 1, child.bottom + ITEM_DECORATION);
                    mDivider.setBounds(mBounds);
                    mDivider.draw(canvas);
                }
            } else {
                // Right tile: the middle gap on its left, again one pixel wider, then the outer
                // margin on its right.
                mBounds.set(child.left - ITEM_DECORATION - 1, child.top - ITEM_DECORATION, child.left, child.bottom + ITEM_DECORATION);
                mDivider.setBounds(mBounds);
                mDivider.draw(canvas);

                mBounds.set(child.right, child.top - ITEM_DECORATION, child.right + ITEM_MARGIN, child.bottom + ITEM_DECORATION);
                mDivider.setBounds(mBounds);
                mDivider.draw(canvas);
            }
        }
    }
}
