/*
 * Shows a country and region picker. initCountry parses the list from a string array resource and
 * sorts it by index letter. initData then shows it in a RecyclerView with sticky letter headers,
 * and the SideBar follows scrolling and sends letter taps to SortUtil. Tapping a row returns the
 * chosen Country to the caller as the "Country" extra with RESULT_OK and closes the screen. The
 * adapter, the header decoration and the scroll listener all read the same countryList.
 */
package com.peldelia.doorbell.countrypick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CountryPickActivity extends BaseActivity {

    @BindView(R.id.rc_country)
    RecyclerView rcCountry;

    @BindView(R.id.sb_sidebar)
    SideBar sbSidebar;

    private List<Country> countryList;

    private MultiTypeAdapter adapter;

    @Override protected int setLayoutId() {
       return R.layout.acitvity_countrypick;
    }

    @Override protected void initView() {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound here, before initData touches rcCountry or sbSidebar.
        ButterKnife.bind(this);
        // initCountry must run first, because initData reads countryList for the adapter items,
        // the header names and scrolling.
        initCountry();
        initData();
        setTitle(R.string.country_region);
    }

    /**
     * Kept as a field so the sidebar callback can still reach it after initData returns.
     */
    private SortUtil sortUtil;

    private void initData() {
        adapter = new MultiTypeAdapter();
        CountryAdapter countryAdapter = new CountryAdapter();
        countryAdapter.setListner(countryListner);
        adapter.register(Country.class,countryAdapter);
        sortUtil = new SortUtil<Country>();
        sortUtil.sortDatas(countryList);

        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override public String getGroupName(int position) {
                // A position outside the list gets its own number as its group name, so it never
                // matches a letter group.
                if (position >= 0 && position < countryList.size()) {
                    //获取组名，用于判断是否是同一组
                    return countryList.get(position).getLetter();
                }
                return position+"";
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                View view = getLayoutInflater().inflate(R.layout.item_country_stiky, null, false);
                TextView textView = view.findViewById(R.id.tx_country_stiky);
                textView.setText(getGroupName(position));
                return view;
            }
        }).setGroupHeight(Utils.dip2px(this,30)).setGroupBackground(getResources().getColor(R.color.gray_frag_bg)).setDivideColor(getResources().getColor(R.color.alpha)).setDivideHeight(Utils.dip2px(this,0)).build();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rcCountry.setLayoutManager(layoutManager);
        rcCountry.addItemDecoration(decoration);
        rcCountry.setItemAnimator(null);

        adapter.setItems(countryList);
        rcCountry.setAdapter(adapter);

        rcCountry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The letter of the last visible row is sent to the sidebar, so the highlighted
                // letter follows the bottom of the list as it scrolls.
                if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                    int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    Country country = countryList.get(lastPosition);
                    String alp = country.getLetter();
                    sbSidebar.setSelect(alp);
                }

            }
        });
        sbSidebar.setOnLetterChangedListener((index, s) -> {
            sortUtil.onChange(index,s,rcCountry);
        });

    }

    private void initCountry() {
        countryList = new ArrayList<>();

        String[] rawCountries = mContext.getResources()
                .getStringArray(R.array.languages);

        for (int i = 0; i < rawCountries.length; i++) {
            // split takes a regex, so the pipe is escaped. Each entry is name|code|alp2: "A|B|C"
            // gives name A, code B and alp2 C. An entry with fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String[] country = rawCountries[i].split("\\|");
            Country c = new Country(country[1], country[0], country[2]);
            countryList.add(c);
        }

        // 根据a-z进行排序源数据
        Collections.sort(countryList, new PinyinComparator<Country>());
    }

    private BaseViewBinderListner<Country> countryListner = new BaseViewBinderListner<Country>() {
        @Override
        public void onItemClickListner(Country item) {
            Intent intent = new Intent();
            // Country is Serializable, so the whole object goes into the result under the key
            // "Country".
            intent.putExtra("Country",item);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    };

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }
}
