/*
 * Shows a ranked list of hot-search entries in a RecyclerView, one row per AdSource. setAds
 * replaces the held rows and redraws everything. onCreateViewHolder inflates item_ad_wb, and
 * WbAdViewHolder caches that row's child views. onBindViewHolder then fills in each row's rank,
 * title, count and mark icon, and routes its click to the listener given to
 * setOnItemClickListener.
 */
package com.dradenia.chinacomponent.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dradenia.chinacomponent.R
import com.dradenia.chinacomponent.entity.WbAdEntity

class WbAdAdapter(private var context: Context) : RecyclerView.Adapter<WbAdAdapter.WbAdViewHolder>() {
    /**
     * The adapter's own copy of the rows. Changes to the caller's list do not show until setAds is
     * called again.
     */
    private val ads: MutableList<WbAdEntity.AdInfo.AdSource>
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private var listener: OnItemClickListener? = null
    /**
     * 1：new
     * 2：hot
     * 4：bao
     * 16：hotest
     */
    init {
        ads = ArrayList()
    }

    interface OnItemClickListener {
        /**
         * item点击
         *
         */
        fun onClick(entity: WbAdEntity.AdInfo.AdSource)
    }

    /**
     * Replaces every row at once. An empty list clears the view, and notifyDataSetChanged rebinds
     * all visible rows.
     */
    fun setAds(list: List<WbAdEntity.AdInfo.AdSource>) {
        ads.clear()
        ads.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 设置回调监听
     *
     * @param myClickListener listener
     */
    fun setOnItemClickListener(myClickListener: OnItemClickListener) {
        listener = myClickListener
    }

    class WbAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: View
        var itemLayout: LinearLayout
        var tvPosition: TextView
        var tvTitle: TextView
        var tvNumber: TextView
        var imgMark: ImageView

        init {
            // The non-null assertions make the holder fail at creation if item_ad_wb lacks any of
            // these ids.
            item = itemView.findViewById<View>(R.id.item_view)!!
            itemLayout = itemView.findViewById(R.id.item_layout)!!
            tvPosition = itemView.findViewById(R.id.tv_position)!!
            tvTitle = itemView.findViewById(R.id.tv_title)!!
            tvNumber = itemView.findViewById(R.id.tv_number)!!
            imgMark = itemView.findViewById(R.id.img_mark)!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WbAdViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ad_wb, parent, false)
        return WbAdViewHolder(view)
    }

    override fun onBindViewHolder(holder: WbAdViewHolder, position: Int) {
        val source = ads[position]
        // The listener is read when the click happens, not at bind time, so a listener set after
        // binding still receives the click.
        holder.item.setOnClickListener { v -> if (null != listener) listener!!.onClick(source) }
        // A null id skips the styling step. Ranks up to BOLD_ITEM get the top color in bold
        // italic, and higher ranks get the normal color in plain italic: id 3 is bold, id 4 is
        // not.
        if (null != source.id) {
            if (source.id!! > BOLD_ITEM) {
                holder.tvPosition.setTextColor(ContextCompat.getColor(context, R.color.title_top_normal))
                holder.tvPosition.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC)
            } else {
                holder.tvPosition.setTextColor(ContextCompat.getColor(context, R.color.title_top_3))
                holder.tvPosition.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC)
            }
        }
        holder.tvPosition.text = source.id.toString()
        holder.tvTitle.text = source.word
        holder.tvNumber.text = source.num
        // Only the last row drops its divider, so no line is drawn under the final entry.
        if (position == ads.size - 1) {
            holder.itemLayout.dividerDrawable = null
        }
        // Flags are matched as exact strings, so only "1", "2", "4" and "16" show an icon. Any
        // other value, such as "3" or null, clears the image so a reused row keeps no earlier
        // mark.
        when (source.flag) {
            NEWEST -> holder.imgMark.setImageResource(R.drawable.icon_wb_new)
            HOTTEST -> holder.imgMark.setImageResource(R.drawable.icon_wb_hot)
            EXPLODE -> holder.imgMark.setImageResource(R.drawable.icon_wb_explode)
            BOILEST -> holder.imgMark.setImageResource(R.drawable.icon_wb_boiling)
            else -> holder.imgMark.setImageDrawable(null)
        }
    }
    override fun getItemCount(): Int {
        return ads.size
    }

    companion object {
        /**
         * hot top 3
         */
        private const val BOLD_ITEM = 3
        /**
         * 1：new
         */
        private const val NEWEST = "1"
        /**
         * 2：hot
         */
        private const val HOTTEST = "2"
        /**
         * 4：bao
         */
        private const val EXPLODE = "4"
        /**
         * 16：boil
         */
        private const val BOILEST = "16"
    }
}
